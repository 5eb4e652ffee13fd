/*
 * Shows the contact section's HTML content for one home tab. onCreate reads the tab from the
 * fragment arguments, loads that tab's stored JSON from the local database and keeps the first
 * parsed contact entry. If nothing is found, a dialog appears two seconds later; otherwise
 * onCreateView builds the layout and initUI renders the content in a transparent WebView.
 */
package com.galnevel.sections.contacts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ContactDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

public class ContactsFragment extends BaseFragment {

	ContactDataModel mContactData;
	WebView webView;
	HomeTabData homeTabData;
	View rootLayout;

	private final boolean IS_CONTACT_IMAGE_AVAILABLE = false;

	public ContactsFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
		// The database handle is opened here and closed in the finally block, so it is released
		// even when loading or parsing throws.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {

			// Only the first parsed entry is used; an empty list leaves mContactData null.
			ArrayList<ContactDataModel> tmpList = JSONParsingData.getInstance().setContactData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
			if (tmpList.size() > 0) {
				mContactData = tmpList.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
		
		// mContactData stays null after an empty list or any exception in the block above, and
		// either case leads to the delayed notice.
		if(mContactData==null)
		{
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// By the time the delay ends the fragment may be detached or leaving; the
					// dialog is shown only while it is still attached.
					if(isAdded() && !isRemoving()){
					new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false)
							.setMessage(R.string.no_content_found)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
							.show();
				}
				}
			}, 2000);
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		// initUI reads from rootLayout, so the layout must be inflated before that call.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_fragment, null);
		initUI();
		return rootLayout;
	}

	private void initUI() {
		if (mContactData != null) {
			ImageView ImageView_bioHeaderImage = ((ImageView) rootLayout.findViewById(R.id.ImageView_bioHeaderImage));
			ImageView_bioHeaderImage.setVisibility(View.GONE);
			ImageView_bioHeaderImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			// The content is wrapped in a page whose body is transparent with white text.
			WebView aboutContent = ((WebView) rootLayout.findViewById(R.id.WebView_bio));
			String data = mContactData.getContent();
			data = "<html><body style=\"background-color: transparent; text-color: white;color: #ffffff\">" + data
					+ "</body></html>";
			String encodedBytes;
			// Handing the markup to loadData as Base64 means characters such as '#' or '%' in the
			// content are not read as URL syntax.
			encodedBytes = Utility.getBase64String(data);
			aboutContent.loadData(encodedBytes, "text/html", "base64");
			// A transparent WebView lets the section background set in onCreateView show through.
			aboutContent.setBackgroundColor(0x00000000);
		}
	}
}
