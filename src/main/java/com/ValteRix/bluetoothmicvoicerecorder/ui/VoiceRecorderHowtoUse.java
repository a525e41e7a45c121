/*
 * Shows the how-to-use screen: onCreate sets the layout, makes the back button close the activity
 * and sets up a banner. The Google banner is created in a runnable posted to the ad container,
 * given an adaptive width and loaded. If that load fails, a Facebook banner built earlier in
 * onCreate is shown in its own container instead. onPause, onResume and onDestroy forward
 * lifecycle events to the banners that exist.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.bluetoothmicvoicerecorder.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class VoiceRecorderHowtoUse extends AppCompatActivity {

    public ImageView backButton;
    public com.google.android.gms.ads.AdView adView;
    public AdView facebookAdView;
    public LinearLayout bannerContainer;
    public FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screenhowtouse);
        View view = findViewById(R.id.back);
        backButton = (ImageView) view;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closing the activity is the button's only action; nothing is saved or returned.
                VoiceRecorderHowtoUse.this.finish();
            }
        });
        MobileAds.initialize(this, new InitializationListener());
        View bannerView = findViewById(R.id.banner_container);
        bannerContainer = (LinearLayout) bannerView;
        View containerView = findViewById(R.id.ad_view_container);
        adContainerView = (FrameLayout) containerView;
        // Created eagerly but only added to bannerContainer and loaded after the Google banner
        // fails; onDestroy relies on it being non-null.
        facebookAdView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The runnable runs on a later pass of the UI thread's queue, so the container's width may
        // be measured by then.
        adContainerView.post(new Runnable() {
            @Override
            public final void run() {
                // adView stays null until this runs, which is why onPause, onResume and onDestroy
                // check it first.
                VoiceRecorderHowtoUse.this.adView = new com.google.android.gms.ads.AdView(VoiceRecorderHowtoUse.this);
                VoiceRecorderHowtoUse.this.getAdView().setAdUnitId(VoiceRecorderHowtoUse.this.getString(R.string.banner));
                adContainerView.removeAllViews();
                adContainerView.addView(VoiceRecorderHowtoUse.this.getAdView());
                VoiceRecorderHowtoUse activity = VoiceRecorderHowtoUse.this;
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // Use the screen width while the container has not been laid out yet
                float width = adContainerView.getWidth();
                if (width == 0.0f) {
                    width = (float) displayMetrics.widthPixels;
                }
                com.google.android.gms.ads.AdSize adSize =
                        com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / density));
                VoiceRecorderHowtoUse.this.getAdView().setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                VoiceRecorderHowtoUse.this.getAdView().loadAd(adRequest);
                VoiceRecorderHowtoUse.this.getAdView().setAdListener(new AdListener() {
                    // Success and close events are ignored; the layout only changes when a load
                    // fails.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    // Shows the Facebook banner instead when this banner fails to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The fallback container takes the place of the hidden banner.
                        bannerContainer.setVisibility(View.VISIBLE);
                        // GONE rather than INVISIBLE, so the failed banner stops taking space in
                        // the layout.
                        VoiceRecorderHowtoUse.this.getAdView().setVisibility(View.GONE);
                        bannerContainer.addView(VoiceRecorderHowtoUse.this.facebookAdView);
                        facebookAdView.loadAd();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // The Facebook banner is destroyed unconditionally because onCreate always assigns it;
        // super.onDestroy is called last.
        facebookAdView.destroy();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public final com.google.android.gms.ads.AdView getAdView() {
        return adView;
    }

    @Override
    public void onPause() {
        // Exceptions from pausing are caught and dropped so the activity's own onPause always
        // runs.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The activity resumes before its banner, the reverse of the order used in onPause.
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only satisfies the MobileAds.initialize signature; the status it receives is not read.
     */
    private static final class InitializationListener implements OnInitializationCompleteListener {
        InitializationListener() {
        }

        @Override
        public void onInitializationComplete(InitializationStatus status) {
        }
    }
}
