/*
 * Shows a splash layout for five seconds, then sends the user on according to storage permissions.
 * A runnable posted from onCreate does the work once. It stops if the activity is already
 * finishing, checks both write and read external storage permissions, and starts either the main
 * screen or a permission screen. It then finishes the splash so the back key does not return to
 * it.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ValteRix.bluetoothmicvoicerecorder.R;

public final class VoiceRecordSplash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screensplash);
        final Activity activity=VoiceRecordSplash.this;
        // new Handler() binds to the main thread's looper, since onCreate runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing opens once the user has left the splash.
                if (isFinishing()) {
                    return;
                }
                // go to the main screen only when storage permissions are granted
                int permissionCheck = ContextCompat.checkSelfPermission(activity.getApplicationContext(), WRITE_EXTERNAL_STORAGE);
                int readPermissionCheck = ContextCompat.checkSelfPermission(activity.getApplicationContext(), READ_EXTERNAL_STORAGE);
                Intent intent;
                // Both permissions must be granted. If either is missing, the user goes to
                // VoiceRecordPermission.
                if (permissionCheck==PackageManager.PERMISSION_GRANTED && readPermissionCheck==PackageManager.PERMISSION_GRANTED){
                    intent=new Intent(VoiceRecordSplash.this,VoiceMain.class);
                }else{
                    intent=new Intent(VoiceRecordSplash.this,VoiceRecordPermission.class);
                }
                startActivity(intent);
                finish();
            }
        },5000);
    }
}
