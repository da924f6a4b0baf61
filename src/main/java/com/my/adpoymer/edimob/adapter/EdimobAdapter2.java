/*
 * Adapts one ad network's response to the shared adapter base for splash, insert, banner and
 * native placements. The constructor sends the ad request at once, and `loadListener` handles the
 * reply. On success it decrypts and parses the payload, picks one bid and totals its price. It
 * then hands a single `MobNativeInfo` to the callback for the current placement on the UI thread.
 * Insert views are injected later through the setters, and `show`, `dismiss` and `getView` use
 * them in a fixed priority order. Every failure ends in `notifyError`, which routes by `adType`.
 */
package com.my.adpoymer.edimob.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.ClientParam;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.DataBean;
import com.my.adpoymer.edimob.model.edimob.EdimobEntry;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.model.edimob.SeatBidObject;
import com.my.adpoymer.edimob.view.MobApi.MobSplashChangeView;
import com.my.adpoymer.edimob.view.MobBannerChangeView;
import com.my.adpoymer.edimob.view.insert.MobAdInsertChangeView;
import com.my.adpoymer.edimob.http.TrackingSender;
import com.my.adpoymer.edimob.util.ColorUtils;
import com.my.adpoymer.http.AdResponseCallback;
import com.my.adpoymer.http.ErrorCallback;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.manager.AdRequestFlags;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.parse.encryption.Cipher;
import com.my.adpoymer.parse.encryption.Decryptor;
import com.my.adpoymer.parse.encryption.CipherFactory;
import com.my.adpoymer.util.DensityUtil;

import java.util.ArrayList;

public class EdimobAdapter2 extends BaseAdapter {

    private com.my.adpoymer.edimob.view.MobBannerNativeView nativeView;
    /**
     * Winning bid chosen in `onResponse`; `onAdEvent` reports nothing while it is null.
     */
    private BidObject bidObject;
    /**
     * Replaced by the `AdRequestFlags` result when the bid carries one, so views receive the
     * adjusted object.
     */
    private OptimizeObject optimizeObject;
    private EdimobEntry entry;
    /**
     * Layout code taken from the bid; for banners it decides which view class gets built.
     */
    private int drawType;
    /**
     * The bid price plus the prices of its ADX entries, returned by `getPrice2`.
     */
    private int price;
    private ViewGroup container;
    private MobAdInsertChangeView changeInsertView;
    private com.my.adpoymer.edimob.view.insert.MobInsertFullscreenView fullscreenView;
    private com.my.adpoymer.edimob.view.insert.MobInsertInterstitialView interstitialView;
    private com.my.adpoymer.edimob.view.insert.MobInsertCardView insertCardView;
    private com.my.adpoymer.edimob.view.MobApi.MobSplashOpenView openSplashView;
    private com.my.adpoymer.edimob.view.MobApi.MobSplashInterstitialView splashInterstitialView;
    private com.my.adpoymer.edimob.view.MobApi.MobSplashView splashCardView;
    private MobSplashChangeView splashView;
    private MobBannerChangeView bannerView;
    private int slot = 0;
    /**
     * Filled by `buildNativeInfos`, which always returns exactly one element, so callers read
     * index 0.
     */
    private ArrayList nativeInfos = new ArrayList();
    /**
     * Set by the first `show` call so later calls do nothing.
     */
    private boolean isShown = false;
    private ConfigResponseModel.Config config;
    private String adSpaceId;

    public EdimobAdapter2(Context context,
                          String token,
                          String appId,
                          String spaceId,
                          String version,
                          int width,
                          int height,
                          String cId,
                          Object ext,
                          ViewGroup container,
                          MyInsertManager insertManager,
                          MyVideoManger videoManager,
                          MyBannerManager bannerManager,
                          MySplashManager splashManager,
                          MyNativeManger nativeManager,
                          ViewGroup adContainer,
                          int slot) {

        // `loadListener` and `errorListener` are field initializers, which Java runs right after
        // this super call, so they are non-null when passed to the request below.
        super(context,spaceId,cId,ext,container,insertManager,videoManager,bannerManager,splashManager,nativeManager,adContainer);

        this.container = container;
        this.slot = slot;
        // Local config holding the app and space ids; it is attached to the chosen bid later so
        // views can report against this space.
        config = new ConfigResponseModel.Config();
        config.setAppId(appId);
        config.setAdSpaceId(spaceId);
        config.setSpaceId(spaceId);

        adSpaceId = spaceId;

        TrackingSender.getInstance(context).requestAd(context, loadListener, errorListener,token,appId,spaceId,version,
                width,height);
    }

    @Override
    public void loadBitmap(ViewGroup container) {

        // Forwards to each splash view that is non-null; more than one can receive the same
        // container.
        if (openSplashView != null) {
            openSplashView.loadBitmap(container);
        }
        if (splashInterstitialView != null) {
            splashInterstitialView.loadBitmap(container);
        }
        if (splashCardView != null) {
            splashCardView.loadBitmap(container);
        }
        if(this.splashView != null){
            this.splashView.loadBitmap(container);
        }
    }

    @Override
    public void render(ViewGroup container) {

        // On the banner path only one of these two views is created, so normally a single view is
        // added; `onDisplayOut` runs after `addView` so the view is already attached.
        if(nativeView != null){
            nativeView.render();
            container.addView(nativeView);
            nativeView.onDisplayOut(container);
        }

        if(bannerView != null){
            bannerView.render();
            container.addView(bannerView);
            bannerView.onDisplayOut(container);
        }
    }

    @Override
    public void show() {

        if(isShown){
            return;
        }

        isShown = true;

        // Priority is interstitial, then card, then fullscreen, then the change view. Only the
        // interstitial and card branches fall through to clear the insert slot's adapter; the
        // others return first.
        if(this.interstitialView != null){
            this.interstitialView.show();
        }else if(this.insertCardView != null){
            this.insertCardView.show();
        }else if(this.fullscreenView != null){
            this.fullscreenView.show();
            return;
        }else{
            if(changeInsertView != null){
                this.changeInsertView.show();
            }
            return;
        }
        insertAdSlot.adapter = null;
    }

    @Override
    public void dismiss() {
        // Uses the same priority as `show`, with the same early returns for fullscreen and the
        // change view.
        if(this.interstitialView != null){
            this.interstitialView.onDismiss();
        }else if(this.insertCardView != null){
            this.insertCardView.onDismiss();
        }else if(this.fullscreenView != null){
            this.fullscreenView.onDismiss();
            return;
        }else{
            if(changeInsertView != null){
                this.changeInsertView.onDismiss();
            }
            return;
        }
        insertAdSlot.adapter = null;
    }

    /**
     * Falls back to 1 when no change view has been injected.
     */
    public int getIndexType() {

        if(changeInsertView != null){
            return changeInsertView.getIndexType();
        }
        return 1;
    }

    public View getView() {

        // Returns null when none of the four insert views is set.
        if(this.interstitialView != null){
            return interstitialView.getView();
        }else if(this.insertCardView != null){
            return insertCardView.getView();
        }else if(this.fullscreenView != null){
            return this.fullscreenView.getView();
        }else{
            if(changeInsertView != null){

                return this.changeInsertView.getView();
            }
        }
        return null;
    }

    @Override
    public void onAdSize(int index) {

    }

    @Override
    public View getNativeView() {

        return nativeView;
    }

    @Override
    public int getPrice2() {
        return price;
    }

    @Override
    public void onAdEvent(int type, int price2) {

        // Skipped before a bid is chosen or after a failed response, so early events are dropped.
        if(bidObject != null){
            ColorUtils.reportAuction(context,bidObject,type,price2);
        }
    }

    /**
     * Picks the callback by `adType`, while success is routed by `placement`. Ad types other than
     * these four get no error callback.
     */
    private void notifyError(final String errorCode){

        if(adType.equals(ClientParam.AdType.open)){
            this.splashCallback.onAdFailed(errorCode);
        }else if(adType.equals(ClientParam.AdType.insert)){
            insertCallback.onAdFailed(errorCode);
        }else if(adType.equals(ClientParam.AdType.banner)){
            bannerCallback.onAdFailed(errorCode);
        }else if(adType.equals(ClientParam.AdType.natives)){
            nativeCallback.onAdFailed(errorCode);
        }
    }

    AdResponseCallback loadListener = new AdResponseCallback() {
        @Override
        public void onResponse(String response) {

            try{
                entry = JsonUtil.fromJson(response,EdimobEntry.class);
                // Status 0 marks a success; any other status reports 20001 on the UI thread.
                if(response != null && entry.getStatus() == 0){
                    // AES key and IV: SDK version digits followed by the response timestamp, cut to 16 chars
                    String version = "5.8.31".replace(".","") + entry.getTs();
                    // Truncation assumes the joined string has at least 16 characters; a shorter
                    // one throws, and the catch below reports 20001.
                    version = version.substring(0,16);
                    Decryptor decryptor = CipherFactory.getInstance().getDecryptor(Cipher.AES);
                    String temp = decryptor.decrypt(entry.getData(), version.getBytes(), version.getBytes());

                    DataBean dataBean = JsonUtil.fromJson(temp,DataBean.class);

                    // Each empty or missing level below reports the same code 20001, so the code
                    // alone does not say which check failed.
                    if (dataBean.getSeatbid() == null || dataBean.getSeatbid().isEmpty()) {
                        //请求广告下发数据为空
                        notifyError("20001");
                        return;
                    }

                    // Only the first seat is used, and any further seats are ignored.
                    SeatBidObject seatBidObject = dataBean.getSeatbid().get(0);
                    if (seatBidObject == null || seatBidObject.getBidObjectList().isEmpty()) {
                        //请求广告下发BID为空
                        notifyError("20001");
                        return;
                    }
                    bidObject = DensityUtil.pickBid(seatBidObject.getBidObjectList());
                    if(bidObject  == null){
                        notifyError("20001");
                        return;
                    }

                    // Attaches the space config, the space id and the three values from the
                    // decrypted payload to the bid, so they reach every view and callback that is
                    // given the bid.
                    EdimobAdapter2.this.bidObject.setConfig(config);
                    EdimobAdapter2.this.bidObject.setMobAdSpcaeId(adSpaceId);
                    EdimobAdapter2.this.bidObject.setYcc(dataBean.getYcc());
                    EdimobAdapter2.this.bidObject.setDcc(dataBean.getDcc());
                    EdimobAdapter2.this.bidObject.setNcc(dataBean.getNcc());

                    // For example, a bid priced 100 with two ADX entries priced 20 and 30 gives a
                    // price of 150.
                    price = bidObject.getPrice();
                    if(bidObject.getAdxListInfo() != null && !bidObject.getAdxListInfo().isEmpty()){

                        for(BidObject temp2 : bidObject.getAdxListInfo()){

                            price += temp2.getPrice();
                        }
                    }
                    optimizeObject = bidObject.getAdmObject().getOptimizeObject();
                    if(optimizeObject != null){

                        optimizeObject = AdRequestFlags.getAdxOptimizeObject(optimizeObject.getSw(),bidObject.getAdmObject().getOptimizeObject());
                    }
                    // Built before switching threads, so the UI runnable reads data that is
                    // already complete.
                    nativeInfos = buildNativeInfos(bidObject);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawType = bidObject.getAdmObject().getDrawtype();
                            // Placement strings other than these three leave every slot and
                            // callback untouched.
                            switch (placement) {

                                case "_open":
                                    // Registers this adapter in the slot before the callback, so
                                    // `loadBitmap` and the other calls can reach it.
                                    splashAdSlot.adapter = EdimobAdapter2.this;
                                    splashCallback.onAdReceived(drawType,nativeInfos.get(0),bidObject,optimizeObject,splashCallback,container);
                                    break;
                                case "_insert":
                                    insertAdSlot.adapter = EdimobAdapter2.this;
                                    // Passes the wrapping `insertListener` instead of
                                    // `insertCallback`, so display, click and dismiss events come
                                    // back through this adapter.
                                    insertListener.onAdReceived(drawType,nativeInfos.get(0),bidObject,optimizeObject,insertListener,null);
                                    break;
                                case "_banner":
                                    bannerAdSlot.adapter = EdimobAdapter2.this;
                                    // Draw types 1–6 build the native-style banner and 7 builds
                                    // the change view. Any other value breaks out before
                                    // `onAdReady`, so the banner gets neither a ready nor a
                                    // failure callback.
                                    if(drawType >= 1 && drawType <=6){
                                        nativeView = new com.my.adpoymer.edimob.view.MobBannerNativeView(context,(MobNativeInfo) nativeInfos.get(0),bidObject.getAdmObject().getDrawtype(),bidObject,optimizeObject,bannerCallback);
                                    }else if(drawType == 7){
                                        bannerView = new MobBannerChangeView(context,(MobNativeInfo) nativeInfos.get(0),bidObject.getAdmObject().getDrawtype(),bidObject,optimizeObject,bannerCallback);
                                    }else{
                                        break;
                                    }
                                    bannerCallback.onAdReady("");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                }else{
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyError("20001");
                        }
                    });
                }
            }catch (Exception e){
                // Any exception from parsing, decrypting or a null getter ends here and is
                // reported as 20001.
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyError("20001");
                    }
                });
            }
        }
    };

    ErrorCallback errorListener = new ErrorCallback() {
        @Override
        public void onError(String response) {

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The network error text is passed through unchanged as the error code.
                    notifyError(response);
                }
            });
        }
    };

    /**
     * Forwards each event unchanged to `insertCallback`, and views are given this listener instead
     * of the callback itself.
     */
    private final MyInsertListener insertListener = new MyInsertListener() {
        @Override
        public void onAdDisplay(String adspaceid) {
            insertCallback.onAdDisplay(adspaceid);
        }

        @Override
        public void onAdFailed(String errorCode) {

            insertCallback.onAdFailed(errorCode);
        }

        @Override
        public void onAdClick(String adspaceId) {
            insertCallback.onAdClick(adspaceId);
        }

        @Override
        public void onAdDismiss(String adspaceId) {
            insertCallback.onAdDismiss(adspaceId);
        }

        @Override
        public void onAdReceived(int drawType, Object object, BidObject bidObject, OptimizeObject optimizeObject, MyInsertListener object2, ViewGroup container) {
            insertCallback.onAdReceived(drawType,object,bidObject,optimizeObject,object2,container);
        }

        @Override
        public void onRenderSuccess() {
            insertCallback.onRenderSuccess();
        }
    };

    /**
     * Copies text and image fields from the ad markup into one `MobNativeInfo` and keeps the full
     * bid as its origin. The ad type is 2 when a video object is present and 1 otherwise, and the
     * position is always 1.
     */
    private ArrayList buildNativeInfos(BidObject drawObject){

        ArrayList list = new ArrayList();
        MobNativeInfo info = new MobNativeInfo();
        AdmObject admObject = drawObject.getAdmObject();
        info.setDescription(admObject.getDesc());
        info.setIconUrl(admObject.getIconurl());
        info.setImgUrl(admObject.getImageurl());
        info.setTitle(admObject.getTitle());
        info.setOrigin(drawObject);
        if(admObject.getVideoObject() != null){
            info.setAdtype(2);
        }else{
            info.setAdtype(1);
        }
        info.setmPosition(1);
        list.add(info);
        return list;
    }

    /**
     * The four insert view setters are called from outside this class; until one of them runs,
     * `show`, `dismiss` and `getView` have nothing to act on.
     */
    public void setChangeInsertView(MobAdInsertChangeView changeInsertView) {
        this.changeInsertView = changeInsertView;
    }

    public void setFullscreenView(com.my.adpoymer.edimob.view.insert.MobInsertFullscreenView fullscreenView) {
        this.fullscreenView = fullscreenView;
    }

    public void setInterstitialView(com.my.adpoymer.edimob.view.insert.MobInsertInterstitialView interstitialView) {
        this.interstitialView = interstitialView;
    }

    public void setInsertCardView(com.my.adpoymer.edimob.view.insert.MobInsertCardView insertCardView) {
        this.insertCardView = insertCardView;
    }
}
