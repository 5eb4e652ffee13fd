/*
 * Stand-in for AQuery's com.androidquery.WebDialog (missing from the served AQuery 0.25.9 jar),
 * written from the app's calls.
 */
package com.androidquery;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A dialog holding a WebView that loads the given url with the given WebViewClient. The loading
 * message is shown over the page until it has finished loading.
 */
public class WebDialog extends Dialog {

    private final String url;
    private final WebView webView;
    private final TextView loadingView;

    public WebDialog(Context context, String url, WebViewClient client) {
        super(context);
        this.url = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });

        loadingView = new TextView(context);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setVisibility(View.GONE);

        FrameLayout layout = new FrameLayout(context);
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }

    /**
     * The text shown while the page loads.
     */
    public void setLoadingMessage(String message) {
        loadingView.setText(message);
    }

    /**
     * Starts loading the url, showing the loading message if one was set.
     */
    public void load() {
        if (loadingView.getText().length() > 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }
}
