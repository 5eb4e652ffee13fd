/*
 * Hosts the store login flow in one activity whose ViewFlipper holds the login, forgot-password,
 * registration, enter-code and create-pin screens. Each screen gets this activity as its ISetView
 * listener and calls setView to move between them, and setView updates the heading and passes data
 * to the next screen from the forgot-password screen or from shared preferences. Facebook sign-in
 * runs through a UiLifecycleHelper, which is forwarded the lifecycle and activity-result calls.
 * When the session reaches OPENED, performPublish settles publish permission, and a "me" request
 * then fetches the profile that the login screen's callRegisterOnCMS registers. Intent extras can
 * ask for a direct Facebook login, a starting screen for profile editing, or a prompt naming the
 * screen that asked for login.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.galnevel.client.BaseFragmentActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 *<b>Purpose :</b> The Store Login Screen of the App. It contains a ViewFlipper which holds the
 *login, forgot password, registration, enter code and create pin views. setView() switches
 *between them and updates the heading.
 *<p>
 *Facebook login is handled through a UiLifecycleHelper session callback; once the session is
 *opened the user is registered on the CMS with the Facebook profile data.
 */
public class StoreLogin extends BaseFragmentActivity implements ISetView {
	/**
	 * Profile from the last completed "me" request; the OPENED_TOKEN_UPDATED branch reads it again
	 * to register once more.
	 */
	GraphUser user;
	StoreLoginScreen loginScreen;
	CreatePinScreen createpin_screen;
	RegistrationScreen registrationscreen;
	EnterCodeScreen entercodescreen;
	ForgetPassWord forgetpassscreen;
	ViewFlipper viewflip;
	/**
	 * True when the intent carried SCREEN_NO; then Back on a child screen closes the activity
	 * instead of returning to the login view.
	 */
	boolean isCalledFromEditProfile;
	/**
	 * Static reference to the live instance; onDestroy clears it only while it still points at
	 * that instance, so a newer instance keeps its own.
	 */
	static Activity _context;
	public UiLifecycleHelper uiHelper;
	/**
	 * Taken from the IS_DIRECT_LOGIN extra and reset to false once onCreate has acted on it.
	 */
	boolean isDirectLogin = false;

	private final String PENDING_ACTION_BUNDLE_KEY =
			"com.facebook.samples.hellofacebook:PendingAction";
	

	 /**
	  * Runs the callback at once if the active session already holds both publish permissions.
	  * Otherwise, for an open session, it requests publish_actions and decides in the permission
	  * callback. With no active session, or a session that is neither open nor permitted, nothing
	  * runs.
	  */
	 public void performPublish(IPerformPublish publishCallback, final Activity activity) {
		  Session session = Session.getActiveSession();
		
		  if (session != null){
			  
			   // Check for publish permissions    
			   if (hasPublishPermission()) {
			     	publishCallback.performPublishCallback();
			   } else if (session.isOpened()) { 
			     	// We need to get new permissions, then complete the action when we get called back.
			     	ArrayList<String> permission = new ArrayList<String>();
			     	permission.add("publish_actions");
			    	    
			     	Session.NewPermissionsRequest newPermissionsRequest = new Session
			         .NewPermissionsRequest(activity, permission);
			     	newPermissionsRequest.setCallback(new Session.StatusCallback()
			     	{
			     		
			     		
						@Override
						public void call(Session session, SessionState state, Exception exception) {
							
							// After the permission request, a user that SocialManager reports as
							// logged in ends the given activity with RESULT_OK and an empty
							// intent; only otherwise does the publish callback run.
							if(SocialManager.getInstance().isUserLoggedIn(activity)){
								Intent resultIntent = new Intent();
								activity.setResult(Activity.RESULT_OK, resultIntent);
								activity.finish();
							    
							}else{
							 publishCallback.performPublishCallback();
							}
							
						}
			         
			     	});
			     	session.requestNewPublishPermissions(newPermissionsRequest);
			   }
		  }
	 }
	  
  	/**
  	 * Needs both publish_actions and publish_stream in the active session's permission list;
  	 * either one alone, or no active session, gives false.
  	 */
  	public static boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		if (session == null) {
			return false;
		}
		
		System.out.println(session.getPermissions());
		
		@SuppressWarnings("unused")
		boolean publish_actions = session.getPermissions().contains("publish_actions");	
		@SuppressWarnings("unused")
		boolean publish_stream = session.getPermissions().contains("publish_stream");
		
		return session != null && session.getPermissions().contains("publish_actions") && session.getPermissions().contains("publish_stream");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The helper is created first so the session callback is registered and the session can be
		// restored from savedInstanceState.
		uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);
        
		_context = this;
		if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
        }
		setContentView(R.layout.store_main_login);
		MyGalneVelApplication application = (MyGalneVelApplication)getApplicationContext();
		// Styling reads the HomeTopBar held by the application's holder activity. Its colours are
		// hex strings without '#', so '#' is prefixed before Color.parseColor, e.g. "FF0000"
		// becomes "#FF0000".
		HomeTopBar topbar = application.get_holderActivity().homeTopBar;
		RelativeLayout topbarLayout = (RelativeLayout)findViewById(R.id.topbar);
		TextView heading = (TextView) findViewById(R.id.heading);
		ImageView customIV = (ImageView)findViewById(R.id.customIV);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		
		// Item Style start
		topbarLayout.setBackgroundColor(Color.parseColor("#"+topbar.getBackground_color()));
		Utility.setBottomTextStyles(heading, topbar.getFont(), topbar.getText_color(), topbar.getText_size());
		icon.setColorFilter(Color.parseColor("#" + topbar.getText_color()),android.graphics.PorterDuff.Mode.SRC_ATOP);
		// Item Style end
		
		viewflip = (ViewFlipper) findViewById(R.id.viewflip);
		loginScreen = (StoreLoginScreen) findViewById(R.id.login_screen);
		forgetpassscreen = (ForgetPassWord) findViewById(R.id.forgetpass_screen);
		registrationscreen = (RegistrationScreen) findViewById(R.id.registration_screen);
		entercodescreen = (EnterCodeScreen) findViewById(R.id.entercode_screen);
		createpin_screen = (CreatePinScreen) findViewById(R.id.createpin_screen);
		
		if( getIntent().getBooleanExtra("IS_DIRECT_LOGIN", false) ){
			isDirectLogin = getIntent().getBooleanExtra("IS_DIRECT_LOGIN", false);
		}
		
		// A direct login hides the flipper and top bar and clicks the login screen's Facebook
		// button when no session is open, so only the Facebook flow is seen; offline, the normal
		// login view stays.
		if(isDirectLogin && Utility.isOnline(_context)){
			viewflip.setVisibility(View.INVISIBLE);
			topbarLayout.setVisibility(View.INVISIBLE);
			
			if ((Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) 
					 ) {
				   loginScreen.Button_fbLogin.performClick();	
			} 
			
			isDirectLogin = false;
		}
		loginScreen.setViewListenor(this);
		registrationscreen.setViewListenor(this);
		entercodescreen.setViewListenor(this);
		forgetpassscreen.setViewListenor(this);
		createpin_screen.setViewListenor(this);
		// SCREEN_NO opens that child directly and gives the enter-code screen FAN_ID, CODE and
		// either PHONE or EMAIL. When PHONE is present, EMAIL is not read and stays empty. Without
		// SCREEN_NO, the login view at index 0 is shown.
		if(getIntent().hasExtra("SCREEN_NO")){
			isCalledFromEditProfile = true;
			String fanId = getIntent().getExtras().getString("FAN_ID");
			String email = "";
			String phone = "";
			if(getIntent().getExtras().containsKey("PHONE")){
				phone = getIntent().getExtras().getString("PHONE");
			} else {
				email = getIntent().getExtras().getString("EMAIL");
			}
			String code = getIntent().getExtras().getString("CODE");
			entercodescreen.setDataForEditProfile(fanId, email, phone, code);
			viewflip.setDisplayedChild(getIntent().getExtras().getInt("SCREEN_NO"));
		}else {
			isCalledFromEditProfile=false;
			viewflip.setDisplayedChild(0);
		}
		
		// FROM_SCREEN is text appended to the login prompt; OK keeps the user here and Cancel
		// closes the activity.
		if(getIntent().hasExtra("FROM_SCREEN")){
			
			new AlertDialog.Builder(this).setTitle(AppConstants.APP_NAME)
				.setMessage(getString(R.string.please_register_or_login)+" "+
				    getIntent().getExtras().getString("FROM_SCREEN"))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			    {    
				    public void onClick(DialogInterface dialog, int which) { 
						dialog.dismiss();
				    } 
			    })
			    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			    {
			        public void onClick(DialogInterface dialog, int which) { 
			        	StoreLogin.this.finish();
	    	            dialog.dismiss();
			        }
			    })
				.show();
		}
		
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// With the all-screens flag on, a non-empty image URL replaces the heading with an image,
		// taken from the AQuery cache when present and otherwise downloaded. With no image, a
		// non-empty message replaces the heading text.
		if(AppConstants.sIsShowSectionTopBarImageOnAllScreens){
			if(!AppConstants.topBarMessageImg.equalsIgnoreCase("")){
				customIV.setVisibility(View.VISIBLE);
				heading.setVisibility(View.GONE);
				
				String imageURL = AppConstants.topBarMessageImg;
				AQuery aq = new AQuery(this);
				
				Bitmap bitmap = aq.getCachedImage(imageURL);
				 if (bitmap != null) {
					 customIV.setImageBitmap(bitmap);
		         }else{
		        	 int reqWidth= aq.id(customIV).getImageView().getWidth();
		        	 aq.id(customIV).image(imageURL, false, true, reqWidth, -1, new BitmapAjaxCallback() {
		        		 
		 	            @Override
		 	            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
		 	                super.callback(url, iv, bm, status);
		 	                
		 	                iv.setImageBitmap(bm);
		 	            }
		 	        });
		         }
			}else if(!AppConstants.topBarMessage.equalsIgnoreCase(""))
				heading.setText(AppConstants.topBarMessage);
		}else{
			customIV.setVisibility(View.GONE);
			heading.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	
	    // The helper must see each lifecycle call to keep the Facebook session in step with the
	    // activity.
	    uiHelper.onResume();
	    AppEventsLogger.activateApp(this);
	    
	    updateUI();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    uiHelper.onPause();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    uiHelper.onDestroy();
	    if (_context == this) {
	    	_context = null;
	    }
	}
	
	/**
	 * Receives every Facebook session state change: first the shared handling in
	 * onSessionStateChange, then an action chosen by the session's current state.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(final Session session, SessionState state, Exception exception) {
	        onSessionStateChange(session, state, exception);
	        
	        // Built on every state change but handed on only in the OPENED case, where
	        // performPublish runs it once publish permission is settled.
	        IPerformPublish iPerformPublish = new IPerformPublish() {
	     	   
	     	   @Override
	     	   public void performPublishCallback() {
	     	    // Make a new request for just the app's "me" info
	     			
	     	Request.newMeRequest(session, new Request.GraphUserCallback(){
	     		
	     		@Override
		    		public void onCompleted(GraphUser user, Response response) {
	     			// A null user skips registration; the response is only logged.
	     			if (user != null ) {
	     				
	     				StoreLogin.this.user = user;
	     				System.out.println("User="+user);
	     				
	     				String fb_name = user.getName();
	        			String fb_fanId = user.getId();
	        			String fb_email = (String) user.asMap().get("email");
	        			String fb_birthday = user.getBirthday();
	        			// Picture address is built from the Facebook id and asks for a 200 by 200
	        			// square image.
	        			String fb_largeImageUrl = "http://graph.facebook.com/" + fb_fanId + "/picture?type=square&width=200&height=200";
	        			
	        			
	        			// use the Facebook id when no email is available
	        			if(fb_email == null || fb_email.equalsIgnoreCase("null")){
	        				fb_email = fb_fanId;
	        			}
	        			
        				loginScreen.callRegisterOnCMS( fb_email, 
										        		fb_name, 
										        		fb_largeImageUrl, 
										        		fb_fanId, 
										        		fb_birthday, 
										        		LoginType.FACEBOOK);
	     			
	     			}
				
	     			if (response != null ) {
				
	     				System.out.println("Response="+response);
				
	     			}
			
	     		}
		}).executeAsync();
	     		  }
	     	  };
	        switch (session.getState()) {
	        
	    		case CREATED:
	    			Log.i("Facebook", ""+session);
	    			break;
	    		
	    		case CREATED_TOKEN_LOADED:
	    			Log.i("Facebook", ""+session);
	    			break;
	    			
	    		case CLOSED:
	    			// A closed session re-enables the Facebook button and reports a successful
	    			// logout.
	    			loginScreen.Button_fbLogin.setEnabled(true);
	    			Toast.makeText(StoreLogin.this, R.string.logout_successful, Toast.LENGTH_SHORT).show();
	    			
	    			break;
	    			
	    		case CLOSED_LOGIN_FAILED:
	    			Log.i("Facebook", ""+session);
	    			break;
	    		
	    		// Only this state starts the profile fetch, through performPublish.
	    		case OPENED:
	    			Log.i("Facebook", ""+session);
	    			Request request  = new Request(session,"me/events?fields=cover,name,start_time");
	    		      
	    		      
	    		      Log.v("FB API","Version "+request.getVersion());  
	    		      
	    		      getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, 0)
	    		      		.getString("PREFS_FAN_ID", "");

		    		performPublish(
	     			      iPerformPublish,StoreLogin.this );
					
	    			break;
	    			
	    		case OPENED_TOKEN_UPDATED:
	    		{
	    			Log.i("Facebook", ""+session);
	    			
	    			// On a token update, the profile kept from an earlier "me" request is
	    			// registered again; if none has arrived yet, nothing is sent.
	    			if (user != null ) {
	    				
	    				user = user;
	    				System.out.println("User="+user);
	     				
	     				String fb_name = user.getName();
	        			String fb_fanId = user.getId();
	        			String fb_email = (String) user.asMap().get("email");
	        			String fb_birthday = user.getBirthday();
	        			String fb_largeImageUrl = "http://graph.facebook.com/" + fb_fanId + "/picture?type=square&width=200&height=200";
	        			
	        			
	        			// use the Facebook id when no email is available
	        			if(fb_email == null || fb_email.equalsIgnoreCase("null")){
	        				fb_email = fb_fanId;
	        			}
	        			
	        			Toast.makeText(StoreLogin.this, "OPENED_TOKEN_UPDATED", Toast.LENGTH_SHORT).show();
        				loginScreen.callRegisterOnCMS( fb_email, 
										        		fb_name, 
										        		fb_largeImageUrl, 
										        		fb_fanId, 
										        		fb_birthday, 
										        		LoginType.FACEBOOK);
	    			}
	    			
	    			break;
	    		}
	    		case OPENING:
	    			Log.i("Facebook", ""+session);
	    			break;
	    			
	    		default:
	    			loginScreen.Button_fbLogin.setEnabled(true);
	    			break;
	    	}
	        Log.i("Facebook", ""+session);
	    }
	};
	
	/**
	 * Cancellation or refused authorization shows a dialog, and a token update goes to
	 * handlePendingAction; updateUI follows in every case.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
	    if (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException) {
	        new AlertDialog.Builder(this)
	            .setTitle(R.string.cancelled)
	            .setMessage(R.string.permission_not_granted)
	            .setPositiveButton(R.string.ok, null)
	            .show();
	    	
	    	
	    } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
	        handlePendingAction();
	    }
	    updateUI();
	}
	
	private void updateUI() {
	    Session session = Session.getActiveSession();
	}
	
	private void handlePendingAction() {
	   
	}
	
	/**
	 * Passed to the helper with each activity result; both outcomes are only logged.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
	    @Override
	    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	        Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
	    }

	    @Override
	    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        Log.d("HelloFacebook", "Success!");
	    }
	};
	
	/**
	 * Called by the child screens. Values 0 to 2 and 4 show the child with the same index. Case 3
	 * first loads the saved registration data into the enter-code screen. Case 4 passes the
	 * forgot-password screen's code, phone and email to the create-pin screen, and case 5 passes
	 * the same data to the enter-code screen and shows child 3. Any other value does nothing.
	 */
	@Override
	public void setView(int val) {
		TextView heading = (TextView) findViewById(R.id.heading);
		switch (val) {
		case 0:
			heading.setText(getString(R.string.login));
			viewflip.setDisplayedChild(val);
			break;
		case 1:
			heading.setText(getString(R.string.store_login));
			viewflip.setDisplayedChild(val);
			break;
		case 2:
			heading.setText(getString(R.string.store_login));
			viewflip.setDisplayedChild(val);
			break;
		case 3:
			heading.setText(getString(R.string.store_login));
			SharedPreferences myPref  = StorageManager.getInstance().getSharedPrefs(this);
			entercodescreen.setData(
				    myPref.getString("PREF_KEY_NAME", ""),
					myPref.getString("PREF_KEY_EMAIL", ""),
					myPref.getString("PREF_KEY_PASSWORD", ""),
					myPref.getString("PREF_KEY_PHONE", ""),
					myPref.getString("PREF_KEY_VERIFICATION_PIN", "")
					);
			viewflip.setDisplayedChild(3);
			break;
			
			
		case 4:
			heading.setText(getString(R.string.store_login));
			createpin_screen.SetCode(forgetpassscreen.getcode(),
					forgetpassscreen.getPhoneNo(), forgetpassscreen.getEmail());
			viewflip.setDisplayedChild(val);
			break;
		case 5:
			heading.setText(getString(R.string.store_login));
			entercodescreen.SetCode(forgetpassscreen.getcode(),
					forgetpassscreen.getPhoneNo(), forgetpassscreen.getEmail());
			
			viewflip.setDisplayedChild(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		
		
	}
	
	/**
	 * Forwarding results lets the helper complete Facebook login and permission requests started
	 * from this activity.
	 */
	@Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	/**
	 * From any child above 0, Back returns to the login view and resets the heading, unless the
	 * activity was opened for profile editing, in which case it closes. The keyboard is hidden
	 * afterwards either way.
	 */
	@Override
	public void onBackPressed() {
		if (viewflip.getDisplayedChild() > 0) {
			
			if(this.isCalledFromEditProfile){
				super.onBackPressed();
			}else {
				TextView heading = (TextView) findViewById(R.id.heading);
				heading.setText(getString(R.string.login));
				viewflip.setDisplayedChild(0);
			}
		} else {
			super.onBackPressed();
		}
		
		hideKeyBoard();
		
	}
	
	private void hideKeyBoard() {
		try{
			InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the catch absorbs the exception
			// that follows.
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
