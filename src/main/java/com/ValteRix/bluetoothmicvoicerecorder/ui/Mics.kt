/*
 * Records audio from the phone microphone or a Bluetooth SCO headset into a folder under the app's
 * external files directory, plays the latest recording back in a dialog, and shows ads unless a
 * stored flag turns them off. A tap on record checks permissions, then startRecord compares the
 * switch with the current SCO link. When the link must change, startRecord sets one of two
 * one-shot flags and changes the link, and the SCO broadcast receiver later calls
 * onSocStateChanged, which starts doRecord. doRecord starts the shared MediaRecorder and shows a
 * dialog that cannot be cancelled, and its stop button goes through displayInterstitial. That path
 * stops the recorder, either after an ad is closed or at once, and sets audioFile, which the play
 * button needs. The fields recorder, filePath, audioManager and audioFile are shared across these
 * steps, and onDestroy releases the receiver, the recorder and SCO.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.peref.SettingPerf
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.ValteRix.bluetoothmicvoicerecorder.utils.TemplateView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Screen that records and plays audio, with the recording steps spread across callbacks that share
 * the fields below.
 */
class Mics : AppCompatActivity(){
    lateinit var back: ImageView
    lateinit var btn_record: AppCompatButton

    /**
     * Created anew by each doRecord and released when the recording stops, so it is valid only
     * between those two points.
     */
    lateinit var recorder: MediaRecorder
    /**
     * Stays null until a recording has stopped without error, and the play button checks it.
     */
    private var audioFile : File? = null
    lateinit var btn_play: AppCompatButton
    lateinit var allrecording: AppCompatButton
    lateinit var mp3seekBar: SeekBar
    var name:String?=null
    lateinit var filePath: String
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set by startRecord when it has asked for the SCO link to connect, and cleared by
     * onSocStateChanged when the link reports connected.
     */
    private var startScoRecord = false
    /**
     * Set by startRecord when it has asked for the SCO link to disconnect, and cleared by
     * onSocStateChanged when the link reports not connected.
     */
    private var stopScoRecord = false
    /**
     * Assigned only in doRecord, so any use before the first recording depends on the
     * isInitialized checks.
     */
    lateinit var audioManager: AudioManager
    lateinit var  switch_sco: SwitchCompat
    lateinit var switch_noise: SwitchCompat
    lateinit var toplayout: RelativeLayout
    lateinit var current:TextView
    lateinit var total:TextView
    lateinit var btnClose:ImageView
    lateinit var videoViewWrapper:FrameLayout
    lateinit var videoView:VideoView
    lateinit var anim:LottieAnimationView
    lateinit var play_pauseButton:ImageView
    /**
     * True while the player dialog is playing, and it decides which way the play/pause button
     * toggles.
     */
    var clicked=false
    /**
     * Playback position and length in milliseconds, the same unit the seek bar uses.
     */
    var current_pos = 0
    var total_duration = 0
private  val TAG="Mics"
    private val PERMISSION_CONSTANT = 100

    // Reports Bluetooth SCO link changes so a pending recording can start
    private val socAudioStateReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast with no state extra falls back to the error state, so it counts as
                // not connected.
                val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR)
                onSocStateChanged(state == AudioManager.SCO_AUDIO_STATE_CONNECTED)
            }
        }
    }
    override fun onDestroy() {
        // Pairs with the registration in onCreate, and the receiver must be unregistered before
        // the activity goes.
        unregisterReceiver(socAudioStateReceiver)
        // A recording still running when the screen goes is stopped and released, and SCO with it.
        if (::recorder.isInitialized) {
            try {
                recorder.stop()
            } catch (e: Exception) {
            }
            // Runs even when stop threw, so the native recorder is freed either way.
            recorder.release()
        }
        // audioManager is assigned only in doRecord, so the check keeps a screen where nothing was
        // recorded from throwing here.
        if (::audioManager.isInitialized) audioManager.stopBluetoothSco()
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    var mInterstitialAd: InterstitialAd? = null
    private lateinit var templateView: TemplateView
    private lateinit var adLoader: AdLoader
    /**
     * True when the stored subscription flag is set, and then onCreate loads no ads.
     */
    var adsstatus=false

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mics)

        this.window!!.navigationBarColor = this.resources.getColor(R.color.colorPrimary)

        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.resources.getColor(R.color.colorPrimary)


        SubscribePerf.init(this)
        SettingPerf.init(this)

        // The double-bang throws if readbool returns null, so onCreate needs the stored read to
        // give a value.
        adsstatus =SubscribePerf.readbool("status",false)!!

        if (!adsstatus){
            MobileAds.initialize(this) { initializationStatus -> }

            loadNativeAd()
        }

        if (!adsstatus){
            val adRequest = AdRequest.Builder().build()
            // Preloads an interstitial so it can be ready when the first recording stops. On
            // failure it stays null, and displayInterstitial then stops the recording at once.
            InterstitialAd.load(this, resources.getString(R.string.intrestial), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
        }

        btn_record = findViewById(R.id.btn_record)
        btn_play = findViewById(R.id.btn_play)
        allrecording = findViewById(R.id.allrecording)
       mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        back = findViewById(R.id.back)
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })


        allrecording.setOnClickListener {
            startActivity(Intent(this, Recorded::class.java))
        }


        btn_record.setOnClickListener {

            try {
                // Disabled while a recording is being set up. doRecord enables it again, and so
                // do the permission branch below and startRecord while it waits for the headset.
                btn_record.isEnabled = false
                // Both permissions have to be granted before the recorder is touched, or the
                // system request is shown and this tap records nothing.
                if (CheckingPermissionIsEnabledOrNot()) {
                    startRecord()
                } else {
                    btn_record.isEnabled = true
                    RequestMultiplePermission()
                }
            } catch (e: Exception) {
                Log.e("dbg", e.toString())
            }
        }
        btn_play.setOnClickListener {


            // audioFile is set only after a recording stops in displayInterstitial, so before the
            // first finished recording this branch shows the toast.
            if(audioFile!=null){
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.voiceplayerdialog)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(true)
                // Each tap builds a new dialog and binds its views to the shared fields, so
                // setVideoProgress and the listeners below always act on the newest dialog.
                videoView=dialog.findViewById(R.id.videoView)
                current=dialog.findViewById(R.id.current)
                total=dialog.findViewById(R.id.total)
                btnClose=dialog.findViewById(R.id.btnClose)
                anim=dialog.findViewById(R.id.anim)
                play_pauseButton=dialog.findViewById(R.id.play_pauseButton)
                toplayout=dialog.findViewById(R.id.toolbar)
                videoViewWrapper=dialog.findViewById(R.id.videoViewWrapper)
                mp3seekBar=dialog.findViewById(R.id.mp3seekBar)



                videoView.setVideoURI(Uri.parse(audioFile!!.absolutePath))
                File(audioFile!!.absolutePath).name

                // Playback and the progress loop start only once the media is prepared, because
                // duration and position are not valid before that.
                videoView.setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.setOnVideoSizeChangedListener { mp, width, height -> }
                    videoView.start()
                    clicked = true
                    anim.playAnimation()

                    anim.loop(true)
                    setVideoProgress()
                }

                // At the end the animation stops looping and the button shows play, so the next
                // tap takes the start branch of the toggle.
                videoView.setOnCompletionListener {
                    anim.loop(false)
                    clicked=false
                    play_pauseButton.setImageDrawable( resources.getDrawable(R.drawable.ic_play__1_))
                }

                play_pauseButton.setOnClickListener {
                    // clicked true means playing, so a tap pauses. Otherwise a tap resumes
                    // playback and the animation.
                    if (clicked){
                        clicked=false
                        play_pauseButton.setImageDrawable( resources.getDrawable(R.drawable.ic_play__1_))
                        videoView.pause()
                        anim.pauseAnimation()
                    }else{
                        clicked=true
                        play_pauseButton.setImageDrawable( resources.getDrawable(R.drawable.ic_pause_button))
                        anim.playAnimation()
                        anim.loop(true)
                        videoView.start()
                    }
                }

                btnClose.setOnClickListener {
                    dialog.dismiss()
                }


                dialog.show()

            }else{
                toast("No audio files to play")
            }

        }


        // Registered here, which also creates the lazy receiver, and unregistered in onDestroy.
        registerReceiver(socAudioStateReceiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))

        switch_sco = findViewById(R.id.switch_sco)
        // Only the label changes here. startRecord reads isChecked when record is tapped to choose
        // the microphone path.
        switch_sco.setOnCheckedChangeListener{_,isChecked ->
            if (isChecked) {
                switch_sco.text = "Recording Switch to Mobile MIC"

            } else {
                switch_sco.text = "Recording Switch to Bluetooth MIC"

            }
        }

        switch_noise = findViewById(R.id.switch_noise)
        switch_noise.setOnCheckedChangeListener { compoundButton, isChecked ->

        }

        // Without the Bluetooth system feature, a dialog that cannot be cancelled is shown, and
        // its only button closes the screen.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {

            val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(getString(R.string.bluetooth_not_available_title))
            alertDialog.setMessage(getString(R.string.bluetooth_not_available_message))
            alertDialog.setButton(
                DialogInterface.BUTTON_NEUTRAL, "OK",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
            alertDialog.setCancelable(false)
            alertDialog.show()
        }

    }


    /**
     * Loads one native ad into the template view, and is called only when ads are not turned off.
     */
    private fun loadNativeAd() {

        templateView = findViewById(R.id.native_template)
        adLoader = AdLoader.Builder(this, getString(R.string.nativeads))
            .forNativeAd { unifiedNativeAd ->

                templateView.setNativeAd(unifiedNativeAd)
            }
            .withAdListener(object : AdListener() {})
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }
    /**
     * Called from the prepared listener, when duration is known. The seek bar max is set to the
     * duration in milliseconds, so progress and seekTo use the same scale.
     */
    fun setVideoProgress() {
        current_pos = videoView.currentPosition
        total_duration = videoView.duration
        // For example, a 95000 ms recording shows "01:35" as its total.
        total.setText("" + timeConversion(total_duration.toLong()))
        current.setText("" + timeConversion(current_pos.toLong()))
        mp3seekBar.max = total_duration
        val handler = Handler()
        // Reschedules itself every 100 ms while the player dialog is on screen. The chain ends
        // once the dialog is closed, or when a call here throws IllegalStateException.
        handler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (!videoView.isPlaying) {
                        current_pos = 0
                    }
                    current_pos = videoView.currentPosition
                    current.text = timeConversion(current_pos.toLong())
                    mp3seekBar.progress = current_pos
                    // The loop continues only while the player view is attached, which ends it
                    // once the dialog is dismissed.
                    if (videoView.isAttachedToWindow) handler.postDelayed(this, 100)
                } catch (ed: IllegalStateException) {
                    ed.printStackTrace()
                }
            }
        }, 100)
        mp3seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Seeks only when the thumb is released, not on every progress change while dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                current_pos = seekBar.progress
                videoView.seekTo(current_pos)
            }
        })
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss from one hour on. For example, 3725000 gives hrs
     * 1, mns 62 % 60 = 2 and scs 5000 / 1000 = 5, so "01:02:05". The Long is first cut to Int.
     */
    fun timeConversion(value: Long): String {
        val songTime: String
        val dur = value.toInt()
        val hrs = dur / 3600000
        val mns = dur / 60000 % 60
        val scs = dur % 60000 / 1000
        songTime = if (hrs > 0) {
            String.format("%02d:%02d:%02d", hrs, mns, scs)
        } else {
            String.format("%02d:%02d", mns, scs)
        }
        return songTime
    }

    @SuppressLint("SuspiciousIndentation")
    private fun startRecord() {
        try {

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

            // Three cases. Switch on with SCO off starts SCO and waits. Switch off with SCO on
            // stops SCO and waits. Any other case, such as switch on with SCO already on, records
            // at once.
            if (switch_sco.isChecked && !audioManager.isBluetoothScoOn) {
                startScoRecord = true
                audioManager.startBluetoothSco()
                switch_sco.text = "Recording Switch to Mobile MIC"

                Log.e("dbg 6","dbg 6")
                toast("Connect Bluetooth Mic to Record Audio")
                // Enabled again so that a tap can ask once more when no headset answers.
                btn_record.isEnabled = true
            } else if (!switch_sco.isChecked && audioManager.isBluetoothScoOn) {
                stopScoRecord = true
                audioManager.stopBluetoothSco()
                switch_sco.text = "Recording Switch to Bluetooth MIC"
                Log.e("dbg 5","dbg 5")

            } else {
                Log.e("dbg 2","dbg 2")
                doRecord()
            }
        } catch (e: Exception) {

        }
    }

    @SuppressLint( "SimpleDateFormat")
    internal fun onSocStateChanged(enable: Boolean) {
        try {
            if (startScoRecord && enable) {
                startScoRecord = false
                doRecord()
            }
            if (stopScoRecord && !enable) {
                stopScoRecord = false
                doRecord()
            }
        } catch (e: Exception) {
            Log.e("dbg", e.toString())
        }
    }

    @SuppressLint("WrongConstant", "SimpleDateFormat")
    private fun doRecord() {
        Log.e("dbg 3","dbg 3")
        try {

            // Stored in the field so that displayInterstitial and onDestroy can stop SCO later.
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            // The message reflects the SCO state at this moment, after any connect or disconnect
            // that startRecord waited for.
            toast("Start Recording (Bluetooth Sound Source " + (if (audioManager.isBluetoothScoOn) "Turn On" else "Turn Off") + '）')
            btn_record.isEnabled = true
            // Recordings are kept in a fixed subfolder of the app's external files directory,
            // created on first use.
            val outFile = File(getExternalFilesDir(null)?.absolutePath + "/Bluetooth Mic Recorder")

            if (!outFile.exists()) {
                outFile.mkdirs()
            }

            Log.e("dbg", outFile.absolutePath.toString())

            // The file name is the start time to the second, followed by the extension from the
            // stored format choice.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().time)
            recorder = MediaRecorder()

            // The encoder setters must come after setOutputFormat, and setOutputFile and prepare
            // must come after them, or MediaRecorder throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioSamplingRate(16000)
            // Only the file name extension follows the stored choice. The container and encoder
            // set above are the same for every choice.
            if(SettingPerf.readbool("selectedFormat","mp3")=="mp3"){
                filePath = outFile.absolutePath + File.separator + timeStamp + ".mp3"
            }else if(SettingPerf.readbool("selectedFormat","mp3")=="wav"){
                filePath = outFile.absolutePath + File.separator + timeStamp + ".wav"
            }else if(SettingPerf.readbool("selectedFormat","mp3")=="3gp"){
                filePath = outFile.absolutePath + File.separator + timeStamp + ".3gp"
            }
            else if(SettingPerf.readbool("selectedFormat","mp3")=="amr"){
                filePath = outFile.absolutePath + File.separator + timeStamp + ".amr"
            }
            recorder.setOutputFile(filePath)

            try {
                // On failure SCO is stopped and the recorder released before returning, so no
                // dialog appears. The record button was already enabled above.
                recorder.prepare()
            } catch (e: IOException) {

                audioManager.stopBluetoothSco()
                recorder.release()
                toast("Recording Failed Try Again")

                return
            }

            try {
                // start can throw after prepare succeeds. Its handler also resets and releases,
                // and stops SCO.
                recorder.start()
            } catch (e: Exception) {
                audioManager.stopBluetoothSco()
                recorder.reset()
                recorder.release()
                toast("Recording Failed Try Again")

                return
            }

            // The recording dialog cannot be cancelled, so its stop button is the only way to end
            // the recording from this screen.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialogaudiorecording)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
           val downloaded: LottieAnimationView =dialog.findViewById(R.id.downloaded)
            downloaded.playAnimation()
            downloaded.loop(true)
            downloaded.setSpeed(1f)
            val stop:Button=dialog.findViewById(R.id.stop)
            stop.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog closes before the interstitial path, which stops the recorder and
                    // sets audioFile.
                    dialog.dismiss()
                    displayInterstitial()
                }
            })
            dialog.show()

        } catch (e: Exception) {
            Log.e("dbg", e.toString())
        }
    }

    /**
     * Shows a long toast built from this activity's context.
     */
    internal fun toast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Shows a loaded interstitial and stops the recording once it is dismissed;
    // without a loaded ad, loads the next one and stops the recording right away
    fun displayInterstitial(){

        // With a loaded ad, the recorder keeps running while the ad is on screen and is stopped in
        // the dismissal callback.
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Starts loading the next interstitial for the following stop, and its result
                    // replaces mInterstitialAd.
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(this@Mics, resources.getString(R.string.intrestial), adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                mInterstitialAd = null
                            }

                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                mInterstitialAd = interstitialAd
                            }
                        })
                    // SCO is stopped first, then the recorder is stopped, reset and released.
                    // audioFile changes only when all three succeed, so a failed stop leaves the
                    // previous file for playback.
                    audioManager.stopBluetoothSco()
                    try {
                        recorder.stop()
                        recorder.reset()
                        recorder.release()
                        audioFile = File(filePath)
                    } catch (e: Exception) {
                        recorder.release()
                        toast("Recording Failed Try Again")
                        return
                    }
                    toast("End of Recording")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    // An ad that cannot be shown is dropped, and the screen goes on as after a dismissal.
                    mInterstitialAd = null
                    onAdDismissedFullScreenContent()
                }

                override fun onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad shows, so a later stop uses the newly loaded ad or
                    // takes the no-ad branch.
                    mInterstitialAd = null
                }
            }

        } else {
            // Without a loaded ad, a new one is requested for next time, and the recording below
            // is stopped at once.
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, resources.getString(R.string.intrestial), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
            // The same stop order as in the dismissal callback, and a failed stop releases the
            // recorder and keeps the previous audioFile.
            audioManager.stopBluetoothSco()
            try {
                recorder.stop()
                recorder.reset()
                recorder.release()
                audioFile = File(filePath)
            } catch (e: Exception) {
                recorder.release()
                toast("Recording Failed Try Again")
                return
            }
            toast("End of Recording")
        }
    }

    /**
     * Returns true only when both permissions are granted. From API 33 READ_MEDIA_AUDIO is checked
     * in place of READ_EXTERNAL_STORAGE.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {

        val FirstPermissionResult : Int
        val SecondPermissionResult : Int
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                FirstPermissionResult = ContextCompat.checkSelfPermission(applicationContext,Manifest.permission.READ_MEDIA_AUDIO)
                SecondPermissionResult = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO)
                FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED
            }
            else -> {
                FirstPermissionResult = ContextCompat.checkSelfPermission(applicationContext,Manifest.permission.READ_EXTERNAL_STORAGE)
                SecondPermissionResult = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO)
                FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED
            }
        }
    }
    /**
     * Asks for the same two permissions that CheckingPermissionIsEnabledOrNot checks for the
     * running API level, under request code 100.
     */
    private fun RequestMultiplePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.RECORD_AUDIO
                ), PERMISSION_CONSTANT
            )
        }else{
            ActivityCompat.requestPermissions(
                this, arrayOf( Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO), PERMISSION_CONSTANT
            )
        }
    }

}
