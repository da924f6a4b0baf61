/*
 * Launches an Intent for a result from an AndroidX fragment, using either the Activity Result API
 * or the older startActivityForResult, and reports back through ResultCallback. Build it with
 * newInstance and call setCallback before the fragment is created, since onCreate launches the
 * intent once. The two paths forward different results: the result API forwards any result whose
 * returned data carries the marker extra, while the legacy path forwards only cancelled results
 * with the matching request code, 100 ms later on the main thread.
 */
package com.my.adpoymer.edimob.util.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.util.TailorUtils;

public class MobXFloatingFragment extends Fragment {
    public int requestCode = 0x3E9;
    private ActivityResultLauncher<Intent> activityLauncher;
    private ResultCallback callback;
    private Intent launchIntent;
    private boolean isStopped = false;
    private boolean isResumed = false;
    private boolean isPaused = false;

    /**
     * The fields are set directly rather than through arguments, so they are not restored if the
     * system recreates the fragment with its no-argument constructor.
     */
    public static MobXFloatingFragment newInstance(Intent launchIntent, int requestCode) {
        MobXFloatingFragment fragment = new MobXFloatingFragment();
        fragment.launchIntent = launchIntent;
        fragment.requestCode = requestCode;
        return fragment;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public static ResultCallback getCallback(MobXFloatingFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // RESULT_OK and the other codes are ignored on this path; the callback is checked
            // again inside the task because onDestroy may clear it during the delay.
            if (requestCode == this.requestCode && callback != null && resultCode == Activity.RESULT_CANCELED) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(MobXFloatingFragment.this) != null) {
                            getCallback(MobXFloatingFragment.this).onResult(requestCode, data);
                        }
                    }
                }, 100);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (launchIntent != null) {
            // The marker value is always 0x3E9, whatever requestCode holds; handleActivityResult
            // matches on this value and never on requestCode.
            launchIntent.putExtra("MY_REQUEST_CODE", 0x3E9);
            try {
                // When TailorUtils.isPusClass returns true, or the result API classes are missing
                // at runtime, the legacy startActivityForResult path is used and results arrive in
                // onActivityResult.
                if (!TailorUtils.isPusClass(AdConstant.AD_FRAGMENT_RESULT)) {
                    // registerForActivityResult is called from onCreate, before the fragment is
                    // started, which is when the result API permits registration.
                    try {
                        // Register for Activity result
                        activityLauncher = registerForActivityResult(
                                new ActivityResultContracts.StartActivityForResult(),
                                this::handleActivityResult);
                        // Launch the activity using the ActivityResultLauncher
                        activityLauncher.launch(launchIntent);
                    } catch (NoClassDefFoundError ignored) {
                        // If the result API classes cannot be loaded, the legacy call runs
                        // instead, so the result arrives in onActivityResult.
                        startActivityForResult(launchIntent, requestCode);
                    }
                } else {
                    startActivityForResult(launchIntent, requestCode);
                }
            } catch (ActivityNotFoundException e) {
                // Handle the case where the Activity is not found
                if (callback != null) {
                    callback.onActivityNotFound(e);
                }
            } catch (Exception e) {
                // Handle other exceptions
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    /**
     * The result code is never checked, so any result is forwarded; only a non-null returned
     * Intent whose extra equals 0x3E9 passes, and missing data or a missing extra (read as 0) is
     * dropped.
     */
    private void handleActivityResult(ActivityResult result) {
        // Used with registerForActivityResult
        Intent data = result.getData();
        if (data != null) {
            int code = data.getIntExtra("MY_REQUEST_CODE", 0);
            if (code == 0x3E9) {
                if (callback != null) {
                    callback.onResult(code, result.getData());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
        // With both cleared, a result that arrives after destruction finds no callback and is not
        // forwarded.
        activityLauncher = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        isStopped = false;
        isResumed = true;
        isPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        isResumed = false;
    }

    public interface ResultCallback {
        void onResult(int requestCode, Intent data);

        void onActivityNotFound(Exception e);

        void onError(Exception e);
    }
}
