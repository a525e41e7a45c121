/*
 * Blocks entry to VoiceMain until the runtime permissions the recorder needs are granted. These
 * are RECORD_AUDIO plus READ_MEDIA_AUDIO on Android 13+ or READ_EXTERNAL_STORAGE below that, and
 * on Android 12+ also BLUETOOTH_SCAN and BLUETOOTH_CONNECT. btnTurnOn asks for the audio and
 * storage pair through ActivityCompat.requestPermissions, and the answer comes back in
 * onRequestPermissionsResult. The bluetooth button asks for the Bluetooth pair through the
 * requestMultiplePermissions launcher. Each path checks the current grant state again through
 * CheckingPermissionIsEnabledOrNot and checkBluetoothPermission. Only when every required
 * permission is held does it show a toast, start VoiceMain and finish.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ValteRix.bluetoothmicvoicerecorder.R

class Permission : AppCompatActivity() {
    var bluetooth: AppCompatButton?=null
    var btnTurnOn: AppCompatButton?=null
    /**
     * This request code ties RequestMultiplePermission's request to the matching branch in
     * onRequestPermissionsResult.
     */
    private val PERMISSION_CONSTANT = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission)
        window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        btnTurnOn=findViewById(R.id.btnTurnOn)
        // The audio and storage button is hidden when that pair is already granted.
        if (CheckingPermissionIsEnabledOrNot()) {
            btnTurnOn!!.visibility= View.GONE
        }
        btnTurnOn!!.setOnClickListener {
            // As in onRequestPermissionsResult, Android 12+ also needs the Bluetooth permissions.
            if (CheckingPermissionIsEnabledOrNot() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkBluetoothPermission())) {
                Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show()
                startActivity(Intent(this,VoiceMain::class.java))
                finish()
            } else {
                RequestMultiplePermission()
            }
        }
        bluetooth=findViewById(R.id.bluetooth)
        // The Bluetooth button is shown only on Android 12+ and only while either Bluetooth
        // permission is missing; on older versions it is always hidden.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            if (checkBluetoothPermission()) {
                bluetooth!!.visibility= View.GONE
            }
        }else {
            bluetooth!!.visibility= View.GONE
        }
        bluetooth!!.setOnClickListener {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                requestMultiplePermissions.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT))
            }
        }

    }
    // Requesting multiple runtime permissions
    private fun RequestMultiplePermission() {
        // Creating String Array with Permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Array order matters: onRequestPermissionsResult reads index 0 as the media or
            // storage permission and index 1 as RECORD_AUDIO.
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.RECORD_AUDIO), PERMISSION_CONSTANT)
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                ), PERMISSION_CONSTANT)
        }

    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty result array, which happens when the request is cancelled, skips all
            // handling.
            PERMISSION_CONSTANT -> if (grantResults.size > 0) {
                val storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED

                val recordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED

                // On Android 12+ the audio grants alone are not enough. If Bluetooth is still
                // missing, nothing happens here, and the user must grant it through the bluetooth
                // button, whose callback then opens VoiceMain.
                if (storagePermission && recordPermission) {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                        if (CheckingPermissionIsEnabledOrNot()&&checkBluetoothPermission()) {
                            Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG)
                                .show()
                            startActivity(Intent(this,VoiceMain::class.java))
                            finish()
                        }
                    }else{
                        if (CheckingPermissionIsEnabledOrNot()) {
                            Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG)
                                .show()
                            startActivity(Intent(this,VoiceMain::class.java))
                            finish()
                        }
                    }

                } else {
                    // The user stays on this screen and can press the button again to repeat the
                    // request.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * When the activity it starts returns RESULT_OK, the Bluetooth button is hidden; any other
     * result changes nothing.
     */
    private var requestBluetooth: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        //granted
        if (result.resultCode == Activity.RESULT_OK) {

                bluetooth!!.visibility= View.GONE

        } else {
            //deny
        }
    }
    /**
     * It is registered as a field initializer so registration happens before the activity starts,
     * as the Activity Result API requires. The callback hides the Bluetooth button whatever the
     * user chose. It then moves on to VoiceMain only if the audio and storage pair is also held;
     * otherwise the user still has btnTurnOn.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.entries.forEach { }
            bluetooth!!.visibility= View.GONE

            if (CheckingPermissionIsEnabledOrNot()&&checkBluetoothPermission()) {
                Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG)
                    .show()
                startActivity(Intent(this,VoiceMain::class.java))
                finish()
            }
        }


    /**
     * It returns true only when both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are granted. Callers use
     * it on Android 12+ paths.
     */
    fun checkBluetoothPermission(): Boolean {
        val permissionState1 = ContextCompat.checkSelfPermission(applicationContext,
            Manifest.permission.BLUETOOTH_SCAN)
        val permissionState2 = ContextCompat.checkSelfPermission(applicationContext,
            Manifest.permission.BLUETOOTH_CONNECT )
        return permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED
    }
    /**
     * It returns true only when RECORD_AUDIO and the version-appropriate media or storage read
     * permission are both granted. It matches the pair RequestMultiplePermission asks for, so a
     * grant through that request makes this check pass.
     */
    fun CheckingPermissionIsEnabledOrNot(): Boolean {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if audio and media permission is granted.
            val permission1 = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_MEDIA_AUDIO
            )

            val permission2 = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.RECORD_AUDIO
            )

            permission1 == PackageManager.PERMISSION_GRANTED &&
                    permission2 == PackageManager.PERMISSION_GRANTED

        } else {
            // Check if storage and record audio permission is granted.
            val permission1 = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            val permission2 = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.RECORD_AUDIO
            )

            permission1 == PackageManager.PERMISSION_GRANTED &&
                    permission2 == PackageManager.PERMISSION_GRANTED
        }
    }
}
