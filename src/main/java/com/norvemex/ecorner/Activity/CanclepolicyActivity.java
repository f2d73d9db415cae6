/*
 * Shows the cancellation policy web page inside a WebView with JavaScript enabled. Every link
 * navigation stays inside that view, and a window.onerror handler is installed as each page starts
 * loading.
 */
package com.norvemex.ecorner.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvemex.ecorner.R;

public class CanclepolicyActivity extends AppCompatActivity {
    WebView webview;

    public class MyWebViewClient extends WebViewClient {
        private Context context;

        public MyWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The handler logs the message through console.error and returns true, which stops the
            // browser's default error reporting.
            String javascript = "(function() { " +
                    "window.onerror = function(message, source, lineno, colno, error) {" +
                    "console.error('JavaScript error: ' + message);" +
                    "return true;};" +
                    "})()";
            view.evaluateJavascript(javascript, null);
            Log.d("WebView", "Page finished loading: " + url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.d("WebView", "Redirecting to: " + url);
            // Every link, whatever its host, is reloaded into this same WebView instead of an
            // outside browser.
            view.loadUrl(url);
            return true; // Handle all URL loading within the WebView
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canclepolicy);


        webview = findViewById(R.id.myWebView);
        // The client is set before loadUrl, so even the first page goes through onPageStarted.
        webview.setWebViewClient(new MyWebViewClient(this));
        WebSettings webSettings = webview.getSettings();
        // JavaScript is needed for both the injected error handler and the page's own scripts.
        webSettings.setJavaScriptEnabled(true);
        webview.loadUrl("https://store.example/user_application/CancellationPolicy.php");


    }
}
