/*
 * Sends the typed word to the search address as a POST form field. When the answer is long enough
 * to hold a list, it shows the matched emoji through HomeGrilAdapter. A click starts the request,
 * Volley delivers the answer to its listener, and the shared Gson parses it into ResultHomeEmoji.
 */
package com.midero.emojibattle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midero.emojibattle.R;
import com.midero.emojibattle.adapter.HomeGrilAdapter;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.ResultHomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends Activity {

	EditText mEdit;
	TextView mSearch;
	ListView mListView;
	Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		gson = new Gson();
		mEdit = (EditText) findViewById(R.id.search_edit);
		mSearch = (TextView) findViewById(R.id.search_bt);
		mListView = (ListView) findViewById(R.id.search_list);
		mSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read at click time, so each click searches whatever the field holds
				// then, including an empty string.
				search(mEdit.getText().toString());
			}
		});
	}

	private void search(final String word) {
		StringRequest sq = new StringRequest(Method.POST,
				ConstantSet.searchAddress, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// 45个字符以内的返回不含列表，和首页一样不设置列表
						if (response.length() > 45) {
							ResultHomeEmoji result = gson.fromJson(response,
									new TypeToken<ResultHomeEmoji>() {
									}.getType());
							// Each long answer replaces the adapter. A short answer sets nothing,
							// so the previous search's list stays on screen.
							mListView.setAdapter(new HomeGrilAdapter(
									SearchActivity.this, result.getList()));
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the request body, sending keyword as a form
				// field. The word is final so the anonymous class can capture it.
				Map<String, String> map = new HashMap<String, String>();
				map.put("keyword", word);
				return map;
			}
		};
		// The request goes on the application-wide queue and its answer arrives later on the main
		// thread.
		MyApplication.getRq().add(sq);
	}
}
