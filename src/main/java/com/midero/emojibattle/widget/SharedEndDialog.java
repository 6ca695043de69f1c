/*
 * Shows a finished picture's address and, on send, passes it to SharedDialog.share and then
 * closes.
 */
package com.midero.emojibattle.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.midero.emojibattle.R;

/**
 * 制作完成后弹出的对话框：显示图片地址并发送
 */
public class SharedEndDialog extends Dialog {
	String address;

	public SharedEndDialog(Context context, String address) {
		super(context);
		this.address = address;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar has to be dropped before setContentView, as in SharedDialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shared_end_dialog);
		((TextView) findViewById(R.id.end_address)).setText(address);
		findViewById(R.id.end_send).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedDialog.share(getContext(), address);
						dismiss();
					}
				});
	}
}
