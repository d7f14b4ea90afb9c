/*
 * Checks the viewer. It pages all three wallpapers from the tapped position, and Set Wallpaper
 * hands the current page's bitmap to WallpaperManager with a toast. Save writes a JPEG named by
 * thirteen digits into Pictures/Sai Baba Wallpaper HD/default, has it scanned, and opens the share
 * screen with a provider URI to it. A failed save shows a toast and opens nothing. wallpaperSet
 * reads back the system wallpaper through Robolectric's WallpaperManager shadow.
 */
package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Jobs 6, 7 and 8: paging through the wallpapers, setting one, saving and sharing it. */
public class ViewerTest extends AppTest {

    private static Bitmap wallpaperSet(MainActivity viewer) {
        return shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void viewerPagesAllWallpapersFromTheTappedOneAndFollowsASwipe() throws Exception {
        MainActivity viewer = openViewer(1);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Three pages in all, starting at 1 as tapped.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Only pages the pager has created have child views, so this waits on each of those.
        for (int i = 0; i < pager.getChildCount(); i++) {
            awaitImage(pager.getChildAt(i).findViewById(R.id.imageView));
        }

        // After moving to page 2, the wallpaper set must come from that page: its height of 120
        // tells it apart from position 0's 80 below.
        pager.setCurrentItem(2);
        idleFor(1000);
        // The first page has left the pager's reach and its view with it
        assertEquals(2, pager.getChildCount());
        viewer.findViewById(R.id.wallpaper).performClick();
        assertEquals(120, wallpaperSet(viewer).getHeight());
    }

    @Test
    public void setWallpaperMakesTheCurrentImageTheWallpaper() {
        MainActivity viewer = openViewer(0);
        viewer.findViewById(R.id.wallpaper).performClick();
        // 48 by 80 is the pixel size of the wallpaper at position 0, as set.
        assertEquals(48, wallpaperSet(viewer).getWidth());
        assertEquals(80, wallpaperSet(viewer).getHeight());
        assertEquals("set wallpaper successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesAJpegScansItAndSharesItThroughTheFileProvider() throws Exception {
        MainActivity viewer = openViewer(2);
        viewer.findViewById(R.id.save).performClick();
        awaitStart(viewer);

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Sai Baba Wallpaper HD/default").listFiles();
        assertEquals(1, saved.length);
        // The name must be exactly thirteen digits plus .jpg, e.g. 1700000000000.jpg.
        assertTrue(saved[0].getName().matches("\\d{13}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file was encoded as JPEG, not merely
        // named so.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The media scanner was asked to index this exact path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals("Image Save Successfully to Share", ShadowToast.getTextOfLatestToast());

        Uri uri = Uri.parse(next(viewer, ShareActivity.class).getIntent().getStringExtra("uripath"));
        assertEquals("com.mivotor.saibabawallpaperhdnew.provider", uri.getAuthority());
        // The provider must map the URI back to the very bytes on disk.
        try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        // A file stands where the app's picture folder would be made
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs first, so that createNewFile can place a plain file under the app folder's name
        // and make the save's own folder creation fail.
        pictures.mkdirs();
        assertTrue(new File(pictures, "Sai Baba Wallpaper HD").createNewFile());
        MainActivity viewer = openViewer(0);
        // Counting toasts lets the loop below wait for the save's own toast, which comes after
        // background work.
        int toasts = ShadowToast.shownToastCount();
        viewer.findViewById(R.id.save).performClick();
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            idleFor(0);
        }
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed save must leave no share screen started.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
