/*
 * Loads the store's shipping and delivery page into a WebView with JavaScript enabled.
 */
package com.norvemex.ecorner.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

/**
 * Shows the store's shipping and delivery page in a WebView.
 */
public class ShipingDeleveryActivity extends AppCompatActivity {

    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiping_delevery);

        webview = findViewById(R.id.myWebView);
        // Installing any WebViewClient makes the WebView load followed links itself rather than
        // handing them to another app.
        webview.setWebViewClient(new MyWebViewClient(ShipingDeleveryActivity.this));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("https://store.example/user_application/ShippingDelivery.php");
    }

    public class MyWebViewClient extends WebViewClient {

        public MyWebViewClient(ShipingDeleveryActivity activity) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
