/*
 * Builds a feed platform view for each Flutter view id. It passes the decoded creation map, the
 * activity currently assigned, and the messenger straight to the view.
 */
package ads.factory

import android.app.Activity
import android.content.Context
import ads.view.FeedPlatformView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class FeedViewFactory(
    var activity: Activity,
    private val binaryMessenger: BinaryMessenger,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // This cast fails when args is null or is not a map. Entry types are only checked when the
        // view reads them.
        val creationParams = args as Map<String?, Any?>
        return FeedPlatformView(context, activity, viewId, creationParams, binaryMessenger)
    }
}
