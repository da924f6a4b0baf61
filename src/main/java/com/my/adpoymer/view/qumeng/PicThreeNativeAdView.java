/*
 * Inflates a three-picture native ad layout into this RelativeLayout, fills it from a
 * TailorUnifiedAdData and forwards the ad SDK's click, exposure and close events to a
 * NativeListener while reporting them through AdReporter. The constructor runs init, which stores
 * the inputs, decides whether the close icon will work, picks a view stub for whichever SDK
 * TailorUtils.isPusClass matches, and inflates the layout. bindAdData must be called afterwards,
 * because it depends on viewHolder, nativeViewStub, rootView and closeIcon from init. It fills
 * text and media, registers the stub's callbacks and finishes with bindBottomInfo. The clicked
 * flag is shared by both SDK branches.
 */
package com.my.adpoymer.view.qumeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.ubix.IUMNNativeViewStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.refutil.AdRefreshChecker;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;

public class PicThreeNativeAdView extends RelativeLayout {
    private Context context;
    private ConfigResponseModel.Config config;
    private NativeListener listener;
    /**
     * 是否点击
     */
    private boolean clicked = false;
    private OpEntry opEntry;
    private ViewHolder viewHolder;
    private IUMNNativeViewStub nativeViewStub;
    private TailorUnifiedAdData adData;
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    /**
     * Defaults to 1 and is overwritten from adData in bindAdData. A value of 1 selects the
     * media-view path, and any other value shows the static image.
     */
    private int patternType = 1;
    /**
     * Same object as this view once initViewHolder has inflated the layout into it. It is the view
     * passed to the SDK and to close and report callbacks.
     */
    private PicThreeNativeAdView rootView;
    private ImageView closeIcon;
    private TextView appNameView;
    private TextView appVersionView;
    private TextView appDevelopView;
    private TextView permissionView;
    private TextView privacyView;
    private TextView functionView;
    private RelativeLayout bottomView;
    private int widthPx = 0;
    private int heightPx = 0;
    /**
     * Gates only the exposure report sent through AdReporter. The listener's onAdDisplay and the
     * exposure log still run when it is false.
     */
    private boolean enabled = true;
    private int templateDrawType;
    /**
     * Starts true. init may replace it with opEntry.isSk() when the op-entry checks pass, and then
     * it decides whether the close icon gets a listener in init.
     */
    private boolean showClose = true;
    private int frequency = 1;
    private View nativeAdView;

    /**
     * ImageLoader may deliver the drawable off the main thread, so the view update is posted
     * through the host Activity. If ScreenUtil.getActivity finds no Activity for the context, or
     * the drawable is null, the image view is left unchanged. Load errors are ignored.
     */
    public void loadImage( String url, final ImageView imageView) {
        if (imageView == null) return;
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(final Drawable drawable) {

                Activity activity = ScreenUtil.getActivity(context);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (drawable != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }




    /**
     * Call only after construction. Any Throwable thrown here is caught and logged, so a failure
     * part-way can leave the view partly bound, for example with text set but no SDK callbacks
     * registered.
     */
    public void bindAdData() {
        try {
            title = adData.getTitle();
            description = adData.getDescription();
            imageUrl = adData.getImageUrl();
            iconUrl = adData.getIconUrl();
            // Ads without a main image fall back to the icon URL. imageUrl is also what the
            // exposure log records.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = iconUrl;
            }

            loadImage(imageUrl, viewHolder.mainImage);

            this.viewHolder.titleText.setText(title);
            this.viewHolder.descText.setText(description);
            AdReporter.setPlatformLogo(context,"ubix",viewHolder.logoImage);
            patternType = adData.getPatternType();
            if (patternType == 1) {
                // The media view is requested before the container is cleared. If the stub returns
                // null, the layout switches back to the static image, so a video-pattern ad still
                // shows a picture.
                View videoView = nativeViewStub.getAdMediaView(viewHolder.mediaContainer);
                viewHolder.mediaContainer.setVisibility(VISIBLE);
                viewHolder.mainImage.setVisibility(GONE);
                viewHolder.mediaContainer.removeAllViews();
                if (videoView != null) {
                    viewHolder.mediaContainer.addView(videoView);
                } else {
                    viewHolder.mediaContainer.setVisibility(GONE);
                    viewHolder.mainImage.setVisibility(VISIBLE);
                }
            } else {
                viewHolder.mediaContainer.setVisibility(GONE);
                viewHolder.mainImage.setVisibility(VISIBLE);
            }
            if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)){
                // In this branch the SDK is handed the whole view plus the close icon. Its
                // onUMNNativeAdView callback is the only place nativeAdView is set, so
                // getNativeAdView stays null under the other SDK.
                nativeViewStub.setUMNNativeAdViewBean(context,rootView, closeIcon, adData, new TailorEventListener() {
                    @Override
                    public void onUMNNativeAdView(View nativeAdView) {
                        PicThreeNativeAdView.this.nativeAdView = nativeAdView;
                    }

                    @Override
                    public void onAdClicked(View view) {
                        if (!clicked) {
                            clicked = true;
                            // The report code depends on the callback: "300" when
                            // shouldClickBuckleData is true, "0" otherwise. Both send event type 3
                            // for rootView.
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean shouldClickBuckleData) {
                                    if (shouldClickBuckleData == false) {
                                        AdReporter.report(context, config, 3, "0", 0, rootView);
                                    } else {
                                        AdReporter.report(context, config, 3, "300", 0, rootView);
                                    }
                                }

                            });
                        }
                        listener.onAdClick();
                        // After a click the close icon gets a listener that closes the ad, even
                        // when init left it without one because showClose was false.
                        if (closeIcon != null) {
                            closeIcon.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onADClosed(rootView);
                                }
                            });

                        }
                    }

                    @Override
                    public void onAdExposure(Object o) {
                        if (enabled) {
                            AdReporter.report(context, config, 2, 0, null);
                        }
                        listener.onAdDisplay();
                        DensityUtil.logExposure(context, config.getSpaceId(), "ubix", null, title, description, imageUrl, 2);
                    }

                    @Override
                    public void onAdClose(View view) {
                        listener.onADClosed(rootView);
                    }
                });
            }else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                // The second SDK needs an explicit list of clickable views. Only rootView is
                // registered, so a tap anywhere in the ad counts as a click. The raw SDK object
                // from adData is passed rather than adData itself.
                ArrayList<View> clickViews = new ArrayList<>();
                clickViews.add(rootView);
                nativeViewStub.registerViews(context,rootView, clickViews, closeIcon, adData.getAdObject(), new TailorEventListener() {
                    @Override
                    public void onAdClicked(View view) {
                        if (!clicked) {
                            clicked = true;
                            MyLibraryUril.tcAdvertisementClick(config.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onClickBuckle(boolean shouldClickBuckleData) {
                                    if (shouldClickBuckleData == false) {
                                        AdReporter.report(context, config, 3, "0", 0, rootView);
                                    } else {
                                        AdReporter.report(context, config, 3, "300", 0, rootView);
                                    }
                                }

                            });
                        }
                        listener.onAdClick();
                        if (closeIcon != null) {
                            closeIcon.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onADClosed(rootView);
                                }
                            });

                        }
                    }

                    @Override
                    public void onAdExposure(Object o) {
                        if (enabled) {
                            AdReporter.report(context, config, 2, 0, null);
                        }
                        listener.onAdDisplay();
                        DensityUtil.logExposure(context, config.getSpaceId(), "ubix", null, title, description, imageUrl, 2);
                    }

                    @Override
                    public void onAdClose(View view) {
                        listener.onADClosed(rootView);
                    }
                });
            }
            // Runs for either SDK branch and also when neither matches, because it only needs
            // adData and the inflated layout.
            bindBottomInfo(rootView);
        } catch (Throwable e) {
            Logger.e("UbAdView Throwable : " + e.getMessage());
        }
    }
    /**
     * Looks up the app-info views under the given view and fills them from
     * adData.getInformation(). When the information, its app name or its developer is missing, it
     * returns before touching visibility, so the bottom bar keeps whatever visibility the layout
     * gives it. Each link opens MyWebActivity with "url" or "desc", "title" and "type" extras.
     */
    public void bindBottomInfo(View view) {
        appNameView = view.findViewById(R.id.my_app_name);
        appVersionView = view.findViewById(R.id.my_app_version);
        appDevelopView = view.findViewById(R.id.my_app_version_develop);
        permissionView = view.findViewById(R.id.my_app_version_quanxian);
        privacyView = view.findViewById(R.id.my_app_version_yinsixieyi);
        functionView = view.findViewById(R.id.my_app_version_gongnengjieshao);
        bottomView = view.findViewById(R.id.ly_bottom_view);

        TailorAdInformation information =  adData.getInformation();
        if(information==null||TextUtils.isEmpty(information.getAppName())||TextUtils.isEmpty( information.getAppDevelop())){
            return;
        }
        bottomView.setVisibility(VISIBLE);
        appNameView.setText(information.getAppName());
        appVersionView.setText( information.getAppVersionName());
        appDevelopView.setText(information.getAppDevelop());
        // The listeners capture the information object, so each click reads the URL from that
        // object at click time.
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyWebActivity.class);
                intent.putExtra("url", information.getPrivacyAgreementUrl());
                intent.putExtra("title", "隐私协议");
                intent.putExtra("type", "1");
                getContext().startActivity(intent);
            }

        });
        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyWebActivity.class);
                String permissionUrl =  information.getPermissionUrl();
                // With no permission URL the click does nothing. A non-null value is never checked
                // for being empty.
                if (permissionUrl == null) {
                    return;
                }


                // Values starting with "http" go to the page as a URL with type "1". Anything else
                // is treated as text and sent as "desc" with type "3", e.g. "camera, storage" is
                // shown as a description.
                if (permissionUrl.startsWith("http") || permissionUrl.startsWith("https")) {
                    intent.putExtra("url", permissionUrl);
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("desc", (permissionUrl));
                    intent.putExtra("type", "3");
                }
                intent.putExtra("title", "权限列表");
                getContext().startActivity(intent);
            }
        });
        functionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyWebActivity.class);
                intent.putExtra("url", information.getFunctionUrl());
                intent.putExtra("title", "功能介绍");
                intent.putExtra("type", "1");
                getContext().startActivity(intent);
            }
        });

    }
    /**
     * Must run before bindAdData, and runs once from the constructor. Setup order matters:
     * nativeViewStub and rootView must exist before closeIcon is looked up, and bindAdData later
     * relies on all three.
     */
    private void init(boolean enabled, Context context, ConfigResponseModel.Config config, TailorUnifiedAdData adData, NativeListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        this.enabled = enabled;
        this.adData = adData;
        int templateDrawType = config.getTemplateDrawType();
        this.templateDrawType = templateDrawType;
        float w, h;
        // The express size is used unless both express values are 0. For example, express 0 by 0
        // with width 360 and height 200 gives w = 360 and h = 200. Express 300 by 0 keeps 300 and
        // 0.
        if (config.getExpressWidth() == 0 && config.getExpressHigh() == 0) {
            w = (float) config.getWidth();
            h = (float) config.getHeight();
        } else {
            w = (float) config.getExpressWidth();
            h = (float) config.getExpressHigh();
        }
        widthPx = DensityUtil.dip2px(context, w);
        heightPx = DensityUtil.dip2px(context, h);
        // With no op entry for this space, frequency stays 1 and showClose stays true.
        opEntry = DensityUtil.getOpEntry(context, config.getSpaceId());

        if (opEntry != null) {
            frequency = opEntry.getFre();
            // Once the configured interval has passed, the op entry decides whether the close button works
            if (config.isCanop()) {
                // showClose changes only when canop is on, AdRefreshChecker allows a show for this
                // frequency and space, and the time since the stored "dis" + spaceId value exceeds
                // opEntry.getDis() minutes.
                if (AdRefreshChecker.canShow(context, frequency, config.getSpaceId())) {
                    long nowTime = System.currentTimeMillis();
                    long clickTime = SpUtil.getLong(context, "dis" + config.getSpaceId());
                    long disTime = nowTime - clickTime;
                    // getDis is in minutes, so it is scaled to milliseconds. For example, dis = 5
                    // gives 300000 ms. A stored time 4 minutes ago gives disTime = 240000, so the
                    // check fails and showClose stays true.
                    long disT = opEntry.getDis() * 60000;
                    if (disTime > disT) {
                        showClose = opEntry.isSk();
                    }
                }
            }
        }
        // If neither SDK matches, nativeViewStub stays null. bindAdData then throws at
        // getAdMediaView, or skips registration when patternType is not 1, and the catch swallows
        // the error.
        if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)){
            nativeViewStub = UbixAdapterFactory.createIUMNNativeView();
        }else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)){
            nativeViewStub = UbudgetAdapterFactory.createIUMNNativeView();
        }

        initViewHolder();

        closeIcon = rootView.findViewById(R.id.icon_close);
        // The close listener is attached here only when showClose is true. Otherwise tapping the
        // icon does nothing until a click callback attaches one.
        if (closeIcon != null && showClose) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onADClosed(rootView);
                }
            });
        }

    }

    private void initViewHolder() {
        if (rootView == null) {
            // Because this view is passed as the root, inflate attaches pic_threenew to this view
            // and returns this view itself, which makes the cast valid.
            rootView = (PicThreeNativeAdView) LayoutInflater.from(context).inflate(R.layout.pic_threenew, this);
            viewHolder = new ViewHolder();
            viewHolder.iconImage = rootView.findViewById(R.id.img_icon_three);
            viewHolder.mainImage = rootView.findViewById(R.id.img_three_qm);
            viewHolder.titleText = rootView.findViewById(R.id.txt_three_qm);
            viewHolder.root = rootView.findViewById(R.id.rel_three);
            viewHolder.mediaContainer = rootView.findViewById(R.id.media_view_three);
            viewHolder.descText = rootView.findViewById(R.id.ly_txt_desc);
            viewHolder.shakeFrame = rootView.findViewById(R.id.frame_shake);
            viewHolder.shakeImage = rootView.findViewById(R.id.my_img_shake);
            viewHolder.myShakeFrame = rootView.findViewById(R.id.my_frame_shake);
            viewHolder.logoImage = rootView.findViewById(R.id.my_upplogo);
            viewHolder.container = rootView.findViewById(R.id.ly_native_ad_container);

            // The holder is kept as the root's tag so that a later pass with rootView already set
            // reuses it instead of looking the views up again.
            rootView.setTag(viewHolder);
        } else {
            // Reached only if rootView is already set. The constructor calls init once, so the
            // first pass always takes the inflate branch.
            viewHolder = (ViewHolder) rootView.getTag();

        }


    }

    /**
     * Does not bind any content. The caller must call bindAdData afterwards to fill the views and
     * register the SDK callbacks.
     */
    public PicThreeNativeAdView(boolean enabled, Context context, ConfigResponseModel.Config config, TailorUnifiedAdData adData, NativeListener listener) {
        super(context);
        init(enabled, context, config, adData, listener);
    }

    /**
     * Returns the view supplied by the SDK through onUMNNativeAdView, or null before that callback
     * runs or when the other SDK branch is in use.
     */
    public View getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Holds the child views found in pic_threenew, so lookups happen once per inflation and are
     * shared through the root's tag.
     */
    public class ViewHolder {
        RelativeLayout root;
        FrameLayout mediaContainer;
        ImageView mainImage;
        ImageView iconImage;
        FrameLayout container;

        TextView titleText;
        TextView descText;
        FrameLayout shakeFrame;
        FrameLayout myShakeFrame;
        ImageView shakeImage;
        ImageView logoImage;

    }
}
