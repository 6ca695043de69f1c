/*
 * Robolectric tests of the dialog opened by tapping a picture in the home list, one test per
 * button: collect, send and make. Before each test LocalServer.sample() runs, a fresh HomeActivity
 * is set up, and the test waits for four list rows. tap() clicks one picture view in a row and
 * returns the newest dialog, whose button the test then clicks. The results are read back through
 * ConstantSet and through the activities the home activity started.
 */
package com.midero.emojibattle.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.midero.emojibattle.LocalServer;
import com.midero.emojibattle.R;
import com.midero.emojibattle.activity.HomeActivity;
import com.midero.emojibattle.paint.ChangeEmoji;
import com.midero.emojibattle.utils.ConstantSet;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedDialogTest {
	HomeActivity home;
	ListView list;

	@Before
	public void openHome() throws Exception {
		LocalServer.sample();
		home = Robolectric.setupActivity(HomeActivity.class);
		list = (ListView) home.findViewById(R.id.home_grilview);
		// Clicking earlier could fail, since getChildAt gives null for a row that is not yet
		// shown.
		LocalServer.waitFor(() -> list.getChildCount() == 4);
	}

	Dialog tap(int row, int id) {
		list.getChildAt(row).findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void collectKeepsThePictureOnceAcrossStarts() {
		tap(1, R.id.item_gif2).findViewById(R.id.dialog_collect).performClick();
		tap(1, R.id.item_gif2).findViewById(R.id.dialog_collect).performClick();
		assertEquals(Arrays.asList("pics/2.png"), ConstantSet.getCollectList());
		// Emptying the in-memory list and re-running the application's onCreate shows that the
		// entry comes back from storage that outlives a start.
		ConstantSet.setCollectList(new ArrayList<String>());
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(Arrays.asList("pics/2.png"), ConstantSet.getCollectList());
	}

	@Test
	public void sendSharesTheAddressAndRecordsIt() {
		tap(2, R.id.item_gif1).findViewById(R.id.dialog_send).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Sharing goes through a chooser, so the SEND intent sits inside the chooser's
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(ConstantSet.imageThumbAdress + "pics/4.png",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Arrays.asList("pics/4.png"), ConstantSet.getSendList());
	}

	@Test
	public void makeOpensChangeEmojiOnTheTappedModel() {
		tap(1, R.id.item_gif3).findViewById(R.id.dialog_make).performClick();
		assertEquals(ChangeEmoji.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("3", ConstantSet.getModelId());
	}
}
