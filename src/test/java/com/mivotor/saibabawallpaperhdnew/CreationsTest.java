/*
 * Checks the Creations screen. Files written into Pictures/Sai Baba Wallpaper HD/default appear
 * newest first, and a tap hands ShareActivity a provider URI whose content matches that file. With
 * nothing saved, the grid is empty. openCreations grants media permission and reaches the screen
 * through the home drawer's Creations item.
 */
package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Job 10: the drawer's Creations lists the saved images, newest first, and shares one. */
public class CreationsTest extends AppTest {

    /**
     * Reads a bundled wallpaper asset so the saved files hold real image bytes that Glide can
     * decode.
     */
    private static byte[] wallpaper(int number) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open("Designs/saibaba/images/wallpaper" + number + ".jpg")) {
            return in.readAllBytes();
        }
    }

    private static CreationsActivity openCreations() {
        grantMedia();
        StartActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_Creations, 0);
        return next(home, CreationsActivity.class);
    }

    @Test
    public void savedImagesAreListedNewestFirstAndATapSharesThatFile() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Sai Baba Wallpaper HD/default");
        folder.mkdirs();
        // The names run against the ages: 2000.jpg is older and 1000.jpg newer, so a sort by name
        // would give the wrong order and only a sort by modification time passes.
        File older = new File(folder, "2000.jpg");
        File newer = new File(folder, "1000.jpg");
        byte[] olderImage = wallpaper(1);
        Files.write(older.toPath(), olderImage);
        Files.write(newer.toPath(), wallpaper(2));
        // Epoch milliseconds; the newer file has the larger value, so the descending sort puts
        // 1000.jpg at index 0.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);

        CreationsActivity creations = openCreations();
        ImagesAdapter grid = (ImagesAdapter) ((RecyclerView) creations.findViewById(R.id.recyclerview)).getAdapter();
        assertEquals(2, grid.getItemCount());
        assertEquals(newer.getAbsolutePath(), grid.images.get(0));
        assertEquals(older.getAbsolutePath(), grid.images.get(1));
        awaitImage(((RecyclerView) creations.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.imageview));

        // Position 1 is the older file, so the shared bytes must equal olderImage.
        tap(creations, 1);
        Uri uri = Uri.parse(next(creations, ShareActivity.class).getIntent().getStringExtra("uripath"));
        assertEquals("com.mivotor.saibabawallpaperhdnew.provider", uri.getAuthority());
        // Reading through the content resolver proves the provider maps the URI back to that exact
        // file.
        try (InputStream in = creations.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(olderImage, in.readAllBytes());
        }
    }

    @Test
    public void withNothingSavedTheGridIsEmpty() {
        CreationsActivity creations = openCreations();
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
