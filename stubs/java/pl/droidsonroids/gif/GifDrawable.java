// Stand-in for android-gif-drawable's GifDrawable: the real decoder is native Android code. This one
// decodes the picture's first frame with BitmapFactory and shows it still.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
	public GifDrawable(byte[] bytes) throws IOException {
		super(null, decode(bytes));
	}

	private static Bitmap decode(byte[] bytes) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			throw new IOException("not a picture");
		}
		return bitmap;
	}

	/**
	 * Empty here; the real start() begins playing the animation.
	 */
	public void start() {
	}
}
