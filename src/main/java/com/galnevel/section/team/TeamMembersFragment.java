/*
 * Shows one level of a team hierarchy as a list and lets the user search members by name across
 * the whole tree. onCreate reads the level's items, the top-level category list, a heading and the
 * tab data from the arguments. onCreateView then inflates the layout, and initUI binds
 * TeamMembersAdapter and the search bar. Tapping a member or a search result posts a message to
 * the HolderActivity handler naming TeamMemberDetailsInfoFragment. Tapping a category posts one
 * naming this same class with that category's members and subcategories, so deeper levels reuse
 * this fragment. The search popup lives in the activity's popupWindow field, which this code
 * shows, dismisses and sets to null.
 */
package com.galnevel.section.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class TeamMembersFragment extends BaseFragment {
	
    /**
     * Set in onCreateView just before initUI runs; initUI, the listeners and the popup all find
     * their views through it, so initUI cannot run earlier.
     */
    View rootLayout;
    AQuery aq;
   
    /**
     * Top bar title for this level; stays empty unless the arguments supply a heading.
     */
    String head = "";
    
    /**
     * Rows of the current level, with members (type 4) and subcategories mixed in one list;
     * onCreateView replaces null with an empty list before the adapter sees it.
     */
    ArrayList<IPhotoData> category;
    private HomeTabData homeTabData;
    /**
     * Top-level categories. Search walks these rather than the current level, and each child level
     * is handed this same list, so a search from any depth covers the whole tree.
     */
    ArrayList<MultibiocategoryDataModel> list;
    
    /**
     * Becomes true when the arguments merely contain the key, whatever its value; onCreateView
     * then also customizes the top bar with the tab data.
     */
    private boolean IS_PARENT_SECTION = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
        	
        	category = bundle.getParcelableArrayList("DATA_BUNDLE_TEAM_CATEGORY");
            list = bundle.getParcelableArrayList("MULTIBIOCATEGORY");
            head = bundle.getString("Heading");
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            if (bundle.containsKey("IS_PARENT_SECTION")) IS_PARENT_SECTION = true;
        }

        aq = new AQuery(getActivity());
        // An absent or empty level gets a notice titled with the tab's custom name that only its
        // OK button closes; the fragment still builds its empty list behind it.
        if (category == null || category.size() == 0) {
            new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_content_found)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        // When the fragment is declared in a layout, it removes itself from an already attached
        // manager through a transaction before the default inflate handling runs.
        FragmentManager fm = getFragmentManager();
        if (fm != null) fm.beginTransaction().remove(this).commit();
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
    	if(IS_PARENT_SECTION) ((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
        // Inflated without a parent, so no container applies layout params from the XML root.
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.team_fragment, null);
        ((HolderActivity) getActivity()).topbarLayout.setTitle(head);
        if(category == null) category = new ArrayList<IPhotoData>();
        initUI(category);
        return rootLayout;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	((HolderActivity)getActivity()).setCurrentFragment(null);
	}

    /**
     * Binds the list and wires three search inputs: typing, the keyboard action and the close
     * icon. Each of them ends either in search plus showSearchDialog or in dismissing the popup.
     */
    private void initUI(final ArrayList<IPhotoData> membersList) {
    	
    	ListView listView = (ListView) rootLayout.findViewById(R.id.ListView_category);
    	listView.setAdapter(new TeamMembersAdapter(membersList));
        listView.setSelector(R.drawable.event_cel_selector);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {            	            	
            	
                // Type 4 rows are single members and open the details screen. Any other type is
                // cast to MultibiocategoryDataModel and opens a nested level of this fragment.
                if(membersList.get(position).getType() == 4){
                	
                    Message msg = new Message();
                    // Every navigation message in this class uses the tag 2002 and carries a
                    // bundle in obj with the target class name and its arguments.
                    msg.arg1 = 2002;
                    Bundle bundle = new Bundle();
                    bundle.putString("PROPERTY_FRAGMENT_NAME", TeamMemberDetailsInfoFragment.class.getName());                 
                    bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", (Parcelable) membersList.get(position));
                    bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                    msg.obj = bundle;
                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);                             
                   
                } else {
                
                    // get persons form multibio             	
                	ArrayList<MultyBioDataModel> category = ((MultibiocategoryDataModel) membersList.get(position)).getMultybiodata();
                	
                	// get categories from multibio            	
                	ArrayList<MultibiocategoryDataModel> categorydata = ((MultibiocategoryDataModel) membersList.get(position)).getMultybiocategorydata();
                
                	// Builds the child level with the category's members first, then its
                	// subcategories if any. For example, 3 members and 2 subcategories give 5 rows
                	// with the members on top.
                	ArrayList<IPhotoData> teamData = new ArrayList<IPhotoData>();
                	teamData.clear();
                	teamData.addAll(category);
                	
                	if(categorydata != null) teamData.addAll(categorydata);
                				
                    Message msg = new Message();            
                    msg.arg1 = 2002;
                  
                	Bundle bundle = new Bundle();
                	bundle.putString("PROPERTY_FRAGMENT_NAME", TeamMembersFragment.class.getName());
                	bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                	// Forwarding the top-level list keeps search working from the child level.
                	bundle.putParcelableArrayList("MULTIBIOCATEGORY", list);
                	bundle.putParcelableArrayList("DATA_BUNDLE_TEAM_CATEGORY", teamData);
                	// The child level's heading is the tapped category's name.
                	bundle.putString("Heading", ((MultibiocategoryDataModel) membersList.get(position)).getCategoryName());
                	msg.obj = bundle;
                	((HolderActivity) getActivity()).mHandler.sendMessage(msg);
                }
            }
        });
    
     
   
    	// Kept in a field because the listeners and the popup rows reach the search views through
    	// it after initUI returns.
    	aqLocalContext = new AQuery(rootLayout);
    	aqLocalContext.id(R.id.EditText_search).getEditText().clearFocus();
        
        aqLocalContext.id(R.id.EditText_search).getEditText().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Runs on every edit. A query made only of spaces counts as empty and closes the
				// popup instead of searching.
				if(s.toString().trim().length() > 0)
				{
                    System.out.println("Query : " + s.toString());                    
                    
                    ArrayList<MultyBioDataModel> searchedListOfItems = new ArrayList<MultyBioDataModel>();
                    
                    // Results from all top-level categories collect in one list, in category
                    // order.
                    for(MultibiocategoryDataModel multibioCategory : list)
                    {
                            searchedListOfItems = search(s.toString(), searchedListOfItems, multibioCategory);
                    }
                    
                    showSearchDialog(searchedListOfItems);
					
				}
				else
				{
					// The activity's popupWindow field is set to null after dismissal, so later
					// checks in this class see no popup.
					if(((HolderActivity)getActivity()).popupWindow!=null)
					{
						((HolderActivity)getActivity()).popupWindow.dismiss();
						((HolderActivity)getActivity()).popupWindow = null;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        aqLocalContext.id(R.id.EditText_search).getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // IME_NULL is the action id reported for the Enter key rather than for an IME
		        // action button. The keyboard is hidden, then the trimmed text goes through the
		        // same search as typing.
		        if (actionId == EditorInfo.IME_NULL) {
		        	
		        	  //hide the soft keyboard here
		        	
		        	
		        	InputMethodManager in = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(aqLocalContext.id(R.id.EditText_search).getEditText().getWindowToken(), 0);
					
					String s = aqLocalContext.id(R.id.EditText_search).getEditText().getText().toString().trim();
		            if(s.length() > 0)
		            {
                        System.out.println("Query : " + s);

                        ArrayList<MultyBioDataModel> searchedListOfItems = new ArrayList<MultyBioDataModel>();

                        for(MultibiocategoryDataModel multibioCategory : list)
                        {
                                searchedListOfItems = search(s, searchedListOfItems, multibioCategory);
                        }

                        showSearchDialog(searchedListOfItems);
		            }
		            else
		            {
						
						if(((HolderActivity)getActivity()).popupWindow!=null)
						{
							((HolderActivity)getActivity()).popupWindow.dismiss();
							((HolderActivity)getActivity()).popupWindow = null;
						}
					}
					
		        }
		        
		        // Consumes every editor action, including those not handled above.
		        return true;
		    }
		});

        aqLocalContext.id(R.id.ImageView_searchClose).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Clearing the text fires onTextChanged with an empty query, which already
				// dismisses the popup and sets the field to null, so the check below then finds
				// null.
				aqLocalContext.id(R.id.EditText_search).text("");
				
				if(((HolderActivity)getActivity()).popupWindow!=null)
				{
					((HolderActivity)getActivity()).popupWindow.dismiss();
					((HolderActivity)getActivity()).popupWindow = null;
				}
				
			}
		});
        
      
    }

    /**
     * Does a depth-first, case-insensitive substring match on member names: a category's own
     * members are checked first, then its subcategories are searched recursively. Matches are
     * appended to the passed list, which is returned so calls can be chained; a null list starts a
     * new one. Example: query "an" over a category with Anna and Bob and a subcategory with Dan
     * gives [Anna, Dan].
     */
    public ArrayList<MultyBioDataModel> search(String s, ArrayList<MultyBioDataModel> searchedListOfItems, MultibiocategoryDataModel multibioCategory)
    {
    	
            if(searchedListOfItems == null) searchedListOfItems = new ArrayList<MultyBioDataModel>(); //list to be filled as the recursion goes on and returned when its over... 
            
            for(MultyBioDataModel multibiodata : multibioCategory.getMultybiodata()){
                    
                    if( (multibiodata.getName().toLowerCase()).contains(s.toLowerCase())  ){
                            
                            searchedListOfItems.add(multibiodata);
                            
                    }
                    
            }
            
            // if multibioCategory has data from another categories, search those categories
            
            if(multibioCategory.getMultybiocategorydata() != null){
                          
                    
            	for(MultibiocategoryDataModel category : multibioCategory.getMultybiocategorydata()){
                      
                    searchedListOfItems = search(s, searchedListOfItems, category);
            }
                    
            }
            
            return searchedListOfItems;
    	
    }
    
    /**
     * Adapter of the most recently built popup; non-null once any search popup exists.
     */
    BaseAdapter searchPopupAdapter;
    
    /**
     * Replaces any showing popup with a new full-screen PopupWindow listing the results, anchored
     * below the search bar. It is called on every keystroke with a query, so each call inflates a
     * fresh popup and adapter over the given list. An empty result list still shows the popup,
     * with no rows.
     */
    public void showSearchDialog(final ArrayList<MultyBioDataModel> searchedListOfItems) {
    	    	  
        HolderActivity mainScreen = (HolderActivity) getActivity();
        // The old popup is closed here only when it is showing and an adapter exists from an
        // earlier call.
        if (mainScreen.popupWindow != null && searchPopupAdapter!=null && mainScreen.popupWindow.isShowing()) {
            mainScreen.popupWindow.dismiss();
             mainScreen.popupWindow = null;
            
        }
        
        View popupView = LayoutInflater.from(mainScreen).inflate(R.layout.team_search_popup, null);
         mainScreen.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
       
        mainScreen.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // INPUT_METHOD_NEEDED keeps the soft keyboard available over the popup, so typing can
        // continue while results are listed.
        mainScreen.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        AQuery aq = new AQuery(popupView);
        
        searchPopupAdapter = new BaseAdapter() {
			
			
			@Override
			public int getCount() {			
				return searchedListOfItems.size();
			}
	
			@Override
			public MultyBioDataModel getItem(int position) {
				return searchedListOfItems.get(position);
			}
	
			@Override
			public long getItemId(int position) {
				return position;
			}
	
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				
				// AQuery inflates through convertView, so a recycled row of the same layout can be
				// reused.
				convertView = aqLocalContext.inflate(convertView, R.layout.team_members_item, null);
				
				AQuery aq = new AQuery(convertView);				
				aq.id(R.id.actorName).text(getItem(position).getName());
				aq.id(R.id.characterName).text(getItem(position).getRole());
				
				
				
				String imageURL = getItem(position).getImg();
	 			 			
	 			
	 			// The thumbnail URL is computed before the cache lookup, so the lookup and the
	 			// download use the same key.
	 			imageURL= Utility.getImageThumbURL(imageURL);
	 			
	 			Bitmap bitmap = aq.getCachedImage(imageURL); //finds cached bitmap for the url.
	 			if(bitmap !=null)
	 			{
	 				Drawable d = new BitmapDrawable(getResources(),bitmap);
	 				aq.id(R.id.ImageView_catLogo).image(d);
	 			}
	 			else
	 			{	 				
	 				// When the bitmap is not in memory, it is downloaded with the file cache only
	 				// and scaled to width 140, showing no_image_logo on failure; the callback sets
	 				// the bitmap only when one arrived.
	 				aq.id(R.id.ImageView_catLogo).image(imageURL, false, true, 140,R.drawable.no_image_logo, new BitmapAjaxCallback(){
	 		            @Override
	 		            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
	 		                super.callback(url, iv, bm, status);	 		               
	 		                Drawable d = new BitmapDrawable(getResources(),bm);
	 		                if (bm != null) iv.setImageDrawable(d);
	 		            }
	 		        });
	 			}
				
                // Captured as final for the click listener below.
                final MultyBioDataModel member = getItem(position);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
	                    // Opens the member's details with the same message shape as a list tap,
	                    // then hides the keyboard and clears the query. Clearing fires the text
	                    // watcher with an empty query, which dismisses this popup.
	                    Message msg = new Message();
	                    msg.arg1 = 2002;
	                    
	                    Bundle bundle = new Bundle();
	                    bundle.putString("PROPERTY_FRAGMENT_NAME", TeamMemberDetailsInfoFragment.class.getName());                 
	                    bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", member);
	                    bundle.putParcelable("HOME_TAB_DATA", homeTabData);
	                    msg.obj = bundle;
	                    ((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	                    
	                    
	                    InputMethodManager in = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    				in.hideSoftInputFromWindow(aqLocalContext.id(R.id.EditText_search).getEditText().getWindowToken(), 0);
	    				
	    				aqLocalContext.id(R.id.EditText_search).getEditText().setText("");
						
					}
				});
				
				// Row backgrounds alternate by position parity. Position 3 gives 3 % 2 = 1, the
				// light background.
				int[] colors = {R.drawable.dark_gray_bg, R.drawable.light_gray_bg};
                int colorPos = position % colors.length;
                
                // An OutOfMemoryError while setting the background is printed, and the row keeps
                // its current background.
                try
                {
                	convertView.setBackgroundResource(colors[colorPos]);
                }
                catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
                
                
                aq.id(R.id.ImageView_arrow).getImageView().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
				
				return convertView;
			}
		};
		
		// The popup layout has its own ListView with the id ListView_category; it is found through
		// popupView's AQuery, not through the fragment layout.
		aq.id(R.id.ListView_category).adapter(searchPopupAdapter);
        
	      
        // show the popup under the search bar
         mainScreen.popupWindow.showAsDropDown(aqLocalContext.id(R.id.teamSearchBar).getView());
        
    }
    
    /**
     * Renders the current level with two row layouts picked per item by getType():
     * team_members_item for type 4 members and team_category_item for categories. Each getView
     * inflates a new row, and the viewHolder and view fields hold only the last row built.
     */
    private class TeamMembersAdapter extends BaseAdapter  {

        ViewHolder viewHolder = null;
        ArrayList<IPhotoData> membersList;

        public TeamMembersAdapter(ArrayList<IPhotoData> membersList) {
        	this.membersList = membersList;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
            return membersList != null ? membersList.size() : 0;
        }

        @Override
        public IPhotoData getItem(int position) {
            return membersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        View view;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (getItem(position).getType() == 4) {

            	view = LayoutInflater.from(getActivity()).inflate(R.layout.team_members_item, null);

                viewHolder = new ViewHolder();
                viewHolder.ImageView_catLogo = (ImageView) view.findViewById(R.id.ImageView_catLogo);
                viewHolder.ImageView_arrow = (ImageView) view.findViewById(R.id.ImageView_arrow);	                
                // Looked up by the same id as ImageView_catLogo, so both fields point at one view.
                viewHolder.userImage = (ImageView) view.findViewById(R.id.ImageView_catLogo);
                viewHolder.actorName = (TextView) view.findViewById(R.id.actorName);
                viewHolder.characterName = (TextView) view.findViewById(R.id.characterName);              
                viewHolder.menu_image_ProgressBar = (ProgressBar) view.findViewById(R.id.menu_image_ProgressBar);                          
                view.setTag(viewHolder);               	            
                
                
                viewHolder.actorName.setText(((MultyBioDataModel) getItem(position)).getName());
                viewHolder.characterName.setText(((MultyBioDataModel) getItem(position)).getRole());          
                
                // Getting image URL
                String imageURL = ((MultyBioDataModel) getItem(position)).getImg();
     			// Member photos use a 100x100 square thumbnail URL, while category images and
     			// search rows use getImageThumbURL.
     			imageURL = Utility.getSquareImageThumbPhotoURL( imageURL, 100, 100);
     			
     			// Getting cached Image
     			Bitmap bitmap = aq.getCachedImage(imageURL);
     			
     			// Loading image
     			if(bitmap !=null)
     			{
 					// A cached bitmap is shown at once, so the spinner is hidden right away.
 					viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
 					Drawable d = new BitmapDrawable(getResources(),bitmap);
 					viewHolder.userImage.setImageDrawable(d);
     			}
     			else
     			{
 					final ProgressBar progressBar = viewHolder.menu_image_ProgressBar;
 					// The progress bar is passed to AQuery and also hidden in the callback. The
 					// download uses the file cache only and width 140, as in the search rows.
 					aq.id(viewHolder.userImage).progress(viewHolder.menu_image_ProgressBar).image(imageURL, false, true, 140, R.drawable.no_image_logo, new BitmapAjaxCallback() {
 	                    @Override
 	                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
 	                        super.callback(url, iv, bm, status);
 	                        progressBar.setVisibility(View.GONE);
 	                        Drawable d = new BitmapDrawable(getResources(), bm);
 	                        if (bm != null) iv.setImageDrawable(d);
 	                    }
 	                });
     			
     			}				
               	
            } else{    	
            	
            	view = LayoutInflater.from(getActivity()).inflate(R.layout.team_category_item, null);

                viewHolder = new ViewHolder();
                viewHolder.ImageView_catLogo = (ImageView) view.findViewById(R.id.ImageView_catLogo);
                viewHolder.ImageView_arrow = (ImageView) view.findViewById(R.id.ImageView_arrow);
                viewHolder.categoryList = (TextView) view.findViewById(R.id.TextView_catName);
                viewHolder.menu_image_ProgressBar = (ProgressBar) view.findViewById(R.id.menu_image_ProgressBar);
                
                view.setTag(viewHolder);               
                              
              
                viewHolder.categoryList.setText(((MultibiocategoryDataModel) getItem(position)).getCategoryName());             
                
                String imageURL = ((MultibiocategoryDataModel) getItem(position)).getImg();
                // An absent URL or the literal string "null" skips loading and shows the team icon
                // tinted white.
                if (imageURL != null && !imageURL.equalsIgnoreCase("null")) {
                    imageURL = Utility.getImageThumbURL(imageURL);
                    Bitmap bitmap = aq.getCachedImage(imageURL);
                    if (bitmap != null) {
                        viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
                        Drawable d = new BitmapDrawable(getResources(), bitmap);
                        viewHolder.ImageView_catLogo.setImageDrawable(d);
                    } else {
                        final ProgressBar progressBar = viewHolder.menu_image_ProgressBar;
                        // Unlike the member branch, this callback skips super.callback and sets
                        // the image itself, falling back to the white-tinted team icon when no
                        // bitmap arrived.
                        aq.id(viewHolder.ImageView_catLogo).image(imageURL, false, true, 140, R.drawable.teaminsideicon, new BitmapAjaxCallback() {
                            @Override
                            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                progressBar.setVisibility(View.GONE);
                                if (bm != null) {
                                    final Drawable d = new BitmapDrawable(getResources(), bm);
                                    iv.setImageDrawable(d);                                   
                                } else {
                                    iv.setImageResource(R.drawable.teaminsideicon);
                                    iv.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
                                    
                                }
                            }
                        });
                    }
                } else {
                    viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);
                    viewHolder.ImageView_catLogo.setImageResource(R.drawable.teaminsideicon);
                    viewHolder.ImageView_catLogo.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
            }
            
            
            // Same alternating background rule as the search rows, by position parity.
            int[] colors = {R.drawable.dark_gray_bg, R.drawable.light_gray_bg};
            int colorPos = position % colors.length;
            
            try
            {
            	view.setBackgroundResource(colors[colorPos]);
            }
            catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
            
            
            viewHolder.ImageView_arrow.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
            return view;
        }

        /**
         * Per-row view references, stored as the row's tag. Member rows fill actorName,
         * characterName and userImage; category rows fill categoryList instead.
         */
        private class ViewHolder {
            TextView actorName;
            TextView characterName;
            
            TextView categoryList;
            ImageView ImageView_catLogo;
            ImageView ImageView_arrow;                     

	       
			public ProgressBar menu_image_ProgressBar;
            ImageView userImage;
            
            
            
        }
    }
    /**
     * Assigned in initUI; the listeners and the popup rows use it after that.
     */
    AQuery aqLocalContext;
    

}
