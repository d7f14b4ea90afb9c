/*
 * Shows the home screen: an adaptive banner ad, a navigation drawer, and a two-column grid of
 * images listed from the app's bundled assets. Tapping a grid image or choosing the Creations menu
 * item records a pending action and checks the storage or media permission that suits the running
 * Android version. If the permission is held, the target screen opens at once; otherwise the
 * permission is requested and onRequestPermissionsResult replays the pending action after a grant.
 * Drawer items can also share the app, rate it or open its store pages through view intents, and a
 * back press shows a confirm-exit dialog. Interstitial display relies on static state held by
 * SplashActivity (the loaded ad, a count and a countdown timer), which the ad callback resets.
 */
package com.mivotor.saibabawallpaperhdnew;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class StartActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,ImagesAdapter.ImageClick {
    /**
     * Opened by the navigation icon and closed before each drawer menu action runs.
     */
    private DrawerLayout drawer;
    private ImageView navigation_icon;
    private String imagePath;
    private Dialog dialog;
    /**
     * Grid index from the last tap, kept so it can still be passed to MainActivity after the
     * permission dialog returns.
     */
    private int curr_img_position;
    private RecyclerView recyclerview;
    /**
     * First entry of the "Designs" asset folder, chosen in onCreate to build the image path.
     */
    private String folderName;
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so results for other
     * request codes are ignored.
     */
    private final int RequestPermissionCode = 333;
    /**
     * Zero until a tap or menu choice, so a grant from the request made in onCreate opens nothing.
     */
    private int pendingAction; // Track pending action: 1 = MainActivity, 2 = CreationsActivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        RelativeLayout ad_lay = findViewById(R.id.ad_lay);
        // The banner is built in code so its size can follow the screen width; any exception in
        // this block is rethrown as a RuntimeException.
        try {
            AdView adView = new AdView(this);

            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

            FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);

            adContainerView.addView(adView);

             AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Adaptive banners take their width in dp, so pixels are divided by density; for
            // example 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
            int adWidth = (int)(widthPixels / density);

            AdSize adSize = AdSize
                    .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            // Set the ad size on the AdView.
            adView.setAdSize(adSize);


            adView.loadAd(adRequest);
            // Set visible here, then overridden below by the network check.
            ad_lay.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Hides the banner row when Constants.isNetworkAvailable reports no connection.
        boolean isNetworkAvailable = Constants.isNetworkAvailable(StartActivity.this);
        if (!isNetworkAvailable)
            ad_lay.setVisibility(View.GONE);
        else
            ad_lay.setVisibility(View.VISIBLE);

        // Asks for permission up front; with pendingAction still zero, a grant here only records
        // the permission.
        requestPermission();

        recyclerview = findViewById(R.id.recyclerview);


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawer = findViewById(R.id.drawer_layout);
        navigation_icon = findViewById(R.id.navigation_icon);
        navigation_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        // If the Designs folder is empty or cannot be listed, get(0) throws and the outer catch
        // leaves the grid without an adapter.
        try {
                // Get list of folders in the "Designs" directory
                String[] folderList = new String[0];
                // On IOException folderList stays as the empty array declared above.
                try {
                folderList = this.getAssets().list("Designs");
                Log.i("file List", Arrays.toString(folderList));
            } catch(IOException e){
                e.printStackTrace();
            }

            // Pick the first folder
        folderName = Arrays.asList(folderList).get(0);
                Log.i("folderList", folderName);

        // Create the path to the images folder inside the selected folder
        String galleryFolder = "Designs/"+ folderName + "/images";

        // Load the images from the selected folder
        ArrayList<String> pathlist = addAssetsImages(this, galleryFolder);
            System.out.println("vdhjscvfvfd   "+pathlist.size());
            // This activity implements ImagesAdapter.ImageClick and is handed to the adapter, and
            // onImageClick receives the tapped position.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
            recyclerview.setLayoutManager(gridLayoutManager);
            ImagesAdapter adapter = new ImagesAdapter(this,this,pathlist);
            recyclerview.setAdapter(adapter);
} catch (Exception e) {

        }
    }
    /**
     * Requests nothing when checkPermission already passes. Above API 32 it asks for
     * READ_MEDIA_IMAGES; otherwise it asks for both legacy storage permissions, matching the split
     * in checkPermission.
     */
    private void requestPermission()
    {
        if (!checkPermission())
        {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(
                        StartActivity.this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        RequestPermissionCode);
            }
            else {
                ActivityCompat.requestPermissions(
                        StartActivity.this,
                        new String[]{ WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE },
                        RequestPermissionCode);
            }
        }
    }

    /**
     * Uses the same version split as requestPermission; below API 33 both read and write must be
     * granted for a true result.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        else {
            int read = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
            return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * After a grant, action 1 opens MainActivity with the saved position and action 2 opens
     * CreationsActivity with the custom transition. A refusal shows a toast and leaves
     * pendingAction unchanged, and an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] Per, int[] PResult) {

        if (requestCode == RequestPermissionCode) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2)
            {
                if (PResult.length > 0) {
                    // Only one permission was requested on this path, so the first result decides.
                    boolean StorageP = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    if (StorageP) {
                        if (pendingAction == 1) {
                            Intent i = new Intent(this, MainActivity.class);
                        i.putExtra("position", curr_img_position);
                        startActivity(i);
                        } else if(pendingAction == 2){
                            startActivity(new Intent(StartActivity.this, CreationsActivity.class));
                        overridePendingTransition(R.anim.go2, R.anim.go1);
                        }
                    } else {
                        Toast.makeText(StartActivity.this, "Please allow the permission", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else {
                if (PResult.length > 0) {
                    // Results follow the order in which the permissions were requested: WRITE
                    // first, then READ.
                    boolean StorageP = (PResult[0] == PackageManager.PERMISSION_GRANTED);
                    boolean StorageP2 = (PResult[1] == PackageManager.PERMISSION_GRANTED);
                    if (StorageP && StorageP2) {
                        if (pendingAction == 1) {
                            Intent i = new Intent(this, MainActivity.class);
                            i.putExtra("position", curr_img_position);
                            startActivity(i);
                        } else if(pendingAction == 2){
                            startActivity(new Intent(StartActivity.this, CreationsActivity.class));
                        overridePendingTransition(R.anim.go2, R.anim.go1);
                    } } else {
                        Toast.makeText(StartActivity.this, "Please allow the permission", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Lists the file names under assetsFolder and prefixes each one with the folder and
     * File.separator, so "a.jpg" in "Designs/x/images" becomes "Designs/x/images/a.jpg". On
     * IOException it returns the entries gathered so far.
     */
    public ArrayList<String> addAssetsImages(Context context, String assetsFolder) {

        ArrayList<String> stringArrayList = new ArrayList<String>();

        try {
            String assetsFolderList[] = getAssets().list(assetsFolder);

            for (String image : assetsFolderList) {

                stringArrayList.add(assetsFolder + File.separator + image);
                System.out.println("pathList item"+ assetsFolder + File.separator + image);
                Log.e("pathList item", assetsFolder + File.separator + image);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringArrayList;
    }

    /**
     * The drawer closes without animation before the chosen action runs; ids not matched by the
     * switch still return true, marking the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        drawer.closeDrawer(Gravity.LEFT, false);

        switch (item.getItemId())
        {
            case R.id.menu_more:
                more();
                break;


            case R.id.menu_rate:
                rate();
                break;

            case R.id.menu_share:
                share();
                break;

            case R.id.menu_Creations:
                goToCreatios();
                break;
        }
        return true;
    }


    /**
     * Sends a plain-text chooser with the app name as subject and the store listing link for this
     * package as text.
     */
    public void share()
    {
        String appName = getString(R.string.app_name);
        final String appPackageName = getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+appPackageName);
        startActivity(Intent.createChooser(sendIntent, getTitle()));
    }


    /**
     * Tries the market scheme first; if no app handles it, the ActivityNotFoundException leads to
     * the web listing instead.
     */
    private void rate() {
        final String appPackageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * The storename string resource is used as the developer id in the store URL.
     */
    private void more() {
        String appPackageName = getString(R.string.storename);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+appPackageName));
        startActivity(intent);
    }

    /**
     * Saves the position and pendingAction before the permission check so the permission callback
     * can finish the same navigation.
     */
    @Override
    public void onImageClick(int position) {
        curr_img_position = position;
        pendingAction = 1;
        if (checkPermission()) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("position", curr_img_position);
            startActivity(i);
        } else {
            requestPermission();
        }
    }

    /**
     * Same pattern as onImageClick, with pendingAction 2 selecting CreationsActivity.
     */
    public void goToCreatios()
    {
        pendingAction = 2;
        if (checkPermission()) {
            startActivity(new Intent(StartActivity.this, CreationsActivity.class));
            overridePendingTransition(R.anim.go2, R.anim.go1);
        } else {
            requestPermission();
        }
    }

    /**
     * Below KitKat it uses ACTION_GET_CONTENT, otherwise the openable document picker; both use
     * request code 100, which onActivityResult matches.
     */
    private void gotoGllery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent,100);
        } else {

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 100);
        }
    }

    @SuppressLint({"Range", "Recycle"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 answers the picker in gotoGllery; MainActivity receives the imagePath field as
        // its "path" extra, not the returned Uri.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq    aaaaaaaaaaa ");
            System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     ");
            try {
                Intent i = new Intent(StartActivity.this, MainActivity.class);
                i.putExtra("path", imagePath);
                startActivity(i);
                overridePendingTransition(R.anim.go2, R.anim.go1);
            } catch (Exception e2) {
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqq     222222222222222     " + e2);
                e2.printStackTrace();
            }
        }
        else if (requestCode == 201 && resultCode == RESULT_OK) {

            // A result with code 201 carries a "finish" flag, and when it is true this screen
            // closes as well.
            boolean changePallet = data.getBooleanExtra("finish", false);
            System.out.println("vsdjkds    "+changePallet);
            if(changePallet){
                finish();
            }

        }

    }


    /**
     * Back press does not leave directly but shows a confirm dialog; the check avoids building a
     * second dialog while one is already showing.
     */
    @Override
    public void onBackPressed() {
        if(dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = new Dialog(this, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.c_deletornot);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent background with no dimming leaves only the layout's own visuals on
            // screen.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            Button cancel = dialog.findViewById(R.id.cancel);
            Button exit = dialog.findViewById(R.id.exit);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Exit dismisses the dialog first, then finishes the activity.
                    finish();

                }
            });
            dialog.show();
        }
    }






    //====================================================interstitialadad========================================================

    class AdLis extends FullScreenContentCallback{
        AdLis(){

        }
        @Override public void onAdClicked() {
            System.out.println("1111111111111         Ad was clicked.");
        }
        /**
         * Whether the ad is dismissed or fails to show, the shared interstitial is dropped, the
         * count is increased and SplashActivity's timer is restarted, so the next show depends on
         * that shared state.
         */
        @Override public void onAdDismissedFullScreenContent() {
            System.out.println("1111111111111         Ad dismissed fullscreen content.");
            SplashActivity.interstitial = null;
            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
        }
        /**
         * Mirrors the dismiss path, so a failed show changes the same count and timer as a
         * completed one.
         */
        @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
            System.out.println("1111111111111         Ad failed to show fullscreen content.");
            SplashActivity.interstitial = null;
            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
        }
        @Override public void onAdImpression() {
            System.out.println("1111111111111         Ad recorded an impression. ");
        }
        @Override public void onAdShowedFullScreenContent() {
            System.out.println("1111111111111         Ad showed fullscreen content ");
        }
    }

    /**
     * Shows only when an interstitial is loaded and either SplashActivity.timeCompleted is true or
     * adCount is still zero. The callback is attached before show so that dismissal or failure
     * resets the shared state.
     */
    private void loadAds() {

        if (SplashActivity.interstitial != null) {
            if (SplashActivity.timeCompleted || SplashActivity.adCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");

                SplashActivity.interstitial.setFullScreenContentCallback(new AdLis());
                SplashActivity.interstitial.show(this);
            }
        }
    }


}
