package com.norvemex.ecorner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norvemex.ecorner.Activity.AboutusActivity;
import com.norvemex.ecorner.Activity.PrivacyActivity;
import com.norvemex.ecorner.Activity.TermasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store's information pages open from the manifest and load their page of the store site. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    private static String loadedUrl(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        WebView webView = activity.findViewById(R.id.myWebView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachInfoPageLoadsItsUrl() {
        assertEquals("https://shop-portal.example/user_application/AboutUs.php", loadedUrl(AboutusActivity.class));
        assertEquals("https://shop.example/user_application/privacy.php", loadedUrl(PrivacyActivity.class));
        assertEquals("https://store.example/user_application/T&C.php", loadedUrl(TermasActivity.class));
    }
}
