package com.galnevel.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads images from URLs into ImageViews in the background, with Glide's memory and disk caches.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Shows the image at url in imageView, replacing any load still pending for that view. A null
	 * or empty url clears the view.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		if (url == null || url.length() == 0) {
			Glide.clear(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}
}
