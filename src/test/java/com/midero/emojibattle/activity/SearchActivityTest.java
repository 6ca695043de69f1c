/*
 * Opens SearchActivity from the home screen's search button, types a word and presses search. It
 * then checks against the sample server whether a result list appears and which pictures it loads.
 */
package com.midero.emojibattle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midero.emojibattle.LocalServer;
import com.midero.emojibattle.R;

import emojiserver.EmojiServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Going through the home screen also checks that the search button starts SearchActivity.
	 */
	SearchActivity search(String word) throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.search).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup()
				.get();
		((EditText) search.findViewById(R.id.search_edit)).setText(word);
		search.findViewById(R.id.search_bt).performClick();
		return search;
	}

	@Test
	public void wordThatRecordsHoldListsThem() throws Exception {
		EmojiServer server = LocalServer.sample();
		final ListView list = (ListView) search("装逼").findViewById(R.id.search_list);
		// A single row is expected, holding the three pictures checked below.
		LocalServer.waitFor(() -> list.getChildCount() == 1);
		for (int id : new int[] { R.id.item_gif1, R.id.item_gif2, R.id.item_gif3 }) {
			final View gif = list.getChildAt(0).findViewById(id);
			LocalServer.waitFor(() -> gif.getBackground() != null);
		}
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(server.requested.containsAll(Arrays.asList("pics/1.gif", "pics/3.gif",
				"pics/7.gif")));
	}

	@Test
	public void wordThatNoRecordHoldsShowsNoList() throws Exception {
		LocalServer.sample();
		ListView list = (ListView) search("火星").findViewById(R.id.search_list);
		// An answer for a word with no match is short, so no adapter is ever set. The fixed 40
		// rounds give that answer time to arrive.
		LocalServer.settle(40);
		assertNull(list.getAdapter());
	}
}
