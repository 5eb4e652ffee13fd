/*
 * Runs the login flow as one activity whose screens are children of a ViewFlipper, and each screen
 * calls back through setView to change the shown child and the heading. onCreate styles the top
 * bar from the application's HomeTopBar and registers this activity as listener of the four
 * screens. It then picks the first child: with the IS_EDIT_PROFILE extra and a logged-in user,
 * child 3 for a Facebook or Twitter login type and child 1 otherwise, else child 0. onBackPressed
 * walks back through the children. FacebookUtilities gets callbacks attached in onStart, detached
 * in onStop, and receives every activity result.
 */
package com.galnevel.storelogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;

public class LoginScreenManager  extends BaseFragmentActivity implements ISetView{
	LoginScreen loginScreen;
	ProfileScreen profileScreen;
	EditProfileScreen editProfileScreen;
	SocialProfilePageScreen socialProfilePageScreen;
	/**
	 * True only when the activity was opened with the IS_EDIT_PROFILE extra by a logged-in user;
	 * back navigation then finishes the activity instead of returning to child 0.
	 */
	private boolean IS_EDIT_PROFILE=false;
	private FacebookUtilities facebookUtilities;
	ViewFlipper viewflip;
	/**
	 * Static, so it is shared by every instance; each back press clears it.
	 */
	public static boolean IS_FB_CHECKIN = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Kept in a field so onStart, onStop and onActivityResult can route Facebook callbacks
	    // through the same object.
	    facebookUtilities = FacebookUtilities.getInstance(this);
        setContentView(R.layout.login_manager_layout);
		MyGalneVelApplication application = (MyGalneVelApplication) getApplicationContext();
		// The style comes from the holder activity held by the application, so that activity must
		// already exist. Its colours are stored without the leading hash, so "1A2B3C" is parsed as
		// "#1A2B3C".
		HomeTopBar topbar = application.get_holderActivity().homeTopBar;
		RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.topbar);
		TextView heading = (TextView) topbarLayout.findViewById(R.id.heading);
		heading.setText(getString(R.string.login));
		final ImageView customIV = (ImageView) findViewById(R.id.customIV);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		topbarLayout.setBackgroundColor(Color.parseColor("#" + topbar.getBackground_color()));
		Utility.setBottomTextStyles(heading, topbar.getFont(), topbar.getText_color(), topbar.getText_size());
	    icon.setColorFilter(Color.parseColor("#" + topbar.getText_color()), PorterDuff.Mode.SRC_ATOP);
        viewflip = (ViewFlipper) findViewById(R.id.viewflip);
        
        loginScreen = (LoginScreen) findViewById(R.id.login_screen);
        profileScreen = (ProfileScreen) findViewById(R.id.profile_screen);
        editProfileScreen = (EditProfileScreen) findViewById(R.id.editProfile_screen);
        socialProfilePageScreen=(SocialProfilePageScreen)findViewById(R.id.socialProfilePageScreen);
        // Each screen reports navigation back through setView on this activity.
        loginScreen.setViewListenor(this);
        profileScreen.setViewListenor(this);
        editProfileScreen.setViewListenor(this);
        socialProfilePageScreen.setViewListenor(this);
        if(getIntent().hasExtra("IS_EDIT_PROFILE")){
        	if(SocialManager.getInstance().isUserLoggedIn(this)){
        		IS_EDIT_PROFILE = true;
        		// A missing login type defaults to the empty string, which matches neither social
        		// type, so that user gets child 1.
        		String loginType =StorageManager.getInstance().getSharedPrefs(this).getString("PREFS_LOGIN_TYPE","");
        		if(loginType.equals(LoginType.FACEBOOK.toString())||loginType.equals(LoginType.TWITTER.toString())){
        		  viewflip.setDisplayedChild(3);
        		}
        		else{
        		  viewflip.setDisplayedChild(1);
        		}
        	}else{
        		viewflip.setDisplayedChild(0);
        	}
        	
        }else{
        	viewflip.setDisplayedChild(0);
        }
        // The top bar icon reuses onBackPressed, so it steps back exactly like the hardware back
        // key.
        icon.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				onBackPressed();		
			}
		});
        // With section images enabled, a non-empty image URL replaces the heading with an image;
        // failing that, a non-empty message replaces the heading text; if both are empty the login
        // heading stays.
        if(AppConstants.sIsShowSectionTopBarImageOnAllScreens){
        	if(!AppConstants.topBarMessageImg.equalsIgnoreCase("")){
	    		customIV.setVisibility(View.VISIBLE);
	    		heading.setVisibility(View.GONE);
	    		String imageURL = AppConstants.topBarMessageImg;
				AQuery aq = new AQuery(LoginScreenManager.this);
		    	// A bitmap already in the AQuery cache is shown at once, with no network request.
		    	Bitmap bitmap = aq.getCachedImage(imageURL);
		    	if (bitmap != null) {
		    		customIV.setImageBitmap(bitmap);
		    	} else {				    		
		    		int reqWidth = aq.id(customIV).getImageView().getWidth();
		    		// Loads with the memory cache off and the file cache on, sizing the image to
		    		// the view's current width.
		    		aq.id(customIV).image(imageURL, false, true, reqWidth, -1, new BitmapAjaxCallback() {	
		    			@Override
		    			protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {					
		    				super.callback(url, iv, bm, status);
		    				iv.setImageBitmap(bm);
		    			}				
		    		});
		    	}
	    	}else if(!AppConstants.topBarMessage.equalsIgnoreCase("")){
	    		heading.setText(AppConstants.topBarMessage);	    		
	    	}
	    	
    	}else{	    		
    		customIV.setVisibility(View.GONE);
    		heading.setVisibility(View.VISIBLE);
    	}
	}
	@Override
	public void onBackPressed() {
		IS_FB_CHECKIN = false;
		// Traced: from child 2 it steps to 1; from child 1 it finishes when opened for editing,
		// else steps to 0; from child 3 it finishes when editing, else jumps to 0; from child 0
		// the default back finishes the activity.
		if(viewflip.getDisplayedChild()>0){
			TextView heading = (TextView) findViewById(R.id.heading);
			heading.setText(getString(R.string.settings));
		   if(viewflip.getDisplayedChild()!=3){
			   if(((viewflip.getDisplayedChild()-1)==0)&&IS_EDIT_PROFILE){
		        super.onBackPressed();
			}else{
		       viewflip.setDisplayedChild(viewflip.getDisplayedChild()-1);
			}
		   }else{
			   if(IS_EDIT_PROFILE){
				   super.onBackPressed();
			   }else{
				   viewflip.setDisplayedChild(0);
			   }
		   }
		}else{
		super.onBackPressed();
		}
		// Runs after every branch, so the keyboard is hidden whether the activity steps back or
		// closes.
		Utility.hideKeyBoard(LoginScreenManager.this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Forces the status bar visible while this screen is shown; onStop sets fullscreen again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Paired with removeCallback in onStop, so Facebook callbacks are only attached while the
		// activity is started.
		facebookUtilities.addCallback();
	}
	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onStop();
		Utility.hideKeyBoard(LoginScreenManager.this);
		facebookUtilities.removeCallback();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookUtilities.onActivityResult(requestCode, resultCode, data);
		
	}
	/**
	 * Maps each child index to a heading: 0 gets settings, 1 and 3 get profile, 2 gets edit
	 * profile. Any other value changes neither the heading nor the shown child.
	 */
	@Override
	public void setView(int val) {
		TextView heading = (TextView) findViewById(R.id.heading);
		 switch(val){
	        
	        case 0:
	        	heading.setText(getString(R.string.settings));
	          viewflip.setDisplayedChild(val);
	          break;
	          
	        case 1:
	        	heading.setText(getString(R.string.profile));
	        	viewflip.setDisplayedChild(val);
	        	break;
	        	
	        case 3:
	        	heading.setText(getString(R.string.profile));
	        	viewflip.setDisplayedChild(val);
	        	break;
	        case 2:
	        	heading.setText(getString(R.string.edit_profile));
	        	viewflip.setDisplayedChild(val);
	        	
	    }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		}
}
