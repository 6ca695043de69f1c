/*
 * Uploads a picture under a caller-chosen key, then fetches a watermarked version made by the
 * image host. It passes that URL to CacheImage.saveImage, which saves the result and uploads it
 * again. The network check comes first; with no network it shows a toast and never starts the
 * upload. A failed upload returns silently.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.midero.emojibattle.application.MyApplication;

import org.json.JSONObject;

/**
 * 上传工具类
 *
 */
public class QianNiuUpdown {
	    static int flag = 0;
		static long sizes;
	public static void updown(String filePath , final Context context,
			final Handler handler,String disString,String path1,final String imageUrl) {
		String token = "YOUR_QINIU_UPLOAD_TOKEN";
		final String objectKey = disString ;
		if(!NetworkConnected.isNetworkConnected(context)){
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		final UploadManager uploadManager = MyApplication.getUploadManager();
				uploadManager.put(filePath, objectKey, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) { 
					if(!info.isOK()) return;
					// A new thread is needed because saveImage does blocking network and file I/O.
					new Thread(){
						public void run() {
						CacheImage cache = new CacheImage();
						//水印图片地址的URL安全Base64编码
						final String watermarkKey = Base64.encodeToString((ConstantSet.imageAdress+objectKey).getBytes(),Base64.URL_SAFE | Base64.NO_WRAP).trim();
							// The URL is split so that the first half still ends in the original
							// image name, which lets saveImage take the extension from it. The
							// watermark is placed at SouthEast with zero dx and dy offsets.
							cache.saveImage(ConstantSet.imageAdress+imageUrl
									+ "?watermark/1/image/", watermarkKey
									+ "/dissolve/100/gravity/SouthEast/dx/0/dy/0/ws/1", context);
							};
					}.start();
				}
			}, null
				); 		  
			
	}
	
	
}
