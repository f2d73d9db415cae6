/*
 * Tests that every store information page opens from the home screen's navigation drawer and loads
 * its own web address. For each drawer item, the test fires its menu action on one started home
 * screen and takes the activity intent that action launched. It then builds that activity from the
 * intent and compares the URL its web view last loaded with the URL at the same index.
 */
package com.norvemex.ecorner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.norvemex.ecorner.Activity.HomeNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each page of the store site opens from its home-drawer item and loads its URL. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void startHost() {
        TestSupport.startHost();
    }

    @Test
    public void eachDrawerPageLoadsItsUrl() throws Exception {
        // The two arrays are paired by index: items[i] must open the page that loads urls[i], so a
        // new page needs an entry at the same position in both.
        int[] items = {R.id.aboutus, R.id.ppolicy, R.id.tandc, R.id.nav_contact_us, R.id.sdelivery, R.id.cpolicy};
        String[] urls = {"https://shop-portal.example/user_application/AboutUs.php",
                "https://shop.example/user_application/privacy.php",
                "https://store.example/user_application/T&C.php",
                "https://store.example/user_application/ContactUs.php",
                "https://store.example/user_application/ShippingDelivery.php",
                "https://store.example/user_application/CancellationPolicy.php"};
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes the intent from Robolectric's queue, so each pass
            // reads the activity started by its own menu action and not one left by an earlier
            // item.
            Intent started = shadowOf(home).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(page, started).setup().get();
            WebView webView = activity.findViewById(R.id.myWebView);
            // The URL must match exactly, query and case included.
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
