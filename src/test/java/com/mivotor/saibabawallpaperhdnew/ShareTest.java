package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the share screen sends the saved image to the chosen app. */
public class ShareTest extends AppTest {

    /** From the launcher through the viewer's Save to the share screen. */
    private static ShareActivity openShare() throws Exception {
        MainActivity viewer = openViewer(0);
        viewer.findViewById(R.id.save).performClick();
        awaitStart(viewer);
        return next(viewer, ShareActivity.class);
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private static Intent click(ShareActivity share, int id) {
        share.findViewById(id).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    /**
     * The stream must be the screen's own mainimageuri, so every button shares the same saved
     * file.
     */
    private static void assertSendsImage(Intent sent, String app, ShareActivity share) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals(app, sent.getPackage());
        assertEquals(share.mainimageuri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareScreenSendsTheImageToEachAppAndBackCloses() throws Exception {
        // These packages are marked installed. WhatsApp is not, yet its intent is still started
        // below, because unresolved intents fail only once activity checking is on.
        for (String app : new String[]{"com.twitter.android", "com.instagram.android", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ShareActivity share = openShare();
        // The preview, in the view with id pager, has been given an image.
        assertNotNull(((ImageView) share.findViewById(R.id.pager)).getDrawable());

        Intent twitter = click(share, R.id.twitter_layout);
        assertEquals(Intent.ACTION_CHOOSER, twitter.getAction());
        assertSendsImage(twitter.getParcelableExtra(Intent.EXTRA_INTENT), "com.twitter.android", share);
        assertSendsImage(click(share, R.id.instagram_layout), "com.instagram.android", share);
        assertSendsImage(click(share, R.id.facebook_layout), "com.facebook.katana", share);
        assertSendsImage(click(share, R.id.whatsapp_layout), "com.whatsapp", share);

        Intent mail = click(share, R.id.mail_layout);
        assertEquals("Sending email...", mail.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(share.mainimageuri, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM));
        Intent more = click(share, R.id.more_layout);
        assertEquals("Share to", more.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(share.mainimageuri, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM));

        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void appsThatAreNotInstalledAreNamedInsteadOfOpened() throws Exception {
        ShareActivity share = openShare();
        // From here, an intent that no activity resolves makes the start fail. With none of the
        // apps installed, each button must start nothing and name the app instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[] names = {"Twitter", "Instagram", "Facebook"};
        int[] buttons = {R.id.twitter_layout, R.id.instagram_layout, R.id.facebook_layout};
        for (int i = 0; i < names.length; i++) {
            assertNull(click(share, buttons[i]));
            assertEquals(names[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        }
        // WhatsApp's failure shows a generic message rather than its name.
        assertNull(click(share, R.id.whatsapp_layout));
        assertEquals("Internal Error", ShadowToast.getTextOfLatestToast());
    }
}
