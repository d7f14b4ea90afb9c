/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
