// Stand-in for the ShareSDK social-share SDK, which no registry here serves: only the member the app
// calls. Sharing itself goes through Android's share chooser in the app's own code.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here; the real initSDK sets up the SDK with the key.
	 */
	public static void initSDK(Context context, String appKey) {
	}
}
