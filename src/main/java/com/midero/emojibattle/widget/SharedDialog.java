/*
 * Pops up for a tapped emoji with its preview and three actions. Send shares the thumbnail address
 * through the system chooser and records the path, collect records it, and make opens the
 * ChangeEmoji screen. Recording changes the list object ConstantSet hands out and then persists
 * the whole list through CollectHelper, so memory and the preferences file stay in step.
 */
package com.midero.emojibattle.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.midero.emojibattle.R;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.paint.ChangeEmoji;
import com.midero.emojibattle.utils.CollectHelper;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 点击表情后弹出的对话框：发送、收藏、改图
 */
public class SharedDialog extends Dialog {
	HomeEmoji emoji;

	public SharedDialog(Context context, HomeEmoji emoji) {
		super(context);
		this.emoji = emoji;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shared_dialog);
		SetGifImage.setGifImage((GifImageView) findViewById(R.id.dialog_gif),
				emoji.getEmoji_thumurl());
		findViewById(R.id.dialog_send).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The full address is shared, but record stores only the bare path.
						share(getContext(), ConstantSet.imageThumbAdress
								+ emoji.getEmoji_thumurl());
						record(ConstantSet.getSendList(), "sendFile", "sendKey");
						dismiss();
					}
				});
		findViewById(R.id.dialog_collect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						record(ConstantSet.getCollectList(), "collectFile",
								"collectKey");
						Toast.makeText(getContext(), "已收藏", Toast.LENGTH_SHORT)
								.show();
						dismiss();
					}
				});
		findViewById(R.id.dialog_make).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ChangeEmoji读取点击时已存入ConstantSet的模板id
						getContext().startActivity(
								new Intent(getContext(), ChangeEmoji.class));
						dismiss();
					}
				});
	}

	/**
	 * 图片不在列表中时加入并保存
	 */
	void record(List<String> list, String file, String key) {
		// Duplicates are skipped, so repeated taps leave one entry and write nothing. The list
		// from ConstantSet is changed in place.
		if (!list.contains(emoji.getEmoji_thumurl())) {
			list.add(emoji.getEmoji_thumurl());
			new CollectHelper(getContext()).saveData(file, key, list);
		}
	}

	/**
	 * 通过系统的分享界面发送图片地址
	 */
	public static void share(Context context, String address) {
		// Only the address text is sent, as text/plain, and the chooser asks which app receives it
		// every time.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, address);
		context.startActivity(Intent.createChooser(intent, "发送"));
	}
}
