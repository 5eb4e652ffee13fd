/*
 * Shows a web page in a WebView inside a fragment. The address comes from the fragment argument
 * "DATA_BUNDLE_WEB_URL". A progress bar stays visible until a page finishes loading. JavaScript,
 * built-in zoom and wide-viewport overview mode are turned on, and cached copies are used before
 * the network.
 */
package com.galnevel.utilities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.R;

public class WebBrowserFragment extends BaseFragment {

    View rootLayout;
    WebView webView;
    ProgressBar progress;
    String webUrl;

    /**
     * Inflates the browser layout and reads the URL to show from the fragment arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        // The layout is inflated with no parent and is not attached. The fragment system adds the
        // returned view itself.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.web_browser_fragment, null,
                false);
        progress = (ProgressBar) rootLayout.findViewById(R.id.ProgressBar);
        // The fragment must be given an arguments bundle holding this key before it is shown.
        // initUI reads webUrl straight away.
        webUrl = getArguments().getString("DATA_BUNDLE_WEB_URL");

        initUI();

        return rootLayout;
    }

    private void initUI() {

        webView = (WebView) rootLayout.findViewById(R.id.WebView_promoDescriptionWebUrl);
        webView.setPadding(0, 0, 0, 0);
        // The page first opens at 50 percent scale. Overview mode and the wide viewport then fit
        // the page to the screen width.
        webView.setInitialScale(50);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and only goes to the
        // network when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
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
                // The bar is hidden when any page finishes and is never shown again, so it covers
                // only the first load.
                progress.setVisibility(View.GONE);
                super.onPageFinished(webView, url);
            }
        });

        String url = webUrl;
        if(!url.contains("http")){
            url = "http://"+webUrl;
        }
        webView.loadUrl(url);

    }
}
