/*
 * Requests one ad as soon as the adapter is built and turns the reply into native views, native
 * data or a cached reward video. The request callbacks only store the raw reply or the error text
 * in fields and post a message to a main-thread handler, so all parsing and every listener call
 * happen on the main thread. On success the handler decrypts the payload with a key derived from
 * the reply's timestamp, picks one bid, totals its price into adCount and dispatches by ad type.
 * The chosen bid stays in fields so that later calls to reportBid and openVideoActivity can use
 * it.
 */
package com.my.adpoymer.edimob.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.edimob.activity.MobVideoActivity;
import com.my.adpoymer.edimob.http.TrackingSender;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.ClientParam;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.DataBean;
import com.my.adpoymer.edimob.model.edimob.EdimobEntry;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.model.edimob.SeatBidObject;
import com.my.adpoymer.edimob.util.ColorUtils;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.http.AdResponseCallback;
import com.my.adpoymer.http.ErrorCallback;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.manager.AdRequestFlags;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.parse.encryption.Cipher;
import com.my.adpoymer.parse.encryption.CipherFactory;
import com.my.adpoymer.parse.encryption.Decryptor;
import com.my.adpoymer.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EdimobAdapter extends MobAdapterBase {

    /**
     * Replaced on every success message by the parsed outer reply; only its status, ts and
     * encrypted data are read.
     */
    private EdimobEntry baseObject = new EdimobEntry();
    /**
     * Written by dataCallback on the request thread and read by the handler on the main thread, so
     * each message sees the latest reply.
     */
    private String responseBody;
    private String adSpaceId;
    /**
     * Null until a success message picks a bid; reportBid does nothing while it is null.
     */
    private BidObject currentBid;
    private BidObject videoBid;
    private MyVideoManger videoManager;
    private String errorMessage;
    /**
     * Price total exposed by getAdCount; stays at its last value if a reply fails.
     */
    private int adCount;
    /**
     * Holds the constructor's width argument and is passed unchanged to each MobAdView.
     */
    private int spaceType;
    /**
     * Holds the constructor's height argument and is passed unchanged to each MobAdView.
     */
    private int adFlag;
    private OptimizeObject optimizeObject;
    private ConfigResponseModel.Config config;
    private Map customParams;
    private boolean sfczEnabled;

    /**
     * Message codes the two request callbacks post to the handler.
     */
    private static final int REQUEST_SUCCESS = 314;
    private static final int REQUEST_FAIL = 315;


    /**
     * Bound to the main looper, so the listener calls and the view creation below run on the UI
     * thread whatever thread the request replies on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    try {
                        // Cleared first so that a reply without optimize data does not reuse the
                        // previous reply's object.
                        optimizeObject = null;
                        baseObject = JsonUtil.fromJson(responseBody, EdimobEntry.class);

                        // A missing body or any non-zero status ends here with the shared failure
                        // code for the current ad type.
                        if (responseBody == null || baseObject.getStatus() != 0) {
                            if (adType.equals(ClientParam.AdType.open)) {
                                openCallback.onAdFailed("20001");
                            } else if (adType.equals(ClientParam.AdType.insert)) {
                                insertCallback.onAdFailed("20001");
                            } else if (adType.equals(ClientParam.AdType.banner)) {
                                bannerCallback.onAdFailed("20001");
                            } else if (adType.equals(ClientParam.AdType.natives)) {
                                nativeCallback.onAdFailed("20001");
                            } else if (adType.equals(ClientParam.AdType.videos)) {
                                videoCallback.onAdFailed("20001");
                            }
                            return;
                        }

                        //用版本号和时间戳生成密钥
                        String decodeKey = "5.8.31".
                                replace(".", "") + baseObject.getTs();
                        // The key is the version digits followed by ts, cut to 16 characters and
                        // used as both AES key and IV; with ts 123456789012 this gives
                        // 5831123456789012. A ts shorter than 12 digits makes substring throw,
                        // which the outer catch turns into a failure.
                        decodeKey = decodeKey.substring(0, 16);
                        //对返回数据进行解密
                        Decryptor decryptor = CipherFactory.getInstance().getDecryptor(Cipher.AES);
                        String data = decryptor.decrypt(baseObject.getData(),
                                decodeKey.getBytes(), decodeKey.getBytes());

                        DataBean bean =
                                JsonUtil.fromJson(data, DataBean.class);
                        // Only the first seat is used; a missing or empty seat list is a failure.
                        if (bean.getSeatbid() == null || bean.getSeatbid().isEmpty()) {
                            dispatchFailure();
                            return;
                        }

                        SeatBidObject seatBidObject = bean.getSeatbid().get(0);
                        // A null bid list throws here and ends in the outer catch as a failure.
                        if (seatBidObject == null || seatBidObject.getBidObjectList().isEmpty()) {
                            dispatchFailure();
                            return;
                        }

                        // Stamps the chosen bid with the space config and the reply's extra fields
                        // before any view or listener sees it.
                        currentBid =
                                DensityUtil.pickBid(seatBidObject.getBidObjectList());

                        if (currentBid != null) {
                            currentBid.setConfig(config);
                            currentBid.setMobAdSpcaeId(adSpaceId);
                            currentBid.setYcc(bean.getYcc());
                            currentBid.setDcc(bean.getDcc());
                            currentBid.setNcc(bean.getNcc());
                            // Starts from the chosen bid's own price; for any drawtype except 4,
                            // the prices of its ADX entries are added, e.g. 100 plus entries of 30
                            // and 20 gives 150.
                            adCount = currentBid.getPrice();
                            try {
                                if (currentBid.getAdmObject().getDrawtype() != 4) {
                                    if (currentBid.getAdxListInfo() != null && !
                                            currentBid.getAdxListInfo().isEmpty()) {
                                        for (BidObject bidObject : currentBid.getAdxListInfo()) {
                                            adCount += bidObject.getPrice();
                                        }
                                    }
                                } else {
                                    adCount = currentBid.getPrice();
                                }

                            } catch (Exception e) {

                            }
                            // Only a map set through setCustomParams2 before this message arrives
                            // reaches the bid.
                            currentBid.setCustomParams(customParams);

                            try {
                                optimizeObject = currentBid.getAdmObject().getOptimizeObject();
                                if (optimizeObject != null) {
                                    // Rebuilt through AdRequestFlags using the object's sw value;
                                    // on any error the raw object read above, or null, is kept.
                                    optimizeObject = AdRequestFlags.getAdxOptimizeObject(optimizeObject.getSw(),
                                            currentBid.getAdmObject().getOptimizeObject());
                                }
                            } catch (Throwable e) {

                            }

                            // Only native and video replies are delivered; open, insert and banner
                            // requests reach the failure branch below even with a valid bid.
                            if (adType.equals(ClientParam.AdType.natives)) {
                                // Builds the info list before branching, although only the view
                                // path below reads it.
                                nativeManager.adapter = EdimobAdapter.this;
                                ArrayList infoList = buildNativeInfo(currentBid);
                                // With the sfcz channel and fetch-only mode enabled, the listener
                                // gets raw ad data instead of views.
                                if (sfczEnabled &&
                                        ChannelFreemeControl.isYupao("sfcz")) {
                                    nativeCallback.onAdReceived(buildAdList
                                            (currentBid));
                                } else {

                                    // Drawtype 4 also gets raw ad data; every other drawtype gets
                                    // one MobAdView per info entry, which here is always one.
                                    if (currentBid.getAdmObject().getDrawtype() != 4) {
                                        List<MobAdView> list = new ArrayList<>();
                                        for (int i = 0; i < infoList.size(); i++) {
                                            MobAdView adView =
                                                    new MobAdView(context, (MobNativeInfo)
                                                            infoList.get(i),
                                                            currentBid, optimizeObject,
                                                            nativeCallback, spaceType, adFlag);
                                            list.add(adView);
                                        }
                                        nativeCallback.OnAdViewReceived(list);
                                    } else {
                                        nativeCallback.onAdReceived(buildAdList(currentBid));
                                    }
                                }

                            } else if (adType.equals(ClientParam.AdType.videos)) {
                                videoManager.adapter = EdimobAdapter.this;
                                // Kept apart from currentBid so openVideoActivity can launch the
                                // video after later replies have changed currentBid.
                                videoBid = currentBid;
                                if (videoBid != null) {
                                    videoCallback.onRewardVideoCached();
                                }
                            } else {
                                dispatchFailure();
                            }
                        } else {
                            dispatchFailure();
                        }
                    } catch (Exception e) {
                        dispatchFailure();
                    }

                    break;
                // Passes the request's own error text through, unlike the parse failures, which
                // all use 20001.
                case REQUEST_FAIL:
                    if (adType.equals(ClientParam.AdType.open)) {
                        openCallback.onAdFailed(errorMessage);
                    } else if (adType.equals(ClientParam.AdType.insert)) {
                        insertCallback.onAdFailed(errorMessage);
                    } else if (adType.equals(ClientParam.AdType.banner)) {
                        bannerCallback.onAdFailed(errorMessage);
                    } else if (adType.equals(ClientParam.AdType.natives)) {
                        nativeCallback.onAdFailed(errorMessage);
                    } else if (adType.equals(ClientParam.AdType.videos)) {
                        videoCallback.onAdFailed(errorMessage);
                    }
                    break;
            }

        }
    };

    /**
     * Called by TrackingSender with the raw reply body; the work is deferred to the handler.
     */
    AdResponseCallback dataCallback = new AdResponseCallback() {

        @Override
        public void onResponse(String data) {
            responseBody = data;
            handler.sendEmptyMessage(REQUEST_SUCCESS);
        }
    };

    ErrorCallback errorCallback = new ErrorCallback() {

        @Override
        public void onError(String data) {
            errorMessage = data;
            handler.sendEmptyMessage(REQUEST_FAIL);
        }
    };

    /**
     * Starts the network request at the end of construction, so every field the handler reads must
     * already be set by then.
     */
    public EdimobAdapter(Context context, String appKey, String appId,
                         String adspaceId, String channel, final int width,
                         final int height, final boolean fetchAdOnly, final String version, Object adListener, ViewGroup container,
                         MyInsertManager myInsertManager, MyVideoManger myVideoManger, MyBannerManager myBannerManager,
                         MySplashManager mySplashManager, MyNativeManger myNativeManger, ViewGroup bannerContainer, int requestTimeOut) {
        // Arguments width and height are kept as spaceType and adFlag, not as a size; appKey and
        // channel go only to the request.
        super(context, adspaceId, version, adListener, container, myInsertManager, myVideoManger,
                myBannerManager, mySplashManager, myNativeManger, bannerContainer);
        this.container = container;
        this.videoManager = myVideoManger;
        this.spaceType = width;
        this.adFlag = height;
        this.config = new ConfigResponseModel.Config();
        this.config.setAppId(appId);
        this.config.setAdSpaceId(adspaceId);
        this.config.setSpaceId(adspaceId);
        this.adSpaceId = adspaceId;
        // Raw-data delivery is enabled only when the caller asked to fetch without views and the
        // sfcz channel check passes.
        if (ChannelFreemeControl.isYupao("sfcz") && fetchAdOnly) {
            sfczEnabled = true;
        }
        TrackingSender.getInstance(context).requestAd(context, dataCallback, errorCallback, appKey, appId, adspaceId, channel, width, height);
    }

    @Override
    public int getAdCount() {

        return adCount;
    }

    @Override
    public void reportBid(int price, int type) {

        if (currentBid != null) {
            ColorUtils.reportAuction(context, currentBid, type, price);

        }
    }

    @Override
    public void openVideoActivity() {
        if (videoAdManager.adapter != null && videoBid != null) {
            Intent intent = new Intent();
            MobVideoActivity.setAdData(videoCallback, videoBid);
            intent.setClass(context, MobVideoActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * Sends failure code 20001 to the listener that matches adType; unknown types get no call.
     */
    private void dispatchFailure() {
        if (adType.equals(ClientParam.AdType.open)) {
            openCallback.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.insert)) {
            insertCallback.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.banner)) {
            bannerCallback.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.natives)) {
            nativeCallback.onAdFailed("20001");
        } else if (adType.equals(ClientParam.AdType.videos)) {
            videoCallback.onAdFailed("20001");
        }
    }

    @Override
    public void bindContainer(ViewGroup container) {

    }

    @Override
    public void attachContainer(ViewGroup container) {

    }

    @Override
    public View createView() {

        return null;
    }

    /**
     * Wraps one bid's creative text and images in a single-entry list at position 1, with adtype 2
     * when the creative has a video object and 1 otherwise.
     */
    private ArrayList buildNativeInfo(BidObject bidObject) {
        ArrayList nativeInfos = new ArrayList();
        MobNativeInfo mobNativeInfo = new MobNativeInfo();
        AdmObject admObject = bidObject.getAdmObject();
        mobNativeInfo.setDescription(admObject.getDesc());
        mobNativeInfo.setIconUrl(admObject.getIconurl());
        mobNativeInfo.setImgUrl(admObject.getImageurl());
        mobNativeInfo.setTitle(admObject.getTitle());
        mobNativeInfo.setOrigin(bidObject);
        mobNativeInfo.setmPosition(1);
        mobNativeInfo.setAdtype(admObject.getVideoObject() != null ? 2 : 1);
        nativeInfos.add(mobNativeInfo);
        return nativeInfos;
    }

    /**
     * Builds a one-entry data list for the raw-data path, or an empty list when bid is null; the
     * entry starts unshown, not marked as an app ad, and carries the bid's price.
     */
    private ArrayList buildAdList(BidObject bidObject) {
        ArrayList nativeInfos = new ArrayList();
        if (bidObject != null) {
            MobNativeADInfo mobNativeAdDataRef = new MobNativeADInfo();

            AdmObject admObject = bidObject.getAdmObject();
            mobNativeAdDataRef.setDesc(admObject.getDesc());
            mobNativeAdDataRef.setIconUrl(admObject.getIconurl());
            mobNativeAdDataRef.setImgUrl(admObject.getImageurl());
            mobNativeAdDataRef.setTitle(admObject.getTitle());

            mobNativeAdDataRef.setAppAd(false);
            mobNativeAdDataRef.setOrigin(bidObject);
            mobNativeAdDataRef.setmPosition(1);
            mobNativeAdDataRef.setShow(false);
            if (admObject.getVideoObject() != null) {
                mobNativeAdDataRef.setAdtype(2);
            } else {
                mobNativeAdDataRef.setAdtype(1);
            }
            mobNativeAdDataRef.setPrice(bidObject.getPrice());

            // The same fixed logo address is set on every entry.
            String logoUrl = "http://cdn.example/img/ssp/logos/my_logo.png";
            mobNativeAdDataRef.setAdLogoUrl(logoUrl);
            nativeInfos.add(mobNativeAdDataRef);
        }
        return nativeInfos;
    }

    @Override
    public void onAdExposed() {

    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Must be called before the reply is parsed to reach the bid, since the map is attached to the
     * bid only at parse time.
     */
    public void setCustomParams2(Map customParams) {
        this.customParams = customParams;
    }
}
