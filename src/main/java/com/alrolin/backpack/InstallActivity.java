/*
 * Install screen where a tap on the action button asks for storage permission, copies the
 * configured asset folder to external storage, and afterwards turns the same button into a NEXT
 * link to the rating screen. As CopyTaskListener it gets the copy task's callbacks: onTaskStart
 * disables the button and opens a progress dialog, onProgress drives the inline bar, and
 * onTaskFinish closes the dialog, relabels the button and shows an interstitial, with StartApp as
 * the fallback. Banner and interstitial ads are requested in onCreate, so the interstitial may be
 * ready by the time the copy ends.
 */
package com.alrolin.backpack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.alrolin.backpack.mod.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class InstallActivity extends AppCompatActivity implements View.OnClickListener, CopyTaskListener {
    /**
     * Read and write are requested together, while checkStoragePermission tests write alone.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private ProgressBar downloadProgress;
    private TextView progressText;
    private Button actionButton;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Views of the progress dialog, set in onTaskStart and updated from the timer thread through
     * runOnUiThread.
     */
    ProgressBar dialogProgress;
    TextView dialogText;
    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_install);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initViews();
    }

    private void initViews() {
        downloadProgress = (ProgressBar) findViewById(R.id.progressDownload);
        progressText = (TextView) findViewById(R.id.progressText);
        actionButton = (Button) findViewById(R.id.button5);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The permission dialog answers asynchronously, so on a first tap without permission the
        // check below fails and nothing else happens; the user taps again after granting.
        requestStoragePermission();
        if (checkStoragePermission() == PackageManager.PERMISSION_GRANTED) {
            // onTaskFinish tags the button with the same literal, and equal string literals share
            // one instance, so this reference comparison matches after a copy.
            if (view.getTag() == "NEXT") {
                startActivity(new Intent(this, RateActivity.class));
                return;
            }
            if (view.getId() == R.id.button5) {
                AssetPackSelector assetPackSelector = new AssetPackSelector(this);
                // With the mode set to 6 in AssetPackSelector, the mode-6 branch runs, which
                // copies without the hasContent check that mode 5 makes.
                if (assetPackSelector.getMode() == 5) {
                    if (assetPackSelector.hasContent())
                        new AssetCopyTask(this).execute(new String[]{assetPackSelector.getFolders().get(0)});
                    else
                        Toast.makeText(this, "File not found...", Toast.LENGTH_SHORT).show();
                } else if (assetPackSelector.getMode() == 6) {
                    // Copies only the first folder, which is "download" in mode 6.
                    new AssetCopyTask(this).execute(new String[]{assetPackSelector.getFolders().get(0)});
                    Log.e("[INSTALL]", "installing...");
                } else {
                    new InstallTask(this).execute(new String[0]);
                }
            }
        }
    }

    @Override
    public void onTaskStart() {
        // The button stays disabled for the whole copy, so another tap can't start a second copy.
        actionButton.setEnabled(false);
        downloadProgress.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText("0%");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Progress...");
        View progressLayout = getLayoutInflater().inflate(R.layout.progress_layout, null);
        builder.setView(progressLayout);
        progressDialog = builder.create();
        progressDialog.show();
        dialogText = (TextView) progressLayout.findViewById(R.id.textView);
        dialogText.setText("0% Installing...");
        dialogProgress = (ProgressBar) progressLayout.findViewById(R.id.progressBar);
        dialogProgress.setMax(100);
        // fills the dialog's progress bar over about 20 seconds
        new Thread() {
            @Override
            public void run() {
                // The dialog's steps follow this timer alone, not the copy, since onProgress never
                // touches the dialog; its percentage and the inline bar's can differ.
                int i = 0;
                while (i < 100) {
                    try {
                        sleep(200);
                        i++;
                        // The Runnable needs a final copy of i, because i keeps changing.
                        final int step = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogProgress.setProgress(step);
                                dialogText.setText(step + "% Installing...");
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop goes on.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onProgress(int progress) {
        // Runs on the main thread via onProgressUpdate; the value is the current file's
        // percentage.
        downloadProgress.setProgress(progress);
        progressText.setText(progress + "%");
    }


    @Override
    public void onTaskFinish() {
        // progressDialog is set in onTaskStart, which the task calls before any copying.
        progressDialog.dismiss();
        downloadProgress.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        actionButton.setTag("NEXT");
        actionButton.setText(R.string.next);
        actionButton.setEnabled(true);
        // If the interstitial has not loaded yet, a StartApp ad is shown instead.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            StartAppAd.showAd(this);
        }
    }

    @Override
    public void onSignal(int signalCode) {

    }

    private void requestStoragePermission() {
        if (checkStoragePermission() != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
    }

    private int checkStoragePermission() {
        // Callers compare this result with PackageManager.PERMISSION_GRANTED.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
