/*
 * Shows a filter panel over the catalogue menu where the user picks a veg or non-veg preference
 * and a set of tags, then applies or clears that filter through CatalogController. The panel
 * starts from the controller's current filter parameters, so reopening it shows the last applied
 * choices. The veg choice lives in the isVeg string and the tag choices live in TagItem objects
 * held by TagAdapter. The apply button reads both, sends them to the controller with the current
 * search terms and dismisses the panel. The clear button sends a DEFAULT request with no tags.
 */
package com.galnevel.sections.catalognew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.cataloghelper.MenuUpdateParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogueItemFilterFragment extends BaseFragment {

	private View rootLayout;
	private HolderActivity holderActivity;
    /**
     * Three-state veg choice: "-1" means no preference, "1" veg only and "0" non-veg only. It is
     * overwritten from the controller in onCreateView and changed only by the two button handlers.
     */
    private String isVeg = "-1";

	@Override
	public void onAttach(Context activity) {
		// The host must be a HolderActivity or this cast throws ClassCastException; the reference
		// is later used to post back-stack pops and to inflate tag rows.
		holderActivity = (HolderActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = inflater.inflate(
				R.layout.catalogue_new_filter_layout, null);

        // Both buttons are reset to the plain border first; the block after the visibility check
        // then highlights whichever one matches the loaded isVeg.
        rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
        rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable( R.drawable.border));

        // Seeding from the controller makes a reopened panel show the last applied veg choice
        // instead of the field's "-1" default.
        isVeg = CatalogController.getCurrentFilterParams().getIsVeg();
		rootLayout.findViewById(R.id.rl_filter_icon).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Activity.runOnUiThread runs the action at once when called on the UI
                        // thread, which is where click listeners run.
                        holderActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
    						    getFragmentManager().popBackStack();
                            }
                        });
					}
				});
		// Tapping the transparent area outside the panel dismisses it without applying anything.
		rootLayout.findViewById(R.id.rl_transparent).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getFragmentManager().popBackStack();
					}
				});
		
		((ImageView)rootLayout.findViewById(R.id.im_filter)).setColorFilter(Color.BLACK);
		
		rootLayout.findViewById(R.id.bt_veg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Veg toggle, traced: "-1" becomes "1" with veg highlighted; "1" becomes
                        // "-1" with both plain; "0" becomes "1", highlighting veg and clearing the
                        // non-veg highlight, so at most one button is ever highlighted.
                        if(isVeg.equalsIgnoreCase("-1")) {
                            rootLayout.findViewById(R.id.bt_veg).setBackgroundColor(Color.parseColor("#35954B"));
                            rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable( R.drawable.border));
                            isVeg = "1";
                        } else if( isVeg.equalsIgnoreCase("1")) {
                            rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
                            rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable( R.drawable.border));
                            isVeg = "-1";
                        } else {
                            rootLayout.findViewById(R.id.bt_veg).setBackgroundColor(Color.parseColor("#35954B"));
                            rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable( R.drawable.border));
                            isVeg = "1";
                        }
					} 
				});
		
		rootLayout.findViewById(R.id.bt_nonveg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Mirror of the veg toggle: "-1" becomes "0", "0" becomes "-1", and "1"
                        // switches straight to "0" with veg reset to its border.
                        if(isVeg.equalsIgnoreCase("-1")) {
                            rootLayout.findViewById(R.id.bt_nonveg).setBackgroundColor(Color.RED);
                            rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
                            isVeg = "0";
                        } else if( isVeg.equalsIgnoreCase("0")) {
                            rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable( R.drawable.border));
                            rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
                            isVeg = "-1";
                        } else {
                            rootLayout.findViewById(R.id.bt_nonveg).setBackgroundColor(Color.RED);
                            rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
                            isVeg = "0";
                        }
					}
				});

        // Hiding only removes the label and the button row; isVeg still keeps its loaded value and
        // is still sent when the filter is applied.
        if(CatalogController.doHideVegButton()) {
            rootLayout.findViewById(R.id.linearLayout1).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.textView1).setVisibility(View.GONE);

        } else {
            rootLayout.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
        }

        // Paints the loaded state. Any value other than "-1" or "1" is drawn as non-veg.
        if(isVeg.equalsIgnoreCase("-1")) {
            rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable(R.drawable.border));
            rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
        } else if(isVeg.equalsIgnoreCase("1")) {
            rootLayout.findViewById(R.id.bt_nonveg).setBackground(getResources().getDrawable( R.drawable.border));
            rootLayout.findViewById(R.id.bt_veg).setBackgroundColor(Color.parseColor("#35954B"));
        } else {
            rootLayout.findViewById(R.id.bt_nonveg).setBackgroundColor(Color.RED);
            rootLayout.findViewById(R.id.bt_veg).setBackground(getResources().getDrawable( R.drawable.border));
        }


		ListView listView = (ListView)rootLayout.findViewById(R.id.taglist);
		// Declared final so the apply listener can read the current tag selection when it is
		// clicked.
		final TagAdapter adapter = new TagAdapter();
		listView.setAdapter(adapter);
		rootLayout.findViewById(R.id.bt_filter).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A fresh request is built. The current search terms are copied across so
						// that applying tags or a veg choice keeps the active search.
						MenuUpdateParams params = new MenuUpdateParams();
						params.setTags(adapter.getSelectedTagList());
						params.setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.FILTERED_ITEMS);
                        params.setIsVeg(isVeg);
						params.setSearchTerms(CatalogController.getCurrentFilterParams().getSearchTerms());
                        // Dismissal is requested before the menu update is sent; the clear handler
                        // does these two steps in the opposite order.
                        holderActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getFragmentManager().popBackStack();
                            }
                        });

						CatalogController.updateMenuDataForCurrentRootCatalog(params);
					}
				});

		rootLayout.findViewById(R.id.bt_clear_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Only the DEFAULT display type is set here. Tags, isVeg and search terms are left
				// at whatever MenuUpdateParams holds by default.
				MenuUpdateParams params = new MenuUpdateParams();
				params.setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
				CatalogController.updateMenuDataForCurrentRootCatalog(params);

                holderActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().popBackStack();
                    }
                });
			}
		});

		// The "no tags" label depends on how many tags are selected, not on how many exist, and it
		// is set once here. Toggling checkboxes later does not update it.
		if ( adapter.getSelectedTagList().size()>0)
			rootLayout.findViewById(R.id.cat_filter_lbl_notags).setVisibility(View.GONE);
		else rootLayout.findViewById(R.id.cat_filter_lbl_notags).setVisibility(View.VISIBLE);

		applyTheming();
		return rootLayout;
	}

	/**
	 * Theme values go through Color.parseColor, which throws IllegalArgumentException for a string
	 * it cannot parse.
	 */
	private void applyTheming() {
		rootLayout.findViewById(R.id.bt_filter).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
		((Button)rootLayout.findViewById(R.id.bt_filter)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));

		rootLayout.findViewById(R.id.bt_clear_filter).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color));
		((Button)rootLayout.findViewById(R.id.bt_clear_filter)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
	}
	
	/**
	 * Adapter over a TagItem list that is built once from the controller's current tag set; the
	 * selection state lives in these items rather than in the row views.
	 */
	class TagAdapter extends BaseAdapter {

		private List<TagItem> tagList = new ArrayList<>();
		
		TagAdapter() {
			// Blank or whitespace-only names are skipped. Each remaining tag starts checked when
			// the current filter's tags contain it; for example, tags {a, b, " "} with filter {b}
			// give rows a (unchecked) and b (checked).
			for (String name : CatalogController.getCurrentTagSet()) {
				if(!name.trim().isEmpty()) {
					if(CatalogController.getCurrentFilterParams().getTags().contains(name)) {
						tagList.add(new TagItem(name,true));
					} else {
						tagList.add(new TagItem(name,false));
					}
				}
			}
		}
		
		@Override
		public int getCount() {
			return tagList.size();
		}

		@Override
		public TagItem getItem(int position) {
			return tagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View recycledView, ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is ignored, so each row is
			// rebuilt from its TagItem and the checked state survives scrolling.
			recycledView = View.inflate(holderActivity, R.layout.catalog_new_tag_list_single_item, null);
			if(getItem(position).isSelected) {
				((CheckBox)recycledView.findViewById(R.id.checkbox)).setChecked(true);
			} else {
				((CheckBox)recycledView.findViewById(R.id.checkbox)).setChecked(false);
			}
			((TextView)recycledView.findViewById(R.id.tv_tag_name)).setText(getItem(position).name);
			// An effectively final copy lets the anonymous listener reach this row's checkbox.
			final View convertView = recycledView;
			recycledView.findViewById(R.id.rl_filter_tag).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The model is flipped first and the checkbox then mirrors it, so
							// getSelectedTagList sees the change even if the row is rebuilt.
							getItem(position).isSelected = !getItem(position).isSelected;
							if(getItem(position).isSelected) {
								((CheckBox)convertView.findViewById(R.id.checkbox)).setChecked(true);
							} else {
								((CheckBox)convertView.findViewById(R.id.checkbox)).setChecked(false);
							}
						}
					});
			return recycledView;
		}
		
		/**
		 * Collects the names of checked items into a set, which drops duplicate names. For
		 * example, a (checked), b, c (checked) gives {a, c}; if none are checked the set is empty.
		 */
		private Set<String> getSelectedTagList() {
			Set<String> selectedTags = new HashSet<>();
			for(TagItem item:tagList) {
				if(item.isSelected) selectedTags.add(item.name);
			}
			return selectedTags;
		}
	}
	
	/**
	 * Mutable row model: the adapter flips isSelected in place when a row is tapped.
	 */
	class TagItem {
		String name = "";
		boolean isSelected;
		public TagItem(String name,boolean isSelected) {
			this.name = name;
			this.isSelected = isSelected;
		}
	}
}
