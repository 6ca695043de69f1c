/*
 * Inflates the home list's header layout. Each getView call inflates a fresh view that has no
 * parent.
 */
package com.midero.emojibattle.view;

import android.content.Context;
import android.view.View;

import com.midero.emojibattle.R;

/**
 * 首页列表的头部
 */
public class HomeHeadView {
	Context mContext;

	public HomeHeadView(Context context) {
		mContext = context;
	}

	public View getView() {
		return View.inflate(mContext, R.layout.home_head_view, null);
	}
}
