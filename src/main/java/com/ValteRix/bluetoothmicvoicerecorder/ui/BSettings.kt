/*
 * Runs the settings screen, where a radio group picks the recording format kept through
 * SettingPerf under "selectedFormat", a text view shows the recordings folder, and three rows open
 * help, a feedback email chooser and the store page. The SubscribePerf "status" flag is read once
 * in onCreate into adsstatus. While that flag is false, the screen builds an adaptive banner,
 * preloads an interstitial and forwards lifecycle calls to the banner. Leaving by the back arrow
 * or back key then goes through displayInterstitial, while a true flag makes both exits simply
 * finish.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.peref.SettingPerf
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.File

class BSettings : AppCompatActivity() {
    /**
     * Holds the preloaded interstitial, or null while none has loaded and after one has been shown
     * or has failed to show; displayInterstitial branches on it.
     */
    var mInterstitialAd : InterstitialAd? = null

    var help: LinearLayout? = null
    var contact: LinearLayout? = null
    var rate: LinearLayout?= null
    var back: ImageView?= null
    var txt_storage_status2: TextView? = null


    var mAdView: AdView? = null
    var adContainerView: FrameLayout? = null

    /**
     * True when the stored "status" flag is set; every ad step in this class runs only while it is
     * false.
     */
    var adsstatus: Boolean = false

   lateinit var radioGroup: RadioGroup

    var status: String? = null




    override fun onDestroy() {
        if (!adsstatus) {
            // The banner is created inside a posted block, so mAdView can still be null here, and
            // the ?. call then does nothing.
            mAdView?.destroy()

        }
        super.onDestroy()
    }

    override fun onPause() {

        if (!adsstatus) {
            mAdView?.pause()

        }
        super.onPause()
    }


    override fun onResume() {
        super.onResume()

        if (!adsstatus) {
            mAdView?.resume()

        }

    }


     /**
      * If an ad is loaded, this shows it and closes the screen after dismissal; if none is loaded,
      * it starts a new load and finishes at once, so that exit shows no ad.
      */
     fun displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
            // In this branch the activity is finished only from inside this callback, not directly
            // after show().
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    // An ad that cannot be shown is dropped, and the screen goes on as after a dismissal.
                    mInterstitialAd = null
                    onAdDismissedFullScreenContent()
                }
                override fun onAdShowedFullScreenContent() {
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null;
                }



                // Starts loading a replacement ad for the same unit id, then closes the screen.
                override fun onAdDismissedFullScreenContent() {
                    val adRequest = AdRequest.Builder().build()

                    InterstitialAd.load(this@BSettings,resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            this@BSettings.mInterstitialAd = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            mInterstitialAd = null
                        }
                    })

                    finish()
                }

            }

        } else {

            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@BSettings.mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }
            })
            finish()


        }

    }


    /**
     * Gives the adaptive banner width in dp by dividing pixels by the display density; for
     * example, 1080 px at density 2.75 gives 392 after truncation.
     */
    private val adSize: AdSize?
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()
            // A container that has not been laid out yet reports width 0, so the full screen width
            // is used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings)




       window.setNavigationBarColor(resources.getColor(R.color.colorPrimary))

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        // Both stores must be initialized before any read or write here, because their lateinit
        // fields throw if accessed first.
        SubscribePerf.init(this)
        SettingPerf.init(this)
        // A missing key returns the default false, so a fresh install shows ads.
        adsstatus = SubscribePerf.readbool("status", false)!!



        if (!adsstatus) {
            MobileAds.initialize(this) {}
            adContainerView = findViewById(R.id.ad_view_container)
            // Posting delays the banner setup until after layout, so adSize can read the
            // container's real width.
            adContainerView!!.post {
                mAdView = AdView(this)
                mAdView!!.adUnitId = getString(R.string.banner)
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)
                val adSize = adSize
                mAdView!!.setAdSize(adSize!!)
                val adRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)
            }
        }


        // Preloads an interstitial so that displayInterstitial has one ready when the user leaves.
        if (!adsstatus) {

            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@BSettings,resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@BSettings.mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                }
            })
        }

        radioGroup = findViewById(R.id.radioGroup)

        // Restoring before the listener is attached keeps the programmatic check from writing the
        // value back.
        restoreSelectedOption();

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedRadioButton: RadioButton = findViewById(checkedId)
            // The button's visible label is what gets saved, so it must match one of the strings
            // restoreSelectedOption checks for the choice to come back.
            val selectedOption = selectedRadioButton.text.toString()

            saveSelectedOption(selectedOption)
        }

        // Builds the path of the recorder subfolder under the app-specific external files
        // directory; it is only displayed here, not created.
        var file = File(getExternalFilesDir(null)?.absolutePath + "/Bluetooth Mic Recorder")

        txt_storage_status2 = findViewById(R.id.txt_storage_status2)
        txt_storage_status2!!.setText("" + file)




        back = findViewById(R.id.back)
        back!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (adsstatus){
                    finish()
                }else{
                    displayInterstitial()

                }

            }

        })




        help= findViewById(R.id.help)
        contact= findViewById(R.id.contact)
        rate= findViewById(R.id.rate)

        help!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                val intent = Intent(this@BSettings, How::class.java)
                startActivity(intent)
            }

        })

        contact!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/email"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example")) // recipients
                    putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    putExtra(Intent.EXTRA_TEXT, "Dear ...,")
                }

                startActivity(Intent.createChooser(intent, "Send Feedback:"))
            }
        })




        rate!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // The market: link opens the store app; when nothing handles it,
                // ActivityNotFoundException falls through to the web page of the same listing.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ValteRix.bluetoothmicvoicerecorder")
                        )
                    );
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ValteRix.bluetoothmicvoicerecorder")
                        )
                    );
                }
            }

        })



    }

    private fun saveSelectedOption(option: String) {
        SettingPerf.writebool("selectedFormat", option)
    }

    /**
     * Maps the stored label to a radio button id; "mp3" applies when nothing is stored, and any
     * other value leaves the group as the layout set it.
     */
    private fun restoreSelectedOption() {
        val savedOption = SettingPerf.readbool("selectedFormat", "mp3")
        when (savedOption) {
            "mp3" -> radioGroup.check(R.id.mp3)
            "wav" -> radioGroup.check(R.id.wav)
            "amr" -> radioGroup.check(R.id.amr)
            "3gp" -> radioGroup.check(R.id.gp)
        }
    }

    /**
     * Follows the same exit rule as the back arrow: it finishes directly when ads are off and
     * otherwise goes through displayInterstitial.
     */
    override fun onBackPressed() {
        if (adsstatus){
            finish()
        }else{
            displayInterstitial()

        }

    }


}
