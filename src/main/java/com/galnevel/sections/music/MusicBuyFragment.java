/*
 * Shows a music track's buy link inside an in-app WebView. onCreate reads the link, position and
 * section data from the fragment arguments. onCreateView then either builds the WebView and loads
 * the link or, when no link was passed, shows a toast and pops the back stack. A nested AsyncTask
 * looks up a track by position in cached section JSON from shared preferences and leaves the same
 * way, with a toast and a pop, when that lookup yields nothing.
 */
package com.galnevel.sections.music;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

public class MusicBuyFragment extends BaseFragment {
	private String musicLink;
	/**
	 * Used by the track lookup, whose preference key is built from this section's id.
	 */
	private HomeTabData homeTabData;
	WebView webView;
	/**
	 * Stays -1 when the fragment has no arguments.
	 */
	private int position = -1;
	View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			position = bundle.getInt("POSITION");
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			musicLink = bundle.getString("LINK");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the tickets layout, which holds the WebView_ticket WebView and a ProgressBar; it
		// is inflated with no parent, so the container's layout params are not applied.
		rootLayout = getLayoutInflater(savedInstanceState).inflate(
				R.layout.tickets_fragment, null, false);

		// if music url available
		if (musicLink != null) {
			initUI();
		} else {
			Toast.makeText(getActivity(),
					"Download URL for this track is not available",
					Toast.LENGTH_SHORT).show();
			// The view is still returned below, since onCreateView must return one.
			getFragmentManager().popBackStack();
		}
		return rootLayout;
	}

	private void initUI() {
		webView = (WebView) rootLayout.findViewById(R.id.WebView_ticket);
		
		final ProgressBar progress = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar);
		
		webView.setPadding(0, 0, 0, 0);
		// Starts at 50 percent zoom; overview mode with a wide viewport then fits the page to the
		// screen width, and built-in zoom lets the user enlarge it.
		webView.setInitialScale(50);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Installing a client keeps link navigation inside this WebView; the overrides defer to
		// the default behaviour, apart from hiding the progress bar.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(webView, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(webView, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hidden when the first page finishes and never shown again for later pages.
				progress.setVisibility(View.GONE);
				super.onPageFinished(webView, url);
			}
		});
		webView.loadUrl(musicLink);
	}

	private class MusicDownloaderAsyncTask extends
	AsyncTask<Integer, Void, MusicDataModel> {

		@Override
		protected MusicDataModel doInBackground(Integer... params) {
			MusicDataModel musicDataModel = null;
			try {
				// Any exception here, for example from a missing preference or an out-of-range
				// index, is caught, and the result stays null.
				SharedPreferences pref = getActivity()
						.getSharedPreferences(AppConstants.APP_PREFS, 0);
				ArrayList<MusicDataModel> list = JSONParsingData
						.getInstance()
						.setMusicDataModal(
								new JSONArray(pref.getString("Music_"
										+ homeTabData.get_id(), null)));

				musicDataModel = list.get(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return musicDataModel;
		}

		@Override
		protected void onPostExecute(MusicDataModel result) {
			super.onPostExecute(result);
			// A null result means the track could not be found, so the fragment leaves the same
			// way onCreateView does when there is no link.
			if (result == null) {
				Toast.makeText(getActivity(),
						"Download URL for this track is not available",
						Toast.LENGTH_SHORT).show();
				getFragmentManager().popBackStack();
			}
		}
	}
}
