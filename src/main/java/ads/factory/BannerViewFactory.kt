/*
 * Builds a banner platform view for each Flutter view id. It passes on the creation arguments
 * decoded by the standard codec, the activity currently assigned, and the messenger.
 */
package ads.factory

import android.app.Activity
import android.content.Context
import android.util.Log
import ads.view.BannerPlatformView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class BannerViewFactory(
    var activity: Activity,
    private val binaryMessenger: BinaryMessenger,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("GtMyadPlugin ", "GtMyadBannerFactory")
        // This unchecked cast fails when args is null or is not a map. Key and value types are not
        // checked here, so bad entries only fail later inside the view.
        val creationParams = args as Map<String?, Any?>
        return BannerPlatformView(context, activity, viewId, creationParams, binaryMessenger)
    }
}
