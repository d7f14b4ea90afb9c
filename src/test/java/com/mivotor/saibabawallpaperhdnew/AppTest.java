package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Runs the app as its users do: from the launcher activity, one screen opening the next. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Each test is a new run of the app: FileProvider's roots are looked up again
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // On a device Pictures lies inside external storage; Robolectric keeps them apart
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        SplashActivity.interstitial = null;
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
    }

    /**
     * Runs main-looper tasks that fall due within the span while advancing the fake clock;
     * idleFor(0) runs only those already due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Glide decodes on its own threads and posts the result to the main looper. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // 200 tries of 10 ms give Glide about 2 s of real time before the assert below fails.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idleFor(0);
        }
        assertNotNull(view.getDrawable());
    }

    /** Taps a grid item and lets its bounce play out. */
    static void tap(Activity screen, int position) {
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        grid.getChildAt(position).findViewById(R.id.rootlayout).performClick();
        // 400 ms lets the bounce finish and the start it posts run.
        idleFor(400);
    }

    /** Waits for the screen to start another one (work done on a background thread first). */
    static void awaitStart(Activity screen) throws InterruptedException {
        // About 3 s at most, with no assert: a caller's next() fails if nothing started, and peek
        // leaves the intent for it.
        for (int i = 0; i < 300 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idleFor(0);
        }
    }

    static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** From the launcher to the viewer, by a tap on the home grid. */
    static MainActivity openViewer(int position) {
        grantMedia();
        StartActivity home = startHome();
        tap(home, position);
        return next(home, MainActivity.class);
    }

    static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher must be SplashActivity, so every run begins where users begin.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Launches the app and lets the splash's 3 s pass: the home screen. */
    static StartActivity startHome() {
        SplashActivity splash = launch();
        // 3000 ms is exactly the splash delay; LaunchTest shows 2900 ms starts nothing.
        idleFor(3000);
        return next(splash, StartActivity.class);
    }

    /** Opens the screen that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue; with nothing started it is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleFor(0);
        return activity;
    }
}
