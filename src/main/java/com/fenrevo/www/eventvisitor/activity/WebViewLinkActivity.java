/*
 * Opens the URL passed in the "link" extra inside an in-app WebView with JavaScript turned on.
 * WebViewClientImpl handles page events and is given the progress layout. Links ending in "pdf"
 * are routed through the Google Docs viewer. The toolbar home icon and the back key both simply
 * finish the activity.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.WebViewClientImpl;

public class WebViewLinkActivity extends AppCompatActivity {

    private WebView viewWebView;
    private ImageView backpress;
    private LinearLayout progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_link);
        viewWebView = findViewById(R.id.webView);
        backpress= findViewById(R.id.home);
        progress=findViewById(R.id.progress);
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings webSettings = viewWebView.getSettings();
        // Wide viewport together with overview mode makes a page zoom out to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        WebViewClientImpl webViewClient = new WebViewClientImpl(this,progress);
        viewWebView.setWebViewClient(webViewClient);
        // With no link extra nothing is loaded and the WebView stays blank.
        if(getIntent().getStringExtra("link")!=null) {
            // PDFs are shown through the Google Docs viewer
            if (getIntent().getStringExtra("link").endsWith("pdf")){
                // endsWith is case-sensitive, so a link ending in "PDF" is loaded directly instead
                // of through the viewer.
                viewWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + getIntent().getStringExtra("link"));
            }else
            viewWebView.loadUrl(getIntent().getStringExtra("link"));
        }
    }
    @Override
    public void onBackPressed() {
        // Finishes at once instead of stepping back through the WebView's page history.
        this.finish();
    }
}
