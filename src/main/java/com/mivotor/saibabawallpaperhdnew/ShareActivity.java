/*
 * Shows an image passed in as a content URI and lets the user send it to one of several apps,
 * while placing an adaptive banner and possibly an interstitial ad. onCreate decodes the image and
 * wires six tappable layouts, each of which stores a code in click and calls ShareBitmap, which
 * switches on that code to build an ACTION_SEND intent. Interstitial display reads and updates the
 * static ad state kept in SplashActivity (interstitial, adCount, timeCompleted, mCountDownTimer),
 * so SplashActivity.onCreate must have run first to create the timer.
 */
package com.mivotor.saibabawallpaperhdnew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.IOException;
import java.util.List;

public class ShareActivity extends Activity {

    LinearLayout bottom;
    ImageView imageView;
    /**
     * URI taken from the "uripath" extra; every share path puts this URI, not the bitmap, into
     * EXTRA_STREAM.
     */
    Uri mainimageuri;
    /**
     * Code of the share target tapped last, written by a listener just before ShareBitmap reads
     * it; the codes in use are 1, 2, 3, 4, 5 and 7.
     */
    int click;
    /**
     * Decoded copy of the image, used only for display.
     */
    private Bitmap photoshare;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        RelativeLayout ad_lay = findViewById(R.id.ad_lay);
        try {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);
            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Width in dp is pixels divided by density, for example 1080 px at density 2.75 gives
            // 392.7, cast down to 392, and the anchored adaptive size picks the banner height for
            // that width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this, (int) (displayMetrics.widthPixels / displayMetrics.density)
            ));
            adView.loadAd(adRequest);
            ad_lay.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure while building the banner is rethrown unchecked, so onCreate stops here.
            throw new RuntimeException(e);
        }
        // Without a network the banner container is hidden and no interstitial is tried; with one,
        // loadAds may cover this screen at once.
        if (!Constants.isNetworkAvailable(this)) {
            ad_lay.setVisibility(View.GONE);
        } else {
            ad_lay.setVisibility(View.VISIBLE);
            loadAds();
        }
        // One Animation instance is started on all six share layouts.
        Animation  animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
        bottom = findViewById(R.id.booooooootom);
        mainimageuri = Uri.parse(getIntent().getStringExtra("uripath"));
        imageView = findViewById(R.id.pager);
        try {
            // Reads the full image through the content resolver; on IOException the activity ends
            // before any listener is set, so no share path can run.
            photoshare = MediaStore.Images.Media.getBitmap(getContentResolver(), mainimageuri);
        } catch (IOException e2) {
            e2.printStackTrace();
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(photoshare);
        LinearLayout twitterLayout = findViewById(R.id.twitter_layout);
        LinearLayout instagramLayout = findViewById(R.id.instagram_layout);
        LinearLayout whatsappLayout = findViewById(R.id.whatsapp_layout);
        LinearLayout mailLayout = findViewById(R.id.mail_layout);
        LinearLayout facebookLayout = findViewById(R.id.facebook_layout);
        LinearLayout moreLayout = findViewById(R.id.more_layout);
        twitterLayout.startAnimation(animation);
        instagramLayout.startAnimation(animation);
        whatsappLayout.startAnimation(animation);
        mailLayout.startAnimation(animation);
        facebookLayout.startAnimation(animation);
        moreLayout.startAnimation(animation);
        // Each listener writes its code into click and then calls ShareBitmap, which reads click,
        // so the codes here must match the case labels there.
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 1;
                ShareBitmap();
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 2;
                ShareBitmap();
            }
        });
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 3;
                ShareBitmap();
            }
        });
        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 5;
                ShareBitmap();
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 7;
                ShareBitmap();
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click = 4;
                ShareBitmap();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through passActivity so the custom exit animation plays.
        passActivity();
    }

    public void share(String type, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    /**
     * True only when getPackageInfo finds the package; NameNotFoundException becomes false, and
     * any other exception propagates.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the shared interstitial only when one is loaded and either the cooldown has finished
     * or adCount is still 0; for example, the first ad shows at adCount 0, and after it closes
     * adCount is 1 and the restarted timer keeps timeCompleted false for 20 s.
     */
    private void loadAds() {
        if (SplashActivity.interstitial != null) {
            if (SplashActivity.timeCompleted || SplashActivity.adCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");
                // The callback is attached before show so that dismissal or failure reaches AdLis.
                SplashActivity.interstitial.setFullScreenContentCallback(new AdLis());
                SplashActivity.interstitial.show(ShareActivity.this);
            }
        }
    }

    /**
     * Dismissal and failure to show both clear the shared ad, raise adCount and restart the
     * 20-second timer, whose onFinish loads the next ad; the other callbacks only log.
     */
    class AdLis extends FullScreenContentCallback{
        @Override
        public void onAdClicked() {
            System.out.println("1111111111111         "+"Ad was clicked.");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            System.out.println("1111111111111         "+"Ad dismissed fullscreen content.");
            // A shown interstitial is not reused, so loadAds skips until SplashActivity's onFinish
            // loads a new one.
            SplashActivity.interstitial = null;
            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            System.out.println("1111111111111         "+ "Ad failed to show fullscreen content.");
            SplashActivity.interstitial = null;
            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
        }

        @Override
        public void onAdImpression() {
            System.out.println("1111111111111         "+"Ad recorded an impression. ");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            System.out.println("1111111111111         "+"Ad showed fullscreen content ");
        }
    }


    /**
     * Values of click with no case do nothing; codes 1, 2 and 7 check that the package is
     * installed and show a toast if not, while code 3 has no check and relies on its catch when no
     * activity matches the package.
     */
    public void ShareBitmap() {
        switch (click) {
            case 1:
                if (appInstalledOrNot("com.twitter.android")) {
                    try {
                        Intent twitter = new Intent(Intent.ACTION_SEND);
                        twitter.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        twitter.setType("image/*");
                        twitter.setPackage("com.twitter.android");
                        // This case wraps the package-restricted intent in a chooser, whereas
                        // codes 2, 3 and 7 start the intent directly.
                        startActivity(Intent.createChooser(twitter, "Share Image"));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (appInstalledOrNot("com.instagram.android")) {
                    try {
                        Intent instagram = new Intent(Intent.ACTION_SEND);
                        instagram.setType("image/*");
                        instagram.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        instagram.setPackage("com.instagram.android");
                        startActivity(instagram);
                    } catch (Exception e2) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                try {
                    Intent whatsAppIntent = new Intent();
                    whatsAppIntent.setAction(Intent.ACTION_SEND);
                    whatsAppIntent.setPackage("com.whatsapp");
                    whatsAppIntent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    whatsAppIntent.setType("image/*");
                    // Grants the receiving activity read access to the image URI for this intent.
                    whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(whatsAppIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                share("image/*", "");
                break;
            case 5:
                try {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("plain/text");
                    // Lists every activity able to take this intent and grants each one's package
                    // read and write access to the image URI, since the chooser may hand the
                    // attachment to any of them.
                    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(email, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo info : resInfo) {
                        this.grantUriPermission(info.activityInfo.packageName, mainimageuri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // When the URI is null the intent is sent without an attachment.
                    if (mainimageuri != null) {
                        email.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                    }
                    startActivity(Intent.createChooser(email, "Sending email..."));
                } catch (Throwable t) {
                    // Catching Throwable turns any failure, errors included, into a toast showing
                    // its text.
                    Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                if (appInstalledOrNot("com.facebook.katana")) {
                    try {
                        // A failure here or at startActivity is reported by the toast below rather
                        // than ending the activity.
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent facebook = new Intent(Intent.ACTION_SEND);
                        facebook.putExtra(Intent.EXTRA_STREAM, mainimageuri);
                        facebook.setType("image/*");
                        facebook.setPackage("com.facebook.katana");
                        startActivity(facebook);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void passActivity() {
        finish();
        // Called right after finish so that the exit uses go3 and go4 instead of the default
        // transition.
        overridePendingTransition(R.anim.go3,R.anim.go4);
    }
}
