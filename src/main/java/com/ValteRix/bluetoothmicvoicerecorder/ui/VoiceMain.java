/*
 * Acts as the hub screen that reports Bluetooth and location status, offers a button to turn on
 * each one, and moves on to VoiceRecordMain through an interstitial ad. onCreate starts Mobile Ads
 * and builds an adaptive AdMob banner inside a Runnable posted to its container, swapping in a
 * Facebook banner if AdMob fails. It also requests both interstitials up front. The record button
 * shows a loaded interstitial or skips ahead, and the dismiss callbacks of both interstitials do
 * the navigation and finish this activity. The lifecycle overrides pause, resume and destroy the
 * ad objects, checking each for null because admobView is only assigned once the posted Runnable
 * runs.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.bluetoothmicvoicerecorder.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class VoiceMain extends AppCompatActivity {
    
    /**
     * Set to 1 in the constructor and used as the request code when asking the system to enable
     * Bluetooth.
     */
    public final int requestCode;
    /**
     * Created in onCreate but only attached and loaded after the AdMob banner fails; onDestroy
     * destroys it whether or not it was ever shown.
     */
    public AdView facebookAdView;
    public LinearLayout bannerContainer;
    public FrameLayout adContainerView;
    /**
     * Stays null until the posted Runnable in onCreate runs, so every lifecycle method checks it
     * before use.
     */
    public com.google.android.gms.ads.AdView admobView;
    /**
     * Loaded once in onCreate and reloaded from the record button when no interstitial is ready;
     * its listener is what moves the user on after the ad.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public BluetoothAdapter bluetoothAdapter;
    public Button recordButton;
    public Button bluetoothButton;
    public Button locationButton;
    
    public VoiceMain() {
        super();
        this.requestCode = 1;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voicemain);
        // The completion listener does nothing, so the ad requests below are made without waiting
        // for initialization to finish.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        this.bannerContainer = (LinearLayout) this.findViewById(R.id.banner_container);
        this.adContainerView = (FrameLayout) this.findViewById(R.id.ad_view_container);
        this.facebookAdView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Posting defers the banner setup until after the current message, giving the container a
        // chance to be measured before its width is read.
        this.adContainerView.post(new Runnable() {
            @Override
            public final void run() {
                VoiceMain.this.admobView = new com.google.android.gms.ads.AdView(VoiceMain.this);
                VoiceMain.this.getAdmobView().setAdUnitId(VoiceMain.this.getString(R.string.banner));
                // Clears the container first so the AdMob view ends up as its only child.
                VoiceMain.this.adContainerView.removeAllViews();
                VoiceMain.this.adContainerView.addView(VoiceMain.this.getAdmobView());
                VoiceMain activity = VoiceMain.this;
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

                // Adaptive sizes are asked for in dp. For example, a 1080 px container at density
                // 2.75 gives 392.7, which the int cast truncates to 392.
                int adWidth = (int) (adWidthPixels / density);
                com.google.android.gms.ads.AdSize adSize =
                        com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
                VoiceMain.this.getAdmobView().setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                VoiceMain.this.getAdmobView().loadAd(adRequest);
                VoiceMain.this.getAdmobView().setAdListener(new AdListener() {
                    // Shows the Facebook banner instead when the AdMob banner fails to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The AdMob view is set to GONE so it no longer takes space, and the
                        // Facebook banner is placed in the separate bannerContainer.
                        VoiceMain.this.bannerContainer.setVisibility(View.VISIBLE);
                        VoiceMain.this.getAdmobView().setVisibility(View.GONE);
                        VoiceMain.this.bannerContainer.addView(VoiceMain.this.facebookAdView);
                        VoiceMain.this.facebookAdView.loadAd();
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
        this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.admobInterstitial.setAdUnitId(this.getString(R.string.intrestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.admobInterstitial.loadAd(adRequest);

        // The AdMob interstitial path depends on this onAdClosed callback to open VoiceRecordMain.
        // The record button does not navigate after calling show().
        AdListener interstitialListener = new AdListener() {
            @Override
            public void onAdClosed() {
                com.google.android.gms.ads.InterstitialAd interstitial = VoiceMain.this.getAdmobInterstitial();
                if (interstitial.isLoading() && interstitial.isLoaded()) {
                    interstitial = VoiceMain.this.getAdmobInterstitial();
                    AdRequest request = new AdRequest.Builder().build();
                    interstitial.loadAd(request);
                }

                // Runs after every AdMob interstitial close, whether or not the reload above
                // happened; finish keeps Back from returning to this screen.
                Intent intent = new Intent(VoiceMain.this, VoiceRecordMain.class);
                VoiceMain.this.startActivity(intent);
                VoiceMain.this.finish();
            }
        };
        this.admobInterstitial.setAdListener(interstitialListener);
        // The listener is attached only through the load config built at the end of this setup.
        // The later reloads call loadAd() with no config.
        this.facebookInterstitial = new InterstitialAd(this, this.getString(R.string.facebook_intrestial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                VoiceMain.this.facebookInterstitial.loadAd();
                Log.e("ads", "ads");
                Intent intent = new Intent(VoiceMain.this, VoiceRecordMain.class);
                VoiceMain.this.startActivity(intent);
                VoiceMain.this.finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        };
        this.facebookInterstitial.loadAd(this.facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        // getDefaultAdapter returns null on hardware without Bluetooth. The message picks one of
        // three states: no adapter, adapter present but off, or adapter enabled.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String bluetoothMessage;
        if (this.bluetoothAdapter == null) {
            bluetoothMessage = "Bluetooth Not Available";
        } else {
            if (this.bluetoothAdapter.isEnabled()) {
                bluetoothMessage = "Bluetooth Ready";
            } else {
                bluetoothMessage = "On Bluetooth on Your Device";
            }
        }

        Toast.makeText(this, bluetoothMessage, Toast.LENGTH_SHORT).show();
        this.bluetoothButton = (Button) this.findViewById(R.id.btButton);
        this.bluetoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceMain activity = VoiceMain.this;
                BluetoothAdapter adapter = activity.bluetoothAdapter;
                // Does nothing on a device without Bluetooth, and also does nothing when the
                // adapter is already enabled.
                if (adapter == null) {
                    return;
                }

                if (!adapter.isEnabled()) {
                    // This is the standard BluetoothAdapter enable-request action, which makes the
                    // system show its own prompt asking the user to turn Bluetooth on.
                    Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    activity.startActivityForResult(enableIntent, activity.requestCode);
                    Toast.makeText(activity.getApplicationContext(), "Bluetooth turned on", Toast.LENGTH_SHORT).show();
                }
            }
        });
        int locationMode;
        try {
            // A missing setting is treated the same as off.
            locationMode = Settings.Secure.getInt(this.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            locationMode = Settings.Secure.LOCATION_MODE_OFF;
        }

        // Any mode other than off counts as enabled, whether it is sensors only, battery saving or
        // high accuracy.
        boolean locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;

        String locationMessage;
        if (locationEnabled) {
            locationMessage = "Location On";
        } else {
            locationMessage = "On Location on Your Device";
        }

        Toast.makeText(this, locationMessage, Toast.LENGTH_SHORT).show();
        this.locationButton = (Button) this.findViewById(R.id.loButton);
        this.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system location settings screen. The status toast ran once in
                // onCreate, so it is not shown again when the user returns.
                VoiceMain.this.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            }
        });
        this.recordButton = (Button) this.findViewById(R.id.stButton);
        this.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceMain activity = VoiceMain.this;
                // The AdMob interstitial is tried first when it is loaded, then the Facebook one if
                // it is loaded. If neither applies, both ads are requested again and the screen
                // moves on without an ad, so the user is not left waiting.
                if (activity.admobInterstitial.isLoaded()) {
                    activity.admobInterstitial.show();
                } else {
                    if (!activity.facebookInterstitial.isAdLoaded()) {
                        activity.facebookInterstitial.loadAd();
                        AdRequest request = new AdRequest.Builder().build();
                        activity.admobInterstitial.loadAd(request);
                        // This no-ad path navigates straight away, while both reload requests
                        // above keep running in the background.
                        activity.startActivity(new Intent(activity, VoiceRecordMain.class));
                        activity.finish();
                    } else {
                        activity.facebookInterstitial.show();
                    }
                }
            }
        });
    }
    
    @Override
    public void onDestroy() {
        // Releases the Facebook banner, the AdMob banner and the Facebook interstitial. Each is
        // only destroyed if it was created.
        if (this.facebookAdView != null) {
            this.facebookAdView.destroy();
        }

        if (this.admobView != null) {
            this.admobView.destroy();
        }

        if (this.facebookInterstitial != null) {
            this.facebookInterstitial.destroy();
        }

        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Any exception from the ad SDK is swallowed so that resume and pause transitions cannot
        // crash the activity.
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

    /**
     * Used by the anonymous Runnable and listeners to reach the banner that the Runnable assigns.
     */
    public final com.google.android.gms.ads.AdView getAdmobView() {
        return this.admobView;
    }
    
    public final com.google.android.gms.ads.InterstitialAd getAdmobInterstitial() {
        return this.admobInterstitial;
    }

    /**
     * A stateless, no-op listener held as one shared static instance, so no new listener is
     * allocated each time onCreate runs.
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
