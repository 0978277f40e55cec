/*
 * Keeps navigation inside the WebView and hides the given loading view when a page finishes.
 */
package com.fenrevo.www.eventvisitor.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebViewClientImpl extends WebViewClient {

    private Activity activity = null;
    LinearLayout progressBar;

    public WebViewClientImpl(Activity activity, LinearLayout progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }

        @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading view is only ever hidden here, never shown again, so later pages load with
        // no progress view.
        progressBar.setVisibility(View.GONE);
    }
}
