/*
 * Shows a custom tab as inline HTML, a web page, or a downloaded PDF. onCreateView starts a
 * background task that reads the tab's stored JSON from the local database; its result reaches
 * initUI on the main thread, which picks one of three paths. An empty or "null" URL loads the
 * stored content into the WebView, a URL ending in ".pdf" is fetched once into external storage by
 * DownLoadPdf and handed to an outside viewer, and any other URL is loaded in the WebView.
 * onDestroyView stops the WebView and removes the keyboard resize listener.
 */
package com.galnevel.sections.customtab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AdjustResizeOnKeyBoardPopup;
import com.galnevel.utilities.IAlertCallbackDialog;
import com.galnevel.utilities.Utility;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;

public class CustomTabFragment extends BaseFragment {
	HomeTabData homeTabData;
	WebView webView;
	View rootLayout;
	private AdjustResizeOnKeyBoardPopup adjustResizeOnKeyBoardPopup;
	PackageManager packageManager;
	ProgressBar progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
		// Kept for isPDFSupported, which asks it whether any installed app can open a PDF.
		packageManager = getActivity().getPackageManager();
	}

	private void onClickBack() {
		((HolderActivity) getActivity()).openHomeScreen();
	}

	@Override
	public void onDestroyView() {
		// Stops any load in progress and then sends the WebView to a different address before the
		// view is torn down.
		if (webView != null) {
			webView.stopLoading();
			webView.loadUrl("http://www.nbjkcsbnvjksrhbvjnjsflvenbjk.com");
		}
		// The helper is created in onCreateView, so it may still be null if the view was never
		// built.
		if(adjustResizeOnKeyBoardPopup!=null){
			adjustResizeOnKeyBoardPopup.removeListener();
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.tickets_fragment, null, false);
		adjustResizeOnKeyBoardPopup = AdjustResizeOnKeyBoardPopup.assistActivity(getActivity());
		if (Build.VERSION.SDK_INT >= 11) {
			// From API 11 the task runs on the app's shared thread pool; older versions use
			// execute().
			new TicketDataDownloaderAsyncTask().executeOnExecutor(Utility.threadPoolExecutor);
		} else {
			new TicketDataDownloaderAsyncTask().execute();
		}
		// The progress bar is looked up after the task starts, but onPostExecute runs on the main
		// thread only after onCreateView returns, so progress is set before initUI or a page
		// callback uses it.
		progress = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar);
		return rootLayout;
	}

	private void initWebView() {
		webView = (WebView) rootLayout.findViewById(R.id.WebView_ticket);
		webView.setPadding(0, 0, 0, 0);
		// An initial scale of 50 works together with overview mode and wide viewport to fit wide
		// pages to the screen.
		webView.setInitialScale(50);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setBackgroundColor(0x00000000);
		/**
		 * Override the shouldOverrideUrlLoading() method of the WebViewClient
		 * method. This indicate that any action or click inside webview will be
		 * handled by the WebView itself and not by launching the default
		 * browser
		 */
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(webView, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(webView, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				// The progress bar is hidden only once a page finishes loading in the WebView.
				progress.setVisibility(View.GONE);
				super.onPageFinished(webView, url);
			}
		});
		webView.setWebChromeClient(new VideoEnabledWebChromeClient());
	}

	@SuppressLint("NewApi")
	private void initUI(CustomTab customtab) {
		if (customtab != null) {
			String url = customtab.getUrl();
			String content = customtab.getContent();
			// A URL of "null" or "" (in any case) means the tab holds inline HTML instead of a
			// link.
			if (url.equalsIgnoreCase("null") || url.equalsIgnoreCase("")) {
				initWebView();
				String header = "<html>"
						+ "<head>"
						+ "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=5.0; minimum-scale=1.0; user-scalable=1;\" />"
						+ "<style type=\"text/css\">" + "body{" + "color: #90000000;"
						+ " background-color:#90000000;"
				+ "}"
				+ "</style>" + "</head>" + content + "</html>";

				// An empty base URL makes relative links in the stored content resolve against
				// nothing.
				webView.loadDataWithBaseURL("", header, "text/html", "UTF-8", "");
			} else {
				if (!url.contains("http")) {
					url = "http://" + url;
				}
				// if url is pdf then redirect to pdf viewer
				if (url.endsWith(".pdf")) {
					progress.setVisibility(View.GONE);
					// The last path segment becomes the local file name, e.g. a URL ending
					// "docs/menu.pdf" gives "menu.pdf".
					String[] array = url.split("/");
					if (array.length > 0) {
						String fileName = array[array.length - 1];
						Log.e("File Url", "URL " + url);

						String filePath = Environment.getExternalStorageDirectory() + "/" + fileName;

						final DownLoadPdf pdf = new DownLoadPdf(url, fileName);

						// A file with that name already in external storage is opened directly
						// with no download, so a later file of the same name is never fetched
						// again.
						if (!new File(filePath).exists()) {

							if (Utility.isOnline(getActivity())) {
								pdf.execute();
							} else {

								IAlertCallbackDialog callback = new IAlertCallbackDialog() {
									@Override
									public void onSuccess() {
										// With no network the OK button leaves the screen through
										// the activity's back handling.
										getActivity().onBackPressed();
									}

									@Override
									public void onCancel() {
									}
								};

								Utility.showOKDialogWithCallback(getActivity(),
										getResources().getString(R.string.txt_no_network), callback);
							}
						} else {
							// open PDF
							pdf.openPDF(getActivity(), filePath);
						}

					}
				} else {
					initWebView();
					webView.loadUrl("" + url);
				}
			}
		}
		else {
			/**
			 * Show alert dialog If content is not defined.
			 */
			if (isAdded()) {
				new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false)
						.setMessage(R.string.no_about_found)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						progress.setVisibility(View.GONE);
						dialog.dismiss();
					}
				})
						.show();
			}
		}
	}

	/**
	 * Downloads one PDF into the external storage root on a worker thread, then opens it from
	 * onPostExecute.
	 */
	class DownLoadPdf extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;

		String url = null;
		String fileName;
		String filePath;

		public DownLoadPdf(String url, String fileName) {
			super();
			this.url = url;
			this.fileName = fileName;
			// Built the same way as the path that initUI checks, so both refer to the same file.
			filePath = Environment.getExternalStorageDirectory() + "/" + this.fileName;
		}

		@Override
		protected Void doInBackground(Void... params) {
			InputStream in = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(this.url);
				in = url.openStream();

				File file = new File(filePath);
				// The file is created if missing; the FileOutputStream below would replace its
				// contents in any case.
				if (!file.exists()) {
					file.createNewFile();
				}

				fos = new FileOutputStream(new File(filePath));
				System.out.println("reading file...");
				int length = -1;
				byte[] buffer = new byte[1024];// buffer for portion of data from
												// connection

				while ((length = in.read(buffer)) > -1) {
					fos.write(buffer, 0, length);
				}
				fos.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the partial file is deleted, so the existence check in
				// onPostExecute reports the download as failed instead of opening a truncated PDF.
				closeQuietly(fos);
				new File(filePath).delete();
			} finally {
				closeQuietly(fos);
				closeQuietly(in);
			}

			return null;
		}

		private void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(getActivity());
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.loading));
			// The dialog is non-cancelable and stays up until onPostExecute dismisses it.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					dialog.show();
				}
			});

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// If the fragment has lost its activity, only the dialog is dismissed and nothing is
			// opened.
			if (getActivity() == null) {
				dialog.dismiss();
				return;
			}

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					dialog.dismiss();
				}
			});

			// Whether the file exists after the download decides between opening it and a failure
			// toast.
			if (new File(filePath).exists()) {
				openPDF(getActivity(), filePath);
			} else {
				Toast.makeText(getActivity(), "File Could't be downloaded", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Looks for the first file ending in ".pdf" in the external storage root, builds a VIEW
		 * intent for it and returns true if at least one activity can handle it; if no such file
		 * exists it shows a toast and returns false.
		 */
		public boolean isPDFSupported(Context context) {

			Intent i = new Intent(Intent.ACTION_VIEW);
			boolean flag = false;
			File[] fileArray = Environment.getExternalStorageDirectory().listFiles();
			String name = "";

			for (int j = 0; j < fileArray.length; j++) {
				if (fileArray[j].getName().endsWith(".pdf")) {
					name = fileArray[j].getName();
					break;
				}
			}

			if (name.equals("")) {
				Toast.makeText(getActivity(), "Can,t read pdf ", Toast.LENGTH_LONG).show();
			} else {

				File tempFile = new File(Environment.getExternalStorageDirectory(), name);
				i.setDataAndType(Uri.fromFile(tempFile), "application/pdf");
				List<ResolveInfo> list = packageManager.queryIntentActivities(i,
						PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() > 0) {
					flag = true;
				} else {
					flag = false;
				}
			}

			return flag;
		}

		public void openPDF(Context context, String filePath) {

			try {

				// When a viewer exists, the PDF is opened in it and this screen returns home;
				// otherwise an OK dialog returns home when confirmed.
				if (isPDFSupported(getActivity())) {

					File file = new File(filePath);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(file), "application/pdf");
					startActivity(i);

					onClickBack();

				} else {

					IAlertCallbackDialog callback = new IAlertCallbackDialog() {
						@Override
						public void onSuccess() {
							onClickBack();
						}

						@Override
						public void onCancel() {
						}
					};

					Utility.showOKDialogWithCallback(getActivity(), getResources().getString(R.string.txt_pdf_not_found),
							callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the tab's record from the database off the main thread and passes it to initUI.
	 */
	private class TicketDataDownloaderAsyncTask extends AsyncTask<Void, Void, CustomTab> {
		@Override
		protected CustomTab doInBackground(Void... params) {
			CustomTab customtab = null;
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();
			try {
				// Any exception, including an empty parsed list on get(0), leaves customtab null,
				// which initUI shows as the "no content" dialog.
				customtab = JSONParsingData.getInstance()
						.setcustomtabData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id()))).get(0);

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				bdPro.close();
			}

			return customtab;
		}

		@Override
		protected void onPostExecute(CustomTab result) {
			super.onPostExecute(result);
			// Runs on the main thread, so initUI may touch views directly.
			initUI(result);
		}
	}

}
