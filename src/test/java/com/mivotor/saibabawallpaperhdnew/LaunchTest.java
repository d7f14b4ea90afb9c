/*
 * Checks the launch. The splash records the display size into Constants, loads an interstitial,
 * and starts home at the 3 s mark and not before. Home shows three wallpapers in two columns,
 * shows the banner area and asks for the media permission. With no active network, the banner area
 * is gone.
 */
package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the splash opens the home screen, which lists the wallpapers. */
public class LaunchTest extends AppTest {

    @Test
    public void splashStoresScreenSizeLoadsAdAndOpensHomeAfterThreeSeconds() {
        SplashActivity splash = launch();
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, Constants.width);
        assertEquals(metrics.heightPixels, Constants.height);
        assertNotNull(SplashActivity.interstitial);

        // At 2900 ms nothing has been started; 100 ms more reaches 3000 ms, when the splash has
        // started home and is finishing.
        idleFor(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);
        assertTrue(splash.isFinishing());
        next(splash, StartActivity.class);
    }

    @Test
    public void homeListsTheWallpapersInTwoColumnsWithBannerAndAsksForMediaPermission() throws Exception {
        StartActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        awaitImage(grid.getChildAt(0).findViewById(R.id.imageview));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_lay).getVisibility());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Prints each listed path to the test log; nothing here is asserted.
        for (int i = 0; i < 3; i++) {
            System.out.println("Home screen lists " + ((ImagesAdapter) grid.getAdapter()).images.get(i));
        }
    }

    @Test
    public void bannerAreaIsHiddenWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Constants.isNetworkAvailable returns false, and the banner area
        // must then be GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.ad_lay).getVisibility());
    }
}
