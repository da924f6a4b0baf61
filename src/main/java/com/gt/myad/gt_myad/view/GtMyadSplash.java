/*
 * Shows a full-screen splash ad in an activity and reports its progress on the event bus, tagged
 * with the caller's id. onCreate lays out the container and calls loadSplashAd, which checks the
 * intent extras, builds a SpreadAd with a listener and starts a 6-second timeout. The listener
 * shows the ad once it renders and closes the splash when the ad closes or fails. The timeout
 * closes it if no ad was displayed. Closes go through finishSplash, and the closing flag shared
 * with onDestroy keeps a normal close from posting "onAdEnd" twice.
 */
package com.gt.myad.gt_myad.view;

import util.DisplayUtils;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gt.myad.gt_myad.R;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.manager.SpreadAd;

import io.flutter.plugin.common.MethodChannel;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import event.EventBus;
import event.SplashEvent;

import kotlin.jvm.internal.Intrinsics;

public final class GtMyadSplash extends AppCompatActivity {
  public FrameLayout container;

  @Nullable
  public SpreadAd spreadAd;

  @NotNull
  public final String TAG;

  @NotNull
  public Timer timeoutTimer;

  @NotNull
  public Timer secondaryTimer;

  /**
   * Caller's id from the "id" extra, set in loadSplashAd and attached to every posted event.
   */
  public String id;

  public int screenWidth;

  public int screenHeight;
  /**
   * Set by onAdDisplay on the ad callback and read by the timeout task on the Timer's thread; once
   * true, the timeout no longer closes the splash.
   */
  public boolean adDisplayed;
  /**
   * Set on the first finishSplash pass; blocks later closes and tells onDestroy that "onAdEnd" was
   * already posted.
   */
  public boolean closing;


  public GtMyadSplash() {
    String simpleName = GtMyadSplash.class.getSimpleName();
    Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
    TAG = simpleName;
    timeoutTimer = new Timer();
    secondaryTimer = new Timer();
  }

  /**
   * Synchronized because ad callbacks and the timeout path both call it. It returns early while
   * closing is true, and sets closing on its first pass. The fade transition is applied after finish().
   */
  public final synchronized void finishSplash() {
    if (closing) {
      return;
    }
    closing = true;
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    // Posted after closing is set, so the onDestroy that follows finish() skips its own "onAdEnd".
    sendEvent("onAdEnd");
  }

  public final void init() {
    setContentView(R.layout.activitySplash);
    container = (FrameLayout) findViewById(R.id.splashContainer);
    DisplayUtils.SizeConverter converter = DisplayUtils.sizeConverter;
    screenWidth = converter.getScreenWidth(this);
    screenHeight = converter.getScreenHeight(this);
    loadSplashAd();
  }

  public static final void requestFinish(GtMyadSplash splash) {
    splash.finishSplash();
  }

  public final void sendEvent(String eventName) {
    EventBus bus = EventBus.Companion.getInstance();
    String id = this.id;
    // id is assigned only in loadSplashAd; while it is still null this throws
    // UninitializedPropertyAccessException instead of posting.
    if (id == null) {
      Intrinsics.throwUninitializedPropertyAccessException("id");
      id = null;
    }
    bus.post(new SplashEvent(id, eventName));
  }

  @Override
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    init();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling discards a timeout task that has not yet started.
    timeoutTimer.cancel();
    secondaryTimer.cancel();
    DisplayUtils.SizeConverter converter = DisplayUtils.sizeConverter;
    // Answers a Flutter call left pending on the shared converter with true, then clears it so it
    // is not answered again.
    MethodChannel.Result result = converter.getPendingResult();
    if (result != null) {
      result.success(Boolean.TRUE);
    }
    converter.setPendingResult(null);
    // Covers an activity destroyed without going through finishSplash, so the caller still
    // receives "onAdEnd".
    if (!closing) {
      sendEvent("onAdEnd");
    }
  }

  public final void loadSplashAd() {
    String stringExtra = getIntent().getStringExtra("id");
    // A missing "id", or a null or empty "adUnitId", aborts with IllegalArgumentException before
    // any ad is requested; an empty "id" is accepted.
    if (stringExtra == null) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    this.id = stringExtra;
    String stringExtra1 = getIntent().getStringExtra("adUnitId");
    if (stringExtra1 == null || stringExtra1.length() <= 0) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    getIntent().getBooleanExtra("muted", true);
    getIntent().getBooleanExtra("preload", true);
    getIntent().getFloatExtra("volume", 1.0f);
    getIntent().getBooleanExtra("splashShakeButton", true);
    getIntent().getBooleanExtra("bidNotify", false);
    getIntent().getIntExtra("timeout", 3500);
    getIntent().getBooleanExtra("useSurfaceView", true);

    FrameLayout frameLayout = this.container;
    if (frameLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("container");
      frameLayout = null;
    }

    SpreadListener spreadListener = new SpreadListener() {

      @Override
      public void isSupportSplashClickEye(boolean flag) {
        Log.i(getTag(GtMyadSplash.this), "isSupportSplashClickEye -> flag: " + flag);
      }

      @Override
      public void onADTick(long code) {
        Log.i(getTag(GtMyadSplash.this), "onADTick -> code: " + code);
      }

      @Override
      public void onAdClick() {
        Log.i(getTag(GtMyadSplash.this), "onAdClick...");
      }

      @Override
      public void onAdClose(String message) {
        Log.i(getTag(GtMyadSplash.this), "onAdClose -> message: " + message);
        // Closing and failure both end the splash; finishSplash's closing guard absorbs a repeat.
        requestFinish(GtMyadSplash.this);
      }

      @Override
      public void onAdDisplay(String message) {
        // From here on the 6-second timeout leaves the splash open.
        setAdDisplayed(GtMyadSplash.this, true);
        Log.i(getTag(GtMyadSplash.this), "onAdDisplay -> message: " + message);
      }

      @Override
      public void onAdFailed(String message) {
        Log.i(getTag(GtMyadSplash.this), "onAdFailed -> message: " + message);
        requestFinish(GtMyadSplash.this);
      }

      @Override
      public void onAdReceived(String message) {
        Log.i(getTag(GtMyadSplash.this), "onAdReceived -> message: " + message);
      }

      @Override
      public void onRenderSuccess() {
        Log.i(getTag(GtMyadSplash.this),
            "onRenderSuccess -> spreadAd: " + getSpreadAd(GtMyadSplash.this));
        SpreadAd ad = getSpreadAd(GtMyadSplash.this);
        // spreadAd is assigned only after the SpreadAd constructor returns, so a render reported
        // before then is not shown.
        if (ad != null) {
          FrameLayout frameLayout = getContainer(GtMyadSplash.this);
          if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            frameLayout = null;
          }
          ad.showSplash(frameLayout);
        }
      }

      @Override
      public void onSplashClickEyeAnimationFinish() {
        Log.i(getTag(GtMyadSplash.this), "onSplashClickEyeAnimationFinish...");
      }
    };
    this.spreadAd = new SpreadAd(this, stringExtra1, frameLayout, spreadListener, 5000, 0);
    // Close the splash automatically if no ad has been displayed after 6 seconds.
    this.timeoutTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Example: if the ad is displayed at 2 s, this check fails and nothing happens. If nothing
        // is shown by 6 s, CloseAdRunnable posts "onAutoClose", then finishSplash posts "onAdEnd".
        if (!isClosing(GtMyadSplash.this) && !isAdDisplayed(GtMyadSplash.this)) {
          GtMyadSplash splash = GtMyadSplash.this;
          splash.runOnUiThread(new CloseAdRunnable(splash));
        }
      }
    }, 6000L);
  }

  /**
   * Static accessors let the anonymous listener, the timer task and CloseAdRunnable reach this
   * activity's fields and methods.
   */
  public static final FrameLayout getContainer(GtMyadSplash splash) {
    return splash.container;
  }

  public static final SpreadAd getSpreadAd(GtMyadSplash splash) {
    return splash.spreadAd;
  }

  public static final String getTag(GtMyadSplash splash) {
    return splash.TAG;
  }

  public static final boolean isClosing(GtMyadSplash splash) {
    return splash.closing;
  }

  public static final boolean isAdDisplayed(GtMyadSplash splash) {
    return splash.adDisplayed;
  }


  public static final void dispatchEvent(GtMyadSplash splash, String eventName) {
    splash.sendEvent(eventName);
  }

  public static final void setClosing(GtMyadSplash splash, boolean closing) {
    splash.closing = closing;
  }

  public static final void setAdDisplayed(GtMyadSplash splash, boolean adDisplayed) {
    splash.adDisplayed = adDisplayed;
  }
}
