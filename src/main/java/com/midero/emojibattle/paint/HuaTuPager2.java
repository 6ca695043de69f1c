/*
 * Builds a page with one coloured strip per entry in COLORS and reports a tapped colour to the
 * owner's Handler as a message carrying flag 6 and the colour string.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.midero.emojibattle.R;

/**
 * 颜色选择页，点击后通过handler通知所选颜色
 *
 */
public class HuaTuPager2 {
	/**
	 * Every entry must be accepted by Color.parseColor, which runs for each strip whenever the
	 * page is built.
	 */
	static final String[] COLORS = { "#000000", "#FFFFFF", "#E53935",
			"#FF7E53", "#FDD835", "#43A047", "#1E88E5", "#8E24AA" };
	Context mContext;
	View mView;
	Handler handler;

	public HuaTuPager2(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
	}

	public View getView() {
		mView = View.inflate(mContext, R.layout.huatu_pager2, null);
		LinearLayout colors = (LinearLayout) mView.findViewById(R.id.colors);
		// Each click handler captures its own strip's colour string, not the loop's last value.
		for (final String color : COLORS) {
			View item = new View(mContext);
			item.setBackgroundColor(Color.parseColor(color));
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putInt("flag", 6);
					data.putString("color", color);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			// Width 0 with weight 1 shares the row equally, so the eight strips each take an
			// eighth of the width, less 4 pixels of margin on every side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(4, 4, 4, 4);
			colors.addView(item, params);
		}
		return mView;
	}
}
