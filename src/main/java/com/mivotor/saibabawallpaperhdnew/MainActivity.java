/*
 * Shows the images of one asset design folder in a ViewPager and lets the user set the visible one
 * as wallpaper, or save it and hand it to ShareActivity. onCreate takes the first folder under the
 * Designs assets, collects the paths in its images subfolder and opens the pager at the intent's
 * position extra. onPageSelected keeps the position field current, so setwallpaper and
 * SaveAndShare act on the visible page. Saving runs in an AsyncTask that writes a JPEG to external
 * storage and then starts ShareActivity with a URI to it. A banner ad is added here, and the
 * interstitial kept in SplashActivity's static fields is shown, then cleared and counted when it
 * closes or fails.
 */
package com.mivotor.saibabawallpaperhdnew;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Index into images_assets of the page on screen; it starts from the intent extra and follows
     * page changes.
     */
    private int position;
    private CirclePageIndicator mIndicator;
    private ViewPager viewPager;
    private LaunchAdapter adapter;
    /**
     * Save target directory, built in onCreate and built again by each SaveAndShare run.
     */
    private File folder;

    private ArrayList<String> images_assets;
    private CardView cardview;
    private String folderName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        position = getIntent().getIntExtra("position", 0);


        // If listing fails, fileList stays empty, get(0) throws, and the outer catch leaves
        // images_assets unassigned.
        try {
            String[] fileList = new String[0];
            try {
                fileList = getAssets().list("Designs");
                Log.i("file List", Arrays.toString(fileList));
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<String> foldersList = Arrays.asList(fileList);

            // Only the first entry under Designs is used, in the order AssetManager.list returns.
            folderName = foldersList.get(0);

            Log.i("folderList", folderName);

            images_assets = addAssetsImages(this, "Designs/" + folderName + "/images");

        } catch (Exception e) {

        }


        StringBuilder sb1 = new StringBuilder();

        // From Android 11 (R) on, the folder goes under the public Pictures directory; earlier
        // versions use the external storage root. Either way the path ends in <app_name>/default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sb1.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        } else {
            sb1.append(Environment.getExternalStorageDirectory());
        }
        sb1.append(File.separator).append(getString(R.string.app_name))
                .append(File.separator).append("default");

        folder = new File(sb1.toString());

        if (!folder.exists()) {
            folder.mkdirs();
        }

        cardview = findViewById(R.id.cardview);
        RelativeLayout ad_lay = findViewById(R.id.ad_lay);

        try {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));


            FrameLayout layout = findViewById(R.id.add_bannerlayout);

            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();

            display.getMetrics(outMetrics);


            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;

            // Adaptive banners take their width in dp, which is pixels divided by density; e.g.
            // 1080 / 2.75 gives 392.
            int adWidth = (int) (adWidthPixels / density);
            adView.setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            this, adWidth));

            adView.loadAd(adRequest);
            ad_lay.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            // Any setup error is rethrown unchecked, so onCreate fails instead of going on without
            // the banner.
            throw new RuntimeException(e);

        }


        // When offline, the ad area made visible above is hidden again; when online, the
        // interstitial is also tried.
        if (!Constants.isNetworkAvailable(MainActivity.this)) {
            ad_lay.setVisibility(View.GONE);
        } else {
            ad_lay.setVisibility(View.VISIBLE);
            loadAds();
        }

        resizeCardView();

        viewPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);
        System.out.println("cjhvjhd    " + images_assets.size());
        adapter = new LaunchAdapter(images_assets);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        mIndicator.setViewPager(viewPager);
        // The indicator registers itself on the pager and passes page events on to this listener.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeping position current is what makes the wallpaper and save buttons act on the
                // visible page.
                position = i;
                mIndicator.setViewPager(viewPager);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        findViewById(R.id.wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setwallpaper();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask can only run once, so each tap creates a new one.
                new SaveAndShare().execute();
            }
        });

    }


    private void loadAds() {
        // Shows the shared interstitial only when one is loaded and either no ad has been counted
        // yet (adCount 0) or SplashActivity's timeCompleted flag is set.
        if (SplashActivity.interstitial != null && (SplashActivity.timeCompleted || SplashActivity.adCount == 0)) {
            System.out.println("qqqqqqqqqqqqq    333333333     ");

            // The callback is attached before show so that dismissal and failure reach AdLis.
            SplashActivity.interstitial.setFullScreenContentCallback(new AdLis());
            SplashActivity.interstitial.show(MainActivity.this);
        }
    }

    /**
     * Returns null when the asset cannot be opened; decodeStream also returns null for data it
     * cannot decode.
     */
    public Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(filePath)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        }
        return bitmap;
    }

    private void setwallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The current page's asset is decoded and handed to WallpaperManager; only an IOException
        // is reported as a failure.
        try (InputStream in = getAssets().open(images_assets.get(position))) {
            wallpaperManager.setBitmap(BitmapFactory.decodeStream(in));
            Toast.makeText(this, "set wallpaper successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On both dismissal and failure, the shared ad is dropped, adCount goes up and
     * SplashActivity's timer restarts, so loadAds will not show the same ad again.
     */
    class AdLis extends FullScreenContentCallback {

        @Override
        public void onAdClicked() {

            System.out.println("1111111111111         Ad was clicked.");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Ad dismissed
            // fullscreen content.
            System.out.println("1111111111111         Ad dismissed fullscreen content.");
            SplashActivity.interstitial = null;

            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Ad failed
            // to show fullscreen
            // content.
            System.out.println("1111111111111         Ad failed to show fullscreen content.");
            SplashActivity.interstitial = null;

            SplashActivity.adCount++;
            SplashActivity.mCountDownTimer.start();
        }

        @Override
        public void onAdImpression() {
            // Ad recorded an
            // impression.

            System.out.println("1111111111111         Ad recorded an impression. ");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            System.out.println("1111111111111         Ad showed fullscreen content ");
        }
    }

    /**
     * Returns one asset-relative path for each entry under mainPath, with no filtering by file
     * type, or an empty list if listing fails.
     */
    public ArrayList<String> addAssetsImages(Context context, String mainPath) {
        ArrayList<String> pathList = new ArrayList<>();
        String[] list;

        try {
            list = getAssets().list(mainPath);
            for (String imgName : list) {
                pathList.add(mainPath + File.separator + imgName);
                System.out.println("pathList item   2222    " + mainPath + File.separator + imgName);
                Log.e("pathList item", mainPath + File.separator + imgName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    private void resizeCardView() {

        // Card height is 0.8 of Constants.height and its width is 0.6 of that height; e.g. 2000
        // gives height 1600 and width 960, centred in the parent.
        int height1 = (int) (Constants.height / 4f * 3.2);
        int width1 = (int) (height1 * 0.6f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width1, height1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardview.setLayoutParams(layoutParams);
    }

    class SaveAndShare extends AsyncTask<Void, Void, Void> {

        public String child;
        public Bitmap bitmap;
        public File file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Reads position when the background work runs, not when the task was created.
            bitmap = getBitmapFromAsset(MainActivity.this, images_assets.get(position));

            StringBuilder sb1 = new StringBuilder();

            // Same directory rule as in onCreate, repeated so that a folder removed since launch
            // is created again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                sb1.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            } else {
                sb1.append(Environment.getExternalStorageDirectory());
            }
            sb1.append(File.separator).append(getString(R.string.app_name))
                    .append(File.separator).append("default");

            folder = new File(sb1.toString());

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // A millisecond timestamp names the file, so separate saves get distinct names unless
            // two fall in the same millisecond.
            child = String.valueOf(System.currentTimeMillis());
            file = new File(sb1.toString(), child + ".jpg");

            // Written as a quality-100 JPEG. On any write failure the partial file is deleted and
            // file is set to null, which onPostExecute treats as failure.
            try (FileOutputStream bos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                file = null;
                return null;
            }
            // Scanning makes the new file visible to media apps; the callback only logs the
            // result.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Uri imageUri = null;
            if (file == null) {
                Toast.makeText(MainActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(MainActivity.this, "Image Save Successfully to Share", Toast.LENGTH_SHORT).show();

            Intent i = new Intent(MainActivity.this, ShareActivity.class);

            // Above API 22 a FileProvider content URI with authority <package>.provider is used;
            // older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            } else {
                imageUri = Uri.fromFile(file);

            }

            // Read and write access goes to each activity that resolves this ShareActivity intent.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // ShareActivity receives the URI as a string under the uripath extra.
            i.putExtra("uripath", imageUri.toString());
            startActivity(i);
            overridePendingTransition(R.anim.go2, R.anim.go1);
        }
    }

    /**
     * Each page's key object is its own view: instantiateItem returns the inflated view,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    class LaunchAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        private ArrayList<String> list;

        public LaunchAdapter(ArrayList<String> list) {

            context = getApplicationContext();
            this.list = list;
        }

        @Override
        public int getCount() {
            System.out.println("cjhvjhd   222222 " + list.size());
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return (view == object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            itemView = inflater.inflate(R.layout.anims_adapter, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);
            try {
                // Exceptions thrown while starting the Glide load are ignored, leaving the page
                // without an image.
                Glide.with(context).load(Uri.parse("file:///android_asset/" + list.get(position))).into(imageView);
            } catch (Exception e) {

            }
            container.addView(itemView);
            return itemView;

        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
