/*
 * Shows a fan wall inside a ViewFlipper whose child 0 is the post list, child 1 the photo grid and
 * child 2 a single post's comment screen, with a bottom bar for writing a new post.
 * fetchFanwallPostsData downloads the posts, saves the raw data array in shared preferences and
 * hands every post to the wall screen but only posts whose image starts with "http" to the photo
 * screen. A new post's text and optional image (from the camera or the gallery, shrunk and
 * re-encoded before upload) go to AddNewPostAsyncTask together with the handler, whose messages
 * reset the bar and can trigger a refetch. The isAsynTaskRunning flag keeps fetches from
 * overlapping, and refresh broadcasts are only received between onResume and onPause.
 */
package com.galnevel.section.fanwall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.social.AddNewPostAsyncTask;
import com.galnevel.social.LikeUnlikeAsyncTask;
import com.galnevel.social.SocialManager;
import com.galnevel.storelogin.SocialProfileMenuActivity;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IsetData so the wall and comment screens can call back into setData and setDatafull,
 * and handles clicks for the image and send buttons of the bottom bar.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FanwallMainFragment extends BaseFragment implements IsetData,View.OnClickListener {
	private Activity mActivity;
	/**
	 * One list instance is kept and refilled on each successful fetch, so the wall screen is
	 * always handed the same object.
	 */
	ArrayList<FanPostDataModel> postArrayList=new ArrayList<FanPostDataModel>();
	ViewFlipper viewFliper;
	RelativeLayout tab1,tab2;
	private RelativeLayout commentRelativeLayout;
	private ImageView commentIV;
	private EditText enterCommentEdit;
	private ImageView imageSelected;
	FanWallScreen fanwall_screen;
	FanWallPhotoScreen fanwall_photo_screen;
	FanWallCommentScreen fanwall_comment_screen;
	/**
	 * Set true just before the GET is sent, and false in the failure callback and once a success
	 * response has been parsed or a JSONException caught; while true, InitUi, setDatafull and the
	 * handler start no other fetch.
	 */
	private boolean isAsynTaskRunning=false;
	/**
	 * An empty string means no image is attached. createImageFile sets it before the camera
	 * starts, a gallery result sets it, and the preview step then points it at the re-encoded
	 * copy; cancelling, removing the image or finishing a post sets it back to "".
	 */
	String filePath = "";

	View rootLayout;
	private boolean tobePosted=false;
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera capture.
	 */
	private static final int REQUEST_CODE_IMAGE_PICK_AND_UPLOAD = 331;
	private static final int REQUEST_CODE_TAKE_PICTURE_AND_UPLOAD = 332;
	private String tabId = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	public HomeTabData homeTabData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserLocationManager.getInstance().updateLocation(mActivity, true);

		SocialManager.getInstance().initFBHandle(mActivity);
		SocialManager.getInstance().initTWHandle(mActivity);
		// The arguments must carry a HomeTabData under "HOME_TAB_DATA"; onCreateView and comment()
		// call homeTabData.get_id() with no null check.
		Bundle bundle = this.getArguments();
		if (bundle != null) {

			homeTabData = bundle.getParcelable("HOME_TAB_DATA");

		}
		LikeUnlikeAsyncTask.isLikeUnlikeAsyncTaskRunning=false;
		setOverrideBackutton(true);
	}
	
	/**
	 * The host activity must be a HolderActivity, because the top bar and background are set
	 * through that cast before the layout is inflated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		((HolderActivity) mActivity).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) mActivity).topbarLayout.SetCustomize(true, homeTabData,null);

		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.fanwall_main_layout, null, false);
		fanwall_screen =(FanWallScreen)rootLayout.findViewById(R.id.fanwall_screen);
		fanwall_photo_screen =(FanWallPhotoScreen)rootLayout.findViewById(R.id.fanwall_photo_screen);
		fanwall_comment_screen=(FanWallCommentScreen)rootLayout.findViewById(R.id.fanwall_comment_screen);
		commentRelativeLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.bottomRL);
		imageSelected = (ImageView) (rootLayout
				.findViewById(R.id.imageSelected));
		commentIV = (ImageView) (rootLayout
				.findViewById(R.id.commentIV));
		enterCommentEdit = (EditText) (rootLayout
				.findViewById(R.id.enterCommentEdit));

		imageSelected.setOnClickListener(this);
		commentIV.setOnClickListener(this);
		commentIV.setEnabled(true);
		// Registers this fragment as the listener of both screens so they can reach setData and
		// setDatafull.
		fanwall_comment_screen.setViewListenor(this);
		fanwall_screen.setViewListenor(this);
		// InitUi runs after every view is bound, because it reads rootLayout and
		// commentRelativeLayout.
		InitUi();
		return rootLayout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The login button is set up again on each resume and on each tab switch, not only once.
		setTopBarProperties();

		if (tobePosted==true) {
			comment();
			tobePosted=false;
		}
			
		// Registered here and removed in onPause, so a "refresh_comments" broadcast only reaches
		// the fragment while it is resumed and then calls setDatafull.
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(refreshReceiver, new IntentFilter("refresh_comments"));

		
	}
	/**
	 * Login state is checked when the button is clicked: a logged-in user gets the profile menu in
	 * rootFrameLayout, added to the back stack so Back returns here; anyone else gets the login
	 * fragment.
	 */
	private void setTopBarProperties() {
		View loginBtn =Utility.addLoginButton(mActivity, (HolderActivity) mActivity); 
		
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SocialManager.getInstance().isUserLoggedIn(mActivity))
				{
					FragmentManager fragmentManager = getFragmentManager();
					SocialProfileMenuActivity fragment = new SocialProfileMenuActivity();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.rootFrameLayout, fragment, "SocialProfileMenuActivity");
					fragmentTransaction.addToBackStack("SocialProfileMenuActivity");
					fragmentTransaction.commit();
				}	
				else
					SocialManager.getInstance().openLoginFragment(mActivity, null);
			}
		});
	}
	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				refreshReceiver);
		super.onPause();
	}
	
	/**
	 * Starts on the wall tab. tab1 is highlighted and disabled so it can't be picked again, and
	 * the post bar is visible. A fetch starts only when none is in flight, since this runs again
	 * each time the view is rebuilt.
	 */
	public void InitUi()
	{
		viewFliper=(ViewFlipper)rootLayout.findViewById(R.id.viewFliper);
		tab1=(RelativeLayout)rootLayout.findViewById(R.id.tab1);
		tab2=(RelativeLayout)rootLayout.findViewById(R.id.tab2);
		tab1.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
		tab2.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
		tab1.setEnabled(false);
		commentRelativeLayout.setVisibility(View.VISIBLE);
		final TextView wallText=(TextView)rootLayout.findViewById(R.id.wallText);
		final TextView photosText=(TextView)rootLayout.findViewById(R.id.photosText);
		wallText.setTextColor(Color.WHITE);
		photosText.setTextColor(Color.BLACK);
         // The wall tab shows flipper child 0 and the post bar and swaps the highlight and enabled
         // states with tab2.
         tab1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTopBarProperties();
					commentRelativeLayout.setVisibility(View.VISIBLE);
				  tab1.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
				   tab2.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
				   wallText.setTextColor(Color.WHITE);
					photosText.setTextColor(Color.BLACK);
				   tab1.setEnabled(false);
				   tab2.setEnabled(true);
				   viewFliper.setDisplayedChild(0);
			}
		});
		
		// The photo tab shows flipper child 1 and hides the post bar, because posting is only
		// offered from the wall.
		tab2.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				setTopBarProperties();
				
				    commentRelativeLayout.setVisibility(View.GONE);
					tab2.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
					   tab1.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
					   wallText.setTextColor(Color.BLACK);
						photosText.setTextColor(Color.WHITE);
					   tab1.setEnabled(true);
					   tab2.setEnabled(false);
					   viewFliper.setDisplayedChild(1);

			}
		});
		
		
        
        if(!isAsynTaskRunning){
        	fetchFanwallPostsData();
        	
        }
        
         
		
	}
	/**
	 * A null post means the comment screen is closing: a simulated tab1 click returns to the wall,
	 * and the activity's iSetData reference and the posted image are cleared. Any other post opens
	 * the comment screen (child 2) with the post bar hidden and tab1 still marked as selected.
	 */
	@Override
	public void setData(int val, FanPostDataModel post) {
		if(post==null){
			setTopBarProperties();
			// performClick calls the listener directly, so it works even though tab1 is disabled
			// while the wall is showing.
			tab1.performClick();
		    ((HolderActivity) mActivity).setiSetData(null);
			fanwall_comment_screen.ImageView_postedImage.setImageBitmap(null);
		}
		else{
			commentRelativeLayout.setVisibility(View.GONE);
			tab1.setBackgroundColor(getResources().getColor(R.color.multi_bio_select));
			tab2.setBackgroundColor(getResources().getColor(R.color.taxi_item_odd));
			tab1.setEnabled(false);
			tab2.setEnabled(true);
			viewFliper.setDisplayedChild(2);
			((HolderActivity) mActivity).topbarLayout.SetCustomize(false, null,null);
			
			fanwall_comment_screen.initUi(post);
		}
	}
	/**
	 * Example: for three posts whose images are an "http" URL, null and a local file name, all
	 * three go to the wall screen and only the first goes to the photo screen.
	 */
	private void setPostData(ArrayList<FanPostDataModel> result){
		if(postArrayList!=null){
			postArrayList.clear();
			postArrayList.addAll(result);
		}
		
		fanwall_screen.SetData(postArrayList);
		ArrayList<FanPostDataModel> photoList=new ArrayList<FanPostDataModel>();
		for(FanPostDataModel f:postArrayList){
			if(f.getImg()!= null && f.getImg().startsWith("http")){
				photoList.add(f);
			}
		}
		fanwall_photo_screen.setdata(photoList);
	}
	/**
	 * Refetches only while the wall (child 0) is visible and no fetch is running; requests made
	 * while the photos or comments are shown are dropped.
	 */
	@Override
	public void setDatafull() {
		if(viewFliper.getDisplayedChild()==0 && !isAsynTaskRunning){
			fetchFanwallPostsData();
		
		}
		
		
	}
	
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setDatafull();
		}
	};
	
	/**
	 * Bound to the looper of the thread that creates the fragment. Every message resets the post
	 * bar and re-enables the send button; a message whose what is -1 also refetches the posts when
	 * no fetch is running. Returning false lets Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			if (message.what == -1 && !isAsynTaskRunning) {
				fetchFanwallPostsData();
			}
			resetPostFieldsAndContent();
			return false;
		}
	});
	
	@Override
	public void onClick(View v) { 

		switch (v.getId()) {

		case R.id.imageSelected: {
			// Once an image is attached (filePath not empty) the dialog also offers a remove
			// option.
			showImageDialog(!filePath.equalsIgnoreCase(""));
			break;
		}
		
		case R.id.commentIV:
		{
			comment();
			break;
		}

		default:
			break;
		}

	}
	

	/**
	 * Posting needs a logged-in user unless AppConstants.isPreviewApp is set; otherwise a dialog
	 * offers the login fragment or cancel.
	 */
	private void comment(){
		if (!SocialManager.getInstance().isUserLoggedIn(mActivity)&&!AppConstants.isPreviewApp) {
			AlertDialog.Builder reportAbuseAlert = new AlertDialog.Builder(
					mActivity);
			reportAbuseAlert
					.setTitle(AppConstants.APP_NAME)
					.setMessage("Please register or login to use the Fan Wall feature ")
					.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							tobePosted=false;
							SocialManager.getInstance().openLoginFragment(
									mActivity, null);
							dialog.dismiss();
						}
					}).create().show();
		} else {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the text is checked, so it closes even when the text
			// is empty.
			imm.hideSoftInputFromWindow(enterCommentEdit.getWindowToken(), 0);
			
			// Empty text only shows a toast. Otherwise the send button stays disabled until the
			// handler resets the fields, or is re-enabled at once if no fan id is stored.
			if (enterCommentEdit.getText().toString().length() > 0) {
				
				commentIV.setEnabled(false);
				SharedPreferences sharePreferences = StorageManager.getInstance().getSharedPrefs(
						mActivity);
				String fanid = sharePreferences.getString("PREFS_FAN_ID", null);
				if (fanid!=null) {
					Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
					double lat = 0, lng = 0;
					if (loc != null) {
						lat = loc.getLatitude();
						lng = loc.getLongitude();
					}
					// From Honeycomb on, the task runs on Utility's shared pool executor instead
					// of the default execute() path.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
					{
						new AddNewPostAsyncTask(mActivity, enterCommentEdit.getText().toString(), new File(filePath),homeTabData.get_id(), handler).executeOnExecutor(Utility.threadPoolExecutor, new Void[] {});
					} else
					{
						new AddNewPostAsyncTask(mActivity, enterCommentEdit.getText().toString(), new File(filePath),homeTabData.get_id(), handler).execute(new Void[] {});
					}
						
				} else {
					commentIV.setEnabled(true);
				}
			} else {
				Toast.makeText(mActivity, R.string.empty_comment, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Items map to 0 for camera and 1 for gallery, and any other index (only 2, when present)
	 * detaches the image and puts the camera icon back.
	 */
	private void showImageDialog(boolean isImageSelected) {
		final ArrayList<String> list = new ArrayList<String>();
		list.add(mActivity.getString(R.string.from_camera));
		list.add(mActivity.getString(R.string.from_sdcard));
		if (isImageSelected) {
			list.add(mActivity.getString(R.string.remove_image));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.select_dialog_item, list);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(mActivity.getString(R.string.select_image));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					dialog.cancel();
					takePicture();
				} else if (item == 1) {
					dialog.cancel();
					pictureUploadFromGallery();
				} else {
					filePath = "";
					imageSelected.setImageResource(R.drawable.camera);
				}

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private void pictureUploadFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK_AND_UPLOAD);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Any other result, such as a cancelled picker or camera,
		// detaches the image and puts the camera icon back.
		if (resultCode == -1)
		{ 
			if (requestCode == REQUEST_CODE_IMAGE_PICK_AND_UPLOAD) 
			{
				// A gallery result gives a content URI; its MediaStore DATA column is read to get
				// a file path, and a null path is treated as no image.
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Get the cursor
				Cursor cursor = mActivity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				try {
					// Move to first row
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					filePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				if (filePath == null) {
					filePath = "";
					imageSelected.setImageResource(R.drawable.camera);
				} else {
					showAttachedImagePreview(filePath);
				}
			}
			else if (requestCode == REQUEST_CODE_TAKE_PICTURE_AND_UPLOAD) 
			{
				// No data is read for a camera result, because createImageFile already set
				// filePath to the file the camera was told to write.
				showAttachedImagePreview(filePath);
			}
			else 
			{
				filePath = "";
			}
		}
		else {
			filePath = "";
			imageSelected.setImageResource(R.drawable.camera);
		}
	}
	
	private File createImageFile() throws IOException {
		// The prefix is the timestamp plus "_"; createTempFile adds random characters and the
		// "fanwall" suffix, so each call makes a new file in the app cache directory.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = timeStamp + "_";
		File image = File.createTempFile(imageFileName, "fanwall", StorageManager.getInstance().getAppCatchDir());
		// Setting filePath here is what lets onActivityResult find the camera's output later.
		filePath = image.getPath();
		return image;
	}
	
	/**
	 * Any exception, such as failing to create the file or no activity to take the picture, is
	 * swallowed, so the tap simply does nothing.
	 */
	public void takePicture() {
		try {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			takePictureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE_AND_UPLOAD);
		} catch (Exception e) {}
	}
	
	private void showAttachedImagePreview(String imagePath) {
		// Show attached image preview, decoding at a smaller sample size on each out-of-memory failure
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;

		try {
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();

			try {
				// inSampleSize 2 halves each dimension: a 4000×3000 photo decodes to 2000×1500, a
				// quarter of the pixels. If every attempt fails, bitmap stays null and the preview
				// is left as it was.
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeFile(imagePath, options);
			} catch (java.lang.OutOfMemoryError e1) {
				e1.printStackTrace();
				
				try {
					options.inSampleSize = 3;
					bitmap = BitmapFactory.decodeFile(imagePath, options);
				} catch (java.lang.OutOfMemoryError e2) {
					e2.printStackTrace();
					
					try {
						options.inSampleSize = 4;
						bitmap = BitmapFactory.decodeFile(imagePath, options);
					} catch (java.lang.OutOfMemoryError e3) {
						e3.printStackTrace();
					}
				}
			}
		}

		if (bitmap != null) {
			imageSelected.setImageBitmap(bitmap);
		}

		// Re-encodes the decoded bitmap as JPEG at quality 50 into one fixed cache file and points
		// filePath at it, so the upload sends this smaller copy. Each new attachment overwrites
		// the same file. If bitmap is null, nothing is written and filePath keeps the original
		// path.
		if (bitmap == null) {
			return;
		}
		try {
			File file = new File(StorageManager.getInstance().getAppCatchDir(), "example_tmp.png");
			FileOutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
			outStream.flush();
			outStream.close();
			filePath = file.getPath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Runs after every handler message, so the bar is cleared and the send button re-enabled once
	 * the post task reports back.
	 */
	private void resetPostFieldsAndContent()
	{
		imageSelected.setImageResource(R.drawable.camera);
		filePath = "";
		enterCommentEdit.setText("");
		commentIV.setEnabled(true);
	}
	/**
	 * Requests the posts for the current app id and tab id through MyGalneVelApplication.doGET,
	 * with the callback below handling the reply.
	 */
	private void fetchFanwallPostsData()	
	{
		String url="https://api.fanwall-service.example/posts/get_fanwall_posts.json?mobapp_id="+AppConstants.getAppId()+"&apptab_id="+AppConstants.APPTAB_ID;
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object _result) {
            String result= _result.toString();
            JSONObject jsonoBbject;
			try {
				jsonoBbject = new JSONObject(result);
			
				// Only a reply that has a "result" object with a "data" array is parsed; any other
				// JSON just clears the running flag.
				if(jsonoBbject.has("result")&&jsonoBbject.getJSONObject("result").has("data")&&jsonoBbject.getJSONObject("result").has("data"))
	             {
	            	result=jsonoBbject.getJSONObject("result").getJSONArray("data").toString();
	            	ArrayList<FanPostDataModel> list=JSONParsingData.getInstance().setFanPostData(mActivity,new JSONArray(result));
	
	     			SharedPreferences sharedPreferences = mActivity.getSharedPreferences(AppConstants.APP_PREFS, 0);
	    			SharedPreferences.Editor editor = sharedPreferences.edit();
	    		    // The raw data array is saved under "Post" in APP_PREFS; commit() writes it
	    		    // before the code moves on.
	    		    editor.putString("Post", result);
	    			editor.commit();
	    			
	    			try {
	    				
						// These static flags are consumed once: after a fetch, the keyboard opens
						// for a text post, or the image dialog opens with remove offered when
						// isPhotoShare is set, and both flags are cleared.
						if(Utility.isComingFromActivityScreen==true){
							Utility.isComingFromActivityScreen=false;
							
							if(Utility.isPhotoShare==false){
								InputMethodManager imm = (InputMethodManager) mActivity
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(enterCommentEdit, InputMethodManager.SHOW_IMPLICIT);
							}
							else{
								Utility.isPhotoShare=false;
								showImageDialog(true);
								
							}
						}
						FragmentActivity activity = (FragmentActivity) mActivity;
						FragmentManager fm = activity.getSupportFragmentManager();

						// The parsed posts are shown only when the support fragment manager holds
						// a fragment tagged "12" or tagged with this class's name; otherwise they
						// are saved but not displayed.
						Fragment fr= fm.findFragmentByTag("12");
						if(fr!=null){
							setPostData(list);
                              }	
						else if(fm.findFragmentByTag(FanwallMainFragment.class.getName())!=null){
							setPostData(list);
                              	} 
                              				
					} catch (Exception e) {
						e.printStackTrace();
					}
	            
	             }
	            isAsynTaskRunning=false;
			} catch (JSONException e) {
				isAsynTaskRunning=false;
				e.printStackTrace();
			}
				
				
				
			}

			@Override
			public void onFailure(Object result) {
				isAsynTaskRunning=false;

			}
		};
		// The flag is set before the request is sent, so a second trigger arriving before the
		// reply is ignored.
		isAsynTaskRunning=true;
		MyGalneVelApplication.doGET(mActivity, url, callback, null);
		

		

	}
	
	/**
	 * Away from the wall, Back first returns to it through tab1. On the wall it pops the back
	 * stack at once. super.onBackpressed() runs in both cases.
	 */
	@Override
	protected void onBackpressed() {

		if(viewFliper.getDisplayedChild()!=0){
			tab1.performClick();
			

			
		}else getFragmentManager().popBackStackImmediate();
		super.onBackpressed();
	}
	
}
