/*
 * Shows a team section as a list of categories parsed from JSON stored for the tab in the local
 * database, with a search box that finds members by name across nested categories and lists
 * matches in a popup under the search bar. The arguments may carry the tab data and a ready
 * category list; when they do not, onResume starts GetMultiBioData, and its onPostExecute reports
 * no content, jumps straight to the members screen for a single category, or calls initUI. Every
 * screen change is a Message with arg1 2002 and a Bundle naming the target fragment, sent to the
 * HolderActivity's handler. The search popup lives on the HolderActivity and is shared: a blank
 * query or the clear icon dismisses it and sets it to null, and each new search replaces it.
 */
package com.galnevel.section.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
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

public class TeamFragment extends BaseFragment
{
	/**
	 * Tab descriptor read from the "HOME_TAB_DATA" argument; its id picks the background image and
	 * the database row, and it is passed on to every screen opened from here.
	 */
	HomeTabData homeTabData;
	View rootLayout;
	/**
	 * Top-level categories; null until supplied by the arguments or filled by GetMultiBioData, and
	 * read by both the category adapter and the search handlers.
	 */
	ArrayList<MultibiocategoryDataModel> list;
	/**
	 * Activity-bound AQuery, used by TeamCategoryAdapter to read cached images and to load missing
	 * ones.
	 */
	AQuery aq;
	/**
	 * AQuery bound to rootLayout and created in initUI; the search handlers and the popup rows use
	 * it, so they only work once initUI has run.
	 */
	AQuery aqLocalContext;
	/**
	 * Adapter of the latest search popup; showSearchDialog checks it when deciding whether an open
	 * popup must be dismissed first.
	 */
	BaseAdapter searchPopupAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		// With no arguments both fields stay null, and onCreateView then reads homeTabData
		// directly.
		if (bundle != null)
		{
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			list = bundle.getParcelableArrayList("MULTIBIOCATEGORY");
		}

		aq = new AQuery(getActivity());
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		// Drop this fragment from the manager when it is inflated from a layout
		FragmentManager fm = getFragmentManager();
		if (fm != null)
		{
			// The removal is only queued by commit; super.onInflate still runs afterwards.
			fm.beginTransaction().remove(this).commit();
		}

		super.onInflate(activity, attrs, savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Loading happens only while the fragment is shown and not being removed; if it resumes
		// while hidden, list is left as it is until a later resume.
		if (isVisible() && !isRemoving())
		{
			if (list == null)
			{
				// API 11 and above run the task on the shared Utility pool; older levels use plain
				// execute().
				if (Build.VERSION.SDK_INT >= 11)
				{
					new GetMultiBioData().executeOnExecutor(Utility.threadPoolExecutor);
				}
				else
				{
					new GetMultiBioData().execute();
				}
			}
			else
			{
				// A list already passed in skips the progress dialog and the database read.
				initUI(list);
			}
		}

	}

	/**
	 * Sets the host activity's background and top bar for this tab before inflating, so
	 * homeTabData must already have been read from the arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.team_fragment,null,false);
		return rootLayout;
	}
	
	/**
	 * Hides the keyboard bound to the search field's window while that view still exists.
	 */
	@Override
	public void onDestroyView() 
	{
		((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootLayout.findViewById(R.id.EditText_search).getWindowToken(), 0);
		super.onDestroyView();
	}

	/**
	 * Binds the category rows and the three search inputs (typing, the keyboard action and the
	 * clear icon); it needs rootLayout from onCreateView.
	 */
	private void initUI(final ArrayList<MultibiocategoryDataModel> list)
	{
		ListView listView = (ListView)rootLayout.findViewById(R.id.ListView_category);
		listView.setAdapter(new TeamCategoryAdapter(list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
			{
					// A category's subcategories come first and its members after them, in one
					// IPhotoData list; for example 2 subcategories and 5 members give 7 items,
					// with the subcategories at indexes 0 and 1.
					ArrayList<MultyBioDataModel> category = list.get(position).getMultybiodata();
					ArrayList<MultibiocategoryDataModel> categorydata = list.get(position).getMultybiocategorydata();
					ArrayList<IPhotoData> teamData = new ArrayList<IPhotoData>();
					teamData.clear();
					if(categorydata!=null)
						teamData.addAll(categorydata);
					if(category!=null)
					teamData.addAll(category);
					
					// The full top-level list and the category name travel with the request, along
					// with the combined list, to TeamMembersFragment.
					Message msg = new Message();
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putString("PROPERTY_FRAGMENT_NAME",TeamMembersFragment.class.getName());
					bundle.putParcelable("HOME_TAB_DATA", homeTabData);
					bundle.putParcelableArrayList("DATA_BUNDLE_TEAM_CATEGORY",teamData);
					bundle.putParcelableArrayList("MULTIBIOCATEGORY", list);
					bundle.putString("Heading", list.get(position).getCategoryName());
					msg.obj = bundle;
					((HolderActivity)getActivity()).mHandler.sendMessage(msg);

			}
		});
		
		aqLocalContext = new AQuery(rootLayout);
		
		aqLocalContext.id(R.id.EditText_search).getEditText().clearFocus();
		
		aqLocalContext.id(R.id.EditText_search).getEditText().addTextChangedListener(new TextWatcher()
		{			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Only the blank test trims; the search itself uses the raw text, so typing "an "
				// searches for "an " with its trailing space, while empty or whitespace-only text
				// closes the popup.
				if(s.toString().trim().length() > 0)
				{
					System.out.println("Query : " + s.toString());
					
					ArrayList<MultyBioDataModel> searchedListOfItems = new ArrayList<MultyBioDataModel>();
					 
					// Results build up over all top-level categories in tree order; a member
					// listed in two categories appears twice.
					for (MultibiocategoryDataModel multibioCategory : list)
					{
						searchedListOfItems = search(s.toString(), searchedListOfItems, multibioCategory);							
					}
					
					showSearchDialog(searchedListOfItems);
				}
				else
				{
					if (((HolderActivity)getActivity()).popupWindow != null)
					{
						((HolderActivity)getActivity()).popupWindow.dismiss();
						((HolderActivity)getActivity()).popupWindow = null;
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		
		aqLocalContext.id(R.id.EditText_search).getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{				
				// Only IME_NULL, the value a hardware Enter key gives, runs the search; unlike
				// typing, this path uses the trimmed text. Returning true for every action
				// consumes it.
				if (actionId == EditorInfo.IME_NULL)
				{
					((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(aqLocalContext.id(R.id.EditText_search).getEditText().getWindowToken(), 0);

					String s = aqLocalContext.id(R.id.EditText_search).getEditText().getText().toString().trim();
					
					if(s.length() > 0)
					{
						System.out.println("Query : " + s);
						
						ArrayList<MultyBioDataModel> searchedListOfItems = new ArrayList<MultyBioDataModel>();
						 
						for (MultibiocategoryDataModel multibioCategory : list)
						{
							searchedListOfItems = search(s, searchedListOfItems, multibioCategory);							
						}
						
						showSearchDialog(searchedListOfItems);
					}
					else
					{
						if (((HolderActivity)getActivity()).popupWindow != null)
						{
							((HolderActivity)getActivity()).popupWindow.dismiss();
							((HolderActivity)getActivity()).popupWindow = null;
						}						
					}
				}
				
				return true;
			}
		});
		
		
		
		// Setting the text to "" also fires the TextWatcher, whose blank branch closes the popup;
		// the check below then finds null, or closes a popup that is still set.
		aqLocalContext.id(R.id.ImageView_searchClose).clicked(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				aqLocalContext.id(R.id.EditText_search).text("");
				
				if (((HolderActivity)getActivity()).popupWindow != null)
				{
					((HolderActivity)getActivity()).popupWindow.dismiss();
					((HolderActivity)getActivity()).popupWindow = null;
				}
			}
		});
	}
	
	/**
	 * Depth-first: a member at this level matches when its lowercased name contains the lowercased
	 * query, and then each subcategory is searched with the same list. For example, "LI" over
	 * members "Alice" and "Bob" with a child holding "Lisa" gives [Alice, Lisa]. getMultybiodata()
	 * must return a list here, while the nested category list may be null.
	 */
	public ArrayList<MultyBioDataModel> search(String query, ArrayList<MultyBioDataModel> searchedListOfItems, MultibiocategoryDataModel multibioCategory)
	{
		if (searchedListOfItems == null)
			searchedListOfItems = new ArrayList<MultyBioDataModel>();
		
		for (MultyBioDataModel multibiodata : multibioCategory.getMultybiodata())
		{
			if (multibiodata.getName().toLowerCase().contains(query.toLowerCase()))
			{
				searchedListOfItems.add(multibiodata);
			}
		}
		
		// Walk nested categories recursively
		if (multibioCategory.getMultybiocategorydata() != null)
		{
			for (MultibiocategoryDataModel categoryData : multibioCategory.getMultybiocategorydata())
			{
				searchedListOfItems = search(query, searchedListOfItems, categoryData);			
			}
		}
		
		return searchedListOfItems;
	}
	
	public void showSearchDialog(final ArrayList<MultyBioDataModel> searchedListOfItems)
	{
		final HolderActivity mainScreen = (HolderActivity)getActivity(); 
		
		// Only a popup still showing from an earlier search is closed here; the new popup replaces
		// the activity's reference either way.
		if (mainScreen.popupWindow != null && searchPopupAdapter != null && mainScreen.popupWindow.isShowing())
		{
			mainScreen.popupWindow.dismiss();
			mainScreen.popupWindow = null;
		}
		
		View popupView = LayoutInflater.from(mainScreen).inflate(R.layout.team_search_popup,null);
		mainScreen.popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mainScreen.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// INPUT_METHOD_NEEDED lets the popup work with the keyboard, so typing can go on while
		// results show.
		mainScreen.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		AQuery aq = new AQuery(popupView);
		
		searchPopupAdapter = new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return searchedListOfItems.size();
			}

			@Override
			public MultyBioDataModel getItem(int position)
			{
				return searchedListOfItems.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Rows reuse convertView through AQuery's inflate, with no holder, so every lookup
				// runs on each bind.
				View view = aqLocalContext.inflate(convertView, R.layout.team_members_item, null);
				AQuery aq = new AQuery(view);
				
				aq.id(R.id.actorName).text(getItem(position).getName());
				aq.id(R.id.characterName).text(getItem(position).getRole());

				final ProgressBar menu_image_ProgressBar = (ProgressBar)view.findViewById(R.id.menu_image_ProgressBar);

				String imageURL = getItem(position).getImg();

				// The member image becomes a thumbnail URL; a bitmap already in the memory cache
				// shows at once. Otherwise it loads with the row spinner, memory cache off, file
				// cache on, target width 140 and no_image_logo as fallback.
				imageURL = Utility.getImageThumbURL(imageURL);

				Bitmap bitmap = aq.getCachedImage(imageURL);

				if (bitmap != null)
				{
					menu_image_ProgressBar.setVisibility(View.GONE);

					Drawable d = new BitmapDrawable(getResources(), bitmap);

					aq.id(R.id.ImageView_catLogo).image(d);
				}
				else
				{
					aq.id(R.id.ImageView_catLogo).progress(menu_image_ProgressBar).image(imageURL, false, true, 140, R.drawable.no_image_logo, new BitmapAjaxCallback()
					{
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
						{
							// Hides the spinner, lets the base callback apply the result, then
							// sets a drawable built from the returned bitmap.
							menu_image_ProgressBar.setVisibility(View.GONE);

							super.callback(url, iv, bm, status);

							Drawable d = new BitmapDrawable(getResources(), bm);
							iv.setImageDrawable(d);
						}
					});
				}

				final MultyBioDataModel obj = getItem(position);
				
				view.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Opens the member's details screen, hides the keyboard and clears the
						// field; the clear fires the TextWatcher, which closes this popup.
						Message msg = new Message();
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putString("PROPERTY_FRAGMENT_NAME", TeamMemberDetailsInfoFragment.class.getName());
						bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", obj);
						bundle.putParcelable("HOME_TAB_DATA", homeTabData);
						msg.obj = bundle;
						((HolderActivity)getActivity()).mHandler.sendMessage(msg);

						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(aqLocalContext.id(R.id.EditText_search).getEditText().getWindowToken(), 0);

						aqLocalContext.id(R.id.EditText_search).getEditText().setText("");
					}
				});
				
				// Rows alternate backgrounds: even positions get dark_gray_bg and odd ones
				// light_gray_bg, so position 3 gives 3 % 2 = 1, the light one. An OutOfMemoryError
				// is printed and the row keeps its previous background.
				int[] colors = new int[] { R.drawable.dark_gray_bg, R.drawable.light_gray_bg };
				int colorPos = position % colors.length;

				try
				{
					view.setBackgroundResource(colors[colorPos]);
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}

				aq.id(R.id.ImageView_arrow).getImageView().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

				return view;
			}
		};
		
		aq.id(R.id.ListView_category).adapter(searchPopupAdapter);
		
		// Anchored under the search bar, full width and as tall as its content.
		mainScreen.popupWindow.showAsDropDown(aqLocalContext.id(R.id.teamSearchBar).getView());
	}

	/**
	 * Shows a progress dialog, reads and parses the tab's stored JSON off the main thread, and
	 * chooses the screen in onPostExecute.
	 */
	private class GetMultiBioData extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute()
		{
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getString(R.string.please_wait));
			mProgressDialog.show();
			
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			if(mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			
			// The progress dialog is closed in any case, but results are applied only if the
			// fragment is still visible and not being removed.
			if(isVisible() && !isRemoving())
			{
				// A null or empty list shows a non-cancelable notice titled with the tab's custom
				// name.
				if(list == null || list.size() == 0)
				{
					new AlertDialog.Builder(getActivity())
	                .setTitle(homeTabData.getTab_custom_name())
					.setCancelable(false)
	                .setMessage(R.string.no_content_found)
	                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
	                    @Override
	                    public void onClick(DialogInterface dialog, int which)
	                    {
	                    	dialog.dismiss();
	                    }
	                })
	                .show();
				}
				// Cases: null shows the notice and becomes an empty list with no initUI; an empty
				// list shows the notice and still runs initUI; one category opens its members
				// directly; two or more call initUI.
				if(list == null)
					list = new ArrayList<MultibiocategoryDataModel>();
				else if(list.size() == 1)
				{
					// A single category opens its members directly in place of this screen
					getActivity().getSupportFragmentManager().popBackStack();
					
					Message msg = new Message();
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putString("PROPERTY_FRAGMENT_NAME",TeamMembersFragment.class.getName());
					bundle.putParcelable("HOME_TAB_DATA", homeTabData);
					ArrayList<MultyBioDataModel> category = list.get(0).getMultybiodata();
					ArrayList<MultibiocategoryDataModel> categorydata = list.get(0).getMultybiocategorydata();
					ArrayList<IPhotoData> teamData = new ArrayList<IPhotoData>();
					teamData.clear();
					if(categorydata!=null)
						teamData.addAll(categorydata);
					if(category!=null)
					teamData.addAll(category);
					
					bundle.putParcelableArrayList("DATA_BUNDLE_TEAM_CATEGORY",teamData);
					bundle.putParcelableArrayList("MULTIBIOCATEGORY", list);
					bundle.putString("Heading", list.get(0).getCategoryName());
					// IS_PARENT_SECTION tells the members screen that it stands in for this one.
					bundle.putBoolean("IS_PARENT_SECTION", true);
					msg.obj = bundle;
					((HolderActivity)getActivity()).mHandler.sendMessage(msg);
				}
				else
					initUI(list);
				
				
			}
			
			super.onPostExecute(result);
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			// The database is opened for this read and closed in finally even when parsing throws;
			// a failure leaves list unchanged, null on a first load, which onPostExecute treats as
			// no content.
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();

			try
			{
				JSONArray arr = new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id()));
				list = JSONParsingData.getInstance().setMultiBiocategoryData(arr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				bdPro.close();
			}
			
			return null;
		}
	}
	
	/**
	 * Rows for the top-level categories; a null list gives zero rows.
	 */
	class TeamCategoryAdapter extends BaseAdapter
	{
		ArrayList<MultibiocategoryDataModel> list;
		
		public TeamCategoryAdapter(ArrayList<MultibiocategoryDataModel> list)
		{
			this.list = list;
		}
		

		@Override
		public int getCount()
		{
			return (list!=null)?list.size():0;
		}

		@Override
		public MultibiocategoryDataModel getItem(int arg0)
		{
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}
		
		private class ViewHolder
	    {
	    	TextView categoryList;
	    	ImageView ImageView_catLogo;
	    	public ProgressBar menu_image_ProgressBar;
	    	ImageView ImageView_arrow;
	    }
		 
		/**
		 * Holder of the row being bound; each getView call sets it before reading it.
		 */
		ViewHolder viewHolder;
		
		@Override
		public View getView( final int position, View layoutView, ViewGroup arg2)
		{
			if (layoutView == null)
			{
				layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.team_category_item, null);
				viewHolder = new ViewHolder();
				
				viewHolder.categoryList = (TextView)layoutView.findViewById(R.id.TextView_catName);
				viewHolder.ImageView_catLogo = (ImageView)layoutView.findViewById(R.id.ImageView_catLogo);
				viewHolder.ImageView_arrow = (ImageView)layoutView.findViewById(R.id.ImageView_arrow);
				viewHolder.menu_image_ProgressBar = (ProgressBar) layoutView.findViewById(R.id.menu_image_ProgressBar);
				
				layoutView.setTag(viewHolder);	
			}
			else
			{
				viewHolder = (ViewHolder) layoutView.getTag();
			}
			
			int[] colors = new int[] { R.drawable.dark_gray_bg, R.drawable.light_gray_bg };
			int colorPos = position % colors.length;
			
			try
			{
				layoutView.setBackgroundResource(colors[colorPos]);
			}
			catch(OutOfMemoryError e)
			{
				e.printStackTrace();
			}

			final String imageURL = getItem(position).getImg();
			// A missing image URL, or the literal text "null", shows the team icon tinted white
			// with no download.
			if(imageURL != null && !imageURL.equalsIgnoreCase("null"))
			{
				// Asks Utility for a 100 by 100 square thumbnail; a bitmap already in the memory
				// cache is shown without a load.
				String changedURL = Utility.getSquareImageThumbPhotoURL(imageURL, 100, 100);

				Bitmap bitmap = aq.getCachedImage(changedURL);

				if (bitmap != null)
				{
					viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
					Drawable d = new BitmapDrawable(getResources(), bitmap);
					viewHolder.ImageView_catLogo.setImageDrawable(d);
				}
				else
				{
					final ProgressBar progressBar = viewHolder.menu_image_ProgressBar;
					aq.id(viewHolder.ImageView_catLogo).progress(viewHolder.menu_image_ProgressBar).image(changedURL, false, true, 140, R.drawable.teaminsideicon, new BitmapAjaxCallback()
					{
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
						{
							// This callback does not call the base callback, so it sets the image
							// itself: the loaded bitmap, or the white-tinted team icon when the
							// load returns none.
							progressBar.setVisibility(View.GONE);
							
							if (bm != null)
							{
								Drawable d = new BitmapDrawable(getResources(), bm);
								iv.setImageDrawable(d);	
							}
							else
							{
								iv.setImageResource(R.drawable.teaminsideicon);
								iv.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
							}
						}
					});
				}
			}
			else
			{
				viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
				viewHolder.ImageView_catLogo.setImageResource(R.drawable.teaminsideicon);
				viewHolder.ImageView_catLogo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			}
			
			// The arrow is tinted white on every bind, reused rows included.
			viewHolder.ImageView_arrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			viewHolder.categoryList.setText(getItem(position).getCategoryName());
			return layoutView;
		}
	}
}
