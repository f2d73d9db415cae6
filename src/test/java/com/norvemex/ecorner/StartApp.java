/*
 * Launches the app's launcher activity under Robolectric and prints the home screen's user name
 * and the card titles of four grids. The activity class is found by resolving a MAIN/LAUNCHER
 * intent for the app's package. The code then waits for the last grid's adapter before reading any
 * views.
 */
package com.norvemex.ecorner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's example (tools/start.sh), not a test: Robolectric, as the host, launches
 * the app's launcher activity and this prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        // Runs before the activity is built, so Firebase and Retrofit are already set up when the
        // activity's code runs.
        TestSupport.startHost();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match and throws if no launcher activity resolves.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity home = Robolectric.buildActivity(screen, main).setup().get();

        int[] grids = {R.id.rv_HA_grid_shop_by_category, R.id.rv_HA_grid_grocery_shopping,
                R.id.rv_HA_grid_fruits_and_vegetables, R.id.rv_HA_grid_eggs_meat_and_fish};
        // Only the fourth grid is polled, so the others are read whether or not they have adapters
        // yet.
        TestSupport.waitFor("the home screen", () -> ((RecyclerView) home.findViewById(grids[3])).getAdapter() != null);
        System.out.println("home: " + ((TextView) home.findViewById(R.id.tv_HNA_user_name)).getText());
        for (int grid : grids) {
            RecyclerView list = home.findViewById(grid);
            // Measuring with zero specs (UNSPECIFIED), then laying out 1080x4000, makes the list
            // create rows. Only rows that fit are children, so items below the layout height are
            // not printed.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            // Labels each line with the id's entry name, for example "home:
            // rv_HA_grid_shop_by_category:".
            StringBuilder names = new StringBuilder("home: " + home.getResources().getResourceEntryName(grid) + ":");
            for (int i = 0; i < list.getChildCount(); i++) {
                names.append(" [").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_CGC_title)).getText()).append(']');
            }
            System.out.println(names);
        }
    }
}
