/*
 * Main screen of a Bluetooth-microphone voice recorder: it records to a file, lists Bluetooth
 * devices, plays back the last recording in a dialog and runs ads around those actions. Recording
 * starts at the record button. switchMic may start or stop Bluetooth SCO, and the SCO broadcast
 * comes back through scoReceiver into onScoStateChanged, which calls startRecording; when no SCO
 * change is needed, startRecording runs at once. Deferred work goes through the shared field
 * action and showAdOrRun: either an interstitial's close callback or showAdOrRun itself reads
 * action and stops the recorder, opens the player or opens the recordings list. The recorder,
 * filePath, recordedFile and audioManager are shared by those paths, and every lateinit field is
 * assigned in onCreate before any callback can use it.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.recorder.app.adapter.RecyclerViewAdapter
import com.recorder.app.receiver.BluetoothScoReceiver
import com.recorder.app.bluetooth.BluetoothHelper
import com.recorder.app.bluetooth.BluetoothListener

import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.adapter.ConnectedDevices
import com.ValteRix.bluetoothmicvoicerecorder.controller.RecyclerViewProgress
import com.ValteRix.bluetoothmicvoicerecorder.models.DeviceModel
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements BluetoothListener so that BluetoothHelper can report scan start and finish, device
 * clicks and pairing results back here; those callbacks update the scan list, the fab icon and the
 * pairing progress dialog.
 */
@Suppress("SpellCheckingInspection", "NAME_SHADOWING")
class VoiceRecordMain : AppCompatActivity(), BluetoothListener {

    private val tag = "VoiceRecordMain"

    /**
     * Tracks playback in the player dialog. The prepared and completion callbacks set it, and the
     * play/pause button reads it to choose between pause and start.
     */
    internal var isPlaying = false
    /**
     * switchMic sets one of these two flags just before asking for an SCO change.
     * onScoStateChanged clears the matching flag on the first broadcast that reports the awaited
     * state, so one request leads to at most one recording start.
     */
    private var isScoStarting = false
    private var isScoStopping = false
    /**
     * Both values are in milliseconds and come from videoView in updateVideoProgress; position
     * also takes the seek bar value when the user releases the thumb.
     */
    private var duration = 0
    private var position = 0
    /**
     * Stays null until a stop path finishes stop, reset and release without an exception. The
     * playback code reads it with !!.
     */
    var recordedFile: File? = null


    /**
     * Overwritten for each connected device in the profile-proxy loop, so after the loop these
     * hold the last device reported.
     */
    var deviceName: String? = null
    var deviceAddress: String? = null


    lateinit var drawerLayout: DrawerLayout
    private lateinit var menuButton: ImageView
    private lateinit var moreButton: ImageView
    lateinit var playPauseButton: ImageView
    private lateinit var navigationView: NavigationView
    private lateinit var btnClose: ImageView



    /**
     * Set in startRecording before prepare. The stop paths read it after a successful stop to
     * build recordedFile.
     */
    private lateinit var filePath: String
    private lateinit var audioManager: AudioManager
    /**
     * A new MediaRecorder is built for every recording, because the stop paths release it and a
     * released recorder can't be prepared again.
     */
    lateinit var recorder: MediaRecorder

    /**
     * Holds the adaptive AdMob banner, which is added in a runnable posted from onCreate.
     */
    @Suppress("SpellCheckingInspection")
    private lateinit var adContainerView: FrameLayout

    /**
     * Stays unused until the AdMob banner fails to load; then it is made visible and given the
     * Facebook banner.
     */
    @Suppress("SpellCheckingInspection")
    private lateinit var bannerContainer: LinearLayout


    lateinit var adMobView: com.google.android.gms.ads.AdView
    lateinit var adMobInterstitial: com.google.android.gms.ads.InterstitialAd
    /**
     * Receives the A2DP profile proxy requested near the end of onCreate. It lists each device
     * connected at that moment and then closes the proxy, so the list is a snapshot and won't
     * follow later connects or disconnects.
     */
    private val serviceListener = object : BluetoothProfile.ServiceListener {

        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
            try {
                for (device in proxy.connectedDevices)  {


                    deviceName = device.name
                    deviceAddress = device.address

                    val curThreadName: String = Thread.currentThread().name
                    // When the device reports no name, its address is used as the label.
                    deviceItems.add(DeviceModel(deviceName ?: device.address, device.address, device))

                }
                // A size can't be negative, so this branch is the empty case: the placeholder text
                // is shown instead of the list.
                if (deviceItems.size <= 0) {

                    emptyListView.visibility = View.VISIBLE
                    recyclerViewC.visibility = View.GONE

                } else {
                    emptyListView.visibility = View.GONE
                    recyclerViewC.visibility = View.VISIBLE
                    // A new ConnectedDevices adapter is built over deviceItems each time the proxy
                    // connects.
                    val adapter = ConnectedDevices(this@VoiceRecordMain, deviceItems)
                    recyclerViewC.adapter = adapter

                }

                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy)


            } catch (e: Exception) {

                emptyListView.visibility = View.VISIBLE
                recyclerViewC.visibility = View.GONE


            }
        }

        // Nothing to do here, since the proxy is closed as soon as the device list has been read.
        override fun onServiceDisconnected(profile: Int) = Unit

    }

    /**
     * Opens this app's page in system settings. If no activity handles that action, it retries on
     * the same intent with the general application-settings action; the intent still carries the
     * package URI. A failure of the second start isn't caught here.
     */
    fun openAppSettings() {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            intent.action = Settings.ACTION_APPLICATION_SETTINGS
            startActivity(intent)
        }

    }


    // Pending action run once an interstitial is done: "a1" stops the recording,
    // "a2" plays the last recording, "a3" opens the recordings list.
    internal var action: String? = null
    /**
     * Called through scoReceiver with the current SCO state. Both branches start a recording:
     * after SCO comes on, the recording runs while Bluetooth audio is active, and after SCO goes
     * off, it runs without it. A broadcast that matches neither a pending flag nor the awaited
     * state changes nothing.
     */
    private fun onScoStateChanged(isOn: Boolean ) {

        try {

            if (isScoStarting && isOn) {
                isScoStarting = false
                startRecording()
            }
            if (isScoStopping && !isOn) {
                isScoStopping = false
                startRecording()
            }
        } catch (e: Exception) {
        }




    }
    lateinit var recyclerViewC : RecyclerView
    /**
     * Created on its first access, which is the registerReceiver call in onCreate, and given
     * onScoStateChanged as its callback. onDestroy unregisters the same instance.
     */
    val scoReceiver by lazy { BluetoothScoReceiver(::onScoStateChanged) }
    var deviceItems: MutableList<DeviceModel> = mutableListOf()


     lateinit var emptyListView: TextView
     lateinit var line1: View
     lateinit var line2: View
    /**
     * The two headers act as tabs. Clicking connected shows connectedLayout and hides
     * connectLayout; clicking newConnected does the reverse and swaps the colors of both headers
     * and both lines.
     */
    lateinit var connected: TextView
    lateinit var newConnected: TextView
    lateinit var connectedLayout: RelativeLayout
    lateinit var connectLayout: RelativeLayout



    /**
     * Chooses how to start from the switch and the current SCO state. With the switch on and SCO
     * off, it starts SCO and waits for the broadcast. With the switch off and SCO on, it stops SCO
     * and waits. When SCO already matches the switch, it records at once. The label is then set to
     * name the other source.
     */
    private fun switchMic() {
        try {
            // The safe cast with ?: returns from switchMic right after the toast when the service
            // isn't an AudioManager; showToast returns Unit, which fits switchMic's return type.
            val am = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return showToast("Can't record ,Try Again")
            if (switchSco.isChecked && !am.isBluetoothScoOn) {
                isScoStarting = true
                am.startBluetoothSco()
                switchSco.text = "Recording Switch to Mobile MIC"
            } else if (!switchSco.isChecked && am.isBluetoothScoOn) {
                isScoStopping = true
                am.stopBluetoothSco()
                switchSco.text = "Recording Switch to Bluetooth MIC"
            } else {
                startRecording()
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Hides the list's progress bar and calls its onDataChanged; the fab icon is reset here only
     * when the scan failed.
     */
    override fun onScanFinished(success: Boolean) {

        with(recyclerView) {

            progressView?.visibility = View.GONE
            onDataChanged()
        }
        if (!success) fab.setImageResource(R.drawable.ic_baseline_bluetooth_24)
    }

    /**
     * The item is cast to BluetoothDevice, so any other item type throws ClassCastException. An
     * already bonded device only gets a toast. Otherwise discovery is cancelled if it is running,
     * and createBond is attempted.
     */
    override fun onDeviceClicked(item: Any) {

        val device = item as BluetoothDevice
        Log.d(tag, "Item clicked : ${BluetoothHelper.describe(device)}")
        val alreadyPaired = bluetooth.bluetoothAdapter.bondedDevices.contains(device)
        val toast = if (alreadyPaired) {
            Log.d(tag, "Device already paired!")
            Toast.makeText(this, R.string.device_already_paired, Toast.LENGTH_SHORT)
        } else {
            Log.d(tag, "Device not paired. Pairing.")
            if (bluetooth.bluetoothAdapter.isDiscovering) {
                Log.d("BluetoothManager", "Bluetooth cancelling discovery.")
                bluetooth.bluetoothAdapter.cancelDiscovery()
            }
            Log.d("BluetoothManager", "Bluetooth bonding with device: ${BluetoothHelper.describe(device)}")
            val paired = device.createBond()
            Log.d("BluetoothManager", "Bounding outcome : $paired")
            // A successful createBond only starts bonding. The device is stored in the helper and
            // a progress dialog stays up until onPairingResult dismisses it; the return skips the
            // toast below.
            if (paired) {
                bluetooth.bondingDevice = device
            }
            val deviceName = device.name ?: device.address
            if (paired) {
                Log.d(tag, "Showing pairing dialog")
                bondingProgressDialog = ProgressDialog.show(this, "", "Pairing with device $deviceName...", true, false)
                return
            } else {
                Log.d(tag, "Error while pairing with device $deviceName!")
                // This Toast is the value of the else branch, so it becomes toast and is shown by
                // toast.show() below.
                Toast.makeText(this, "Error while pairing with device $deviceName!", Toast.LENGTH_SHORT)

            }
        }

        toast.show()
    }

    /**
     * Hides the list's empty view and shows its progress bar while the helper scans.
     */
    override fun onScanStarted() {
        with(recyclerView) {

            emptyView?.visibility = View.GONE
            progressView?.visibility = View.VISIBLE
        }

        fab.setImageResource(R.drawable.ic_baseline_bluetooth_24)

    }
    /**
     * The exit dialog, built once in onCreate and shown by onBackPressed.
     */
    internal lateinit var shareDialog: Dialog
    private lateinit var facebookAdView: AdView

    private lateinit var facebookInterstitial: InterstitialAd

    /**
     * Each new player dialog rebinds this field and the player views below, and
     * updateVideoProgress and the dialog's listeners read the latest binding.
     */
    lateinit var videoView: VideoView

    private lateinit var mp3SeekBar: SeekBar


    private lateinit var currentTime: TextView
    private lateinit var totalTime: TextView

    lateinit var anim: LottieAnimationView
    private lateinit var toolbar: RelativeLayout
    private lateinit var videoViewWrapper: FrameLayout
    lateinit var bluetooth: BluetoothHelper
    private lateinit var fab: FloatingActionButton
    /**
     * Assigned only when createBond succeeds in onDeviceClicked; onPairingResult dismisses it.
     */
    private lateinit var bondingProgressDialog: ProgressDialog
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private lateinit var recyclerView: RecyclerViewProgress
    private lateinit var switchSco: SwitchCompat


    /**
     * Called by the helper when bonding ends. It dismisses the pairing progress dialog and reports
     * the outcome in a Snackbar anchored on the main content view.
     */
    override fun onPairingResult(failed: Boolean, item: Any) {

        val device = item as BluetoothDevice
        val rootView: View = this.findViewById(R.id.maincontent)
        val deviceName = device.name ?: device.address
        val msg = if (failed) "Failed pairing with device $deviceName!"
        else "Succesfully paired with device $deviceName!"
        bondingProgressDialog.dismiss()
        Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT).show()
    }


    /**
     * Every lateinit view, ad and helper that the callbacks use is assigned here. The A2DP proxy
     * request comes after recyclerViewC and emptyListView are bound, and the scan button after the
     * helper exists, because their callbacks write into those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        // Starts the Mobile Ads SDK with an empty completion callback; the banner and interstitial
        // requests below don't wait for it.
        MobileAds.initialize(this) { }
        bannerContainer = findViewById(R.id.banner_container)

        adContainerView = findViewById(R.id.ad_view_container)

        // Built up front but only added to a view and loaded after the AdMob banner fails.
        facebookAdView = AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50)

        // Runs after the container has been laid out, so its measured width can size the adaptive
        // banner.
        adContainerView.post {
            adMobView = com.google.android.gms.ads.AdView(this)
            adMobView.setAdUnitId(getString(R.string.banner))
            adContainerView.removeAllViews()
            adContainerView.addView(adMobView)
            // Adaptive banner width in dp, falling back to the screen width before layout
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // The width is passed in dp. For example, a 1080 px container at density 2.75 gives
            // 1080 / 2.75 = 392.7, which becomes 392 dp.
            val adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, (adWidthPixels / density).toInt())
            adMobView.setAdSize(adSize)
            val adRequest = AdRequest.Builder().build()
            adMobView.loadAd(adRequest)

            adMobView.setAdListener(object : AdListener() {
                // On failure the AdMob view is hidden and the Facebook banner takes its place in
                // bannerContainer.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    bannerContainer.visibility = View.VISIBLE
                    adMobView.visibility = View.GONE
                    bannerContainer.addView(facebookAdView)
                    facebookAdView.loadAd()
                }

                override fun onAdLoaded() {
                }

                override fun onAdClosed() {
                }
            })
        }
        // An interstitial is loaded ahead of need. showAdOrRun shows it, and its onAdClosed below
        // runs the pending action.
        adMobInterstitial = com.google.android.gms.ads.InterstitialAd(this)

        adMobInterstitial.setAdUnitId(getString(R.string.intrestial))

        val adRequest = AdRequest.Builder().build()
        adMobInterstitial.loadAd(adRequest)

        adMobInterstitial.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                if (adMobInterstitial.isLoading()) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.loadAd(AdRequest.Builder().build())

                    }
                }



        // The pending action runs once the ad closes. The same dispatch appears in the Facebook
        // dismiss callback and in showAdOrRun, so a change to one branch has to be copied to all
        // three.
        if (action == "a1") {
            // SCO is released before the recorder is stopped, so later audio is no longer routed
            // over Bluetooth.
            audioManager.stopBluetoothSco()
            try {
                // MediaRecorder must be stopped before reset and reset before release. An
                // exception at any step skips the rest and leaves recordedFile unchanged.
                recorder.stop()
                recorder.reset()
                recorder.release()
                recordedFile = File(filePath)

            } catch (e: Exception) {
            }

            showToast("End of Recording")
        } else if (action == "a2") {



            val dialog = Dialog(this@VoiceRecordMain)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.voiceplayerdialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)



            // These lateinit fields now point into this dialog, replacing the views of any earlier
            // player dialog.
            videoView = dialog.findViewById(R.id.videoView)

            currentTime = dialog.findViewById(R.id.current)
            totalTime = dialog.findViewById(R.id.total)
            btnClose = dialog.findViewById(R.id.btnClose)
            anim = dialog.findViewById(R.id.anim)

            playPauseButton = dialog.findViewById(R.id.play_pauseButton)
            toolbar = dialog.findViewById(R.id.toolbar)
            videoViewWrapper = dialog.findViewById(R.id.videoViewWrapper)
            mp3SeekBar = dialog.findViewById(R.id.mp3seekBar)

            videoView.setVideoURI(Uri.parse(recordedFile!!.absolutePath))
            val fileName: String = File(recordedFile!!.absolutePath).name
            // Playback begins by itself once the player is prepared: the animation loops and the
            // progress updates start, with no button press needed.
            videoView.setOnPreparedListener { mp ->
                mp.setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener { mp, width, height -> })
                videoView.start()
                isPlaying = true

                anim.playAnimation()

                anim.loop(true)
                updateVideoProgress()
            }




            // On completion the animation stops looping and the button shows the play icon again,
            // so the next press restarts from the end position.
            videoView.setOnCompletionListener {
                anim.loop(false)
                isPlaying = false

                playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_play__1_))
            }




            // Toggles on isPlaying rather than on the player's state, pausing or starting the
            // player and swapping the icon and animation loop to match.
            playPauseButton.setOnClickListener {
                if (isPlaying) {
                    anim.loop(false)
                    videoView.pause()
                    isPlaying = false

                    playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_play__1_))
                } else {
                    anim.loop(true)
                    videoView.start()
                    isPlaying = true

                    playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_pause_button))
                }
            }


            // Pauses before dismissing. Once the dialog is gone the view detaches, and the
            // progress runnable stops reposting itself.
            btnClose.setOnClickListener{
                if (videoView.isPlaying) {
                    videoView.pause()

                }
                dialog.dismiss()

            }


            dialog.show()
        } else if (action == "a3") {
            // Opens the recordings screen.
            startActivity(Intent(this@VoiceRecordMain, VoiceRecorded::class.java))

        }

            }
        })
        // A second interstitial provider, tried by showAdOrRun when the AdMob one isn't loaded.
        facebookInterstitial = InterstitialAd(this, getString(R.string.facebook_intrestial))
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}
            // Starts loading the next ad first, then runs the same pending-action dispatch as the
            // AdMob close callback.
            override fun onInterstitialDismissed(ad: Ad) {
                facebookInterstitial.loadAd()

                Log.e("ads", "ads")


                if (action == "a1") {
                    audioManager.stopBluetoothSco()
                    try {
                        recorder.stop()
                        recorder.reset()
                        recorder.release()
                        recordedFile = File(filePath)

                    } catch (e: Exception) {
                    }

                    showToast("End of Recording")
                } else if (action == "a2") {



                    val dialog = Dialog(this@VoiceRecordMain)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.voiceplayerdialog)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(true)



                    videoView = dialog.findViewById(R.id.videoView)

                    currentTime = dialog.findViewById(R.id.current)
                    totalTime = dialog.findViewById(R.id.total)
                    btnClose = dialog.findViewById(R.id.btnClose)
                    anim = dialog.findViewById(R.id.anim)

                    playPauseButton = dialog.findViewById(R.id.play_pauseButton)
                    toolbar = dialog.findViewById(R.id.toolbar)
                    videoViewWrapper = dialog.findViewById(R.id.videoViewWrapper)
                    mp3SeekBar = dialog.findViewById(R.id.mp3seekBar)

                    videoView.setVideoURI(Uri.parse(recordedFile!!.absolutePath))
                    val fileName: String = File(recordedFile!!.absolutePath).name
                    videoView.setOnPreparedListener { mp ->
                        mp.setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener { mp, width, height -> })
                        videoView.start()
                        isPlaying = true

                        anim.playAnimation()

                        anim.loop(true)
                        updateVideoProgress()
                    }




                    videoView.setOnCompletionListener {
                        anim.loop(false)
                        isPlaying = false

                        playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_play__1_))
                    }




                    playPauseButton.setOnClickListener {
                        if (isPlaying) {
                            anim.loop(false)
                            videoView.pause()
                            isPlaying = false

                            playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_play__1_))
                        } else {
                            anim.loop(true)
                            videoView.start()
                            isPlaying = true

                            playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_pause_button))
                        }
                    }


                    btnClose.setOnClickListener{
                        if (videoView.isPlaying) {
                            videoView.pause()

                        }
                        dialog.dismiss()

                    }


                    dialog.show()
                } else if (action == "a3") {
                    startActivity(Intent(this@VoiceRecordMain, VoiceRecorded::class.java))

                }

            }

            // Errors and the other events are ignored; showAdOrRun asks for a new load whenever
            // neither ad is ready.
            override fun onError(ad: Ad, adError: AdError) {}
            override fun onAdLoaded(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }

        // The dismiss callback that runs the pending action comes from the listener attached in
        // this load configuration.
        facebookInterstitial.loadAd(
            facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build()
        )
        // Used further down to request the A2DP profile proxy.
        val adapter = BluetoothAdapter.getDefaultAdapter()



        drawerLayout = findViewById(R.id.drawer_layout)

        navigationView = findViewById(R.id.nav_view)

        line1 = findViewById(R.id.line1)
        line2 = findViewById(R.id.line2)
        newConnected = findViewById(R.id.newconnected)
        connected = findViewById(R.id.connected)
        connectedLayout = findViewById(R.id.connectedlayout)
        connectLayout = findViewById(R.id.connectlayout)

        // Initial tab state: the connected header is selected, and its pane is visible while the
        // scan pane is hidden.
        connected.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        connected.setTextColor(resources.getColor(R.color.white))

        line1.setBackgroundColor(resources.getColor(R.color.white))

        newConnected.setBackgroundColor(resources.getColor(R.color.colorPrimary))

        newConnected.setTextColor(resources.getColor(R.color.white))

        line2.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        connectedLayout.visibility = View.VISIBLE
        connectLayout.visibility = View.GONE
        // A recording always starts through switchMic, which decides whether an SCO change has to
        // come first.
        findViewById<View>(R.id.btn_record).setOnClickListener {

            switchMic()
        }

        // Plays the last recording, or says there is none (the handler's action 7).
        findViewById<View>(R.id.btn_play).setOnClickListener(VoiceRecordMainActionClickListener(7, this))
        // Registered before any record press, because when SCO has to change, the recording starts
        // only from this broadcast.
        registerReceiver(scoReceiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
        // Set here too, so that a stop chosen before any recording finds it.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        switchSco = findViewById(R.id.switch_sco)

        // Only the label changes here. SCO is started or stopped when the record button is
        // pressed.
        switchSco.setOnCheckedChangeListener { _, isChecked -> switchSco.text = if (isChecked) "Recording Switch to Mobile MIC" else "Recording Switch to Bluetooth MIC" }


        shareDialog = Dialog(this)
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        shareDialog.setCancelable(true)
        shareDialog.setContentView(R.layout.dlg_exit1)
        shareDialog.findViewById<RelativeLayout>(R.id.app1).setOnClickListener(VoiceRecordMainActionClickListener(7, this))
        // Stop entry: queues the stop action behind a possible interstitial.
        shareDialog.findViewById<RelativeLayout>(R.id.app2).setOnClickListener {
            action = "a1"

            showAdOrRun()
        }
        // Queues the recordings-list action behind a possible interstitial.
        shareDialog.findViewById<RelativeLayout>(R.id.app3).setOnClickListener {

            action = "a3"


            showAdOrRun()
        }
        shareDialog.findViewById<RelativeLayout>(R.id.app4).setOnClickListener {

            // Closes this activity and any below it in the same task.
            finishAffinity()
        }
        // Tries the store app's market URI first and falls back to the web page when no app
        // handles it.
        shareDialog.findViewById<LinearLayout>(R.id.rateus).setOnClickListener {

            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }

        }
        shareDialog.findViewById<LinearLayout>(R.id.nothnks).setOnClickListener {
            shareDialog.dismiss()}

        // Selects the connected-devices tab.
        connected.setOnClickListener {
            line1.setBackgroundColor(resources.getColor(R.color.white))

            newConnected.setBackgroundColor(resources.getColor(R.color.normal))
            newConnected.setTextColor(resources.getColor(R.color.colorPrimary))
            line2.setBackgroundColor(resources.getColor(R.color.normal))
            connected.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            connected.setTextColor(resources.getColor(R.color.white))
            connectedLayout.visibility = View.VISIBLE
            connectLayout.visibility = View.GONE
        }
        // Selects the scan tab: its header turns white with black text and the connected header
        // dims.
        newConnected.setOnClickListener {
            line1.setBackgroundColor(resources.getColor(R.color.normal))

            newConnected.setBackgroundColor(resources.getColor(R.color.white))
            newConnected.setTextColor(resources.getColor(R.color.black))
            line2.setBackgroundColor(resources.getColor(R.color.white))
            connected.setBackgroundColor(resources.getColor(R.color.normal))

            connected.setTextColor(resources.getColor(R.color.colorPrimary))
            connectedLayout.visibility = View.GONE
            connectLayout.visibility = View.VISIBLE
        }
        emptyListView = findViewById(R.id.empty_list2)

        recyclerViewC = findViewById(R.id.recyclerviewc)
        recyclerViewC.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The proxy arrives asynchronously in serviceListener, which fills recyclerViewC.
        adapter.getProfileProxy(this, serviceListener, BluetoothProfile.A2DP)

        recyclerViewAdapter = RecyclerViewAdapter(this)
        // RecyclerViewProgress gets an empty view and a progress view, which the scan callbacks
        // toggle.
        recyclerView = findViewById<RecyclerViewProgress>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@VoiceRecordMain, RecyclerView.VERTICAL, false)
            emptyView = this@VoiceRecordMain.findViewById(R.id.empty_list)
            progressView = this@VoiceRecordMain.findViewById(R.id.progressBar)
            this.adapter = recyclerViewAdapter
        }

        // Without the Bluetooth feature a non-cancellable dialog is shown whose OK button finishes
        // the activity. show() doesn't block, so the rest of onCreate still runs.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            AlertDialog.Builder(this)
                .create()
                .apply {
                    setTitle(getString(R.string.bluetooth_not_available_title))
                    setMessage(getString(R.string.bluetooth_not_available_message))
                    setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        finish()
                    }
                    setCancelable(false)
                }
                .show()
        }


        // The helper receives recyclerViewAdapter and reports back through this activity's
        // BluetoothListener methods.
        bluetooth = BluetoothHelper(this, BluetoothAdapter.getDefaultAdapter(), recyclerViewAdapter)


        fab = findViewById(R.id.fab)
        fab.setOnClickListener {
            // The searching icon is set at once; onScanStarted and onScanFinished set the icon
            // again from the helper's callbacks.
            fab.setImageResource(R.drawable.ic_baseline_bluetooth_searching_24)
            bluetooth.scanForDevices()
        }
        this.menuButton = findViewById(R.id.menu)
         this.moreButton = findViewById(R.id.more)

        menuButton.setOnClickListener(object : View.OnClickListener {

            @SuppressLint("WrongConstant")
            override fun onClick(view: View) {
                // openDrawer and closeDrawer throw when no drawer has that gravity.
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START, true)
                } else {
                    drawerLayout.closeDrawer(Gravity.END, true)
                }
            }
        })

        moreButton.setOnClickListener(object : View.OnClickListener {

            @SuppressLint("WrongConstant")
            override fun onClick(view: View) {
                // Opens the overflow popup anchored on the more button.
                ShowPopMenu(view)
            }
        })



        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null)
        navigationView.getHeaderView(0)
        navigationView.setNavigationItemSelectedListener(object :
            NavigationView.OnNavigationItemSelectedListener {
            // Each handled item returns true to mark the selection as consumed, and unknown ids
            // also return true.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.rateus -> {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.ValteRix.bluetoothmicvoicerecorder")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.ValteRix.bluetoothmicvoicerecorder")
                                )
                            )
                        }
                        return true
                    }
                    R.id.support -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/email"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@recorder.example"))
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        intent.putExtra(Intent.EXTRA_TEXT, "Dear ...,")
                        startActivity(Intent.createChooser(intent, "Send Feedback:"))

                        return true
                    }
                    R.id.recording -> {
                        // Recordings list, queued behind a possible interstitial as from the exit
                        // dialog.
                        action = "a3"

                        showAdOrRun()
                        return true
                    }
                    R.id.policy -> {

                        try {
                            val uri: Uri =
                                Uri.parse("url")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                this@VoiceRecordMain,
                                "No application can handle this request. Please install a web browser or check your URL.",
                                Toast.LENGTH_LONG
                            ).show()
                            e.printStackTrace()
                        }
                        return true

                    }
                    R.id.howtouse -> {
                        startActivity(
                            Intent(
                                this@VoiceRecordMain,
                                VoiceRecorderHowtoUse::class.java
                            )
                        )
                        return true
                    }
                    R.id.moreapps -> {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:ExampleStudio")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")
                                )
                            )
                        }
                        return true
                    }
                    // Opens the system Bluetooth settings for manual pairing.
                    R.id.mnaully -> {
                        val intent = Intent()
                        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                        startActivity(intent)
                        return true
                    }
                    R.id.setting -> {
                        startActivity(
                            Intent(
                                this@VoiceRecordMain,
                                VoiceRecordSetting::class.java
                            )
                        )
                        return true
                    }
                    else -> return true

                }
            }

        })
    }

    /**
     * Unregisters the receiver registered in onCreate and destroys the banners and the Facebook
     * interstitial before the superclass teardown.
     */
    override fun onDestroy() {

        unregisterReceiver(scoReceiver)
        facebookAdView.destroy()
        adMobView.destroy()
        facebookInterstitial.destroy()
        super.onDestroy()
    }


    /**
     * Entry point for deferred actions: the caller sets action first. The AdMob interstitial is
     * shown if loaded, otherwise the Facebook one, and either close callback then runs the action.
     * When neither is ready, both ads are asked to load and the action runs at once. For example,
     * a stop pressed before any ad has loaded stops the recording immediately.
     */
    fun showAdOrRun() {

        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show()
        } else {
            if (facebookInterstitial.isAdLoaded) {
                facebookInterstitial.show()
            } else {
                facebookInterstitial.loadAd()
                adMobInterstitial.loadAd(AdRequest.Builder().build())
                // Stop path. Failures from the recorder, as when no recording was started, are
                // swallowed, and the toast shows either way. recordedFile is updated only when
                // stop/reset/release all succeed.
                if (action == "a1") {
                    audioManager.stopBluetoothSco()
                    try {
                        recorder.stop()
                        recorder.reset()
                        recorder.release()
                        recordedFile = File(filePath)

                    } catch (e: Exception) {
                    }

                    showToast("End of Recording")
                } else if (action == "a2") {
                    // Same player dialog as in the ad callbacks, built here when no ad was ready.
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.voiceplayerdialog)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(true)



                    videoView = dialog.findViewById(R.id.videoView)

                    currentTime = dialog.findViewById(R.id.current)
                    totalTime = dialog.findViewById(R.id.total)
                    btnClose = dialog.findViewById(R.id.btnClose)
                    anim = dialog.findViewById(R.id.anim)

                    playPauseButton = dialog.findViewById(R.id.play_pauseButton)
                    toolbar = dialog.findViewById(R.id.toolbar)
                    videoViewWrapper = dialog.findViewById(R.id.videoViewWrapper)
                    mp3SeekBar = dialog.findViewById(R.id.mp3seekBar)

                    // The dialog plays the recorded file through a VideoView; it has no picture,
                    // so the Lottie animation is what moves while it plays.
                    videoView.setVideoURI(Uri.parse(recordedFile!!.absolutePath))
                    val fileName: String = File(recordedFile!!.absolutePath).name
                    videoView.setOnPreparedListener { mp ->
                        mp.setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener { mp, width, height -> })
                        videoView.start()
                        isPlaying = true

                        anim.playAnimation()

                        anim.loop(true)
                        updateVideoProgress()
                    }




                    videoView.setOnCompletionListener {
                        anim.loop(false)
                        isPlaying = false

                        playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_play__1_))
                    }




                    // Same play/pause toggle as in the ad callbacks, driven by isPlaying.
                    playPauseButton.setOnClickListener {
                        if (isPlaying) {
                            anim.loop(false)
                            videoView.pause()
                            isPlaying = false

                            playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_play__1_))
                        } else {
                            anim.loop(true)
                            videoView.start()
                            isPlaying = true

                            playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_pause_button))
                        }
                    }


                    // Pauses first, then dismisses the dialog, which ends the progress updates.
                    btnClose.setOnClickListener{
                        if (videoView.isPlaying) {
                            videoView.pause()

                        }
                        dialog.dismiss()

                    }


                    dialog.show()
                } else if (action == "a3") {
                    startActivity(Intent(this@VoiceRecordMain, VoiceRecorded::class.java))

                }

            }
        }
    }


    /**
     * On return to the screen the helper refreshes its state and the old scan results are cleared,
     * so a fresh scan starts from an empty list.
     */
    override fun onRestart() {
        super.onRestart()
        try {
            bluetooth.updateState()
            recyclerViewAdapter.items.clear()
            recyclerViewAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }

    }
    /**
     * Reached from switchMic when SCO already matches the switch, or from onScoStateChanged after
     * an SCO change. It builds and starts a new recorder, then shows a blocking dialog whose stop
     * button queues the stop action.
     */
    internal fun startRecording() {
        try {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The toast reports whether Bluetooth SCO is on at the moment recording starts, which
            // shows which microphone path was taken.
            showToast("Start Recording (Bluetooth Sound Source ${if (audioManager.isBluetoothScoOn) "Turn On" else "Turn Off"}）")

            val actionBtn = findViewById<Button>(R.id.btn_record)
            actionBtn.isEnabled = true





            // Recordings go in one folder under the external storage root. mkdirs creates it and
            // any missing parents, and its result isn't checked.
            val fileLocation =
                Environment.getExternalStorageDirectory().toString() + "/" + "Bluetooth Mic Recorder"

            val file = File(fileLocation)
            if (!file.exists()) {
                file.mkdirs()
            }
            Log.e("recorder", file.absolutePath.toString())

            // The name is a timestamp to the second, so two starts within the same second produce
            // the same path.
            val currentTime = SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().time)

            recorder = MediaRecorder()
            recorder.apply {
                // MediaRecorder requires this order: source before output format, format before
                // encoder and sampling rate, output file set, and all of it before prepare.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(16000)
                filePath = "${file.absolutePath}${File.separator}$currentTime.mp3"

                setOutputFile(filePath)

                // When prepare fails the recorder is released, SCO is stopped and startRecording
                // returns; apply is inline, so the return leaves the whole method and no dialog is
                // shown.
                try {
                    prepare()
                } catch (e: IOException) {
                    audioManager.stopBluetoothSco()
                    release()
                    showToast("Recording Failed Try Again")
                    return
                }

                try {
                    // start can fail even after a successful prepare; the same cleanup runs plus a
                    // reset, and the method returns before the dialog.
                    start()
                } catch (e: Exception) {
                    audioManager.stopBluetoothSco()
                    recorder.reset()
                    recorder.release()
                    showToast("Recording Failed Try Again")

                    return
                }


            }

            // Neither outside touches nor back can close this dialog, so the stop button is the
            // only way out of a recording.
            val recordingDialog = Dialog(this)
            recordingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            recordingDialog.setContentView(R.layout.downloadprogress)
            recordingDialog.setCanceledOnTouchOutside(false)
            recordingDialog.setCancelable(false)
            val anim = recordingDialog.findViewById<LottieAnimationView>(R.id.downloaded)
            anim.playAnimation()
            anim.loop(true)
            anim.setSpeed(1f)
            val stopButton = recordingDialog.findViewById<Button>(R.id.stop)

            // Queues the stop, hands it to showAdOrRun, then closes the dialog. If an ad is shown,
            // the recorder keeps running until the ad closes.
            stopButton.setOnClickListener{   action = "a1"

                showAdOrRun()
                recordingDialog.dismiss()

            }
            recordingDialog.show()


        } catch (e: Exception) {
            showToast("Recording Failed Try Again")
        }
    }

    /**
     * Each time the activity leaves the screen, the helper refreshes its state; any failure is
     * ignored.
     */
    override fun onStop() {
        super.onStop()
        try {
            bluetooth.updateState()
        } catch (e: Exception) {
        }

    }

    /**
     * Labels are set once from the prepared player, then a self-reposting runnable refreshes
     * position and seek bar every 100 ms while the player dialog is on screen. A seek is applied
     * only when the user releases the thumb, not on each progress change.
     */
    private fun updateVideoProgress() {
        // Called from the prepared callback, so duration is known. The seek bar's max is set to
        // the duration in ms, which keeps progress and position in the same unit.
        position = videoView.currentPosition
        duration = videoView.duration
        totalTime.text = "" + formatTime(duration.toLong())
        currentTime.text = "" + formatTime(position.toLong())
        mp3SeekBar.max = duration
        // A Handler made without a Looper binds to the current thread's looper, which here is the
        // main thread, so the runnable can touch views.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (!videoView.isPlaying) {
                        position = 0
                    }
                    position = videoView.currentPosition
                    currentTime.text = formatTime(position.toLong())
                    mp3SeekBar.progress = position
                    // Reposts itself only while the player view is attached; closing the dialog
                    // detaches it and the loop ends.
                    if (videoView.isAttachedToWindow) handler.postDelayed(this, 100)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }, 100)
        mp3SeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Seeking on release avoids restarting playback at every small drag step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                position = seekBar.progress
                videoView.seekTo(position)
            }
        })
    }
    /**
     * Splits milliseconds into clock parts and drops the hour field when it is zero. For example,
     * 3,725,000 ms gives 5 s, 2 min and 1 h, so "01:02:05", while 59,999 ms gives "00:59".
     */
    private fun formatTime(millis: Long): String {
        val seconds = (millis / 1000).toInt() % 60
        val minutes = (millis / (1000 * 60) % 60).toInt()
        val hours = (millis / (1000 * 60 * 60)).toInt()
        var timeString: String? = ""
        timeString = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        return timeString
    }
    /**
     * Uses the long duration for every message in this activity.
     */
    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Builds the overflow menu from menu3 each time it is opened. Ids it doesn't know return
     * false, so the click isn't consumed.
     */
    @SuppressLint("WrongConstant")
    fun ShowPopMenu(v: View?) {
        val popupMenu = PopupMenu(this@VoiceRecordMain, v)

        popupMenu.inflate(R.menu.menu3)


        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.rateus -> {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.ValteRix.bluetoothmicvoicerecorder")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.ValteRix.bluetoothmicvoicerecorder")
                                )
                            )
                        }
                        return true
                    }
                    R.id.moreapps -> {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pub:ExampleStudio")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")
                                )
                            )
                        }
                        return true
                    }
                    R.id.feedback -> {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/email"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@recorder.example"))
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        intent.putExtra(Intent.EXTRA_TEXT, "Dear ...,")
                        startActivity(Intent.createChooser(intent, "Send Feedback:"))
                        return true
                    }
                    R.id.use -> {
                        startActivity(Intent(this@VoiceRecordMain, VoiceRecorderHowtoUse::class.java))
                        return true
                    }
                    R.id.setting -> {
                        startActivity(Intent(this@VoiceRecordMain, VoiceRecordSetting::class.java))
                        return true
                    }
                    else -> return false
                }
            }
        })
        popupMenu.show()
    }

    /**
     * Back never finishes the activity directly: it opens the exit dialog, whose entries stop,
     * list, rate, quit or dismiss.
     */
    override fun onBackPressed() {
        shareDialog.show()
    }

    // Asked for by the other version's record handler when storage access is missing.
    fun requestStoragePermissions() = ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 100)

    // The player dialog as the other version's play/pause handlers receive it.
    class PlayerDialogAction(val main: VoiceRecordMain)
    /**
     * Holds only a reference to the activity.
     */
    class PlayerDialogTask(val main: VoiceRecordMain)

    /**
     * adMobView is assigned inside a runnable posted from onCreate, so it may not exist yet; the
     * catch absorbs the uninitialized-property exception.
     */
    override fun onPause() {
        try {
            adMobView.pause()
        } catch (ex: Exception) {
        }

        super.onPause()
    }


    /**
     * The banner resumes after the superclass does; the catch covers the same not-yet-assigned
     * case as onPause.
     */
    override fun onResume() {


        super.onResume()
        try {
            adMobView.resume()
        } catch (ex: Exception) {
        }

    }

}
