/*
 * Shows a team member's content as a web page inside the holder activity. onAttach keeps the
 * activity, and onCreate reads the member and tab data, stores the member on the activity and
 * raises its multi-bio flag. onCreateView renders the content through setdata, and onDestroy
 * reverses the activity changes. onCreate reaches views through mActivity, so it relies on
 * onAttach having run first, which the fragment lifecycle ensures.
 */
package com.galnevel.section.team;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultyBioDataModel;

import java.io.FileOutputStream;

public class TestWeb extends BaseFragment {

    private HomeTabData homeTabData;
    private MultyBioDataModel teamMember;
    View rootLayout;
    private HolderActivity mActivity;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (HolderActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity.findViewById(R.id.box_below_topbar).setVisibility(View.VISIBLE);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            teamMember = bundle.getParcelable("DATA_BUNDLE_TEAM_MEMBER");

            ((HolderActivity) getActivity()).teamMember = teamMember;

            mActivity.isInMultiBioInfoScreen = true;
        }
        mActivity.findViewById(R.id.box_below_topbar).setVisibility(View.VISIBLE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.webviewtest, null);
        setdata(teamMember.getContent());
        return rootLayout;
    }

    public void setdata(String data) {


        WebView wv;
        data = "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; minimum-scale=1.0; user-scalable=0;\" />" + "<style type=\"text/css\">body{color: #000000; background-color:#90ffffff;}</style>" + data;

        wv = (WebView) rootLayout.findViewById(R.id.webView1);
        try {

            FileOutputStream fos;
            fos = getActivity().openFileOutput("info.html", Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();

            wv.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                wv.getSettings().setAllowFileAccessFromFileURLs(false);
                wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            wv.getSettings().setDefaultTextEncodingName("UTF-8");

            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);

            wv.loadUrl("file://" + getActivity().getFilesDir().getAbsolutePath() + "/info.html");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        rootLayout.findViewById(R.id.webView1).setBackgroundColor(Color.WHITE);

    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: hides the box, clears the flag and drops the member from the activity.
        mActivity.findViewById(R.id.box_below_topbar).setVisibility(View.GONE);
        mActivity.isInMultiBioInfoScreen = false;
        ((HolderActivity) getActivity()).teamMember = null;
        super.onDestroy();
    }

}
