/*
 * Shows a flat list of HomeEmoji as rows of three GIF thumbnails, where row p holds items 3p, 3p+1
 * and 3p+2. Row views are recycled, and their three image views are found through a ViewHolder
 * stored as the view's tag. Tapping a thumbnail stores that emoji's model id in ConstantSet and
 * opens a SharedDialog for it at the bottom of the screen.
 */
package com.midero.emojibattle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midero.emojibattle.R;
import com.midero.emojibattle.bean.HomeEmoji;
import com.midero.emojibattle.utils.ConstantSet;
import com.midero.emojibattle.utils.SetGifImage;
import com.midero.emojibattle.widget.SharedDialog;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeGrilAdapter extends BaseAdapter {

	List<HomeEmoji> lists;
	Context mContext;

	public HomeGrilAdapter(Context context, List<HomeEmoji> lists) {
		mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A remainder of one or two items makes a last, short row: 7 items give 3 rows.
		return (lists.size()+2)/3;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the first emoji of the row, at index position*3.
		return lists.get(position*3);
	}

	@Override
	public long getItemId(int position) {
		return position/3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent; the ListView attaches the returned view itself.
			convertView = View.inflate(mContext, R.layout.home_grilview_item,
					null);
			viewHolder.gif1 = (GifImageView) convertView.findViewById(R.id.item_gif1);
			viewHolder.gif2 = (GifImageView) convertView.findViewById(R.id.item_gif2);
			viewHolder.gif3 = (GifImageView) convertView.findViewById(R.id.item_gif3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A short last row hides its empty places, so they show no old image and take no tap.
		viewHolder.gif2.setVisibility((position*3+1)<lists.size() ? View.VISIBLE : View.INVISIBLE);
		viewHolder.gif3.setVisibility((position*3+2)<lists.size() ? View.VISIBLE : View.INVISIBLE);
		// The first place never needs a check, because getCount makes row p exist only when 3p is
		// below the list size: with 7 items, row 2 reads index 6 while 7 and 8 are skipped.
		SetGifImage.setGifImage(viewHolder.gif1, lists.get(position*3+0).getEmoji_thumurl());
		if ((position*3+1)<lists.size()) {
			SetGifImage.setGifImage(viewHolder.gif2, lists.get(position*3+1).getEmoji_thumurl());
		}
		if ((position*3+2)<lists.size()) {
			SetGifImage.setGifImage(viewHolder.gif3, lists.get(position*3+2).getEmoji_thumurl());
		}


		// Listeners are set again on every call, so a recycled view always acts for its current
		// row; each one captures the final position and works out its list index when tapped.
		viewHolder.gif1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantSet.setModelId(lists.get(position*3+0).getT_model_id());
				SharedDialog dialog = new SharedDialog(mContext,
						lists.get(position*3+0));
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

			}
		});
		
		viewHolder.gif2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantSet.setModelId(lists.get(position*3+1).getT_model_id());
				SharedDialog dialog = new SharedDialog(mContext,
						lists.get(position*3+1));
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

			}
		});
		
		viewHolder.gif3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantSet.setModelId(lists.get(position*3+2).getT_model_id());
				SharedDialog dialog = new SharedDialog(mContext,
						lists.get(position*3+2));
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

			}
		});

		return convertView;
	}

	/**
	 * Holds the three image views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		GifImageView gif1;
		GifImageView gif2;
		GifImageView gif3;
	}

}
