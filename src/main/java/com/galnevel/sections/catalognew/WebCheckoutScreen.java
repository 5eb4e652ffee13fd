/*
 * Hosts the web checkout: a WebView loads the ordering URL taken from the fragment arguments or
 * saved state, and a progress overlay covers it while pages load. The page calls back through a
 * JavaScript bridge registered as JSInterface; its methods move onto the UI thread and either pop
 * this screen or hand control to CatalogController to open the cart or thank-you screen. The top
 * bar back button walks the web history before leaving. onStart loads the URL only once and takes
 * the window out of fullscreen, and onStop restores fullscreen, so the two must stay paired.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.HomeTabData;

public class WebCheckoutScreen extends BaseFragment {

    private WebView webView;
    private HomeTabData homeTabData;
    private HolderActivity mActivity;
    /**
     * Set after the first load, so a later onStart keeps the WebView's current page instead of
     * reloading checkout from the start.
     */
    private boolean isLoaded = false;
    /**
     * Read from the "URL" argument on first creation but saved and restored under "OrderingURL";
     * keep both keys in step with onSaveInstanceState.
     */
    private String OrderingURL;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (HolderActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
            OrderingURL = savedInstanceState.getString("OrderingURL");
        } else {
            Bundle bundle = getArguments();
            // On first creation the arguments bundle must be present, since it is read without a
            // null check.
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            OrderingURL = bundle.getString("URL");
        }

        super.onCreate(savedInstanceState);
    }

    private View rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = mActivity.getLayoutInflater().inflate(R.layout.web_catalog_layout, null);
        webView = (WebView) rootLayout.findViewById(R.id.webview);

        rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {

            // Once an error sets it, it stays set for this client, so later page finishes leave
            // the progress overlay visible.
            private boolean isError = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                view.stopLoading();
                rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                // Removes this screen at once; the flag set below keeps the following
                // onPageFinished from hiding the overlay.
                getFragmentManager().popBackStackImmediate();
                Toast.makeText(mActivity,
                        "Something went wrong please try again later", Toast.LENGTH_LONG)
                        .show();
                isError = true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isError) {
                    rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });
        // JavaScript must be on for the page to reach the JSInterface bridge; DOM storage lets the
        // page use its local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new WebCheckoutJSInteface(), "JSInterface");
        mActivity.topbarLayout.getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Each tap steps back one page; only when no history is left does the tap leave
                // the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // once the web history is exhausted, the back button only leaves the screen
                    v.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mActivity.onBackPressed();
                                }
                            });
                    mActivity.onBackPressed();
                }
            }
        });

        // The Handler is created on the main thread here, so the delayed runnable runs there and
        // lifts the activity's curtain one second after the view is built.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {

            @Override
            public void run() {
                mActivity.hideMagicCurtain();
            }

        };

        handler.postDelayed(r, 1000);

        return rootLayout;
    }

    @Override
    public void onStart() {
        if (!isLoaded) {
            webView.loadUrl(OrderingURL);
            // Forces the window out of fullscreen while checkout is shown; onStop reverses both
            // flags.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLoaded = true;
        } else {
            // On a restart the page is already loaded, so only the overlay that onStop showed is
            // hidden.
            rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        }
        super.onStart();
    }


    @Override
    public void onStop() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("HOME_TAB_DATA", homeTabData);
        outState.putString("OrderingURL", OrderingURL);
        super.onSaveInstanceState(outState);
    }

    class WebCheckoutJSInteface {

        @JavascriptInterface
        public void EditCart() {
            // Bridge calls arrive off the UI thread; after a 1 ms delay the work is posted to the
            // UI thread, where this screen is popped and the cart opened.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mActivity.getSupportFragmentManager().popBackStackImmediate();
                            // Skips opening the cart when it is already showing, so a second copy
                            // is not stacked.
                            if (CatalogController.isCartScreenOpen() == false)
                                CatalogController.openCartDetail();
                        }
                    });
                }
            }, 1);
        }

        @JavascriptInterface
        public void PaymentComplete(final String total) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Rewinds the web history, then detaches the client so its error and finish
                    // callbacks no longer touch this screen, before opening the thank-you screen
                    // with the total string exactly as the page sent it.
                    while (webView.canGoBack()) {
                        webView.goBack();
                    }
                    webView.setWebViewClient(null);
                    rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                    CatalogController.openThankYouScreen(total);

                }
            });
        }

        @JavascriptInterface
        public void PaymentFailed() {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mActivity, "Order failed", Toast.LENGTH_SHORT).show();
                    // Leaves checkout after telling the user the order failed.
                    mActivity.getSupportFragmentManager().popBackStackImmediate();
                }
            });
        }
    }

}
