/*
 * Shows the locations available for the current catalog order type and lets the user narrow, sort
 * and pick one before the menu opens. onCreate loads the location list. onCreateView groups it
 * into per-city lists under an "all" key and builds the city picker entries. initUI wires the city
 * dialog, the search box, the close button and the two sort tabs, and each of them re-sorts a list
 * in place and hands it to setListAdapter. Tapping a row checks opening hours and whether the cart
 * belongs to another location, and then hands off to CatalogController.initMenuScreen.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CatalogNewLocationSelectionFragment extends BaseFragment{

	private static final String TAG = CatalogNewLocationSelectionFragment.class
			.getSimpleName();
	/**
	 * Backing list shared by the adapter and the row click handler, so a clicked position always
	 * maps to the list currently shown.
	 */
	private ArrayList<ITypeData> datas;
	private ListView mListView;
	private HolderActivity mActivity;
	private CatalogController.OptionType typeOfOrder;
	private HomeTabData homeTabData;
	private View rootLayout;
	private EditText EditText_search;
	private CustomizeAdapter adapter;
	private List<LocationDataModel> mLocationDataModels;
	private ArrayList<String> cityNames;
	protected String mLocationName;
	/**
	 * Keyed by the "all" string resource, which holds the full list, and by each trimmed city
	 * name, which holds that city's locations; the sort handlers reorder and replace these lists
	 * in place.
	 */
	private HashMap<String, List<LocationDataModel> > mLocationDataModelsHashMap;
	/**
	 * Key into mLocationDataModelsHashMap for the list currently shown; search filters only within
	 * this list.
	 */
	private String mSelectedCityName;



	private TextView allLocationsTV;
	private TextView nearMeLocationTV;
	private LinearLayout LinearLayout_spinnerParent;
	/**
	 * Same list object as mLocationDataModels, not a copy, so every in-place sort of the "all"
	 * list also reorders this one.
	 */
	private List<LocationDataModel> mOriginalLocationsList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a HolderActivity; later code
		// relies on its colour and background helpers.
		mActivity=(HolderActivity)activity;	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After process death the catalog base data is rebuilt from the saved tab before the order
		// type is used, and the keys read here must match those written in onSaveInstanceState.
		if(savedInstanceState!=null){
			homeTabData=savedInstanceState.getParcelable("HOME_TAB_DATA");
			CatalogController.initBaseCatalogData(mActivity, homeTabData);		
			typeOfOrder=(com.galnevel.sections.catalognew.CatalogController.OptionType) savedInstanceState
					.getSerializable("catalogue_order_type");
		}else{
			Bundle bundle=getArguments();		
			homeTabData=bundle.getParcelable("HOME_TAB_DATA");
			typeOfOrder=(com.galnevel.sections.catalognew.CatalogController.OptionType) bundle
					.getSerializable("catalogue_order_type");

		}

		
		mLocationDataModels= CatalogController.getLocationListForThisType(typeOfOrder);		
		Log.i(TAG, "LocationType: "+typeOfOrder.toString());

		// A null result becomes an empty list so the size checks and city grouping below need no
		// null guards.
		if(mLocationDataModels ==null){
			mLocationDataModels =new ArrayList<LocationDataModel>();
		}

		// Used to obtain original list due to updates of for Sorting.
		mOriginalLocationsList =mLocationDataModels;

		// The dialog only informs the user: it cannot be cancelled by back or outside taps, and OK
		// just dismisses it and leaves the empty screen in place.
		if (mLocationDataModels .size() == 0
				&& isAdded() && !isRemoving()) {

			new AlertDialog.Builder(getActivity())
					.setTitle(homeTabData.getTab_custom_name())
					.setCancelable(false)
					.setMessage(R.string.no_location_found)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss(); 
								}
							}).show();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.catalogue_new_location_filters, null, false);
		((HolderActivity) getActivity()).setSectionBGImage(
				homeTabData.get_id(),
				(ImageView) rootLayout.findViewById(R.id.view_bg));

		CatalogController.hideMenu(mActivity);
		//Separate list of related cities
		mLocationDataModelsHashMap=new HashMap<String, List<LocationDataModel>>();
		// The full list is stored under the localized "all" label, so the picker's first entry
		// maps to every location without a separate code path.
		mLocationDataModelsHashMap.put(getString(R.string.all), mLocationDataModels);
		
		for(int i=0;i< mLocationDataModels .size();i++){
			// Cities are trimmed before grouping, so "Pune" and "Pune " share one bucket; letter
			// case still separates them.
			String cityName=mLocationDataModels.get(i).getCity().trim();
			List<LocationDataModel> locationDataModels;
			if(mLocationDataModelsHashMap.containsKey(cityName)){
				locationDataModels=mLocationDataModelsHashMap.get(cityName);				
			}else{
				locationDataModels=new ArrayList<LocationDataModel>();
			}
			locationDataModels.add(mLocationDataModels.get(i));
			mLocationDataModelsHashMap.put(cityName, locationDataModels);
		}		
		//create a pool of city name
		cityNames=new ArrayList<String>();
		
		cityNames.add(getString(R.string.all));
		
		// Trace: cities "Pune", "agra" and "Pune " give map keys {All, Pune, agra}; "All" is
		// removed, the rest sort case-insensitively to [agra, Pune], and cityNames becomes [All,
		// agra, Pune].
		ArrayList<String> cityList=new ArrayList<String>(mLocationDataModelsHashMap.keySet());
		
		if(cityList.contains(getString(R.string.all))){
			 cityList.remove(getString(R.string.all));
		}
		cityList=alphaNumericSortStrings(cityList);
		
		// Inserting at index 1 keeps the "all" entry first, which the close, near-me and
		// all-locations handlers rely on when they reset to cityNames.get(0).
		cityNames.addAll(1, cityList);
		
		initUI();
		return rootLayout;
	}

	private void initUI() {

		allLocationsTV=(TextView) rootLayout.findViewById(R.id.allLocationTV);		
		nearMeLocationTV=(TextView) rootLayout.findViewById(R.id.nearMeLocationTV);

		// Starts on the all-locations tab: that label is shown pressed and its underline visible,
		// matching the name-sorted list set below.
		allLocationsTV.setPressed(true);
		rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
		rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);

		EditText_search=(EditText) rootLayout.findViewById(R.id.EditText_search);		
		LinearLayout_spinnerParent=(LinearLayout) rootLayout.findViewById(R.id.LinearLayout_spinnerParent);


		// Any location adds at least one city after the "all" entry, so this branch covers every
		// non-empty list; with none, the city picker stays in its layout state and no adapter is
		// attached.
		if(cityNames.size() >=2) {
			LinearLayout_spinnerParent.setVisibility(View.VISIBLE);
			mSelectedCityName=cityNames.get(0);
			mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(
					mLocationDataModelsHashMap.get(mSelectedCityName)));			
			setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));

			LinearLayout_spinnerParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					// The dialog options are built from cityNames in the same order, so the tapped
					// index picks both the label text and the map key.
					final CharSequence[] options = cityNames.toArray(new CharSequence[cityNames.size()]);
					final AlertDialog listDailog1 = new AlertDialog.Builder(getActivity())
					.setTitle(getResources().
							getString(R.string.select_city)).setItems(options,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {											
											((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(options[which]);
											mSelectedCityName=cityNames.get(which);
											mLocationDataModelsHashMap.put(mSelectedCityName, 
													updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
											setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
											dialog.dismiss();									
										}
									}).create();
					listDailog1.show();
				}
			});
		}else{	
			mSelectedCityName=cityNames.get(0);
			updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName));	
		}



		// Filtering runs only for IME_NULL, the action reported for the Enter key, and returning
		// true then stops the editor's default handling; other IME actions fall through unhandled.
		EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean handled = false;
				if (actionId == EditorInfo.IME_NULL) {

					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
					List<LocationDataModel> mFilteredLocationDataModels=new ArrayList<LocationDataModel>();
					List<LocationDataModel>  mCurrentCityLocationList=mLocationDataModelsHashMap.get(mSelectedCityName);
					String query1 = EditText_search.getText().toString().trim();

					// Matching is a case-insensitive substring test on city or name within the
					// selected city's list, e.g. "mall" matches "City Mall" in any city bucket.
					if (query1.length() != 0) {
						System.out.println("Query : "+ query1);

						for (int i=0; i<mCurrentCityLocationList.size();i++) {
							if ( mCurrentCityLocationList.get(i).getCity().trim().toLowerCase().contains(query1.trim().toLowerCase())
									|| mCurrentCityLocationList.get(i).getName().trim().toLowerCase().contains(query1.trim().toLowerCase())) {
								mFilteredLocationDataModels.add(mCurrentCityLocationList.get(i));
							}
						}

						// With no match the toast appears and the list on screen stays as it was;
						// with matches the tabs reset to all-locations because the results are
						// name-sorted.
						if (mFilteredLocationDataModels.size() == 0) {
							Toast.makeText(getActivity(), R.string.no_match_found,
									Toast.LENGTH_SHORT).show();
						} else {
							rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
							rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);
							nearMeLocationTV.setPressed(false);
							allLocationsTV.setPressed(true);
							setListAdapter(updateListForAlphaNumericSortLocations(mFilteredLocationDataModels));

						}

					}					
					else {
						setListAdapter(mCurrentCityLocationList);
					}
					handled = true;
				}
				return handled;
			}
		});

		ImageView ImageView_searchClose=(ImageView) rootLayout.findViewById(R.id.ImageView_searchClose);
		ImageView_searchClose.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {

				// Closing the search resets everything to the "all" bucket and the full location
				// list sorted by name, whatever city or tab was active.
				mSelectedCityName=cityNames.get(0);
				((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(mSelectedCityName);

				EditText_search.setText("");						
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(EditText_search.getWindowToken(), 0);
				rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
				rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);
				nearMeLocationTV.setPressed(false);
				allLocationsTV.setPressed(true);
				mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mOriginalLocationsList));		
				setListAdapter(mOriginalLocationsList);

			}
		});

		nearMeLocationTV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// List work happens only on ACTION_UP, but the tab highlight below runs for every
				// touch event, and returning true consumes them all so no click listener fires.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mSelectedCityName=cityNames.get(0);
					((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(mSelectedCityName);
					// The distance sort reorders the shared original list in place and stores it
					// under the "all" key, so later views of "all" start in nearest-first order
					// until a name sort runs.
					mLocationDataModelsHashMap.put(mSelectedCityName,updateListForNearMe(mOriginalLocationsList));	
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					/*Toggle the soft keyboard of Left Slider*/
					if(AppConstants.LAYOUT_TYPE==ViewType.LEFT_SLIDER){
						inputMethodManager.toggleSoftInputFromWindow(
								EditText_search.getApplicationWindowToken(),
								InputMethodManager.SHOW_IMPLICIT, 0);

					}
					setListAdapter(mOriginalLocationsList);
					if(AppConstants.LAYOUT_TYPE==ViewType.LEFT_SLIDER){
						if (inputMethodManager.isActive()&&
								inputMethodManager.isAcceptingText()) {
							inputMethodManager.hideSoftInputFromWindow(EditText_search.getApplicationWindowToken(),
									InputMethodManager.HIDE_IMPLICIT_ONLY);

						}

					}
				}
				rootLayout.findViewById(R.id.ul_all).setVisibility(View.INVISIBLE);
				rootLayout.findViewById(R.id.ul_near).setVisibility(View.VISIBLE);
				nearMeLocationTV.setPressed(true);

				allLocationsTV.setPressed(false);
				return true;
			}
		});

		allLocationsTV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Mirrors the near-me handler but sorts the "all" bucket by name, which also
				// reorders the shared original list.
				if (event.getAction() == MotionEvent.ACTION_UP) {

					mSelectedCityName=cityNames.get(0);
					((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV)).setText(mSelectedCityName);
					mLocationDataModelsHashMap.put(mSelectedCityName,updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));					
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(AppConstants.LAYOUT_TYPE==ViewType.LEFT_SLIDER){
						inputMethodManager.toggleSoftInputFromWindow(
								EditText_search.getApplicationWindowToken(),
								InputMethodManager.SHOW_IMPLICIT, 0);

					}
					setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
					if(AppConstants.LAYOUT_TYPE==ViewType.LEFT_SLIDER){
						if (inputMethodManager.isActive()&&
								inputMethodManager.isAcceptingText()) {
							inputMethodManager.hideSoftInputFromWindow(EditText_search.getApplicationWindowToken(),
									InputMethodManager.HIDE_IMPLICIT_ONLY);

						}

					}
				}
				rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
				rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);
				nearMeLocationTV.setPressed(false);
				allLocationsTV.setPressed(true);
				return true;
			}
		});

	}

	@Override
	public void onResume() {

		super.onResume();
		// Refreshes rows when the fragment returns, since row colours come from the activity and
		// the row data may have changed.
		if (adapter != null)
			adapter.notifyDataSetChanged();

	}

	/**
	 * Copies the given list into datas and attaches a fresh adapter each call, so callers can pass
	 * a map bucket without the adapter holding that bucket directly.
	 */
	private void setListAdapter(List<LocationDataModel> list) {

		mListView = (ListView) rootLayout.findViewById(R.id.locationsListView);
		if (datas == null)
			datas = new ArrayList<ITypeData>();
		datas.clear();
		datas.addAll(list);

		if (adapter != null)
			adapter = null;
		adapter = new CustomizeAdapter(getActivity());
		adapter.setList(datas);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

			private TextView locationAddressTV;
			private TextView locationNameTV;

			@Override
			public View onViewSet(final Context context,
					final CustomizeAdapter.Call call) {

				// Each row is inflated here; the pin is tinted with the top-bar text colour and
				// the circle with the top-bar background colour, on a white card with 12-pixel
				// corners.
				View convertView = getActivity().getLayoutInflater()
						.inflate(R.layout.catalogue_new_location_filter_list_item,call);
				((ImageView)convertView.findViewById(R.id.pin)).setColorFilter(mActivity.getHomeTobBarTextColor());			
				convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12f, 12f, 12f, 12f, Color.WHITE));
				((ImageView)convertView.findViewById(R.id.circle)).setColorFilter(mActivity.getHomeTobBarBGColor());		
				return convertView;
			}

			@Override
			public void onSetData(final View convertView,
					final ITypeData data, final int position) {

				LocationDataModel locationsData = (LocationDataModel) data;
				locationNameTV = (TextView) convertView
						.findViewById(R.id.locationNameTV);
				locationAddressTV = (TextView) convertView
						.findViewById(R.id.locationAddressTV);

				locationNameTV.setText(locationsData.getName());

				// Address reads "Branch, City", or just the city when the trimmed branch is empty:
				// branch " Downtown " and city "Pune" give "Downtown, Pune".
				locationAddressTV.setText( (locationsData.getBranch().trim().equals("")?"":(locationsData.getBranch().trim() + ", ")) + locationsData.getCity());



			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

				final LocationDataModel locationDataModel = (LocationDataModel) (datas
						.get(position));

				// Runs after the timing dialog for a closed location succeeds; it repeats the cart
				// check below but marks the menu as opened outside hours with
				// setTimingClosed(true).
				sfCallback callback=new sfCallback() {

					@Override
					public void onSuccess(Object data) {

						if (!SnapCart.getInstance(mActivity).isEmpty() && 
								!isCartExistWithSameLocation(""+locationDataModel.getId())){

							sfCallback locationChangecallback=new sfCallback() {

								@Override
								public void onSuccess(Object data) {
									CatalogController.setTimingClosed(true);
									CatalogController.initMenuScreen(locationDataModel.getId(), mActivity, CatalogNewLocationSelectionFragment.this);

								}

								@Override
								public void onFailure(Object data) {
								}
							};
							showLocationChangeConfirmation(locationChangecallback,locationDataModel);
						}else{
							CatalogController.setTimingClosed(true);
							CatalogController.initMenuScreen(locationDataModel.getId(), mActivity, CatalogNewLocationSelectionFragment.this);						
						}

					}

					@Override
					public void onFailure(Object data) {					

					}

				};

				// Open locations go straight to the cart check. Closed ones first show the timing
				// dialog, whose success path runs the callback above.
				if (CatalogTimingUtility.isRestaurantOpened(locationDataModel,CatalogController.getCurrentSelectedOptionType())) {

					// The location-change prompt appears only when the cart holds items for a
					// different location; an empty cart or the same location goes straight to the
					// menu.
					if (!SnapCart.getInstance(mActivity).isEmpty() && 
							!isCartExistWithSameLocation(""+locationDataModel.getId())){

						sfCallback locationChangecallback=new sfCallback() {

							@Override
							public void onSuccess(Object data) {
								CatalogController.setTimingClosed(false);
								CatalogController.initMenuScreen(locationDataModel.getId(), mActivity, CatalogNewLocationSelectionFragment.this);

							}

							@Override
							public void onFailure(Object data) {
								Toast.makeText(mActivity, "please Select Any Other Location" , Toast.LENGTH_SHORT).show();
							}
						};
						showLocationChangeConfirmation(locationChangecallback,locationDataModel);
					}else{
						CatalogController.setTimingClosed(false);
						CatalogController.initMenuScreen(locationDataModel.getId(), mActivity, CatalogNewLocationSelectionFragment.this);						
					}
				} else {
					//Timing of the Restaurant is closed, Hence first initialize the timing Dialog
					CatalogTimingUtility.initTimingDialog(mActivity,CatalogController.getCurrentSelectedOptionType(),locationDataModel,callback);
				}
			}
		});
	}
	
	/**
	 * Sorts in place with String.CASE_INSENSITIVE_ORDER and returns the same list. The order is
	 * per character, not numeric, so "Store 10" sorts before "Store 2" because '1' < '2'.
	 */
	private ArrayList<String> alphaNumericSortStrings(ArrayList<String> list){
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String c1,String c2) {
				return   String.CASE_INSENSITIVE_ORDER.compare(c1, c2);
			}
		});
		return list;

	}
	
	/**
	 * Reorders the passed list in place by case-insensitive name and returns that same object,
	 * which is why callers can store the result back into the map bucket.
	 */
	protected  List<LocationDataModel>  updateListForAlphaNumericSortLocations( List<LocationDataModel> list){
		Collections.sort(list, new Comparator<LocationDataModel>() {
			@Override
			public int compare(LocationDataModel c1,LocationDataModel c2) {
				return   String.CASE_INSENSITIVE_ORDER.compare(c1.getName(), c2.getName());
			}
		});
		return list;
	}

	/**
	 * Sorts in place by ascending distance from the current position, nearest first, and prints
	 * both entries of every comparison to standard output.
	 */
	protected List<LocationDataModel> updateListForNearMe(
			 List<LocationDataModel> list) {

		Collections.sort(list, new Comparator<LocationDataModel>() {
			@Override
			public int compare(LocationDataModel c1, LocationDataModel c2) {
				System.out.println(c1.getName()+"  :"+c1.getDistanceFromCurLoc());
				System.out.println(c2.getName()+"  :"+c2.getDistanceFromCurLoc());

				return Double.valueOf(c1.getDistanceFromCurLoc()).compareTo(
						Double.valueOf(c2.getDistanceFromCurLoc()));
			}
		});
		return list;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the two values onCreate reads back on restore.
		outState.putSerializable("catalogue_order_type",typeOfOrder);
		outState.putParcelable("HOME_TAB_DATA", homeTabData);
		super.onSaveInstanceState(outState);
	}

	private void showLocationChangeConfirmation(final sfCallback callback,final LocationDataModel currentLocationDataModel) {
		// The message uses the singular "item" only when the count is exactly 1.
		new AlertDialog.Builder(mActivity).setTitle(AppConstants.APP_NAME).setMessage("You have "+
				SnapCart.getInstance(mActivity).getItemCounts()+(SnapCart.getInstance(mActivity).getItemCounts()==1? " item": " items") +" in cart for "+
				SnapCart.getInstance(mActivity).getLocation_name()+".Selecting "+ currentLocationDataModel.getName()
				+" will clear your cart.Do you want to continue?")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// On OK the cart is replaced with a new one tagged with the current order
						// type before the callback opens the new location's menu; Cancel only
						// closes the dialog without calling the callback.
						SnapCart.createNewAppTabCart(mActivity);

						SnapCart.getInstance(mActivity).setOrdertype(
								CatalogController.getCurrentSelectedOptionType());

						callback.onSuccess(null);

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}
	
	private boolean isCartExistWithSameLocation(final String location_id) {	
		// Compares the cart's location id with the candidate id ignoring case; callers pass the
		// numeric id converted to a string.
		return SnapCart.getInstance(mActivity).getLocation_id().equalsIgnoreCase(location_id);
	}	
	
}
