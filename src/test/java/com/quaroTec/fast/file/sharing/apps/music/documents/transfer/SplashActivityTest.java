/*
 * Robolectric tests of the splash flow, opened through StartApp as the launcher would open it.
 * They cover the progress bar giving way to the start button after 2000 ms, onboarding on first
 * launch only, and the privacy dialog. They check that start opens Home at once when the
 * permissions are held, or after a granted permission result, and that a denied result opens
 * EasyPermissions' app settings screen. Two cases check ads with the stub SDKs, which answer each
 * load at once: banners appear only for a Play Store install, while interstitials load either way.
 * HomeActivityTest reuses tapStart and PERMISSIONS.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adsmanager.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Listed in the exact order the splash requests them, since assertArrayEquals compares
     * position by position.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE
    };

    /**
     * AdsManager's fields are static and outlive one case, so they are cleared first; each null or
     * non-null check then reflects only this case's loads.
     */
    @Before
    public void clearAds() {
        AdsManager.admobNativeAd = null;
        AdsManager.admobInterstitialAd = null;
        AdsManager.fbInterstitialAd = null;
    }

    /** Launches the app, passes its onboarding and taps start once the button shows. */
    static Activity tapStart() {
        Activity splash = StartApp.launch().get();
        // Discards the onboarding intent that a first launch starts, so a later nextStarted reads
        // what the start button opened.
        shadowOf(splash).getNextStartedActivity();
        // The start button is shown only once 2000 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        splash.findViewById(R.id.btn_start).performClick();
        return splash;
    }

    static String nextStarted(Activity from) {
        // getNextStartedActivity gives null when nothing was started, so calling this then throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void progressBarGivesWayToStartButtonAfter2000ms() {
        Activity splash = StartApp.launch().get();
        View progress = splash.findViewById(R.id.progress_bar_splash);
        View start = splash.findViewById(R.id.btn_start);
        // At 1000 ms the progress bar still shows; after another 1000 ms, 2000 in total, the start
        // button replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void onboardingOpensOnFirstLaunchOnly() {
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(StartApp.launch().get()));
        // The second launch in the same test finds the first launch already recorded, so it starts
        // nothing.
        assertNull(shadowOf(StartApp.launch().get()).getNextStartedActivity());
    }

    @Test
    public void onboardingButtonLeavesIt() {
        Activity tutorial = StartApp.open(shadowOf(StartApp.launch().get()).getNextStartedActivity()).get();
        tutorial.findViewById(R.id.btn_got_it).performClick();
        // finish only marks the activity as finishing, which returns the user to the splash
        // beneath it.
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void privacyLinkOpensPolicyDialogThatOkayCloses() {
        StartApp.launch().get().findViewById(R.id.tv_privacy_policy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_okay).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startWithPermissionsHeldOpensHome() {
        // With the permissions held before the tap, no request is made, Home opens directly and
        // the splash finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity splash = tapStart();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsOpenHomeThroughTheResultPath() {
        Activity splash = tapStart();
        // Without the permissions, the tap requests all six. Robolectric records the request as an
        // ACTION_REQUEST_PERMISSIONS start, which this line consumes so that the later nextStarted
        // sees Home.
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The request code must be 100 to match the splash's own. A new int array is all zeros,
        // and PERMISSION_GRANTED is 0, so this reports every permission granted.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        assertEquals(HomeActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permanentlyDeniedPermissionShowsAppSettingsDialog() {
        Activity splash = tapStart();
        // Consumes the permission request intent, so nextStarted below reads what the denial
        // opens.
        shadowOf(splash).getNextStartedActivity();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every entry is PERMISSION_DENIED (-1). The splash then opens EasyPermissions' settings
        // holder activity and stays open.
        splash.onRequestPermissionsResult(100, PERMISSIONS, denied);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), nextStarted(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void playInstallPlacesBothBannersAndLoadsAllAds() {
        // Makes the installer the Play Store, so AdsManager.isAppInstalledFromPlay returns true
        // for this launch.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
                RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        ActivityController<? extends Activity> controller = StartApp.launch();
        ViewGroup admob = controller.get().findViewById(R.id.ad_view_container);
        ViewGroup facebook = controller.get().findViewById(R.id.fb_banner_container);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        // All three are set before launch returns, because the stub SDKs call their load callbacks
        // synchronously.
        assertNotNull(AdsManager.admobNativeAd);
        assertNotNull(AdsManager.admobInterstitialAd);
        assertNotNull(AdsManager.fbInterstitialAd);
        // Destroying the activity runs its teardown, and the stub AdView.destroy removes each
        // banner from its container, so the child count drops to 0.
        controller.destroy();
        assertEquals(0, admob.getChildCount() + facebook.getChildCount());
    }

    @Test
    public void otherInstallLoadsNoBannerButTheInterstitials() {
        Activity splash = StartApp.launch().get();
        ViewGroup admob = splash.findViewById(R.id.ad_view_container);
        // Robolectric sets no installer by default, so no Play Store install is seen: the banner
        // container is hidden and the native ad is never loaded, though both interstitials still
        // are.
        assertEquals(View.GONE, admob.getVisibility());
        assertEquals(0, admob.getChildCount() + ((ViewGroup) splash.findViewById(R.id.fb_banner_container)).getChildCount());
        assertNull(AdsManager.admobNativeAd);
        assertNotNull(AdsManager.admobInterstitialAd);
        assertNotNull(AdsManager.fbInterstitialAd);
    }
}
