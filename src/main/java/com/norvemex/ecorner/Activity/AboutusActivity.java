/*
 * Shows the About Us page: onCreate inflates the layout, finds the WebView, installs a
 * MyWebViewClient so links open inside the WebView, turns on JavaScript and loads the about page
 * from the shop server.
 */
package com.norvemex.ecorner.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

public class AboutusActivity extends AppCompatActivity {

    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        webview = findViewById(R.id.myWebView);
        webview.setWebViewClient(new MyWebViewClient(AboutusActivity.this));
        webview.getSettings().setJavaScriptEnabled(true); // enable javascript
        webview.loadUrl("https://shop-portal.example/user_application/AboutUs.php");
    }

    public class MyWebViewClient extends WebViewClient {

        /**
         * The passed activity is not stored. The client keeps WebViewClient's default behaviour
         * apart from an empty onPageStarted.
         */
        public MyWebViewClient(AboutusActivity aboutUsActivity) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
