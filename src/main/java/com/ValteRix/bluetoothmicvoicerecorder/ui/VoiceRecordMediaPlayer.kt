/*
 * Plays recorded audio files from the shared Recorded.arrayList of paths, starting at the index
 * passed in the "pos" extra, and shows ads unless a stored "status" flag is true. onCreate sets up
 * the ads, builds and starts a MediaPlayer for the chosen path, and then starts a thread that
 * copies the playback position onto the SeekBar every half second. The pause, next and previous
 * buttons all work on the shared myMediaPlayer and position fields, and next and previous replace
 * the player with a new one. Back and the home button both go through displayInterstitial when ads
 * are on, and that path is what ends the screen.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.airbnb.lottie.LottieAnimationView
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

import java.io.File
import java.util.ArrayList

class VoiceRecordMediaPlayer : AppCompatActivity() {

    var songSeekbar: SeekBar? = null
    var songLabel: TextView? = null
    var btnPause: AppCompatButton? = null
    var btnNext: AppCompatButton? = null
    var btnPrevious: AppCompatButton? = null
    /**
     * Polling thread built in onCreate and started only after the first player is playing.
     */
    var updateSeekBar: Thread? = null
    var myMediaPlayer: MediaPlayer? = null
    /**
     * File paths, one per recording, shared with the list screen, in the order position indexes
     * them.
     */
    var mySongs: ArrayList<String>? = null
    /**
     * Index into mySongs that wraps around at both ends when next or previous is pressed.
     */
    var position = 0
    var sname: String? = null
    var lotti_speaker: LottieAnimationView? = null
    /**
     * True when the stored "status" flag is set, which turns off every ad load, show and lifecycle
     * call in this class.
     */
    var adsstatus = false

    /**
     * Holds a preloaded interstitial, or null when none has loaded or the last one was already
     * shown.
     */
    var mInterstitialAd: InterstitialAd? = null

    /**
     * With an ad ready, it shows the ad and finishes only once the ad is dismissed or fails to
     * show. With no ad ready, it starts a new load and finishes at once without waiting for it.
     */
    fun displayInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this@VoiceRecordMediaPlayer)
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                // Called when fullscreen content is dismissed.
                override fun onAdDismissedFullScreenContent() {
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(this@VoiceRecordMediaPlayer, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            mInterstitialAd = interstitialAd
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            mInterstitialAd = null
                        }
                    })
                    finish()
                }

                // Called when fullscreen content failed to show.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    // An ad that cannot be shown is dropped, and the screen goes on as after a dismissal.
                    mInterstitialAd = null
                    onAdDismissedFullScreenContent()
                }

                // Called when fullscreen content is shown.
                override fun onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad is on screen so that a later call does not try to
                    // show the same ad again.
                    mInterstitialAd = null
                }
            }
        } else {
            // No ad is ready here, so closing the screen does not wait on the load that starts
            // here.
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@VoiceRecordMediaPlayer, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
            finish()
        }
    }

    var mAdView: AdView? = null
    private var adContainerView: FrameLayout? = null
    override fun onDestroy() {
        // The banner exists only when ads are on, so its destroy, pause and resume calls are
        // guarded the same way.
        if (adsstatus == false) {
            if (mAdView != null) {
                mAdView!!.destroy()
            }
        }
        // Playback ends with the screen, including a player that next or previous made.
        myMediaPlayer?.release()
        super.onDestroy()
    }

    override fun onPause() {

        if (adsstatus == false) {
            if (mAdView != null) {
                mAdView!!.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (adsstatus == false) {
            if (mAdView != null) {
                mAdView!!.resume()
            }
        }
    }

    /**
     * Converts the container's pixel width into dp for an adaptive banner. If the container has
     * not been measured yet (width 0), the screen width is used instead. For example, 1080 px at
     * density 2.75 gives 392 dp after truncation.
     */
    private val adSize: AdSize
        private get() {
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

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenmediaplayer)

        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        SubscribePerf.init(this)
        // Must run after SubscribePerf.init. The value read here decides every ad branch below.
        adsstatus = SubscribePerf.readbool("status", false)!!

        if (adsstatus == false) {
            MobileAds.initialize(this@VoiceRecordMediaPlayer) { initializationStatus: InitializationStatus? -> }
            adContainerView = findViewById(R.id.ad_view_container)

            // Because the BannerAd AdSize depends on the AdView width, the AdView
            // loadAd method is called after the AdView has been laid out.
            adContainerView!!.post {

                // Step 1: Create a new AdView and set the ad unit ID.
                mAdView = AdView(this)
                mAdView!!.adUnitId = getString(R.string.banner)

                // Step 2: Attach the AdView to the FrameLayout container.
                adContainerView!!.removeAllViews()
                adContainerView!!.addView(mAdView)
                val adSize = adSize
                mAdView!!.setAdSize(adSize)
                // Step 3: Create a generic ad request, and load it into the AdView.
                val adRequest = AdRequest.Builder().build()
                mAdView!!.loadAd(adRequest)
            }
        }

        // Preloads the interstitial so that a back press can usually show it at once.
        if (adsstatus == false) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@VoiceRecordMediaPlayer, resources.getString(R.string.intrestial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                }
            })
        }

        lotti_speaker = findViewById(R.id.lotti_speaker)
        lotti_speaker!!.playAnimation()
        lotti_speaker!!.loop(true)
        lotti_speaker!!.speed = 2.0f

        btnNext = findViewById<View>(R.id.next) as AppCompatButton
        btnPrevious = findViewById<View>(R.id.previous) as AppCompatButton
        btnPause = findViewById<View>(R.id.pause) as AppCompatButton
        songLabel = findViewById<View>(R.id.songlabel) as TextView
        songSeekbar = findViewById<View>(R.id.seekBar) as SeekBar

        // Any failure in this block, such as a null list, is only logged, and setup goes on with
        // whatever position holds.
        try {
            mySongs = Recorded.arrayList
            val i = intent
            val sname = mySongs!![position]
            this.sname = File(sname).name.toString()

            // The label shows the name passed by the caller and not the file name, while next and
            // previous later show the file name.
            var songName = i.getStringExtra("songname")

            songLabel!!.text = songName + ""
            songLabel!!.isSelected = true

            position = i.getIntExtra("pos", 0)
        } catch (e: Exception) {
            Log.e("mplayer 2", e.toString())
        }

        //Handling Exception
        updateSeekBar = object : Thread() {
            override fun run() {
                try {
                    // Read once, so a later track picked with next or previous keeps the first
                    // track's length as the loop bound.
                    val totalDuration = myMediaPlayer!!.duration
                    var currentPosition = 0
                    while (currentPosition < totalDuration) {
                        try {
                            // Polling interval: the bar moves in steps of about 500 ms.
                            sleep(500)
                            if (myMediaPlayer != null) {
                                if (myMediaPlayer!!.isPlaying) currentPosition = myMediaPlayer!!.currentPosition
                                else currentPosition = 0
                            } else {
                                currentPosition = 0
                            }

                            if (songSeekbar != null) {
                                songSeekbar!!.progress = currentPosition
                            }

                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {

                }

            }
        }

        //Catching Exception
        try {
            if (myMediaPlayer != null) {
                myMediaPlayer!!.stop()
                myMediaPlayer!!.release()
            }
        } catch (e: Exception) {
            Log.e("mplayer", e.toString())
        }


        // A new player for the path at position is prepared synchronously and started before the
        // thread. That order matters because the thread's first read of duration needs a player to
        // exist.
        try {
            val sname = mySongs!![position]
            val f = File(sname)

            myMediaPlayer = MediaPlayer()
            myMediaPlayer!!.setDataSource(f.absolutePath.toString())

            if (myMediaPlayer != null) {
                myMediaPlayer!!.prepare()
            }
            myMediaPlayer!!.start()

            // The SeekBar range is in milliseconds, so progress values match currentPosition and
            // seekTo directly.
            songSeekbar!!.max = myMediaPlayer!!.duration
            updateSeekBar!!.start()
            //Changing the colour of SeekBar
            songSeekbar!!.progressDrawable.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.MULTIPLY)
            songSeekbar!!.thumb.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            Log.e("mplayer 1", e.toString())
        }

        songSeekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Seeking happens only when the thumb is released, so dragging does not issue a seek
            // for every step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //Handling Exception using try catch
                try {
                    myMediaPlayer!!.seekTo(seekBar.progress)
                } catch (e: Exception) {

                }

            }
        })

        // Toggles between play and pause, and the icon shows what the next press will do. The max
        // is refreshed here because next and previous make a new player without updating it.
        btnPause!!.setOnClickListener {
            try {
                songSeekbar!!.max = myMediaPlayer!!.duration
                if (myMediaPlayer!!.isPlaying) {
                    btnPause!!.setBackgroundResource(R.drawable.icon_play)
                    myMediaPlayer!!.pause()
                } else {
                    btnPause!!.setBackgroundResource(R.drawable.icon_pause)
                    myMediaPlayer!!.start()
                }
            } catch (ignored: Exception) {

            }
        }

        // Releases the current player before making its replacement, so only one player is held at
        // a time.
        btnNext!!.setOnClickListener {
            try {
                myMediaPlayer!!.stop()
                myMediaPlayer!!.release()

                // Wraps forward, so with 3 paths, position 2 becomes 0. An empty list throws a
                // division-by-zero error here, which the catch swallows.
                position = (position + 1) % mySongs!!.size

                val u = Uri.parse(mySongs!![position])

                // MediaPlayer.create returns an already prepared player, or null if the path
                // cannot be opened. With null, the start call below throws and the press does
                // nothing more.
                myMediaPlayer = MediaPlayer.create(applicationContext, u)

                sname = mySongs!![position]
                sname = File(sname!!).name.toString()

                songLabel!!.text = sname
                myMediaPlayer!!.start()
            } catch (ignored: Exception) {

            }
        }

        btnPrevious!!.setOnClickListener {
            try {
                myMediaPlayer!!.stop()
                myMediaPlayer!!.release()

                // Wraps backward, so with 3 paths, position 0 becomes 2.
                position = if (position - 1 < 0) mySongs!!.size - 1 else position - 1
                val u = Uri.parse(mySongs!![position])
                myMediaPlayer = MediaPlayer.create(applicationContext, u)

                sname = mySongs!![position]
                sname = File(sname!!).name.toString()

                songLabel!!.text = sname
                myMediaPlayer!!.start()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The toolbar home button takes the same route as back, so the interstitial is shown there
     * too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (adsstatus) {
                    finish()
                } else {
                    displayInterstitial()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Without ads the screen closes at once. Otherwise displayInterstitial decides when finish
     * runs.
     */
    override fun onBackPressed() {
        if (adsstatus) {
            finish()
        } else {
            displayInterstitial()
        }
    }
}
