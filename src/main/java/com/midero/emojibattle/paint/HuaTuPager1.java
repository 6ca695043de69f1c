/*
 * Builds a page that lists the caption choices and reports a tapped caption to the owner's Handler
 * as a message whose data carries flag 5 and the text.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midero.emojibattle.R;

/**
 * 配字选择页，配字之间以|分隔，点击后通过handler通知所选配字
 *
 */
public class HuaTuPager1 {
	Context mContext;
	View mView;
	Handler handler;
	String emojicontent;
	ListView listView;

	public HuaTuPager1(Context context, Handler handler, String emojicontent) {
		this.mContext = context;
		this.handler = handler;
		this.emojicontent = emojicontent;
	}

	public View getView() {
		mView = View.inflate(mContext, R.layout.huatu_pager1, null);
		listView = (ListView) mView.findViewById(R.id.text_list);
		// split takes a regular expression, so the bar is escaped. "a|b|c" gives three rows, and a
		// string with no bar gives one row holding the whole string. emojicontent must not be null
		// when getView runs.
		final String[] texts = emojicontent.split("\\|");
		listView.setAdapter(new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, texts));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The owner tells this page's messages apart from the colour page's by the flag
				// value in the data bundle.
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				data.putInt("flag", 5);
				data.putString("text", texts[position]);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return mView;
	}
}
