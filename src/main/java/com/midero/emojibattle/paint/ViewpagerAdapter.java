/*
 * Feeds a fixed list of prebuilt views to a ViewPager. A page's view is added to the container
 * when the pager shows it and removed when the pager drops it.
 */
package com.midero.emojibattle.paint;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
	List<View> lists;
	Context mContext;

	public ViewpagerAdapter(List<View> lists, Context context) {
		this.lists = lists;
		mContext = context;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough to match them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each view is attached directly, so it can sit in the container only while its page is
		// not already present.
		container.addView(lists.get(position));
		return lists.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
