/*
 * Opens Facebook's app-request dialog in a WebDialog so the user can invite friends who do not use
 * the app yet, and closes it when Facebook redirects to the configured redirect URI. A lazily
 * created singleton keeps the current WebDialog so that the inner FbWebViewClient can dismiss it.
 * The ending of the redirect URL decides whether a cancellation or a success toast appears.
 */
package com.galnevel.social;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.WebDialog;
import com.galnevel.client.R;

public class InvitationManager {
	
	/**
	 * getInstance creates this on first use with an unsynchronized null check.
	 */
	private static InvitationManager invitationManager = null;
	String FB_REDIRECT_URI = "http://www.vendor.example"; 
	/**
	 * Holds the most recent dialog. Each webFBInvite call replaces it, and the client dismisses
	 * whatever it holds when the redirect arrives.
	 */
	WebDialog webDialog;
	private InvitationManager(){}
	
	public static InvitationManager getInstance(){
		if(invitationManager == null){
			invitationManager = new InvitationManager();
		}
		return invitationManager;
	}
	
	public void webFBInvite(AQuery aq, Context context){
		Bundle parameters = new Bundle();
	    parameters.putString("app_id", context.getString(R.string.facebook_app_id));
	    parameters.putString("message","hi this invite testing1");
	    parameters.putString("redirect_uri", FB_REDIRECT_URI);
	    // app_non_users limits the request dialog to friends who have not used the app.
	    parameters.putString("filters", "app_non_users");
	    String url = "https://www.facebook.com/dialog/apprequests?" + encodeUrl(parameters);
	    // One client instance serves as both the WebView client and the cancel listener.
	    FbWebViewClient webClient = new FbWebViewClient(aq);
	    webDialog = new WebDialog(context, url, webClient);
	    webDialog.setLoadingMessage("loading...");
	    webDialog.setOnCancelListener(webClient);
	    
	    aq.show(webDialog);
	    webDialog.load();
	}
	 
	/**
	 * Joins key=value pairs with "&", percent-encoding each side with Uri.encode; {"a":"x y"}
	 * becomes "a=x%20y". A null Bundle gives "", and the pair order follows the Bundle's key set.
	 */
	private static String encodeUrl(Bundle parameters) {
	    if (parameters == null) {
	        return "";
	    }

	    StringBuilder sb = new StringBuilder();
	    boolean first = true;
	    for (String key : parameters.keySet()) {
	        if (first) {
	            first = false;
	        } else {
	            sb.append("&");
	        }
	        sb.append(Uri.encode(key) + "=" + Uri.encode(parameters.getString(key)));
	    }

	    return sb.toString();
	}
	
	private class FbWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
        	
    	AQuery aqw;
		
    	public FbWebViewClient(AQuery aqw){
    		this.aqw = aqw;
    	}
    	
		// Closes the dialog once the redirect URI is reached
		private boolean checkDone(String url){
			Log.d("MTK", "checkDone:" + url);
	        // Any URL starting with the redirect URI ends the flow. A URL ending in the bare
	        // "/#_=_" fragment counts as cancelled; any other counts as sent.
	        if (url.startsWith(FB_REDIRECT_URI)) {
	        	aqw.dismiss(webDialog);
	        	if(url.endsWith(FB_REDIRECT_URI + "/#_=_"))
	        		Toast.makeText(aqw.getContext(), "Invite cancelled!", Toast.LENGTH_SHORT).show();
	        	else
	        		Toast.makeText(aqw.getContext(), "Invite succesfully sent!", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        return false;
	   }
	    
	   @Override
	   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		   Log.d("MTK", "shouldOverrideUrlLoading:" + url);
	       // Returning true for the redirect stops the WebView from loading that page itself.
	       return checkDone(url);
	   }
	
	   @Override
	   public void onPageStarted(WebView view, String url, Bitmap favicon) {
		   Log.d("MTK", "onPageStarted:" + url);
	       // Runs the same check when a page starts loading, so a redirect that bypasses
	       // shouldOverrideUrlLoading still closes the dialog.
	       if (!checkDone(url)) {
	           super.onPageStarted(view, url, favicon);
	       }
	   }
	   
	   @Override
	   public void onPageFinished(WebView view, String url) {
	   	super.onPageFinished(view, url);
	   	Log.d("MTK", "onPageFinished:" + url);
	   }
	   
	   @Override
	   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    	Log.d("MTK", "onReceivedError");
	   }
	   
	   @Override
	   public void onCancel(DialogInterface dialog) {
	        Log.d("MTK", "onCancel");
	   }
    }
	
}
