/*
 * Runs a settings screen that shows one banner ad and puts an interstitial ad in front of leaving.
 * onCreate builds a Google Mobile Ads adaptive banner inside a runnable posted to its container.
 * If that banner fails, a Facebook banner goes into banner_container instead. onCreate also
 * preloads one Google and one Facebook interstitial. The back key and the back image both go
 * through showInterstitialAd, and the screen closes either there or in the dismissal callback of
 * the interstitial that was shown. The help, contact and rate rows open another screen, an email
 * chooser or the store page, and the lifecycle methods pass pause, resume and destroy on to the ad
 * objects held in the fields.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import kotlin.jvm.internal.Intrinsics;

public final class VoiceRecordSetting extends AppCompatActivity {
    /**
     * Gets facebookAdView and is made visible only in the banner's onAdFailedToLoad.
     */
    public LinearLayout banner_container;
    /**
     * Hosts adMobView, and the posted runnable in onCreate empties and refills it.
     */
    public FrameLayout adContainerView;
    /**
     * onCreate creates these ad objects, and the listeners, showInterstitialAd and the lifecycle
     * methods share them. adMobView stays null until the posted runnable runs.
     */
    public com.google.android.gms.ads.AdView adMobView;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;
    public AdView facebookAdView;
    public ImageView back;
    public LinearLayout help,contact,rate;
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen by itself. Closing happens
        // in showInterstitialAd or in an interstitial's dismissal callback.
        showInterstitialAd();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screensetting);
        // Called before any Google ad object below is created. The listener ignores the reported
        // status.
        MobileAds.initialize(this,new InitializationListener());
        View bannerView= findViewById(R.id.banner_container);
        // Throws here if the layout has no view with this id, rather than leaving a null field to
        // fail later.
        Intrinsics.checkNotNullExpressionValue(bannerView, "findViewById(R.id.banner_container)");
        banner_container =(LinearLayout) bannerView;
        View view= findViewById(R.id.ad_view_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ad_view_container)");
        adContainerView=(FrameLayout)view;
        // Created now but only attached and loaded from the adMobView listener's onAdFailedToLoad;
        // onDestroy destroys it in every case.
        facebookAdView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout frameLayout=adContainerView;
        // Each check of this kind in the class throws UninitializedPropertyAccessException when
        // the field is still null. Here the field was just set from a non-null view.
        if (frameLayout==null){
            Intrinsics.throwUninitializedPropertyAccessException("adContainerView");throw null;
        }
        // Posting defers banner setup until after the current layout pass can run, so getWidth can
        // report a measured size. The zero case below covers when it cannot.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                adMobView =new com.google.android.gms.ads.AdView(VoiceRecordSetting.this);
                getAdMobView().setAdUnitId(getString(R.string.banner));
                FrameLayout frameLayout=adContainerView;
                if (frameLayout==null){
                    Intrinsics.throwUninitializedPropertyAccessException("adContainerView");throw null;
                }
                // Empties the container so the new banner is its only child.
                frameLayout.removeAllViews();
                FrameLayout frameLayout2=adContainerView;
                if (frameLayout2==null){
                    Intrinsics.throwUninitializedPropertyAccessException("adContainerView");throw null;
                }
                frameLayout2.addView(getAdMobView());
                WindowManager windowManager=getWindowManager();
                Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
                DisplayMetrics metrics = new DisplayMetrics();
                // Fills density and widthPixels, which the next lines use to convert pixels to dp.
                windowManager.getDefaultDisplay().getMetrics(metrics);
                float density = metrics.density;
                FrameLayout frameLayout3=adContainerView;
                if (frameLayout3==null){
                    Intrinsics.throwUninitializedPropertyAccessException("adContainerView");throw null;
                }
                // banner width in dp: container width, or screen width before layout
                float width = (float) frameLayout3.getWidth();
                if (width == 0.0f)
                    width = metrics.widthPixels;
                // Example: the container width is still 0 and the screen is 1080 px wide at
                // density 2.75, so 1080 / 2.75 = 392.7, truncated to 392 dp.
                int adWidth = (int) (width / density);
                com.google.android.gms.ads.AdSize adSize =
                        com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(VoiceRecordSetting.this, adWidth);
                getAdMobView().setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                getAdMobView().loadAd(adRequest);
                getAdMobView().setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }
                    // banner failed to load: show the Facebook banner instead
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        if (adError==null){
                            Intrinsics.checkNotNullParameter(adError, "adError");throw null;
                        }
                        // Hides the failed Google banner and gives its place to the Facebook
                        // banner that onCreate already created.
                        banner_container.setVisibility(View.VISIBLE);
                        getAdMobView().setVisibility(View.GONE);
                        banner_container.addView(facebookAdView);
                        facebookAdView.loadAd();
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            }
        });
        // Preloaded so showInterstitialAd can show it at once when the user goes back.
        adMobInterstitial=new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new request is sent only when the ad is both loading and loaded. finish() runs
                // in either case, so this callback ends the screen.
                if (getAdMobInterstitial().isLoading()&&getAdMobInterstitial().isLoaded()){
                    getAdMobInterstitial().loadAd(new AdRequest.Builder().build());
                }
                finish();
            }
        });
        // Second interstitial, shown only when the Google one is not loaded.
        facebookInterstitial=new InterstitialAd(this, getString(R.string.facebook_intrestial));
        // Only onInterstitialDismissed acts. The other callbacks just reject a null Ad.
        InterstitialAdListener listener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (ad==null){
                    Intrinsics.checkNotNullParameter(ad, "ad");throw null;
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (ad==null){
                    Intrinsics.checkNotNullParameter(ad, "ad");throw null;
                }
                InterstitialAd interstitialAd=facebookInterstitial;
                if (interstitialAd==null){
                    Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                    throw null;
                }
                // Requests the next ad before finish() closes the screen, as the Google onAdClosed
                // path does. onDestroy later destroys this same object.
                interstitialAd.loadAd();
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ad==null){
                    Intrinsics.checkNotNullParameter(ad, "ad");throw null;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad==null){
                    Intrinsics.checkNotNullParameter(ad, "ad");throw null;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (ad==null){
                    Intrinsics.checkNotNullParameter(ad, "ad");throw null;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (ad==null){
                    Intrinsics.checkNotNullParameter(ad, "ad");throw null;
                }
            }
        };
        InterstitialAd interstitialAd=facebookInterstitial;
        if (interstitialAd==null){
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
        }
        if (interstitialAd==null){
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
        }
        // The listener is attached through the load config, so it receives the dismissal that
        // finishes the screen.
        InterstitialAd.InterstitialLoadAdConfig build = interstitialAd.buildLoadAdConfig().withAdListener(listener).build();
        interstitialAd.loadAd(build);
        View backImage= findViewById(R.id.back);
        Intrinsics.checkNotNullExpressionValue(backImage, "findViewById(R.id.back)");
        back=(ImageView)backImage;
        ImageView imageView=back;
        if (imageView==null){
            Intrinsics.throwUninitializedPropertyAccessException("back");
            throw null;
        }
        // The back image follows the same path as the back key.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
            }
        });
        View helpLayout= findViewById(R.id.help);
        Intrinsics.checkNotNullExpressionValue(helpLayout, "findViewById(R.id.help)");
        help=(LinearLayout)helpLayout;
        View contactLayout= findViewById(R.id.contact);
        Intrinsics.checkNotNullExpressionValue(contactLayout, "findViewById(R.id.contact)");
        contact=(LinearLayout)contactLayout;
        View rateLayout= findViewById(R.id.rate);
        Intrinsics.checkNotNullExpressionValue(rateLayout, "findViewById(R.id.rate)");
        rate=(LinearLayout)rateLayout;
        LinearLayout linearLayout=help;
        if (linearLayout==null){
            Intrinsics.throwUninitializedPropertyAccessException("help");
            throw null;
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the how-to screen on top, and this screen stays in the back stack beneath
                // it.
                Intent intent=new Intent(VoiceRecordSetting.this,VoiceRecorderHowtoUse.class);
                startActivity(intent);
            }
        });
        LinearLayout linearLayout2=contact;
        if (linearLayout2==null){
            Intrinsics.throwUninitializedPropertyAccessException("contact");
            throw null;
        }
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an ACTION_SEND intent with recipient, subject and starter text, and lets
                // the user pick an app from a chooser.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/email");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT,"Feedback");
                email.putExtra(Intent.EXTRA_TEXT, "Dear ...," );
                startActivity(Intent.createChooser(email, "Send Feedback:"));
            }
        });
        LinearLayout linearLayout3=rate;
        if (linearLayout3==null){
            Intrinsics.throwUninitializedPropertyAccessException("rate");
            throw null;
        }
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first. If no app handles it,
                    // startActivity throws ActivityNotFoundException and the web store page opens
                    // instead.
                    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.ValteRix.bluetoothmicvoicerecorder"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ValteRix.bluetoothmicvoicerecorder"));
                    startActivity(intent);
                }
            }
        });
    }
    // shows the AdMob interstitial, else the Facebook one, else reloads both and closes the screen
    public final void showInterstitialAd(){
        // A ready adMobInterstitial takes priority. The screen then stays open until that
        // listener's onAdClosed finishes it.
        if (getAdMobInterstitial().isLoaded()){
            getAdMobInterstitial().show();
            return;
        }else{
            // Reached only when the Google interstitial is not loaded.
            InterstitialAd interstitialAd=facebookInterstitial;
            if (interstitialAd==null){
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
            }else{
                InterstitialAd interstitialAd2=facebookInterstitial;
                if (interstitialAd2==null){
                    Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
                }
                if (interstitialAd2==null)Intrinsics.throwNpe();
                if (interstitialAd2.isAdLoaded()){
                    InterstitialAd interstitialAd3=facebookInterstitial;
                    if (interstitialAd3==null){
                        Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
                    }
                    if (interstitialAd3==null)Intrinsics.throwNpe();
                    interstitialAd3.show();
                    return;
                }
            }
            // Neither ad is ready, and no dismissal callback will fire, so the finish() below is
            // what closes the screen on this path.
            InterstitialAd interstitialAd4=facebookInterstitial;
            if (interstitialAd4==null){
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
            }
            interstitialAd4.loadAd();
            AdRequest adRequest = new AdRequest.Builder().build();
            getAdMobInterstitial().loadAd(adRequest);
            finish();
        }
    }
    /**
     * Until the posted runnable in onCreate sets adMobView, this throws an
     * UninitializedPropertyAccessException.
     */
    public final com.google.android.gms.ads.AdView getAdMobView() {
        if (adMobView==null){
            Intrinsics.throwUninitializedPropertyAccessException("mAdView");throw null;
        }
        return adMobView;
    }
    /**
     * This field is set directly in onCreate, unlike adMobView, so the check trips only on a call
     * made before that.
     */
    public final com.google.android.gms.ads.InterstitialAd getAdMobInterstitial() {
        if (adMobInterstitial==null){
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");throw null;
        }
        return adMobInterstitial;
    }
    @Override
    public void onPause() {
        try {
            // Reads the field directly rather than through getAdMobView, so a pause before the
            // posted runnable runs is skipped instead of throwing. Any exception from pause is
            // swallowed.
            if (adMobView != null) {
                adMobView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super runs before the banner resumes, the reverse of onPause, where the banner pauses
        // first.
        super.onResume();
        try {
            if (adMobView != null) {
                adMobView.resume();
            }
        } catch (Exception e){

        }
    }
    @Override
    public void onDestroy() {
        // Releases the Facebook banner, adMobView once made and the Facebook interstitial in that
        // order, then calls super.onDestroy().
        AdView adView=facebookAdView;
        // facebookAdView is set early in onCreate, so this throws only if onCreate failed before
        // reaching that line.
        if (adView==null){
            Intrinsics.throwUninitializedPropertyAccessException("adView");throw null;
        }
        if (adView!=null){
            AdView adView2=facebookAdView;
            if (adView2==null){
                Intrinsics.throwUninitializedPropertyAccessException("adView");throw null;
            }
            adView2.destroy();
        }
        // adMobView is set only inside the posted runnable, so it can still be null here.
        if (adMobView != null) {
            adMobView.destroy();
        }
        // Set in onCreate after the banner setup, so the same rule applies.
        InterstitialAd interstitialAd=facebookInterstitial;
        if (interstitialAd==null){
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
        }
        if (interstitialAd!=null){
            InterstitialAd interstitialAd2=facebookInterstitial;
            if (interstitialAd2==null){
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");throw null;
            }
            interstitialAd2.destroy();
        }
        // Runs last, after every ad object held here has been released.
        super.onDestroy();
    }
}
