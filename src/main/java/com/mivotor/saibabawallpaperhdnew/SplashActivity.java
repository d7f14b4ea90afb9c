/*
 * Splash screen that starts the Mobile Ads SDK, loads the first interstitial, builds the shared
 * cooldown timer and records the screen size in Constants, then opens StartActivity after three
 * seconds and finishes. Its public static fields are the ad state that other screens read and
 * update: interstitial holds the loaded ad or null, adCount counts ads that closed or failed to
 * show, and timeCompleted becomes true when the 20-second timer ends, at which point the next
 * interstitial is loaded.
 */
package com.mivotor.saibabawallpaperhdnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashActivity extends AppCompatActivity {

    public static InterstitialAd interstitial;
    public static CountDownTimer mCountDownTimer;
    public static boolean timeCompleted = false;
    public static int adCount;
    public static AdRequest adRequest;
    /**
     * Timer length in seconds; 20 gives 20000 ms.
     */
    private int seconds = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loadInterstitial();

        // Created but not started here; ShareActivity's callbacks start it after each ad, and the
        // 50 ms ticks keep timeCompleted false while it runs.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 50) {

            public void onTick(long millisUntilFinished) {
                System.out.println("qqqqqqqqqqqqq    "+"goingon..");
                timeCompleted = false;
            }

            public void onFinish() {
                System.out.println("qqqqqqqqqqqqq    "+"11111111");
                timeCompleted = true;
                // Reloads so that an ad is ready once timeCompleted allows showing one.
                loadInterstitial();
            }
        };

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel size of the default display, stored for other screens.
        Constants.width = metrics.widthPixels;
        Constants.height = metrics.heightPixels;

        // Moves on after 3000 ms whether or not the interstitial has loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                overridePendingTransition(R.anim.go2,R.anim.go1);
                finish();
            }
        }, 3000);
    }
    /**
     * Loads asynchronously: interstitial is set on success and null on failure; the local
     * adRequest shadows the static field of the same name.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitial reference will be null until
                        // an ad is loaded.
                        interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                    }
                });
    }

}
