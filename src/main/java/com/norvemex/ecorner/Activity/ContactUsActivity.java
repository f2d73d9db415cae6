/*
 * Loads the store's contact page into a WebView with JavaScript enabled.
 */
package com.norvemex.ecorner.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

/**
 * Shows the store's contact page in a WebView.
 */
public class ContactUsActivity extends AppCompatActivity {

    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        webview = findViewById(R.id.myWebView);
        // Installing any WebViewClient makes the WebView load followed links itself rather than
        // handing them to another app.
        webview.setWebViewClient(new MyWebViewClient(ContactUsActivity.this));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("https://store.example/user_application/ContactUs.php");
    }

    public class MyWebViewClient extends WebViewClient {

        public MyWebViewClient(ContactUsActivity activity) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
