/*
 * Starts an Intent for a result from any Context by attaching a headless fragment that launches
 * the activity and passes its outcome to a ResultCallback. A FragmentActivity, found directly or
 * one ContextWrapper level down, gets a MobXFloatingFragment through the support FragmentManager.
 * Any other Context is resolved to an Activity by ScreenUtil, which gets a platform
 * IntentResultFragment. If the fragment cannot be committed, the intent is started plainly and no
 * result reaches the callback.
 */
package com.my.adpoymer.edimob.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.my.adpoymer.edimob.util.fragment.IntentResultFragment;
import com.my.adpoymer.edimob.util.fragment.MobXFloatingFragment;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;

public abstract class ActivityResultLauncher2 {
    /**
     * Unwraps at most one ContextWrapper layer, so a FragmentActivity nested two wrappers deep
     * yields null and sends the caller down the platform-fragment path.
     */
    private static FragmentManager getFragmentManager(Context context) {
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        } else if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
        }
        return null;
    }

    /**
     * Returns silently on a null context or intent; callback may be null, and each relay below
     * checks it before use.
     */
    public static void startIntentForResult(Context context, Intent intent, int requestCode, final ResultCallback callback) {
        if (context == null || intent == null) {
            return;
        }
        try {
            final FragmentManager fm = getFragmentManager(context);
            if (fm == null) {
                // 非FragmentActivity时使用系统Fragment接收结果
                Activity activity = ScreenUtil.getActivity(context);
                // A null activity short-circuits to a null manager, so the else branch logs and
                // returns without launching anything.
                final android.app.FragmentManager manager = activity == null ? null : activity.getFragmentManager();
                if (activity != null && manager != null) {

                    final IntentResultFragment fragment = new IntentResultFragment();
                    // The fragment is handed the activity, intent and request code before it is
                    // added; the later transaction attaches it to that activity.
                    fragment.start(activity, intent, requestCode);

                    final android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                    transaction.add(fragment, IntentResultFragment.class.getSimpleName());
                    try {
                        transaction.commit();
                        // The callback is installed only after commit() returns, so if commit
                        // throws, no callback is set and control falls through to a plain
                        // startActivity.
                        fragment.setCallback(new IntentResultFragment.ResultCallback() {
                            @Override
                            public void onActivityNotFound(Exception e) {
                                if (callback != null) {
                                    callback.onFailure(e);
                                }
                            }

                            @Override
                            public void onResult(int resultCode, Intent data) {
                                if (callback != null) {
                                    callback.onResult(resultCode, data);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (callback != null) {
                                    callback.onException(e);
                                }
                            }
                        });
                        // Returning here skips the plain startActivity at the end, so the intent
                        // is not launched twice.
                        return;
                    } catch (Exception e1) {

                    }
                } else {
                    Logger.log("[ wrapper activity The null or manager null ]");
                    return;
                }
            } else {

                MobXFloatingFragment fragment = MobXFloatingFragment.newInstance(intent, requestCode);

                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(fragment, fragment.getClass().getSimpleName());
                // Unlike the platform path, the support fragment is also pushed onto the back
                // stack under its simple class name.
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                try {
                    transaction.commit();

                    fragment.setCallback(new MobXFloatingFragment.ResultCallback() {
                        @Override
                        public void onActivityNotFound(Exception e) {
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }

                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if (callback != null) {
                                callback.onResult(resultCode, data);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (callback != null) {
                                callback.onException(e);
                            }
                        }
                    });
                    return;
                } catch (Exception e) {

                }
            }

            // Reached only when a commit threw: the activity still starts, but without result
            // delivery.
            context.startActivity(intent);
        } catch (Exception e) {
            try {

                // Last retry after any failure in the steps above; a second failure is swallowed,
                // so the caller gets neither a launch nor a callback.
                context.startActivity(intent);
            } catch (Exception e1) {

            }
        }
    }

    /**
     * onFailure receives the fragment's onActivityNotFound, onException receives its onError, and
     * onResult receives the result code and data.
     */
    public interface ResultCallback {
        void onFailure(Exception e);

        void onException(Exception e);

        void onResult(int resultCode, Intent data);
    }
}
