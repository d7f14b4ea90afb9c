/*
 * Shared statics for the screen width and height, which any screen can read, plus a connectivity
 * check that is true only when an active network exists and reports itself connected.
 */
package com.mivotor.saibabawallpaperhdnew;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {
    // The screen size, stored by SplashActivity
    public static int width;
    public static int height;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
