/*
 * Shows and hides the soft keyboard for one activity, using the input method service fetched once
 * at construction.
 */
package com.midero.emojibattle.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示和隐藏软键盘
 */
public class KeyBoardHelper {
	Activity mActivity;
	InputMethodManager manager;

	public KeyBoardHelper(Activity activity) {
		mActivity = activity;
		manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * toggleSoftInput flips the current state, so calling show while the keyboard is already up
	 * hides it.
	 */
	public void show() {
		manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public void hide() {
		manager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView()
				.getWindowToken(), 0);
	}
}
