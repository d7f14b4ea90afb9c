package com.mivotor.saibabawallpaperhdnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Runs the app as its users do: from the launcher activity, one screen opening the next. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshAdState() {
        SplashActivity.interstitial = null;
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Glide decodes on its own threads and posts the result to the main looper. */
    static void awaitImage(ImageView view) throws InterruptedException {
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
        idleFor(400);
    }

    static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Launches the app and lets the splash's 3 s pass: the home screen. */
    static StartActivity startHome() {
        SplashActivity splash = launch();
        idleFor(3000);
        return next(splash, StartActivity.class);
    }

    /** Opens the screen that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleFor(0);
        return activity;
    }
}
