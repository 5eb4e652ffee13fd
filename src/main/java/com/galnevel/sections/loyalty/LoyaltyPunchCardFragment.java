/*
 * Shows a loyalty punch card as a grid of numbered cells, lets the user tap new punches in order,
 * and then sends them to the server for validation by typed code, QR scan or direct request,
 * depending on AppConstants.IsQrCodeEnble. The static arrays sRequiredNumberOfPunches and
 * sSelectedPunchCards are filled in initUI and read by both the grid click listener and the inner
 * adapter. Pending, unconfirmed punches are counted in mUsedPunches and in the adapter's
 * sCurrentNumberOfPunches. After a successful validation, validationSuccess or SetPostData adds
 * them to the model's record_punches. When the record reaches the card size, a message naming
 * LoyaltyCongratulationsFragment goes to the holder activity's handler and this fragment is
 * popped.
 */
package com.galnevel.sections.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.quick_response_code.CaptureActivity;
import com.galnevel.social.LoginType;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONObject;

/**
 * The fragment serves as its own click listener for the three bottom buttons, and onClick
 * dispatches on view id.
 */
public class LoyaltyPunchCardFragment extends BaseFragment implements View.OnClickListener{

    private GridView sGridView;
    private LoyalityDataModel mLoyalityDataModel;
    /**
     * Replaced by a fresh adapter whenever punches are cleared, so any code holding the adapter
     * must read this field again rather than keep its own copy.
     */
    private LoyaltyActivityBaseAdapter sActivityBaseAdapter = null;
    private HomeTabData homeTabData;
    private int mAppID;
    private int mLocationID;
    private AlertDialog alert;
    private HolderActivity activity;
    /**
     * Static, so one player is shared across instances. It is released on each new punch and in
     * onDestroy, which keeps at most one prepared player alive.
     */
    private static MediaPlayer sMediaPlayer;
    /**
     * Holds the 1-based labels 1..no_of_punches shown on unpunched cells. Its length is the grid's
     * item count.
     */
    public static int[] sRequiredNumberOfPunches;
    /**
     * One flag per cell: 1 means punched, either confirmed earlier or tapped in this session, and
     * 0 means open. The adapter reads it to pick each cell's drawable.
     */
    public static int[] sSelectedPunchCards;
    public static int sCurrentNumberOfPunches = 0;
    public static int sAlreadyPunched = 0;
    /**
     * Counts cells tapped since the last validation or clear. It is added to record_punches as
     * current_no_of_punches in every validation request.
     */
    private int mUsedPunches;
    private SharedPreferences myPref;
    private Vibrator mVibrator;
    View rootLayout;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The cast requires that this fragment is hosted only by a HolderActivity. The reference
        // is later used for the top bar, for mHandler and as the doPOST context.
        activity = (HolderActivity)act;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, homeTabData and mLoyalityDataModel stay null, and onCreateView and
        // initUI dereference both.
        Bundle bundle = getArguments();
        if(bundle!=null){
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            mLoyalityDataModel = bundle.getParcelable("LOYALTY_DATA");
            mAppID = bundle.getInt("APP_ID");
            mLocationID = bundle.getInt("LOCATION_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and stored in rootLayout, so initUI can look up
        // its children before the view is returned.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.loyalty_punch_card_fragment, null, false);
        activity.topbarLayout.setTitle(homeTabData.getTab_custom_name());
        initUI();
        return rootLayout;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared static player so that no native media resources outlive the
        // fragment.
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
    /**
     * Builds the grid state from the model. It clamps the confirmed punches to the card size,
     * fills the label and selection arrays, jumps to the congratulations screen if the card is
     * already full, and wires the grid click and button listeners.
     */
    private void initUI() {
        myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
        mVibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        sGridView = (GridView)rootLayout.findViewById(R.id.punchCardGridView);
        LinearLayout bottomLayout = (LinearLayout)rootLayout.findViewById(R.id.bottomLayout);
        bottomLayout.setBackground(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.black), true, 0x01));

        // Starts each new view with no pending punches. Taps from a previous view are not carried
        // over.
        mUsedPunches = 0;
        // Clamps the server count to the card size. Example: record_punches 12 and no_of_punches
        // 10 gives validatedPunches 10, so the fill loop stays inside the arrays.
        int validatedPunches =  mLoyalityDataModel.getRecord_punches();
        if (validatedPunches > mLoyalityDataModel.getNo_of_punches()) {
            validatedPunches = mLoyalityDataModel.getNo_of_punches();
        }
        // Both arrays are sized to the card. New arrays hold zeros, so every cell starts unpunched
        // before the fill loop below.
        sRequiredNumberOfPunches = new int[mLoyalityDataModel.getNo_of_punches()];
        sSelectedPunchCards = new int[mLoyalityDataModel.getNo_of_punches()];

        // Example: a 4-punch card gives labels {1,2,3,4}.
        for (int i=0; i < sRequiredNumberOfPunches.length; i++)
            sRequiredNumberOfPunches[i] = i+1;

        // Marks the first validatedPunches cells as punched, because confirmed punches always fill
        // the card from the start.
        for (int i=0; i < validatedPunches; i++){
            sSelectedPunchCards[i] = 1;
        }

        // The card is already complete, so the holder activity is asked to open
        // LoyaltyCongratulationsFragment with the same arguments, and this fragment is popped. The
        // rest of initUI still runs on the popped view.
        if (validatedPunches == mLoyalityDataModel.getNo_of_punches()){
            Message msg = new Message();
            msg.arg1 = 2002;
            Bundle bundle = new Bundle();
            bundle.putParcelable("LOYALTY_DATA", mLoyalityDataModel);
            bundle.putInt("APP_ID", mAppID);
            bundle.putParcelable("HOME_TAB_DATA", homeTabData);
            bundle.putInt("LOCATION_ID", mLocationID);
            bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyCongratulationsFragment.class.getName());
            msg.obj = bundle;
            activity.mHandler.sendMessage(msg);
            getFragmentManager().popBackStack();
        }

        // The adapter's third argument records how many punches were confirmed. Cell rendering
        // itself comes from sSelectedPunchCards.
        sActivityBaseAdapter = new LoyaltyActivityBaseAdapter(getActivity(), mLoyalityDataModel.getNo_of_punches(), validatedPunches);
        sGridView.setAdapter(sActivityBaseAdapter);
        sActivityBaseAdapter.sCurrentNumberOfPunches = 0;
        // A tap only counts on an open cell whose earlier cells are all punched. Example: with
        // flags {1,1,0,0}, tapping position 3 is ignored because index 2 is 0, and tapping
        // position 2 punches it.
        sGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isPrevAllChecked = true;
                if(sSelectedPunchCards[position] != 1){
                    // A punch is only allowed once all previous punches are set
                    for (int i = 0; i < position; i++){
                        if (sSelectedPunchCards[i] == 0){
                            isPrevAllChecked = false;
                        }
                    }
                    if (isPrevAllChecked){
                        try{
                            mVibrator.vibrate(50);
                            // Opens the bundled sound asset for the punch effect. Any failure
                            // here, in the vibration or in playback is only logged, and the punch
                            // below is still recorded.
                            AssetFileDescriptor descriptor = getActivity().getAssets().openFd("paper_rip.mp3");
                            // Stops and releases the previous player before creating a new one, so
                            // rapid taps never leave more than one player alive.
                            if (sMediaPlayer != null){
                                if (sMediaPlayer.isPlaying()) {
                                    sMediaPlayer.stop();
                                }
                                sMediaPlayer.release();
                                sMediaPlayer = null;
                            }
                            // The asset descriptor can be closed right after setDataSource,
                            // because the player has taken the file data by then.
                            sMediaPlayer = new MediaPlayer();

                            sMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            descriptor.close();
                            sMediaPlayer.prepare();
                            sMediaPlayer.start();
                        }
                        catch(Exception e){
                            Log.e("TAG", "" + e);
                        }
                        // The tapped view is updated directly instead of through
                        // notifyDataSetChanged. Its first child is assumed to be the cell TextView
                        // from loyalty_grid_item.
                        sSelectedPunchCards[position] = 1;
                        RelativeLayout relLay = (RelativeLayout)view;
                        TextView punchIV = (TextView)relLay.getChildAt(0);
                        punchIV.setText("");
                        punchIV.setBackgroundResource(R.drawable.punch_card_sel);
                        // Both pending counters move together. The adapter counter gates the
                        // validation flows, and mUsedPunches feeds the request and the record
                        // update.
                        sActivityBaseAdapter.sCurrentNumberOfPunches++;
                        mUsedPunches++;
                    }
                }
            }
        });

        Button clearPunchBtn = (Button)rootLayout.findViewById(R.id.clearPunchesButton);
        Button validatePunchBtn = (Button)rootLayout.findViewById(R.id.addPunchesButton);
        Button rewardPunchBtn = (Button)rootLayout.findViewById(R.id.redeemButton);
        clearPunchBtn.setOnClickListener(this);
        validatePunchBtn.setOnClickListener(this);
        rewardPunchBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()){
            case R.id.clearPunchesButton:
                onClickClearPunchesButton(v);
                break;
            case R.id.addPunchesButton:
                onClickValidatePunchesButton(v);
                break;
            case R.id.redeemButton:
                onClickRewardPunchesButton(v);
                break;
        }
    }

    /**
     * Handles the result of the QR scan started with request code 1. On RESULT_OK, the scanned
     * text is sent as bar_code together with the running punch total, and the JSON string response
     * goes to SetPostData. Cancelled scans and other request codes send nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = "";
        switch(requestCode) {
            case 1:
                // fan_id may be null when no fan id is stored. String concatenation then sends the
                // text "null".
                String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
                String UUID = Utility.getUniqueIdentifierOfDevice(getActivity());
                if(resultCode == Activity.RESULT_OK) {
                    result = data.getStringExtra("result");
                    // current_no_of_punches is the confirmed count plus the pending taps. Example:
                    // 3 confirmed and 2 tapped sends 5.
                    ExtraRequestData ExtraRequestData = new ExtraRequestData()
                            .addParam("current_no_of_punches", "" + (mUsedPunches+mLoyalityDataModel.getRecord_punches()))
                            .addParam("punchcard_id", "" + mLoyalityDataModel.getId())
                            .addParam("isQRCodeLoyalty", "" + (int) AppConstants.IsQrCodeEnble)
                            .addParam("bar_code", result)
                            .addParam("deviceId", UUID)
                            .addParam("fan_id", "" + fanid);

                    String url = "https://api.vendor.example/loyalities/validates.json";

                    sfCallback xxx = new sfCallback() {
                        @Override
                        public void onSuccess(Object result) {

                            // Unlike the code-entry and direct flows, this response is handled as
                            // a string by SetPostData instead of through sHandler.
                            SetPostData(result.toString());
                        }

                        @Override
                        public void onFailure(Object result) {
                        }
                    };
                    MyGalneVelApplication.doPOST(activity, url, xxx, ExtraRequestData);
                }
                break;
        }
    }

    /**
     * Picks the validation flow from IsQrCodeEnble. Values 0 and 3 ask for a typed code, 1, 2 and
     * 4 scan a QR code if the device has a camera, and 5 validates directly. Any other value does
     * nothing.
     */
    public void onClickValidatePunchesButton(View view){ 
    	PackageManager pm = getActivity().getPackageManager();
    	switch (AppConstants.IsQrCodeEnble) {
	    	case 0:
	    		view.setEnabled(true);
	            startCodeValidation();
	    		break;
	    	case 1:
	    		// Without a camera feature, the user only gets a toast and no request is made.
	    		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
	        		// this device has a camera
	    			startQRValidation();
	        	} else {
	            	// no camera on this device
	        		Toast.makeText(getActivity(), "Device back camera is not available", Toast.LENGTH_LONG).show();
	        	}
	    		break;
	    	case 2:
	    		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
	    			// this device has a camera
	        		startQRValidation();
	        	} else {
	            	// no camera on this device
	        		Toast.makeText(getActivity(), "Device back camera is not available", Toast.LENGTH_LONG).show();
	        	}
	    		break;
	    	case 3:
	    		view.setEnabled(true);
	            startCodeValidation();
	    		break;
	    	case 4:
	    		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
	        		// this device has a camera
	    			startQRValidation();
	        	} else {
	            	// no camera on this device
	        		Toast.makeText(getActivity(), "Device back camera is not available", Toast.LENGTH_LONG).show();
	        	}
	    		break;
	    	// Direct validation sends no scan or typed code, and it does not check connectivity or
	    	// pending punches first.
	    	case 5: 
	    		directValidation();
	    		break;
    	}
   
    }

    /**
     * Posts the running punch total with secret_code "0" and a JSON result type. The callback
     * turns result.status into a message for sHandler, which then runs the success or error path
     * on the main thread.
     */
    private void directValidation() {

        String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
        String UUID = Utility.getUniqueIdentifierOfDevice(getActivity());
        ExtraRequestData requestData = new ExtraRequestData()
                .addParam("mobapp_id", ""+mAppID)
                .addParam("apptab_id", ""+homeTabData.get_id())
                .addParam("isQRCodeLoyalty", "" + (int) AppConstants.IsQrCodeEnble)
                .addParam("current_no_of_punches", "" + (mUsedPunches+mLoyalityDataModel.getRecord_punches()))
                .addParam("punchcard_id", ""+mLoyalityDataModel.getId())
                .addParam("deviceId", UUID)
                .addParam("secret_code", "0")
                .addParam("location_id", ""+mLocationID)
                .addParam("fan_id", "" + fanid)
                .setResultType(ExtraRequestData.ResultType.JSON);

        String url = "https://api.vendor.example/loyalities/validates.json";
        sfCallback callback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                String result;

                JSONObject json = (JSONObject) data;
                // Only a status of "1" counts as success, and a missing status defaults to "0". If
                // the response has no result object, optJSONObject returns null and the next call
                // throws inside the callback.
                String s = json.optJSONObject("result").optString("status", "0");
                if (s.equalsIgnoreCase("1")){
                    result = "success";
                } else {
                    result = "error";
                }

                // Maps the outcome to message codes: -1 for success and 0 for everything else.
                // sHandler depends on this mapping.
                Message message = new Message();
                if (result == null || (result != null && result.equals(""))) {
                    message.what = 0;
                }
                else if (result.equalsIgnoreCase("success")){
                    message.what = -1;
                }
                else{
                    message.what = 0;
                }
                sHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Object data) {
            }
        };
        MyGalneVelApplication.doPOST(activity, url, callback, requestData);
    }

    /**
     * Brings network callback outcomes onto the main thread. It is created with the default looper
     * of the thread that builds the fragment.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores replies that arrive after the fragment has been detached, because every
            // branch below needs a live activity.
            if (getActivity() == null) return;
            // On success, the code-entry dialog is closed if it is still open. On failure, the
            // last code-entry dialog created is shown again, if there is one, so the user can
            // retry.
            if (msg.what == -1) {
                if (alert != null && alert.isShowing()) {
                    alert.dismiss();
                }
                validationSuccess();
            }
            else {
                if (alert != null) {
                    alert.show();
                }
                Toast.makeText(getActivity(), "Incorrect code. Please enter correct code.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Commits the pending punches once the server has accepted them. It may offer a Facebook post,
     * adds mUsedPunches to record_punches, opens the congratulations screen if the card is now
     * full, and resets both pending counters.
     */
    private void validationSuccess() {

        // The post prompt is offered only when the stored login type matches FACEBOOK, ignoring
        // case. A missing preference defaults to an empty string and is skipped.
        if (StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_LOGIN_TYPE", "").equalsIgnoreCase(LoginType.FACEBOOK.toString()))
        {

            new AlertDialog.Builder(getActivity())
                    .setTitle(AppConstants.APP_NAME)
                    .setMessage(getActivity().getString(R.string.post_to_facebook))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            postOnFacebook();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        // Example: record 3 and 2 pending taps make record 5, and mUsedPunches also becomes 5, so
        // it briefly holds the new total for the full-card check below.
        int lastPoint = mLoyalityDataModel.getRecord_punches();
        mLoyalityDataModel.setRecord_punches(mLoyalityDataModel.getRecord_punches() + mUsedPunches);
        mUsedPunches = lastPoint + mUsedPunches;

        // Compares against the exact card size. A total above no_of_punches does not trigger the
        // congratulations screen here.
        if (mUsedPunches == mLoyalityDataModel.getNo_of_punches()){
            Message message = new Message();
            message.arg1 = 2002;
            Bundle bundle = new Bundle();
            bundle.putParcelable("LOYALTY_DATA", mLoyalityDataModel);
            bundle.putInt("APP_ID", mAppID);
            bundle.putInt("LOCATION_ID", mLocationID);
            bundle.putParcelable("HOME_TAB_DATA", homeTabData);
            bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyCongratulationsFragment.class.getName());
            message.obj = bundle;
            ((HolderActivity) getActivity()).mHandler.sendMessage(message);
            getFragmentManager().popBackStack();
        }

        Toast.makeText(getActivity(), "Successfully validated punch card", Toast.LENGTH_SHORT).show();
        // Resetting the counters means the cells punched in this session are treated as confirmed.
        // A later clear keeps them, because record_punches now includes them.
        sActivityBaseAdapter.sCurrentNumberOfPunches = 0;
        mUsedPunches = 0;
    }
    /**
     * Requires a connection and at least one pending tap before the scanner is launched. Otherwise
     * it shows the no-connection dialog or the how-it-works hint. The scan result returns through
     * onActivityResult with request code 1.
     */
    private void startQRValidation() {
        if (!Utility.isOnline(getActivity())) {
            Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
            return;
        }
        if (sActivityBaseAdapter.sCurrentNumberOfPunches != 0) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 1);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.how_it_works_title))
                    .setMessage(getActivity().getString(R.string.how_it_works_punch))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
        }
    }
    /**
     * Same preconditions as startQRValidation. It then opens a dialog with a masked text field and
     * posts the typed code as secret_code together with the running punch total.
     */
    private void startCodeValidation() {
        if (!Utility.isOnline(getActivity())) {
            Utility.showDialog(getActivity(), R.string.no_internet_connection_title, R.string.internet_not_available);
            return;
        }
        // With no pending taps there is nothing to validate, so only the hint dialog is shown.
        if (sActivityBaseAdapter.sCurrentNumberOfPunches == 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.how_it_works_title))
                    .setMessage(getActivity().getString(R.string.how_it_works_punch))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
            return;
        }

        // The message string is formatted with the app name, so the resource is expected to
        // contain one format placeholder.
        AlertDialog.Builder editalert = new AlertDialog.Builder(getActivity());

        editalert.setTitle(getActivity().getString(R.string.how_it_works_title));
        editalert.setMessage(String.format(getActivity().getString(R.string.how_it_works_validate), AppConstants.APP_NAME));

        final EditText input = new EditText(getActivity());
        input.setHint(getActivity().getString(R.string.enter_code));
        // The password variation masks the typed code on screen.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        input.setLayoutParams(lp);
        editalert.setView(input);

        // The Ok handler reads the text field when it is pressed, so the code sent is whatever was
        // typed at that moment, with surrounding whitespace trimmed.
        editalert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                String fanid = StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", null);
                String UUID = Utility.getUniqueIdentifierOfDevice(getActivity());
                ExtraRequestData requestData = new ExtraRequestData()
                        .addParam("mobapp_id", ""+mAppID)
                        .addParam("apptab_id", ""+homeTabData.get_id())
                        .addParam("isQRCodeLoyalty", "" + (int) AppConstants.IsQrCodeEnble)
                        .addParam("current_no_of_punches", "" + (mUsedPunches+mLoyalityDataModel.getRecord_punches()))
                        .addParam("punchcard_id", ""+mLoyalityDataModel.getId())
                        .addParam("deviceId", UUID)
                        .addParam("secret_code", ""+input.getText().toString().trim())
                        .addParam("location_id", ""+mLocationID)
                        .addParam("fan_id", "" + fanid)
                        .setResultType(ExtraRequestData.ResultType.JSON);

                String url = "https://api.vendor.example/loyalities/validates.json";
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        String result;

                        JSONObject json = (JSONObject) data;
                        String s = json.optJSONObject("result").optString("status", "0");
                        if (s.equalsIgnoreCase("1")){
                            result = "success";
                        } else {
                            result = "error";
                        }

                        Message message = new Message();
                        if (result == null || (result != null && result.equals(""))) {
                            message.what = 0;
                        }
                        else if (result.equalsIgnoreCase("success")){
                            message.what = -1;
                        }
                        else{
                            message.what = 0;
                        }
                        sHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(Object data) {
                    }
                };
                MyGalneVelApplication.doPOST(activity, url, callback, requestData);
            }
        });

        // Cancelling sends nothing. The pending taps stay on the grid and can be validated or
        // cleared later.
        editalert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_code), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        // The created dialog is kept in alert so that sHandler can dismiss it on success or show
        // it again on failure. The soft input mode opens the keyboard with the dialog.
        alert = editalert.create();
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alert.show();
    }

    /**
     * Shows the model's promotional text. It does not check the punch count or contact the server.
     */
    public void onClickRewardPunchesButton(View view)
    {
        new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.exclusive_offer))
                .setMessage(mLoyalityDataModel.getPromotional_text())
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Discards pending taps only. If there are none, nothing changes, including the grid.
     */
    public void onClickClearPunchesButton(View view)
    {
        if (mUsedPunches!=0){
            sActivityBaseAdapter.sCurrentNumberOfPunches = 0;
            mUsedPunches = 0;
            // Rebuilds the flags from record_punches without clamping. The loop is bounded by
            // no_of_punches, so a larger record simply marks every cell.
            int verifiedPunched =  mLoyalityDataModel.getRecord_punches();
            for (int i = 0; i < mLoyalityDataModel.getNo_of_punches(); i++){
                if (i < verifiedPunched){
                    sSelectedPunchCards[i] = 1;
                }else{
                    sSelectedPunchCards[i] = 0;
                }
            }
            // A new adapter replaces the old one, so its sCurrentNumberOfPunches starts at 0,
            // matching the reset above.
            sActivityBaseAdapter = new LoyaltyActivityBaseAdapter(getActivity(), mLoyalityDataModel.getNo_of_punches(), verifiedPunched);
            sGridView.setAdapter(sActivityBaseAdapter);
        }
    }
    /**
     * Posts to the user's Facebook feed only when an active session is open. Otherwise nothing
     * happens. The /me request runs asynchronously, and its callback builds the message and sends
     * the post.
     */
    private void postOnFacebook()
    {
        final Session session = Session.getActiveSession();


        if (session != null && session.isOpened()) {
            // make request to the /me API
            Request.newMeRequest(session, new Request.GraphUserCallback() {

                // callback after Graph API response with user object
                @Override
                public void onCompleted(GraphUser userD, Response response) {
                    if (userD != null) {
                        System.out.println("User="+userD);
                        String userName = userD.getName();
                        // The text uses the Graph user's name and AppConstants.APP_NAME.
                        String msg = userName +" Punched a card at "+ AppConstants.APP_NAME;

                        ExtraRequestData requestData = new ExtraRequestData()
                                .addParam("message", msg)
                                .addParam("access_token", session.getAccessToken());

                        // The feed target is the stored PREFS_FACEBOOK_ID, not the id returned by
                        // /me. An empty preference gives a path with no user id.
                        String url  = "https://graph.facebook.com/" + myPref.getString("PREFS_FACEBOOK_ID","") + "/feed";

                        sfCallback callback = new sfCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // The feed response goes through SetPostData, the same handler
                                // used for QR validation replies.
                                SetPostData(result.toString());
                            }

                            @Override
                            public void onFailure(Object result) {
                            }
                        };

                        MyGalneVelApplication.doPOST(activity, url, callback, requestData);
                    }
                }


            }).executeAsync();
        }

    }

    /**
     * Parses a JSON reply whose result object carries an integer status and a msg. A nonzero
     * status repeats the validationSuccess steps, and msg is then shown for both outcomes. Any
     * parse error or missing key is caught, and the method returns without a toast.
     */
    public void SetPostData(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Any nonzero status counts as success here, unlike the string check for "1" in the
            // code and direct flows.
            boolean isStatus = jsonObject.getJSONObject("result").getInt("status") != 0;
            if(isStatus){

                if (StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_LOGIN_TYPE", "").equalsIgnoreCase(LoginType.FACEBOOK.toString())) {

                    new AlertDialog.Builder(getActivity())
                            .setTitle(AppConstants.APP_NAME)
                            .setMessage(getActivity().getString(R.string.post_to_facebook))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    postOnFacebook();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

                // Same arithmetic as in validationSuccess. Example: record 4 and 1 pending gives
                // record 5, and a 5-punch card then opens the congratulations screen.
                int lastPoint = mLoyalityDataModel.getRecord_punches();

                mLoyalityDataModel.setRecord_punches(mLoyalityDataModel.getRecord_punches() + mUsedPunches);

                mUsedPunches = lastPoint + mUsedPunches;

                if (mUsedPunches == mLoyalityDataModel.getNo_of_punches()){
                    Message message = new Message();
                    message.arg1 = 2002;
                    Bundle bundle = new Bundle();


                    bundle.putParcelable("LOYALTY_DATA", mLoyalityDataModel);
                    bundle.putInt("APP_ID", mAppID);
                    bundle.putInt("LOCATION_ID", mLocationID);
                    bundle.putParcelable("HOME_TAB_DATA", homeTabData);
                    bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyCongratulationsFragment.class.getName());
                    message.obj = bundle;
                    ((HolderActivity) getActivity()).mHandler.sendMessage(message);
                    getFragmentManager().popBackStack();
                }

                sActivityBaseAdapter.sCurrentNumberOfPunches = 0;
                mUsedPunches = 0;
            }

            // getActivity() is not checked here, so this runs on the assumption that the fragment
            // is still attached when the reply arrives.
            Toast.makeText(getActivity(), jsonObject.getJSONObject("result").getString("msg"), Toast.LENGTH_SHORT).show();


        } catch (Exception e) {
        }


    }

    /**
     * Renders one cell per entry of the outer static label array. Whether a cell is drawn as
     * punched comes from sSelectedPunchCards, so the outer arrays must be built before the adapter
     * is set.
     */
    public class LoyaltyActivityBaseAdapter extends BaseAdapter {
        private Context mContext;
        public int sCurrentNumberOfPunches = 0;
        public int sAlreadyPunched = 0;
        /**
         * requiredNumberOfPunches is not stored. The count comes from
         * sRequiredNumberOfPunches.length instead.
         */
        public LoyaltyActivityBaseAdapter(Context context, int requiredNumberOfPunches, int alreadyPunched) {
            mContext = context;
            sAlreadyPunched = alreadyPunched;
        }

        public int getCount() {
            return sRequiredNumberOfPunches.length;
        }

        /**
         * Returns the 1-based label, for example 1 for position 0.
         */
        public Object getItem(int position) {
            return sRequiredNumberOfPunches[position];
        }

        public long getItemId(int position) {
            return 0;
        }

        private ViewHolder mViewHolder = null;
        /**
         * Reuses convertView and its tagged ViewHolder when one is given, then sizes and styles
         * the cell on every call so that recycled views show the state of their new position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Casting mContext to Activity requires that the adapter is built with an Activity
            // context, as getActivity() provides.
            LayoutInflater inflator = ((Activity) mContext).getLayoutInflater();
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.loyalty_grid_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.punchButtonTV = (TextView) convertView.findViewById(R.id.punchCardIV);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;

            // Cells are sized to a third of the screen width. Example: a width of 1080 gives a 360
            // wide and 352 high cell, with 8 pixels less height.
            int squareDimen = width/3;
            mViewHolder.punchButtonTV.getLayoutParams().height = squareDimen-8;
            mViewHolder.punchButtonTV.getLayoutParams().width = squareDimen;

            // A punched cell shows the selected drawable with no text. An open cell shows its
            // number on the unselected drawable.
            if (sSelectedPunchCards[position] == 1){
                mViewHolder.punchButtonTV.setText("");
                mViewHolder.punchButtonTV.setBackgroundResource(R.drawable.punch_card_sel);
            }else{
                mViewHolder.punchButtonTV.setText(""+sRequiredNumberOfPunches[position]);
                mViewHolder.punchButtonTV.setBackgroundResource(R.drawable.punch_card_unsel);
            }

            mViewHolder.punchButtonTV.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            if (position < sAlreadyPunched){

            }
            return convertView;
        }
        class ViewHolder {
            TextView punchButtonTV;
        }
    }
}
