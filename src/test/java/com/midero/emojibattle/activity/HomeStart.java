/*
 * Reuses LocalServer's point and waitFor, then reads home.lists directly to print the rows. The
 * printout therefore follows the parsed data, while the saved image follows what was actually
 * drawn.
 */
package com.midero.emojibattle.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.midero.emojibattle.LocalServer;
import com.midero.emojibattle.R;

import emojiserver.EmojiServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test command): the server stand-in on -Dfolder (stubs/sample by
 * default), then the app from its launcher until the home list has loaded; saves the screen as
 * target/home.png and prints what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

	@Test
	public void start() throws Exception {
		EmojiServer server = LocalServer.point(EmojiServer.start(new File(System.getProperty(
				"folder", "stubs/sample"))));
		System.out.println("server stand-in at " + server.address());
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		final ListView list = (ListView) home.findViewById(R.id.home_grilview);
		LocalServer.waitFor(() -> list.getAdapter() != null);
		// The wrapped adapter's count includes the one header view, which is subtracted to get the
		// number of picture rows.
		int rows = list.getAdapter().getCount() - 1;
		for (int row = 0; row < rows; row++) {
			StringBuilder line = new StringBuilder("row " + (row + 1) + ":");
			// Taking the minimum with the list size stops the last row from reading past the end:
			// with 8 entries the third row reads only indexes 6 and 7.
			for (int i = row * 3; i < Math.min(row * 3 + 3, home.lists.size()); i++) {
				line.append("  ").append(home.lists.get(i).getEmoji_thumurl())
						.append(" (model ").append(home.lists.get(i).getT_model_id()).append(")");
			}
			System.out.println(line);
		}
		for (int row = 1; row < list.getChildCount(); row++) {
			for (int id : new int[] { R.id.item_gif1, R.id.item_gif2, R.id.item_gif3 }) {
				final View gif = list.getChildAt(row).findViewById(id);
				// A cell that is not visible counts as done, so cells without a picture do not
				// stall the wait.
				LocalServer.waitFor(() -> gif.getVisibility() != View.VISIBLE || gif.getBackground() != null);
			}
		}
		View screen = home.getWindow().getDecorView();
		// NATIVE graphics mode makes drawing the window into this bitmap produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + png.getAbsolutePath());
		// Only this server is stopped; it was started here rather than taken from LocalServer's
		// cached ones.
		server.stop();
	}
}
