/*
 * Gate screen that checks five runtime permissions (write and read storage, record audio, coarse
 * and fine location) and opens VoiceMain once all of them are granted. The turn-on button checks
 * the current grants. It either proceeds at once or asks for the full set, and
 * onRequestPermissionsResult then applies the same all-or-nothing test to the user's answers. Its
 * ad handling mirrors VoiceMain. An adaptive AdMob banner is built in a Runnable posted to its
 * container, a Facebook banner takes over if AdMob fails to load, and the lifecycle overrides
 * pause, resume and destroy both banners.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ValteRix.bluetoothmicvoicerecorder.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class VoiceRecordPermission extends AppCompatActivity {
    
    /**
     * Set to 100 and passed to requestPermissions. onRequestPermissionsResult matches on it and
     * ignores results that carry any other code.
     */
    public final int requestCode;
    public LinearLayout bannerContainer;
    public FrameLayout adContainerView;
    /**
     * Null until the posted Runnable runs, which is why onPause, onResume and onDestroy check it
     * first.
     */
    public com.google.android.gms.ads.AdView admobView;
    public AdView facebookAdView;
    public Button turnOnButton;
    
    public VoiceRecordPermission() {
        super();
        this.requestCode = 100;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.screenpermission);
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        this.bannerContainer = (LinearLayout) this.findViewById(R.id.banner_container);
        this.adContainerView = (FrameLayout) this.findViewById(R.id.ad_view_container);
        this.facebookAdView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Deferred with post so the container can be measured before the banner width is worked
        // out from it.
        this.adContainerView.post(new Runnable() {
            @Override
            public final void run() {
                VoiceRecordPermission.this.admobView = new com.google.android.gms.ads.AdView(VoiceRecordPermission.this);
                VoiceRecordPermission.this.getAdmobView().setAdUnitId(VoiceRecordPermission.this.getString(R.string.banner));
                VoiceRecordPermission.this.adContainerView.removeAllViews();
                VoiceRecordPermission.this.adContainerView.addView(VoiceRecordPermission.this.getAdmobView());
                VoiceRecordPermission activity = VoiceRecordPermission.this;
                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                float density = metrics.density;

                // Falls back to the screen width while the container has not been laid out yet
                float containerWidth = (float) activity.adContainerView.getWidth();
                float adWidthPixels;
                if (containerWidth == 0.0F) {
                    adWidthPixels = (float) metrics.widthPixels;
                } else {
                    adWidthPixels = containerWidth;
                }

                // Converts pixels to dp for the adaptive size. For example, a 720 px container at
                // density 2.0 gives 360 dp, and any fraction is dropped by the int cast.
                int adWidth = (int) (adWidthPixels / density);
                com.google.android.gms.ads.AdSize adSize =
                        com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
                VoiceRecordPermission.this.getAdmobView().setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                VoiceRecordPermission.this.getAdmobView().loadAd(adRequest);
                VoiceRecordPermission.this.getAdmobView().setAdListener(new AdListener() {
                    // Shows the Facebook banner instead when the AdMob banner fails to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The AdMob view goes GONE so it frees its space, and the Facebook banner
                        // is added to bannerContainer and loaded.
                        VoiceRecordPermission.this.bannerContainer.setVisibility(View.VISIBLE);
                        VoiceRecordPermission.this.getAdmobView().setVisibility(View.GONE);
                        VoiceRecordPermission.this.bannerContainer.addView(VoiceRecordPermission.this.facebookAdView);
                        VoiceRecordPermission.this.facebookAdView.loadAd();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            }
        });
        this.turnOnButton = (Button) this.findViewById(R.id.btnTurnOn);
        this.turnOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = VoiceRecordPermission.this;
                // Each check returns PERMISSION_GRANTED or PERMISSION_DENIED. The application
                // context is used, though any context of this app gives the same answer.
                int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
                int result1 = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
                int result2 = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.RECORD_AUDIO");
                int result3 = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION");
                int result4 = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
                // If even one permission is missing, the whole set of five is requested again.
                boolean allGranted = result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
                        && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED
                        && result4 == PackageManager.PERMISSION_GRANTED;

                if (allGranted) {
                    Toast.makeText(VoiceRecordPermission.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                    // A user who already holds every permission skips the system dialog entirely,
                    // and finish keeps Back from returning to this gate.
                    VoiceRecordPermission.this.startActivity(new Intent(VoiceRecordPermission.this, VoiceMain.class));
                    VoiceRecordPermission.this.finish();
                } else {
                    VoiceRecordPermission permission = VoiceRecordPermission.this;
                    // The order of this array fixes the grantResults indexes read in
                    // onRequestPermissionsResult: 0 is write, 1 is read, 2 is record audio, 3 is
                    // coarse location and 4 is fine location.
                    String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                    ActivityCompat.requestPermissions(permission, permissions, permission.requestCode);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.facebookAdView != null) {
            this.facebookAdView.destroy();
        }

        if (this.admobView != null) {
            this.admobView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (this.admobView != null) {
                this.admobView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        try {
            if (this.admobView != null) {
                this.admobView.pause();
            }
        } catch (Exception ignored) {
        }

        super.onPause();
    }

    public final com.google.android.gms.ads.AdView getAdmobView() {
        return this.admobView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled permission dialog delivers an empty grantResults array, which the length
        // test skips without showing any toast.
        if (requestCode == this.requestCode && grantResults.length > 0) {
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean recordPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean fineLocationPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
            // Proceeds only when all five answers are granted; a single refusal falls through to
            // the denial toast.
            if (writePermission && readPermission && recordPermission && coarseLocationPermission && fineLocationPermission) {
                Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, VoiceMain.class);
                this.startActivity(intent);
                this.finish();
            } else {
                // On denial the user stays on this screen. Tapping the button again re-checks and
                // requests all five permissions once more.
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
            }

        }
    }
    
    /**
     * A no-op completion listener kept as one static instance for MobileAds.initialize in
     * onCreate.
     */
    private static final class AdsInitListener implements OnInitializationCompleteListener {
        public static final AdsInitListener INSTANCE;

        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }

        static {
            INSTANCE = new AdsInitListener();
        }
    }
}
