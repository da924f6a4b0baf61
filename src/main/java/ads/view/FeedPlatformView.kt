/*
 * Shows one aggregated native feed ad inside a Flutter platform view and reports the ad's rendered
 * height to Dart. Construction reads adUnitId, width and height from the creation map and requests
 * ads from NativeManager. The first view received is rendered and placed in a full-size
 * FrameLayout container. A global layout listener on that view sends its measured height with
 * onRenderSuccess. adView and layoutListener are kept as a pair so that removeAdView, reached from
 * dispose, from a close or from a new delivery, can unregister the listener before clearing the
 * container.
 */
package ads.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.my.adpoymer.interfaces.NativeListener
import com.my.adpoymer.manager.NativeManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import ads.base.BasePlatformView
import util.DisplayUtils

/**
 * @description 信息流
 */
internal class FeedPlatformView(
    private val context: Context,
    private val activity: Activity,
    private val viewId: Int,
    creationParams: Map<String?, Any?>,
    binaryMessenger: BinaryMessenger,
) : BasePlatformView(binaryMessenger,"flutter_gt_myads_feed/$viewId"), PlatformView {
    /**
     * Flutter embeds this through getView. It holds at most one ad view, because each delivery
     * clears it before adding.
     */
    val container = FrameLayout(activity)
    val layoutParams: LayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
    )
    // 加载广告
    var nativeManager: NativeManager? = null
    var views: List<View?>? = null

    private val tag: String = FeedPlatformView::class.java.simpleName

    var expressAd: TTNativeExpressAd? = null

    /**
     * These two fields are set together after a view is added and cleared together in
     * removeAdView.
     */
    private var adView: View? = null
    private var layoutListener: OnGlobalLayoutListener? = null


    override fun initialize() {
    }

    override fun getView(): View {
        return container
    }

    override fun dispose() {
        removeAdView()
    }

    private fun removeAdView() {
        Log.e(tag, "removeAdView")
        // The listener is found through adView's observer, so this must run before adView is set
        // to null; otherwise the listener would stay registered on the old view.
        layoutListener?.let { adView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        adView = null
        container.removeAllViews()
        // Destroying expressAd and setting it to null means later calls skip it.
        expressAd?.destroy()
        // 置空
        expressAd = null
    }

    init {
        val adUnitId = creationParams["adUnitId"] as String
        // With no width, the screen width is used. A width sent from Dart arrives as a double and
        // goes through dpToPx; for example, 320.0 becomes dpToPx(context, 320f).
        val w =
            if (creationParams["width"] == null) DisplayUtils.sizeConverter.getScreenWidth(context) else DisplayUtils.sizeConverter.dpToPx(
                context, (creationParams["width"] as Double).toFloat()
            )
        // Dart sends a double; falls back to 150 when the height is missing.
        val h = (creationParams["height"] as? Number)?.toFloat() ?: 150f
        // A missing or non-String adUnitId has already failed the cast above. An empty id fails
        // here with IllegalArgumentException, so no request is sent.
        require(adUnitId.isNotEmpty())
        val useSurfaceView = creationParams["useSurfaceView"] is Boolean

        // 初始化
        TTAdSdk.getAdManager().createAdNative(activity)
        //聚合feed
        nativeManager = NativeManager.getInstance(activity)

        nativeManager?.apply {
            // w is the converted width, while h is passed as read, or 150f when no height was
            // given.
            requestAd(activity, adUnitId, 3, object : NativeListener {
                override fun OnAdViewReceived(adViews: List<View>) {
                    // An empty delivery is only logged, and any ad already shown stays in place.
                    if (adViews.isEmpty()) {
                        Log.i(tag, "size empty")
                    } else {

                        // Clearing first unregisters the previous view's listener and destroys any
                        // held express ad, so a new delivery replaces the old ad instead of
                        // stacking on top of it.
                        removeAdView()
                        // Only the first view in the list is used; any others are ignored.
                        val view: View = adViews[0]
                        view.setBackgroundColor(Color.TRANSPARENT)
                        container.setBackgroundColor(Color.TRANSPARENT)
                        // NativeRender runs on the view before the view is attached to the
                        // container.
                        nativeManager?.NativeRender(view)
                        container.addView(view)

                        //避免高度为0
                        val listener = object :
                            OnGlobalLayoutListener {
                            // The listener stays registered until the ad is removed, so every later
                            // layout pass sends onRenderSuccess again with the current height.
                            override fun onGlobalLayout() {
                                val width = view.measuredWidth
                                val height = view.measuredHeight
                                Log.i(tag, "onRenderSuccess" + " addOnGlobalLayoutListener")
                                // The height is the view's measured size in pixels, sent as a
                                // Double; a view 600 pixels tall sends height 600.0.
                                sendEvent(
                                    "onRenderSuccess", mapOf(
                                        "height" to height.toDouble()
                                    )
                                )
                            }
                        }
                        // These are stored so removeAdView can later reach the observer and the
                        // listener to unregister.
                        adView = view
                        layoutListener = listener
                        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    }
                }

                override fun onAdDisplay() {
                    // onShow comes from the display callback and is separate from the height
                    // events.
                    sendEvent("onShow")
                }

                override fun onAdClick() {
                }

                override fun onADClosed(view: View?) {
                    // A close tears the ad down the same way dispose does, and no event is sent to
                    // Dart.
                    removeAdView()
                }

                override fun onAdFailed(s: String) {
                    Log.i(tag, "onAdFailed " + s)
                    sendEvent("onRenderFail")
                }
                override fun onAdReceived(tObject: List<Any>?) {
                }

            }, w, h)
        }
        // MATCH_PARENT in both directions, with zero margins and padding, makes the container fill
        // the Flutter view; the ad view inside it is centred vertically.
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(0, 0, 0, 0)
        container.setPadding(0, 0, 0, 0)
        container.layoutParams = layoutParams
        initialize()
    }
}
