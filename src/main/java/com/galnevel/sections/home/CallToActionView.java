/*
 * Builds the home-screen call-to-action strip from an AppTabActionData list, adding one button per
 * action item in list order. It reads the invert flag from the stored "MobappSetting" JSON and the
 * top-bar style from the stored "all" JSON. It then creates a section button for items whose link
 * id is -1 and a subsection button for any other id. When clicked, either button marks the tab
 * data to show a back button and posts it to the HolderActivity's handler. The subsection button
 * first sets the catalogue's default child id.
 */
package com.galnevel.sections.home;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.AppTabActionData;
import com.galnevel.datamodel.entities.AppTabActionItem;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.Utility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallToActionView extends RelativeLayout {

    private static final int BTN_TYPE_SECTION = 1;
    private static final int BTN_TYPE_CHILD = 0;

    private AppTabActionData mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private LinearLayout mButtonLayout;
    private List<AppTabActionItem> mDataList;
    /**
     * Raw "invert_call_to_action_theme" value: "1", compared case-insensitively, selects the
     * inverted style, and anything else, including null, selects the normal one.
     */
    private String isInverted;
    private HomeTopBar homeTopBar;
    private String mBgColor;
    private String mTextColor;

    public CallToActionView(Context context, AppTabActionData appTabActionData) {
        super(context);

        mContext = context;
        mData = appTabActionData;
        mDataList = mData.getApptabAction();

        initVariables();
        initView();
    }

    /**
     * If the stored setting is not valid JSON, the exception is printed and isInverted stays null,
     * which the later check treats as not inverted.
     */
    private void initVariables() {
        String mobAppPref = Utility.getAppPrefDataString(mContext, "MobappSetting");
        JSONObject root;
        try {
            root = new JSONObject(mobAppPref);
            isInverted = root.optString("invert_call_to_action_theme");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = mInflater.inflate(R.layout.layout_call_to_action, this);
        mButtonLayout = (LinearLayout) parent.findViewById(R.id.cta_button_container);

        try {
            // A JSON failure is printed and leaves the colour fields unset, and prepareButtons
            // still runs.
            homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(new JSONObject(Utility.getAppPrefDataString(mContext, "all")));
            mBgColor = homeTopBar.getBackground_color();
            mTextColor = homeTopBar.getText_color();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prepareButtons();
    }

    private void prepareButtons() {
        // Clears the container first so that a rebuild does not duplicate buttons.
        mButtonLayout.removeAllViews();

        for (int i = 0; i < mDataList.size(); i++) {

            final AppTabActionItem thisItem = mDataList.get(i);

            // The link id must be an integer string; a non-numeric id throws NumberFormatException
            // out of this loop.
            int buttonType = Integer.parseInt(thisItem.getLink_id());
            // Looks up the section by the item's app tab id, and both button kinds use it for
            // their label or click.
            final HomeTabData data = ((HolderActivity) mContext).getHomeTabData(thisItem.getApptab_id());

            // A link id of -1 opens the whole section, any other id opens that child item
            switch (buttonType) {
                case -1:
                    // Section buttons take their label and icon from the tab data, not from the
                    // item name.
                    CTASectionBtn sectionBtn = new CTASectionBtn(mContext, "1".equalsIgnoreCase(isInverted), data.getTab_custom_name(), data.getTab_logo_selected_image());
                    sectionBtn.getClickView().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openCatalogue(data);
                        }


                    });
                    mButtonLayout.addView(sectionBtn);
                    break;

                default:
                    CTASubSectionBtn subSecBtn = new CTASubSectionBtn(mContext, "1".equalsIgnoreCase(isInverted), thisItem.getName());
                    subSecBtn.getClickView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets CatalogController's default child id to this item's link id
                            // before the section is opened.
                            CatalogController.setDefaultChildID(thisItem.getLink_id());
                            openCatalogue(data);
                        }

                    });
                    mButtonLayout.addView(subSecBtn);
                    break;
            }
        }
    }

    private void openCatalogue(HomeTabData data) {
        // Posts arg1 2001 with the tab data as obj to the HolderActivity handler; the back-button
        // flag is set on that same object before sending, so the receiver sees it.
        Message msg = new Message();
        msg.arg1 = 2001;
        msg.obj = data;
        data.setShowBackButton(true);
        ((HolderActivity) mContext).mHandler.sendMessage(msg);
    }

}
