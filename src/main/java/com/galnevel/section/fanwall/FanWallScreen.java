/*
 * Shows a wall of fan posts as a scrolling list whose rows alternate between a left-aligned and a
 * right-aligned card, with "All" and "Near Me" buttons that switch how the list is ordered. Posts
 * arrive through SetData, which copies them into postArrayList; the inner adapter reads that field
 * directly on every bind, so a notify after replacing or sorting it is enough to redraw.
 * Pull-down, the All button and most taps on a post (author photo, card body, comment button) call
 * back into the IsetData listener, so setViewListenor must be called before the user can touch the
 * list, as none of those calls check for null. The context must be an Activity, and the gallery
 * and share handlers further cast it to HolderActivity and the listener to FanwallMainFragment.
 * Likes flip the post's local flag and count at once while LikeUnlikeAsyncTask sends the change.
 */
package com.galnevel.section.fanwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CommentDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.social.LikeUnlikeAsyncTask;
import com.galnevel.social.SocialManager;
import com.galnevel.timeago.TimeAgo;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Custom LinearLayout that inflates its own content; state shared by the button handlers and the
 * adapter lives in the fields below.
 */
public class FanWallScreen extends LinearLayout {
    /**
     * Kept as given to the constructor and cast to Activity or HolderActivity in several places,
     * so it must be an Activity instance.
     */
    Context _context;
    PostAdapter adapter;
    /**
     * Starts empty so getCount returns 0 before the first SetData; the adapter never holds its own
     * copy and always reads this field.
     */
    ArrayList<FanPostDataModel> postArrayList = new ArrayList<FanPostDataModel>();
    Button Button_all, Button_nearMe;
    /**
     * Set true by initUi and by the All button, false by the Near Me button; SetData uses it to
     * decide whether incoming posts are re-sorted by distance.
     */
    private boolean isAllSelected;
    /**
     * Host callback; stays null until setViewListenor is called.
     */
    IsetData isetview;
    /**
     * One AQuery instance shared by every row for cache lookups and image loads.
     */
    AQuery aq;
    /**
     * A quarter of the display width in pixels, used as both sides of the square thumbnail
     * requested for posted images; a 1080 px wide display gives 270, so a 270 x 270 thumbnail is
     * asked for.
     */
    public int displayIconWidth;

    /**
     * Constructor used when the view is inflated from XML; like the plain one it builds everything
     * in initUi before returning.
     */
    public FanWallScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        this.initUi();
    }

    /**
     * Constructor for creating the view in code; the context must still be an Activity because
     * initUi casts it.
     */
    public FanWallScreen(Context context) {
        super(context);
        this._context = context;
        this.initUi();
    }

    /**
     * @param postArrayList <code>ArrayList<em><FanPostDataModel></em></code>
     */
    public void SetData(ArrayList<FanPostDataModel> postArrayList){

        // A fresh list is filled from the argument, so sorting for Near Me reorders this copy and
        // leaves the caller's list order untouched.
        this.postArrayList = new ArrayList<FanPostDataModel>();
        this.postArrayList.addAll(postArrayList);
        // In Near Me mode the new posts are sorted by distance before the redraw; in All mode they
        // are shown in the order received.
        if (!isAllSelected) {
            this.updateListForNearMe();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * @param isetview <code>IsetData</code>
     */
    public void setViewListenor(IsetData isetview) {
        // Must be set before any pull-down, All tap or post tap, since those call the listener
        // directly.
        this.isetview = isetview;
    }

    /**
     * Builds the whole view: AQuery, the icon size, the inflated layout, the list with its adapter
     * and the two mode buttons; all of it runs once from a constructor.
     */
    private void initUi() {

        aq = new AQuery(_context);
        isAllSelected = true;
        // Casting the context to Activity throws ClassCastException for any other context type.
        Display display = ((Activity) _context).getWindowManager().getDefaultDisplay();
        displayIconWidth = display.getWidth() / 4;


        LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children to this layout, so later lookups can
        // go through the returned view.
        View view = mInflater.inflate(R.layout.fanwall_screen, this);

        PullDownToRefresh ListView_postList = (PullDownToRefresh) view.findViewById(R.id.ListView_postList);
        // Pulling the list down hands the refresh to the host through setDatafull; the view itself
        // does not reload anything.
        ListView_postList.setListViewTouchListener(new PullDownToRefresh.ListViewTouchEventListener() {
            @Override
            public void onListViewPulledDown() {
                isetview.setDatafull();
            }
        });
        // The adapter is built after the list view exists and before any SetData can run, so
        // SetData's notify in All mode always has an adapter.
        adapter = new PostAdapter(_context);
        ListView_postList.setAdapter(adapter);

        Button_all = (Button) view.findViewById(R.id.Button_all);
        Button_nearMe = (Button) view.findViewById(R.id.Button_nearMe);

        // All tap marks the All button selected and Near Me unselected by swapping both
        // backgrounds and text colors, then asks the host for data.
        Button_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isAllSelected = true;
                Button_all.setBackgroundResource(R.drawable.allnearme_right_sel);
                Button_all.setTextColor(getResources().getColor(R.color.al_nearme_btn_text));
                Button_nearMe.setBackgroundResource(R.drawable.allnearme_left_unsel);
                Button_nearMe.setTextColor(getResources().getColor(R.color.white));
                // No local reordering happens here; the host's setDatafull decides what arrives
                // next through SetData.
                updateListForAll();
            }
        });

        // Near Me tap mirrors the All styling the other way round and then sorts the posts already
        // held, without asking the host.
        Button_nearMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isAllSelected = false;
                Button_all.setBackgroundResource(R.drawable.allnearme_right_unsel);
                Button_all.setTextColor(getResources().getColor(R.color.white));
                Button_nearMe.setBackgroundResource(R.drawable.allnearme_left_sel);
                Button_nearMe.setTextColor(getResources().getColor(R.color.al_nearme_btn_text));
                updateListForNearMe();
            }
        });

    }


    /**
     * Sorts postArrayList in place by getDistanceFromCurLoc ascending and redraws; distances 5.2,
     * 0.8 and 3.0 end up as 0.8, 3.0, 5.2.
     */
    protected void updateListForNearMe() {

        Collections.sort(postArrayList, new Comparator<FanPostDataModel>() {
            @Override
            public int compare(FanPostDataModel c1, FanPostDataModel c2) {
                // Double.compareTo orders NaN after every number, and Collections.sort is stable,
                // so posts with equal distances keep their previous relative order.
                return Double.valueOf(c1.getDistanceFromCurLoc())
                        .compareTo(Double.valueOf(c2.getDistanceFromCurLoc()));
            }
        });
        // Guards the redraw so the sort alone still works if the adapter has not been created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Delegates to the host; whatever list the host then passes to SetData is shown unsorted
     * because isAllSelected is already true.
     */
    protected void updateListForAll() {
        isetview.setDatafull();
    }

    /**
     * Binds postArrayList into rows; every lookup goes through getItem, which reads the outer
     * field, so the adapter shows whatever list the outer view currently holds.
     */
    private class PostAdapter extends BaseAdapter {

        Context context;

        /**
         * Holds the holder for the row currently being bound; it is reassigned at the start of
         * every getView.
         */
        ViewHolder viewHolder = null;

        public PostAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return postArrayList.size();
        }

        @Override
        public FanPostDataModel getItem(int position) {
            return postArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row inflates the layout once and caches every child view of both halves in a
            // ViewHolder; a recycled row just reads that holder back from its tag.
            if (convertView == null) {

                viewHolder = new ViewHolder();

                // Inflated with a null root, so the list view supplies the layout parameters when
                // it adds the row.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.fanwall_post_list_item_layout, null);

                // left post parent layout
                viewHolder.leftTextView_userName = (TextView) convertView
                        .findViewById(R.id.leftTextView_userName);
                viewHolder.leftTextView_time = (TextView) convertView
                        .findViewById(R.id.leftTextView_time);
                viewHolder.leftTextView_content = (TextView) convertView
                        .findViewById(R.id.leftTextView_content);
                viewHolder.leftImageView_postedImage = (ImageView) convertView
                        .findViewById(R.id.leftImageView_postedImage);
                viewHolder.leftImageView_likeButton = (ImageView) convertView
                        .findViewById(R.id.leftImageView_likeButton);
                viewHolder.leftImageView_commentButton = (ImageView) convertView
                        .findViewById(R.id.leftImageView_commentButton);
                viewHolder.leftImageView_shareButton = (ImageView) convertView
                        .findViewById(R.id.leftImageView_shareButton);
                viewHolder.leftImageView_userPhoto = (ImageView) convertView
                        .findViewById(R.id.leftImageView_userPhoto);
                viewHolder.leftpostLayout = (RelativeLayout) convertView
                        .findViewById(R.id.leftRelativeLayout_postParentLayout);
                viewHolder.numberOfCommentsLeftTV = (TextView) convertView.findViewById(R.id.numberOfCommentsLeftTV);

                // right post parent layout
                viewHolder.rightTextView_userName = (TextView) convertView
                        .findViewById(R.id.rightTextView_userName);
                viewHolder.rightTextView_time = (TextView) convertView
                        .findViewById(R.id.rightTextView_time);
                viewHolder.rightTextView_content = (TextView) convertView
                        .findViewById(R.id.rightTextView_content);
                viewHolder.rightImageView_postedImage = (ImageView) convertView
                        .findViewById(R.id.rightImageView_postedImage);
                viewHolder.rightImageView_likeButton = (ImageView) convertView
                        .findViewById(R.id.rightImageView_likeButton);
                viewHolder.rightImageView_commentButton = (ImageView) convertView
                        .findViewById(R.id.rightImageView_commentButton);
                viewHolder.rightImageView_shareButton = (ImageView) convertView
                        .findViewById(R.id.rightImageView_shareButton);
                viewHolder.rightImageView_userPhoto = (ImageView) convertView
                        .findViewById(R.id.rightImageView_userPhoto);
                viewHolder.rightpostLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rightRelativeLayout_postParentLayout);
                viewHolder.numberOfCommentsRightTV = (TextView) convertView.findViewById(R.id.numberOfCommentsRightTV);

                // Storing the holder in the tag lets the else branch skip all findViewById calls
                // for recycled rows.
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The two half containers are not in the holder, so they are looked up on every bind,
            // recycled or not.
            View leftView = convertView.findViewById(R.id.leftView);
            View rightView = convertView.findViewById(R.id.rightView);

            // even positions use the left-aligned layout, odd positions the right-aligned one
            if (position % 2 == 0) {

                // Because rows are recycled, a row bound at an odd position earlier may arrive
                // here, so both halves' visibility is set every time.
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);

                viewHolder.leftTextView_userName.setText(getItem(position)
                        .getFanDataModel().getFirstName());
                final TimeAgo timeAgo = new TimeAgo(context);
                // getCreated is parsed as whole seconds and multiplied by 1000 to get
                // milliseconds; a value of "120" becomes 120000. A non-numeric value makes
                // parseLong throw NumberFormatException.
                String lastModTtimeAgo = timeAgo.timeAgo(Long
                        .parseLong(getItem(position).getCreated()) * 1000);
                // An empty result from timeAgo hides the time label; the else branch makes it
                // visible again because a recycled row may have hidden it.
                if (lastModTtimeAgo.equals("")) {
                    viewHolder.leftTextView_time.setVisibility(View.GONE);
                } else {
                    viewHolder.leftTextView_time.setVisibility(View.VISIBLE);
                    viewHolder.leftTextView_time.setText(lastModTtimeAgo);
                }

                viewHolder.leftTextView_content.setText(getItem(position).getPost());

                // Link movement makes URLs in the post text respond to taps inside the list row.
                viewHolder.leftTextView_content.setLinksClickable(true);
                viewHolder.leftTextView_content
                        .setMovementMethod(LinkMovementMethod.getInstance());
                // Long post text is cut with an ellipsis at the end; only the left card sets this.
                viewHolder.leftTextView_content
                        .setEllipsize(TextUtils.TruncateAt.END);

                // A posted image is shown only when the URL starts with "http", which also covers
                // "https"; null or other values hide the image view.
                if (getItem(position).getImg() != null && getItem(position).getImg().startsWith("http")) {
                    viewHolder.leftImageView_postedImage.setVisibility(View.VISIBLE);

                    String imageURL = getItem(position).getImg();
                    // The full image URL is turned into a square thumbnail URL sized
                    // displayIconWidth on both sides.
                    imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, displayIconWidth,
                            displayIconWidth);

                    // A bitmap already in AQuery's cache is set at once; otherwise a load starts
                    // with ratio 1.0, which makes AQuery size the view so its height equals its
                    // width.
                    Bitmap bitmap = aq.getCachedImage(imageURL);
                    if (bitmap != null) {
                        aq.id(viewHolder.leftImageView_postedImage).image(bitmap);
                    } else {
                        ImageOptions options = new ImageOptions();
                        options.ratio = 1.0f;
                        options.anchor = 0f;
                        aq.id(viewHolder.leftImageView_postedImage).image(imageURL, options);
                    }
                } else {
                    viewHolder.leftImageView_postedImage.setVisibility(View.GONE);
                }

                // The author photo is loaded only when the post has a fan model with a photo URL
                // starting with "http"; every other case clears the view.
                if (getItem(position).getFanDataModel() != null && getItem(position).getFanDataModel().getUserPhoto() != null && getItem(position).getFanDataModel().getUserPhoto().startsWith("http")) {
                    Bitmap bitmap = aq.getCachedImage(getItem(position).getFanDataModel().getUserPhoto());
                    if (bitmap != null) {
                        // Float.MAX_VALUE as the ratio tells AQuery to keep the bitmap's own
                        // aspect ratio.
                        aq.id(viewHolder.leftImageView_userPhoto).image(bitmap, Float.MAX_VALUE);
                    } else {

                        // The photo view's current width is used as AQuery's target width; before
                        // the first layout pass this width can still be 0.
                        int picwidth = aq.id(viewHolder.leftImageView_userPhoto).getView().getWidth();
                        // The load skips the memory cache but uses the file cache, with 0 as the
                        // fallback resource; the callback sets only a non-null bitmap, so a failed
                        // load leaves the view as it was.
                        aq.id(viewHolder.leftImageView_userPhoto).image(getItem(position).getFanDataModel().getUserPhoto(), false, true, picwidth, 0, new BitmapAjaxCallback() {
                            @Override
                            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                if (bm != null) {
                                    iv.setImageBitmap(bm);
                                }
                            }
                        });
                    }
                } else {
                    // Clearing stops a recycled row from showing the previous author's photo.
                    aq.id(viewHolder.leftImageView_userPhoto).clear();
                }

                // Only a flag of exactly 1 shows the selected like icon; any other value shows the
                // plain one.
                if (getItem(position).getIsLikeByMe() == 1) {
                    viewHolder.leftImageView_likeButton.setImageResource(R.drawable.post_like_sel_btn);
                } else {
                    viewHolder.leftImageView_likeButton.setImageResource(R.drawable.post_like_btn);
                }

                viewHolder.leftImageView_likeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at the tap, so a login made from the wall since the bind counts.
                        String fanid = StorageManager.getInstance().getSharedPrefs(_context).getString(
                                "PREFS_FAN_ID", null);

                        // While a like task is already running, a tap changes neither the server
                        // nor the local flag, but the icon is still repainted from the current
                        // flag below.
                        if (!LikeUnlikeAsyncTask.isLikeUnlikeAsyncTaskRunning) {
                            if (getItem(position).getIsLikeByMe() == 1) {

                                if (SocialManager.getInstance().isUserLoggedIn(_context)) {
                                    // The value sent, 0 here and 1 in the other branch, is the
                                    // same value the local flag is set to right after the task
                                    // starts.
                                    new LikeUnlikeAsyncTask((Activity) _context, "Post", "" + getItem(position).getId(), fanid,
                                            0).execute();
                                    // The local flag and count flip right away without waiting for
                                    // the request; a guest gets the login screen and no change.
                                    getItem(position).setIsLikeByMe(0);
                                    getItem(position).setLikeCount(getItem(position).getLikeCount() - 1);
                                } else {
                                    SocialManager.getInstance().openLoginFragment((Activity) _context, null);
                                }
                            } else {

                                if (SocialManager.getInstance().isUserLoggedIn(_context)) {
                                    new LikeUnlikeAsyncTask((Activity) _context, "Post", "" + getItem(position).getId(), fanid,
                                            1).execute();
                                    getItem(position).setIsLikeByMe(1);
                                    getItem(position).setLikeCount(getItem(position).getLikeCount() + 1);
                                } else {
                                    SocialManager.getInstance().openLoginFragment((Activity) _context, null);
                                }
                            }
                        }

                        // The icon is repainted directly on the tapped view because the list is
                        // not notified, so the row is not re-bound after the flag changes.
                        if (getItem(position).getIsLikeByMe() == 1) {
                            ((ImageView) v).setImageResource(R.drawable.post_like_sel_btn);
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.post_like_btn);
                        }
                    }
                });

                // Comment taps go through validateCommentData, which may stop with a toast instead
                // of calling the host.
                viewHolder.leftImageView_commentButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // validate comment data and send data for comment entry
                        validateCommentData(getItem(position));
                    }
                });

                viewHolder.leftImageView_shareButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The attachment is AQuery's cached file for the full image URL, not the
                        // thumbnail URL used for display.
                        File f=aq.getCachedFile(getItem(position).getImg());
                        // The share text starts with the host tab's custom name, which needs the
                        // listener to be a FanwallMainFragment or this cast throws.
                        String deafultCont=((FanwallMainFragment)isetview).homeTabData.getTab_custom_name()+" shared from "+ AppConstants.APP_NAME +" app";
                        String subjectCont = "";
                        subjectCont+=getItem(position).getPost();


                        // The shared link is built from a fixed base, AppConstants.POST_MENU and
                        // the post id.
                        SocialManager.getInstance().shareContent((Activity)_context,f,deafultCont,subjectCont, false, "http://api.fanwall-host.example"+AppConstants.POST_MENU +""+getItem(position).getId(), 0);

                    }
                });

                // Tapping the author photo sends the post to the host with the same code 2 the
                // comment path uses.
                viewHolder.leftImageView_userPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FanPostDataModel postData=getItem(position);
                        isetview.setData(2,postData);
                    }
                });

                // A tap anywhere on the card body also sends the post to the host with code 2.
                viewHolder.leftpostLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FanPostDataModel postData=getItem(position);
                        isetview.setData(2,postData);
                    }
                });

                viewHolder.leftImageView_postedImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery gets a one-item list holding just this post, and POSITION 0
                        // opens it on that item.
                        ArrayList<IPhotoData> postData=new ArrayList<IPhotoData>();
                        postData.add(getItem(position));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("PROPERTY_FRAGMENT_NAME", GalleryFragmentFanWall.class.getName());
                        bundle.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST", postData);
                        bundle.putInt("POSITION", 0);
                        // The gallery heading is copied from the HolderActivity top bar, so the
                        // context must be a HolderActivity here.
                        bundle.putString("heading", ((HolderActivity) _context).topbarLayout.getTitle());
                        intent.putExtras(bundle);
                        intent.setClass(_context, GalleryFragmentFanWall.class);
                        _context.startActivity(intent);
                    }
                });

                // A count of 0 hides the label; any other count is shown in brackets, so 3
                // comments show as "(3)".
                if (getItem(position).getCommentCount() == 0){
                    viewHolder.numberOfCommentsLeftTV.setVisibility(View.GONE);
                }else{
                    viewHolder.numberOfCommentsLeftTV.setVisibility(View.VISIBLE);
                    viewHolder.numberOfCommentsLeftTV.setText("(" +getItem(position).getCommentCount()+")");
                }

            } else {

                // Odd positions bind the right half with the same steps as the left half, except
                // that the content text gets no end ellipsis.
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.VISIBLE);

                viewHolder.rightTextView_userName.setText(getItem(position)
                        .getFanDataModel().getFirstName());
                final TimeAgo timeAgo = new TimeAgo(context);
                // Same seconds-to-milliseconds conversion as the left card: a created value of
                // "120" becomes 120000 before timeAgo formats it.
                String lastModTtimeAgo = timeAgo.timeAgo(Long
                        .parseLong(getItem(position).getCreated()) * 1000);
                if (lastModTtimeAgo.equals("")) {
                    viewHolder.rightTextView_time.setVisibility(View.GONE);
                } else {
                    viewHolder.rightTextView_time.setVisibility(View.VISIBLE);
                    viewHolder.rightTextView_time.setText(lastModTtimeAgo);
                }

                viewHolder.rightTextView_content.setText(getItem(position).getPost());
                viewHolder.rightTextView_content.setLinksClickable(true);
                viewHolder.rightTextView_content
                        .setMovementMethod(LinkMovementMethod.getInstance());

                // Same rule as the left card: only an "http" prefixed image URL shows the posted
                // image, as a square thumbnail.
                if (getItem(position).getImg() != null && getItem(position).getImg().startsWith("http")) {
                    viewHolder.rightImageView_postedImage.setVisibility(View.VISIBLE);

                    String imageURL = getItem(position).getImg();
                    imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, displayIconWidth,
                            displayIconWidth);

                    Bitmap bitmap = aq.getCachedImage(imageURL);
                    if (bitmap != null) {
                        aq.id(viewHolder.rightImageView_postedImage).image(bitmap);
                    } else {
                        ImageOptions options = new ImageOptions();
                        options.ratio = 1.0f;
                        options.anchor = 0f;
                        aq.id(viewHolder.rightImageView_postedImage).image(imageURL, options);
                    }
                } else {
                    viewHolder.rightImageView_postedImage.setVisibility(View.GONE);
                }

                // Same author photo rules as the left card: load from cache or disk-cached
                // download, or clear when no usable URL exists.
                if (getItem(position).getFanDataModel() != null && getItem(position).getFanDataModel().getUserPhoto() != null && getItem(position).getFanDataModel().getUserPhoto().startsWith("http")) {
                    Bitmap bitmap = aq.getCachedImage(getItem(position).getFanDataModel().getUserPhoto());
                    if (bitmap != null) {
                        aq.id(viewHolder.rightImageView_userPhoto).image(bitmap, Float.MAX_VALUE);
                    } else {

                        int picwidth = aq.id(viewHolder.rightImageView_userPhoto).getView().getWidth();
                        aq.id(viewHolder.rightImageView_userPhoto).image(getItem(position).getFanDataModel().getUserPhoto(), false, true, picwidth, 0, new BitmapAjaxCallback() {
                            @Override
                            protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                if (bm != null) {
                                    iv.setImageBitmap(bm);
                                }
                            }
                        });
                    }
                } else {
                    aq.id(viewHolder.rightImageView_userPhoto).clear();
                }

                if (getItem(position).getIsLikeByMe() == 1) {
                    viewHolder.rightImageView_likeButton.setImageResource(R.drawable.post_like_sel_btn);
                } else {
                    viewHolder.rightImageView_likeButton.setImageResource(R.drawable.post_like_btn);
                }

                // Right-card like handler; it reads the fan id at the tap and follows the same
                // optimistic flip, login redirect and repaint as the left card.
                viewHolder.rightImageView_likeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fanid = StorageManager.getInstance().getSharedPrefs(_context).getString(
                                "PREFS_FAN_ID", null);

                        // A like task already in flight blocks a new request; the icon below still
                        // shows the unchanged flag.
                        if (!LikeUnlikeAsyncTask.isLikeUnlikeAsyncTaskRunning) {
                            if (getItem(position).getIsLikeByMe() == 1) {

                                if (SocialManager.getInstance().isUserLoggedIn(_context)) {
                                    new LikeUnlikeAsyncTask((Activity) _context, "Post", "" + getItem(position).getId(), fanid,
                                            0).execute();
                                    getItem(position).setIsLikeByMe(0);
                                    getItem(position).setLikeCount(getItem(position).getLikeCount() - 1);
                                } else {
                                    SocialManager.getInstance().openLoginFragment((Activity) _context, null);
                                }
                            } else {

                                if (SocialManager.getInstance().isUserLoggedIn(_context)) {
                                    new LikeUnlikeAsyncTask((Activity) _context, "Post", "" + getItem(position).getId(), fanid,
                                            1).execute();
                                    getItem(position).setIsLikeByMe(1);
                                    getItem(position).setLikeCount(getItem(position).getLikeCount() + 1);
                                } else {
                                    SocialManager.getInstance().openLoginFragment((Activity) _context, null);
                                }
                            }
                        }

                        if (getItem(position).getIsLikeByMe() == 1) {
                            ((ImageView) v).setImageResource(R.drawable.post_like_sel_btn);
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.post_like_btn);
                        }
                    }
                });

                // Right-card comment taps use the same validation path as the left card.
                viewHolder.rightImageView_commentButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // validate comment data and send data for comment entry
                        validateCommentData(getItem(position));
                    }
                });

                // Right-card share uses the cached full-size image file and the same text and link
                // as the left card.
                viewHolder.rightImageView_shareButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File f=aq.getCachedFile(getItem(position).getImg());

                        String deafultCont=((FanwallMainFragment)isetview).homeTabData.getTab_custom_name()+" shared from "+ AppConstants.APP_NAME +" app";
                        String subjectCont = "";
                        subjectCont+=getItem(position).getPost();

                        SocialManager.getInstance().shareContent((Activity)_context,f,deafultCont,subjectCont, false, "http://api.fanwall-host.example"+AppConstants.POST_MENU +""+getItem(position).getId(), 0);

                    }
                });
                // Author photo and card body on the right send the post to the host with code 2,
                // as on the left.
                viewHolder.rightImageView_userPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FanPostDataModel postData=getItem(position);
                        isetview.setData(2,postData);
                    }
                });

                viewHolder.rightpostLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        FanPostDataModel postData=getItem(position);
                        isetview.setData(2,postData);
                    }
                });

                // Opens the same single-photo gallery as the left card, with this post as the only
                // entry.
                viewHolder.rightImageView_postedImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<IPhotoData> postData=new ArrayList<IPhotoData>();
                        postData.add(getItem(position));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("PROPERTY_FRAGMENT_NAME", GalleryFragmentFanWall.class.getName());
                        bundle.putParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST", postData);
                        bundle.putInt("POSITION", 0);
                        bundle.putString("heading", ((HolderActivity) _context).topbarLayout.getTitle());
                        intent.putExtras(bundle);
                        intent.setClass(_context, GalleryFragmentFanWall.class);
                        _context.startActivity(intent);
                    }
                });

                // Right-card comment count follows the same rule: hidden at 0, otherwise shown as
                // "(n)".
                if (getItem(position).getCommentCount() == 0){
                    viewHolder.numberOfCommentsRightTV.setVisibility(View.GONE);
                }else{
                    viewHolder.numberOfCommentsRightTV.setVisibility(View.VISIBLE);
                    viewHolder.numberOfCommentsRightTV.setText("(" +getItem(position).getCommentCount()+")");
                }

            }
            // The same row view is returned whether it was inflated or recycled, with exactly one
            // half visible.
            return convertView;
        }

        /**
         * Sends the post to the host when it has no comments, or when every comment has a fan
         * model; if any comment lacks one, a toast is shown and the host is not called.
         */
        private void validateCommentData(FanPostDataModel thisItem) {

            // A null or empty comment list skips the check and goes straight to the host.
            if (thisItem.getCommentDataModel() == null || thisItem.getCommentDataModel().size() <= 0) {
                isetview.setData(2, thisItem);
                return;
            }

            ArrayList<CommentDataModel> commentList = thisItem.getCommentDataModel();
            // With three comments where the second has no fan model, the loop stops at the second
            // one, shows the toast and returns without reaching setData.
            for (CommentDataModel comment : commentList) {
                if (comment.getFanDataModel() == null) {
                    Toast.makeText(_context, _context.getResources().getString(R.string.toast_fanwall_comment_issue),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            isetview.setData(2, thisItem);
        }

        /**
         * One holder per inflated row keeps the views of both halves, because a recycled row can
         * move from an even to an odd position and switch sides.
         */
        private class ViewHolder {
            // left post parent layout
            public TextView numberOfCommentsLeftTV;
            public ImageView leftImageView_userPhoto;
            public TextView leftTextView_time;
            public TextView leftTextView_userName;
            public TextView leftTextView_content;
            public ImageView leftImageView_postedImage;
            public ImageView leftImageView_likeButton;
            public ImageView leftImageView_commentButton;
            public ImageView leftImageView_shareButton;
            public RelativeLayout leftpostLayout;
            // right post parent layout
            public TextView rightTextView_userName;
            public TextView rightTextView_time;
            public TextView rightTextView_content;
            public ImageView rightImageView_postedImage;
            public ImageView rightImageView_likeButton;
            public ImageView rightImageView_commentButton;
            public ImageView rightImageView_shareButton;
            public ImageView rightImageView_userPhoto;
            public RelativeLayout rightpostLayout;
            public TextView numberOfCommentsRightTV;

        }

    }

}
