/*
 * Keeps one shared instance that owns the app's folder on external storage, points AQuery's cache
 * at that folder, downloads URLs into subfolders of it, and reads them back as files, paths,
 * drawables or bitmaps. Each stored file is named by Utility.getCacheFileName(url), so a file can
 * only be found again with the same folder name and URL that were used to download it. The class
 * also tracks whether external storage is mounted and writable through a broadcast receiver, and
 * gives out the app's private shared preferences.
 */
package com.galnevel.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class StorageManager{
	SharedPreferences sharedAppPrefs ;
	/**
	 * This Class is used for the following functionalities:
	 * To manage the folders and files saved on local storage
	 * store shared preferences
	 * 
	 * 
	 */
	
	private StorageManager(){
		// mkdirs creates every missing level, including galnevelV2. AQuery's cache is then pointed
		// at the same folder.
		if(!appCatchDir.exists()){
			appCatchDir.mkdirs();
		}
		AQUtility.setCacheDir(appCatchDir);
	}
	
	/**
	 * The instance is created on the first getInstance call. That is when the folder is made and
	 * the AQuery cache directory is set.
	 */
	private static StorageManager storageManager = null;
	public static StorageManager getInstance(){
		if(storageManager == null){
			storageManager = new StorageManager();
		}
		
		return storageManager;
	}
	
	/**
	 * Field initializers run before the constructor body, so appCatchDir is already set when the
	 * constructor checks it. An app id of 42 gives <external storage>/galnevelV2/42.
	 */
	private File appCatchDir = new File(Environment.getExternalStorageDirectory(), "galnevelV2/" +AppConstants.getAppId());
	/**
	 * The path is captured once at construction, so it does not follow later changes to external
	 * storage.
	 */
	private  String appCatchPath = appCatchDir.getPath();
	
	
	public  File getAppCatchDir() {
		return appCatchDir;
	}


	public  String getAppCatchPath() {
		return appCatchPath;
	}


	/**
	 * Each call asks the given context for the preferences file named AppConstants.APP_PREFS in
	 * private mode. No reference is kept here.
	 */
	public SharedPreferences getSharedPrefs(Context context){
		return  context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		
	}
	
	
	/**
	 * Both flags stay false until updateExternalStorageState first runs.
	 */
	boolean mExternalStorageAvailable = false;
    boolean mExternalStorageWriteable = false;
    BroadcastReceiver mExternalStorageReceiver;
    
    /**
     * A mounted card gives available and writable. A read-only mount gives available but not
     * writable. Any other state, such as removed or unmounted, clears both flags.
     */
    void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }
	
    
    
    
    /**
     * The receiver only hears about later mount and removal broadcasts. The current state is read
     * once at the end so the flags are correct straight away.
     */
    void startWatchingExternalStorage(Context ctx) {
        mExternalStorageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("test", "Storage: " + intent.getData());
                updateExternalStorageState();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        ctx.registerReceiver(mExternalStorageReceiver, filter);
        updateExternalStorageState();
    }
    
    void stopWatchingExternalStorage(Context ctx) {
        // Use the same context that was passed to startWatchingExternalStorage, since it holds the
        // registration.
        ctx.unregisterReceiver(mExternalStorageReceiver);
    }
    
    /**
     * This methods performs asynchronous download of files from server
     *  
     * @param parentFolderName : Directory name under which the file is to be saved
     * @param ctx : context of current activity  
     * @param UrlStr : URL location to download the file from   
     *     
     * @throws Exception
     */
    public void downloadFileAsyncronously(String  parentFolderName , Context ctx , String UrlStr) throws Exception {
		// mkdir creates only the last level. The app folder above it already exists because the
		// constructor made it.
		File targetFileDir = new File(StorageManager.getInstance().getAppCatchPath(), parentFolderName);
		if(!targetFileDir.exists()){
			targetFileDir.mkdir();
		}
		
		// Naming the file from the URL is what lets getFile, getFilePath and getBitmap find it
		// later.
		final File targetFile = new File(targetFileDir, Utility.getCacheFileName(UrlStr));
		
		AQuery aq = new AQuery(ctx);
		// The download runs in the background and this method returns at once. The callback only
		// logs, and counts a download as successful only when the file exists and is not empty.
		aq.download(UrlStr,targetFile, new AjaxCallback<File>(){
			@Override
			public void callback(String url, File file, AjaxStatus status) { 
			
				if(file != null && file.exists() && file.length() > 0){
					Utility.log(url + "\" downloaded as \"" + file.getAbsolutePath() + "\" successfully.");
				}else{
					Utility.log(url + "\" downloading failed.");
				}
			}
		});
	}
    
    
    
  
    
    
    public StateListDrawable getSelectorDrawable(String selectedUrl, String unSelectedUrl,
			String pressedUrl){
		StateListDrawable selector = null;
		// A selector is built only when all three strings start with "http". Otherwise the method
		// returns null.
		if (selectedUrl.startsWith("http") && unSelectedUrl.startsWith("http") && pressedUrl.startsWith("http")) {

                selector = new StateListDrawable();
                // The images are read from the "MAIN" folder, so they must already have been
                // downloaded there. A file that is not there gives a null drawable for that state.
                selector.addState(new int[]{android.R.attr.state_selected}, getDrawable("MAIN", selectedUrl));
                selector.addState(new int[]{android.R.attr.state_pressed}, getDrawable("MAIN", pressedUrl));
                // States are matched in the order they were added, so the empty catch-all state
                // must come last. A view that is both selected and pressed shows the selected
                // image.
                selector.addState(new int[]{}, getDrawable("MAIN", unSelectedUrl));

        }
		return selector;
	}
    
    
    public Drawable getBitmapDrawable(String directoryName , String UrlStr)
    {
    	// getFilePath returns null for a file that has not been downloaded, and createFromPath
    	// then returns null as well.
    	return Drawable.createFromPath(getFilePath(directoryName, UrlStr));
    }
    
    
    
    
    public Drawable getDrawable(String directoryName , String UrlStr)
    {
    	return Drawable.createFromPath(getFilePath(directoryName, UrlStr));
    }
    
    /**
     * Unlike the other lookups, this does not create the folder. It returns null if the folder or
     * the file is missing.
     */
    public Bitmap getBitmap(String directoryName , String UrlStr){    
    	Bitmap bm = null;
    	File targetFileDir = new File(StorageManager.getInstance().getAppCatchPath(), directoryName);
		if(targetFileDir.exists()){
			
			final File targetFile = new File(targetFileDir, Utility.getCacheFileName(UrlStr));
		
			if(targetFile.exists()){
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// On each OutOfMemoryError the decode is tried again with a larger sample size, up
				// to 5. BitmapFactory rounds a sample size down to a power of two, so 2 decodes a
				// 1000x800 image as 500x400, 3 behaves like 2, and 5 behaves like 4. If every
				// attempt fails, the method returns null.
				options.inSampleSize = 1;
				try {
					bm = BitmapFactory.decodeFile(targetFile.getPath(), options);
				} catch (OutOfMemoryError e) {
					try {
						options.inSampleSize = 2;
						bm = BitmapFactory.decodeFile(targetFile.getPath(), options);
					} catch (OutOfMemoryError e1) {
						try {
							options.inSampleSize = 3;
							bm = BitmapFactory.decodeFile(targetFile.getPath(), options);
						} catch (OutOfMemoryError e2) {
							try {
								options.inSampleSize = 4;
								bm = BitmapFactory.decodeFile(targetFile.getPath(), options);
							} catch (OutOfMemoryError e3) {
								try {
									options.inSampleSize = 5;
									bm = BitmapFactory.decodeFile(targetFile.getPath(), options);
								} catch (OutOfMemoryError e4) {
									e3.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
		
		return bm;
	}
    
    
    

    
   
    /**
     * Returns null when either argument is null or the file has not been downloaded. The folder is
     * created as a side effect, even for a lookup.
     */
    public File getFile(String directoryName , String UrlStr){
    	File targetFileDir = null , targetFile = null;
    	
    	if(directoryName == null || UrlStr == null){
    		return null;
    	}
    			
    	targetFileDir = new File(StorageManager.getInstance().getAppCatchPath(), directoryName);
		if(!targetFileDir.exists()){
			targetFileDir.mkdir();
		}
		
		targetFile = new File(targetFileDir, Utility.getCacheFileName(UrlStr));
		
		if(!targetFile.exists()){
			targetFile = null;
		}
		
		return targetFile;
	
	}
    
 // This Method will return FILE PATH (string) of a given URL if does not exists will return NULL; 
    
    public String getFilePath(String directoryName , String UrlStr){
    	
		// Like getFile, this creates the subfolder even though it is only looking a file up.
		File targetFileDir = new File(StorageManager.getInstance().getAppCatchPath(), directoryName);
		if(!targetFileDir.exists()){
			targetFileDir.mkdir();
		}
		
		final File targetFile = new File(targetFileDir, Utility.getCacheFileName(UrlStr));
		
		if(!targetFile.exists()){
			return null;
		}
		
		return targetFile.getPath();
    	
    }
    
    /**
     * Blocking network call, so it must not run on the main thread. Every failure is printed and
     * swallowed, and a read that breaks mid-stream deletes the partial file.
     */
    public void downloadFileSyncronously(String  directoryName , String UrlStr){
    	
    	
    	// Null arguments return without doing anything.
    	if(directoryName == null || UrlStr == null){
    		return ;
    	}
    			
		InputStream is = null;
    	try {
    		try{
    			File targetFileDir = new File(StorageManager.getInstance().getAppCatchPath(), directoryName);
    			if(!targetFileDir.exists()){
    				targetFileDir.mkdir();
    			}
    			
    			final File targetFile = new File(targetFileDir, Utility.getCacheFileName(UrlStr));
    			
    			URL url = new URL(UrlStr);
                // Blocking network I/O that runs on the calling thread.
                URLConnection connection = url.openConnection();
                connection.connect();
    			is = connection.getInputStream();
    			OutputStream output = null;
                try {
                    output = new FileOutputStream(targetFile);

                    // The copy uses 1024-byte chunks. A 2500-byte body is written as 1024, 1024
                    // and 452 bytes.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = is.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
 
                    output.flush();
                } catch (Exception e) {
                    // The partial file is removed so later lookups do not find a truncated copy.
                    // Rethrowing hands the error to the catch below, which prints it.
                    targetFile.delete();
                    throw e;
                } finally {
                    // The output file is closed whether or not the copy finished.
                    if (output != null)
                        output.close();
                }
    		}catch(Exception ex){
    			ex.printStackTrace();
    		}finally{is.close();}
    	
    	}catch(Exception ex){
    		// This outer catch takes any exception thrown while closing the input stream.
    		ex.printStackTrace();
    	}    			
    	
    }
    
   
}
