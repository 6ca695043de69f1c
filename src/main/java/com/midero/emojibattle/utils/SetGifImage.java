/*
 * Loads a remote image into a GifImageView background and picks the loader by file extension. .gif
 * URLs are fetched as raw bytes with AsyncHttpClient and decoded into an animated GifDrawable. All
 * others go through a Volley ImageRequest on the shared queue. The two-argument form uses the
 * thumbnail prefix; the three-argument form takes any prefix. Null or empty paths do nothing.
 */
package com.midero.emojibattle.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.midero.emojibattle.R;
import com.midero.emojibattle.application.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 设置路径下的图片
 *
 */
public class SetGifImage {
	public static void setGifImage(final GifImageView view,final String imageUrl){
		setGifImage(view, imageUrl, ConstantSet.imageThumbAdress);
	}

	public static void setGifImage(final GifImageView view,final String imageUrl,final String address){
		if((imageUrl != null) && !imageUrl.equals("")){
			// Takes up to four characters from the last dot, clamped to the string. "a.gif" gives
			// ".gif" and "a.g" gives ".g". A name with no dot such as "abc" gives "abc" and takes
			// the bitmap path, as does mixed case like ".Gif".
			String style = imageUrl.substring(Math.max(imageUrl.lastIndexOf("."), 0), Math.min(imageUrl.lastIndexOf(".")+4, imageUrl.length()));
			if(style.equals(".gif")||style.equals(".GIF")){
				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				asyncHttpClient.get(address+imageUrl,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] gifData) {
								try {
							        GifDrawable gd = new GifDrawable(gifData);
							        gd.start();
							        // Applies the GIF only if the view's tag is unset or still
							        // equals this URL, so a view re-tagged for another image
							        // during the download is not overwritten. A tag that is not a
							        // String would throw ClassCastException here.
							        if (view.getTag() == null || ((String) view.getTag()).equals(imageUrl)) {
										view.setBackgroundDrawable(gd);
									}
							    } catch (IOException e) {      
							    	ImageRequest irequest = new ImageRequest(address+imageUrl,
											new Listener<Bitmap>() {
												@SuppressLint("NewApi")
												@Override
												public void onResponse(Bitmap bitmap) {
													view.setBackgroundDrawable(new BitmapDrawable(bitmap));
												}
					},R.drawable.default_image,R.drawable.default_image,Config.RGB_565,new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
					MyApplication.getRq().add(irequest);
					        		e.printStackTrace();
					        	}
							}

							// A failed download leaves the view's current background as it was.
							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
							}
						});
			}else {
	// RGB_565 decodes without alpha at two bytes per pixel. This path has no tag check, and its
	// error listener leaves the view unchanged.
	ImageRequest irequest = new ImageRequest(address+imageUrl,
														new Listener<Bitmap>() {
															@SuppressLint("NewApi")
															@Override
															public void onResponse(Bitmap bitmap) {
																view.setBackgroundDrawable(new BitmapDrawable(bitmap));
															}
												},R.drawable.default_image,R.drawable.default_image,Config.RGB_565,new Response.ErrorListener() {
													@Override
													public void onErrorResponse(VolleyError error) {
													}
												});
								MyApplication.getRq().add(irequest);
				}
		}
		}
}
