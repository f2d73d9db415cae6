/*
 * Shows the store's terms page in a full-screen WebView with JavaScript enabled.
 */
package com.norvemex.ecorner.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

public class TermasActivity extends AppCompatActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termas);
        webview = findViewById(R.id.myWebView);
        // Setting any WebViewClient makes links on the page load inside this WebView instead of
        // being handed to another app; the subclass's constructor and onPageStarted add nothing.
        webview.setWebViewClient(new TermasActivity.MyWebViewClient(TermasActivity.this));

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webview.loadUrl("https://store.example/user_application/T&C.php");
    }

    public class MyWebViewClient extends WebViewClient {
        public MyWebViewClient(TermasActivity termasActivity) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
