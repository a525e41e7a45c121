/*
 * Shows a splash screen for five seconds, then opens VoiceMain when the needed permissions are
 * granted and the Permission screen otherwise, finishing itself in both cases. During the delay,
 * checkSubscription connects a BillingClient and queries subscriptions, then writes the "status"
 * flag through SubscribePerf. Recorded reads that flag to decide whether to show ads. The billing
 * query and the delay run independently, so navigation does not wait for the subscription result.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class Splash : AppCompatActivity() {
    var billingClient: BillingClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)

        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)

        SubscribePerf.init(this)

        checkSubscription()

        // The 5000 ms delay is the splash duration. The no-argument Handler binds to the current
        // thread's looper, which here is the main thread.
        Handler().postDelayed({
            // Nothing opens once the user has left the splash.
            if (isFinishing) return@postDelayed
            // From API 31, the two Bluetooth runtime permissions are also required; below that
            // level, only the storage and audio pair is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)

            {
                if (CheckingPermissionIsEnabledOrNot() && checkBluetoothPermission()) {

                    startActivity(Intent(this, VoiceMain::class.java))

                    finish()
                } else {
                    val intent = Intent(this, Permission::class.java)
                    startActivity(intent)
                    finish()
                }

            }
            else
            {
                if(CheckingPermissionIsEnabledOrNot())
                {
                    startActivity(Intent(this, VoiceMain::class.java))

                    finish()
                }
                else
                {
                    val intent = Intent(this, Permission::class.java)
                    startActivity(intent)
                    finish()
                }
            }

        }, 5000)
    }
    /**
     * Picks the storage permission by API level: READ_MEDIA_AUDIO from API 33 and
     * READ_EXTERNAL_STORAGE below it. RECORD_AUDIO is required on every level, and both
     * permissions must be granted for the result to be true.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val result: Int = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_MEDIA_AUDIO
            )
            val result1: Int = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.RECORD_AUDIO
            )
            result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
        } else {
            val result: Int = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val result1: Int = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.RECORD_AUDIO
            )
            result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
        }
    }
    /**
     * Called only on API 31 and up, where BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
     * permissions; both must be granted.
     */
    fun checkBluetoothPermission(): Boolean {
        val result: Int = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.BLUETOOTH_SCAN
        )
        val result1: Int = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Asynchronous: the results arrive through billing callbacks after onCreate returns, possibly
     * after this activity has finished. The purchase-update listener is empty, so only the query
     * below changes the flag.
     */
    private fun checkSubscription() {
        val client = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult, list ->

            }.build()
        billingClient = client
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // If setup fails, nothing is written and the stored flag keeps its earlier value.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    client.queryPurchasesAsync(BillingClient.SkuType.SUBS, object :
                        PurchasesResponseListener {
                        override fun onQueryPurchasesResponse(
                            billingResult1: BillingResult,
                            list: MutableList<Purchase>
                        ) {
                            if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                                    // Scans the purchases in order. The first one whose first SKU
                                    // is mic1, mic2 or mic3 sets the flag true and ends the loop;
                                    // any other purchase writes false and the loop continues. So
                                    // [other, mic2] writes false then true, [mic2, other] writes
                                    // only true, and an empty list writes nothing.
                                    for (purchase in list)
                                    {
                                        if (purchase.skus[0] == "mic1") {
                                            Log.e("mic1","" + purchase.orderId)
                                            SubscribePerf.writebool("status",true)
                                            break
                                        }
                                        else if (purchase.skus[0] == "mic2") {
                                            Log.e("mic2","" + purchase.orderId)
                                            SubscribePerf.writebool("status",true)
                                            break
                                        }
                                        else if (purchase.skus[0] == "mic3") {
                                            Log.e("mic3","" + purchase.orderId)
                                            SubscribePerf.writebool("status",true)
                                            break
                                        }
                                        else{
                                            Log.e("mic4","no subscribe")
                                            SubscribePerf.writebool("status",false)
                                        }
                                }
                            }

                        }
                    })
                }
            }

            // Only logs; no reconnect is attempted, so the flag keeps its stored value.
            override fun onBillingServiceDisconnected() {
                Log.e("SubTest", "Disconnect")
            }
        })
    }
}
