package com.elvario.zorautils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the url passed under EXTRA_URL in a WebView. The progress bar stays until the page has
 * finished loading.
 */
public class PrivacyActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";

    WebView webView;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);

        progress.setVisibility(View.VISIBLE);
        // Links open inside this WebView rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
