/*
 * Keeps the latest AdMob native ad, AdMob interstitial and Facebook interstitial in public static
 * fields that other screens read. The load methods fill these fields from SDK callbacks, and a
 * failed interstitial load sets its field back to null. Each load only starts a request and
 * returns, so a field stays null until its callback runs. isAppInstalledFromPlay and getAdSize
 * hold no state; they only read the installer and the display.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adsmanager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.R;

/**
 * Loads the app's AdMob and Facebook ads and keeps the loaded ones until a screen shows them.
 */
public class AdsManager {
    private static final String TAG = "AdsManager";
    /**
     * Set only by onLoadAdsMobNative's callback. No failure path clears it, so after a failed load
     * it keeps any ad loaded earlier.
     */
    public static NativeAd admobNativeAd;
    public static InterstitialAd admobInterstitialAd;
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;

    public static boolean isAppInstalledFromPlay(Context context) {
        // The constant comes first, so a null installer name, as for an app installed outside a
        // store, gives false rather than throwing.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static AdSize getAdSize(Activity activity) {
        // The banner spans the display's current width, in dp.
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Pixels to dp, truncated: 1080 px at density 2.75 is 392.7, which becomes 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static void onLoadAdsMobNative(Activity activity) {
        // Each successful request replaces the stored native ad with the one just delivered.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native))
                .forNativeAd(nativeAd -> admobNativeAd = nativeAd)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAdsMobInterstitial(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad: admob interstitial: " + loadAdError);
                        // Clearing here drops any ad kept from an earlier load, so a caller that
                        // checks for null shows nothing after a failure.
                        admobInterstitialAd = null;
                    }
                });
    }

    public static void onLoadFbInterstitial(Activity activity) {
        // The ad is created before the listener, so onAdLoaded stores this captured instance
        // rather than the Ad argument it receives.
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_interstitial));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                fbInterstitialAd = interstitialAd;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: fb interstitial: " + adError.getErrorMessage());
                fbInterstitialAd = null;
            }

            // Display, dismissal, click and impression events are ignored, and none of them clears
            // fbInterstitialAd.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener reaches the SDK only through the load config, so it must be attached here
        // and not after loadAd.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }
}
