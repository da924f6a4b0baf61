/*
 * Connects the plugin to the Flutter engine. On engine attach it creates the method and event
 * channels on the engine's messenger. On activity attach it installs their handlers and registers
 * the banner and feed platform-view factories. onAttachedToEngine must run first, because the
 * activity attach reads the stored binding, messenger and channels. The event handler and the view
 * factories are created once and reused on every re-attach.
 */
package gt.myad.flutter;

import android.app.Activity;
import android.util.Log;

import ads.factory.BannerViewFactory;
import ads.factory.FeedViewFactory;

import event.AdEventHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** GtMyadPlugin */
public final class GtMyadPlugin implements FlutterPlugin, ActivityAware {
  public MethodChannel methodChannel;
  public EventChannel eventChannel;

  public GtMyadMethodHandler methodCallHandler;
  public AdEventHandler streamHandler;
  public FlutterPluginBinding flutterPluginBinding;
  /**
   * The same messenger is shared by both channels, the method handler and both view factories.
   */
  public BinaryMessenger binaryMessenger;
  private BannerViewFactory bannerViewFactory;
  private FeedViewFactory feedViewFactory;

  @Override
  public void onAttachedToEngine(final FlutterPluginBinding flutterPluginBinding) {
    this.flutterPluginBinding = flutterPluginBinding;

    binaryMessenger = flutterPluginBinding.getBinaryMessenger();

    methodChannel = new MethodChannel(binaryMessenger, "flutter_gt_myads_method");

    eventChannel = new EventChannel(binaryMessenger, "flutter_gt_myads_event");
  }

  @Override
  public void onAttachedToActivity(final ActivityPluginBinding binding) {
    Log.d("GtMyadPlugin ", "onAttachedToActivity");

    streamHandler = streamHandler == null ? AdEventHandler.Companion.getInstance() : streamHandler;

    // The handler keeps the activity it was built with; onDetachedFromActivity clears this field,
    // so the next attach builds a handler for the new activity.
    methodCallHandler = methodCallHandler == null ? new GtMyadMethodHandler(flutterPluginBinding.getApplicationContext(), binding.getActivity(), binaryMessenger) : methodCallHandler;

    methodChannel.setMethodCallHandler(methodCallHandler);

    eventChannel.setStreamHandler(streamHandler);

    PlatformViewRegistry platformViewRegistry = flutterPluginBinding.getPlatformViewRegistry();
    Activity activity = binding.getActivity();
    // The registry keeps the first factory of a view type, so the factories are kept and each
    // attach hands them the current activity.
    if (bannerViewFactory == null) {
      bannerViewFactory = new BannerViewFactory(activity, binaryMessenger);
      feedViewFactory = new FeedViewFactory(activity, binaryMessenger);
    } else {
      bannerViewFactory.setActivity(activity);
      feedViewFactory.setActivity(activity);
    }
    platformViewRegistry.registerViewFactory("flutter_gt_myads_banner", bannerViewFactory);
    platformViewRegistry.registerViewFactory("flutter_gt_myads_feed", feedViewFactory);
  }

  @Override
  public void onReattachedToActivityForConfigChanges(final ActivityPluginBinding binding) {
    // A config change repeats the whole attach: both channel handlers are set again and both view
    // factories get the new activity.
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromEngine(final FlutterPluginBinding binding) {
    // Only the handlers are cleared; the channel fields stay set.
    methodChannel.setMethodCallHandler(null);

    eventChannel.setStreamHandler(null);
  }

  @Override
  public void onDetachedFromActivity() {
    // Only the method handler is dropped; the stream handler and the factories stay, and the
    // factories keep the old activity until the next attach.
    methodCallHandler = null;
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // Clearing the handler here makes onReattachedToActivityForConfigChanges build a new one with
    // the recreated activity.
    onDetachedFromActivity();
  }
}
