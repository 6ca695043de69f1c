/*
 * Builds a font-picker page for a pager and reports the user's choice through the Handler given to
 * the constructor. getView() inflates the layout. initView() then loads four font assets and draws
 * each radio button in its own font. initEvent() makes each button post a Message whose arg1 is
 * that button's 1-based index. The Handler is the only output channel; the caller gets back
 * nothing but the View.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.midero.emojibattle.R;

/**
 * 字体选择页，点击后通过handler通知所选字体序号
 *
 */
public class HuaTuPager3 {
	Context mContext;
	View mView;
	Handler handler;
	RadioButton bt1;
	RadioButton bt2;
	RadioButton bt3;
	RadioButton bt4;
	Typeface type1;
	Typeface type2;
	Typeface type3;
	Typeface type4;
	

	public HuaTuPager3(Context context,Handler handler) {
		this.mContext = context;
		this.handler = handler;
		
	}

	/**
	 * Every call inflates a new layout and reloads all four typefaces, replacing the fields. The
	 * buttons exist only after inflation, so initView has to run before initEvent.
	 */
	public View getView() {
		//加载布局文件
		mView = 	View.inflate(mContext, R.layout.huatu_pager3, null);
		//初始化控件
		initView();
		//初始化数据
		initData();
		//初始化事件监听
		initEvent();
		return mView;
	} 


	private void initView() {
		type1 = Typeface.createFromAsset(mContext.getAssets(),"fzheiti.ttf");
		type2 = Typeface.createFromAsset(mContext.getAssets(),"hyheiyili.ttf");
		type3 = Typeface.createFromAsset(mContext.getAssets(),"hylemiao.ttf");
		type4 = Typeface.createFromAsset(mContext.getAssets(),"xingkai.ttf");
		bt1 = (RadioButton) mView.findViewById(R.id.text1);
		bt2 = (RadioButton) mView.findViewById(R.id.text2);
		bt3 = (RadioButton) mView.findViewById(R.id.text3);
		bt4 = (RadioButton) mView.findViewById(R.id.text4);
		
		// Button i gets typeface i, so this order must match the arg1 numbers sent in initEvent.
		bt1.setTypeface(type1);
		bt2.setTypeface(type2);
		bt3.setTypeface(type3);
		bt4.setTypeface(type4);
	}

	private void initData() {
		
	}
	private void initEvent() {
		bt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Message.obtain reuses a pooled message. Only arg1 is set and what stays 0, so
				// the receiving Handler must tell the fonts apart by arg1: 1 for bt1 through 4 for
				// bt4.
				Message msg= Message.obtain();
				msg.arg1=1;
				handler.sendMessage(msg);
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg= Message.obtain();
				msg.arg1=2;
				handler.sendMessage(msg);
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg= Message.obtain();
				msg.arg1=3;
				handler.sendMessage(msg);
			}
		});
		bt4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg= Message.obtain();
				msg.arg1=4;
				handler.sendMessage(msg);
			}
		});
	}

}
