/*
 * Launches a stored Intent for a result when the fragment is created and reports back through
 * ResultCallback. Call start and setCallback before the fragment's onCreate runs, because that is
 * the only place the Intent is launched. Only a cancelled result with the matching request code is
 * forwarded, 100 ms later on the main thread.
 */
package com.my.adpoymer.edimob.util.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class IntentResultFragment extends Fragment {
    public int requestCode = 0x3E9;
    private ResultCallback callback;
    private Intent intent;
    private boolean isStopped = false;

    /**
     * Both values are kept only when context and launchIntent are non-null; otherwise the earlier
     * intent and the default code 0x3E9 stay, and context is only null-checked.
     */
    public void start(Context context, Intent launchIntent, int requestCode) {
        if (context != null && launchIntent != null) {
            this.intent = launchIntent;
            this.requestCode = requestCode;
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public static ResultCallback getCallback(IntentResultFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results with other codes, RESULT_OK among them, are dropped here and never reach the
            // callback.
            if (requestCode == this.requestCode && callback != null && resultCode == Activity.RESULT_CANCELED) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read again when the delayed task runs, because onDestroy
                        // may have cleared it during the 100 ms gap.
                        if (getCallback(IntentResultFragment.this) != null) {
                            getCallback(IntentResultFragment.this).onResult(requestCode, data);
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
        try {
            if (intent != null) {
                // With no intent set, nothing is launched and no callback ever fires.
                startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onActivityNotFound(e);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    public interface ResultCallback {
        void onResult(int requestCode, Intent data);

        void onActivityNotFound(Exception e);

        void onError(Exception e);
    }
}
