/*
 * Lists every file found under the app's external "Bluetooth Mic Recorder" folder and shows a
 * banner ad unless the stored "status" flag is true. onCreate reads that flag, schedules ad
 * loading for after the container is laid out, binds the views and calls showList. showList runs
 * an AsyncTask: a progress dialog opens first, the folder is walked recursively on a background
 * thread into the shared arrayList, and onPostExecute either builds a RecordedAdapter over that
 * list or shows the empty-message layout. The lifecycle overrides pass pause, resume and destroy
 * to the AdView only when ads are on, and Refresh repeats the whole load.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.adapter.RecordedAdapter
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.io.File

class Recorded : AppCompatActivity() {
    var file11: File? = null
    var progressDialog: ProgressDialog? = null
    private var adapter: RecordedAdapter? = null
    var recyclerView: RecyclerView? = null
    var back: ImageView? = null
    var msglayoyt: RelativeLayout? = null
    var adContainerView: FrameLayout? = null
    var mAdView: AdView? = null
    /**
     * Read from the "status" key in onCreate; when true, all ad work is skipped, so mAdView stays
     * null and the three lifecycle overrides do nothing.
     */
    var adsstatus:Boolean = false
    var i = 1

    /**
     * The null check also covers a close before the posted Runnable has created the AdView.
     */
    override fun onDestroy() {
        if(!adsstatus){
            if (mAdView != null) {
                mAdView!!.destroy()
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        if(!adsstatus){
            if (mAdView != null) {
                mAdView!!.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if(!adsstatus) {
            if (mAdView != null) {
                mAdView!!.resume()
            }
        }
    }

    /**
     * Takes the container width in pixels, or the full screen width when the container is not
     * measured yet (width 0), and converts it to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392 dp. It dereferences adContainerView, so it is read only inside the
     * posted Runnable, after that field is set.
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
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recorded)
        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        SubscribePerf.init(this)
        // SubscribePerf.init must run first; this flag decides whether any of the ad code below
        // runs.
        adsstatus = SubscribePerf.readbool("status",false)!!
        if(!adsstatus) {
            MobileAds.initialize(this) { }
            adContainerView = findViewById(R.id.ad_view_container)
            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainerView!!.post(
                Runnable {
                    mAdView = AdView(this)
                    mAdView!!.adUnitId = getString(R.string.banner)
                    // Clears anything already in the container so that only this one AdView is
                    // shown.
                    adContainerView!!.removeAllViews()
                    adContainerView!!.addView(mAdView)
                    val adSize = adSize
                    mAdView!!.setAdSize(adSize)
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    mAdView!!.loadAd(adRequest)
                })
        }
        back = findViewById(R.id.back)
        back!!.setOnClickListener { finish() }
        msglayoyt = findViewById(R.id.msglayoyt)
        recyclerView = findViewById(R.id.recyclerView)
        showList()
    }

    private fun showList() {
        val task = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void, Void, Void>() {
            override fun onPreExecute() {
                // A new dialog is made on every run. setCancelable(false) leaves the Cancel button
                // as the only way to close it, and that button does not stop the background walk.
                progressDialog = ProgressDialog(this@Recorded)
                progressDialog!!.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "Cancel"
                ) { dialog, which -> progressDialog!!.dismiss() }
                progressDialog!!.setCancelable(false)
                progressDialog!!.setTitle("Loading Audio file")
                progressDialog!!.setMessage("Please Wait for second ...")
                progressDialog!!.show()
                super.onPreExecute()
            }

            override fun doInBackground(vararg voids: Void): Void? {
                // arrayList lives in the companion object and outlives this activity. A new list is
                // filled here, so Refresh and reopening do not duplicate paths, and the list that
                // a shown adapter reads is not changed off the UI thread.
                arrayList = ArrayList()
                // If getExternalFilesDir returns null, the string becomes "null/Bluetooth Mic
                // Recorder". That names no existing folder, so get_Files adds nothing and the
                // empty message is shown.
                file11 = File(
                    getExternalFilesDir(null)
                        ?.absolutePath + "/Bluetooth Mic Recorder"
                )
                get_Files(file11!!)
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                // Runs on the UI thread after doInBackground, so the dialog closes before the list
                // or the empty message appears.
                progressDialog!!.dismiss()
                runOnUiThread {
                    msglayoyt!!.visibility = View.GONE
                    recyclerView!!.visibility = View.VISIBLE
                }
                // The adapter is only built for a non-empty result. On an empty result, the list
                // is hidden by show_Dialog below.
                if (arrayList.size != 0) {
                    // Each non-empty run sets a new layout manager and a new adapter over the
                    // freshly filled list, replacing any earlier ones.
                    recyclerView!!.setHasFixedSize(true)
                    recyclerView!!.layoutManager = LinearLayoutManager(this@Recorded)
                    adapter = RecordedAdapter(arrayList, this@Recorded)
                    recyclerView!!.adapter = adapter
                } else {
                    adapter?.notifyDataSetChanged()
                    show_Dialog()
                }
            }
        }
        task.execute()
    }

    /**
     * Walks dir depth first: it recurses into subfolders and appends each regular file's full path
     * to arrayList, in the order listFiles returns them. listFiles gives null when dir is missing
     * or is not a folder, and then nothing is added. For example, a folder holding a.m4a and
     * sub/b.m4a adds two paths.
     */
    fun get_Files(dir: File) {
        val listFile = dir.listFiles()
        if (listFile != null) {
            for (i in listFile.indices) {
                if (listFile[i].isDirectory) {
                    get_Files(listFile[i])
                } else {
                    arrayList.add(listFile[i].path)
                }
            }
        }
    }
    /**
     * Reverses the visibility that onPostExecute set, so the message layout replaces the empty
     * list.
     */
    private fun show_Dialog() {
        msglayoyt!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
    }

    /**
     * Reloads from disk with a fresh dialog and a fresh list; it is public so that code holding
     * this activity can trigger it.
     */
    fun Refresh() {
        showList()
    }

    companion object {
        /**
         * Shared by all Recorded instances. doInBackground fills a new one off the main thread.
         */
        var arrayList: ArrayList<String> = ArrayList()
    }
}
