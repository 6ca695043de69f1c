/*
 * Lets the user put a caption on a GIF template and export it as a PNG. On start it posts the
 * stored model id to the home endpoint and shows the first returned template in the GIF view. It
 * then builds three pager pages that report back through the shared handler, and asks the image
 * host for the template's pixel size. Handler messages and the edit box change the shared caption
 * text, color and typeface, and touches drag the caption layout. Send redraws the caption onto a
 * transparent bitmap of the template's size, writes it under /doutu/ on external storage, hands it
 * to QianNiuUpdown and asks the media scanner to index it.
 */
package com.midero.emojibattle.paint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midero.emojibattle.R;
import com.midero.emojibattle.application.MyApplication;
import com.midero.emojibattle.bean.ResultChangeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.KeyBoardHelper;
import com.midero.emojibattle.utils.QianNiuUpdown;
import com.midero.emojibattle.utils.SetBigGifImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Caption state lives in fields (textString, currentColor, currentType) so the on-screen preview
 * and the exported bitmap draw the same text; the Send handler reads these fields rather than the
 * TextView.
 */
public class ChangeEmoji extends Activity {
	Gson gson;
	RelativeLayout.LayoutParams laParam;
	private TextPaint paint;
	RelativeLayout layout;
	List<com.midero.emojibattle.bean.ChangeEmoji> list;
	TextView text, bt;
	ImageView mBack;
	RadioButton withText, colorText, typeText;
	GifImageView gif;
	LinearLayout bar, showBar;
	ImageView mShow;
	EditText editText;
	TextView mSend;
	List<View> lists;
	ViewpagerAdapter adapter;
	ViewPager mViewpager;
	Typeface type1, type2, type3, type4, currentType;
	String currentColor, textString;
	/**
	 * Template pixel size. It stays 300 x 300 until the image-info request succeeds, and the
	 * exported bitmap uses whatever values are current when Send is tapped.
	 */
	int height = 300, width = 300, firstWidth;
	/**
	 * Finger offset inside the caption layout at ACTION_DOWN, reused by every ACTION_MOVE so the
	 * layout keeps the same grip point instead of jumping its corner under the finger.
	 */
	Float historyX, historyY;
	/**
	 * Screen pixels per template pixel. Dividing a screen coordinate by it maps into the template:
	 * a screen width of 1080 and a template width of 540 give 2, so screen x 400 becomes bitmap x
	 * 200.
	 */
	float value, bili = (float) MyApplication.getScreenWidth() / width;
	Bitmap baseBitmap;
	private Canvas canvas;
	public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
	ResultChangeEmoji result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chage_emoji);
		DisplayMetrics metric = new DisplayMetrics();
		// Density must be read before initView, which sets the caption size to 100 divided by it.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 获取屏幕密度
		value = metric.density;
		textString = "";
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化所有控件
	 */
	private void initView() {
		gson = new Gson();
		list = new ArrayList<>();
		layout = (RelativeLayout) findViewById(R.id.text_area);
		text = (TextView) findViewById(R.id.text);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text
				.getLayoutParams();
		// The fixed 800-pixel width is the reference that the export scales text size and line
		// offsets against, through measured width over 800.
		params.width = 800;
		text.setLayoutParams(params);
		mBack = (ImageView) findViewById(R.id.back);
		withText = (RadioButton) findViewById(R.id.with_text);
		colorText = (RadioButton) findViewById(R.id.color_text);
		typeText = (RadioButton) findViewById(R.id.type_text);
		mShow = (ImageView) findViewById(R.id.edit_show);
		showBar = (LinearLayout) findViewById(R.id.shuru_bar);
		editText = (EditText) findViewById(R.id.edit_text);
		bt = (TextView) findViewById(R.id.bt);
		mSend = (TextView) findViewById(R.id.send);
		gif = (GifImageView) findViewById(R.id.gif);
		bar = (LinearLayout) findViewById(R.id.bar);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gif
				.getLayoutParams();
		// Square GIF area as wide as the screen, matching bili, which compares screen width to
		// template width.
		param.height = MyApplication.getScreenWidth();
		gif.setLayoutParams(param);
		type1 = Typeface.createFromAsset(getAssets(), "fzheiti.ttf");
		type2 = Typeface.createFromAsset(getAssets(), "hyheiyili.ttf");
		type3 = Typeface.createFromAsset(getAssets(), "hylemiao.ttf");
		type4 = Typeface.createFromAsset(getAssets(), "xingkai.ttf");
		currentType = type1;
		currentColor = "#000000";
		laParam = (RelativeLayout.LayoutParams) text.getLayoutParams();
		paint = new TextPaint();
		paint.setStrokeWidth(3);
		// setTextSize(float) is in scaled pixels, so dividing by density aims at about 100 screen
		// pixels at the default font scale.
		text.setTextSize(100 / value);
		firstWidth = text.getMeasuredWidth();
	}

	/**
	 * 加载相应的数据
	 */
	private void initData() {
		StringRequest sq = new StringRequest(Request.Method.POST,
				ConstantSet.homeAddress, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Responses of 45 characters or fewer are ignored, leaving the list empty
						// and the pager without an adapter; only longer bodies are parsed.
						if (response.length() > 45) {
							result = gson.fromJson(response,
									new TypeToken<ResultChangeEmoji>() {
									}.getType());
							// Only the first returned template is used: its model URL drives the
							// GIF, the size query and the upload, and its emoji content seeds the
							// first page.
							list = result.getList();
							SetBigGifImage.setGifImage(gif, list.get(0)
									.getModel_url());
							lists = new ArrayList<>();
							// All three pages get this activity's handler, which is how their
							// choices reach the caption.
							lists.add(new HuaTuPager1(ChangeEmoji.this,
									handler, list.get(0).getEmojicontent())
									.getView());
							lists.add(new HuaTuPager2(ChangeEmoji.this, handler)
									.getView());
							lists.add(new HuaTuPager3(ChangeEmoji.this, handler)
									.getView());
							adapter = new ViewpagerAdapter(lists,
									ChangeEmoji.this);
							mViewpager.setAdapter(adapter);
							// The size request starts only after the first request succeeds,
							// because it needs the model URL. It appends ?imageInfo to the image
							// host address and reads height and width fields from the reply.
							final JsonObjectRequest rq = new JsonObjectRequest(
									ConstantSet.imageAdress
											+ list.get(0).getModel_url()
											+ "?imageInfo", null,
									new Response.Listener<JSONObject>() {

										@Override
										public void onResponse(
												JSONObject response) {
											Map<String, String> params = gson
													.fromJson(
															response
																	.toString(),
															new TypeToken<Map<String, String>>() {
															}.getType());
											// Both values arrive as strings in the map and are
											// parsed to ints. bili is then recomputed from the new
											// width so later drawing maps into the real template
											// size.
											height = Integer.parseInt(params
													.get("height"));
											width = Integer.parseInt(params
													.get("width"));
											bili = ((float) MyApplication
													.getScreenWidth() / width);
											System.out.println("height  "
													+ height);
										}
									}, new Response.ErrorListener() {

										@Override
										public void onErrorResponse(
												VolleyError error) {
										}
									});

							// Goes on the shared queue from MyApplication; until this reply
							// arrives, Send uses the 300 x 300 defaults.
							MyApplication.getRq().add(rq);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			// Volley sends these as form fields of the POST body.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("modelid", ConstantSet.getModelId());
				map.put("act", "changemodel");
				return map;
			}
		};
		MyApplication.getRq().add(sq);
	}

	/**
	 * 设置所有控件的事件监听
	 */
	private void initEvent() {
		layout.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getX/getY are relative to the touched layout, while the move uses raw screen
				// coordinates, so subtracting the stored offset gives the layout's new top-left. A
				// fixed 68 pixels is also taken off y.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 获取手指按压的位置
					historyX = event.getX();
					historyY = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// 根据手指位置移动组件
					setPosition((int) (event.getRawX() - historyX),
							(int) (event.getRawY() - historyY - 68));
				}
				// Returning true keeps the gesture, so MOVE events keep arriving after DOWN.
				return true;
			}
		});
		// 发送
		mSend.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(final View v) {
				Toast.makeText(ChangeEmoji.this, "处理中", Toast.LENGTH_SHORT)
						.show();
				Bitmap baseBitmap = null;
				FileOutputStream outStream = null;
				String imagePath = "";
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/doutu/";
				try {
					// The bitmap uses the template's own pixel size, not the screen size, so the
					// caption overlays the template at template resolution.
					baseBitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					canvas = new Canvas(baseBitmap);
					// A fully transparent background means only the caption pixels end up in the
					// PNG.
					canvas.drawColor(Color.parseColor("#00000000"));
					paint.setAntiAlias(true);
					paint.setColor(Color.parseColor(currentColor));
					paint.setTypeface(currentType);
					// Scales like the preview: 100 at the 800 reference width, times measured
					// width over 800, then divided into template pixels. A measured width of 800
					// and a bili of 2 give 50.
					paint.setTextSize(100 * (text.getMeasuredWidth() / 800f)
							/ bili);
					paintTxt(textString);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					baseBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					File file = new File(path);
					// The name is the millisecond clock without its first two digits, plus one
					// random digit 0–9 and .png. It serves as the file name and is passed twice to
					// the upload.
					String disString = String.valueOf(System.currentTimeMillis())
							.substring(2).concat(
							((int) (Math.random() * 10)) + ".png");
					System.out.println("disString " + disString);
					imagePath = path + disString;
					// mkdir creates only the last directory level.
					if (!file.exists()) {
						if (!file.isDirectory()) {
							file.mkdir();
						}
					}
					outStream = new FileOutputStream(imagePath);
					outStream.write(baos.toByteArray());
					outStream.close();
					// The caption is saved in ConstantSet before the upload call starts.
					ConstantSet.setEmojiContent(textString);
					QianNiuUpdown.updown(imagePath, ChangeEmoji.this,
							null, disString, disString,
							list.get(0).getModel_url());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Media scans run only when the stream was opened, so a failure before that
					// skips them. Every exception here is only printed.
					if (outStream != null) {
						try {
							outStream.close();
							scanDirAsync(ChangeEmoji.this, path);
							scanFileAsync(ChangeEmoji.this, imagePath);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
		});
		// Each tab button moves the pager, and the page listener below marks the same button
		// again. setAllNormal runs first so only one tab is highlighted.
		withText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewpager.setCurrentItem(0);
				setAllNormal();
				withText.setChecked(true);
				withText.setTextColor(Color.parseColor("#FF7E53"));
			}
		});
		colorText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewpager.setCurrentItem(1);
				setAllNormal();
				colorText.setChecked(true);
				colorText.setTextColor(Color.parseColor("#FF7E53"));
			}
		});
		typeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewpager.setCurrentItem(2);
				setAllNormal();
				typeText.setChecked(true);
				typeText.setTextColor(Color.parseColor("#FF7E53"));
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Keeps the tab buttons in step when the user swipes instead of tapping.
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setAllNormal();
				switch (position) {
				case 0:
					withText.setChecked(true);
					withText.setTextColor(Color.parseColor("#FF7E53"));
					break;
				case 1:
					colorText.setChecked(true);
					colorText.setTextColor(Color.parseColor("#FF7E53"));
					break;
				case 2:
					typeText.setChecked(true);
					typeText.setTextColor(Color.parseColor("#FF7E53"));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Moves the cursor to the end of the current text before showing the keyboard and the
		// input bar.
		mShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editable etext = editText.getText();
				Selection.setSelection(etext, etext.length());
				KeyBoardHelper helper = new KeyBoardHelper(ChangeEmoji.this);
				helper.show();
				showBar.setVisibility(View.VISIBLE);
			}
		});
		// Confirms input: the edit box becomes the caption, and the keyboard and bar are hidden.
		// Enter in dispatchKeyEvent does the same.
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textString = editText.getText().toString();
				text.setText(textString);
				KeyBoardHelper helper = new KeyBoardHelper(ChangeEmoji.this);
				helper.hide();
				showBar.setVisibility(View.INVISIBLE);
			}
		});
		gif.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves GIF touches to other handlers.
				return false;
			}
		});
		LinearLayout ai = (LinearLayout) findViewById(R.id.ai);
		ai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * @param x
	 *            设置文字区域的横坐标
	 * @param y
	 *            设置文字区域的纵坐标
	 */
	@SuppressLint("NewApi")
	public void setPosition(int x, int y) {
		layout.setX(x);
		layout.setY(y);
	}

	/**
	 * Receives choices from the pager pages. arg1 values 1–4 pick a typeface and take precedence
	 * over the bundle. Otherwise a bundle flag of 5 carries new text under "text", and 6 carries a
	 * color string under "color". Each branch stores the choice in the field that Send reads.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.arg1 == 1) {
				text.setTypeface(type1);
				text.setText(textString);
				currentType = type1;
			} else if (msg.arg1 == 2) {
				text.setTypeface(type2);
				text.setText(textString);
				currentType = type2;
			} else if (msg.arg1 == 3) {
				text.setTypeface(type3);
				text.setText(textString);
				currentType = type3;
			} else if (msg.arg1 == 4) {
				text.setTypeface(type4);
				text.setText(textString);
				currentType = type4;
			} else if (msg.getData().getInt("flag") == 5) {
				text.setText(msg.getData().getString("text"));
				textString = msg.getData().getString("text");
				// Mirrors the text into the edit box so later edits start from it.
				editText.setText(textString);
			} else if (msg.getData().getInt("flag") == 6) {
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
				text.setTextColor(Color.parseColor(msg.getData().getString(
						"color")));
				text.setText(textString);
				currentColor = msg.getData().getString("color");
			}
		}

	};

	/**
	 * @param ctx
	 *            上下文
	 * @param filePath
	 *            需要刷新的文件所在的路径
	 */
	public void scanFileAsync(Context ctx, String filePath) {
		// Asks the media scanner to index the single saved PNG.
		Intent scanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		ctx.sendBroadcast(scanIntent);
	}

	/**
	 * @param ctx
	 *            上下文
	 * @param dir
	 *            需要刷新的路径
	 */
	public void scanDirAsync(Context ctx, String dir) {
		// Uses the string action constant above; the data Uri points at the folder to rescan.
		Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
		scanIntent.setData(Uri.fromFile(new File(dir)));
		ctx.sendBroadcast(scanIntent);
	}

	/**
	 * @return 获取状态栏高度
	 */
	public int getStatusBarHeight() {
		int result = 0;

		// Looks up the platform's status_bar_height dimension and returns 0 when it is not found.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");

		if (resourceId > 0)
			result = getResources().getDimensionPixelSize(resourceId);

		return result;
	}

	/**
	 * 将文字输入图片，每行最多8个字
	 * 
	 * @param str
	 */
	public void paintTxt(String str) {
		// Splits the caption into lines of at most 8 characters, up to three lines. An empty
		// string, or one longer than 24 characters, draws nothing.
		int length = str.length();
		if (length > 0 && length <= 8) {
			// x is the TextView's screen x divided by bili. y starts from its screen y, subtracts
			// the top bar and status bar heights, adds a baseline offset scaled by measured width
			// over 800, and is then divided by bili.
			canvas.drawText(str, getTextLocation()[0] / bili,
					(getTextLocation()[1] - bar.getMeasuredHeight()
							- getStatusBarHeight() + 100 * (text
							.getMeasuredWidth() / 800f))
							/ bili, paint);
		} else if (8 < length && length <= 16) {
			// The second line sits at 202 units instead of 100, which gives 102 units of line
			// spacing at the 800 reference width.
			canvas.drawText(str.substring(0, 8), getTextLocation()[0] / bili,
					(getTextLocation()[1] - bar.getMeasuredHeight()
							- getStatusBarHeight() + 100 * (text
							.getMeasuredWidth() / 800f))
							/ bili, paint);
			canvas.drawText(str.substring(8, length),
					getTextLocation()[0] / bili,
					(getTextLocation()[1] - bar.getMeasuredHeight()
							- getStatusBarHeight() + 202 * (text
							.getMeasuredWidth() / 800f))
							/ bili, paint);
		} else if (16 < length && length <= 24) {
			// A 20-character caption draws characters 0–7, 8–15 and 16–19 at offsets 100, 202 and
			// 304.
			canvas.drawText(str.substring(0, 8), getTextLocation()[0] / bili,
					(getTextLocation()[1] - bar.getMeasuredHeight()
							- getStatusBarHeight() + 100 * (text
							.getMeasuredWidth() / 800f))
							/ bili, paint);
			canvas.drawText(str.substring(8, 16), getTextLocation()[0] / bili,
					(getTextLocation()[1] - bar.getMeasuredHeight()
							- getStatusBarHeight() + 202 * (text
							.getMeasuredWidth() / 800f))
							/ bili, paint);
			canvas.drawText(str.substring(16, length),
					getTextLocation()[0] / bili,
					(getTextLocation()[1] - bar.getMeasuredHeight()
							- getStatusBarHeight() + 304 * (text
							.getMeasuredWidth() / 800f))
							/ bili, paint);
		}
	}

	/**
	 * @return 返回textView的位置信息
	 */
	public int[] getTextLocation() {
		// Returns screen coordinates, which is why paintTxt subtracts the bars above the GIF.
		int[] location = new int[2];
		text.getLocationOnScreen(location);
		return location;
	}

	/**
	 * 改变所有RadioButton为默认状态
	 */
	public void setAllNormal() {
		// Sets gray text and the unchecked state; callers then highlight one button.
		withText.setTextColor(Color.parseColor("#4D4D4D"));
		colorText.setTextColor(Color.parseColor("#4D4D4D"));
		typeText.setTextColor(Color.parseColor("#4D4D4D"));
		withText.setChecked(false);
		colorText.setChecked(false);
		typeText.setChecked(false);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any Enter key event commits the edit box text to the caption and hides the input bar.
		// The event then still goes through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive())
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			textString = editText.getText().toString();
			text.setText(textString);
			showBar.setVisibility(View.INVISIBLE);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity without being handled hide the soft keyboard.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus()
				.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}
}
