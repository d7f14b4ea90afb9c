/*
 * Checks the home screen. A wallpaper tap opens the viewer at that position only once
 * READ_MEDIA_IMAGES is granted, and a refusal shows a toast and opens nothing. The drawer items
 * launch store pages, a share chooser and Creations, and Back shows a single exit dialog. The
 * permission tests answer the request themselves by calling onRequestPermissionsResult with code
 * 333.
 */
package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 5: opening a wallpaper, the drawer menu and the exit dialog. */
public class HomeTest extends AppTest {
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * Requires at least one started intent, and every one must be the system permission request
     * for the media permission; draining the queue also proves no viewer was started.
     */
    private static void assertOnlyAskedForPermission(StartActivity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        for (; started != null; started = shadowOf(home).getNextStartedActivity()) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
            assertEquals(MEDIA[0], started.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        }
    }

    @Test
    public void tappingAWallpaperWithThePermissionOpensTheViewerThere() {
        // openViewer grants the permission first, so the tap goes straight through; -1 would mean
        // the "position" extra is absent.
        assertEquals(2, openViewer(2).getIntent().getIntExtra("position", -1));
    }

    @Test
    public void tappingAWallpaperWithoutThePermissionAsksAndOpensTheViewerOnceGranted() {
        StartActivity home = startHome();
        // Without the grant, the tap may only start the permission request.
        tap(home, 1);
        assertOnlyAskedForPermission(home);

        // The grant is recorded before the result is delivered, matching what the system would
        // have stored.
        grantMedia();
        home.onRequestPermissionsResult(333, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, next(home, MainActivity.class).getIntent().getIntExtra("position", -1));
    }

    @Test
    public void refusedPermissionOpensNothingAndSaysSo() {
        StartActivity home = startHome();
        tap(home, 0);
        // A denial must start nothing further and show the toast below.
        home.onRequestPermissionsResult(333, MEDIA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
        assertOnlyAskedForPermission(home);
    }

    @Test
    public void drawerMenuOpensStorePagesShareChooserAndCreations() {
        grantMedia();
        StartActivity home = startHome();
        home.findViewById(R.id.navigation_icon).performClick();
        // The drawer slides in as the screen is drawn
        idleFor(1000);
        View screen = home.getWindow().getDecorView();
        // The draw goes into a throwaway bitmap the size of the window's decor view.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idleFor(0);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
        NavigationView nav = home.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.menu_more, 0);
        // The developer page address ends with the storename string resource.
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.storename),
                shadowOf(home).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        // Rate opens the market page for the app's own package.
        assertEquals("market://details?id=com.mivotor.saibabawallpaperhdnew",
                shadowOf(home).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.menu_share, 0);
        // Share goes through a chooser whose inner plain-text intent carries the app name as
        // subject and the store page as text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.mivotor.saibabawallpaperhdnew",
                share.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.menu_Creations, 0);
        // next asserts that the started intent targets CreationsActivity and builds it.
        next(home, CreationsActivity.class);
    }

    @Test
    public void backShowsOneExitDialogWhoseCancelStaysAndExitFinishes() {
        StartActivity home = startHome();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second Back while the dialog is showing must not make a new dialog: the latest is
        // still the same one.
        home.onBackPressed();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Cancel only closes the dialog; Exit, below, closes it and finishes the screen.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}
