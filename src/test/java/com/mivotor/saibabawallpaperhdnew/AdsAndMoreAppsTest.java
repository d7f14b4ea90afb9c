/*
 * Checks interstitial pacing and the more-apps list. The first test opens the viewer, where one ad
 * is already counted, then saves twice. At 19 s the save shows no ad and the timer has not run
 * out; 1.1 s later the timer has ended, a new interstitial is held, and the next save shows it.
 * The second test builds a MoreAppsAdapter over two file names, checks the label and the market
 * link, then leaves only a browser able to open the link.
 */
package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Jobs 11 and 12: interstitial pacing, and the more-apps list. */
public class AdsAndMoreAppsTest extends AppTest {

    @Test
    public void interstitialShowsOnTheFirstScreenThenOnlyAfterTwentySeconds() throws Exception {
        MainActivity viewer = openViewer(0);
        // Once the viewer is open, one ad is counted and none is held.
        assertEquals(1, SplashActivity.adCount);
        assertNull(SplashActivity.interstitial);

        // 19 s is just under the 20 s gap, so the save below must not show a second ad.
        idleFor(19_000);
        viewer.findViewById(R.id.save).performClick();
        awaitStart(viewer);
        next(viewer, ShareActivity.class);
        assertEquals(1, SplashActivity.adCount);
        assertFalse(SplashActivity.timeCompleted);

        // Another 1.1 s makes 20.1 s, past the gap: the timer has ended and a fresh interstitial
        // is loaded for the next save to show.
        idleFor(1_100);
        assertTrue(SplashActivity.timeCompleted);
        assertNotNull(SplashActivity.interstitial);
        viewer.findViewById(R.id.save).performClick();
        awaitStart(viewer);
        next(viewer, ShareActivity.class);
        assertEquals(2, SplashActivity.adCount);
        assertNull(SplashActivity.interstitial);
    }

    @Test
    public void moreAppsListsNamesAndIconsAndOpensTheStoreWithHttpFallback() throws Exception {
        StartActivity home = startHome();
        // File names become entries: "wallpaper.png" gives the label "wallpaper" and the package
        // com.mivotor.wallpaper, as asserted below.
        MoreAppsAdapter adapter = new MoreAppsAdapter(home, Arrays.asList("wallpaper.png", "quotes.jpg"));
        ListView list = new ListView(home);
        View first = adapter.getView(0, null, list);
        assertEquals("wallpaper", ((TextView) first.findViewById(R.id.textview)).getText().toString());
        assertNotNull(first.findViewById(R.id.moreAppsView).getAnimation());
        awaitImage(first.findViewById(R.id.moreAppsView));

        first.findViewById(R.id.moreAppsView).performClick();
        assertEquals("market://details?id=com.mivotor.wallpaper", shadowOf(home).getNextStartedActivity().getDataString());

        // No store app: the store's web page
        String web = "http://play.google.com/store/apps/details?id=com.mivotor.quotes";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // market link fails and the adapter must fall back to the http page that the browser entry
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        adapter.getView(1, null, list).findViewById(R.id.moreAppsView).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }
}
