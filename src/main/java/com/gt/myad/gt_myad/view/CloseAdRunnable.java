/*
 * Posted to the UI thread by the splash timeout; posts "onAutoClose", then closes the splash
 * through finishSplash.
 */
package com.gt.myad.gt_myad.view;

import android.util.Log;

public final class CloseAdRunnable implements Runnable {
  public final GtMyadSplash splash;

  public CloseAdRunnable(GtMyadSplash splash) {
    this.splash = splash;
  }

  @Override
  public final void run() {
    Log.d(GtMyadSplash.getTag(splash), "closeAdTimer exec");
    GtMyadSplash.dispatchEvent(splash, "onAutoClose");
    GtMyadSplash.requestFinish(splash);
  }
}
