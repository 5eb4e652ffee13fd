/*
 * Shows a card screen. Its background image comes from the first card record stored for the tab
 * passed in the fragment arguments. The fan's photo, barcode image, name, email, phone and extra
 * info are read from shared preferences. onAttach keeps the host activity and onCreate reads the
 * tab data; onCreateView then inflates the layout and runs initUI, which needs both. Each image is
 * taken from the AQuery cache when present, otherwise downloaded asynchronously and set in a
 * callback.
 */
package com.galnevel.card;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

public class CardDetailsFragment extends BaseFragment {
    private View rootLayout;
    /**
     * Tab whose id selects the stored card JSON; stays null when the fragment has no arguments.
     */
    private HomeTabData homeTabData;
    /**
     * First parsed card record, or null when reading or parsing fails.
     */
    private CardModel cardType;
    /**
     * Shadows BaseFragment's mActivity with a FragmentActivity-typed field; super.onAttach sets
     * the base field to the same object.
     */
    private FragmentActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // If the key is absent, homeTabData stays null and the lookup in initUI throws inside
            // its try block, leaving cardType null.
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.card_details_layout,null,false);
        initUI();
        return rootLayout;
    }

    private void initUI() {
        // The database is opened only for this lookup and closed in finally, even when the query
        // or parsing throws.
        DBProvider dbProvider = DBProvider.getDatabaseHandle();
        dbProvider.open();
        try {
            // Reads the tab's stored JSON array by homeTabData id, parses it into card models and
            // keeps only the first one.
            cardType = JSONParsingData.getInstance().setCardTabData(new JSONArray(dbProvider.getSectionsTableManager().getTabData(homeTabData.get_id()))).get(0);
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            dbProvider.close();
        }
        final AQuery aq = new AQuery(mActivity);
        final ProgressBar progressBar = (ProgressBar) rootLayout.findViewById(R.id.menu_image_ProgressBar);
        // Each link in the chain is checked, so a missing card, photo or URL only hides the
        // spinner.
        if(cardType != null && cardType.getPhotoDataModel() != null && cardType.getPhotoDataModel().getLargeImg() != null) {
            String imageUrl = cardType.getPhotoDataModel().getLargeImg();
            final ImageView backgroundIV = (ImageView) rootLayout.findViewById(R.id.backgroundIV);
            Bitmap bitmap = aq.getCachedImage(imageUrl);
            if (bitmap != null) {
                aq.id(backgroundIV).image(bitmap, Float.MAX_VALUE);
                progressBar.setVisibility(View.GONE);
            } else {
                int imageReqWidth = backgroundIV.getWidth();
                // Arguments after the URL are memory cache off, file cache on, a target width of
                // the view's current width, and no fallback image (-1). The progress bar is shown
                // while downloading.
                aq.id(backgroundIV).progress(progressBar).image(imageUrl, false, true, imageReqWidth, -1, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // bm is null when the download fails; the spinner is hidden either way.
                        if (bm != null) {
                            aq.id(iv).image(bm, Float.MAX_VALUE);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Every fan field read below defaults to an empty string when its key is missing.
        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(mActivity);
        String fanName =  myPref.getString("PREFS_FAN_NAME", "");
        String fanPhotoURL =  myPref.getString("PREFS_FAN_PHOTO", "");
        String fanExtraInfo =  myPref.getString("PREFS_FAN_EXTRA_INFO", "");
        String fanBarCode =  myPref.getString("PREFS_FAN_BAR_CODE", "");

        final ImageView profileIV = (ImageView) rootLayout.findViewById(R.id.profileIV);
        // Only values starting with "http" are loaded; anything else, including the empty default,
        // shows the app icon.
        if(fanPhotoURL.startsWith("http") ) {
            // Asks for a 300x300 square thumbnail, matching the 300 target width and the
            // no_image_logo fallback passed to the loader.
            String thumbPhotoURL = Utility.getSquareImageThumbPhotoURL(fanPhotoURL, 300, 300);
            Bitmap catalogImageBitmap = aq.getCachedImage(thumbPhotoURL);
            if (catalogImageBitmap != null) {
                profileIV.setImageBitmap(catalogImageBitmap);
            } else {
                aq.id(profileIV).image(thumbPhotoURL, false, true, 300, R.drawable.no_image_logo, new BitmapAjaxCallback() {

                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        if (bm != null) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
            }
        }else{
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon);
            profileIV.setImageBitmap(icon);
        }

        final ImageView fanBarcodeIV = (ImageView) rootLayout.findViewById(R.id.fanBarCodeIV);
        // The barcode view is hidden unless the stored value starts with "http".
        if(fanBarCode.startsWith("http") ) {
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The thumbnail is sized to the full display width by 60dp converted to pixels; for
            // example, at density 2.0 the height is 120 px.
            String thumbPhotoURL = Utility.getImageThumbPhotoURL(fanBarCode, display.getWidth(), AQUtility.dip2pixel(mActivity, 60));
            Bitmap fanBarcodeImageBitmap = aq.getCachedImage(thumbPhotoURL);
            // The cache is checked under the original barcode URL, while the download below uses
            // the thumbnail URL.
            Bitmap catalogImageBitmap = aq.getCachedImage(fanBarCode);
            if (catalogImageBitmap != null) {
                fanBarcodeIV.setImageBitmap(catalogImageBitmap);
            } else {
                aq.id(fanBarcodeIV).image(thumbPhotoURL, false, true, display.getWidth(), R.drawable.no_image_logo, new BitmapAjaxCallback() {

                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        if (bm != null) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
            }
        }else{
            fanBarcodeIV.setVisibility(View.GONE);
        }

        TextView fanNameTV = (TextView) rootLayout.findViewById(R.id.fanNameTV);
        fanNameTV.setText(fanName);
        TextView fanEmailTV = (TextView) rootLayout.findViewById(R.id.fanEmailTV);
        String fanEmail =  myPref.getString("PREFS_FAN_EMAIL", "");
        // A stored literal "null" in any case hides the field. The text is still set afterwards,
        // so the empty default leaves a visible but blank view.
        if(fanEmail == null || fanEmail.equalsIgnoreCase("null")){
            fanEmailTV.setVisibility(View.GONE);
        }
        fanEmailTV.setText(fanEmail);
        TextView fanPhoneTV = (TextView) rootLayout.findViewById(R.id.fanPhoneTV);
        String fanPhone =  myPref.getString("PREFS_FAN_PHONE", "");
        // Also hidden when the value does not match Android's Patterns.PHONE, for example a word
        // instead of digits.
        if(fanPhone == null || fanPhone.equalsIgnoreCase("null")|| !Patterns.PHONE.matcher(fanPhone).matches()){
            fanPhoneTV.setVisibility(View.GONE);
        }
        fanPhoneTV.setText(fanPhone);
        TextView fanExtraInfoTV = (TextView) rootLayout.findViewById(R.id.fanExtraInfoTV);
        fanExtraInfoTV.setText(fanExtraInfo);
    }

}
