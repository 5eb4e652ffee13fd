/*
 * Adapts a list of ITypeData to views by handing both view creation and data binding to one
 * OnSetViewListener, so setAdapterListener must be called before the first getView. Each row is a
 * Call, a LinearLayout that inflates its content through the listener when built, stores its item
 * on every bind and lets click handlers read it back with getData.
 */
package com.galnevel.customize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galnevel.datamodel.entities.ITypeData;

import java.util.ArrayList;

public class CustomizeAdapter extends BaseAdapter {

	private ArrayList<ITypeData> datas = new ArrayList<ITypeData>();
	private OnSetViewListener onSetViewListener;
	private Context context;

	public CustomizeAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Keeps the caller's list itself, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public CustomizeAdapter(ArrayList<ITypeData> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}
	
	public void setList(ArrayList<ITypeData> datas){
		this.datas.clear();
		this.datas.addAll(datas);
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public ITypeData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		// A new Call tags itself, so a recycled view's tag returns that same Call.
		if (itemView == null) {
			try {
				itemView = new Call(context);
				itemView.setTag(itemView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			itemView = (View) itemView.getTag();
		}

		((Call) itemView).onSetData(itemView, getItem(position) ,position);
		return itemView;
	}

	public void setAdapterListener(OnSetViewListener onSetViewListener) {
		this.onSetViewListener = onSetViewListener;
	}

	public interface OnSetViewListener {

		View onViewSet(Context context, Call call);

		void onSetData(View view, ITypeData data, int position);

	}

	public class Call extends LinearLayout implements OnSetViewListener {

		ITypeData data;

		public Call(Context context) {
			super(context);
			onViewSet(context, this);
		}

		public void onSetData(View view, ITypeData data, int position) {

			this.data = data;
			onSetViewListener.onSetData(view, data, position);
		}

		public View onViewSet(Context context, Call view) {
			return onSetViewListener.onViewSet(context, view);
		}

		public ITypeData getData() {
			return this.data;
		}
	}
}
