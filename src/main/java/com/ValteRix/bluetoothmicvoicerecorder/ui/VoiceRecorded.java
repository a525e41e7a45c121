/*
 * Shows the list-of-recordings screen: onCreate sets the layout, starts Mobile Ads, hooks up the
 * back button and starts LoadRecordingsTask with this activity as its argument. The Google banner
 * is built in a runnable posted to the ad container, sized from the container's width, and swapped
 * for a Facebook banner if its load fails. onPause, onResume and onDestroy pass lifecycle events
 * on to whichever banners exist. collectFiles walks a folder tree depth-first and appends matching
 * file paths to the shared filePaths list.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.bluetoothmicvoicerecorder.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ValteRix.bluetoothmicvoicerecorder.adapter.RecordedAdapter;
import com.voice.recorder.task.LoadRecordingsTask;

import java.io.File;
import java.util.ArrayList;

public final class VoiceRecorded extends AppCompatActivity {

    public ArrayList<String> filePaths;
    public ImageView backButton;
    public File recordingsFolder;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public RecordedAdapter adapter;
    public RelativeLayout messageLayout;
    public com.google.android.gms.ads.AdView adView;
    public AdView facebookAdView;
    public LinearLayout bannerContainer;
    public FrameLayout adContainerView;
    /**
     * Compared with String.endsWith on the bare file name, so the match is case-sensitive and
     * needs no dot: "a.mp3" and "demomp3" match, "A.MP3" does not.
     */
    public final String fileSuffix;

    public VoiceRecorded() {
        // Starts empty; collectFiles only ever appends, so scanning the same folder twice adds
        // every path twice.
        this.filePaths = new ArrayList<>();
        this.fileSuffix = "mp3";
    }

    // Recursively adds the paths of all files ending with the suffix to filePaths.
    public final void collectFiles(File file) {
        // listFiles returns null when the argument is not a directory or cannot be read, and the
        // null check turns that case into a silent no-op.
        File[] fileList = file.listFiles();
        if (fileList != null) {
            int count = fileList.length;
            for (int index = 0; index < count; ++index) {
                if (fileList[index].isDirectory()) {
                    // Subfolders are scanned as soon as they are met, so their files land in
                    // filePaths between the entries of their parent; recursion depth equals folder
                    // nesting depth.
                    collectFiles(fileList[index]);
                } else {
                    String label = fileList[index].getName();
                    String suffix = fileSuffix;
                    if (label.endsWith(suffix)) {
                        ArrayList<String> paths = filePaths;
                        paths.add(fileList[index].getPath());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screenallrecordvoice);
        MobileAds.initialize(this, new InitializationListener());
        View bannerView = findViewById(R.id.banner_container);
        bannerContainer = (LinearLayout) bannerView;
        View containerView = findViewById(R.id.ad_view_container);
        adContainerView = (FrameLayout) containerView;
        // Built up front but only attached and loaded in onAdFailedToLoad; it must exist because
        // onDestroy destroys it without a null check.
        facebookAdView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Posting defers the banner setup to a later pass of the UI thread's queue, when the
        // container may already have a measured width.
        adContainerView.post(new Runnable() {
            @Override
            public final void run() {
                // adView stays null until this runs, which is why onPause, onResume and onDestroy
                // check it first.
                VoiceRecorded.this.adView = new com.google.android.gms.ads.AdView(VoiceRecorded.this);
                VoiceRecorded.this.getAdView().setAdUnitId(VoiceRecorded.this.getString(R.string.banner));
                adContainerView.removeAllViews();
                adContainerView.addView(VoiceRecorded.this.getAdView());
                VoiceRecorded activity = VoiceRecorded.this;
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // Use the screen width while the container has not been laid out yet
                float width = adContainerView.getWidth();
                if (width == 0.0f) {
                    width = (float) displayMetrics.widthPixels;
                }
                com.google.android.gms.ads.AdSize adSize =
                        com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / density));
                VoiceRecorded.this.getAdView().setAdSize(adSize);
                AdRequest adRequest = new AdRequest.Builder().build();
                VoiceRecorded.this.getAdView().loadAd(adRequest);
                VoiceRecorded.this.getAdView().setAdListener(new AdListener() {
                    // The loaded and closed callbacks do nothing; only a failed load changes the
                    // screen.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    // Shows the Facebook banner instead when this banner fails to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The fallback container takes the place of the hidden banner.
                        bannerContainer.setVisibility(View.VISIBLE);
                        VoiceRecorded.this.getAdView().setVisibility(View.GONE);
                        bannerContainer.addView(facebookAdView);
                        facebookAdView.loadAd();
                    }
                });
            }
        });
        View backView = findViewById(R.id.back);
        backButton = (ImageView) backView;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceRecorded.this.finish();
            }
        });
        View messageView = findViewById(R.id.msglayoyt);
        messageLayout = (RelativeLayout) messageView;
        View listView = findViewById(R.id.recyclerView);
        recyclerView = (RecyclerView) listView;
        // Started last, after recyclerView and messageLayout have been looked up and assigned.
        new LoadRecordingsTask(this).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        // facebookAdView needs no null check because onCreate assigns it before posting the
        // runnable; super.onDestroy runs after both banners are torn down.
        facebookAdView.destroy();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Any exception from pausing the banner is swallowed so super.onPause is still reached.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause in reverse order: the activity resumes first, then the banner.
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }

    public final com.google.android.gms.ads.AdView getAdView() {
        return adView;
    }

    /**
     * This class never assigns progressDialog, so the getter returns null unless other code sets
     * the public field.
     */
    public final ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Passed to MobileAds.initialize only to satisfy its signature; the completion status is
     * ignored.
     */
    private static final class InitializationListener implements OnInitializationCompleteListener {
        InitializationListener() {
        }

        @Override
        public void onInitializationComplete(InitializationStatus status) {
        }
    }
}
