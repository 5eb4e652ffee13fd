/*
 * Downloads a PDF and shows its pages one under another. onCreate builds the screen and starts
 * PdfDownloadTask with the "URL" extra. The task's onPostExecute either shows the error toast and
 * finishes, or calls openRenderer. openRenderer opens the descriptor and the renderer, then
 * installs PageAdapter, which reads the shared pdfRenderer for every row. onDestroy cancels the
 * download and releases the renderer and then the descriptor.
 */
package com.galnevel.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnevel.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the PDF at the intent extra "URL": the file is downloaded to the cache and its pages are
 * rendered with PdfRenderer into a scrolling list, each page as wide as the screen.
 */
public class ViewPDFActivity extends Activity {

	private ListView pageList;
	private ProgressBar progressBar;
	/**
	 * fileDescriptor and pdfRenderer are opened together in openRenderer and set back to null
	 * together in closeRenderer.
	 */
	private ParcelFileDescriptor fileDescriptor;
	private PdfRenderer pdfRenderer;
	private PdfDownloadTask downloadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.DKGRAY);
		pageList = new ListView(this);
		// Converts 8dp to pixels; at density 2.0 this gives 16-pixel gaps, where the dark gray
		// background shows between pages.
		pageList.setDividerHeight((int) (8 * getResources().getDisplayMetrics().density));
		rootLayout.addView(pageList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(this);
		// Added after the list, so the spinner is drawn on top of it until onPostExecute hides it.
		rootLayout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(rootLayout);

		String url = getIntent().getStringExtra("URL");
		// With no usable URL no task is started, so downloadTask stays null and onDestroy skips
		// the cancel.
		if (url == null || url.length() == 0) {
			showErrorAndFinish();
			return;
		}
		downloadTask = new PdfDownloadTask();
		downloadTask.execute(url);
	}

	@Override
	protected void onDestroy() {
		if (downloadTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so openRenderer is
			// never reached after the activity is destroyed.
			downloadTask.cancel(true);
		}
		// closeRenderer checks each field for null, so it does nothing when nothing was opened.
		closeRenderer();
		super.onDestroy();
	}

	private void openRenderer(File file) {
		try {
			fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			// If the file is not a valid PDF, this throws after the descriptor is already open;
			// the catch then closes it through closeRenderer.
			pdfRenderer = new PdfRenderer(fileDescriptor);
			// The adapter is set only once the renderer exists, because getView calls
			// pdfRenderer.openPage.
			pageList.setAdapter(new PageAdapter());
		} catch (IOException | SecurityException e) {
			e.printStackTrace();
			closeRenderer();
			showErrorAndFinish();
		}
	}

	private void closeRenderer() {
		if (pdfRenderer != null) {
			// The renderer is closed before the descriptor it reads from.
			pdfRenderer.close();
			pdfRenderer = null;
		}
		if (fileDescriptor != null) {
			try {
				fileDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fileDescriptor = null;
		}
	}

	private void showErrorAndFinish() {
		Toast.makeText(this, getResources().getString(R.string.txt_pdf_not_found), Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Downloads the PDF into the cache directory; hands back the file, or null when it failed.
	 */
	private class PdfDownloadTask extends AsyncTask<String, Void, File> {

		@Override
		protected File doInBackground(String... params) {
			// A fixed name, so each download overwrites the previous copy.
			File file = new File(getCacheDir(), "view_pdf.pdf");
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(params[0]).openConnection();
				connection.setInstanceFollowRedirects(true);
				// Any status other than 200 yields null, which onPostExecute turns into the error
				// toast.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int length;
					// Writes only the bytes actually read; a final 1000-byte chunk writes 1000
					// bytes, not 8192.
					while ((length = in.read(buffer)) > -1) {
						if (isCancelled()) {
							return null;
						}
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
					in.close();
				}
				return file;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(File file) {
			// Ignores the result once the activity is finishing, so no toast or renderer appears
			// after the user has left.
			if (isFinishing()) {
				return;
			}
			progressBar.setVisibility(View.GONE);
			if (file == null) {
				showErrorAndFinish();
			} else {
				openRenderer(file);
			}
		}
	}

	/**
	 * One row per PDF page, rendered when the row is shown.
	 */
	private class PageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero rows while the renderer is closed.
			return pdfRenderer == null ? 0 : pdfRenderer.getPageCount();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(ViewPDFActivity.this);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			}
			// Before layout the list's width is 0, so the display width is used instead.
			int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
			PdfRenderer.Page page = pdfRenderer.openPage(position);
			// Multiplying first keeps precision: a 595×842 page at width 1080 gives 909360 / 595 =
			// 1528 pixels high.
			int height = width * page.getHeight() / page.getWidth();
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Rendering draws only the page content, so without this fill, unpainted areas would
			// stay transparent.
			bitmap.eraseColor(Color.WHITE);
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			// PdfRenderer allows only one open page at a time, so the page must be closed before
			// the next row opens its own.
			page.close();
			imageView.setImageBitmap(bitmap);
			return imageView;
		}
	}
}
