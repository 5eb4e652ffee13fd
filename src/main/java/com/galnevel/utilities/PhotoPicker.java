package com.galnevel.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.galnevel.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user of a fragment take a photo with the camera or pick one from the gallery, and
 * stores it scaled down as a JPEG in the app cache. The fragment hands its activity results on
 * to onActivityResult.
 */
public class PhotoPicker {

	private final Fragment fragment;
	private final int galleryRequest;
	private final int cameraRequest;
	private final int failureMessage;
	private Uri mCameraImageUri;

	/** failureMessage is shown when the camera cannot be started or the photo cannot be read. */
	public PhotoPicker(Fragment fragment, int galleryRequest, int cameraRequest, int failureMessage) {
		this.fragment = fragment;
		this.galleryRequest = galleryRequest;
		this.cameraRequest = cameraRequest;
		this.failureMessage = failureMessage;
	}

	/**
	 * Asks, under the title, for the camera or the gallery; with onRemove a third item removes the
	 * photo chosen before.
	 */
	public void showDialog(String title, final Runnable onRemove) {
		Context context = fragment.getActivity();
		String[] items = onRemove != null
				? new String[] { context.getString(R.string.from_camera), context.getString(R.string.from_sdcard), context.getString(R.string.remove_image) }
				: new String[] { context.getString(R.string.from_camera), context.getString(R.string.from_sdcard) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, items);
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();
						if (item == 0) {
							takePicture();
						} else if (item == 1) {
							fragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequest);
						} else {
							onRemove.run();
						}
					}
				}).show();
	}

	/**
	 * The camera writes the photo into a new media store entry, which is read back and deleted in
	 * onActivityResult.
	 */
	private void takePicture() {
		try {
			mCameraImageUri = fragment.getActivity().getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
			fragment.startActivityForResult(intent, cameraRequest);
		} catch (Exception e) {
			e.printStackTrace();
			deleteCameraImage();
			Toast.makeText(fragment.getActivity(), failureMessage, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The photo of a camera or gallery result, stored as fileName (see saveAsJpeg); null for another
	 * request, a cancelled one, or a photo that cannot be read (failureMessage is shown then).
	 */
	public File onActivityResult(int requestCode, int resultCode, Intent data, String fileName, int size,
			boolean fit, int quality) {
		if (requestCode != galleryRequest && requestCode != cameraRequest) {
			return null;
		}
		Uri imageUri = requestCode == galleryRequest ? (data != null ? data.getData() : null) : mCameraImageUri;
		File file = null;
		if (resultCode == Activity.RESULT_OK && imageUri != null) {
			file = saveAsJpeg(fragment.getActivity(), imageUri, fileName, size, fit, quality);
			if (file == null) {
				Toast.makeText(fragment.getActivity(), failureMessage, Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == cameraRequest) {
			deleteCameraImage();
		}
		return file;
	}

	private void deleteCameraImage() {
		if (mCameraImageUri != null) {
			try {
				fragment.getActivity().getContentResolver().delete(mCameraImageUri, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mCameraImageUri = null;
		}
	}

	/**
	 * Decodes the image scaled down by powers of two (with fit until both sides are at most size
	 * pixels, else while both sides stay at least size) and stores it as JPEG of the quality in the
	 * app cache. Returns null when the image cannot be read.
	 */
	private static File saveAsJpeg(Context context, Uri uri, String fileName, int size, boolean fit, int quality) {
		try {
			ContentResolver resolver = context.getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			options.inSampleSize = 1;
			while (fit ? options.outWidth / options.inSampleSize > size || options.outHeight / options.inSampleSize > size
					: options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = resolver.openInputStream(uri);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			if (bitmap == null) {
				return null;
			}
			File file = new File(context.getCacheDir(), fileName);
			FileOutputStream out = new FileOutputStream(file);
			boolean saved;
			try {
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
			if (!saved) {
				return null;
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
