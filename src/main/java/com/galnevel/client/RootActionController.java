/*
 * Maps a home tab's feature id to the fragment that shows that section, and offers helpers that
 * empty the activity's fragment back stack. getSectionFragment writes shared static state in
 * AppConstants and Utility and opens and closes the activity's database provider around each read.
 * For sections that need sign-in, it starts StoreLogin with request code 10000 and returns null
 * instead of a fragment. Callers tell that case apart from other null results through the activity
 * flag mIsLoginBasedSectionAndUserIsNotLoggedIn. openSection empties the back stack before posting
 * its message, so the section it opens starts from an empty stack.
 */
package com.galnevel.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.galnevel.card.CardDetailsFragment;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.db.DBProvider;
import com.galnevel.genericpage.GenericPageFragment;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.quick_response_code.CaptureActivity;
import com.galnevel.quick_response_code.OpenQRScannerFragment;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.section.team.GetInTouchFragment;
import com.galnevel.section.team.NewMultiBioDeciderFragment;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.activities.ActivityFragment;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.CatalogMainScreenFragment;
import com.galnevel.sections.contacts.ContactsFragment;
import com.galnevel.sections.customtab.CustomTabFragment;
import com.galnevel.sections.events.EventsFragment;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.sections.location.LocationTypeEnum;
import com.galnevel.sections.location.LocationWithFiltersFragment;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.music.MusicFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.sections.photos.PhotosGridFragment;
import com.galnevel.sections.promotion.PromosFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.sections.snapinfo.SnapInfoFragment;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.spendloyalty.SpendLoyaltyWithTabsFragment;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.FragmentUtils;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Has no instance state; the public helpers are static and act only on the HolderActivity passed
 * in.
 */
public class RootActionController {
	/**
	 * The back stack is emptied synchronously before the message is posted, so the message's
	 * handler runs against an empty stack.
	 */
	private void openSection(HolderActivity mHolderActivity,Message msg){
		clearTabImmidiate(mHolderActivity);
		mHolderActivity.mHandler.sendMessage(msg);
	}
	private void openSubSection(){
		
	}
	/**
	 * Pops every back stack entry, one at a time, until the count reaches zero.
	 */
	public static void clearTabImmidiate(HolderActivity mActivity) {
		// The flag is true only while the pops run and is reset before returning.
		FragmentUtils.sDisableFragmentAnimations = true;
		FragmentManager fragManager = mActivity.getSupportFragmentManager();
		while (fragManager.getBackStackEntryCount() > 0) {
			fragManager.popBackStackImmediate();
		}
		FragmentUtils.sDisableFragmentAnimations = false;
	}
	/**
	 * Pops entries until the top one's name matches toScreen, ignoring case, and leaves that entry
	 * in place. Example: a stack named A, B, C with toScreen "b" pops C and stops at B. If no
	 * entry matches, or toScreen is null, the stack is emptied.
	 */
	public static void clearTabImmidiate(HolderActivity mActivity, String toScreen) {
		FragmentUtils.sDisableFragmentAnimations = true;
		FragmentManager fragManager = mActivity.getSupportFragmentManager();
		while (fragManager.getBackStackEntryCount() > 0) {
			// Only the topmost entry is checked on each pass, so a match deeper down is reached
			// only after everything above it has been popped.
			String tag = fragManager.getBackStackEntryAt(fragManager.getBackStackEntryCount()-1).getName();
			// A null entry name never matches, so an unnamed entry is always popped.
			boolean bool = tag != null && tag.equalsIgnoreCase(toScreen);
			if(bool) {
				// The early return must also reset the flag, or it would stay true after the
				// method exits.
				FragmentUtils.sDisableFragmentAnimations = false;
				return;
			}
			fragManager.popBackStackImmediate();
		}
		FragmentUtils.sDisableFragmentAnimations = false;
	}
	/**
	 * Returns a new fragment with its arguments set, or null when the section shows a dialog,
	 * starts another activity, needs a login, has an unknown id or fails while reading its data.
	 * Only this method sets the login flag on the activity.
	 */
	public static Fragment getSectionFragment(HolderActivity mActivity,HomeTabData homeButton) {
		try {
			// Cleared first so that the flag is true only when a login branch below runs during
			// this call.
			mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = false;
			Fragment mFragment = null;
			String id;
			if(homeButton != null){
				// Recorded globally for the selected tab before the switch runs, even when the
				// switch later returns null.
				AppConstants.FEATURE_ID = homeButton.getFeature_id();
				AppConstants.APPTAB_ID = homeButton.get_id();
				id = homeButton.getFeature_id();
			}else{
				// With no button, the id becomes 100, which matches no case. The default branch
				// then returns null, and FEATURE_ID and APPTAB_ID keep their previous values.
				homeButton = mActivity.getHomeTabData(19);
				id = "100";
			}
			Bundle args = new Bundle();
			// Every fragment built below gets this entry, except ActivityFragment in case 31,
			// which receives its own bundle.
			args.putParcelable("PROPERTY_FRAGMENT_BUTTON", homeButton);
			// Reset on each call; only the single-location branches of cases 19, 20 and 22 set it
			// back to true.
			AppConstants.isSingleLocation = false;
			// A feature id that is not a number makes parseInt throw NumberFormatException. The
			// outer try has no catch, so the exception reaches the caller.
			switch (Integer.parseInt(id)) {
			case 1000:
				// The music bar is hidden only when it is present and visible before the More
				// screen is shown.
				LinearLayout ll_music = (LinearLayout) mActivity.findViewById(R.id.musicBar);
				if (ll_music != null && ll_music.getVisibility() == View.VISIBLE) {
					ll_music.setVisibility(View.GONE);
				}
				mFragment = new MoreFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 3:
				mFragment = new HomeFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;

			case 1001:
				mFragment = new SnapInfoFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;

			case 1003:
				// Share and rate produce no fragment; the activity flag records that this null
				// result came from one of them.
				mActivity.isRateOrShareSection = true;
				mActivity.shareApp();
				break;

			case 1004: 
				mActivity.isRateOrShareSection = true;
				mActivity.showRateAppDialog();
				break;
			case 4: 
				mFragment = new AboutFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 5:
				// The handle is closed in the finally block, so it is released even when the query
				// or parsing fails.
				DBProvider mDBhandle = DBProvider.getDatabaseHandle();
				mDBhandle.open();
				PhotoAlbumList mPhotoList = null;
				try {
					// If parsing throws, mPhotoList stays null and the grid fragment is still
					// created with a null list.
					mPhotoList =JSONParsingData.getInstance().getAllPhotoData(mDBhandle.getPhotosSectionTableManager().getPhotoTabData(homeButton.get_id(),"0,1,2,3,4"), "");
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					mDBhandle.close();
				}
				mFragment = new PhotosGridFragment();
				args.putParcelable("PROPERTY_PHOTO_PHOTOLIST", mPhotoList);
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 6:
				mFragment = new MusicFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 8:
				mFragment = new NewsFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 7:
				mFragment = new VideosFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 12:
				mFragment = new FanwallMainFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 10:
				mFragment = new EventsFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 22:
				mActivity.bdPro.open();
				try {
					// Loyalty reads the location data stored under tab id "19", not under this
					// button's own id.
					ArrayList<String> locData = mActivity.bdPro.getSectionsTableManager().getTabLocationData("19");
					ArrayList<LocationDataModel> locationsData =new ArrayList<LocationDataModel>();
					for(int i =0 ; i<locData.size(); i++){
						// Each stored JSON string is parsed and appended to the same list, so the
						// list gathers the locations from all rows.
						locationsData = JSONParsingData.getInstance().setLocationLoyalityData(new JSONArray(locData.get(i)), locationsData);
					}
					// Only exactly one location skips the filter screen; zero or several locations
					// go to LocationWithFiltersFragment below.
					if(locationsData.size() == 1) {
						if(SocialManager.getInstance().isUserLoggedIn(mActivity)){
							if (locationsData.get(0).getCurrencyDataModel() != null) {
								Utility.appCurrency = locationsData.get(0).getCurrencyDataModel().getSymbol();
							} else {
								Utility.appCurrency = "";
							}
							AppConstants.isSingleLocation = true;
							mFragment =  new LoyaltyListFragment();
							// POSITION carries an empty list, while the single location's id
							// travels under POSITION2.
							args.putParcelableArrayList("POSITION", new ArrayList<>());
							args.putInt("POSITION2", locationsData.get(0).getId());
							args.putInt("NUMBER_OF_LOCATIONS", locationsData.size());
							args.putBoolean("Flag", true);
							args.putParcelable("HOME_TAB_DATA", homeButton);
							mFragment.setArguments(args);
						} else {
							// The location id, tab and selection flags are kept in Utility so that
							// the section can be reopened once the login result comes back.
							mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
							Utility.locationID = locationsData.get(0).getId();
							Utility.homeTabData = homeButton;
							Utility.isReservationSelected = false;
							Utility.isSpendBasedLoyaltySelected = false;
							Intent loginIntent = new Intent();
							Bundle b = new Bundle();
							b.putString("FROM_SCREEN", homeButton.getTab_custom_name());
							loginIntent.putExtras(b);
							loginIntent.setClass(mActivity, StoreLogin.class);
							// Request code 10000 is shared by every login redirect in this method.
							// The Utility selection flags tell which section started it.
							mActivity.startActivityForResult(loginIntent, 10000);
							mFragment = null;
							// Returning the icon selection to position 0 keeps the tab bar in step
							// with the null fragment result.
							IconLayoutManger.getInstance().setCurrentItemPosition(0);
						}
					}else {
						AppConstants.isSingleLocation = false;
						mFragment = new LocationWithFiltersFragment();
						args.putSerializable("TYPE", LocationTypeEnum.LOYALTY);
						args.putParcelableArrayList("LOCATIONS", locationsData);
						args.putParcelable("HOME_TAB_DATA", homeButton);
						mFragment.setArguments(args);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					mActivity.bdPro.close();
				}
				break;
			case 19:
				try{
					mActivity.bdPro.open();

					ArrayList<LocationDataModel> locationsData =new ArrayList<LocationDataModel>();
					// Unlike cases 20 and 22, the plain location section reads this tab's own data
					// through its _id.
					locationsData = JSONParsingData.getInstance().setLocationData(new JSONArray(mActivity.bdPro.getSectionsTableManager().getTabData(homeButton.get_id())), locationsData);
					// One location opens its details directly, with its id under POSITION;
					// otherwise the filtered list is shown.
					if(locationsData.size() == 1){
						AppConstants.isSingleLocation = true;
						mFragment = new LocationDetailsFragment();
						args.putParcelable("LOCATION_DATA_MODEL", locationsData.get(0));
						args.putInt("POSITION", locationsData.get(0).getId());
						args.putInt("NUMBER_OF_LOCATIONS", locationsData.size());
					} else{
						AppConstants.isSingleLocation = false;
						mFragment = new LocationWithFiltersFragment();
						args.putSerializable("TYPE", LocationTypeEnum.LOCATION);
						args.putParcelableArrayList("LOCATIONS", locationsData);
					}
					args.putParcelable("HOME_TAB_DATA", homeButton);
					mFragment.setArguments(args);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					mActivity.bdPro.close();
				}
				break;
			case 20:
				try{
					mActivity.bdPro.open();

					// Reservation, like loyalty, reads the location rows stored under tab id "19".
					ArrayList<String> locData = mActivity.bdPro.getSectionsTableManager().getTabLocationData("19");
					ArrayList<LocationDataModel> locationsData =new ArrayList<LocationDataModel>();
					for(int i =0 ; i<locData.size(); i++){
						locationsData = JSONParsingData.getInstance().setLocationReservationData(new JSONArray(locData.get(i)), locationsData);
					}
					if(locationsData.size() == 1){
						if(SocialManager.getInstance().isUserLoggedIn(mActivity)){
							if (locationsData.get(0).getCurrencyDataModel() !=null) {
								Utility.appCurrency = locationsData.get(0).getCurrencyDataModel().getSymbol();
							} else {
								Utility.appCurrency = "";
							}
							AppConstants.isSingleLocation = true;
							mFragment = new ReservationFormFragment();
							args.putParcelable("LOCATION_DATA_MODEL", locationsData.get(0));
						} else {
							mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = true;
							// Reservation keeps the whole location model for after login, where
							// loyalty keeps only its id.
							Utility.locationDataModel = locationsData.get(0);
							Utility.homeTabData = homeButton;
							Utility.isReservationSelected = true;

							Utility.isSpendBasedLoyaltySelected = false;

							Intent loginIntent = new Intent();
							Bundle b = new Bundle();

							b.putString("FROM_SCREEN", homeButton.getTab_custom_name());
							loginIntent.putExtras(b);
							loginIntent.setClass(mActivity, StoreLogin.class);
							mActivity.startActivityForResult(loginIntent, 10000);
							mFragment = null;
							IconLayoutManger.getInstance().setCurrentItemPosition(0);
						}
					}else {
						AppConstants.isSingleLocation = false;
						mFragment = new LocationWithFiltersFragment();
						args.putSerializable("TYPE", LocationTypeEnum.RESERVATION);
						args.putParcelableArrayList("LOCATIONS", locationsData);
					}
					args.putParcelable("HOME_TAB_DATA", homeButton);
					mFragment.setArguments(args);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					mActivity.bdPro.close();
				}
				break;
			case -3:
				mFragment = new GetInTouchFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 13:
				mFragment = new ContactsFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 16:
				mFragment = new PromosFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 17:
				mFragment = new NewMultiBioDeciderFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 18: 
				// Marks the catalog as not the store variant before the suitable catalog fragment
				// is chosen.
				AppConstants.isStoreSection = false;
				// The key is the tab id with a prefix; a tab id of 42 gives "Catalog_42".
				AppConstants.sSelectedCatalogID = "Catalog_"+homeButton.get_id();
				try {
					if (!SocialManager.getInstance().isUserLoggedIn(mActivity)) {
						mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = true;

						Utility.isCardDetailsSelected = false;
						Utility.isSpendBasedLoyaltySelected = false;
						Utility.isReservationSelected = false;
						Utility.isCatalogSelected = true;
						Utility.isActivitiesSection = false;
						Utility.homeTabData = homeButton;
						Intent loginIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("FROM_SCREEN", homeButton.getTab_custom_name());
						loginIntent.putExtras(bundle);
						loginIntent.setClass(mActivity, StoreLogin.class);
						mActivity.startActivityForResult(loginIntent, 10000);
						IconLayoutManger.getInstance().setCurrentItemPosition(0);
					} else {
						UserLocationManager mLocationManager = UserLocationManager.getInstance();
						// The user's location is refreshed before CatalogController chooses which
						// catalog fragment to return.
						mLocationManager.updateLocation(mActivity, true);
						mFragment = CatalogController.getSuitableFragment(mActivity,homeButton);
						if(mFragment instanceof CatalogMainScreenFragment){
						} 
						args.putParcelable("HOME_TAB_DATA", homeButton);
						mFragment.setArguments(args);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 23:
				mFragment = new CustomTabFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 26:
				// Unlike the other login redirects, this branch does not reset the icon position.
				if (SocialManager.getInstance().isUserLoggedIn(mActivity)) {
					mFragment = new SpendLoyaltyWithTabsFragment();
					args.putParcelable("HOME_TAB_DATA", homeButton);
					mFragment.setArguments(args);
				} else {
					mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = true;

					Utility.isSpendBasedLoyaltySelected = true;
					Utility.isReservationSelected = false;

					Utility.homeTabData = homeButton;
					Intent loginIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("FROM_SCREEN", homeButton.getTab_custom_name());
					loginIntent.putExtras(bundle);
					loginIntent.setClass(mActivity, StoreLogin.class);
					mActivity.startActivityForResult(loginIntent, 10000);
				}
				break;
			case 27:
				if (SocialManager.getInstance().isUserLoggedIn(mActivity)) {
					mFragment = new CardDetailsFragment();

					args.putParcelable("HOME_TAB_DATA", homeButton);
					mFragment.setArguments(args);
				} else {
					mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = true;

					// Sets the card details selection so that card details can be told apart from
					// the other login-gated sections after the login result.
					Utility.isCardDetailsSelected = true;

					Utility.isSpendBasedLoyaltySelected = false;
					Utility.isReservationSelected = false;
					Utility.homeTabData = homeButton;
					Intent loginIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("FROM_SCREEN", homeButton.getTab_custom_name());
					loginIntent.putExtras(bundle);
					loginIntent.setClass(mActivity, StoreLogin.class);
					mActivity.startActivityForResult(loginIntent, 10000);
					IconLayoutManger.getInstance().setCurrentItemPosition(0);
				}
				break;
			case 28:
				mFragment = new GenericPageFragment();
				args.putParcelable("HOME_TAB_DATA", homeButton);
				mFragment.setArguments(args);
				break;
			case 29:
				// Profile access needs at least one of store login, social login or the wedding
				// mode. Otherwise a dialog explains that no login is configured, and the method
				// returns null.
				if(mActivity.mobAppSettingDataModel.isGalnevelLogin() || mActivity.mobAppSettingDataModel.isSocialLogin() || AppConstants.isWedding){
					if(Utility.isUserAlreadyLoggedIn(mActivity)){
						// The static isLoggedIn is set to false when the profile menu is opened
						// for a user who is already logged in.
						HolderActivity.isLoggedIn = false;
						mActivity.closeSlider();
						mActivity.hideBottomTwoRowSlider();
						mFragment = new SocialProfileMenuActivity(); 
						args.putParcelable("HOME_TAB_DATA", homeButton);
						mFragment.setArguments(args);
					} else {
						mFragment = null;
						// When the user is not logged in, the login screen is opened and the back
						// stack is emptied directly, without the animation flag that
						// clearTabImmidiate sets.
						SocialManager.getInstance().openLoginFragment(mActivity,null);
						FragmentManager fragManager = mActivity.getSupportFragmentManager();
						while (fragManager.getBackStackEntryCount() > 0) {
							fragManager.popBackStackImmediate();
						}
						IconLayoutManger.getInstance().setCurrentItemPosition(0);
					}
				}else{
					Utility.showDialog(mActivity, AppConstants.APP_NAME,mActivity.getString(R.string.no_login_found));
				}
				break;
			case 30:
				// When the QR section is not the activity's first section, the scanner runs as a
				// separate activity with request code 3000. When it is the first section, it is
				// shown inside the tab.
				if(!mActivity.firstSectionHomeTabData.getFeature_id().equalsIgnoreCase(homeButton.getFeature_id()) ) {
					FragmentManager fragManager = mActivity.getSupportFragmentManager();
					while (fragManager.getBackStackEntryCount() > 0) {
						fragManager.popBackStackImmediate();
					}
					IconLayoutManger.getInstance().setCurrentItemPosition(0);
					Intent newActivity = new Intent(mActivity, CaptureActivity.class);
					mActivity.startActivityForResult(newActivity, 3000);
				} else {
					mFragment = new OpenQRScannerFragment();
					args.putParcelable("HOME_TAB_DATA", homeButton);
					mFragment.setArguments(args);
				}
				break;
			case 31:
				mActivity.bdPro.open();
				try {
					// Both the logging and the parsing query the same tab data; each call reads it
					// again.
					Log.e("Data","data"+ mActivity.bdPro.getSectionsTableManager().getTabData(homeButton.get_id()));
					ArrayList<ActivityDataModel> arryActivityData =    JSONParsingData.getInstance().setActivityData(new JSONArray(mActivity.bdPro.getSectionsTableManager().getTabData(homeButton.get_id())),new ArrayList<ActivityDataModel>());
					for(int i =0; i < arryActivityData.size();i++){
						Log.e("ACT",  "Act" + arryActivityData.get(i).getName());
					}
					// Activities need a login; isActivitiesSection is set to true in both
					// branches, while the other selection flags are cleared only on the login
					// path.
					if (!SocialManager.getInstance().isUserLoggedIn(mActivity)) {
						mActivity.mIsLoginBasedSectionAndUserIsNotLoggedIn = true;

						Utility.isCardDetailsSelected = false;
						Utility.isSpendBasedLoyaltySelected = false;
						Utility.isReservationSelected = false;
						Utility.isCatalogSelected = false;
						Utility.isActivitiesSection = true;
						Utility.homeTabData = homeButton;
						Intent loginIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("FROM_SCREEN", homeButton.getTab_custom_name());
						loginIntent.putExtras(bundle);
						loginIntent.setClass(mActivity, StoreLogin.class);
						mActivity.startActivityForResult(loginIntent, 10000);
						IconLayoutManger.getInstance().setCurrentItemPosition(0);
					}else {
						Utility.isActivitiesSection = true;
						mFragment = new ActivityFragment();
						// A fresh bundle is used, so this fragment receives only HOME_TAB_DATA and
						// not PROPERTY_FRAGMENT_BUTTON.
						Bundle b= new Bundle();
						b.putParcelable("HOME_TAB_DATA", homeButton);
						mFragment.setArguments(b);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					mActivity.bdPro.close();
				}
				break;
			// Unknown ids, including the fallback id 100, leave mFragment null.
			default:
				break;
			}
			// A null return covers dialogs, share and rate, login redirects, external activities,
			// unknown ids and exceptions caught within a case.
			return mFragment;
		} finally {
		}
	}

}
