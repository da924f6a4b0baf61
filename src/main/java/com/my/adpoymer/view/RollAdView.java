/*
 * Builds and shows a popup pinned to the bottom of the screen that holds one or two native ads,
 * each shown as text plus an image or a video. The constructor sets the layout style, forcing the
 * one-picture style when the list holds a single ad. It then creates the stub that matches
 * adSource and calls initView, which inflates the layout into this view and fills a holder with
 * its child views. The caller then calls showAd, which copies each ad's fields into the holder,
 * chooses image or video visibility, binds the ad objects and listeners through the stub, and
 * opens a PopupWindow around rootView. The listeners share popupWindow so they can close it on
 * click, and they write exposure counters through SpUtil.
 */
package com.my.adpoymer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ImageLoader;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own popup content: initView inflates the layout into this instance, and showAd
 * wraps the same instance in a PopupWindow.
 */
public class RollAdView extends RelativeLayout {
    /**
     * For the first slot this holds the pattern type when adSource is "zxr" and the interaction
     * type when it is "kuaishouzxr". It is only ever compared against the matching stub's
     * video-type value.
     */
    private int pattern=1;
    private int pattern2=1;
    /**
     * This flag guards the one-picture binding. Once the "zxr" exposure callback sets it, later
     * showAd calls still refresh text and images but skip rebinding. It is volatile, so a write
     * made inside an SDK callback is seen by the next read on any thread.
     */
    private volatile boolean exposed = false;
    /**
     * This flag gates both "zxr" binding blocks of the two-picture path. It is read there and
     * written nowhere in this class.
     */
    private volatile boolean exposed2 = false;
    /**
     * These fields are scratch values for the current showAd call. Each branch overwrites them
     * before the holder's views read them.
     */
    private String title;
    private String description;
    private String imageUrl;
    private String title2;
    private String description2;
    private String imageUrl2;

    /**
     * This is the same object as context, cast in the constructor. Its window's decor view anchors
     * the popup.
     */
    private Activity activity;
    private Context context;
    /**
     * adSource selects the stub in the constructor and every branch of showAd. Values other than
     * "zxr" and "kuaishouzxr" create no stub and bind nothing.
     */
    private String adSource;
    /**
     * Only the stub matching adSource is created; the other stays null. Every use first tests
     * adSource with a short-circuit &&, so a null stub is never dereferenced.
     */
    private IGDTADMethodStub gdtStub;
    private IKsNativeAdStub ksStub;
    /**
     * A value of 1 selects the one-picture layout and holder, and any other value selects the
     * two-picture ones.
     */
    private int style;

    /**
     * This is a raw list whose elements showAd casts to TailorUnifiedAdData. Index 0 fills the
     * first slot and index 1 fills the second.
     */
    private List ads;
    private ConfigResponseModel.Config config;

    /**
     * Loads the image asynchronously through the shared ImageLoader and sets it on the view. A
     * null view returns before any load starts.
     */
    public void loadImage(String url, final ImageView imageView){
        if(imageView ==null) return;
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                // A null drawable leaves whatever the view already shows. The error callback does
                // the same, because it is empty.
                if (drawable!=null) {
                    imageView.setImageDrawable(drawable);
                }


            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * This field is created in showAd and is null before the first call. That is why the close
     * button and the click handlers check it for null before dismissing.
     */
    private PopupWindow popupWindow;


    /**
     * OnePicHolder holds the child views of my_roll_title_pic, which initView looks up once so
     * that showAd can reuse them.
     */
    public class OnePicHolder{
        NativeAdContainer adContainer;
        ImageView iconImage;
        MediaView mediaView;
        ImageView image;
        ImageView closeButton;
        TextView titleText;
        TextView descText;
        RelativeLayout clickArea;
        FrameLayout videoContainer;
    }

    /**
     * oneHolder is set only in style 1, so showAd's style-1 branch relies on it being non-null.
     */
    OnePicHolder oneHolder;

    /**
     * TwoPicHolder holds the first slot with the same fields as OnePicHolder. Its fields with the
     * 2 suffix hold the second slot of my_roll_title_two_pic, which has no second close button.
     */
    public class TwoPicHolder{
        NativeAdContainer adContainer;
        ImageView iconImage;
        MediaView mediaView;
        ImageView image;
        ImageView closeButton;
        TextView titleText;
        TextView descText;
        RelativeLayout clickArea;
        FrameLayout videoContainer;


        NativeAdContainer adContainer2;
        ImageView iconImage2;
        MediaView mediaView2;
        ImageView image2;
        TextView titleText2;
        TextView descText2;
        RelativeLayout clickArea2;
        FrameLayout videoContainer2;
    }
    /**
     * twoHolder is set only when style is not 1, matching the else branch of showAd.
     */
    TwoPicHolder twoHolder;
    /**
     * Fills the holder's views from the ads and binds the ad objects for clicks and exposure, in
     * that order. It then creates a new PopupWindow and shows it at the bottom of the activity
     * window. initView must already have run, which the constructor ensures.
     */
    public void showAd() {
    // Any exception in the whole flow, such as a missing second ad or a null view, is printed here
    // and not rethrown. A failed call therefore shows no popup and does not crash the caller.
    try {
        // Style 1 uses only ads.get(0). The constructor forces style 1 when the list holds exactly
        // one ad.
        if (style == 1) {

            TailorUnifiedAdData adData = (TailorUnifiedAdData) ads.get(0);

            if (adSource.equals("zxr")) {
                title = adData.getTitle();
                description = adData.getDescription();
                imageUrl = adData.getImageUrl();
                pattern = adData.getPatternType();

            } else if (adSource.equals("kuaishouzxr")) {
                title = adData.getTitle();
                description = adData.getDescription();
                // The "kuaishouzxr" source falls back to the icon URL when the image URL is null
                // or empty. For example, "" with an icon URL set shows the icon, while a non-empty
                // image URL is kept as it is.
                imageUrl = TextUtils.isEmpty(adData.getImageUrl())?adData.getIconUrl() :adData.getImageUrl();
                pattern = adData.getInteractionType();

            }

            // The image load is asynchronous, so the drawable may arrive after the visibility
            // changes below. It is set even when the video path hides this view.
            loadImage(imageUrl, oneHolder.image);
            oneHolder.titleText.setText(title);
            oneHolder.descText.setText(description);



            // For a "zxr" video, the picture is hidden and the media view is shown. In every other
            // case the picture is shown and the media view is hidden. The block that follows can
            // then hide the picture again for a "kuaishouzxr" video.
            if (adSource.equals("zxr")&&pattern==gdtStub.getAdPatternVideoType()) {
                oneHolder.image.setVisibility(View.GONE);
                oneHolder.mediaView.setVisibility(View.VISIBLE);

            } else {
                oneHolder.image.setVisibility(View.VISIBLE);
                oneHolder.mediaView.setVisibility(View.GONE);
            }

            // This block runs after the one above for every source. Its else branch keeps image
            // hidden while the media view is shown.
            if (adSource.equals("kuaishouzxr")&&pattern==ksStub.getMaterialVideoType()) {
                oneHolder.image.setVisibility(View.GONE);
                oneHolder.videoContainer.setVisibility(View.VISIBLE);
            } else {
                // Trace for a "zxr" video: the first block leaves mediaView VISIBLE, so the
                // picture stays GONE. Without that check, the picture would appear again next to
                // the video.
                oneHolder.image.setVisibility(oneHolder.mediaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                oneHolder.videoContainer.setVisibility(View.GONE);
            }

            // Binding runs only while exposed is false, so a repeat showAd call after exposure
            // does not bind the listeners again.
            if (adSource.equals("zxr")&&!exposed) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(oneHolder.clickArea);
                // The click area is the only clickable view registered. Clicks anywhere else in
                // the container are not passed to the ad.
                gdtStub.bindAdToView(context,((TailorUnifiedAdData)ads.get(0)).getAdObject(),oneHolder.adContainer,null,clickableViews);

                // The media view is bound only for the video pattern, the same case in which it
                // was made visible above. Its listener just forwards failures to the base
                // listener.
                if(pattern==gdtStub.getAdPatternVideoType()){
                    gdtStub.
                            bindMediaView(((TailorUnifiedAdData)ads.get(0)).getAdObject(),oneHolder.mediaView,new TailorEventListener(){
                                @Override
                                public void onAdFailed(Object errorMsg) {
                                    super.onAdFailed(errorMsg);
                                }
                            });

                }

                // The event listener is set after the view binding. The same ad object receives
                // the exposure, click and failure callbacks.
                gdtStub.setNativeAdEventListener(((TailorUnifiedAdData)ads.get(0)).getAdObject(), new TailorEventListener() {

                    @Override
                    public void onAdExposure(Object nativeAdData) {
                        // Reports code 20 with "0" and rootView as the exposure event for this
                        // config.
                        AdReporter.report(context, config, 20,"0",rootView);
                        // This read-then-write raises the per-space counter under the key "fre"
                        // plus the space id by one; for example, a stored 2 becomes 3. Two
                        // exposures running at the same time could both read the same value.
                        SpUtil.putInt(context,"fre"+config.getSpaceId(),SpUtil.getInt(context,"fre"+config.getSpaceId())+1);
                        // Stores the time of the most recent exposure, in milliseconds, under the
                        // key "dis" plus the space id.
                        SpUtil.putLong(context,"dis"+config.getSpaceId(),System.currentTimeMillis());
                        exposed = true;
                    }

                    @Override
                    public void onAdClicked(View view) {
                        // The click is reported with the clicked view before the popup is
                        // dismissed, which closes the popup on each ad click.
                        AdReporter.report(context, config, 30,"0",view);
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailed(Object errorMsg) {
                        // The failure is reported with code 1 and the message turned into a
                        // string. The string becomes "null" when the message is null.
                        AdReporter.report(context, config, 1,errorMsg+"",null);
                    }
                });
            } else if (adSource.equals("kuaishouzxr")&&!exposed ) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(oneHolder.clickArea);
                // The video view is added only for the "kuaishouzxr" video type, the case in which
                // videoContainer was made visible above.
                if(pattern==ksStub.getMaterialVideoType()){
                    View videoView = ksStub.getVideoView(context,((TailorUnifiedAdData)ads.get(0)).getAdObject());
                    // A view that already has a parent cannot be added again without an
                    // IllegalStateException. In that case, or when the stub returns null, the code
                    // falls back to showing the static picture.
                    if(videoView!=null&&videoView.getParent()==null){
                        oneHolder.videoContainer.removeAllViews();
                        oneHolder.videoContainer.addView(videoView);
                    }else{
                        oneHolder.image.setVisibility(View.VISIBLE);
                        oneHolder.videoContainer.setVisibility(View.GONE);
                    }
                }
                // Registration runs after the video view is placed, with the same single clickable
                // area as the "zxr" path. Exposure here updates the same "fre" and "dis" keys.
                ksStub.registerViewForInteraction(context,((TailorUnifiedAdData)ads.get(0)).getAdObject(),oneHolder.adContainer,clickableViews,null, new TailorEventListener() {
                    @Override
                    public void onAdExposure(Object nativeAdData) {
                        AdReporter.report(context, config, 20,"0",rootView);
                        SpUtil.putInt(context,"fre"+config.getSpaceId(),SpUtil.getInt(context,"fre"+config.getSpaceId())+1);
                        SpUtil.putLong(context,"dis"+config.getSpaceId(),System.currentTimeMillis());

                    }

                    @Override
                    public void onAdClicked(View view) {
                        AdReporter.report(context, config, 30,"0",view);
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailed(Object errorMsg) {
                        super.onAdFailed(errorMsg);
                    }
                });
            }
        } else {
            // The two-picture path reads ads.get(1) right away, so a list with one element throws
            // here and the outer catch ends the call.
            if (adSource.equals("zxr")) {
                TailorUnifiedAdData adData = (TailorUnifiedAdData) ads.get(0);
                title = adData.getTitle();
                description = adData.getDescription();
                imageUrl = adData.getImageUrl();
                pattern = adData.getPatternType();

                TailorUnifiedAdData adData2 = (TailorUnifiedAdData) ads.get(1);
                title2 = adData2.getTitle();
                description2 = adData2.getDescription();
                imageUrl2 = adData2.getImageUrl();
                pattern2 = adData2.getPatternType();

            } else if (adSource.equals("kuaishouzxr")) {
                TailorUnifiedAdData adData = (TailorUnifiedAdData) ads.get(0);
                title = adData.getTitle();
                description = adData.getDescription();
                // The same icon-URL fallback is applied to each of the two ads separately.
                imageUrl = TextUtils.isEmpty(adData.getImageUrl())?adData.getIconUrl() :adData.getImageUrl();
                pattern = adData.getInteractionType();


                TailorUnifiedAdData adData2 = (TailorUnifiedAdData) ads.get(1);
                title2 = adData2.getTitle();
                description2 = adData2.getDescription();
                imageUrl2 = TextUtils.isEmpty(adData2.getImageUrl())?adData2.getIconUrl() :adData2.getImageUrl();
                pattern2 = adData2.getInteractionType();

            }

            // The first slot is filled and its visibility chosen exactly as in the one-picture
            // path, using twoHolder's first-slot views.
            loadImage(imageUrl, twoHolder.image);
            twoHolder.titleText.setText(title);
            twoHolder.descText.setText(description);


            if (adSource.equals("zxr")&&pattern==gdtStub.getAdPatternVideoType()) {
                twoHolder.image.setVisibility(View.GONE);
                twoHolder.mediaView.setVisibility(View.VISIBLE);

            } else {
                twoHolder.image.setVisibility(View.VISIBLE);
                twoHolder.mediaView.setVisibility(View.GONE);
            }
            if (adSource.equals("kuaishouzxr")&&pattern==ksStub.getMaterialVideoType()) {
                twoHolder.image.setVisibility(View.GONE);
                twoHolder.videoContainer.setVisibility(View.VISIBLE);
            } else {
                // This keeps the picture hidden when the "zxr" media view was made visible just
                // above, as in the single-ad case.
                twoHolder.image.setVisibility(twoHolder.mediaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                twoHolder.videoContainer.setVisibility(View.GONE);
            }


            if (adSource.equals("zxr")&&!exposed2) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(twoHolder.clickArea);
                // The first slot binds the ad object at index 0, even though the local is named
                // adData2.
                TailorUnifiedAdData adData2 = (TailorUnifiedAdData) ads.get(0);
 gdtStub.bindAdToView(context, adData2.getAdObject(), twoHolder.adContainer,null,clickableViews);

                if(pattern==gdtStub.getAdPatternVideoType()){
                    gdtStub.bindMediaView(adData2.getAdObject(), twoHolder.mediaView,new TailorEventListener(){
                        @Override
                        public void onAdFailed(Object errorMsg) {
                            super.onAdFailed(errorMsg);
                        }
                    });

                }

                // The first slot's exposure updates the frequency counter and the timestamp. The
                // second slot's listener below only reports.
                gdtStub.setNativeAdEventListener(adData2.getAdObject(), new TailorEventListener() {
                    @Override
                    public void onAdExposure(Object nativeAdData) {
                        AdReporter.report(context, config, 20,"0",rootView);
                        SpUtil.putInt(context,"fre"+config.getSpaceId(),SpUtil.getInt(context,"fre"+config.getSpaceId())+1);
                        SpUtil.putLong(context,"dis"+config.getSpaceId(),System.currentTimeMillis());

                    }

                    @Override
                    public void onAdClicked(View view) {
                        AdReporter.report(context, config, 30,"0",view);
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }

                    }

                    @Override
                    public void onAdFailed(Object errorMsg) {
                        AdReporter.report(context, config, 1,errorMsg+"",null);
                    }
                });
            } else if (adSource.equals("kuaishouzxr") ) {
                TailorUnifiedAdData adData2 = (TailorUnifiedAdData) ads.get(0);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(twoHolder.clickArea);
                if(pattern==ksStub.getMaterialVideoType()){
                    // This gets the video view for index 0. It falls back to the picture when the
                    // view is null or already has a parent, as in the one-picture path.
                    View videoView = ksStub.getVideoView(context,((TailorUnifiedAdData)ads.get(0)).getAdObject());
                    if(videoView!=null&&videoView.getParent()==null){
                        twoHolder.videoContainer.removeAllViews();
                        twoHolder.videoContainer.addView(videoView);
                    }else{
                        twoHolder.image.setVisibility(View.VISIBLE);
                        twoHolder.videoContainer.setVisibility(View.GONE);
                    }
                }
                ksStub.registerViewForInteraction(context,((TailorUnifiedAdData)ads.get(0)).getAdObject(),twoHolder.adContainer,clickableViews,null, new TailorEventListener() {
                    @Override
                    public void onAdExposure(Object nativeAdData) {
                        AdReporter.report(context, config, 20,"0",rootView);
                        SpUtil.putInt(context,"fre"+config.getSpaceId(),SpUtil.getInt(context,"fre"+config.getSpaceId())+1);
                        SpUtil.putLong(context,"dis"+config.getSpaceId(),System.currentTimeMillis());

                    }

                    @Override
                    public void onAdClicked(View view) {
                        AdReporter.report(context, config, 30,"0",view);
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailed(Object errorMsg) {
                        super.onAdFailed(errorMsg);
                    }
                });
            }

            // The second slot repeats the first slot's steps with the values read from ads.get(1)
            // and the views whose names end in 2.
            loadImage(imageUrl2, twoHolder.image2);
            twoHolder.titleText2.setText(title2);
            twoHolder.descText2.setText(description2);
            // Only pattern2 decides the second slot's visibility, so the two slots can differ; for
            // example, one can show a picture while the other plays video.
            if (adSource.equals("zxr")&&pattern2==gdtStub.getAdPatternVideoType()) {
                twoHolder.image2.setVisibility(View.GONE);
                twoHolder.mediaView2.setVisibility(View.VISIBLE);

            } else {
                twoHolder.image2.setVisibility(View.VISIBLE);
                twoHolder.mediaView2.setVisibility(View.GONE);
            }

            //快手类型 video 单独处理
            if (adSource.equals("kuaishouzxr")&&pattern2==ksStub.getMaterialVideoType()) {
                twoHolder.image2.setVisibility(View.GONE);
                twoHolder.videoContainer2.setVisibility(View.VISIBLE);
            } else {
                // The picture stays hidden when mediaView2 was made visible just above, so a "zxr"
                // video never shows both.
                twoHolder.image2.setVisibility(twoHolder.mediaView2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                twoHolder.videoContainer2.setVisibility(View.GONE);
            }



            // The second "zxr" ad is bound to its own container and click area only when the list
            // holds more than one ad.
            if (adSource.equals("zxr")&&!exposed2  &&ads.size()>1 ) {
                TailorUnifiedAdData adData2 = (TailorUnifiedAdData) ads.get(1);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(twoHolder.clickArea2);
                gdtStub.bindAdToView(context, adData2.getAdObject(), twoHolder.adContainer2,null,clickableViews);

                if(pattern2==gdtStub.getAdPatternVideoType()){
                    gdtStub.
                            bindMediaView(adData2.getAdObject(), twoHolder.mediaView2,new TailorEventListener(){
                                @Override
                                public void onAdFailed(Object errorMsg) {
                                    super.onAdFailed(errorMsg);
                                }
                            });

                }
                // Clicks on the second slot also close the popup. Its exposure callback sends only
                // the report and leaves the SpUtil counters to the first slot.
                gdtStub.setNativeAdEventListener(adData2.getAdObject(), new TailorEventListener() {
                    @Override
                    public void onAdExposure(Object nativeAdData) {
                        AdReporter.report(context, config, 20,"0",rootView);
                    }
                    @Override
                    public void onAdClicked(View view) {
                        AdReporter.report(context, config, 30,"0",view);
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailed(Object errorMsg) {
                        AdReporter.report(context, config, 1,errorMsg+"",null);
                    }
                });


            } else if (adSource.equals("kuaishouzxr")&&ads.size()>1    ) {
                TailorUnifiedAdData adData2 = (TailorUnifiedAdData) ads.get(1);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(twoHolder.clickArea2);
                if(pattern2==ksStub.getMaterialVideoType()){
                    View videoView = ksStub.getVideoView(context,(((TailorUnifiedAdData)ads.get(1)).getAdObject()));
                    if(videoView!=null&&videoView.getParent()==null){
                        twoHolder.videoContainer2.removeAllViews();
                        twoHolder.videoContainer2.addView(videoView);
                    }else{
                        twoHolder.image2.setVisibility(View.VISIBLE);
                        twoHolder.videoContainer2.setVisibility(View.GONE);
                    }
                }
                // The second registration uses adContainer2 and clickArea2, so each slot's clicks
                // go to its own ad object.
                ksStub.registerViewForInteraction(context,(((TailorUnifiedAdData)ads.get(1)).getAdObject()),twoHolder.adContainer2,clickableViews,null, new TailorEventListener() {
                    @Override
                    public void onAdExposure(Object nativeAdData) {

                        AdReporter.report(context, config, 20,"0",rootView);
                    }

                    @Override
                    public void onAdClicked(View view) {
                        // Here the popup is dismissed before the click is reported. The report
                        // still receives the clicked view.
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }
                        AdReporter.report(context, config, 30,"0",view);
                    }

                    @Override
                    public void onAdFailed(Object errorMsg) {
                        super.onAdFailed(errorMsg);
                    }
                });
            }

        }

        // The popup is created and shown after all binding is done, whatever the style or source.
        int[] screen = ScreenUtil.getScreenSize(context);


        // In portrait the popup takes screen[0] as its width, and in any other orientation it
        // takes screen[1]. The height wraps the content.
        if (ScreenUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow = new PopupWindow(rootView, screen[0], ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow = new PopupWindow(rootView, screen[1], ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // A failure while configuring or showing the popup is printed and swallowed here, so it
        // never reaches the outer catch.
        try {
            // The constructor's focusable=true is overridden, and outside touches do not dismiss
            // the popup. Closing is left to the close button and the click listeners.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);

            // 在底部显示
            if (activity.getWindow() != null) {
                popupWindow.showAtLocation(
                        activity.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }catch (Exception e){
        e.printStackTrace();


    }
    }

    /**
     * rootView is null until the first inflate. After that it refers to this same view, because
     * inflate with a parent returns that parent.
     */
    RollAdView rootView ;
    /**
     * Inflates the layout chosen by style into this view and caches the child views in the
     * matching holder. It must run before showAd, which reads the holder without null checks.
     */
    public void initView() {
        if (style == 1) {
            // Inflation happens only on the first call. A later call reads the holder back from
            // the view's tag instead of inflating the layout a second time.
            if(rootView==null) {
                oneHolder = new OnePicHolder();
                // Because the layout is attached to this view, the returned root is this
                // RollAdView itself, so the cast succeeds.
                rootView = (RollAdView) LayoutInflater.from(context).inflate(R.layout.my_roll_title_pic, this);
                oneHolder.adContainer = (NativeAdContainer) rootView.findViewById(R.id.my_native_ad_container);
                oneHolder.iconImage = (ImageView) rootView.findViewById(R.id.img_icon_one);
                oneHolder.mediaView = (MediaView)rootView.findViewById(R.id.media_view_one);
                oneHolder.image = (ImageView) rootView.findViewById(R.id.img_one);
                oneHolder.titleText = (TextView) rootView.findViewById(R.id.txt_one);
                oneHolder.clickArea=(RelativeLayout) rootView.findViewById(R.id.rel_one);
                oneHolder.descText = (TextView) rootView.findViewById(R.id.txt_one_desc);
                oneHolder.videoContainer = (FrameLayout) rootView.findViewById(R.id.video_container);
                oneHolder.closeButton = (ImageView) rootView.findViewById(R.id.img_rollback_close);

                // The holder is stored as the tag so that a later initView call can get it back
                // through getTag.
                rootView.setTag(oneHolder);
            }else{
                oneHolder = (OnePicHolder)rootView.getTag();
            }
            // The close button dismisses the popup once showAd has created it. Before that, the
            // null check makes a tap do nothing.
            oneHolder.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow!=null) {
                        popupWindow.dismiss();
                    }
                }
            });
        } else {
            // The two-picture branch looks up both slots. The first slot uses the same view ids as
            // the one-picture layout.
            if(rootView==null) {
                twoHolder = new TwoPicHolder();
                rootView = (RollAdView) LayoutInflater.from(context).inflate(R.layout.my_roll_title_two_pic, this);
                twoHolder.adContainer = (NativeAdContainer) rootView.findViewById(R.id.my_native_ad_container);
                twoHolder.iconImage = (ImageView) rootView.findViewById(R.id.img_icon_one);
                twoHolder.mediaView = (MediaView)rootView.findViewById(R.id.media_view_one);
                twoHolder.image = (ImageView) rootView.findViewById(R.id.img_one);
                twoHolder.titleText = (TextView) rootView.findViewById(R.id.txt_one);
                twoHolder.clickArea=(RelativeLayout) rootView.findViewById(R.id.rel_one);
                twoHolder.descText = (TextView) rootView.findViewById(R.id.txt_one_desc);

                twoHolder.closeButton = (ImageView) rootView.findViewById(R.id.img_rollback_close);
                twoHolder.videoContainer = (FrameLayout) rootView.findViewById(R.id.video_container);

                // The second slot's ids end in "two" and fill the holder fields ending in 2, which
                // showAd uses for ads.get(1).
                twoHolder.adContainer2 = (NativeAdContainer) rootView.findViewById(R.id.my_native_ad_container_two);
                twoHolder.iconImage2 = (ImageView) rootView.findViewById(R.id.img_icon_two);
                twoHolder.mediaView2 = (MediaView)rootView.findViewById(R.id.media_view_two);
                twoHolder.image2 = (ImageView) rootView.findViewById(R.id.img_two);
                twoHolder.titleText2 = (TextView) rootView.findViewById(R.id.txt_two);
                twoHolder.clickArea2=(RelativeLayout) rootView.findViewById(R.id.rel_two);
                twoHolder.descText2 = (TextView) rootView.findViewById(R.id.txt_two_desc);
                twoHolder.videoContainer2 = (FrameLayout) rootView.findViewById(R.id.video_container_two);

            }else{
                twoHolder = (TwoPicHolder)rootView.getTag();
            }

            // Only the first slot has a close button. It dismisses the whole popup.
            twoHolder.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow!=null) {
                        popupWindow.dismiss();
                    }
                }
            });

        }



    }
    /**
     * Takes the ad list, a config that supplies the space id for reports and SpUtil keys, and the
     * requested style. It initialises everything that showAd needs except popupWindow.
     */
    public RollAdView(final Context context,ConfigResponseModel.Config config, String adSource,List ads,int style) {

        super(context);
        this.context = context;
        this.adSource = adSource;
        this.config = config;
        this.ads = ads;
        // The context must be an Activity; any other Context makes this cast throw out of the
        // constructor.
        activity = (Activity) context;
        this.style = style;
        // a single ad always uses the one-picture layout
        if(ads.size()==1){
            this.style = 1;
        }
        // Exactly one stub is created for a recognised source. For any other source neither stub
        // exists, and showAd only fills views and opens the popup.
        if(adSource.equals("zxr")){
            gdtStub = GDTAdapterFactory.crateIGDTADMethodStub();
        }else if(adSource.equals("kuaishouzxr")){
            ksStub = KSAdapterFactory.crateIKsNativeAd();
        }
        // initView runs last, after style may have been forced to 1, so the inflated layout always
        // matches the final style.
        initView();

    }

}
