/*
 * Builds a flat list of photo and album entries from a parcelled photo collection and shows it as
 * a grid of square thumbnails. onCreate flattens and sorts the collection into photosList,
 * onCreateView may replace it for a team member, and initUI copies it into datas for the adapter
 * and wires cell binding and taps. Tapping a photo opens GalleryFragment with every photo entry of
 * the list. Tapping an album either opens the gallery directly or asks the holder activity's
 * handler to show another instance of this fragment for that album. GetDataFromDatabase reads
 * further pages from the local database, appends them through parseList and refreshes the adapter.
 */
package com.galnevel.sections.photos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhotosGridFragment extends BaseFragment {
	HomeTabData homeTabData;
	/**
	 * Side length in pixels of every square thumbnail and folder image, set in onCreate to a third
	 * of the display width.
	 */
	public int displayIconWidth;
	GridView imageGrid;
	View rootLayout;
	CustomizeAdapter adapter;
	/**
	 * Grid entries in display order; type 1 entries are cast to PhotoDataModel and all others to
	 * AlbumData throughout this class.
	 */
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	AQuery aq;
	ProgressBar photo_image_ProgressBar;
	PhotoAlbumList photos = null;
	/**
	 * The parcelled collection this fragment was opened with; it is replaced by each fetched
	 * database page before parseList runs.
	 */
	IPhotoData object;
	/**
	 * Page index of the last database read, kept as a string because getPhotoTabData takes it as
	 * one; each fetch increments it first, so the first fetch asks for page 1.
	 */
	private String mIndexPhotosTable = "0";
	/**
	 * Copy of photosList handed to the adapter; it is rebuilt after each database fetch.
	 */
	private ArrayList<ITypeData> datas;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			object = bundle.getParcelable("PROPERTY_PHOTO_PHOTOLIST");
			// A type of 110 is handled as a PhotoAlbumList: its albums are sorted, root albums are
			// opened inline so their sorted photos appear directly, other albums stay as folder
			// entries, and the collection's own photos are appended last without sorting.
			if(object.getType() == 110) {
				photos = (PhotoAlbumList) object;
				ArrayList<IPhotoData> photosLists = new ArrayList<IPhotoData>();
				ArrayList<AlbumData> temp1 = photos.getAlbumData();
				Collections.sort(temp1, new SortByorderalbum());
				for (int i = 0; i < temp1.size(); i++) {
					if (temp1.get(i).isRoot()) {
						if(temp1.get(i).getPhotodata().size() > 0){
							ArrayList<PhotoDataModel> temp = temp1.get(i).getPhotodata();
							Collections.sort(temp, new SortByorderphoto());
							photosLists.addAll(temp);
						}
					} else {
						photosLists.add(temp1.get(i));
					}
				}
				if (photos.getPhotos().size() > 0)
					photosLists.addAll(photos.getPhotos());
				photosList = photosLists;
			}else{
				// Any other type is handled as a single AlbumData: its sub-albums come first in
				// sort order, followed by its photos in sort order.
				if (((AlbumData)object).getAlbumData().size() > 0){
					ArrayList<AlbumData> temp1 = ((AlbumData) object).getAlbumData();
					Collections.sort(temp1, new SortByorderalbum());
					photosList.addAll(temp1);
				}
				ArrayList<PhotoDataModel> temp = ((AlbumData) object).getPhotodata();
				Collections.sort(temp, new SortByorderphoto());
				photosList.addAll(temp);
			}

		}
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Getting display window width for imageview width
		displayIconWidth = display.getWidth() / 3;
		if (aq == null) {
			aq = new AQuery(getActivity());
		}
		// Drops albums that have neither photos nor sub-albums; i-- rechecks the same index after
		// remove shifts the next entry into it, so consecutive empty albums are all removed.
		for (int i = 0; i < photosList.size(); i++) {
			if (photosList.get(i).getType() != 1
					&& ((AlbumData) photosList.get(i)).getPhotodata().size() == 0
					&& ((AlbumData) photosList.get(i)).getAlbumData().size() == 0) {
				photosList.remove(i);
				i--;
			}
		}
	}
	/**
	 * Repeats onCreate's flattening for the current object, but appends to photosList instead of
	 * replacing it, so each fetched page extends the grid; empty albums are not filtered out here.
	 */
	private void parseList(){
		if(object.getType() == 110) {
			photos = (PhotoAlbumList) object;
			ArrayList<IPhotoData> photosLists = new ArrayList<IPhotoData>();
			ArrayList<AlbumData> temp1 = photos.getAlbumData();
			Collections.sort(temp1, new SortByorderalbum());
			for (int i = 0; i < temp1.size(); i++) {
				if (temp1.get(i).isRoot()) {
					if(temp1.get(i).getPhotodata().size() > 0){
						ArrayList<PhotoDataModel> temp = temp1.get(i).getPhotodata();
						Collections.sort(temp, new SortByorderphoto());
						photosLists.addAll(temp);
					}
				} else {
					photosLists.add(temp1.get(i));
				}
			}
			if (photos.getPhotos().size() > 0)
				photosLists.addAll(photos.getPhotos());
			photosList.addAll(photosLists);
		}else{
			if (((AlbumData)object).getAlbumData().size() > 0){
				ArrayList<AlbumData> temp1 = ((AlbumData) object).getAlbumData();
				Collections.sort(temp1, new SortByorderalbum());
				photosList.addAll(temp1);
			}
			ArrayList<PhotoDataModel> temp = ((AlbumData) object).getPhotodata();
			Collections.sort(temp, new SortByorderphoto());
			photosList.addAll(temp);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// IS_ITSELF is set when this fragment is opened for a sub-album, so object holds that
			// AlbumData and its name becomes the plain top bar title.
			if (bundle.containsKey("IS_ITSELF") && bundle.getBoolean("IS_ITSELF")) {
				((HolderActivity) getActivity()).topbarLayout
						.SetCustomize(false, null, null);
				((HolderActivity) getActivity()).topbarLayout
						.setTitle(((AlbumData) object).getAlbumName());
			} else if (((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
				// On a team member bio screen the list is rebuilt from the member's albums,
				// discarding what onCreate built: a single album is opened inline as its photos,
				// while several albums appear as folders.
				if (((HolderActivity) getActivity()).teamMember != null) {
					photos = new PhotoAlbumList();
					photos.setAlbumData(((HolderActivity) getActivity()).teamMember.getAlbumData());
					photosList.clear();
					if (photos.getAlbumData().size() == 1) {
						photosList.addAll(photos.getAlbumData().get(0).getPhotodata());
					} else {
						photosList.addAll(photos.getAlbumData());
					}
				}
			}
		}
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.photos_grid_fragment, null, false);
		photo_image_ProgressBar = (ProgressBar) rootLayout
				.findViewById(R.id.photo_image_ProgressBar);
		// initUI uses rootLayout and photo_image_ProgressBar, so it runs only after both are set.
		initUI();
		return rootLayout;
	}

	private void initUI() {
		datas = new ArrayList<ITypeData>();
		datas.addAll(photosList);
		// datas is a fresh copy of photosList, so both sizes match here and the check amounts to
		// an empty list; in that case the grid is left without an adapter.
		if ((photosList != null && photosList.size() == 0) && (datas != null && datas.size() == 0)) {
			photo_image_ProgressBar.setVisibility(View.GONE);
			// Skip the dialog if the activity is finishing.
			if (!mActivity.isFinishing()) {

				AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
				alert.setTitle(homeTabData.getTab_custom_name());
				alert.setCancelable(false).setMessage(R.string.no_content_found)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();

			}

		} else {
			photo_image_ProgressBar.setVisibility(View.GONE);
			imageGrid = (GridView) rootLayout.findViewById(R.id.photos_grid);
			// The adapter is created once per fragment instance; later calls only replace its
			// listener.
			if (adapter == null) {
				adapter = new CustomizeAdapter(datas, getActivity());
			}
			adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
				RelativeLayout imageLayout;
				RelativeLayout folderLayout;

				public View onViewSet(Context ctx, CustomizeAdapter.Call call) {
					LayoutInflater inflater = getActivity().getLayoutInflater();
					// With a parent given, inflate attaches the layout to call and returns call
					// itself, so the cell view is the adapter's container.
					View convertView = inflater.inflate(
							R.layout.photo_grid_fragment_layout, call);
					return convertView;
				}

				@Override
				public void onSetData(View convertView, ITypeData data, int position) {

					imageLayout = (RelativeLayout) convertView
							.findViewById(R.id.photo_grid_fragment_image);
					folderLayout = (RelativeLayout) convertView
							.findViewById(R.id.photo_grid_fragment_folder);

					IPhotoData menuItem = (IPhotoData) data;
					// Photo cells show the image layout; the thumbnail is set as a background both
					// from cache and after download, so both paths render the same way.
					if (menuItem.getType() == 1) {
						imageLayout.setVisibility(View.VISIBLE);
						folderLayout.setVisibility(View.GONE);
						ProgressBar menu_image_ProgressBar = (ProgressBar) convertView
								.findViewById(R.id.menu_image_ProgressBar);
						ImageView menuImage = (ImageView) convertView
								.findViewById(R.id.menu_image);
						menuImage.setLayoutParams(new RelativeLayout.LayoutParams(displayIconWidth, displayIconWidth));
						// Loading photo thumbnail image
						
						String imageURL = ((PhotoDataModel) menuItem).getLargeImg();
						
						// The URL is rewritten to request a square thumbnail of displayIconWidth
						// on each side.
						imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, displayIconWidth, displayIconWidth);
						
						Bitmap bitmap = aq.getCachedImage(imageURL);
						if (bitmap != null) {
							Drawable d = new BitmapDrawable(getResources(), bitmap);
							menuImage.setBackground(d);

						} else {
							menuImage.setBackgroundResource(R.color.transparent);
							// The target width passed to AQuery is the image view's current width;
							// the two booleans turn off the memory cache and turn on the file
							// cache, and -1 gives no fallback image.
							int reqWidth = aq.id(menuImage).getImageView().getWidth();
							aq.id(menuImage)
									.progress(menu_image_ProgressBar)
									.image(imageURL, false, true, reqWidth, -1,
											new BitmapAjaxCallback() {
												@Override
												protected void callback(
														String url,
														ImageView iv,
														Bitmap bm,
														AjaxStatus status) {
													Drawable d = new BitmapDrawable(
															getResources(), bm);
													iv.setBackground(d);
												}
											});
						}
					} else {
						imageLayout.setVisibility(View.GONE);
						folderLayout.setVisibility(View.VISIBLE);
						ImageView menu_folder_img = (ImageView) convertView
								.findViewById(R.id.menu_folder_img);
						menu_folder_img.setLayoutParams(new RelativeLayout.LayoutParams(displayIconWidth, displayIconWidth));
						TextView menu_folder_name = (TextView) convertView
								.findViewById(R.id.menu_folder_name);
						ProgressBar menu_image_folder_ProgressBar = (ProgressBar) convertView
								.findViewById(R.id.menu_image_folder_ProgressBar);
						// An album's cover is its first photo's thumbnail; an album without photos
						// shows the app icon instead.
						if (((AlbumData) menuItem).getPhotodata().size() > 0) {

							// Loading cover image
							
							String imageURL = ((AlbumData) menuItem)
									.getPhotodata().get(0).getLargeImg();
							imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, displayIconWidth, displayIconWidth);
							
							Bitmap bitmap = aq.getCachedImage(imageURL);
							if (bitmap != null) {
								Drawable d = new BitmapDrawable(getResources(),
										bitmap);
								menu_folder_img.setBackground(d);
							} else {
								int reqWidth = aq.id(menu_folder_img)
										.getImageView().getWidth();
								aq.id(menu_folder_img)
										.progress(menu_image_folder_ProgressBar)
										.image(imageURL, false, true, reqWidth,
												-1, new BitmapAjaxCallback() {
													@Override
													protected void callback(
															String url,
															ImageView iv,
															Bitmap bm,
															AjaxStatus status) {
														Drawable d = new BitmapDrawable(
																getResources(),
																bm);
														iv.setBackground(d);
													}
												});
							}
						} else {
							menu_folder_img.setImageDrawable(AppConstants.appIconResourceID);
						}
						menu_folder_name.setText(((AlbumData) menuItem)
								.getAlbumName());
					}
				}
			});
			imageGrid.setAdapter(adapter);

			imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					IPhotoData menuItem = photosList.get(position);
					if (menuItem.getType() == 1) {

						ArrayList<IPhotoData> tempData;
						int pos = 0;
						PhotoDataModel temp = (PhotoDataModel) menuItem;
						tempData = new ArrayList<IPhotoData>();

						// The gallery gets only the photo entries, in grid order, and pos is the
						// clicked photo's index among them. For example, for [album, p1, p2] a tap
						// on p2 gives [p1, p2] and pos 1. With duplicate ids the last match wins.
						for (int i = 0; i < photosList.size(); i++) {
							if (photosList.get(i).getType() == 1) {
								tempData.add(photosList.get(i));
							}

						}
						for (int j = 0; j < tempData.size(); j++) {
							if (temp.getId() == ((PhotoDataModel) tempData
									.get(j)).getId()) {
								pos = j;
							}
						}

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList(
								"PROPERTY_PHOTO_PHOTOLIST",
								tempData);
						bundle.putInt("POSITION", pos);
						bundle.putBoolean("IS_ITSELF", true);
						bundle.putParcelable("HOME_TAB_DATA", homeTabData);
						bundle.putString("heading", ((HolderActivity) getActivity()).topbarLayout
								.getTitle());

						intent.putExtras(bundle);
						intent.setClass(getActivity(), GalleryFragment.class);
						startActivity(intent);
					} else {

						/**
						 * If the album has sub-albums or photos, open it:
						 * a single photo goes straight to the gallery,
						 * anything else opens the next album level.
						 * 
						 * If both are empty, a "no photos available"
						 * message is shown.
						 * */
						if (((AlbumData) menuItem).getAlbumData().size() > 0
								|| ((AlbumData) menuItem).getPhotodata().size() > 0) {
							// folder
							if (((AlbumData) menuItem).getPhotodata().size() == 1) {
								// An album with exactly one photo opens that photo directly in the
								// gallery at position 0, even if it also has sub-albums.
								ArrayList<IPhotoData> tempData = new ArrayList<IPhotoData>();
								tempData.addAll(((AlbumData) menuItem)
										.getPhotodata());

								Intent intent = new Intent();
								Bundle bundle = new Bundle();

								bundle.putParcelableArrayList(
										"PROPERTY_PHOTO_PHOTOLIST",
										tempData);
								bundle.putInt("POSITION", 0);
								bundle.putBoolean("IS_SINGLE_PHOTO", true);
								bundle.putString("heading", ((HolderActivity) getActivity()).topbarLayout
										.getTitle());

								intent.putExtras(bundle);
								intent.setClass(getActivity(),
										GalleryFragment.class);
								startActivity(intent);
							} else {
								// Otherwise the holder activity's handler receives code 2002 with
								// a bundle using the same keys that onCreate and onCreateView
								// read, so the new instance of this fragment shows the tapped
								// album as a sub-album.
								Message msg = new Message();
								msg.arg1 = 2002;
								Bundle bundle = new Bundle();
								bundle.putBoolean("IS_ITSELF", true);
								bundle.putParcelable("HOME_TAB_DATA", homeTabData);
								bundle.putString("PROPERTY_FRAGMENT_NAME",
										PhotosGridFragment.class.getName());
								bundle.putParcelable("PROPERTY_PHOTO_PHOTOLIST", menuItem);

								msg.obj = bundle;
								((HolderActivity) getActivity()).mHandler
										.sendMessage(msg);
							}
						} else {
							Toast.makeText(getActivity(),
									"There are no photos available!",
									Toast.LENGTH_LONG).show();
						}
					}

				}
			});
		}
	}

	/**
	 * On a team member bio screen, photos is rebuilt from the member's albums. If photos is still
	 * null afterwards, a non-cancelable no-content dialog titled with the tab name is shown. Any
	 * exception is printed and ignored.
	 */
	public void DownloadPhotoData() {
		try {
			
			if(((HolderActivity) getActivity()).isInMultiBioInfoScreen) {
				if (((HolderActivity) getActivity()).teamMember != null) {
					photos = new PhotoAlbumList();
					photos.setAlbumData(((HolderActivity) getActivity()).teamMember.getAlbumData());
				}
			}
			if (photos == null) {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle(homeTabData.getTab_custom_name());
				alert.setCancelable(false)
						.setMessage(R.string.no_content_found).setPositiveButton(android.R.string.ok,

						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment stops holding the old view; onCreateView inflates a new one the next time
		// it runs.
		if (rootLayout != null) {
			rootLayout = null;
		}
	}

	/**
	 * Sorts ascending by album sort order, except that a sort order of 0 goes after every nonzero
	 * one. For example, orders [0, 3, 1] sort to [1, 3, 0]. Two zeros compare equal.
	 */
	class SortByorderalbum implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {
			IPhotoData p1 = (IPhotoData) arg0;
			IPhotoData p2 = (IPhotoData) arg1;
			return ((AlbumData)p1).getSortOrder() == ((AlbumData)p2).getSortOrder() ? 0 : ((AlbumData)p2).getSortOrder() == 0 ? -1 : ((AlbumData)p1).getSortOrder() == 0 ? 1 : ((AlbumData)p1).getSortOrder() > ((AlbumData)p2).getSortOrder() ? 1 : -1;
		}
	}
	/**
	 * Plain ascending order by photo sort order; equal orders compare as 0.
	 */
	class SortByorderphoto implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {
			IPhotoData p1 = (IPhotoData) arg0;
			IPhotoData p2 = (IPhotoData) arg1;
			return ((PhotoDataModel)p1).getSortOrder() == ((PhotoDataModel)p2).getSortOrder() ? 0 : ((PhotoDataModel)p1).getSortOrder() > ((PhotoDataModel)p2).getSortOrder() ? 1: -1;
		}
	}
	/**
	 * Orders entries by ascending type; entries of equal type return -1.
	 */
	class SortByPersonName implements Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			IPhotoData p1 = (IPhotoData) arg0;
			IPhotoData p2 = (IPhotoData) arg1;

			return p1.getType() > p2.getType() ? 1 : -1;
		}
	}

	/**
	 * Starts a database page load when the scroll position comes within visibleThreshold items of
	 * the end. loading is true from the start and after each request until the adapter reports
	 * more items than previousTotal, so only one load runs at a time.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		private int visibleThreshold = 5;
		private int currentPage = 0;
		private int previousTotal = 0;
		private boolean loading = true;

		public EndlessScrollListener() {

		}
		
		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			
			// For example, with 30 items, 12 visible, first visible 14 and threshold 5: 30 - 12 =
			// 18 <= 19, so the next page is requested.
			if (!loading 
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				// Load the next page of photos from the database
				new GetDataFromDatabase().execute();
				loading = true;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	public class GetDataFromDatabase extends AsyncTask<Void, Void, Void>{
		
		private ProgressDialog mProgressDialog;
		private PhotoAlbumList mFetched;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// ==== hide progress dialog ===
			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			// If the read or parse threw, mFetched is null, and the existing list is only
			// re-copied into the adapter.
			if (mFetched != null) {
				object = mFetched;
				parseList();
			}
			// The adapter gets a new copy of photosList so it shows the appended entries.
			datas = new ArrayList<ITypeData>();
			datas.addAll(photosList);
			adapter.setList(datas);
			
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// ==== show progress dialog ===
			if(isVisible()){
				mProgressDialog = new ProgressDialog(getActivity());
				mProgressDialog.setMessage(getString(R.string.please_wait));
				mProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and only stores its result in mFetched, leaving list and
			// adapter changes to onPostExecute on the main thread.
			getNewPhotoDataFromDatabase();
			return null;
		}

		/**
		 * Fetches the next page of photo data from the DB
		 */
		private void getNewPhotoDataFromDatabase() {

			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();
			PhotoAlbumList photos = null;
			try {
				try {
					ArrayList<String> photoDataString = null;
					// The page index is advanced before the query, so "0" becomes "1", and a
					// failed read still moves on to the next page.
					int index = Integer.parseInt(mIndexPhotosTable) + 1;
					mIndexPhotosTable = index + "";
					photoDataString = bdPro.getPhotosSectionTableManager()
							.getPhotoTabData(homeTabData.get_id(), mIndexPhotosTable);
					photos = JSONParsingData.getInstance().getAllPhotoData(photoDataString, "");

				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				// The database is closed whether or not the read or parse threw.
				bdPro.close();
			}
			// The fetched page is kept for onPostExecute, which appends its entries to photosList.
			mFetched = photos;
		}
	}
}
