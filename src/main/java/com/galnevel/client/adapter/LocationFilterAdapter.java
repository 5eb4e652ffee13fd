/*
 * Shows a list of city name strings, one per row, in a dropdown-item layout whose TextView has the
 * id text1. getView inflates a fresh view on every call and ignores convertView, so no row views
 * are reused.
 */
package com.galnevel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnevel.client.R;

import java.util.ArrayList;

public class LocationFilterAdapter extends ArrayAdapter<String> {

	private Context mContext;
	ArrayList<String> cities;
	
	public LocationFilterAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<String> cityList) {
		super(context, resource, textViewResourceId, cityList);
		mContext = context;
		this.cities = cityList;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view = View.inflate(mContext, R.layout.simple_spinner_dropdown_item, null);
		TextView tv_city = (TextView) view.findViewById(R.id.text1);
		tv_city.setText(cities.get(position));
		return view;
	}

}
