package com.galnevel.social;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoPicker;
import com.galnevel.utilities.StorageManager;

import java.io.File;

/**
 * The compose screen (a Fragment despite its name, layout add_comment_layout) for a new fan-wall
 * post or a comment. Arguments: POSTED_MESSAGE_TYPE 1 post / 2 comment, PROPERTY_CLASS_NAME,
 * PROPERTY_FOREIGN_ID (the item commented on), PROPERTY_APP_TAB_ID (the wall of a post) and
 * PROPERTY_ATTACHMENT_ALLOWED (a photo may be attached). On success the walls are told to refresh
 * with the "refresh_comments" broadcast and the screen closes.
 */
public class PostDialogActivity extends BaseFragment implements View.OnClickListener {

	private static final int MESSAGE_TYPE_POST = 1;
	private static final int MESSAGE_TYPE_COMMENT = 2;

	private static final int REQUEST_CODE_IMAGE_PICK = 361;
	private static final int REQUEST_CODE_TAKE_PICTURE = 362;
	private static final int ATTACHMENT_MAX_SIZE = 1024;

	private int mMessageType = MESSAGE_TYPE_POST;
	private String mClassName;
	private String mForeignId;
	private String mAppTabId;
	private boolean mIsAttachmentAllowed;

	private View rootLayout;
	private EditText addCommentTextField;
	private View commentImagePreviewRootLayout;
	private ImageView commentAttachedImagePreview;
	private TextView commentAttachedImageName;
	private File mAttachedFile;
	private final PhotoPicker photoPicker = new PhotoPicker(this, REQUEST_CODE_IMAGE_PICK, REQUEST_CODE_TAKE_PICTURE,
			R.string.menus_someting_went_wrong_please_try_after_some_time);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMessageType = bundle.getInt("POSTED_MESSAGE_TYPE", MESSAGE_TYPE_POST);
			mClassName = bundle.getString("PROPERTY_CLASS_NAME");
			mForeignId = bundle.getString("PROPERTY_FOREIGN_ID");
			mAppTabId = bundle.getString("PROPERTY_APP_TAB_ID");
			mIsAttachmentAllowed = bundle.getBoolean("PROPERTY_ATTACHMENT_ALLOWED", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.add_comment_layout, container, false);

		TextView addCommentLabel = (TextView) rootLayout.findViewById(R.id.addCommentLabel);
		addCommentLabel.setText(mMessageType == MESSAGE_TYPE_COMMENT ? R.string.write_a_comment : R.string.write_a_post);
		addCommentTextField = (EditText) rootLayout.findViewById(R.id.addCommentTextField);
		commentImagePreviewRootLayout = rootLayout.findViewById(R.id.commentImagePreviewRootLayout);
		commentAttachedImagePreview = (ImageView) rootLayout.findViewById(R.id.commentAttachedImagePreview);
		commentAttachedImageName = (TextView) rootLayout.findViewById(R.id.commentAttachedImageName);

		View cameraBtn = rootLayout.findViewById(R.id.cameraBtn);
		cameraBtn.setVisibility(mIsAttachmentAllowed ? View.VISIBLE : View.GONE);
		cameraBtn.setOnClickListener(this);
		rootLayout.findViewById(R.id.deleteAttachedImage).setOnClickListener(this);
		rootLayout.findViewById(R.id.commentPostButton).setOnClickListener(this);
		showAttachment(null);
		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraBtn:
			photoPicker.showDialog(getString(R.string.select_image), mAttachedFile == null ? null : new Runnable() {
				public void run() {
					showAttachment(null);
				}
			});
			break;
		case R.id.deleteAttachedImage:
			showAttachment(null);
			break;
		case R.id.commentPostButton:
			send();
			break;
		default:
			break;
		}
	}

	private void send() {
		String text = addCommentTextField.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(getActivity(), R.string.empty_comment, Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(getActivity());
		String fanId = myPref.getString("PREFS_FAN_ID", null);
		if (fanId == null || fanId.equals("")) {
			SocialManager.getInstance().openLoginFragment(getActivity(), null);
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(addCommentTextField.getWindowToken(), 0);

		if (mMessageType == MESSAGE_TYPE_COMMENT) {
			// Without a known location 0.0/0.0 is sent, as the comment screen does. The task
			// closes this screen itself after a successful comment.
			Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
			double latitude = loc != null ? loc.getLatitude() : 0.0;
			double longitude = loc != null ? loc.getLongitude() : 0.0;
			new AddNewCommentAsyncTask(getActivity(), AppConstants.getAppId(), mClassName, mForeignId, fanId,
					text, mAttachedFile, null, null, latitude + "", longitude + "").execute();
		} else {
			String appTabId = mAppTabId != null ? mAppTabId : AppConstants.APPTAB_ID;
			new AddNewPostAsyncTask(getActivity(), text, mAttachedFile, appTabId, postHandler).execute();
		}
	}

	/**
	 * AddNewPostAsyncTask sends what -1 for a saved post and 0 for a refused one (whose message it
	 * has already shown).
	 */
	private final Handler postHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == -1 && isAdded()) {
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("refresh_comments"));
				getActivity().onBackPressed();
			}
			return true;
		}
	});

	/**
	 * The photo is scaled down to at most ATTACHMENT_MAX_SIZE pixels a side and stored as JPEG of
	 * quality 50, as the fan wall uploads.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File file = photoPicker.onActivityResult(requestCode, resultCode, data, "post_attachment.jpg",
				ATTACHMENT_MAX_SIZE, true, 50);
		if (file != null) {
			showAttachment(file);
		}
	}

	/**
	 * Shows the attached photo with its name, or hides the preview when file is null (nothing is
	 * attached then).
	 */
	private void showAttachment(File file) {
		mAttachedFile = file;
		if (file == null) {
			commentAttachedImagePreview.setImageDrawable(null);
			commentAttachedImageName.setText("");
			commentImagePreviewRootLayout.setVisibility(View.GONE);
		} else {
			commentAttachedImagePreview.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			commentAttachedImageName.setText(file.getName());
			commentImagePreviewRootLayout.setVisibility(View.VISIBLE);
		}
	}
}
