/*
 * Builds a right-side tab list whose row size is taken from the screen width and whose colours and
 * text styles come from the bottom-bar style. Each row shows a title and an icon, taken from
 * AQuery's cache or downloaded, and the row at selectedPos is drawn in the selected colours.
 * Tapping a different row restyles it at once, sends the tab to HolderActivity's handler, redraws
 * the list and clicks the top bar's right drawer button.
 */
package com.galnevel.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class RightSliderView extends RelativeLayout implements
		IManualTabSelectable, ISelectableList {

	CustomizeAdapter adapter;
	ListView listView;
	RelativeLayout sliderImageView;
	/**
	 * Set from the display width in the three-argument constructor. For example, at 1080px width
	 * is 1080/5+20=236 and height is 216. Every row gets these sizes, and the list itself gets the
	 * width.
	 */
	int width, height;
	AdapterView.OnItemClickListener listener;
	ViewGroup layout;

	public RightSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		createLeftSlider(context);
	}

	ArrayList<HomeTabData> list;
	HomeBottomBar bottomStyleData;

	public RightSliderView(Context context,
			ArrayList<HomeTabData> homeButtonsList, HomeBottomBar bottomStyleData) {
		super(context);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		width = (display.getWidth() / 5) + 20;
		height = display.getWidth() / 5;
		list = homeButtonsList;
		this.bottomStyleData = bottomStyleData;

		createLeftSlider(context);
	}

	/**
	 * Index of the highlighted row, starting at the first row.
	 */
	int selectedPos = 0;

	private void createLeftSlider(final Context context) {

		LayoutInflater li = LayoutInflater.from(context);
		View spinnerView = li.inflate(R.layout.right_side_bar_layout, this);

		sliderImageView = (RelativeLayout) spinnerView
				.findViewById(R.id.sliderParent);

		listView = (ListView) spinnerView.findViewById(R.id.listView);

		final AQuery aq = new AQuery(context);
		// The adapter's only data, filled once here; nothing in this class refills it later.
		ArrayList<ITypeData> datas = new ArrayList<ITypeData>();
		datas.addAll(list);
		adapter = new CustomizeAdapter(datas, context);
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			// These are overwritten on each onSetData, so they hold only the last bound row's
			// views.
			private TextView TextView_tabButtonTitle;
			private ImageView ImageView_tabImage;

			// With a non-null root, inflate attaches the row to the Call and returns the Call.
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				View convertView = ((Activity) context).getLayoutInflater()
						.inflate(R.layout.home_screen_sliding_tabs_page_gridview_item,
								call);
				return convertView;

			}

			public void onSetData(View view, ITypeData data, int position) {

				final HomeTabData homeBtn = (HomeTabData) data;
				TextView_tabButtonTitle = (TextView) view
						.findViewById(R.id.TextView_tabButtonTitle);
				ImageView_tabImage = (ImageView) view
						.findViewById(R.id.ImageView_tabButton);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
						height);
				final RelativeLayout layout = (RelativeLayout) view
						.findViewById(R.id.layoutTab);
				layout.setLayoutParams(params);

				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim());

				// Text styles and the icon tint use the selected icon colour only for selectedPos.
				// SRC_ATOP tints just the icon's opaque pixels.
				if (position == selectedPos) {

					Utility.setBottomTextStyles(TextView_tabButtonTitle,
							bottomStyleData.getFont(),
							bottomStyleData.getSelectediconcolor(),
							bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(
							Color.parseColor("#"
									+ bottomStyleData.getSelectediconcolor()),
							PorterDuff.Mode.SRC_ATOP);
				} else {
					Utility.setBottomTextStyles(TextView_tabButtonTitle,
							bottomStyleData.getFont(),
							bottomStyleData.getText_color(),
							bottomStyleData.getText_size());

					ImageView_tabImage
							.setColorFilter(Color.parseColor("#"
									+ bottomStyleData.getIconcolor()),
									PorterDuff.Mode.SRC_ATOP);

				}

				String url = homeBtn.getTab_logo_selected_image();
				Bitmap bitmap = aq.getCachedImage(url);

				if (bitmap != null) {
					ImageView_tabImage.setImageBitmap(bitmap);
				} else {
					// The icon is downloaded with memory caching off and file caching on, targeted
					// to the view's current width (0 before layout).
					int width = aq.id(ImageView_tabImage).getImageView()
							.getWidth();

					aq.id(ImageView_tabImage).image(
							homeBtn.getTab_logo_selected_image(), false, true,
							width, -1, new BitmapAjaxCallback() {

								@Override
								protected void callback(String url,
										ImageView iv, Bitmap bm,
										AjaxStatus status) {
									// AQuery's default handling runs first, then the bitmap is set
									// again on the callback's view.
									super.callback(url, iv, bm, status);
									iv.setImageBitmap(bm);

								}

							});

				}
			}
		});

		listView.setAdapter(adapter);

		listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, final int pos, long id) {
				// A tap on the row that is already selected does nothing.
				if(selectedPos!=pos){
					
				CustomizeAdapter.Call call = (CustomizeAdapter.Call) v;
				// Assumes a fixed row shape: the Call's first child is a RelativeLayout with the
				// icon at index 0 and the title at index 1. This row is restyled at once, before
				// any rebind.
				final RelativeLayout view = (RelativeLayout) call
						.getChildAt(0);
				ImageView image = (ImageView) (view.getChildAt(0));
				TextView TextView_tabButtonTitle = (TextView) view
						.getChildAt(1);

				Utility.setBottomTextStyles(TextView_tabButtonTitle,
						bottomStyleData.getFont(),
						bottomStyleData.getSelectediconcolor(),
						bottomStyleData.getText_size());
				image.setColorFilter(Color.parseColor("#"
						+ bottomStyleData.getSelectediconcolor()),
						PorterDuff.Mode.SRC_ATOP);

				view.setSelected(true);

				// Sends the tab with arg1 2001, then stores the new index. invalidateViews
				// rebuilds the visible rows so the previous row loses its highlight, and the right
				// drawer button is clicked.
				Message msg = new Message();
				msg.arg1 = 2001;
				msg.obj = call.getData();
				((HolderActivity) context).mHandler.sendMessage(msg);

				selectedPos = pos;
				listView.invalidateViews();
				((HolderActivity) context).topbarLayout.getAppDrawerRight().performClick();
				}

			}

		};
		listView.setOnItemClickListener(listener);

		// The list is as wide as one row and pinned to the parent's right edge, and the rest of
		// the area shows the inflated layout's background colour.
		LayoutParams params = new RelativeLayout.LayoutParams(width,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		listView.setLayoutParams(params);

		spinnerView.setBackgroundColor(Color.parseColor("#"
				+ bottomStyleData.getBackground_color()));

	}

	/**
	 * Only stores the index, with no refresh, so the highlight changes at the next bind.
	 */
	public void setItemPosition(int pos) {
		selectedPos = pos;
	}

	@Override
	public void selectItemByApptabID(String ApptabID) {
	}

}
