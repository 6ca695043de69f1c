/*
 * Seeds the collect and send lists into preferences and reruns the application's onCreate. It then
 * opens each menu entry from HomeActivity and checks the page title and exactly which picture
 * paths the page requested from the server.
 */
package com.midero.emojibattle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midero.emojibattle.LocalServer;
import com.midero.emojibattle.R;
import com.midero.emojibattle.utils.CollectHelper;
import com.midero.emojibattle.utils.ConstantSet;

import emojiserver.EmojiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
	EmojiServer server;
	HomeActivity home;

	/**
	 * The request record is cleared first so that each page's requests are counted alone. Its size
	 * must equal the grid's cell count, so each picture is requested once.
	 */
	List<String> open(int entry, String title) throws Exception {
		server.requested.clear();
		home.findViewById(entry).performClick();
		// Robolectric records the started Intent instead of launching it, so the page is built
		// from that Intent here.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
		MyCollectActivity page = Robolectric.buildActivity(MyCollectActivity.class, intent)
				.setup().get();
		assertEquals(title, ((TextView) page.findViewById(R.id.collect_title)).getText());
		ViewGroup grid = (ViewGroup) page.findViewById(R.id.collect_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			final View gif = grid.getChildAt(i);
			LocalServer.waitFor(() -> gif.getBackground() != null);
		}
		assertEquals(grid.getChildCount(), server.requested.size());
		List<String> asked = new ArrayList<String>(server.requested);
		// The paths are sorted so the comparison does not depend on the order of requests.
		Collections.sort(asked);
		return asked;
	}

	@Test
	public void menuEntriesShowTheirSavedLists() throws Exception {
		CollectHelper helper = new CollectHelper(RuntimeEnvironment.getApplication());
		helper.saveData("collectFile", "collectKey", Arrays.asList("pics/1.gif", "pics/2.png"));
		helper.saveData("sendFile", "sendKey", Arrays.asList("pics/4.png"));
		// Runs the application's onCreate again after seeding, so anything it reads from
		// preferences sees the new lists.
		RuntimeEnvironment.getApplication().onCreate();
		server = LocalServer.sample();
		// the home list stays empty, so that only the page asks for pictures
		ConstantSet.homeAddress = LocalServer.empty().address() + "WOE/WOE_home.php";
		home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals(Arrays.asList("pics/1.gif", "pics/2.png"), open(R.id.my_collect, "我的收藏"));
		assertEquals(Arrays.asList("pics/4.png"), open(R.id.my_send, "我的发送"));
		// Nothing was saved for the make list, so its page shows no cells and requests nothing.
		assertEquals(Arrays.asList(), open(R.id.my_make, "我的制作"));
	}
}
