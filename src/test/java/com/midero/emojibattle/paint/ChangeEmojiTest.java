/*
 * Exercises the picture-editing screen opened the way a user reaches it, through a home item's
 * dialog, against the sample server. Choices on the caption, colour and font pages reach the
 * preview through Handler messages, so checks run the looper first. send writes a PNG under doutu
 * in external storage, and the PNG's opaque pixels are counted to tell whether a caption was
 * drawn.
 */
package com.midero.emojibattle.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midero.emojibattle.LocalServer;
import com.midero.emojibattle.R;
import com.midero.emojibattle.activity.HomeActivity;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.QianNiuBigUpdown;

import emojiserver.EmojiServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeEmojiTest {
	EmojiServer server;
	ChangeEmoji emoji;

	/** Opens the make screen on model 3 (pics/3.gif) as the emoji dialog's make does. */
	@Before
	public void openMakeScreen() throws Exception {
		server = LocalServer.sample();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		final ListView list = (ListView) home.findViewById(R.id.home_grilview);
		LocalServer.waitFor(() -> list.getChildCount() == 4);
		// Child 0 is the header, so child 1 is the first row of pictures.
		list.getChildAt(1).findViewById(R.id.item_gif3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_make).performClick();
		// The dialog's make button only records an Intent under Robolectric, so the screen is
		// built from that Intent.
		emoji = Robolectric.buildActivity(ChangeEmoji.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// Setup waits for both the picture's background and a positive bili before any test runs.
		LocalServer.waitFor(() -> emoji.gif.getBackground() != null && emoji.bili > 0);
	}

	@Test
	public void pictureAndItsSizeArrive() {
		assertEquals(200, emoji.width);
		assertEquals(200, emoji.height);
		// The size comes from a request for the picture path with ?imageInfo appended.
		assertTrue(server.requested.contains("pics/3.gif?imageInfo"));
	}

	@Test
	public void captionColourAndFontChangeThePreview() throws Exception {
		ListView captions = (ListView) emoji.lists.get(0);
		// Position 1 selects the template's second caption.
		captions.performItemClick(null, 1, 1);
		// The choice travels as a Handler message, so the looper must run before the preview
		// changes.
		LocalServer.settle(1);
		assertEquals("我不听我不听", emoji.text.getText().toString());
		emoji.colorText.performClick();
		assertEquals(1, emoji.mViewpager.getCurrentItem());
		((ViewGroup) emoji.lists.get(1)).getChildAt(2).performClick();
		LocalServer.settle(1);
		assertEquals(Color.parseColor("#E53935"), emoji.text.getCurrentTextColor());
		emoji.lists.get(2).findViewById(R.id.text2).performClick();
		LocalServer.settle(1);
		assertSame(emoji.type2, emoji.text.getTypeface());
		// Changing colour and font leaves the caption text as it was.
		assertEquals("我不听我不听", emoji.text.getText().toString());
	}

	@Test
	public void typedCaptionIsTakenByBt() {
		type("你好");
		assertEquals("你好", emoji.text.getText().toString());
		// Pressing bt both applies the typed text and hides showBar again.
		assertEquals(View.INVISIBLE, emoji.showBar.getVisibility());
	}

	void type(String caption) {
		emoji.mShow.performClick();
		assertEquals(View.VISIBLE, emoji.showBar.getVisibility());
		emoji.editText.setText(caption);
		emoji.bt.performClick();
	}

	/** Sends, and counts the drawn pixels of the PNG that send writes under doutu/. */
	int send() throws Exception {
		emoji.mSend.performClick();
		// Exactly one file must exist, since each test starts with fresh external storage and
		// sends once.
		File[] files = new File(Environment.getExternalStorageDirectory(), "doutu").listFiles();
		assertEquals(1, files.length);
		byte[] bytes = Files.readAllBytes(files[0].toPath());
		Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertNotNull(png);
		// The PNG must match the picture's reported width and height, 200 by 200 for this model.
		assertEquals(emoji.width, png.getWidth());
		assertEquals(emoji.height, png.getHeight());
		int drawn = 0;
		for (int x = 0; x < png.getWidth(); x++) {
			for (int y = 0; y < png.getHeight(); y++) {
				// Any pixel with nonzero alpha counts as drawn, so a canvas with no caption gives
				// 0.
				drawn += Color.alpha(png.getPixel(x, y)) > 0 ? 1 : 0;
			}
		}
		return drawn;
	}

	@Test
	public void sendDrawsTheCaptionIntoAPngOfThePictureSize() throws Exception {
		type("你好");
		// More than 50 drawn pixels shows that the caption's glyphs reached the file.
		assertTrue(send() > 50);
		// Qiniu refuses the placeholder token, so no watermarked picture is asked for.
		LocalServer.settle(20);
		assertFalse(server.requested.stream().anyMatch(r -> r.contains("watermark")));
	}

	@Test
	public void sendWithoutThePictureSizeStillDrawsTheCaption() throws Exception {
		// Here the screen is built against the empty server and without an Intent, so no picture
		// size arrives before send.
		LocalServer.point(LocalServer.empty());
		emoji = Robolectric.buildActivity(ChangeEmoji.class).setup().get();
		LocalServer.settle(20);
		type("你好");
		assertTrue(send() > 50);
	}

	@Test
	public void refusedUploadOfTheMadePictureRecordsNothing() throws Exception {
		File made = new File(emoji.getCacheDir(), "made.gif");
		Files.write(made.toPath(), new byte[] { 1 });
		// Uploads a one-byte file from the screen's cache directory. Neither the server's made
		// record nor ConstantSet's make list may gain it.
		QianNiuBigUpdown.updown(made.getPath(), emoji);
		LocalServer.settle(20);
		assertTrue(server.made.isEmpty());
		// The entry checked for is the file path prefixed with image.
		assertFalse(ConstantSet.getMakeList().contains("image" + made.getPath()));
	}

	@Test
	public void sendWithNoCaptionDrawsNothing() throws Exception {
		assertEquals(0, send());
	}
}
