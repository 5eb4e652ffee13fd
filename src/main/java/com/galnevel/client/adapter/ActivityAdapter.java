/*
 * Binds ActivityDataModel entries to list rows and reuses inflated rows through a ViewHolder
 * stored as each row's tag. Position 0 is drawn as a header that shows only the entry's name.
 * Every other row shows name and points, with colours and label style taken from the homeTopBar of
 * the hosting HolderActivity. The Context passed in must therefore be a HolderActivity, because
 * getView casts it for every non-header row.
 */
package com.galnevel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.imageloader.ImageLoader;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

/**
 * 
 * This class is for ActivityAdapter,that is used to view ActivityBasedPoints
 * 
 * 
 */
public class ActivityAdapter extends ArrayAdapter<ActivityDataModel>
{
	private Context mContext;
	private ArrayList<ActivityDataModel> activityDataList;
	private ImageLoader imageLoader;

	public ActivityAdapter(Context context, int resource, int textViewResourceId, ArrayList<ActivityDataModel> objects)
	{
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		this.activityDataList = objects;
		imageLoader = new ImageLoader(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder viewHolder = null;
		if (row == null)
		{
			row = View.inflate(mContext, R.layout.activity_based_points_listitem_layout, null);
			viewHolder = new ViewHolder(row);
			row.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) row.getTag();
		}

		ActivityDataModel activityDataModel = activityDataList.get(position);

		// A recycled row may have been a header or a body row before, so both visibilities are set
		// on every bind, not just on inflation.
		if (position == 0)
		{
			viewHolder.rl_body.setVisibility(View.GONE);
			viewHolder.tv_static.setVisibility(View.VISIBLE);
			viewHolder.tv_static.setText(activityDataModel.getName());
		} else
		{
			viewHolder.rl_body.setVisibility(View.VISIBLE);
			viewHolder.tv_static.setVisibility(View.GONE);
			// The stored colour has no leading '#', so one is prepended: "1A2B3C" becomes
			// "#1A2B3C". Color.parseColor throws IllegalArgumentException on a value it cannot
			// parse.
			viewHolder.rl_right.setBackgroundColor(Color.parseColor("#"
					+ ((HolderActivity) mContext).homeTopBar.getBackground_color()));
			viewHolder.tv_points.setTextColor(Color.parseColor("#"
					+ ((HolderActivity) mContext).homeTopBar.getText_color()));

			// The "earn" label takes font, colour and size from the same top-bar style, so it
			// matches the points text.
			Utility.setBottomTextStyles(
					viewHolder.tv_earn_lebel,
					((HolderActivity) mContext).homeTopBar.getFont(),
					((HolderActivity) mContext).homeTopBar.getText_color(),
					((HolderActivity) mContext).homeTopBar.getText_size());

			viewHolder.tv_name.setText(activityDataModel.getName());
			viewHolder.tv_points.setText(activityDataModel.getPoints());
		}

		return row;
	}

	/**
	 * Holds the view lookups done once per inflated row, so that binding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder
	{

		TextView tv_name, tv_earn_lebel, tv_points, tv_static;
		RelativeLayout rl_right, rl_body;

		public ViewHolder(View view)
		{
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_points = (TextView) view.findViewById(R.id.tv_points);
			tv_earn_lebel = (TextView) view.findViewById(R.id.tv_earn_lebel);
			tv_static = (TextView) view.findViewById(R.id.tv_static);
			rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
			rl_body = (RelativeLayout) view.findViewById(R.id.rl_body);
		}
	}
}
