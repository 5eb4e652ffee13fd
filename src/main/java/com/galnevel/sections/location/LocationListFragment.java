/*
 * Lists the locations stored for one tab and opens the details screen for a tapped row. onCreate
 * reads the tab from the arguments. onCreateView loads that tab's JSON from the database, parses
 * it into LocationDataModel objects and passes them to initUI, which stores them in the static
 * list, attaches the adapter and sets the click handler. A click posts a message to
 * HolderActivity's handler carrying the row's model, position, the tab and the details fragment's
 * class name.
 */
package com.galnevel.sections.location;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;

import java.util.ArrayList;

import org.json.JSONArray;

/** ****************************************************************************************
 * Description: This class is for displaying Property List.
 ***************************************************************************************** */
public class LocationListFragment extends BaseFragment
{
    private ListView mListView;
    private LocationsAdapter mAdapter;
    View rootLayout;
    /**
     * Static, so it is shared by all instances. initUI replaces it only with a non-null list;
     * otherwise the previous list stays.
     */
    private static ArrayList<LocationDataModel> sLocationDatas;
    private HomeTabData homeTabData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The database handle is opened here and closed in the finally block. Any exception from
        // the read or parse is only printed and skips initUI, leaving the list view without an
        // adapter.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.location_list_fragment, null, false);
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        try
        {
            ArrayList<LocationDataModel> locationDatas = new ArrayList<LocationDataModel>();
            // Parses the stored JSON array for this tab's id into the supplied list. homeTabData
            // must already be set by onCreate.
            locationDatas = JSONParsingData.getInstance().setLocationData(
                    new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())), locationDatas);
            initUI(locationDatas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            bdPro.close();
        }
        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    /**
     * The static list is assigned before the adapter is attached, because getCount and getView
     * read it.
     */
    private void initUI(ArrayList<LocationDataModel> locationDatas)
    {
        if (locationDatas != null)
        {
            sLocationDatas = locationDatas;
        }
        mListView = (ListView) rootLayout.findViewById(R.id.locationsListView);
        mAdapter = new LocationsAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
            {
                Message message = new Message();
                // Carries code 2002 in arg1. The bundle keys LOCATION_DATA_MODEL and HOME_TAB_DATA
                // are the ones LocationDetailsFragment.onCreate reads back.
                message.arg1 = 2002;
                Bundle bundle = new Bundle();
                bundle.putParcelable("LOCATION_DATA_MODEL", (Parcelable) sLocationDatas.get(pos));
                bundle.putInt("POSITION", pos);
                bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                bundle.putString("PROPERTY_FRAGMENT_NAME", LocationDetailsFragment.class.getName());
                message.obj = bundle;
                (((HolderActivity) getActivity()).mHandler).sendMessage(message);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    class LocationsAdapter extends BaseAdapter
    {
        public LocationsAdapter()
        {
        }

        @Override
        public int getCount()
        {
            // Reads the static list, so it reflects whichever list was last stored.
            return sLocationDatas.size();
        }

        @Override
        public Object getItem(int position)
        {
            return sLocationDatas.get(position);
        }

        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent)
        {
            // Inflates a new row on every call instead of reusing convertView.
            View v = getActivity().getLayoutInflater().inflate(
                    R.layout.locations_list_item, null);
            LocationDataModel locationData = sLocationDatas.get(pos);
            TextView locationNameTV = (TextView) v
                    .findViewById(R.id.locationNameTV);
            TextView locationRateTV = (TextView) v
                    .findViewById(R.id.locationAddressTV);

            locationNameTV.setText(locationData.getName());

            StringBuffer locationAddress = new StringBuffer();
            // Same "branch, city" format as the details map snippet: "Downtown, Austin", or
            // "Austin" when the trimmed branch is blank.
            locationAddress.append((locationData.getBranch().trim().equals("") ? ("") : (locationData.getBranch().trim() + ", "))).append(locationData.getCity());

            locationRateTV.setText(locationAddress.toString());
            return v;
        }
    }
}
