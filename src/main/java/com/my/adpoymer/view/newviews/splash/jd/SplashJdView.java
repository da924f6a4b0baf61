/*
 * Shows a horizontal splash ad built from a native creative and closes it on skip, on the widget's
 * close callback or when a timer runs out. The constructor inflates the layout, fills in the
 * title, description, icon and logo, and wires the skip view. loadBitmap must come next: it starts
 * the 1255 timer and loads the main image into SplashImageCallback. On success, ApplyImageRunnable
 * sizes the picture and attaches the root view, and the callback adds shake or swipe overlays and
 * registers click views with the widget. On failure, FailRunnable cancels the timer and reports
 * the failure. The closed and clicked flags are shared by all the inner classes.
 */
package com.my.adpoymer.view.newviews.splash.jd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.JDAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.jd.IJADNativeWidgetStub;
import com.my.adpoymer.edimob.view.AdViewBuilder;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.view.AdInfoPanel;
import com.my.adpoymer.view.AdReporter;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited fields and helpers such as context, mBean, mCreative, suffix, canSk, cansc,
 * openfre, the touch coordinates and afterCloseDelay.
 */
public class SplashJdView extends AdInfoPanel {
	private ViewGroup container;
	private SpreadListener listener;
	private RelativeLayout relOpen;
	private TextView titleView;
	private TextView descView;
	private ImageView picture;
	private ImageView logo;
	private ImageView iconView;
	private RelativeLayout shakeParent;
	private TextView clickView;
	/**
	 * Both URLs are later set from the creative's getImageUrl, so the icon and the main picture
	 * load the same image.
	 */
	private String imageUrl = "",iconUrl;
	/**
	 * Set in close and read by the 1255 handler and by ApplyImageRunnable, so a late image is not
	 * attached after the splash has closed.
	 */
	private boolean closed = false;
	/**
	 * Decides whether onAdExposure also sends AdReporter.report after onAdDisplay.
	 */
	private boolean reportOnExposure;
	/**
	 * May stay null if the factory returns none; then the platform logo is used and no click views
	 * are registered.
	 */
	private IJADNativeWidgetStub widget;
	private NativeAdContainer nativeAdContainer;
	private TextView customTextView;
	private View shakeView, swipeView;
	private MediaView mediaView;
	private View rootView;
	/**
	 * Limits the touch report to the first click; onAdClick is still forwarded on every click.
	 */
	private boolean clicked = false;
	/**
	 * Compared with the widget's interactionShake and interactionSwipe values to choose which
	 * overlay to add.
	 */
	private int interactionType;
	
	public SplashJdView(Context context, ConfigResponseModel.Config mBean, ViewGroup container, String suffix, TailorUnifiedAdData mCreative, boolean reportOnExposure, boolean canop,
						SpreadListener listener) {
		this.context = context;
		this.suffix = suffix;
		this.container = container;
		this.listener = listener;
		this.mCreative = mCreative;
		this.mBean = mBean;
		this.reportOnExposure = reportOnExposure;
		Bitmap logoMap = null;

		// Inflated with no parent; the view is only attached to the container later, in
		// ApplyImageRunnable.
		rootView = LayoutInflater.from(context).inflate(R.layout.my_splash_dw_horizontal, null);
		relOpen = (RelativeLayout) rootView.findViewById(R.id.rel_open);
		picture = (ImageView) rootView.findViewById(R.id.my_img_pic);
		titleView = (TextView) rootView.findViewById(R.id.my_txt_title);
		descView = (TextView) rootView.findViewById(R.id.my_txt_des);
		logo = (ImageView) rootView.findViewById(R.id.my_img_logo);
		mediaView = (MediaView) rootView.findViewById(R.id.media_splash_img_pic);
		iconView = (ImageView) rootView.findViewById(R.id.top_icon);
		shakeParent = (RelativeLayout) rootView.findViewById(R.id.my_shake_parent);
		customTextView = (TextView) rootView.findViewById(R.id.tv_custom);
		nativeAdContainer = (NativeAdContainer) rootView.findViewById(R.id.my_native_ad_container);
		// The skip view sits inside nativeAdContainer; it gets a click listener only under the
		// condition below.
		clickView = AdViewBuilder.createSkipView(this.context, nativeAdContainer, mBean.getJb());
		nativeAdContainer.addView(clickView);

		applyOpConfig(this.context, this.mBean.getSpaceId(), this.mBean.isCanop());

		titleView.setText(mCreative.getTitle());
		descView.setText(mCreative.getDescription());
		iconUrl = mCreative.getImageUrl();
		imageUrl = mCreative.getImageUrl();
		interactionType = mCreative.getInteractionType();

		// Skipping is enabled when canSk is set or screen recording is detected; otherwise no
		// click listener is set on the skip view here.
		if (canSk || isScreenRecordingActive(this.context)){
			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					close();
				}
			});
		}
		widget = JDAdapterFactory.createIJADNativeWidget();
		if (widget != null) {
			logoMap = widget.getLogo(this.context);
		}
		// Uses the widget's own logo bitmap when there is one, and falls back to the suffix-based
		// platform logo.
		if (logoMap != null) {
			logo.setImageBitmap(logoMap);
		} else {
			AdReporter.setPlatformLogo(this.context, this.suffix, logo);
		}

		// Only the icon loads here; the main picture waits for loadBitmap so it can be sized to
		// the screen.
		LoadImage(iconUrl, iconView);
	}

	private void close() {
		// Set before the wait so the pending 1255 message sees the splash as closed and does not
		// call close again. onAdClose follows dresp milliseconds later through afterCloseDelay.
		closed = true;
		afterCloseDelay(this::finishClose);
	}

	/**
	 * Notifies the listener first, then for the "zxr" suffix destroys the underlying ad object.
	 * Any exception, including one from a null suffix after onAdClose, is swallowed.
	 */
	private void finishClose() {
		try {
			listener.onAdClose("");
			if (suffix.equals("zxr")) {
				if (mCreative instanceof TailorUnifiedAdData) {
					TailorUnifiedAdData mUnifiedADData = (TailorUnifiedAdData) mCreative;
					IGDTADMethodStub gdtADMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
					if ((gdtADMethodStub != null) && (mUnifiedADData.getAdObject() != null)) {
						gdtADMethodStub.destroy(mUnifiedADData.getAdObject());
					}
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Returns at once if there is no target view; a null drawable leaves the current image in
	 * place, and load errors are ignored.
	 */
	public void LoadImage(final String imageUrl, final ImageView img) {
		if (img == null) {
			return;
		}

		ImageLoader.getInstance().load(imageUrl, new ImageLoader.ImageLoadCallback() {
			@Override
			public void onLoaded(Drawable drawable) {
				if (drawable != null) {
					img.setImageDrawable(drawable);
				}
			}

			@Override
			public void onError(Exception e) {

			}
		});
	}

	/**
	 * Replaces the container given to the constructor, so overlays and the root view go into this
	 * one.
	 */
	public void loadBitmap(ViewGroup container) {
		if (widget == null) {
			widget = JDAdapterFactory.createIJADNativeWidget();
		}
		// The timer is armed before the image load starts, so the splash still closes after
		// AdConstant.mSpreadSkipDelay ms if the image never arrives; only FailRunnable cancels it.
		handler.sendEmptyMessageDelayed(1255, AdConstant.mSpreadSkipDelay);
		this.container = container;
		int[] screenSize = ScreenUtil.getScreenSize(context);

		try {
			// A Throwable thrown while starting the load is swallowed, and the armed timer will
			// still close the splash.
			ImageLoader.getInstance().load(imageUrl, new SplashImageCallback(this, screenSize));
		} catch (Throwable e) {
		}
	}

	// closes the splash once the skip delay has elapsed
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1255:
				// The closed check keeps a skip or widget close that happened first from calling
				// close a second time.
				if (!closed) {
					close();
				}
				break;
			}
		}

	};

	/**
	 * Removing 1255 before reporting code "8502" keeps the timer from sending onAdClose after a
	 * failure.
	 */
	class FailRunnable implements Runnable {
		final SplashJdView.SplashImageCallback imageCallback;

		public FailRunnable(SplashJdView.SplashImageCallback imageCallback) {
			this.imageCallback = imageCallback;
		}

		@Override
		public void run() {
			imageCallback.splashView.handler.removeMessages(1255);
			imageCallback.splashView.listener.onAdFailed("8502");
		}
	}

	class ApplyImageRunnable implements Runnable {
		final SplashJdView.SplashImageCallback imageCallback;
		final Drawable drawable;

		public ApplyImageRunnable(SplashJdView.SplashImageCallback imageCallback, Drawable drawable) {
			this.imageCallback = imageCallback;
			this.drawable = drawable;
		}

		@Override
		public void run() {
			// Stops a close that ran before the image arrived from attaching the view afterwards.
			if (imageCallback.splashView.closed) {
				return;
			}
			try {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageCallback.splashView.picture
						.getLayoutParams();
				// The picture is the screen width minus 110dp, with a height of 9/16 of that
				// width. For example, with 1080 px and 110dp = 330 px, the width is 750 and the
				// height is 750*9/16 = 421 after integer division.
				layoutParams.width = imageCallback.screenSize[0] - DensityUtil.dip2px(imageCallback.splashView.context, 110);
				layoutParams.height = (imageCallback.screenSize[0] - DensityUtil.dip2px(imageCallback.splashView.context, 110)) * 9 / 16;
				imageCallback.splashView.picture.setLayoutParams(layoutParams);
				// The media view gets the same params object, so it always has the same size as
				// the picture.
				imageCallback.splashView.mediaView.setLayoutParams(layoutParams);
				imageCallback.splashView.picture.setImageDrawable(drawable);

				// If rootView already has a parent, addView throws; that error and any other are
				// only logged.
				imageCallback.splashView.container.addView(imageCallback.splashView.rootView);
			} catch (Exception e) {
				Logger.log("loadbitmap addView splashimg exception " + e);
			}
		}

	}

	/**
	 * Holds the splash view and the screen size taken in loadBitmap, and handles the result of the
	 * main image load.
	 */
	class SplashImageCallback implements ImageLoader.ImageLoadCallback {
		final SplashJdView splashView;
		final int[] screenSize;

		public SplashImageCallback(SplashJdView splashView, int[] screenSize) {
			this.splashView = splashView;
			this.screenSize = screenSize;
		}

		@Override
		public void onLoaded(Drawable drawable) {
			((Activity)splashView.context).runOnUiThread(new ApplyImageRunnable(this, drawable));

			// Views that the widget treats as clickable; more are added below depending on the
			// interaction type and cansc.
			List<View> clickViews = new ArrayList<>();
			clickViews.add(splashView.customTextView);
			clickViews.add(splashView.nativeAdContainer);
			// For the shake type, the custom text and shakeParent are hidden, and a 120dp square
			// animation is placed at the bottom centre.
			if (splashView.widget != null && splashView.interactionType == splashView.widget.interactionShake()){
				splashView.customTextView.setVisibility(View.GONE);
				splashView.shakeView = splashView.widget.getShakeAnimationView(splashView.context);
				ViewGroup.MarginLayoutParams layoutParams;
				// The LayoutParams class must match the container type, or the gravity and rules
				// would be ignored.
				if (splashView.container instanceof FrameLayout){
					layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(splashView.context, 120), DensityUtil.dip2px(splashView.context, 120));
					((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				}else {
					layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(splashView.context, 120), DensityUtil.dip2px(splashView.context, 120));
					((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
				// setMargins takes pixels, so the 160 bottom margin is not scaled by screen
				// density.
				layoutParams.setMargins(0, 0, 0, 160);

				splashView.shakeView.setLayoutParams(layoutParams);
				splashView.container.addView(splashView.shakeView);
				clickViews.add(splashView.shakeView);
				if (splashView.shakeParent != null) splashView.shakeParent.setVisibility(View.GONE);
			}
			// The swipe overlay is full width and 100dp tall, with a 210 pixel bottom margin.
			if (splashView.widget != null && splashView.interactionType == splashView.widget.interactionSwipe()){
				splashView.customTextView.setVisibility(View.GONE);
				splashView.swipeView = splashView.widget.getSwipeAnimationView(splashView.context);
				// The swipe view's LayoutParams type follows the container, as for the shake view.
				ViewGroup.MarginLayoutParams layoutParams;
				if (splashView.container instanceof FrameLayout){
					layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(splashView.context, 100));
					((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
				}else {
					layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(splashView.context, 100));
					((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				layoutParams.setMargins(0, 0, 0, 210);
				splashView.swipeView.setLayoutParams(layoutParams);
				splashView.container.addView(splashView.swipeView);
				clickViews.add(splashView.swipeView);
			}
			// With cansc, the main picture also counts as a click area.
			if (cansc) clickViews.add(splashView.picture);
			if (splashView.widget != null){
				List<View> creativeViews = new ArrayList<>();
				creativeViews.add(splashView.clickView);
				// The widget reports clicks, closes and exposures back through
				// ClickExposureListener.
				splashView.widget.registerNativeView(splashView.context, splashView.mCreative, splashView.container, clickViews, null, new ClickExposureListener(this));
			}
		}

		class ClickExposureListener extends TailorEventListener {
			final SplashJdView.SplashImageCallback imageCallback;

			public ClickExposureListener(SplashJdView.SplashImageCallback imageCallback) {
				this.imageCallback = imageCallback;
			}

			@Override
			public void onAdClicked(View view) {
				// The click-buckle check and its touch report run only on the first click.
				if (!clicked){
					clicked = true;

					MyLoadLibraryListener ml = new MyLoadLibraryListener(){
						@Override
						public void onClickBuckle(boolean canClick) {
							// A touch report of type 3 is sent with "0" when the click is refused
							// and "300" when it is allowed, together with the recorded down and up
							// coordinates.
							if (!canClick) {
								AdReporter.reportTouch(imageCallback.splashView.context, imageCallback.splashView.mBean, 3, "0",
										0, imageCallback.splashView.mDownX, imageCallback.splashView.mDownY, imageCallback.splashView.mUpX, imageCallback.splashView.mUpY,
										imageCallback.splashView.mRawDX, imageCallback.splashView.mRawDY, imageCallback.splashView.mRawUX,
										imageCallback.splashView.mRawUY, 0L, imageCallback.splashView.container);
							} else {
								AdReporter.reportTouch(imageCallback.splashView.context, imageCallback.splashView.mBean, 3, "300",
										0, imageCallback.splashView.mDownX, imageCallback.splashView.mDownY, imageCallback.splashView.mUpX, imageCallback.splashView.mUpY,
										imageCallback.splashView.mRawDX, imageCallback.splashView.mRawDY, imageCallback.splashView.mRawUX,
										imageCallback.splashView.mRawUY, 0L, imageCallback.splashView.container);
							}
						}
					};

					MyLibraryUril.tcAdvertisementClick(imageCallback.splashView.mBean.getTc(), ml);
				}
				listener.onAdClick();
				hasclickad = true;
			}

			@Override
			public void onAdClose(View view) {
				// A close from the widget goes through the same delayed close path as the skip
				// view and the timer.
				imageCallback.splashView.close();
			}

			@Override
			public void onAdExposure(Object exposure) {
				// Exposures that are not a TailorResultForm are ignored, so no display callback or
				// report is sent for them.
				if (exposure instanceof TailorResultForm) {
					TailorResultForm form = (TailorResultForm) exposure;
					// The price is truncated, for example 12.7 becomes 12. It replaces mBean's
					// price only when it is positive and getCb() is 1.
					int price = (int) form.getPrice();
					if (price > 0 && imageCallback.splashView.mBean.getCb() == 1) {
						imageCallback.splashView.mBean.setPrice(price);
						imageCallback.splashView.mBean.setCurrentPirce(price);
					}
					imageCallback.splashView.listener.onAdDisplay(DensityUtil.formatDisplayInfo(1, openfre, cansc));
					if (reportOnExposure) {
						AdReporter.report(imageCallback.splashView.context, imageCallback.splashView.mBean, 2,
								DensityUtil.formatDisplayInfo(1, imageCallback.splashView.openfre, imageCallback.splashView.cansc), 0,
								imageCallback.splashView.container);
					}
				}
			}
		}

		@Override
		public void onError(Exception e) {
			((Activity)splashView.context).runOnUiThread(new SplashJdView.FailRunnable(this));
		}
	}
}
