/*
 * Builds the home screen and fills it with emoji from the server. onCreate runs initView, initData
 * and initEvent in that order, because the later two use the Gson instance, list view, menu and
 * buttons that initView sets. initData posts one request through the shared Volley queue. When a
 * long enough reply arrives, it is parsed into a ResultHomeEmoji, and its list backs a new
 * HomeGrilAdapter. Each of the three side-menu entries opens MyCollectActivity after storing a
 * different title in ConstantSet. MobclickAgent is told of every resume and pause so its session
 * timing follows this screen.
 */
package com.midero.emojibattle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.umeng.analytics.MobclickAgent;
import com.midero.emojibattle.R;
import com.midero.emojibattle.adapter.HomeGrilAdapter;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.bean.ResultHomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.GetAppVersion;
import com.midero.emojibattle.view.HomeHeadView;
import com.midero.emojibattle.widget.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends Activity{

	// ViewGrilview
	ListView mGridView;
	HomeGrilAdapter myAdapter;
	// 侧拉栏
	SlidingMenu menu;

	// 侧拉按钮
	ImageView mSwitch;
	// 我的发送
	LinearLayout mySend;
	// 我的制作
	LinearLayout myMake;
	// 我的收藏
	LinearLayout myCollect;
	// 搜索按钮
	TextView mSearch;

	// 备选参数
	List<HomeEmoji> lists;
	Gson gson;
	// 服务器返回的数据
	ResultHomeEmoji result;
	TextView title;
	TextView app1;
	TextView app2;
	Typeface type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
		initData();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		gson = new Gson();
		// Loads the font once and shares it among the three labels below; it fails at runtime if
		// the asset is absent.
		type = Typeface.createFromAsset(getAssets(), "xingkai.ttf");
		mGridView = (ListView) findViewById(R.id.home_grilview);
		menu = (SlidingMenu) findViewById(R.id.menu);

		HomeHeadView head = new HomeHeadView(HomeActivity.this);
		// The header is added here, before the network callback sets the adapter; older Android
		// versions reject addHeaderView after setAdapter.
		mGridView.addHeaderView(head.getView());
		mSwitch = (ImageView) findViewById(R.id.switchs);
		mySend = (LinearLayout) findViewById(R.id.my_send);
		myMake = (LinearLayout) findViewById(R.id.my_make);
		myCollect = (LinearLayout) findViewById(R.id.my_collect);
		mSearch = (TextView) findViewById(R.id.search);
		title = (TextView) findViewById(R.id.title);
		title.setTypeface(type);
		title.setText("一天不装逼，我浑森难受！");
		app1 = (TextView) findViewById(R.id.app1);
		app1.setTypeface(type);
		GetAppVersion version = new GetAppVersion(HomeActivity.this);
		app1.setText("天天斗图" + "  V" + version.getVersion());
		app2 = (TextView) findViewById(R.id.app2);
		app2.setTypeface(type);
		app2.setText("@示例工作室");
	}

	private void initData() {
		lists = new ArrayList<HomeEmoji>();
		// Each onCreate fetches the same page, since getParams always sends pageNumber 0 with act
		// newemoji.
		StringRequest sq = new StringRequest(Method.POST,
				ConstantSet.homeAddress, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println(response);

						// Only a response longer than 45 characters is parsed; a shorter one
						// leaves the list empty and no adapter set.
						if (response.length() > 45) {
							result = gson.fromJson(response,
									new TypeToken<ResultHomeEmoji>() {
									}.getType());
							// The parsed list replaces the empty list made at the start of
							// initData and is handed to the adapter without a copy.
							lists = result.getList();
							System.out.println(lists.size());
							myAdapter = new HomeGrilAdapter(HomeActivity.this,
									lists);
							mGridView.setAdapter(myAdapter);
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pageNumber", "0");
				map.put("act", "newemoji");
				return map;
			};
		};

		// The queue exists here because MyApplication.onCreate creates it before any activity
		// starts.
		MyApplication.getRq().add(sq);
	}

	private void initEvent() {
		mSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		mSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

		mySend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						MyCollectActivity.class);
				// The menu is toggled closed first, so it is no longer open when the user returns
				// to this screen.
				menu.toggle();
				// The title must be stored before startActivity so the opened screen can read it;
				// all three entries open the same class and differ only in this value.
				ConstantSet.setTitle("我的发送");
				startActivity(intent);

			}
		});
		myMake.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						MyCollectActivity.class);
				menu.toggle();
				ConstantSet.setTitle("我的制作");
				startActivity(intent);
			}
		});
		myCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						MyCollectActivity.class);
				menu.toggle();
				ConstantSet.setTitle("我的收藏");
				startActivity(intent);
			}
		});
	}

}
