/*
 * Holds one interstitial and loads Google banner and interstitial ads. DisplayGoogleWallAd must
 * run before loadInterstitial or showInterstitial, because only it creates mInterstitial. Once
 * loadInterstitial is called, the listener shows the ad by itself as soon as it finishes loading.
 */
package com.braretix.county;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMananger {

    /**
     * Ad unit id given to every interstitial this class creates.
     */
    public static String myid = "ca-app-pub-0000000000000000/0000000000";


    private InterstitialAd mInterstitial;

    public void DisplayGoogleWallAd(Context Ct) {


        mInterstitial = new InterstitialAd(Ct);
        mInterstitial.setAdUnitId(myid);
        // Overriding onAdLoaded makes a load lead straight to display, so callers only need
        // loadInterstitial.
        ToastAdListener toastAdListener = new ToastAdListener(Ct) {
            @Override
            public void onAdLoaded() {

                showInterstitial();
            }
        };

        mInterstitial.setAdListener(toastAdListener);


    }

    public void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
    }

    public void showInterstitial() {
        // Skips show while the ad is still loading or its load has failed.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();

        }
    }

    public void DisplayGoogleBanner(AdView adview) {

        final AdRequest request = new AdRequest.Builder().build();

        adview.loadAd(request);

    }
}
