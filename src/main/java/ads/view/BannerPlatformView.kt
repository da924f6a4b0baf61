/*
 * Shows one aggregated banner ad inside a Flutter platform view. Construction reads the creation
 * map and requests a banner into a FrameLayout container, which Flutter embeds through getView.
 * The listener callbacks report progress to Dart through sendEvent on a base instance whose name
 * is built from viewId. Both dispose and an ad close tear the view down through removeAdView,
 * which can run more than once.
 */
package ads.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.my.adpoymer.interfaces.BannerListener
import com.my.adpoymer.manager.BannerManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import ads.base.BasePlatformView
import util.DisplayUtils

class BannerPlatformView(
    private val context: Context,
    private val activity: Activity,
    private val viewId: Int,
    creationParams: Map<String?, Any?>,
    binaryMessenger: BinaryMessenger,
) : BasePlatformView(binaryMessenger,"flutter_gt_myads_banner/$viewId"), PlatformView {
    /**
     * The container is built from the activity, not the passed context. The same container is
     * handed to the banner manager in the request and again in showBanner.
     */
    val container = FrameLayout(activity)
    val layoutParams: LayoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
    )
    private val tag: String = BannerPlatformView::class.java.simpleName

    /**
     * This is destroyed and cleared by removeAdView. onAdDisplay moves its express view into the
     * container whenever it is present.
     */
    var expressAd: TTNativeExpressAd? = null
    override fun initialize() {
    }

    override fun getView(): View {
        return container
    }

    override fun dispose() {
        removeAdView()
    }


    /**
     * Repeated calls only clear an already empty container, because expressAd is null after the
     * first call.
     */
    fun removeAdView() {
        Log.e(tag, "removeAdView")
        container.removeAllViews()
        expressAd?.destroy()
        // 置空
        expressAd = null
    }


    init {
        Log.d("GtMyadPlugin ", "GtMyadBanner")
        // Construction aborts with a cast exception when adUnitId is missing or not a String. The
        // require below rejects an empty id with IllegalArgumentException, so no request is made
        // in either case.
        val adUnitId = creationParams["adUnitId"] as String
        val w =
            if (creationParams["width"] == null) DisplayUtils.sizeConverter.getScreenWidth(context) else DisplayUtils.sizeConverter.dpToPx(
                context, (creationParams["width"] as Double).toFloat()
            )
        val h = creationParams["height"] is Double
        require(adUnitId.isNotEmpty())
        val useSurfaceView = creationParams["useSurfaceView"] is Boolean

        // 初始化
        TTAdSdk.getAdManager().createAdNative(activity)
        BannerManager.getInstance(activity)
            .requestAd(activity, adUnitId, object : BannerListener {

                override fun onAdReady(s: String) {
                    // onAdShow is sent before the container is measured and before showBanner
                    // runs.
                    sendEvent("onAdShow")
                    val contain = container
                    //计算宽高
                    contain.apply {
                        // The container is measured with UNSPECIFIED specs sized to the screen so
                        // that measuredHeight can be logged. The measured size is not sent to
                        // Dart.
                        measure(
                            View.MeasureSpec.makeMeasureSpec(
                                DisplayUtils.sizeConverter.getScreenWidth(this.context), View.MeasureSpec.UNSPECIFIED
                            ), View.MeasureSpec.makeMeasureSpec(
                                DisplayUtils.sizeConverter.getScreenHeight(this.context), View.MeasureSpec.UNSPECIFIED
                            )
                        )
                        Log.d(this@BannerPlatformView.tag, "measuredHeight - $measuredHeight")
                    }

                    BannerManager.getInstance(activity).showBanner(container)
                }

                override fun onAdDisplay(s: String) {
                    Log.i(tag, "onAdDisplay " + s)
                    // When an express ad is held, its view replaces the container's contents on a
                    // white background before onRenderSuccess is sent. Otherwise only the event is
                    // sent.
                    val view = expressAd?.expressAdView
                    if (view != null) {
                        (view as? ViewGroup)?.removeView(view)
                        container.removeAllViews()
                        container.setBackgroundColor(Color.WHITE)
                        container.addView(view)
                    }
                    sendEvent("onRenderSuccess")
                }

                override fun onAdClick(s: String) {
                    Log.i(tag, "onAdClick " + s)
                    sendEvent("onAdClick")
                }

                override fun onAdClose(s: String) {
                    Log.i(tag, "onAdClose " + s)
                    // A close uses the same teardown as dispose, and Dart gets no event for it.
                    removeAdView()
                }

                override fun onAdFailed(s: String) {
                    Log.i(tag, "onAdFailed " + s)
                    // A failure only reports onRenderFail, and the container keeps whatever it
                    // already holds.
                    sendEvent("onRenderFail")
                }
            }, container, 3, 0)
        // The container's layout params are applied after the request is issued: WRAP_CONTENT in
        // both directions, centred vertically.
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        container.layoutParams = layoutParams
        initialize()
    }
}
