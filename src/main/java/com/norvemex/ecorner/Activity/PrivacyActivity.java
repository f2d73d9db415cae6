/*
 * Shows the app's privacy page from the web in a WebView with JavaScript enabled. Setting a
 * WebViewClient keeps link navigation inside the WebView instead of handing it to a browser. The
 * client's constructor and onPageStarted do nothing, so default page handling applies.
 */
package com.norvemex.ecorner.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PrivacyActivity extends AppCompatActivity {
    PDFView pdfv;
    WebView webview;

    String Orderid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);




        webview= findViewById( R.id.myWebView);

        webview.setWebViewClient(new MyWebViewClient(PrivacyActivity.this));

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("https://shop.example/user_application/privacy.php");

    }

    public class MyWebViewClient extends WebViewClient {

        /**
         * The passed activity is accepted but not stored.
         */
        public MyWebViewClient(PrivacyActivity pdfActivity) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

    }

}
