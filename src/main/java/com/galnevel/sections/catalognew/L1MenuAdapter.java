/*
 * Supplies the entries of the top menu row. It holds a list of L1Menu records, which
 * updateOldAdapterData replaces wholesale, and builds one labelled view per entry.
 * returnChildPositionInList maps a catalog id to its index in that list.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.L1Menu;

import java.util.ArrayList;
import java.util.List;

public class L1MenuAdapter extends BaseAdapter {

    private List<L1Menu> itemList;
    private Activity mActivity;

    public L1MenuAdapter(Activity activity) {
        mActivity = activity;
        itemList = new ArrayList<L1Menu>();
    }

    /**
     * A newly inflated view gets the themed text color and a transparent underline. A reused view
     * only has its holder rebound and its underline cleared. HorizontalListView always passes null
     * here, so from there this always takes the inflate branch.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.catalogue_new_l1_single_item, null);
            TextView tvL1ItemName = (TextView) convertView.findViewById(R.id.tv_l1_item_name);
            tvL1ItemName.setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
            View underline = convertView.findViewById(R.id.underline);
            underline.setBackgroundResource(android.R.color.transparent);
            L1Menu l1Menu = getItem(position);
            tvL1ItemName.setText(l1Menu.getCatalog().getName());
            L1MenuViewHolder menuViewHolder = new L1MenuViewHolder(tvL1ItemName, l1Menu, underline);
            convertView.setTag(menuViewHolder);
        } else {
            L1MenuViewHolder menuViewHolder = (L1MenuViewHolder) convertView.getTag();

            // A color of 0 is fully transparent, which matches the transparent underline set on
            // new views.
            menuViewHolder.underline.setBackgroundColor(0);
            menuViewHolder.l1Menu = getItem(position);
            menuViewHolder.tvL1ItemName.setText(menuViewHolder.l1Menu.getCatalog().getName());
            convertView.setTag(menuViewHolder);
        }
        return convertView;
    }

    /**
     * Copies the given entries into the existing list, then notifies observers so that a watching
     * HorizontalListView rebuilds its row.
     */
    public void updateOldAdapterData(List<L1Menu> dataList) {
        itemList.clear();
        itemList.addAll(dataList);
        notifyDataSetChanged();
        System.out.println("catalog updated");
    }
    /**
     * Returns the index of the first entry whose catalog id equals the argument, and on a match
     * also clears the controller's default child id. With no match the argument itself is parsed,
     * so it must then be a numeric string; for example, an unmatched "3" returns 3.
     */
    public int returnChildPositionInList(String defaultChildID){

        for (int i=0;i<itemList.size();i++){

            String savedId = itemList.get(i).getCatalog().getId();
            if (savedId.equals(defaultChildID))
            {
                defaultChildID = String.valueOf(i);
                CatalogController.setDefaultChildID("");
                break;
            }
        }
        return Integer.parseInt(defaultChildID);
    }

    public class L1MenuViewHolder {

        private TextView tvL1ItemName;
        private L1Menu l1Menu;
        private View underline;

        public L1MenuViewHolder(TextView tvL1ItemName, L1Menu l1Menu, View underline) {
            this.tvL1ItemName = tvL1ItemName;
            this.l1Menu = l1Menu;
            this.underline = underline;
        }

        public TextView getTvL1ItemName() {
            return tvL1ItemName;
        }

        public void setTvL1ItemName(TextView tvL1ItemName) {
            this.tvL1ItemName = tvL1ItemName;
        }

        public L1Menu getL1Menu() {
            return l1Menu;
        }

        public void setL1Menu(L1Menu l1Menu) {
            this.l1Menu = l1Menu;
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public L1Menu getItem(int position) {
        return itemList.get(position);
    }

    /**
     * Every entry reports id 0, so ids cannot tell entries apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

}
