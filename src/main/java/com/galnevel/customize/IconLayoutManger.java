/*
 * Holds, as one shared instance, the menu layout chosen for the app and the view that draws it. An
 * initMenu call sets the view type and, depending on it, either builds a bottom, left or right
 * slider into a container or records a pager fragment, remembering that view as the target for
 * selection changes. notifyDataSetChange later reloads the menu items for the stored type, and
 * setCurrentItemPosition moves the highlight on whichever list was registered last.
 */
package com.galnevel.customize;

import android.content.Context;
import android.view.ViewGroup;

import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.LeftSliderStyle;

import java.util.ArrayList;

public class IconLayoutManger {
	private ISelectableList iSelectableList = null;
	private static IconLayoutManger iconLayoutManger;
	private ViewType viewType;
	private LeftSliderView leftSliderView;
	private BottomSliderView bottomSliderView;
	private PagerWithGridFragment twoRowSlider;

	private IconLayoutManger() {

	}

	/**
	 * Created lazily on the first call, then reused by every later call.
	 */
	public static IconLayoutManger getInstance() {
		if (iconLayoutManger == null)
			iconLayoutManger = new IconLayoutManger();
		return iconLayoutManger;
	}

	/**
	 * viewType must already be set by an initMenu call, because a switch on a null enum throws a
	 * NullPointerException. Bottom types reload the docked icons and the left slider reloads the
	 * more sections, opening and closing the database around each read.
	 */
	public void notifyDataSetChange() {
		switch (viewType) {
		case DEFAULT:
		case BOTTOM_SLIDER_EXPRESS:
		case  BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			DBProvider db = DBProvider.getDatabaseHandle();
			db.open();
			bottomSliderView.set_list(db
					.getSectionsTableManager().getDockedIconsInDefaultLayout());
			db.close();
			break;
			
		case LEFT_SLIDER:
			DBProvider mdb = DBProvider.getDatabaseHandle();
			mdb.open();
			leftSliderView.set_list(mdb
					.getSectionsTableManager().getSectionsMore());
			mdb.close();
			break;
		case SINGLE_BOTTOM_SCROLL:
		case TOP_DOUBLE_BAR:
		case DOUBLE_BOTTOM_BAR:
			twoRowSlider.loadData();

		default:
			break;
		}
	}

	public void initMenu(Context context, ViewGroup view, ViewType viewType,
			ArrayList<HomeTabData> list,HomeBottomBar bottomStyle,LeftSliderStyle revealStyleData) {
		initMenu(viewType);
		switch (viewType) {
		case DEFAULT:
		case BOTTOM_SLIDER_EXPRESS:
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			bottomSliderView = new BottomSliderView(context, list,bottomStyle);

			view.addView(bottomSliderView);
			iSelectableList = bottomSliderView;
			break;
		case LEFT_SLIDER:
			leftSliderView = new LeftSliderView(context, list,bottomStyle,revealStyleData);

			view.addView(leftSliderView);
			iSelectableList = leftSliderView;
			break;
		case RIGHT_SLIDER:
			RightSliderView rightSliderView = new RightSliderView(context, list, bottomStyle);

			view.addView(rightSliderView);
			iSelectableList = rightSliderView;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the horizontal list view type builds a view here, sized by normalTabCount; other types
	 * just record the view type.
	 */
	public void initMenu(Context context,ViewGroup view,ViewType viewType,ArrayList<HomeTabData> list,HomeBottomBar bottomStyle,int normalTabCount){

		initMenu(viewType);
		switch (viewType) {
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			bottomSliderView = new BottomSliderView(context, list,bottomStyle,normalTabCount);

			view.addView(bottomSliderView);
			iSelectableList = bottomSliderView;
			break;
		
		default:
			break;
		}
	}
	
	public void initMenu(ViewType viewType,
			PagerWithGridFragment twoRowSlider) {

		this.viewType = viewType;
		this.twoRowSlider = twoRowSlider;
		this.iSelectableList = twoRowSlider;
	}

	/**
	 * Calls fail until an initMenu variant has registered a selectable list.
	 */
	public void setCurrentItemPosition(int pos) {
		this.iSelectableList.setItemPosition(pos);
	}
	
	public LeftSliderView getLeftSliderView(){
		return this.leftSliderView;
	}
	
	public void initMenu(ViewType viewType){
		this.viewType = viewType;
	}
}
