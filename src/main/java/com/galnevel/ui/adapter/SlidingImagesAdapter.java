/*
 * Supplies ViewPager pages from a list of image URLs. instantiateItem inflates a page, starts its
 * image load and adds it to the container. The page view itself is returned as the key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.galnevel.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.galnevel.client.R;

import java.util.ArrayList;

/**
 * Pager adapter with one page per image URL. Images are downloaded and cached by AQuery; the given
 * loader is shown while an image is being fetched.
 */
public class SlidingImagesAdapter extends PagerAdapter {

	private final ArrayList<String> imageUrls;
	private final Activity activity;
	/**
	 * May be null, in which case no progress bar is tied to the loads.
	 */
	private final ProgressBar loader;
	private final LayoutInflater inflater;

	public SlidingImagesAdapter(ArrayList<String> imageUrls, Activity activity, ProgressBar loader) {
		this.imageUrls = imageUrls;
		this.activity = activity;
		this.loader = loader;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// The caller's list is kept by reference, so changes to it must be followed by
		// notifyDataSetChanged.
		return imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = inflater.inflate(R.layout.sliding_adapter_item, container, false);
		ImageView imageView = (ImageView) page.findViewById(R.id.sliding_item);
		AQuery aq = new AQuery(activity).id(imageView);
		if (loader != null) {
			aq.progress(loader);
		}
		// The two true flags turn on AQuery's memory and file caches, 0 means no target width, and
		// noimage is shown when the download fails.
		aq.image(imageUrls.get(position), true, true, 0, R.drawable.noimage);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
