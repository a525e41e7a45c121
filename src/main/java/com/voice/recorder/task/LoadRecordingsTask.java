/*
 * Loads the recording list of a VoiceRecorded screen in AsyncTask's three steps. onPreExecute
 * builds and shows the progress dialog on the UI thread. doInBackground sets the screen's
 * recordingsFolder and fills its filePaths through collectFiles off that thread. onPostExecute
 * then reads those fields back on the UI thread. The task keeps no state of its own: every step
 * reads or writes fields of the activity it was given.
 */
package com.voice.recorder.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ValteRix.bluetoothmicvoicerecorder.adapter.RecordedAdapter;
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorded;

import java.io.File;

/**
 * Lists the recordings of VoiceRecorded: shows a progress dialog, collects the files from the
 * folder that VoiceRecordMain records into, then shows them, or the message when there are none.
 */
public final class LoadRecordingsTask extends AsyncTask<Void, Void, Void> {
    private final VoiceRecorded activity;

    public LoadRecordingsTask(VoiceRecorded activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        // Not cancelable, so the user cannot dismiss the dialog before onPostExecute closes it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setTitle("Loading Audio file");
        activity.progressDialog.setMessage("Please Wait for second ...");
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        activity.recordingsFolder = new File(Environment.getExternalStorageDirectory(), "Bluetooth Mic Recorder");
        // Runs on the background thread; filePaths is read only after this step returns.
        activity.collectFiles(activity.recordingsFolder);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.getProgressDialog().dismiss();
        // With no paths, the message shows and the list stays hidden with no adapter set.
        if (activity.filePaths.isEmpty()) {
            activity.messageLayout.setVisibility(View.VISIBLE);
            activity.getRecyclerView().setVisibility(View.GONE);
        } else {
            activity.messageLayout.setVisibility(View.GONE);
            activity.getRecyclerView().setVisibility(View.VISIBLE);
            // The layout manager and adapter are set only when there is something to show.
            activity.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            activity.adapter = new RecordedAdapter(activity.filePaths, activity);
            activity.getRecyclerView().setAdapter(activity.adapter);
        }
    }
}
