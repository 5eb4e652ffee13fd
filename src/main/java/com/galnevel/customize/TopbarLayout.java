/*
 * Custom top bar view that inflates its layout into itself and exposes the title, header image,
 * back buttons, drawer icons, a right-side container and a progress spinner. setTopBarStyle stores
 * a HomeTopBar and applies its font and colours. addNewTopRightButton later reads that stored
 * style, so it must run after setTopBarStyle. The plain back button goes through this class's
 * onClick, while the catalogue back button has its own listener that calls
 * Utility.clearToCatalogueSubsectionMenu.
 */
package com.galnevel.customize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.Utility;

public class TopbarLayout extends RelativeLayout implements View.OnClickListener{
	private TextView titleTV ;
	private RelativeLayout topbar;
	private ImageView backButton, appDrawer,appDrawerRight,topBarImage,cataLogueBackButton;
	private ProgressBar progressBar;

	private RelativeLayout rightRelativeLayout;

	/**
	 * Kept for the click handlers. setCataloguBackButtonVisibility casts it to HolderActivity, so
	 * that method needs the view to be created with that activity as its context.
	 */
	Context _context;
	/**
	 * Null until setTopBarStyle is called, and addNewTopRightButton reads it.
	 */
	private HomeTopBar homeTopBar;


	public TopbarLayout(Context context) {
		super(context);
		_context = context;
		initTopbar(context);
	}

	public TopbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		initTopbar(context);
	}

	private void initTopbar(Context context) {

		// Passing this as the root attaches the inflated layout as children of this view, so the
		// lookups below search those children.
		View view = LayoutInflater.from(context).inflate(R.layout.top_bar_layout, this);
		topbar = (RelativeLayout) view.findViewById(R.id.topbar);
		titleTV = (TextView) view.findViewById(R.id.titleTV);
		
		backButton = (ImageView) view.findViewById(R.id.leftImageView);
		cataLogueBackButton=(ImageView)view.findViewById(R.id.cat_back_button);
		appDrawer = (ImageView) view.findViewById(R.id.appDrawer);
		appDrawerRight = (ImageView) view.findViewById(R.id.appDrawerRight);
		
		topBarImage=(ImageView) view.findViewById(R.id.customIV);
		rightRelativeLayout = (RelativeLayout) view.findViewById(R.id.rightRelativeLayout);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		progressBar.setVisibility(GONE);
		
		cataLogueBackButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Utility.clearToCatalogueSubsectionMenu(_context);
				
			}});
		backButton.setOnClickListener(this);

	}

	public void setTopBarStyle(HomeTopBar homeTopBar){
		this.homeTopBar = homeTopBar;
		Utility.setBottomTextStyles(titleTV,homeTopBar.getFont(),homeTopBar.getText_color(),homeTopBar.getText_size());
		// Both back icons are tinted with the text colour. parseColor expects stored hex digits
		// without the hash, for example FF0000 becomes #FF0000, and a malformed value throws
		// IllegalArgumentException.
		backButton.setColorFilter(Color.parseColor("#"+homeTopBar.getText_color()),PorterDuff.Mode.SRC_ATOP);
		cataLogueBackButton.setColorFilter(Color.parseColor("#"+homeTopBar.getText_color()),PorterDuff.Mode.SRC_ATOP);
		topbar.setBackgroundColor(Color.parseColor("#"+homeTopBar.getBackground_color()));
	}

	public HomeTopBar getHomeTopBar() {
		return homeTopBar;
	}
	public void setTitle(String title){
		titleTV.setText(title);
		
	}
	public String getTitle(){
		return titleTV.getText().toString();
	}

	public void SetCustomize(boolean showBackButton, HomeTabData homeTabData, View rightBoject){
		
	}
	
	public void addTopRightButton(View rightBoject)
	{
		// Appends to whatever the right container already holds, whereas addNewTopRightButton
		// clears it first.
		rightRelativeLayout.setVisibility(VISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, rightBoject.getId());
		rightRelativeLayout.addView(rightBoject,params);
	}

	public void addNewTopRightButton(ImageView profile)
	{
		// Uses the stored text colour, so homeTopBar must already be set, and every earlier child
		// of the right container is removed before the icon is added.
		profile.setColorFilter(Color.parseColor("#"+homeTopBar.getText_color()),PorterDuff.Mode.SRC_ATOP);
		rightRelativeLayout.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, profile.getId());
		rightRelativeLayout.addView(profile,params);
	}

	public ImageView getBackButton() {
		return backButton;
	}

	public ImageView getAppDrawer() {
		return appDrawer;
	}
	public ImageView getAppDrawerRight() {
		return appDrawerRight;
	}

	public ImageView getTopBarImg(){
		return topBarImage;
	}
	/**
	 * Image and title are mutually exclusive: each of these two methods shows one and removes the
	 * other from layout.
	 */
	public void showTopBarImage(){
		topBarImage.setVisibility(VISIBLE);
		titleTV.setVisibility(GONE);

		}
	public void showTopBarTitle(){
		titleTV.setVisibility(VISIBLE);
		topBarImage.setVisibility(GONE);

		}
	public TextView getTitleTV() {
		return titleTV;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the plain back button is registered here, and it goes back through the holder
		// activity kept by the application rather than through _context.
		case R.id.leftImageView:
			MyGalneVelApplication  app =(MyGalneVelApplication) _context.getApplicationContext();
			app.get_holderActivity().onBackPressed();
			break;

		default:
			break;
		}
	}

	

	public void addTopRightProgress(){
		rightRelativeLayout.setVisibility(VISIBLE);
		progressBar.setVisibility(VISIBLE);
		
	}
	public void dissmissProgress(){
		if(progressBar!=null)
		progressBar.setVisibility(GONE);
	}
	public void setCataloguBackButtonVisibility(boolean visibilty)
	{
		MobAppSettingDataModel mobAppSettingDataModel = JSONParsingData.getInstance().getMobappAppSettingDataModel(_context);
		// When the app settings turn the top section button off, nothing changes and the catalogue
		// button keeps its current visibility.
		if(mobAppSettingDataModel.isTopSectionButton())
		{
			if(visibilty)
			{
				// Fetches the tab data for 18, builds a centre-cropped URL from its logo with 72
				// and 46, and lets AQuery load it with memory and file caching on.
				HomeTabData catlogueTabdata=((HolderActivity) _context).getHomeTabData(18);
				String imageURL = Utility.getCenterCropLeftSliderImageURL(catlogueTabdata.getTab_logo_selected_image(), 72, 46);
				AQuery	ag=new AQuery(_context);
				ag.id(cataLogueBackButton).image(imageURL, true, true);
				cataLogueBackButton.setVisibility(View.VISIBLE);
			}
			else
				cataLogueBackButton.setVisibility(View.GONE);
		}
		
	}	
	public void hideBackButton(){
		backButton.setVisibility(View.GONE);
	}
	
	public void showBackButton(){
		backButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Both methods toggle the whole right container, so any buttons added to it are hidden or
	 * shown together.
	 */
	public void hideLoginButton(){
		rightRelativeLayout.setVisibility(View.GONE);
	}
	
	public void showLoginButton(){
		rightRelativeLayout.setVisibility(View.VISIBLE);
	}
	
}
