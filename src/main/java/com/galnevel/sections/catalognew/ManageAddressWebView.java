/*
 * Shows an in-app web page where the user manages shipping addresses, then turns the address the
 * page picks into a catalog location for the native menu. onCreateView builds the page URL from
 * the app id, the stored fan id and the current coordinates, and loads it with JavaScript enabled.
 * The page calls back through the JSInterface object: cancel pops this fragment, while Location
 * checks whether that location is open for delivery, reconciles the existing cart with it and
 * opens the menu. Cart state is reached through SnapCart.getInstance and catalog state through
 * static CatalogController calls.
 */
package com.galnevel.sections.catalognew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.sections.catalognew.CatalogController.OptionType;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

public class ManageAddressWebView extends BaseFragment {


	private HolderActivity mActivity;
	private WebView webView;
	private String url;
	private String fan_id;
	private View rootLayout;
	private HomeTabData homeTabData;
	private Location location;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a HolderActivity; later callbacks use mActivity for
		// preferences, the top bar, dialogs and the UI thread.
		mActivity = (HolderActivity) activity;	}
	int i=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On recreation the catalog data and selected option type come back from the keys written
		// in onSaveInstanceState; on a fresh start the home tab data must be in the fragment
		// arguments.
		if(savedInstanceState != null){
			CatalogController.initBaseCatalogData (mActivity, homeTabData);		
			CatalogController.initLocationListBasedOnOptionSelected((OptionType) savedInstanceState.getSerializable("OptionType"));	
			homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
		} else {
			homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		}
		// The fan id becomes a path segment of the page URL; if it was never stored, the default
		// given here is used.
		fan_id = mActivity.getSharedPreferences(AppConstants.APP_PREFS, 
				Context.MODE_PRIVATE).getString("PREFS_FAN_ID", "");

		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = mActivity.getLayoutInflater().inflate(R.layout.web_catalog_layout, null);

		CatalogController.hideMenu(mActivity);

		webView = (WebView) rootLayout.findViewById(R.id.webview);
		// The progress overlay stays visible until onPageFinished hides it after a load without
		// error.
		rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
		webView.addJavascriptInterface(new ManageAddressWebIterface(), "JSInterface");

		rootLayout.findViewById(R.id.tvfetch).setVisibility(View.VISIBLE);
		webView.setWebViewClient( new WebViewClient() {
			// Set only when a failed load was not a cancel, which keeps the progress overlay up in
			// onPageFinished; onLoadResource clears it again on each resource load.
			private boolean isError;
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
				if( !isError){
					super.onPageStarted(view, url, favicon);
				}


			};
			@Override
			public void onLoadResource(WebView view, String url) {
				isError = false;
				super.onLoadResource(view, url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// On any load error the page is stopped and this fragment popped off the back
				// stack; a failing URL containing "cancel" is treated as a user cancel, so no
				// toast is shown and isError is left as it was.
				view.stopLoading();
				rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
				getFragmentManager().popBackStackImmediate();
				if(!failingUrl.contains("cancel"))
				{
					Toast.makeText(mActivity, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
					isError = true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if( !isError){
					rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);
				}			
				super.onPageFinished(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() );

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		// The top bar back button first walks the web history; once there is none it replaces its
		// own listener with one that only calls onBackPressed, so later taps skip the web view,
		// and then leaves.
		mActivity.topbarLayout.getBackButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}else{
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivity.onBackPressed();
						}
					});
					mActivity.onBackPressed();
				}				
			}
		});
		// Coordinates are appended as path segments: latitude 12.5 and longitude 77.6 give
		// .../lat:12.5/long:77.6, while with no known location only /lat:/long: is appended.
		location = UserLocationManager.getInstance().getUserCurrentlocation();
		String latitude = "/lat:"; String longitude = "/long:";
		if(location != null){
			latitude += location.getLatitude();
			longitude += location.getLongitude();
		}

		String manageAddressUrl = "https://api.example/shipping_addresses/update_address/"+AppConstants.getAppId()
				+"/"+fan_id+latitude+longitude;

		System.out.println("\n manageAddressUrl :"+manageAddressUrl);

		webView.loadUrl(manageAddressUrl);
		return rootLayout;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// While visible the window is forced out of fullscreen; onStop reverses both flags, so the
		// two methods must stay symmetric.
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onStart();
	}
	@Override
	public void onStop() {
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onStop();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onCreate.
		outState.putSerializable("OptionType", CatalogController.getCurrentSelectedOptionType());
		outState.putParcelable("HOME_TAB_DATA", homeTabData);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks before replacing a cart that belongs to another location. The message pluralises by
	 * count, so 1 gives "1 item" and 3 gives "3 items". Ok starts a new cart tagged with the
	 * current option type and then calls callback.onSuccess; Cancel only dismisses the dialog, so
	 * the callback's onFailure is never called from here.
	 */
	private void showLocationChangeConfirmation( final sfCallback callback, final LocationDataModel currentLocationDataModel ){
		new AlertDialog.Builder(mActivity)
		.setTitle(AppConstants.APP_NAME)
		.setMessage("You have " + SnapCart.getInstance(mActivity).getItemCounts()  + 
				(SnapCart.getInstance(mActivity).getItemCounts() == 1 ? " item" : " items" ) + 
				" in cart for " + 
				SnapCart.getInstance(mActivity).getLocation_name()+".Selecting " + currentLocationDataModel.getName()+
				" will clear your cart.Do you want to continue?")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SnapCart.createNewAppTabCart(mActivity);
						SnapCart.getInstance(mActivity).setOrdertype(CatalogController.getCurrentSelectedOptionType());
						callback.onSuccess(null);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	/**
	 * True when the cart's location id equals the given id ignoring case; callers pass the numeric
	 * location id converted to a string.
	 */
	private boolean isCartExistWithSameLocation(String location_id){

		if(SnapCart.getInstance(mActivity).getLocation_id().equalsIgnoreCase(location_id)){
			return true;
		}

		return false;

	}

	private class ManageAddressWebIterface {
		@JavascriptInterface
		public void cancel(){
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					getFragmentManager().popBackStackImmediate();
				}
			});
		}
		@JavascriptInterface
		public void Location(final String location_id, final String shipping_address_id) {

			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					System.out.println("Location interface called");
					CatalogController.setAddressID(shipping_address_id);
					final LocationDataModel locationDataModel = 
							CatalogController.getLocatioDataModelByID(Integer.parseInt(location_id));
					// Used by the timing dialog when the location is closed. onSuccess rewinds the
					// web history and, as in the open branch, opens the menu directly or after
					// cart confirmation, but through initCatalogBasedOnLocationID and
					// openMenuScreen; onFailure only rewinds and hides the progress overlay.
					final sfCallback callback = new sfCallback() {
						
						@Override
						public void onSuccess(Object data) {
							while(webView.canGoBack()){
								webView.goBack();
							}
							// Timing is marked closed, then reset to false only on the branch that
							// opens the menu at once; the confirmation branch leaves it true.
							CatalogController.setTimingClosed(true);
							rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);
							CatalogController.setTimingClosed(true);

							if(SnapCart.getInstance(mActivity).isEmpty() || isCartExistWithSameLocation(locationDataModel.getId()+"")){
								CatalogController.setTimingClosed(false);
								CatalogController.initCatalogBasedOnLocationID(Integer.parseInt(location_id), mActivity);
								CatalogController.openMenuScreen(false);
								SnapCart.getInstance(mActivity).setShipping_address_id(shipping_address_id);
								
							}else {
								
								final sfCallback locationChangecallback = new sfCallback() {
									public void onSuccess(Object data) {
										SnapCart.getInstance(mActivity).setShipping_address_id(shipping_address_id);
										CatalogController.initCatalogBasedOnLocationID(Integer.parseInt(location_id), mActivity);
										CatalogController.openMenuScreen(false);
									}
									public void onFailure(Object data) {
										Toast.makeText(mActivity, "please Select Any Other Location", Toast.LENGTH_SHORT).show();
									}
								};
								showLocationChangeConfirmation(locationChangecallback, locationDataModel);
							}
						}
						public void onFailure(Object data) {
							while(webView.canGoBack()){
								webView.goBack();
							}
							rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);
						}
					};
					// Open for delivery: the page history is rewound to its first entry, then the
					// menu opens directly when the cart is empty or already belongs to this
					// location, and otherwise only after the user confirms clearing the cart.
					if(CatalogTimingUtility.isRestaurantOpened(locationDataModel, OptionType.DELIVERY)){

						while(webView.canGoBack()){
							webView.goBack();
						}

						rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);

						if(SnapCart.getInstance(mActivity).isEmpty() || isCartExistWithSameLocation(locationDataModel.getId()+"")){
							CatalogController.setTimingClosed(false);
							CatalogController.initMenuScreen(Integer.parseInt(location_id), mActivity, ManageAddressWebView.this);
							SnapCart.getInstance(mActivity).setShipping_address_id(shipping_address_id);
						}else {
							
							final sfCallback locationChangecallback = new sfCallback() {
								public void onSuccess(Object data) {
									SnapCart.getInstance(mActivity).setShipping_address_id(shipping_address_id);
									CatalogController.initMenuScreen(Integer.parseInt(location_id), mActivity, ManageAddressWebView.this);
								}
								public void onFailure(Object data) {
									Toast.makeText(mActivity, "please Select Any Other Location", Toast.LENGTH_SHORT).show();
								}
							};
							showLocationChangeConfirmation(locationChangecallback, locationDataModel);
						}
					} else {
						// Location is closed now: let the user pick from the timing dialog first
						CatalogTimingUtility.initTimingDialog(mActivity, OptionType.DELIVERY, locationDataModel, callback);
					}
					System.out.println("Location interface finished");
				}
			});
		}
	}
}
