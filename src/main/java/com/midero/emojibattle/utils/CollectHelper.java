/*
 * Stores a list of strings as one JSON value in a named private preferences file and reads it back
 * with Gson.
 */
package com.midero.emojibattle.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用SharedPreferences保存发送、制作、收藏的图片列表
 */
public class CollectHelper {
	Context mContext;
	Gson gson = new Gson();

	public CollectHelper(Context context) {
		mContext = context;
	}

	public void saveData(String file, String key, List<String> list) {
		// commit writes synchronously, so a read straight afterwards sees the new list.
		mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString(key, gson.toJson(list)).commit();
	}

	public List<String> getData(String file, String key) {
		String json = mContext.getSharedPreferences(file, Context.MODE_PRIVATE)
				.getString(key, null);
		// A key that was never saved gives an empty, modifiable list rather than null.
		if (json == null) {
			return new ArrayList<String>();
		}
		return gson.fromJson(json, new TypeToken<List<String>>() {
		}.getType());
	}
}
