/*
 * Loads a tab's multi-bio categories from the local database in the background, then hands off to
 * the screen that fits the result. onCreate reads the tab from the arguments and starts
 * GetMultiBioData. doInBackground fills the shared list field by parsing the stored tab JSON, and
 * onPostExecute reads that field on the UI thread. With no categories the user sees a notice and
 * stays here; with one, the host is asked to open TeamMembersFragment on that category's contents;
 * with more, it opens TeamFragment on the whole list. The host's isInMultiBioDecider flag is true
 * only between onCreateView and onDestroyView.
 */
package com.galnevel.section.team;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

public class MultiBioDeciderFragment extends BaseFragment{
    /**
     * Written by doInBackground and read by onPostExecute; it stays null if loading or parsing
     * throws.
     */
    ArrayList<MultibiocategoryDataModel> list;
    /**
     * Tab read from the HOME_TAB_DATA argument; the loader needs its id, and the notice and
     * hand-off bundles reuse it.
     */
    HomeTabData homeTabData = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b != null)
        {
            homeTabData = b.getParcelable("HOME_TAB_DATA");
        }
        // From Honeycomb on, the task runs on the shared Utility executor instead of the default
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new GetMultiBioData().executeOnExecutor(Utility.threadPoolExecutor, new Void[0]);
        } else {
            new GetMultiBioData().execute(new Void[0]);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((HolderActivity)getActivity()).isInMultiBioDecider = true;
        ((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
        // Only a transparent background is shown here; the real content appears on the screen
        // opened after loading.
        return getLayoutInflater(savedInstanceState).inflate(R.layout.multibio_transparent_bg, null, false);
    }

    @Override
    public void onDestroyView() {
        ((HolderActivity)getActivity()).isInMultiBioDecider = false;
        super.onDestroyView();
    }

    private class GetMultiBioData extends AsyncTask<Void, Void , Void> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            // The dialog is shown on the UI thread before loading starts and is closed in
            // onPostExecute.
            mProgressDialog = new ProgressDialog(MultiBioDeciderFragment.this.getActivity());
            mProgressDialog.setMessage(MultiBioDeciderFragment.this.getString(R.string.please_wait));
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.show();
            super.onPreExecute();
        }



        @Override
        protected void onPostExecute(Void aVoid) {

            // The dialog is dismissed before the activity check below, so it is closed even when
            // the fragment has since left its activity.
            if(mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            // Without an attached activity there is nowhere to show dialogs or post messages, so
            // the result is dropped.
            if(getActivity() == null)
                return;

            if(list == null || list.size() == 0)
            {
                // The notice is titled with the tab's name and cannot be cancelled, only closed
                // with OK.
                new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_content_found).setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
            // A null or empty result becomes an empty list, and no other screen is opened.
            if(list == null || list.size() == 0)
                list = new ArrayList<MultibiocategoryDataModel>();
            else if( list.size() == 1)
            {
                // Hand-off message for the host's handler, with arg1 set to 2002, carrying the
                // fragment class to open and its arguments in a Bundle.
                Message msg = new Message();
                msg.arg1 = 2002;
                Bundle b = new Bundle();
                b.putString("PROPERTY_FRAGMENT_NAME", TeamMembersFragment.class.getName());
                b.putParcelable("HOME_TAB_DATA",homeTabData);
                // The single category's subcategories and bio entries are merged into one
                // IPhotoData list, subcategories first, and a null part is skipped; for example, 2
                // subcategories and 3 bio entries give 5 items.
                ArrayList<MultyBioDataModel> category = list.get(0).getMultybiodata();

                ArrayList<MultibiocategoryDataModel> categorydata = list.get(0).getMultybiocategorydata();
                ArrayList<IPhotoData> teamData  = new ArrayList<IPhotoData>();
                teamData.clear();
                if(categorydata != null)
                    teamData.addAll(categorydata);
                if(category != null)
                    teamData.addAll(category);

                b.putParcelableArrayList("DATA_BUNDLE_TEAM_CATEGORY",teamData);
                // The full one-item list is passed along too, and its only category supplies the
                // heading.
                b.putParcelableArrayList("MULTIBIOCATEGORY",list);
                b.putString("Heading", list.get(0).getCategoryName());
                b.putBoolean("IS_PARENT_SECTION",true);
                msg.obj = b;
                ((HolderActivity)getActivity()).mHandler.sendMessage(msg);

            }
            else {
                // With several categories, the whole list goes to TeamFragment, headed by the
                // first category's name.
                Message msg = new Message();
                msg.arg1 = 2002;
                Bundle b = new Bundle();
                b.putString("PROPERTY_FRAGMENT_NAME", TeamFragment.class.getName());
                b.putParcelable("HOME_TAB_DATA",homeTabData);
                b.putParcelableArrayList("MULTIBIOCATEGORY", list);
                b.putString("Heading", list.get(0).getCategoryName());
                b.putBoolean("IS_PARENT_SECTION",true);
                msg.obj = b;
                ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... params) {
            DBProvider bdPro = DBProvider.getDatabaseHandle();
            // The database is opened here and closed in finally, so it is released even when
            // reading or parsing fails.
            bdPro.open();
            try{
                // Reads the stored JSON for this tab's id and parses it as an array; any exception
                // is printed and leaves list unchanged.
                list = JSONParsingData.getInstance().setMultiBiocategoryData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally {
                bdPro.close();
            }



            return null;
        }
    }
}
