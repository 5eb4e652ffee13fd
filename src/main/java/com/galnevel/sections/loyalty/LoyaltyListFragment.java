/*
 * Shows the punch cards for one location as a list and sends a tap on to the next screen. onCreate
 * reads the tab data, an optional card list, a location id and a flag from the fragment arguments.
 * When the flag is set, onCreateView posts a request for the cards and hands the reply to
 * SetPostData; otherwise it calls initUI with the passed list. initUI drops expired cards from
 * mLoyaltyServiceDatas and binds LoyaltyBaseAdapter to that same list. A tapped card sends a
 * handler message naming either the congratulations fragment or the punch card fragment.
 */
package com.galnevel.sections.loyalty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class LoyaltyListFragment extends BaseFragment {

	View						rootLayout;
	private HomeTabData			homeTabData;
	/**
	 * These are replaced on each initUI call.
	 */
	private ListView							sListView;
	private LoyaltyBaseAdapter				sLoyaltyAdapter;
	/**
	 * The single list that the expiry filter, the adapter and the click handler all read;
	 * SetPostData replaces it with the parsed reply before calling initUI, and onCreate makes sure
	 * it is never null.
	 */
	private ArrayList<LoyalityDataModel>			mLoyaltyServiceDatas;
	/**
	 * Parsed once in onCreate, so an app id that is not numeric makes Integer.parseInt throw
	 * there.
	 */
	private int										mAppID;
	private int	                					mLocationID;
	private Activity								mActivity;
	/**
	 * Taken from the "Flag" argument: true makes onCreateView request the cards itself, false
	 * shows the list passed under "POSITION".
	 */
	private boolean									isTrue	= false;

	public LoyaltyListFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * This method is called when the corresponding fragment is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			// The card list and the location id arrive under "POSITION" and "POSITION2"; a missing
			// list stays null until the check below, and a missing id reads as 0.
			mLoyaltyServiceDatas = bundle.getParcelableArrayList("POSITION");
			mLocationID = bundle.getInt("POSITION2");
			isTrue = bundle.getBoolean("Flag");
		}

		if (mLoyaltyServiceDatas == null) {
			mLoyaltyServiceDatas = new ArrayList<LoyalityDataModel>();
		}

		mAppID = Integer.parseInt(AppConstants.getAppId());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A single-location app shows the tab data in the top bar; otherwise the bar is reset with
		// no tab data.
		if(AppConstants.isSingleLocation)
        {

            ((HolderActivity)getActivity()).topbarLayout.SetCustomize(AppConstants.isSingleLocation,homeTabData, null);
        }
        else
        {
            ((HolderActivity)getActivity()).topbarLayout.SetCustomize(false,null, null);
        }
		((HolderActivity)getActivity()).topbarLayout.setTitle((homeTabData.getTab_custom_name()));
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_list_fragment, null, false);

		SharedPreferences sharedPreferences = StorageManager.getInstance().getSharedPrefs(getActivity());
		// The fan id is null when the preference was never stored, and it is passed unchanged as
		// the fan_id parameter.
		String fanid = sharedPreferences.getString("PREFS_FAN_ID", null);

		if(isTrue)
		{
			ExtraRequestData extraRequestData = new
					ExtraRequestData()
					.addParam("mobapp_id", AppConstants.getAppId())
					.addParam("location_id", "" + mLocationID)
					.addParam("device_id", Utility.getUniqueIdentifierOfDevice(getActivity()))
					.addParam("apptab_id", homeTabData.get_id())
					.addParam("fan_id",fanid);


			String url="https://api.appserver.example/loyalities/loyalties_punches.json";
				// The reply arrives asynchronously, possibly after the fragment has left the
				// screen, which is why SetPostData checks isVisible before touching the UI.
				sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object data) {
					// A failed request shows the no-data toast through SetPostData(null).
					SetPostData(data.toString());
				}

				@Override
				public void onFailure(Object data) {
					SetPostData(null);
				}
			};
			MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
		}
		else
		{
			initUI(mLoyaltyServiceDatas);
		}

		return rootLayout;
	}

	/**
	 * Filters and shows mLoyaltyServiceDatas; both callers pass that same field, so the parameter
	 * and the field hold the same list.
	 */
	private void initUI(ArrayList<LoyalityDataModel> locationDataModels)
	{

		// Drop punch cards whose validity date has passed
		for(int j=0;j<mLoyaltyServiceDatas.size();j++)
		{
			LoyalityDataModel loyalitydata=mLoyaltyServiceDatas.get(j);
			String str=loyalitydata.getValid_thru();
			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dateObj =null;
			try {
				// A string that does not match the pattern throws ParseException, which leaves
				// dateObj null, so the card is kept.
				dateObj = curFormater.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar c = Calendar.getInstance();
            Date currentdate = c.getTime();
           if(dateObj != null && dateObj.compareTo(currentdate) < 0)
           {
           	// After index j is removed, the next card shifts into j, so j steps back; with
           	// [expired, valid], j=0 removes the first card, becomes -1, and the loop increment
           	// checks index 0 again, which now holds the valid card.
           	mLoyaltyServiceDatas.remove(j);
           	j--;
           }
		}
		// If filtering leaves no cards, the no-data toast shows and this fragment is popped off
		// the back stack, but only while the fragment is visible.
		if(mLoyaltyServiceDatas.size()==0 && isVisible())
		{
			Toast.makeText(
					getActivity(),
					getString(R.string.no_data_found) + " " + homeTabData.getTab_custom_name() + " " + getString(R.string.no_data_found2),
					Toast.LENGTH_SHORT).show();
			getActivity()
					.getSupportFragmentManager()
					.popBackStack();
		}

		sLoyaltyAdapter = new LoyaltyBaseAdapter();

		sListView = (ListView) rootLayout.findViewById(R.id.loyaltyListView);
		sListView.setAdapter(sLoyaltyAdapter);

		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position maps straight into mLoyaltyServiceDatas because the adapter reads
				// that same list.
				LoyalityDataModel storeLoyaltyData = mLoyaltyServiceDatas.get(position);
				int usedPunches = storeLoyaltyData.getRecord_punches();

                // A card whose recorded punches equal its total goes to the congratulations
                // screen; 10 of 10 opens it, while 9 of 10 falls to the else branch.
                if ((storeLoyaltyData.getNo_of_punches() == usedPunches)) {

					Message msg = new Message();
					// Every screen change in this package sends this same message shape to
					// HolderActivity's handler: arg1 2002, the target fragment's class name under
					// PROPERTY_FRAGMENT_NAME, and that fragment's arguments in the rest of the
					// bundle.
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putParcelable("HOME_TAB_DATA", LoyaltyListFragment.this.homeTabData);
                    bundle.putParcelable("LOYALTY_DATA", storeLoyaltyData);
                    bundle.putInt("APP_ID", mAppID);
                    bundle.putInt("LOCATION_ID", mLocationID);
                    bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyCongratulationsFragment.class.getName());
                    msg.obj = bundle;
					((HolderActivity)getActivity()).mHandler.sendMessage(msg);

				}
				else {

					String str=storeLoyaltyData.getValid_thru();
					SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dateObj =null;
					try {
						dateObj = curFormater.parse(str);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar c = Calendar.getInstance();
					Date currentdate = c.getTime();
					// Expiry is checked again at tap time, because a card can pass its date while
					// the list is on screen.
					if(dateObj != null && dateObj.compareTo(currentdate) < 0)
					{
						Toast.makeText(getActivity(), R.string.loyalty_no_punchcard_msg, Toast.LENGTH_SHORT).show();
					}
					else
					{
						Message msg = new Message();
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putParcelable("LOYALTY_DATA", storeLoyaltyData);
						bundle.putInt("APP_ID", mAppID);
						bundle.putInt("LOCATION_ID", mLocationID);
						bundle.putParcelable("HOME_TAB_DATA", LoyaltyListFragment.this.homeTabData);
						bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyPunchCardFragment.class.getName());
						msg.obj = bundle;
						((HolderActivity)getActivity()).mHandler.sendMessage(msg);
					}
				}

			}
		});

	}

	/**
	 * Reads mLoyaltyServiceDatas directly rather than a copy, so it always shows the list's
	 * current contents.
	 */
	class LoyaltyBaseAdapter extends BaseAdapter {

		/**
		 * A single Holder field shared by all getView calls; each call reassigns it before using
		 * it.
		 */
		Holder	holder;

		@Override
		public int getCount() {

			return mLoyaltyServiceDatas.size();
		}

		@Override
		public Object getItem(int position) {

			return mLoyaltyServiceDatas.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		class Holder {

			TextView	textViewHeading;
			TextView	textViewOffer;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflator = LoyaltyListFragment.this.getActivity().getLayoutInflater();

			// Recycled rows reuse their tagged Holder, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				// get a new view and set tag
				convertView = inflator.inflate(R.layout.loyalty_list_item, null);

				holder = new Holder();
				holder.textViewHeading = (TextView) convertView.findViewById(R.id.loyaltyMessageHeading);
				holder.textViewOffer = (TextView) convertView.findViewById(R.id.loyaltyMessageOffer);

				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.textViewHeading.setText(mLoyaltyServiceDatas.get(position).getName_of_card());
			holder.textViewOffer.setText(mLoyaltyServiceDatas.get(position).getPromotional_text());

			return convertView;

		}

	}

	/**
	 * Parses a reply shaped as {"result": {"Loyality": [...]}} into mLoyaltyServiceDatas and
	 * rebuilds the list. A parse error or a null result shows the no-data toast instead. Nothing
	 * happens when the fragment is not visible, and the outer catch logs anything else that is
	 * thrown.
	 */
	public void SetPostData(String result)
	{
		try {
			if (isVisible()) {
				if (result != null) {
                    try {

                        JSONObject resultobj = new JSONObject(result);
                        JSONObject resultdata = resultobj.getJSONObject("result");
                        mLoyaltyServiceDatas = JSONParsingData.getInstance().setLoyalityDataModel(resultdata.getJSONArray("Loyality"));

                        initUI(mLoyaltyServiceDatas);

                    } catch (Exception ex) {
                        Toast.makeText(
                                getActivity(),
                                getString(R.string.no_data_found) + " " + homeTabData.getTab_custom_name() + " " + getString(R.string.no_data_found2),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
					Toast.makeText(
							getActivity(),
							getString(R.string.no_data_found)+" " + homeTabData.getTab_custom_name() +" " +getString(R.string.no_data_found2),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
