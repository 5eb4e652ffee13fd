/*
 * Shows one team member's detail screen: name, role, photo, an HTML bio inside a TestWeb fragment,
 * and a horizontal row of section tabs loaded from the local database. onCreate reads the tab data
 * and member from the arguments and hands the member to the hosting HolderActivity. onCreateView
 * then inflates the layout and runs initUI, which fills the views and builds the tab adapter.
 * Tapping a tab sends the tab to the activity's handler and moves the highlight. The highlight
 * falls back to the first tab whenever TestWeb is the topmost fragment. The back stack listener is
 * active only between onResume and onPause.
 */
package com.galnevel.section.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.IconLayoutManger;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to back stack changes so the tab highlight can be moved back to the first tab when the
 * content fragment on top becomes TestWeb again.
 */
public class TeamMemberDetailsInfoFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener {

    /**
     * AQuery object
     * This is the module to open url and fetch data from server
     */
    AQuery aq;
    /**
     * Root view of this fragment
     */
    View rootLayout;
    /**
     * reference HolderActivity object
     */
    HolderActivity mActivity;
    /**
     * List of photo items
     */
    public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();

    /**
     * Parsed from the "all" JSON string in the app preferences during initUI; stays null if that
     * parse throws JSONException.
     */
    HomeBottomBar bottomBar = null;
    /**
     * Bottom place holder view
     */
    RelativeLayout bottomPlaceHolderView;
    /**
     * Home tab data
     */
    private HomeTabData homeTabData;
    /**
     * Read from the arguments under "DATA_BUNDLE_TEAM_MEMBER"; onCreateView and initUI dereference
     * it without a null check, so the arguments must contain it.
     */
    private MultyBioDataModel teamMember;

    /**
     * Looked up in the activity's view hierarchy, not inside rootLayout.
     */
    private RecyclerView tabRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HolderActivity, or this cast throws; onCreate, onDestroy and the tab
        // click listener all use mActivity.
        mActivity = (HolderActivity) getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreateView calls get_id on this value, so it must be present in the arguments.
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            teamMember = bundle.getParcelable("DATA_BUNDLE_TEAM_MEMBER");
            ((HolderActivity) getActivity()).teamMember = teamMember;
        }

        // onAttach has already set mActivity by now; onDestroy hides this view again.
        mActivity.findViewById(R.id.box_below_topbar).setVisibility(View.VISIBLE);

    }

    /**
     * When this fragment is declared in a layout, it is removed from its manager through a
     * committed transaction before the inflate call is passed on.
     */
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(this).commit();
        }
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
        ((HolderActivity) getActivity()).isInMultiBioInfoScreen = true;
        ((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null, null);
        ((HolderActivity) getActivity()).topbarLayout.setTitle(teamMember.getName());
        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.team_member_details_info_fragment, null, false);
        // Binding AQuery to rootLayout makes every aq.id lookup search this fragment's own view.
        aq = new AQuery(rootLayout);
        ((HolderActivity) getActivity()).setCurrentFragment(this);
        // initUI must run first because it creates tabAdaper; resetting to position 0 then redraws
        // the tabs with the first one bold and underlined.
        initUI();
        selectedPosition = 0;
        tabAdaper.notifyDataSetChanged();
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web content fragment is found through getFragmentManager but removed through the
        // activity's support manager; commitAllowingStateLoss lets the removal go ahead even after
        // state has been saved.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.WebView_Content);
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Initialize all the UI to display
     * Load the tabs of this team member into the tab list
     */
    private void initUI() {
        Log.v("pos", "**********initui");
        // Server values can be the literal text "null", which is shown as empty text.
        aq.id(R.id.TextView_memberName).text((teamMember.getName().equalsIgnoreCase("null")) ? "" : teamMember.getName());
        aq.id(R.id.TextView_memberRole).text((teamMember.getRole().equalsIgnoreCase("null")) ? "" : teamMember.getRole());
        // The top bar colour is stored as hex without a leading '#'; Color.parseColor throws
        // IllegalArgumentException if the value is malformed.
        aq.id(R.id.TextView_memberName).textColor(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color()));
        aq.id(R.id.TextView_memberRole).textColor(Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getText_color()));

        // The fragment under WebView_Content must already be attached and be a TestWeb, because
        // the cast below relies on it.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.WebView_Content);
        String data = teamMember.getContent();
        // Prepends a viewport meta tag and a body style so the bio renders at device width with
        // zoom disabled.
        data = "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; minimum-scale=1.0; user-scalable=0;\" /><style type=\"text/css\">body{color: #ffffff; background-color:#90ffffff;}</style>" + data;
        ((TestWeb) fragment).setdata(data);


        // Cleared each time initUI runs, so a recreated view does not keep earlier entries.
        photosList.clear();
        ImageView image = rootLayout.findViewById(R.id.imagePersonPhoto);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onImageClick(getActivity());
            }
        });

        String imageURL = teamMember.getImg();
        // Requests a 100 by 100 square thumbnail URL; the cache lookup below uses this same URL.
        imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 100, 100);

        // On a cache hit the drawable is set at once. Otherwise AQuery fetches the image with
        // memory cache off, file cache on, a target width of 140 and a fallback drawable. The
        // callback shows the placeholder if no bitmap arrives.
        Bitmap bitmap = aq.getCachedImage(imageURL);
        if (bitmap != null) {
            Drawable d = new BitmapDrawable(getResources(), bitmap);
            image.setImageDrawable(d);
        } else {

            aq.id(image).image(imageURL, false, true, 140, R.drawable.no_image_logo, new BitmapAjaxCallback() {
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    if (bm == null) {
                        image.setImageResource(R.drawable.no_image_logo);
                    } else {
                        Drawable d = new BitmapDrawable(getResources(), bm);
                        image.setImageDrawable(d);
                    }
                }
            });
        }

        SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, getActivity().MODE_PRIVATE);
        try {
            // On a JSONException the stack trace is printed and bottomBar stays null.
            bottomBar = JSONParsingData.getInstance().setHomeBottomBarStyle(new JSONObject(prefs.getString("all", null)));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The activity's bottom container is hidden and emptied while this screen is shown.
        bottomPlaceHolderView = getActivity().findViewById(R.id.bottomParent);
        bottomPlaceHolderView.setVisibility(View.GONE);
        bottomPlaceHolderView.removeAllViews();


        DBProvider bdPro = DBProvider.getDatabaseHandle();
        // The database is opened only around this query, and the returned list becomes the
        // adapter's data directly.
        bdPro.open();
        ArrayList<HomeTabData> tmpList = bdPro.getSectionsTableManager().getSectionTabsForMultiBio(teamMember);
        bdPro.close();

        View bio_details = getActivity().findViewById(R.id.bio_details);
        // The bio header takes the top bar background colour, and the tab strip gets a colour
        // derived from it by Utility.getNearestColor with a factor of .7.
        int color = Color.parseColor("#" + mActivity.homeTopBar.getBackground_color());
        bio_details.setBackgroundColor(color);
        tabRecyclerView = mActivity.findViewById(R.id.bioTabRecycleView);
        tabRecyclerView.setBackgroundColor(Utility.getNearestColor(color, .7));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the tabs scroll sideways as a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabAdaper = new TabAdaper(tmpList);
        tabRecyclerView.setAdapter(tabAdaper);

        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(teamMember.getName());
        ((TextView) getActivity().findViewById(R.id.tv_description)).setText(teamMember.getRole());
        // The member image is loaded only when getImg is neither null nor the text "null".
        if (!(teamMember.getImg() == null || teamMember.getImg().equalsIgnoreCase("null"))) {
            String url = teamMember.getImg() + "";
            ImageView icon = getActivity().findViewById(R.id.memberImage);
            aq.id(icon).image(url, false, true, 0, R.drawable.noimg_hdpi);
        }
    }

    @Override
    public void onResume() {
        // Added here and removed in onPause, so callbacks arrive only while the fragment is
        // resumed and the listener is never registered twice.
        getFragmentManager().addOnBackStackChangedListener(this);
        super.onResume();
        IconLayoutManger.getInstance().setCurrentItemPosition(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        getFragmentManager().removeOnBackStackChangedListener(this);


    }

    public void onImageClick(Context context) {

    }

    public void onMapClick(Context context) {
        // Pops the back stack to the entry named after this class; flag 0 keeps that entry. It
        // then starts PhotoViewerFragment as an activity with the first photo model. That first
        // model is read with get(0), so the member needs at least one photo.
        getActivity().getSupportFragmentManager().popBackStackImmediate("com.galnevel.section.team.TeamMemberDetailsInfoFragment", 0);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", (Parcelable) teamMember.getPhotoDataModels().get(0));
        bundle.putString("heading", teamMember.getPhotoDataModels().get(0).getCaption());
        intent.putExtras(bundle);
        intent.setClass(context, PhotoViewerFragment.class);
        context.startActivity(intent);

    }

    @Override
    public void onDestroy() {
        // Undoes the visibility set in onCreate.
        mActivity.findViewById(R.id.box_below_topbar).setVisibility(View.GONE);

        super.onDestroy();
    }

    /**
     * Scrolls so the centre of the tapped tab lines up with the centre of the list. Example: list
     * width 1000 gives a centre of 500. A view with left 700 and width 200 has its centre at 800.
     * With scrollX 0, the list scrolls by 800 − 0 − 500 = 300.
     */
    private void scrollToCenter(int selectedItemPosition, View v) {
        int scrollWidth = tabRecyclerView.getScrollX();
        int deviceCenterPosition = tabRecyclerView.getWidth() / 2;
        int leftPosition = v.getLeft() + v.getWidth() / 2;
        tabRecyclerView.smoothScrollBy(leftPosition - scrollWidth - deviceCenterPosition, 0);

    }


    /**
     * Shared with TabViewHolder.onBind, which bolds only the tab at this position.
     */
    int selectedPosition = 0;
    TabAdaper tabAdaper = null;

    @Override
    public void onBackStackChanged() {
        // Waits 500 ms and then checks the last entry of getFragments; if that entry is TestWeb,
        // the highlight returns to the first tab.
        tabRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof TestWeb) {
                    selectedPosition = 0;
                    tabAdaper.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    /**
     * Holds the database tab list by reference and leaves all binding to TabViewHolder.onBind.
     */
    class TabAdaper extends RecyclerView.Adapter<TabViewHolder> {


        List<HomeTabData> tabDatas = new ArrayList<>();

        public TabAdaper(List<HomeTabData> homeTabs) {
            this.tabDatas = homeTabs;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_multibio_member_detail_tab_item, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            holder.onBind(this, position);
        }

        @Override
        public int getItemCount() {
            return tabDatas.size();
        }

        public HomeTabData getTabData(int position) {
            return tabDatas.get(position);
        }
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_name;
        HomeTabData homeTabData = null;
        View.OnClickListener listener;

        public TabViewHolder(View itemView) {
            super(itemView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }


        public void onBind(final TabAdaper tabAdaper, final int pos) {
            tv_item_name.setText(tabAdaper.getTabData(pos).getTab_custom_name());
            // The tab is stored on the holder so the click listener acts on the tab bound at this
            // moment; a recycled holder is re-bound with its new tab.
            this.homeTabData = tabAdaper.getTabData(pos);

            // Both branches set the typeface and underline because holders are reused, so a stale
            // bold or underline would otherwise remain.
            if (selectedPosition == pos) {
                ((TextView) itemView.findViewById(R.id.tv_item_name)).setTypeface(null, Typeface.BOLD);
                itemView.findViewById(R.id.underline).setBackgroundColor(Color.WHITE);

            } else {
                ((TextView) itemView.findViewById(R.id.tv_item_name)).setTypeface(null, Typeface.NORMAL);
                itemView.findViewById(R.id.underline).setBackgroundColor(Color.TRANSPARENT);

            }
            System.out.println("adaper.selectedPosition old   " + tabAdaper + "    " + selectedPosition);

            listener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The handler receives arg1 2001 together with the tab in obj.
                    Message msg = new Message();
                    msg.arg1 = 2001;
                    // Tabs with feature id "1000" get their menu hidden and marked as applied.
                    if (homeTabData.getFeature_id().equalsIgnoreCase("1000")) {
                        homeTabData.setShowMenu(false);
                        homeTabData.setIsShowMenuApplied(true);
                    }
                    // Asks the handler to clear the stack down to this fragment's class name, the
                    // same name onMapClick pops to.
                    homeTabData.setClearStack(true);
                    homeTabData.setClearUptoFragment(TeamMemberDetailsInfoFragment.class.getName());
                    msg.obj = homeTabData;
                    mActivity.mHandler.sendMessage(msg);
                    selectedPosition = pos;
                    // Runs queued transactions so the top-of-list check sees them. If TestWeb is
                    // on top, the highlight returns to position 0 instead of the tapped tab.
                    getFragmentManager().executePendingTransactions();
                    if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof TestWeb) {
                        selectedPosition = 0;

                    }

                    System.out.println("adaper.selectedPosition new   " + tabAdaper + "    " + selectedPosition);

                    tabAdaper.notifyDataSetChanged();

                    // Centres the tab strip on the tapped view v.
                    scrollToCenter(selectedPosition, v);
                }
            };
            itemView.setOnClickListener(listener);

        }
    }
}
