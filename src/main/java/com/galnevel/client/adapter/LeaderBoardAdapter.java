/*
 * Renders a ranked leaderboard in which each row shows a 1-based rank, name, photo and points. The
 * constructor parses the top-bar style once from the JSON string saved under "all" in the app's
 * shared preferences. If that key is missing or the JSON fails to parse, the exception is printed
 * and homeTopBar stays null, and rows keep the layout's own colours. Rows are reused through a
 * ViewHolder kept as the row tag, and photos are loaded asynchronously by ImageLoader into the
 * row's ImageView.
 */
package com.galnevel.client.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.LeaderBoardDataModel;
import com.galnevel.imageloader.ImageLoader;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class LeaderBoardAdapter extends ArrayAdapter<LeaderBoardDataModel>
{
	private Context mContext;
	private ArrayList<LeaderBoardDataModel> leaderBoardDataModelList;
	private ImageLoader imageLoader;
	private HomeTopBar homeTopBar;

	public LeaderBoardAdapter(Context context, int resource, int textViewResourceId, ArrayList<LeaderBoardDataModel> objects)
	{
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		this.leaderBoardDataModelList = objects;
		imageLoader = new ImageLoader(mContext);
		// getString returns null when the key is absent. Building a JSONObject from null fails,
		// and that failure lands in the catch below like any parse error.
		SharedPreferences sharesPref = mContext.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		try
		{
			JSONObject jsonObject = new JSONObject(sharesPref.getString("all", null));
			homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(jsonObject);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder viewHolder = null;
		if (row == null)
		{
			row = View.inflate(mContext, R.layout.leader_board_listitem_layout, null);
			viewHolder = new ViewHolder(row);
			row.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) row.getTag();
		}

		LeaderBoardDataModel data = leaderBoardDataModelList.get(position);
		if (data.getImageUrl().startsWith("http:"))
			data.setImageUrl(data.getImageUrl().replace("http:", "https:"));
		imageLoader.DisplayImage(data.getImageUrl(), viewHolder.iv_photo);
		// The rank comes from list order, not from the data, so position 0 shows "1" and the list
		// must already be sorted.
		viewHolder.tv_serial_no.setText(String.valueOf(position + 1));
		viewHolder.tv_name.setText(data.getName());

		// Styling is applied only when the preferences parsed. Without it, a recycled row keeps
		// whatever colours its layout gave it.
		if (homeTopBar != null)
		{
			viewHolder.rl_02.setBackgroundColor(Color.parseColor("#" + homeTopBar.getBackground_color()));
			viewHolder.tv_points.setTextColor(Color.parseColor("#" + homeTopBar.getText_color()));
			Utility.setBottomTextStyles(viewHolder.tv_points_label, homeTopBar.getFont(), homeTopBar.getText_color(),
					homeTopBar.getText_size());
		}
		Log.e("LeaderData", "LeaderData " + data.getName() + "****" + data.getImageUrl());
		viewHolder.tv_points.setText(data.getPoints());
		return row;
	}

	class ViewHolder
	{

		TextView tv_serial_no, tv_name, tv_points, tv_points_label;
		ImageView iv_photo;
		RelativeLayout rl_02;

		public ViewHolder(View view)
		{

			iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			tv_serial_no = (TextView) view.findViewById(R.id.tv_serial_no);
			tv_name = (TextView) view.findViewById(R.id.tv_name);

			tv_points = (TextView) view.findViewById(R.id.tv_points);
			rl_02 = (RelativeLayout) view.findViewById(R.id.rl_02);
			tv_points_label = (TextView) view.findViewById(R.id.tv_points_label);

		}

	}
}
