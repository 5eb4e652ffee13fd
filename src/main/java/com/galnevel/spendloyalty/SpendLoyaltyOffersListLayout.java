/*
 * Builds a list of redeemable rewards from tab data stored in the local database, and passes a
 * tapped reward to the holding activity. Construction inflates the layout into this view. It then
 * reads the stored JSON for the current tab id, parses it into reward models and binds them
 * through a CustomizeAdapter, whose listener inflates each row and fills in the title, points and
 * image. Row colors come from the holding activity's top bar, so the context must be a
 * HolderActivity. The model list is shared between row binding and the click handler, which sends
 * the activity's handler a message with arg1 2002.
 */
package com.galnevel.spendloyalty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.db.DBProvider;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

public class SpendLoyaltyOffersListLayout extends LinearLayout {
	private CustomizeAdapter adapter;
	private View rootLayout;
	private Context mContext;
	/**
	 * Filled once from the database. Its positions match the list rows, so the click handler
	 * indexes it directly.
	 */
	private ArrayList<SpendLoyaltyGetRedeemsModel> spendLoyaltyGetRedeemsModels = new ArrayList<SpendLoyaltyGetRedeemsModel>();
	public SpendLoyaltyOffersListLayout(Context context) {
		super(context);
		initUI(context);
	}
	public SpendLoyaltyOffersListLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initUI(context);
	}
	
	private void initUI(Context context) {
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout as children of this view. The returned
		// root is this view, so later findViewById calls search the inflated children.
		rootLayout = layoutInflater.inflate(R.layout.spend_loyalty_redeem_layout, this);
		// Runs during construction, so the rows are bound before the view is attached anywhere.
		getRedeemsList();
	}
	
	private void getRedeemsList() {
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		// The database is opened here and closed in the finally block, even when reading or
		// parsing throws.
		bdPro.open();
		try {
			// The tab id comes from a static field on SpendLoyaltyWithTabsFragment, which must
			// already be set. Any exception, such as malformed JSON or a null id, skips
			// setListAdapter and leaves the list without an adapter.
			spendLoyaltyGetRedeemsModels = JSONParsingData.getInstance().setRewardsData(new JSONArray(bdPro.getSectionsTableManager().getTabData(SpendLoyaltyWithTabsFragment.homeTabData.get_id())));
			setListAdapter();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			bdPro.close();
		}
	}
	
	// Set adapter on listView
	private void setListAdapter() {
		ArrayList<ITypeData> datas = new ArrayList<ITypeData>();
		// The adapter works on ITypeData, so the reward models are copied into a list of that
		// type.
		datas.addAll(spendLoyaltyGetRedeemsModels);

		ListView listView = (ListView) rootLayout.findViewById(R.id.listView);
		
		adapter = new CustomizeAdapter(datas, mContext);
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			// Holds only the row currently being bound and is overwritten on every onSetData call.
			SpendLoyaltyGetRedeemsModel obj;
			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				LayoutInflater inflater  = ((Activity)mContext).getLayoutInflater();
				return inflater.inflate(R.layout.spend_loyalty_redeem_list_item, call);
			}
			@Override
			public void onSetData(View convertView, ITypeData data, int position) {
				obj = (SpendLoyaltyGetRedeemsModel)data;
				TextView tv1 = (TextView)convertView.findViewById(R.id.titleTV);
				TextView tv2 = (TextView)convertView.findViewById(R.id.pointsTV);
				ImageView eventIconImageView = (ImageView) convertView.findViewById(R.id.eventIconImageView);
				RelativeLayout rl = (RelativeLayout)convertView.findViewById(R.id.rightRL);
				// A rounded background with radius 7 on every corner, filled with the top bar's
				// background hex color after a "#" is prefixed.
				rl.setBackground((Utility.getGradientDrawableWithSpecificCornerRound(7.0f, 7.0f, 7.0f, 7.0f, Color.parseColor("#"+((HolderActivity)mContext).homeTopBar.getBackground_color()))));
				tv2.setTextColor(Color.parseColor("#"+((HolderActivity)mContext).homeTopBar.getText_color()));
				
				tv1.setText(obj.getTitle());
				tv2.setText(obj.getRedemption_points());
				Bitmap bitmap;
				AQuery aq = new AQuery(mContext);
				
				final String imageURL = obj.getImage();
				// A null image, an empty string or the literal text "null" all fall back to the
				// app icon.
				if (imageURL != null && !imageURL.equalsIgnoreCase("null") && !imageURL.equalsIgnoreCase("")) {
					// Asks for a 150 by 150 square thumbnail URL of the reward image.
					String photo_url = Utility.getSquareImageThumbPhotoURL(imageURL, 150, 150);
					// A bitmap already in the AQuery cache is shown at once, with no network
					// request.
					bitmap = aq.getCachedImage(photo_url);
					if(bitmap != null){
						eventIconImageView.setImageBitmap(bitmap);
					}else{
						// The target width is the image view's current width, which is 0 if the
						// view has not been laid out yet.
						int reqWidth = aq.id(eventIconImageView).getImageView().getWidth();
						// Loads with the memory cache off and the file cache on. The callback
						// shows the app icon when no bitmap arrives, and shows the loaded bitmap
						// otherwise.
						aq.id(eventIconImageView).image(photo_url, false, true, reqWidth, -1, new BitmapAjaxCallback(){
							@Override
							protected void callback( final String url, ImageView iv, final Bitmap bm, AjaxStatus status )
							{
								super.callback(url, iv, bm, status);
								if (bm == null) {
									iv.setImageDrawable(AppConstants.appIconResourceID);
								} else {
									iv.setImageBitmap(bm);
								}
							}
						});
					}
				}
				else {
					eventIconImageView.setImageDrawable(AppConstants.appIconResourceID);
				}
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The message carries the tab data, the fragment class to open and the tapped
				// reward in a Bundle set as msg.obj, and goes to HolderActivity's handler.
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putParcelable("HOME_TAB_DATA", SpendLoyaltyWithTabsFragment.homeTabData);
				bundle.putString("PROPERTY_FRAGMENT_NAME", SpendLoyaltyRedeemDetailsFragment.class.getName());
				// arg2 is the clicked row position, which indexes the same list that was used to
				// build the adapter.
				bundle.putParcelable("DATA_BUNDLE_REDEEM_DETAILS", spendLoyaltyGetRedeemsModels.get(arg2));
				msg.obj = bundle;
				
				SpendLoyaltyGetRedeemsModel model = spendLoyaltyGetRedeemsModels.get(arg2);
				
				((HolderActivity) mContext).mHandler.sendMessage(msg);
			}
		});
	}
	
}
