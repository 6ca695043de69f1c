/*
 * Drives HomeActivity under Robolectric against the local server. It checks what the home list,
 * the image loaders and the sliding menu do, waits on the main looper for answers that arrive
 * later, and reads the server's request record to see which pictures were fetched.
 */
package com.midero.emojibattle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.midero.emojibattle.LocalServer;
import com.midero.emojibattle.R;
import com.midero.emojibattle.utils.SetGifImage;
import com.midero.emojibattle.utils.SetLocalImage;
import com.midero.emojibattle.widget.SlidingMenu;

import emojiserver.EmojiServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void homeListShowsThreePicturesARowFromTheirAddresses() throws Exception {
		EmojiServer server = LocalServer.sample();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		final ListView list = (ListView) home.findViewById(R.id.home_grilview);
		// Four children means the header plus three rows, which is nine pictures at three per row.
		LocalServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
		for (int row = 1; row <= 3; row++) {
			for (int id : new int[] { R.id.item_gif1, R.id.item_gif2, R.id.item_gif3 }) {
				final View gif = list.getChildAt(row).findViewById(id);
				// A background being set is taken as the sign that a picture has arrived and been
				// applied.
				LocalServer.waitFor(() -> gif.getBackground() != null);
			}
		}
		// All nine paths, a mix of gif and png, must appear in the server's request record.
		assertTrue(server.requested.containsAll(Arrays.asList("pics/1.gif", "pics/2.png",
				"pics/3.gif", "pics/4.png", "pics/5.gif", "pics/6.png", "pics/7.gif", "pics/8.png",
				"pics/9.png")));
	}

	@Test
	public void pictureAddressWithoutAFullExtensionIsStillAskedFor() throws Exception {
		final EmojiServer server = LocalServer.sample();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		SetGifImage.setGifImage(new GifImageView(home), "pics/10");
		SetLocalImage.setGifImage(new GifImageView(home), "pics/11.p");
		// SetLocalImage is also given null, and that call must not throw before the wait.
		SetLocalImage.setGifImage(new GifImageView(home), null);
		LocalServer.waitFor(() -> server.requested.containsAll(Arrays.asList("pics/10",
				"pics/11.p")));
	}

	@Test
	public void shortAnswerSetsNoList() throws Exception {
		LocalServer.point(LocalServer.empty());
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// There is no change to wait on here, so the looper runs a fixed 40 rounds, about a
		// second, before the check.
		LocalServer.settle(40);
		assertNull(((ListView) home.findViewById(R.id.home_grilview)).getAdapter());
	}

	@Test
	public void switchOpensAndShutsTheMenu() throws Exception {
		LocalServer.sample();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		SlidingMenu menu = (SlidingMenu) home.findViewById(R.id.menu);
		// The menu starts closed, scrolled by the menu width, and each click of the switch flips
		// it.
		assertTrue(menu.getScrollX() > 0);
		home.findViewById(R.id.switchs).performClick();
		assertEquals(0, menu.getScrollX());
		home.findViewById(R.id.switchs).performClick();
		assertTrue(menu.getScrollX() > 0);
	}
}
