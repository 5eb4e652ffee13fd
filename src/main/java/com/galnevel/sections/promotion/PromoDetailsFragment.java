/*
 * Shows one promotion's details inside a HolderActivity section. onCreate reads the promotion and
 * the home tab from the fragment arguments. onCreateView then styles the section's top bar and
 * background, inflates the layout and hands off to initUI, which fills in the header image, title,
 * HTML body and buttons. The header image is fetched through AQuery, and its final request URL is
 * kept in a field so the share listener can later find the same file in AQuery's cache. The buy
 * button does not navigate itself; it forwards the promotion URL to the host activity's handler as
 * a message.
 */
package com.galnevel.sections.promotion;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;

import java.io.File;

public class PromoDetailsFragment extends BaseFragment {

	private PromotionDataModel mPromoData;
	/**
	 * Holds the URL the header image is requested under, which is the resized thumbnail URL when
	 * an image exists, so sharing can look up the matching cached file.
	 */
	private String mHeaderImageURL;
	
	View rootLayout;
	AQuery aq;
	/**
	 * Supplies the section id used for the background and the tab name shown as the top bar title.
	 */
	HomeTabData homeTabData ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The promotion is read under this key, and initUI and both click listeners use mPromoData
		// directly.
		this.mPromoData = getArguments().getParcelable("DATA_BUNDLE_PROMOS_DETAILS");
		Bundle bundle = getArguments();
		if(bundle!=null)
		{
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
		aq=new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Set background image and top bar title
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		
		// rootLayout must be assigned before initUI runs, because initUI finds every view through
		// it.
		rootLayout = this.getLayoutInflater(savedInstanceState).inflate(R.layout.promo_details_fragment, null,false);
		initUI();
		return rootLayout;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initUI(){
		
		// Mail Button
		ImageView n_mail_button = (ImageView) rootLayout.findViewById(R.id.n_mail_button);
		n_mail_button.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		
		// Promo Share Button
		LinearLayout promo_share_layout = (LinearLayout) rootLayout.findViewById(R.id.promo_share_layout);
		promo_share_layout.setBackground(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		
		// Promo Buy Button
		LinearLayout promo_buy_tkt_layout = (LinearLayout)rootLayout.findViewById(R.id.promo_buy_tkt_layout);
		promo_buy_tkt_layout.setBackground(Utility.getLightGradientDrawableWithStateListWithoutRoundCorners(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 1));
		
		// Promotion Header Image
		final ImageView ImageView_promoHeaderImage  = (ImageView)rootLayout.findViewById(R.id.ImageView_promoHeaderImage);
		final ProgressBar menu_image_ProgressBar = (ProgressBar)rootLayout.findViewById(R.id.menu_image_ProgressBar);

                String imageURL = mPromoData.getImg();
                mHeaderImageURL = imageURL;

		// An empty value or the literal text "null", in any case, counts as no image, and the else
		// branch hides the whole image container instead.
		if(!imageURL.equalsIgnoreCase("") && !imageURL.equalsIgnoreCase("null")){
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;

                        // The requested thumbnail is the screen width by half that height; for
                        // example, a width of 1080 px asks for 1080 x 540.
                        imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, w, (int) ((float)w * 0.5f));
                        mHeaderImageURL = imageURL;

                        // An in-memory hit is shown at once and the progress bar is hidden;
                        // otherwise the image is downloaded with the progress bar attached.
                        Bitmap bitmap = aq.getCachedImage(imageURL);
                        if(bitmap != null){
                                aq.id(ImageView_promoHeaderImage).image(bitmap);
                                menu_image_ProgressBar.setVisibility(View.GONE);
                        }
                        else {
                                // Memory caching is off and file caching is on, which lets
                                // getCachedFile in the share listener find the image. The bitmap
                                // is scaled to width w, and the callback hides the bar only after
                                // the superclass has applied the image.
                                aq.id(ImageView_promoHeaderImage).progress(menu_image_ProgressBar).image(imageURL, false, true, w, -1, new BitmapAjaxCallback() {
                                        @Override
                                        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                                super.callback(url, iv, bm, status);
                                                menu_image_ProgressBar.setVisibility(View.GONE);
                                        }
                                });
                        }

			// Tapping the header starts an intent targeting PhotoViewerFragment, passing the
			// promotion and its title under the keys the viewer reads.
			ImageView_promoHeaderImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", mPromoData);
					bundle.putString("heading", mPromoData.getTitle());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), PhotoViewerFragment.class);
					startActivity(intent);
				}
			});
		}
		else{
			RelativeLayout imageParentRL = (RelativeLayout) rootLayout.findViewById(R.id.imageParentRL);
			menu_image_ProgressBar.setVisibility(View.GONE);
			imageParentRL.setVisibility(View.GONE);
		}
		
		// Promo Title
                TextView TextView_promoTitle = (TextView)rootLayout.findViewById(R.id.TextView_promoTitle);
                TextView_promoTitle.setText(this.mPromoData.getTitle());
		
		// Promo Details
                WebView TextView_promoDetails = (WebView)rootLayout.findViewById(R.id.TextView_promoDetails);
                String data = this.mPromoData.getContent();
                // The content is wrapped in a body with white text and a transparent background so
                // it reads over the section background image.
                data = "<html><body style=\"background-color: transparent; text-color: white;color: #ffffff\">" + data + "</body></html>";
                TextView_promoDetails.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Software rendering is paired with the transparent background colour set
                    // below so the WebView does not paint an opaque backdrop.
                    TextView_promoDetails.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                TextView_promoDetails.setBackgroundColor(Color.TRANSPARENT);

		
		promo_share_layout.setOnClickListener(onPromoShareButtonClicked);
		
                //If Buy Ticket button redirects to nowhere than don't show the button
                if(mPromoData.getUrl() == null || mPromoData.getUrl().equals("") || mPromoData.getUrl().equalsIgnoreCase("null"))
                {
                    promo_buy_tkt_layout.setVisibility(View.GONE);
                    rootLayout.findViewById(R.id.verticalLine).setVisibility(View.GONE);
                }
                else
                {
                    // Visibility is set explicitly in both branches so the divider line always
                    // matches the buy button.
                    rootLayout.findViewById(R.id.verticalLine).setVisibility(View.VISIBLE);
                    promo_buy_tkt_layout.setVisibility(View.VISIBLE);
                    promo_buy_tkt_layout.setOnClickListener(onPromoUrlButtonClicked);

                }

                
	}
	
	/**
	 * Shares the promotion as plain text, attaching the cached header image file when one exists.
	 */
	private View.OnClickListener onPromoShareButtonClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cache is looked up by the same URL the header image was downloaded under, and
			// srcFile is null when nothing is stored under it.
			File srcFile = aq.getCachedFile(mHeaderImageURL);
			String subject = ((HolderActivity) getActivity()).topbarLayout.getTitle() + " shared from " + AppConstants.APP_NAME+ " app";
			// Title and HTML content are joined with CRLF, then Html.fromHtml reduces the markup
			// to plain text for the share body.
			String content = mPromoData.getTitle() + "\r\n" +mPromoData.getContent();
			// The share link is a fixed host followed by the promotion menu path and the promotion
			// id.
			SocialManager.getInstance().shareContent(getActivity(), srcFile, subject, Html.fromHtml(content).toString(),false,"http://api.appmaker.example" + AppConstants.PROMOTION_MENU + mPromoData.getId(),0);
		}
	};
	
	private View.OnClickListener onPromoUrlButtonClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message msg = new Message();
			// The message carries code 2002 and a bundle naming WebBrowserFragment along with the
			// promotion URL; HolderActivity's handler acts on it.
			msg.arg1 = 2002;
											
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
			bundle.putString("DATA_BUNDLE_WEB_URL", mPromoData.getUrl());
						
			msg.obj = bundle;
			((HolderActivity)getActivity()).mHandler.sendMessage(msg);
		}
	};
}
