/*
 * Shows one of three saved picture lists as a grid of animated images, choosing the list by the
 * title ConstantSet holds when the page is created.
 */
package com.midero.emojibattle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.TextView;

import com.midero.emojibattle.R;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的发送、我的制作、我的收藏，由ConstantSet中的标题区分
 */
public class MyCollectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		String title = ConstantSet.getTitle();
		((TextView) findViewById(R.id.collect_title)).setText(title);
		// The collect list is the default, so any title other than the two checked below shows it.
		List<String> list = ConstantSet.getCollectList();
		if ("我的发送".equals(title)) {
			list = ConstantSet.getSendList();
		} else if ("我的制作".equals(title)) {
			list = ConstantSet.getMakeList();
		}
		GridLayout grid = (GridLayout) findViewById(R.id.collect_grid);
		// Each cell is square and a third of the screen width, for example 360 by 360 on a
		// 1080-pixel-wide screen.
		int size = MyApplication.getScreenWidth() / 3;
		for (String url : list) {
			GifImageView gif = new GifImageView(this);
			grid.addView(gif, size, size);
			SetGifImage.setGifImage(gif, url);
		}
	}
}
