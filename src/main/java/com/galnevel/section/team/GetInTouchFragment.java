/*
 * Shows the current team member's contact entries as a list in which each row has an icon, a key
 * label and a value, and tapping a row opens an app for that value. onAttach stores the hosting
 * HolderActivity and an AQuery bound to it before onCreateView builds the adapter. This order
 * matters because the adapter's constructor reads the member's contacts from that activity and its
 * rows load icons through that AQuery. The adapter copies the contacts once, so later additions to
 * the member's list are not shown until a new adapter is built.
 */
package com.galnevel.section.team;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.MultibioContact;

import java.util.ArrayList;

public class GetInTouchFragment extends BaseFragment {
    /**
     * Set in onAttach; the adapter and the click handlers both depend on it, so it must be set
     * before onCreateView runs.
     */
    private HolderActivity mActivity;

    /**
     * Bound to the activity in onAttach and reused by every row to load or clear its icon.
     */
    AQuery aQuery = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a HolderActivity; any other host fails here with a
        // ClassCastException.
        mActivity = (HolderActivity)getActivity();
        aQuery = new AQuery(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.get_in_touch_layout, null);
        ListView list = (ListView) v.findViewById(R.id.get_in_touch_list);
        list.setAdapter(new LinkAdapter());

        return v;
    }

    class LinkAdapter extends BaseAdapter {

        ArrayList<MultibioContact> multibioContacts = new ArrayList<>();

        public LinkAdapter() {
            ArrayList<MultibioContact> tempMultibioContacts = mActivity.teamMember.getMultiBioContacts();
            // A null contact list is treated like an empty one, giving a list with zero rows.
            if (tempMultibioContacts != null) {
                multibioContacts.addAll(tempMultibioContacts);
            }
        }

        @Override
        public int getCount() {
            return multibioContacts.size();
        }

        @Override
        public MultibioContact getItem(int position) {
            return multibioContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so every view below is set again on each call, including the icon
            // and separator, so that no value is left over from another contact.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_multibio_get_in_touch_list_single_item, parent, false);
            }
            ImageView imageView = (ImageView)convertView.findViewById(R.id.icon);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            name.setText(getItem(position).getKey());

            TextView desc = (TextView) convertView.findViewById(R.id.tv_description);
            desc.setText(getItem(position).getValue());

            final MultibioContact multibioContact = getItem(position);
            // An image is loaded only when present and not the text "null" in any letter case;
            // otherwise the icon is cleared so a recycled row does not keep an old picture.
            if(multibioContact.getImg() != null && !multibioContact.getImg().equalsIgnoreCase("null")) {
                String img = multibioContact.getImg();
                img = img + "";
                AQuery imageQuery = aQuery.id(imageView);
                // Loads with the memory cache off, the file cache on, target width 0, and
                // no_img_large as the fallback image.
                imageQuery.image(img, false, true, 0, R.drawable.no_img_large);
            } else {
                aQuery.id(imageView).clear();
            }

            // A new listener is set on each call so it captures this row's contact rather than the
            // one the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int type = multibioContact.getType();
                    String url = multibioContact.getValue();
                    Intent inks = null;
                    // Type 1 dials the value as a phone number, 2 opens it as a URL and 3 starts
                    // an email to it; any other type leaves the intent null, so the tap does
                    // nothing.
                    switch (type) {
                        case 1:
                            inks = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                            break;
                        case 2:
                            inks = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            break;
                        case 3:
                            inks = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + url));
                            break;
                    }
                    if(inks != null) {
                        // Checking for a handler first avoids an ActivityNotFoundException; when
                        // none exists, a toast is shown instead.
                        if (inks.resolveActivity(mActivity.getPackageManager()) != null) {
                            mActivity.startActivity(inks);
                        } else {
                            Toast.makeText(mActivity, "No Application to handle this content", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            // With 3 contacts, only position 2 hides the separator; it is set visible otherwise
            // because a recycled view may come from the last row.
            if( position == getCount()-1 )
                convertView.findViewById(R.id.seperator).setVisibility(View.GONE);
            else
                convertView.findViewById(R.id.seperator).setVisibility(View.VISIBLE);


            return convertView;
        }

        class ViewHolder {
            void bindData() {

            }
        }
    }
}
