/*
 * Places a menu and a page side by side in a horizontal scroll view and shows one or the other by
 * scroll offset. onMeasure sizes both children, and onLayout and toggle scroll to match isOpen.
 */
package com.midero.emojibattle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧拉菜单：第一个子布局中依次放菜单和页面，菜单宽度为屏幕宽度的四分之三
 */
public class SlidingMenu extends HorizontalScrollView {
	int menuWidth;
	boolean isOpen;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		// A 1080-pixel width gives an 810-pixel menu, 1890 pixels of content and a closed scroll
		// offset of 810.
		menuWidth = width * 3 / 4;
		wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
		wrapper.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reapplying the scroll after every layout keeps the menu closed at start, because isOpen
		// starts false.
		scrollTo(isOpen ? 0 : menuWidth, 0);
	}

	/**
	 * 菜单关闭时打开，打开时关闭
	 */
	public void toggle() {
		isOpen = !isOpen;
		scrollTo(isOpen ? 0 : menuWidth, 0);
	}
}
