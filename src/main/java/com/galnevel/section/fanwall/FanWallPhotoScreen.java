/*
 * Shows fan-wall photo posts as a grid of square thumbnails and opens GalleryFragmentFanWall at
 * the tapped photo. The layout is inflated in both constructors, so the grid exists as soon as the
 * view is built. setdata swaps in a new list of posts and refreshes ImageGridAdapter, which reads
 * AllPhotoData on every call. setHomeTabId supplies the tab id passed along to the gallery, and it
 * is null if never set.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * This class will be inflated and added as view for fan wall photo screen and
 * which will show photo in grid format
 * 
 */

public class FanWallPhotoScreen extends LinearLayout {

	/**
	 * Starts empty, so the grid shows nothing until setdata is called.
	 */
	ArrayList<FanPostDataModel> AllPhotoData = new ArrayList<FanPostDataModel>();
	Context _context;
	ImageGridAdapter grid;
	GridView imageGrid;
	AQuery aq;
	public int displayIconWidth;
	String tabID;
	/**
	 * Replaces the list reference and asks the grid to redraw; grid is already set because both
	 * constructors run initUi.
	 */
	public void setdata(ArrayList<FanPostDataModel> AllPhotoData) {
		this.AllPhotoData = AllPhotoData;
		grid.notifyDataSetChanged();
	}

	public FanWallPhotoScreen(Context context) {
		super(context);
		_context = context;
		initUi();
	}

	public FanWallPhotoScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		initUi();
	}

	private void initUi() {
		aq = new AQuery(_context);
		Display display = ((Activity) _context).getWindowManager()
				.getDefaultDisplay();
		// For example, a 720-pixel-wide display gives 180-pixel square cells and thumbnail
		// requests.
		displayIconWidth = display.getWidth() / 4;
		LayoutInflater mInflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.fanwall_photo_layout, this);
		imageGrid = (GridView) view.findViewById(R.id.photos_grid);
		grid = new ImageGridAdapter(_context);
		imageGrid.setAdapter(grid);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The whole photo list is passed with the tapped index, so the gallery opens on
				// that photo and can move between all of them.
				ArrayList<IPhotoData> postData = new ArrayList<IPhotoData>();
				postData.addAll(AllPhotoData);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				bundle.putString("PROPERTY_FRAGMENT_NAME",
						GalleryFragmentFanWall.class.getName());
				bundle.putString("TabID", tabID);
				bundle.putParcelableArrayList(
						"PROPERTY_PHOTO_PHOTOLIST", postData);

				bundle.putInt("POSITION", position);
				bundle.putString("heading", ((HolderActivity) _context).topbarLayout
						.getTitle());
				intent.putExtras(bundle);
				intent.setClass(_context, GalleryFragmentFanWall.class);
				_context.startActivity(intent);
			}
		});
	}



	/**
	 * ImageGridAdapter class is used to show the fan wall photos in grid
	 * format.
	 * 
	 */
	public class ImageGridAdapter extends BaseAdapter {

		Context context;

		ImageGridAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {

			return AllPhotoData.size();
		}

		@Override
		public FanPostDataModel getItem(int position) {
			return AllPhotoData.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			FanPostDataModel menuitem = AllPhotoData.get(position);
			// A fresh row is inflated for every position; convertView is not reused.
			View photo_view_item = LayoutInflater.from(_context).inflate(
					R.layout.photo_item, null);

			final ProgressBar menu_image_ProgressBar = (ProgressBar) photo_view_item
					.findViewById(R.id.menu_image_ProgressBar);

			final ImageView menuImage = (ImageView) photo_view_item
					.findViewById(R.id.menu_image);
			menuImage.setLayoutParams(new RelativeLayout.LayoutParams(
					displayIconWidth, displayIconWidth));

			String imageURL = menuitem.getImg();
			imageURL = Utility.getSquareImageThumbPhotoURL(imageURL,
					displayIconWidth, displayIconWidth);

			// A cached thumbnail is set straight away as the background; otherwise AQuery
			// downloads it while showing the row's progress bar.
			Bitmap bitmap = aq.getCachedImage(imageURL);
			if (bitmap != null) {
				Drawable d = new BitmapDrawable(getResources(), bitmap);
				menuImage.setBackgroundDrawable(d);
			} else {
				int reqWidth = aq.id(menuImage).getImageView().getWidth();
				aq.id(menuImage).progress(menu_image_ProgressBar)
						.image(imageURL, false, true, reqWidth, -1, new BitmapAjaxCallback() {

							@Override
							protected void callback(String url,
									ImageView iv, Bitmap bm, AjaxStatus status) {
								// The parent callback sets the downloaded bitmap as the image, and
								// the same bitmap is also applied as the background, matching the
								// cached case.
								super.callback(url, iv, bm, status);
								Drawable d = new BitmapDrawable(getResources(), bm);
								menuImage.setBackgroundDrawable(d);
							}

						});
			}
			return photo_view_item;
		}

	}

	/**
	 * Stored for the gallery intent built when a photo is tapped.
	 */
	public void setHomeTabId(String tabId) {
		this.tabID = tabId;
		
	}

	

}
