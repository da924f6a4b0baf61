/*
 * Dispatches Flutter method-channel calls by name to ad and SDK actions, using the call's
 * arguments as a map when they are one and as null otherwise. Splash and reward calls start native
 * screens or objects and pass them the pending result to answer later. Init and tolerance calls
 * each go through a new SdkInitializer, and the remaining names answer success(true) at once. A
 * call missing a required argument throws IllegalArgumentException instead of answering.
 */
package gt.myad.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gt.myad.gt_myad.view.GtMyadSplash;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import reward.RewardAd;
import splash.SplashAdManager;

/**
 * Handles the calls arriving on the plugin's method channel.
 */
public final class GtMyadMethodHandler implements MethodChannel.MethodCallHandler {

  public final Context context;
  public final Activity activity;
  public final BinaryMessenger binaryMessenger;
  public final String simpleName = GtMyadMethodHandler.class.getSimpleName();

  public GtMyadMethodHandler(final Context context, final Activity activity, final BinaryMessenger binaryMessenger) {
    this.context = context;
    this.activity = activity;
    this.binaryMessenger = binaryMessenger;
  }

  @Override
  public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {

    final String method = call.method;

    final Object arguments = call.arguments;

    // A missing or non-map argument leaves map null, so every case that reads keys checks for null
    // first.
    Map map;

    if (arguments instanceof Map) {
      map = (Map) arguments;
    } else {
      map = null;
    }

    Log.d(simpleName, method);

    switch (method) {
      case "loadFeedAd":

        // Only checks that adUnitId is present, then answers success(true).
        if (map == null || map.get("adUnitId") == null) {
          throw new IllegalArgumentException("Failed requirement.");
        }

        result.success(true);

        return;

      case "showSplashAd":
        startSplashAd(map);

        // The result is not answered here but handed to the splash manager; startSplashAd throws
        // on a null map, so the result is only stored once a launch has been requested.
        SplashAdManager.INSTANCE.setResult(result);

        return;

      case "initSDK":
        new SdkInitializer(context).initSdk(map, result);

        return;

      case "showRewardAd":

        if (map == null || map.get("rewardId") == null) {
          throw new IllegalArgumentException("Failed requirement.");
        }

        // RewardAd receives the result and answers it itself.
        new RewardAd(activity, binaryMessenger, map, result);

        return;

      case "getAdToleranceLevel":
        // A fresh SdkInitializer is enough here because reading the level needs only the context.
        result.success(new SdkInitializer(context).getAdToleranceLevel());

        return;

      case "requestPermissionIfNecessary":
        result.success(true);

        return;

      // Unknown names still answer success(true), so the Dart side never receives a
      // not-implemented error.
      default:
        Log.d(simpleName, "unknown method " + method);

        result.success(true);

        return;
    }
  }

  /**
   * Each known key is copied into an extra only when its value has the expected type; any other
   * value, or a missing key, puts null under that key.
   */
  public final void startSplashAd(final Map<String, ? extends Object> args) {

    if (args == null) {
      throw new IllegalArgumentException("Failed requirement.");
    }

    final Intent intent = new Intent(context, GtMyadSplash.class);

    Object id = args.get("id");

    intent.putExtra("id", id instanceof String ? (String) id : null);

    Object adUnitId = args.get("adUnitId");

    intent.putExtra("adUnitId", adUnitId instanceof String ? (String) adUnitId : null);

    Object logo = args.get("logo");

    intent.putExtra("logo", logo instanceof String ? (String) logo : null);

    Object muted = args.get("muted");

    intent.putExtra("muted", muted instanceof Boolean ? (Boolean) muted : null);

    Object preload = args.get("preload");

    intent.putExtra("preload", preload instanceof Boolean ? (Boolean) preload : null);

    Object volume = args.get("volume");

    // Any number becomes a Float, so a Dart 1 arrives as 1.0f and 0.5 arrives as 0.5f.
    intent.putExtra("volume", volume instanceof Number ? (Float) ((Number) volume).floatValue() : null);

    Object timeout = args.get("timeout");

    // Only an Integer is kept, so an int too large for 32 bits, which the standard codec sends as
    // a Long, becomes null.
    intent.putExtra("timeout", timeout instanceof Integer ? (Integer) timeout : null);

    Object useSurfaceView = args.get("useSurfaceView");

    intent.putExtra("useSurfaceView", useSurfaceView instanceof Boolean ? (Boolean) useSurfaceView : null);

    this.activity.startActivity(intent);

    // Passing zero for both animations shows the splash screen without a transition.
    this.activity.overridePendingTransition(0, 0);
  }
}
