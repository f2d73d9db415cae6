/*
 * Loads the review page into a WebView with JavaScript on, using the "userid" extra as the
 * vendor_id query value. Installing MyWebViewClient makes the WebView load followed links itself.
 */
package com.norvemex.ecorner.Activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

/**
 * Shows the store site's review page of the shop whose vendor id comes as "userid".
 */
public class ReviewActivity extends AppCompatActivity {

    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        webview = findViewById(R.id.myWebView);
        webview.setWebViewClient(new MyWebViewClient(ReviewActivity.this));
        webview.getSettings().setJavaScriptEnabled(true);
        // Uri.encode percent-escapes the id, so for example "a&b" becomes "a%26b" and stays a
        // single query value.
        webview.loadUrl("https://store.example/user_application/review.php?vendor_id=" + Uri.encode(getIntent().getStringExtra("userid")));
    }

    public class MyWebViewClient extends WebViewClient {

        public MyWebViewClient(ReviewActivity activity) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
