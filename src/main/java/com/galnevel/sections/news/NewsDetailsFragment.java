/*
 * Shows a single news item: a header image or a swipeable image pager, the title, the date, the
 * HTML body, a share button and an optional link button. The fragment arguments provide the news
 * item and the section's tab data. onCreate reads them, onCreateView inflates the layout, and
 * initUI builds everything from that layout and the host HolderActivity's theme and bar colours.
 * The inner pager adapter and the page-change listener share the dot-indicator layout held in a
 * field. The share and link buttons pass work to SocialManager and to the holder's message
 * handler.
 */
package com.galnevel.sections.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.sections.photos.GalleryFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;

import java.util.ArrayList;

@TargetApi(11)
public class NewsDetailsFragment extends BaseFragment{

	/**
	 * Bound to rootLayout in onCreateView, so aq.id lookups in initUI resolve only inside this
	 * screen's layout.
	 */
	AQuery aq;
	View rootLayout;
	HomeTabData homeTabData;
	NewsDataModel newsItem;
	/**
	 * Assigned only when the item carries an image list; the page and touch listeners read it
	 * later.
	 */
	private ViewPager ViewPager_topImage;
	/**
	 * Holds one dot per image; both the adapter constructor and onPageSelected add dots to it, so
	 * it must be found before the adapter is created.
	 */
	private LinearLayout pagerAdapterLinearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Read before the null check below, so this line needs arguments to be set.
		newsItem = (NewsDataModel) getArguments().getParcelable("DATA_BUNDLE_NEWS_DETAILS");
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			homeTabData = (HomeTabData)bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	/**
	 * Sets the holder's section background and title from homeTabData before inflating, so the
	 * HOME_TAB_DATA argument must be present.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		// Inflated with no parent, so layout params from the root tag are not applied against a
		// container.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.news_details_fragment, null,false);
		aq = new AQuery(rootLayout);
		// initUI needs both rootLayout and aq, so it runs only after the two are set.
		initUI();
		return rootLayout;
	}

	/**
	 * Fills every view from newsItem and the holder's theme, choosing between the image pager and
	 * the single header image, then wiring the share and link buttons.
	 */
	private void initUI() 
	{
		//Handling UI for the mail button
		ImageView n_mail_button = (ImageView) rootLayout.findViewById(R.id.n_mail_button);
		// Tints the mail icon white, whatever colour the drawable has.
		n_mail_button.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		LinearLayout news_share_layout = (LinearLayout)rootLayout.findViewById(R.id.news_share_layout);
		
		news_share_layout.setBackground(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6f, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		LinearLayout news_buy_tkt_layout = (LinearLayout)rootLayout.findViewById(R.id.news_buy_tkt_layout);
		news_buy_tkt_layout.setBackground(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6f, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		ProgressBar menu_image_ProgressBar = (ProgressBar)rootLayout.findViewById(R.id.menu_image_ProgressBar);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Screen width in pixels, used as the target width when downloading the single header
		// image.
		int reqWidth = display.getWidth();
		String imageURL = newsItem.getImg();
		RelativeLayout imageParentRL=(RelativeLayout) rootLayout.findViewById(R.id.imageParentRL);
		// A non-empty image list takes precedence: the single-image container is hidden and the
		// pager with its dots is shown instead.
		if(newsItem.getListOfImages()!=null && newsItem.getListOfImages().size()!=0)
		{
			imageParentRL.setVisibility(View.GONE);
			ViewPager_topImage=(ViewPager)rootLayout.findViewById(R.id.ViewPager_topImage);
			ViewPager_topImage.setVisibility(View.VISIBLE);
			ViewPager_topImage.setBackgroundColor(Color.TRANSPARENT);
			pagerAdapterLinearLayout=(LinearLayout)rootLayout.findViewById(R.id.pagerAdapter);
			pagerAdapterLinearLayout.setVisibility(View.VISIBLE);
			
			ViewPager_topImage.setAdapter(new NewsTopImageAdapter(newsItem.getListOfImages()));
			// The dot row is rebuilt from scratch on each page change, so the filled dot follows
			// the selected page.
			ViewPager_topImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					pagerAdapterLinearLayout.removeAllViews();
					for (int j = 0; j < newsItem.getListOfImages().size(); j++){
						ImageView img1 = new ImageView(getActivity());
						// Each dot is 10dp square with a 4dp right margin, converted to pixels for
						// the current screen density.
						LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
								(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 
								(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
						firstImageParams.rightMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
						img1.setLayoutParams(firstImageParams);
						// Unselected dots use the bottom bar's icon colour, and the selected one
						// uses its selected-icon colour; both are hex strings without the leading
						// #.
						if(position!=j){
							img1.setImageResource(R.drawable.empty_circle);
							img1.setColorFilter(Color.parseColor("#"+((HolderActivity) getActivity()).bottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);
						}else{
							img1.setImageResource(R.drawable.filled_circle);
							img1.setColorFilter(Color.parseColor("#"+((HolderActivity) getActivity()).bottomBar.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
						}
						pagerAdapterLinearLayout.addView(img1);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// Keeps the enclosing scroll container from taking over a horizontal swipe
					// while the pager moves.
					ViewPager_topImage.getParent().requestDisallowInterceptTouchEvent(true);
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			ViewPager_topImage.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returns false, so the pager still handles the touch itself after asking its
					// parent not to intercept.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
		}
		else
		{
			imageParentRL.setVisibility(View.VISIBLE);
			imageParentRL.setBackgroundColor(Color.TRANSPARENT);

			// Shows the header only when the URL is present, non-empty and not the literal text
			// "null"; otherwise the image area is hidden.
			if(imageURL !=null && imageURL!=null && !imageURL.equalsIgnoreCase("") && !imageURL.equalsIgnoreCase("null"))
			{
				// A bitmap already in the AQuery cache is shown at once, with no download.
				Bitmap defaultImageBitmap = aq.getCachedImage(imageURL);
				if (defaultImageBitmap != null) 
				{
					aq.id(R.id.ImageView_newsHeaderImage).image(defaultImageBitmap, Float.MAX_VALUE);

					menu_image_ProgressBar.setVisibility(View.GONE);
				} else 
				{
					// Otherwise the image is fetched with the file cache but not the memory cache,
					// scaled to the screen width.
					aq.id(R.id.ImageView_newsHeaderImage).image(imageURL,false,true,reqWidth, -1, null, -1, Float.MAX_VALUE);
					menu_image_ProgressBar.setVisibility(View.GONE);
				}
				ImageView ImageView_newsHeaderImage = (ImageView) rootLayout.findViewById(R.id.ImageView_newsHeaderImage);
				// Tapping the header starts PhotoViewerFragment as an activity, with the whole
				// news item and its title, and a fade transition.
				ImageView_newsHeaderImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) 
					{
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", newsItem);
						bundle.putString("heading", newsItem.getTitle());
						intent.putExtras(bundle);
						intent.setClass(getActivity(), PhotoViewerFragment.class);
						startActivity(intent);
						getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				});
			}
			else
			{
				imageParentRL.setVisibility(View.GONE);
				menu_image_ProgressBar.setVisibility(View.GONE);
			}
		}
		//Handling UI for the News Title
		TextView title = (TextView) rootLayout.findViewById(R.id.TextView_newsTitle);
		title.setText(newsItem.getTitle());

		//Handling UI for News Start Date
		TextView startDT = (TextView) rootLayout.findViewById(R.id.TextView_newsStartDate);
		// The date is reformatted to a pattern such as "Mar 05,2014", after a localized prefix and
		// a tab.
		startDT.setText(getResources().getString(R.string.news_start_date_suffix) + "\t" + Utility.convertDate(newsItem.getDate(), "MMM dd,yyyy"));
		title.setTextColor(Color.parseColor("#"+((HolderActivity)getActivity()).sectionTheme.getDetail_text_color()));
		// Prefixing "80" makes the date the theme's text colour at partial alpha, so it reads
		// dimmer than the title.
		startDT.setTextColor(Color.parseColor("#80"+((HolderActivity)getActivity()).sectionTheme.getDetail_text_color()));
		// Theme transparency arrives as a string fraction and becomes a percentage capped at 99,
		// e.g. "0.5" becomes 50 and "1.0" becomes 99.
		float transp = Float.parseFloat(((HolderActivity)getActivity()).sectionTheme.getTransparency()) * 100;
		if(transp > 99)	{
			transp = 99;
		}
		RelativeLayout layout = (RelativeLayout) rootLayout.findViewById(R.id.scrollView1);
		WebView details = (WebView) rootLayout.findViewById(R.id.WebView_newsDetails);
		details.setVerticalScrollBarEnabled(false);
		// Consuming every touch leaves the WebView inert, so scrolling is done by the surrounding
		// ScrollView and the scroll bar is hidden.
		details.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Two-digit alpha prefix for the background colour
		String transparency = "" + ((transp<10) ? ("0"+(int) transp): (int)transp);
		if(transparency.length() > 2)
		{
			transparency = transparency.substring(0, 1);
		}
		else if(transparency.length() == 1)
		{
			transparency = transparency + "0";
		}	
		// The viewport tag fixes the scale and blocks zoom, and the style forces white body text
		// before the item's raw HTML.
		String text = "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; minimum-scale=1.0; user-scalable=0;\" />" +
		"<style type=\"text/css\">body{color: #ffffff;}</style>" + newsItem.getContent();

		// Loaded with no base URL, so relative links in the content have nothing to resolve
		// against.
		details.loadDataWithBaseURL(null, text, "text/html", null, null);

		// A transparent WebView lets the news_sub_bg colour set below show through.
		details.setBackgroundColor(0);

		LinearLayout news_sub_bg = (LinearLayout) rootLayout.findViewById(R.id.news_sub_bg);
		news_sub_bg.setBackgroundColor(Color.parseColor("#"+transparency+((HolderActivity)getActivity()).sectionTheme.getDetail_background_color()));

		news_share_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onNewsShareButtonClicked();
				
			}
		});
		// The link button and its divider appear only when the item has a URL that is non-empty
		// and not the text "null".
		if(newsItem.getUrl() == null || newsItem.getUrl().equals("") || newsItem.getUrl().equalsIgnoreCase("null"))
		{
			news_buy_tkt_layout.setVisibility(View.GONE);
			rootLayout.findViewById(R.id.verticalLine).setVisibility(View.GONE);
		}
		else
		{
			rootLayout.findViewById(R.id.verticalLine).setVisibility(View.VISIBLE);
			news_buy_tkt_layout.setVisibility(View.VISIBLE);
			news_buy_tkt_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onNewsUrlButtonClicked();
					
				}
			});
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Brought back to the top on each resume, so returning to the screen starts at the header.
		ScrollView scroll=(ScrollView)rootLayout.findViewById(R.id.scrollBarNewsDetails);
		scroll.fullScroll(ScrollView.FOCUS_UP);
	}


	/**
	 * Does not open the browser itself: it posts a Message whose arg1 is 2002 and whose bundle
	 * names WebBrowserFragment and the item URL. The holder's mHandler acts on it.
	 */
	public void onNewsUrlButtonClicked()
	{
		Message msg = new Message();
		msg.arg1 = 2002;
		Bundle bundle = new Bundle();
		bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
		bundle.putString("DATA_BUNDLE_WEB_URL", newsItem.getUrl());
		msg.obj = bundle;
		HolderActivity temp = ((HolderActivity) getActivity());
		temp.mHandler.sendMessage(msg);
	}

	public void onNewsShareButtonClicked()
	{
		// The subject uses the top bar's title at the moment of sharing, not the item title.
		String subject = ((HolderActivity) getActivity()).topbarLayout.getTitle() + " shared from " + AppConstants.APP_NAME+" app";
		// Html.fromHtml strips the markup, so the shared text is the title, blank lines, then the
		// plain body.
		String content = newsItem.getTitle()+"\n\n\n"+Html.fromHtml(newsItem.getContent());
		SocialManager socialManager = SocialManager.getInstance();
		// The shared link joins a fixed base address, AppConstants.NEWS_MENU and the item id.
		socialManager.shareContent(getActivity(), null, subject, content, false, "http://api.newsapp.example" + AppConstants.NEWS_MENU + newsItem.getId(),0);
	}

	/**
	 * Pager adapter showing the news images at the top of the details screen.
	 */
	private class NewsTopImageAdapter extends PagerAdapter{

		/**
		 * Kept by reference; getCount and the click handler read from it, and the gallery receives
		 * the whole list.
		 */
		ArrayList<NewsPhotoDataModel> imageList;
		public NewsTopImageAdapter(ArrayList<NewsPhotoDataModel> imageList) 
		{
			this.imageList=imageList;
			// The initial dots are added only for two or more images, with the first one filled to
			// match page 0; a single image shows no indicator.
			if(this.imageList.size()>1){
				for (int j = 0; j < this.imageList.size(); j++){
					ImageView img1 = new ImageView(getActivity());
					LinearLayout.LayoutParams firstImageParams = new LinearLayout.LayoutParams(
							(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 
							(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
					firstImageParams.rightMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
					img1.setLayoutParams(firstImageParams);
					if(j>0){
						img1.setImageResource(R.drawable.empty_circle);
						img1.setColorFilter(Color.parseColor("#"+((HolderActivity) getActivity()).bottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);
					}else{
						img1.setImageResource(R.drawable.filled_circle);
						img1.setColorFilter(Color.parseColor("#"+((HolderActivity) getActivity()).bottomBar.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
					}
					pagerAdapterLinearLayout.addView(img1);
				}
			}
		}


		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page gets its own AQuery bound to the activity rather than to rootLayout.
			AQuery aq=new AQuery(getActivity());
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.menu_item_details_top_image_gallery_item, null);
			RelativeLayout parentImageRL=(RelativeLayout) view.findViewById(R.id.parentImageRL);
			parentImageRL.setBackgroundColor(Color.TRANSPARENT);
			ImageView imageView=(ImageView) view.findViewById(R.id.ImageView_galleryImageView);
			final ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.ProgressBar_galleryImageLoader);
			String imageUrl=imageList.get(position).getLargeImage();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			// "noimage" is a sentinel URL: the page container is hidden and the placeholder
			// drawable is loaded instead.
			if(imageUrl.equalsIgnoreCase("noimage"))
			{
				parentImageRL.setVisibility(View.GONE);

				aq.id(imageView).progress(progressBar).image("", false, true, 0, R.drawable.noimage, null, -1,0f);
			}
			else
			{
				// A cached bitmap is set directly and the spinner hidden; otherwise the large
				// image is downloaded at screen width, falling back to the noimage drawable.
				Bitmap cachedImageBitmap=aq.getCachedImage(imageUrl);
				if(cachedImageBitmap!=null){
					imageView.setImageBitmap(cachedImageBitmap);
					progressBar.setVisibility(View.GONE);

				}else{
					progressBar.setVisibility(View.VISIBLE);
					aq.id(imageView).progress(progressBar).image(imageUrl,false,true,w,R.drawable.noimage,new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							// After a download, the bitmap is set by hand and notifyDataSetChanged
							// is called, which with getItemPosition below rebuilds the pages.
							progressBar.setVisibility(View.GONE);
							iv.setImageBitmap(bm);
							notifyDataSetChanged();
						}
					});		
				}

			}

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Opens the gallery at the tapped page, passing the full photo list, the
					// position and the tab data with its name as heading.
					bundle.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST",imageList);
					bundle.putInt("POSITION",position);
					bundle.putParcelable("HOME_TAB_DATA",homeTabData);
					bundle.putString("heading", homeTabData.getTab_custom_name());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), GalleryFragment.class);
					startActivity(intent);
				}
			});
			// The page is added at index 0 of the container and returned as its own key for
			// isViewFromObject.
			container.addView(view,0);
			return view;
		}

		/** Returning POSITION_NONE makes the pager recreate its pages on notifyDataSetChanged. */
		@Override
		public int getItemPosition(Object object) 
		{
			return POSITION_NONE;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// A page matches its key only when it is the same view returned by instantiateItem.
			return view ==obj;
		}
		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the current page is not restored by the adapter.
			return null;
		}
	}
}
