/*
 * Presents a multi-select filter list as a dialog. newInstance stores the title and options in the
 * argument bundle and keeps the listener only in a field. onCreateDialog builds the AlertDialog,
 * fills mCheckBoxStateList with one false entry per option, and attaches FilterListAdapter, whose
 * row clicks toggle those entries. Position 0 acts as a select-all entry: checking it clears and
 * locks the others. Done gathers the labels of the checked positions, hands them to
 * IFilterDialogFragment and dismisses the dialog; Cancel only dismisses it.
 */
package com.galnevel.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class FilterDialogFragment extends DialogFragment implements OnClickListener
{
	
	View rootLayout;
	private ListView mLocationList;
	private FilterListAdapter adapter;
	View clearButton;
	View doneButton;
	/**
	 * Each instance reports to the listener passed to its own newInstance call.
	 */
	private IFilterDialogFragment iFilterDialogFragment;	
	ArrayList<String> filterOptionsArr  = new ArrayList<String>(); 
	ArrayList<String> resultOptionsArr  = new ArrayList<String>();
	
	/**
	 * The listener is set on the new instance directly rather than put in the bundle, so an
	 * instance created any other way has a null listener, and onClick then skips the callback.
	 */
	public static FilterDialogFragment newInstance(String title, ArrayList<String> filterOptiosArr, IFilterDialogFragment iFilterDialogFrag) {
		FilterDialogFragment frag = new FilterDialogFragment();
		frag.iFilterDialogFragment = iFilterDialogFrag;
	    Bundle args = new Bundle();
	    args.putString("title", title);
	    args.putStringArrayList("list", filterOptiosArr);
	    frag.setArguments(args);
	    return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	  
		rootLayout = getActivity().getLayoutInflater().inflate(R.layout.filter_fragment_new, null);
		clearButton = rootLayout.findViewById(R.id.clearButton);
		doneButton = rootLayout.findViewById(R.id.doneButton);
		
		// Each button is an included layout with its own textTitle and arrow. Only the cancel
		// button hides its arrow.
		TextView title1  = (TextView)clearButton.findViewById(R.id.textTitle);
		ImageView arrowBtn =(ImageView)clearButton.findViewById(R.id.arrow);
		arrowBtn.setVisibility(View.GONE);
		title1.setText(getString(R.string.cancel));
		
		// All four corners get radius 16, and the fill comes from the theme's colour string parsed
		// by Color.parseColor.
		clearButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, Color.parseColor(CatalogThemEntity.secondary_button_color)));
		
		
		TextView title2 = (TextView)doneButton.findViewById(R.id.textTitle);
		title2.setText(getString(R.string.done_caps));
		
		doneButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(16, 16, 16, 16, Color.parseColor(CatalogThemEntity.primary_button_color)));
		
		
		clearButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		
		mLocationList = (ListView) rootLayout.findViewById(R.id.filterListView);
		// getItemsFilterList must run before the adapter is set. getView and the row clicks index
		// mCheckBoxStateList by position and would fail on a null or shorter list.
		filterOptionsArr = getArguments().getStringArrayList("list");
		getItemsFilterList();
		// Selection is tracked in mCheckBoxStateList through the row click listeners, not read
		// back from the ListView's checked items.
		mLocationList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new FilterListAdapter(getActivity(), filterOptionsArr);
		mLocationList.setAdapter(adapter);
		
		AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
		TextView title = new TextView(getActivity());
		// Concatenating with "" turns a missing title into the text "null" instead of failing.
		title.setText(""+getArguments().getString("title"));
		title.setBackgroundColor(Color.BLACK);
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		builder.setCustomTitle(title).setView(rootLayout);
		
		
		RelativeLayout parentRL = (RelativeLayout) rootLayout.findViewById(R.id.parentRelativeLayout);
		parentRL.setBackgroundColor(getResources().getColor(R.color.catalog_light_bg));	
		
		AlertDialog dialog = builder.create();
		
		return dialog;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		    // The dialog is pinned to the top. Its width is the display width
		    // minus 20 pixels, so 1080 gives 1060.
		    getDialog().getWindow().setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
		    int width = display.getWidth();
		    ViewGroup.LayoutParams p = getDialog().getWindow().getAttributes();
		    p.width = width - 20;
		    getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
		    // FLAG_FULLSCREEN is set on the dialog's window so it hides the status bar while
		    // shown.
		    getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Resets the selection state to one false entry per option, index-aligned with
	 * filterOptionsArr, and returns the same list it read.
	 */
	private ArrayList<String> getItemsFilterList() 
	{
		
		ArrayList<String> tmpList = filterOptionsArr;
		mCheckBoxStateList = new ArrayList<Boolean>();
		for (int i = 0; i < tmpList.size(); i++) 
		{
			mCheckBoxStateList.add(false);
		}
		
		return tmpList;
	}
	
	/**
	 * One Boolean per option at the same index as filterOptionsArr. Shared by the adapter's click
	 * handling and by the Done button.
	 */
	private ArrayList<Boolean> mCheckBoxStateList = null;
	
	class FilterListAdapter extends BaseAdapter
	{
		Context context;
		ArrayList<String> list;
		/**
		 * True while row 0 is checked. While it is set, every row renders checked and clicks on
		 * rows other than 0 change nothing.
		 */
		private boolean isAllSelected = false;

		public FilterListAdapter(Context context, ArrayList<String> filterList) 
		{
			this.context = context;
			this.list = filterList;
		}

		@Override
		public int getCount() 
		{
			return list.size();
		}

		@Override
		public String getItem(int position) 
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder viewHolder;

			if (convertView == null) 
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_list, null);
				viewHolder = new ViewHolder();
				viewHolder.CheckBox_deliveryAddressListItem = (CheckBox) convertView.findViewById(R.id.CheckBox_deliveryAddressListItem);
				viewHolder.TextView_deliveryAddressListItem = (TextView) convertView.findViewById(R.id.TextView_deliveryAddressListItem);
				// The checkbox is disabled and not clickable so taps reach the row listener. The
				// box only mirrors mCheckBoxStateList.
				viewHolder.CheckBox_deliveryAddressListItem.setEnabled(false);
				viewHolder.CheckBox_deliveryAddressListItem.setClickable(false);
				convertView.setTag(viewHolder);
			}
			else 
			{
				viewHolder = (ViewHolder) convertView.getTag();
				
			}
			viewHolder.TextView_deliveryAddressListItem.setTextColor(Color.BLACK);
			viewHolder.TextView_deliveryAddressListItem.setText("" + getItem(position));

			// The listener is replaced on every bind so the captured position matches the row's
			// current item after recycling.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					ViewHolder tmpViewHoldert = (ViewHolder) v.getTag();
					// With options ["All","A","B"], tapping A gives [F,T,F]. Tapping All then
					// gives [T,F,F] and sets isAllSelected, so B is locked and shown checked.
					// Tapping All again gives [F,F,F].
					if(position == 0)
					{
						if (mCheckBoxStateList.get(0) == true) 
						{
							isAllSelected =  false;
							mCheckBoxStateList.set(0, false);
							tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(false);
						}
						else
						{
							isAllSelected =  true;
							tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(true);
							mCheckBoxStateList.set(0, true);
							for(int i=1; i<mCheckBoxStateList.size(); i++)
							{
								mCheckBoxStateList.set(i, false);
							}
						}
						notifyDataSetChanged();
					}
					else
					{						
						// While isAllSelected is true neither branch runs, so taps on other rows
						// are ignored.
						if ((mCheckBoxStateList.get(position) == true) && (isAllSelected == false)) 
						{
							mCheckBoxStateList.set(position, false);
							tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(false);
						}
						else if(isAllSelected == false)
						{
							tmpViewHoldert.CheckBox_deliveryAddressListItem.setChecked(true);
							mCheckBoxStateList.set(position, true);
						}
						
					}
				}
			});

			// A row shows checked if its own entry is true or select-all is active.
			if ((mCheckBoxStateList.get(position) == false) && (isAllSelected == false))
			{
				viewHolder.CheckBox_deliveryAddressListItem.setChecked(false);
			} 
			else 
			{
				viewHolder.CheckBox_deliveryAddressListItem.setChecked(true);
			}
			return convertView;
		}

		private class ViewHolder 
		{
			CheckBox CheckBox_deliveryAddressListItem;
			TextView TextView_deliveryAddressListItem;
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.clearButton:
				dismiss();
				
			break;
			case R.id.doneButton:
				// The state is copied into a SparseBooleanArray keyed by position. keyAt and
				// valueAt walk the keys in ascending order, so the result keeps option order. With
				// [T,F,F] the result is ["All"] only, not the individual options.
				SparseBooleanArray array = new SparseBooleanArray();
				for (int i = 0; i < mCheckBoxStateList.size(); i++)
				{
					array.put(i, mCheckBoxStateList.get(i));
				}
				
				if (array != null) 
				{
					for (int i = 0; i < array.size(); i++) 
					{
						if (array.valueAt(i)) 
						{
							resultOptionsArr.add(filterOptionsArr.get(array.keyAt(i)));
						}
					}
				}
				
				if (iFilterDialogFragment != null)
					iFilterDialogFragment.onFilterItemsSelected(resultOptionsArr);
				dismiss();
			break;
		
		default:
			break;
		}
	}

	

}
