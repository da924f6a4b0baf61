/*
 * Starts the ad SDK from a map of Dart-side options, reports the outcome through a channel result,
 * and reads the ad tolerance level. initSdk answers true at once when TTAdSdk reports ready.
 * Otherwise it checks the app id, builds the custom control with device-data access switched off,
 * registers a listener and starts init. The listener then answers the stored result with true or
 * false.
 */
package gt.myad.flutter;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.my.adpoymer.interfaces.MyInitListener;
import com.my.adpoymer.manager.MyAdEntrance;
import com.my.adpoymer.manager.MyCustomControl;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class SdkInitializer {

  public final String simpleName = SdkInitializer.class.getSimpleName();

  public final Context context;

  /**
   * The result is stored so the anonymous listener can answer it later; a new initSdk call on the
   * same instance replaces it.
   */
  public MethodChannel.Result result;

  public SdkInitializer(final Context context) {
    this.context = context;
  }

  public final int getAdToleranceLevel() {
    return MyAdEntrance.getAdToleranceLevel(context);
  }

  public final void initSdk(final Map<String, ? extends Object> initParams, final MethodChannel.Result initResult) {
    // The ready check runs before the null check, so a null map is accepted when the SDK is
    // already ready.
    if (TTAdSdk.isSdkReady()) {
      initResult.success(true);
      return;
    }

    if (initParams == null) {
      throw new IllegalArgumentException("Failed requirement.");
    }

    this.result = initResult;

    Object value = initParams.get("appId");

    String appId = value instanceof String ? (String) value : null;

    // A missing or non-string appId becomes empty, so the length check below rejects it with the
    // same exception.
    if (appId == null) {
      appId = "";
    }

    // These options are read but not passed on to the SDK.
    final Object appName = initParams.get("appName");

    final Object debug = initParams.get("debug");

    final Object paid = initParams.get("paid");

    final Object allowShowNotify = initParams.get("allowShowNotify");

    final Object useTextureView = initParams.get("useTextureView");

    final Object supportMultiProcess = initParams.get("supportMultiProcess");

    Object canAdEnabledValue = initParams.get("canAdEnabled");

    // The option defaults to true when it is absent or not a Boolean.
    final boolean canAdEnabled = canAdEnabledValue instanceof Boolean ? (Boolean) canAdEnabledValue : true;

    final Object themeStatus = initParams.get("themeStatus");

    if (appId.length() <= 0) {
      throw new IllegalArgumentException("Failed requirement.");
    }

    // The context is cast to Application, so it must be the application context, which the plugin
    // passes in.
    MyCustomControl.Builder builder = new MyCustomControl.Builder((Application) context);

    // Location, Android ID, Wi-Fi state, external writes, phone state and app-list access are all
    // switched off; only canAdEnabled comes from the caller.
    builder.setUseLocation(false).setUseAndroidId(false).setUseWifiState(false).setUseWriteExternal(false).setCanUsePhoneState(false).setCanGdtUnionUseAppList(false).setCanCSJUnionUseAppList(false).setCanKuaiShouUseAppList(false).setCanAdEnabled(canAdEnabled).build();

    Application application = (Application) context;

    MyAdEntrance instance = MyAdEntrance.getInstance();

    // The listener is set before init so that it receives init's callbacks. A failure message is
    // dropped and the result gets false.
    instance.setMyInitListener(new MyInitListener() {

      @Override
      public void onInitSuccess() {
        SdkInitializer.this.result.success(true);
      }

      @Override
      public void onInitFail(String s) {
        SdkInitializer.this.result.success(false);
      }

    });

    instance.init(application, appId);
  }
}
