/*
 * Shows a help screen and, unless the "status" flag stored through SubscribePerf is true, puts an
 * adaptive banner at the bottom and preloads a full-screen interstitial. onCreate reads the flag
 * once into adsstatus, and every later ad step checks it first: the banner's pause, resume and
 * destroy calls, and what leaving the screen does. The back arrow and the system back press both
 * go through displayInterstitial. If an interstitial is already loaded, it is shown and the screen
 * closes once the ad is dismissed; otherwise a new load is started and the screen closes at once.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class How : AppCompatActivity() {
    var mAdView : AdView?=null
    var back: ImageView?=null
    var adContainerView: FrameLayout?=null
    /**
     * True means no ads at all; it is false until onCreate reads the stored flag, and it is never
     * changed after that.
     */
    var adsstatus=false
    /**
     * Holds a loaded interstitial until it is shown. It is set to null once shown or when a load
     * fails, so displayInterstitial's null check picks between showing the ad and closing the
     * screen.
     */
    var mInterstitialAd: InterstitialAd?=null
    var status: String? = null

    /**
     * The banner is created in a posted block, so mAdView can still be null here; the safe call
     * covers that.
     */
    override fun onDestroy() {
        if(!adsstatus){
            mAdView?.destroy()
        }
        super.onDestroy()

    }

    override fun onPause() {
        if(!adsstatus){
            mAdView?.pause()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if(!adsstatus){
            mAdView?.resume()
        }

    }

    /**
     * Converts the container width from pixels to dp. If the container has not been laid out yet
     * (width 0), the full screen width is used instead; for example, 1080 px at density 2.75 gives
     * 392 dp. It dereferences adContainerView, so it is only valid after onCreate has set that
     * field.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    fun displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)

            // The callback is attached right after show(); the ad calls it later, so it still
            // receives the showed and dismissed events.
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    // Starts loading a fresh interstitial before finish(); the callback stores the
                    // result in mInterstitialAd.
                    InterstitialAd.load(this@How, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded( interstitialAd: InterstitialAd) {
                            mInterstitialAd=interstitialAd
                        }
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            mInterstitialAd = null
                        }
                    })
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent( adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    // An ad that cannot be shown is dropped, and the screen goes on as after a dismissal.
                    mInterstitialAd = null
                    onAdDismissedFullScreenContent()
                }

                override fun onAdShowedFullScreenContent() {
                    // The ad is cleared as soon as it appears, so a second back press takes the
                    // else branch instead of showing the same ad again.
                    mInterstitialAd = null
                }
            }
        }else{
            // No ad is ready: a load is started and the screen closes without waiting for it.
            val adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded( interstitialAd: InterstitialAd) {
                   mInterstitialAd=interstitialAd
                }
            })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.how)

        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        back=findViewById(R.id.back)
        back!!.setOnClickListener {
            if(adsstatus){
                finish()
            }else {
                displayInterstitial()
            }
        }
        SubscribePerf.init(this)
        adsstatus= SubscribePerf.readbool("status",false)!!
        //ads
        if(!adsstatus){
            // The completion listener is empty, so ads are requested without waiting for
            // initialization to finish.
            MobileAds.initialize(this) { initializationStatus: InitializationStatus? -> }
            adContainerView = findViewById(R.id.ad_view_container)
            // Posting defers banner creation until the container has been laid out, so adSize can
            // read its real width.
            adContainerView!!.post {
                mAdView = AdView(this)
                mAdView!!.adUnitId = getString(R.string.banner)
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)
                val adSize: AdSize = adSize
                mAdView!!.adSize = adSize
                val adRequest: AdRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)
            }
        }
        if(!adsstatus){
            val adRequest: AdRequest = AdRequest.Builder().build()
            // Preloads the interstitial so it is ready for the first back press.
            InterstitialAd.load(this, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded( interstitialAd: InterstitialAd) {
                    mInterstitialAd=interstitialAd
                }
            })
        }

    }
    /**
     * Matches the back-arrow listener: the screen closes directly when ads are off, and otherwise
     * goes through displayInterstitial.
     */
    override fun onBackPressed() {
        if(adsstatus){
            finish()
        }else {
            displayInterstitial()
        }
    }
}
