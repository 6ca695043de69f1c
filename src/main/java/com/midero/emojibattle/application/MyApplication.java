/*
 * Runs once per process before any activity. It sets up ShareSDK, records the display size, and
 * creates the upload manager, Volley request queue and image cache, keeping each in a static
 * field. It also loads the saved collect, send and make lists into ConstantSet. Other classes
 * reach these objects through the static getters, and a setter replaces the object for every later
 * caller.
 */
package com.midero.emojibattle.application;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.qiniu.android.storage.UploadManager;
import com.midero.emojibattle.utils.CacheUtils;
import com.midero.emojibattle.utils.CollectHelper;
import com.midero.emojibattle.utils.ConstantSet;

public class MyApplication extends Application {

	 static int screenWidth;
	 static int screenHight;
	 static UploadManager uploadManager;
	 private static RequestQueue rq;
	 private static CacheUtils cacheImage;

	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Read once at startup in pixels; these values change later only through the setters.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHight = wm.getDefaultDisplay().getHeight();
		uploadManager = new UploadManager();
		// The application context lets the queue outlive any single activity without holding one.
		rq = Volley.newRequestQueue(getApplicationContext());
		cacheImage = new CacheUtils();
		// 读回上次保存的收藏、发送和制作列表
		CollectHelper helper = new CollectHelper(this);
		ConstantSet.setCollectList(helper.getData("collectFile", "collectKey"));
		ConstantSet.setSendList(helper.getData("sendFile", "sendKey"));
		ConstantSet.setMakeList(helper.getData("makeFile", "makeKey"));
	}

	public static int getScreenHight() {
		return screenHight;
	}


	public static void setScreenHight(int screenHight) {
		MyApplication.screenHight = screenHight;
	}


	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		MyApplication.screenWidth = screenWidth;
	}

	public static UploadManager getUploadManager() {
		return uploadManager;
	}

	public static void setUploadManager(UploadManager uploadManager) {
		MyApplication.uploadManager = uploadManager;
	}

	public static RequestQueue getRq() {
		return rq;
	}

	public static void setRq(RequestQueue rq) {
		MyApplication.rq = rq;
	}

	public static CacheUtils getCacheImage() {
		return cacheImage;
	}

	public static void setCacheImage(CacheUtils cacheImage) {
		MyApplication.cacheImage = cacheImage;
	}

}
