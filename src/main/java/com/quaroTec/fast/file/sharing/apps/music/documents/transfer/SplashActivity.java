/*
 * Runs the launch screen: it starts ad loading, opens onboarding on first run, shows a start
 * button after two seconds, and on tap checks runtime permissions before moving to HomeActivity.
 * onCreate does all setup in a fixed order. The AdMob banner and native ad wait for MobileAds
 * initialization, while the Facebook banner and both interstitials are requested at once. The two
 * banner views are kept in fields so onDestroy can release them. Permission results flow through
 * EasyPermissions back into askPermissions, which both asks and navigates.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adsmanager.AdsManager;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "SplashActivity";
    /**
     * Links the permission request to the AfterPermissionGranted annotation on askPermissions;
     * both must use the same value, or EasyPermissions will not re-run that method after a grant.
     */
    private static final int CODE_REQ_PERMISSIONS = 100;
    /**
     * Stays null unless the install-source check in onCreate passes, which is why onDestroy tests
     * it before destroying.
     */
    private com.facebook.ads.AdView fbAdView;
    /**
     * Assigned only inside loadBanner, which runs from the MobileAds initialization callback, so
     * it can still be null when the activity is destroyed.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The callback runs once the SDK reports every adapter's state. Banner and native loading
        // sit inside it so they are never requested before the SDK is ready.
        MobileAds.initialize(this, initializationStatus -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("MyApp", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(), status.getLatency()));
            }
            if (AdsManager.isAppInstalledFromPlay(this)) {
                loadBanner();
                AdsManager.onLoadAdsMobNative(this);
            }
        });
        // The Facebook banner does not depend on MobileAds initialization, so it loads straight
        // away, behind the same install-source check.
        if (AdsManager.isAppInstalledFromPlay(SplashActivity.this))
            loadFbBannerAd();

        // Both interstitials are requested whatever the install source.
        AdsManager.onLoadFbInterstitial(this);
        AdsManager.loadAdsMobInterstitial(this);
        // If onboarding starts it opens on top, but the splash still finishes its own setup
        // underneath.
        onBoardTutorial();
        setLoadDelay();
        setPrivacyPolicy();
    }

    private void loadFbBannerAd() {
        // The unit id comes from a string resource, and the height is fixed at 50dp.
        fbAdView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onError: Loaded!");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The load is requested before the view is attached. The listener only logs, so a failed
        // load leaves an empty view in fb_banner_container.
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());
        LinearLayout containerView = findViewById(R.id.fb_banner_container);
        containerView.addView(fbAdView);
    }

    private void setPrivacyPolicy() {
        TextView privacyPolicy = findViewById(R.id.tv_privacy_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyAlert();
            }
        });
    }

    /**
     * The start button's click listener is attached at once. The 2000 ms delay only swaps which of
     * the two views is visible.
     */
    private void setLoadDelay() {
        ProgressBar progressBar = findViewById(R.id.progress_bar_splash);
        Button btnStart = findViewById(R.id.btn_start);
        // Handler() binds to the calling thread's looper, here the main thread from onCreate. The
        // delayed runnable therefore already runs on the UI thread, and runOnUiThread runs its
        // body straight away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        btnStart.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 2000);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermissions();
            }
        });
    }

    private void onBoardTutorial() {
        // isFirstRun defaults to true when the key is absent, so only a launch with no saved
        // preference opens onboarding.
        boolean isFirstTime = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true);
        if (isFirstTime) {
            Intent intent = new Intent(SplashActivity.this, OnBoardingActivity.class);
            startActivity(intent);
        }
        // The flag is written false on every launch. apply() saves it asynchronously, so
        // onboarding shows only once.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
    }

    private void showPrivacyAlert() {
        // The full-screen theme, the transparent window background and the MATCH_PARENT layout
        // together make only the inflated layout visible over the screen.
        final Dialog customDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.privacy_alert_dialog_layout);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // btn_okay is looked up in the dialog's own content, so setContentView must run before
        // this.
        Button btnOkay = customDialog.findViewById(R.id.btn_okay);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Called only from the MobileAds callback. The view is created in code, added to
     * ad_view_container, and sized by AdsManager.getAdSize before the load request is made.
     */
    private void loadBanner() {
        // Create a new ad view.
        final LinearLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainerView.addView(adView);
        // The size must be set before loadAd.
        com.google.android.gms.ads.AdSize adSize = AdsManager.getAdSize(SplashActivity.this);
        adView.setAdSize(adSize);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is made visible only once an ad has actually loaded.
                adContainerView.setVisibility(View.VISIBLE);
                Log.d(TAG, "onAdLoaded: admob banner ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad: admob banner ad failed to load: " + loadAdError.toString());
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened: admob banner ad opened");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: admon banner ad clicked");
            }

            @Override
            public void onAdClosed() {
                // The container is hidden again when a previously opened ad is closed.
                adContainerView.setVisibility(View.GONE);
                Log.d(TAG, "onAdClosed: admob banner ad closed");
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        Log.d(TAG, "loadBanner: admob banner ad loaded again");
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed only if it was created; both are released before the superclass
        // teardown.
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * When all requested permissions are granted, EasyPermissions calls this method again, and
     * this time it opens HomeActivity.
     */
    @AfterPermissionGranted(CODE_REQ_PERMISSIONS)
    private void askPermissions() {
        // HomeActivity opens only when all six are held. If any is missing, the whole set is
        // requested again.
        String[] perms = {
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Intent i = new Intent(SplashActivity.this, HomeActivity.class);
            // CLEAR_TOP together with finish() removes the splash from the back stack, so Back
            // from HomeActivity does not return here.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "In order to share data, this app needs the required permissions.",
                    CODE_REQ_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs these results forwarded to fire
        // onPermissionsGranted/onPermissionsDenied and to re-invoke askPermissions once everything
        // is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Gets whichever permissions were granted, even a subset. Navigation happens only in
     * askPermissions, so this just logs.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsGranted: ");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(SplashActivity.this, perms)) {
            new AppSettingsDialog.Builder(SplashActivity.this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen reaches only the superclass, so permissions are
        // checked again only on the next tap of the start button.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
