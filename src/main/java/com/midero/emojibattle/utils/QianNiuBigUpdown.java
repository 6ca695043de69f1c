/*
 * Uploads a saved image file with the shared Qiniu UploadManager. Once the upload succeeds, it
 * records the upload in three ways: a Volley POST to the record endpoint, a share dialog showing
 * the public URL, and an entry in ConstantSet.makeList saved through CollectHelper. All of this
 * happens inside the completion callback, so a failed upload leaves no record and shows nothing.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.widget.SharedEndDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传工具类
 *
 */
public class QianNiuBigUpdown {
	    static int flag = 0;
		static long sizes;
		/**
		 * Shared across calls, and reset to true before every duplicate check.
		 */
		static boolean notRecorded = true;
	public static void updown(String filePath , final Context context) {
		String token = "YOUR_QINIU_UPLOAD_TOKEN";
		// The key is the local path with a fixed prefix, so a file at /a/b.png becomes
		// image/a/b.png. Uploading the same path again yields the same key.
		final String objectKey = "image"+ filePath ;
		final UploadManager uploadManager = MyApplication.getUploadManager();
				uploadManager.put(filePath, objectKey, token, new UpCompletionHandler() {
					
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
				// Both the key match and isOK are required; any other outcome returns without
				// recording anything.
				if(key.equals(objectKey) && info.isOK()){	
					StringRequest sq = new StringRequest(Request.Method.POST,
							ConstantSet.jiluAddress,
							new Listener<String>() {
								@Override
								public void onResponse(String response) {
								}
								
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
					}){
								// Volley builds the form parameters when it sends the request. The
								// user name comes from the loginfo preferences and is empty when
								// no name is stored. Success and error responses are both ignored.
								protected Map<String, String> getParams() {  
									Map<String, String> mMap_client = new HashMap<String, String>();
									mMap_client.put("imageUrl", objectKey);
									mMap_client.put("userName", context.getSharedPreferences("loginfo", Context.MODE_PRIVATE).getString("name",  ""));
									return mMap_client;  
							    }};
					MyApplication.getRq().add(sq);
					//上传完成后弹出对话框
					SharedEndDialog endDialog = new SharedEndDialog(context,ConstantSet.imageAdress+objectKey);
					 Window window = endDialog.getWindow();
					 window.setGravity(Gravity.CENTER);
					 endDialog.setCanceledOnTouchOutside(true);
					 endDialog.show();
					 
					//每次上传重新判断是否已记录
					notRecorded = true;
					// Linear scan of makeList. A matching key marks the upload as already
					// recorded, so each key is added and saved at most once.
					if(ConstantSet.makeList != null){
						for(int i = 0 ;i<ConstantSet.makeList.size();i++){							
							if(objectKey.equals(ConstantSet.makeList.get(i))){
								notRecorded = false ;
							}
						}
					}else {
						ConstantSet.makeList = new ArrayList<String>();
					}
					if(notRecorded){
						ConstantSet.getMakeList().add(objectKey);
						CollectHelper helper = new CollectHelper(context);
						// Saves the whole list each time, not just the new key.
						helper.saveData("makeFile", "makeKey", ConstantSet.getMakeList());
						notRecorded =false;
					}
				}
					}}, null
				);   
	}
}
