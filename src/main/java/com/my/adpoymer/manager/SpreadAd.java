/*
 * Builds a splash ad: a constructor validates the space id, network and Activity, then starts a
 * config request on the shared executor and, if a cached config exists for this SDK version,
 * schedules a delayed main-thread fallback that uses it. Whichever of the live response (handle)
 * or the cached fallback (shandler) reaches executeTask first with code 0 sets hasexcute, and the
 * other then does nothing. executeTask picks a platform, builds an AdRequestManager and keeps it
 * in adapter. Later calls (showSplash, isReady, getEcpm, the win and loss notices, onDestroy) act
 * on that adapter and do nothing while it is null, except onDestroy.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.adapter.AdRequestManager;
import com.my.adpoymer.adapter.BaseAdAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.ConfigResponseModel.Config;
import com.my.adpoymer.util.ContextUtil;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.view.AdReporter;

import java.util.UUID;

public class SpreadAd extends AdRequestFlags{
	private Context mSContext;
	private int mFetchDelay = 4000;
	/**
	 * mConfigWait is how long the cached-config fallback waits; mCustomizedDelay stays 0 unless
	 * one of the channel checks in a constructor matched, in which case it is 3000.
	 */
	private int mConfigWait = 5000,mCustomizedDelay;
    private String mSpaceId;
    /**
     * Set true once a config with code 0 has been acted on, so that a live response and the cached
     * fallback cannot both build an adapter.
     */
    private boolean hasexcute = false;
    private int messageWhat = 6861;
    public BaseAdAdapter adapter = null;
    /**
     * Non-zero means the ad is only fetched here and shown later through showSplash; isReady and
     * showSplash both require it to be non-zero.
     */
    private int fetchAdOnly = 0;
    /**
     * Copied into the Config only inside executeTask, so setFootAdLogHeight must be called before
     * the config arrives to take effect.
     */
    private int footAdLogHeight = 0;
    private long mCurrentTime;
    private ViewGroup viewGroup;
	
	public SpreadAd(Context context) {
		super(context);
		if(ChannelFreemeControl.isDayima("sfcz")||ChannelFreemeControl.isGudong("sfcz")){
            mCustomizedDelay = 3000;
		}
    }
	
	/**
	 * Each failure before the request reports through adListener and returns, leaving adapter
	 * null; the fetchDelay passed here may later be replaced in executeTask.
	 */
	public SpreadAd(final Context context,final String spaceId,ViewGroup container,SpreadListener adListener,int fetchDelay) {
        super(context);
        if(TextUtils.isEmpty(spaceId)){
        	adListener.onAdFailed("[Erorr: 广告位不能为空!]");
            return;
        }
        if(ChannelFreemeControl.isDayima("sfcz")||ChannelFreemeControl.isGudong("sfcz")){
            mCustomizedDelay = 3000;
        }
        if(!ScreenUtil.isNetworkAvailable(context))      {
        	adListener.onAdFailed("-201");
            return;
        }
        final Context activity = ScreenUtil.getActivity(context);
        if(activity == null){
        	adListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
            return;
	    }
        if("".equals(spaceId)){
        	final Config mConfig = new Config();
            AdReporter.report(activity,mConfig, 1, "8306");
            adListener.onAdFailed("8306");
            return;
        }
        // mSContext must be assigned before init, because init resolves it through ContextUtil.
        this.mSContext = activity;
        init(new AdConfig(mSContext));
        try {
        	// Delays above 5000 are swapped for mCustomizedDelay: 6000 becomes 3000 when a channel
        	// check matched, while 4000 is kept as is.
        	mFetchDelay = fetchDelay > 5000? mCustomizedDelay: fetchDelay;
            mSpaceId = spaceId;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
	        // Records when this splash request started; the same timestamp is passed on to the
	        // AdRequestManager as the request start.
	        SpUtil.putLong(mSContext, "splash_req_time", Long.valueOf(mCurrentTime));
	        if(!ScreenUtil.isRequestAllowed(mSContext)){
	        	final Config mConfig = new Config();
	        	mConfig.setSpaceId(spaceId);
	            AdReporter.report(mSContext ,mConfig, 1, "8315");
	            adListener.onAdFailed("8315");
	            return;
	        }
            if(isContextTrue(mSContext)){
            	viewGroup = container;
            	if(setAdListener(spaceId, "_open", adListener)) {
            		// The timeout comes from the previous live response, stored in handle; a
            		// missing value gives 5000, and a stored 0 is also replaced by 5000.
            		mConfigWait = SpUtil.getInt(mSContext, "config_request_timeout_cache"+spaceId, 5000);
                	if(mConfigWait == 0){
                		mConfigWait = 5000;
                	}
                	String adPlace = mSpaceId + "_open";
                	// The cached fallback is only armed when the version stamp saved for this ad
                	// place matches the hard-coded SDK version prefix, so a config cached by
                	// another SDK build is not replayed.
                	if(("5.8.31"+adPlace).equals(SpUtil.getString(mSContext, "SDKV"+adPlace))){
                    	shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else{
                    	Logger.log("版本不一致");
                    }
                	// The live config request always runs, whether or not the fallback was armed;
                	// its result comes back through handle.
                	httpConnect.getExecutor().execute(new ConfigRequestTask(mSContext, this, spaceId, "_open", 0));
                }	else {
                	final Config mConfig = new Config();
                	mConfig.setSpaceId(spaceId);
                	AdReporter.report(mSContext,mConfig, 1, "8307");
				}
            }else{
            	((Activity)mSContext).runOnUiThread(new  Runnable() {
					@Override
					public void run() {
						final Config mConfig = new Config();
						mConfig.setSpaceId(spaceId);
						AdReporter.report(activity,mConfig, 1, "8301");
	            		adListener.onAdFailed("8301");
					}
				});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Same flow as the five-argument constructor, except that fetchAdOnly is also stored, so
	 * isReady and showSplash can later succeed.
	 */
	public SpreadAd(final Context context,final String spaceId,ViewGroup container,SpreadListener adlistener,int fetchDelay,int fetchAdOnly) {
        super(context);
        if(TextUtils.isEmpty(spaceId)){
        	adlistener.onAdFailed("[Erorr: 广告位不能为空!]");
            return;
        }
        if(ChannelFreemeControl.isDayima("sfcz")||ChannelFreemeControl.isGudong("sfcz")){
            mCustomizedDelay = 3000;
        }
        if(!ScreenUtil.isNetworkAvailable(context))      {
        	adlistener.onAdFailed("-201");
            return;
        }
        final Context activity = ScreenUtil.getActivity(context);
	    if(activity == null){
			adlistener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
	        return;
	    }
        if("".equals(spaceId)){
        	final Config mConfig = new Config();
            AdReporter.report(activity, mConfig, 1, "8306");
            adlistener.onAdFailed("8306");
            return;
        }
        this.mSContext = activity;
        init(new AdConfig(mSContext));
        try {
        	mFetchDelay = fetchDelay > 5000? mCustomizedDelay: fetchDelay;
            mSpaceId = spaceId;
            this.fetchAdOnly = fetchAdOnly;
            mCurrentTime = System.currentTimeMillis();
            hasexcute = false;
	        SpUtil.putLong(mSContext, "splash_req_time", Long.valueOf(mCurrentTime));
	        if(!ScreenUtil.isRequestAllowed(mSContext)){
	        	final Config mConfig = new Config();
	        	mConfig.setSpaceId(spaceId);
	            AdReporter.report(mSContext ,mConfig, 1, "8315");
	            adlistener.onAdFailed("8315");
	            return;
	        }
            if(isContextTrue(mSContext)){
            	viewGroup = container;
            	if(setAdListener(spaceId, "_open", adlistener)) {
            		mConfigWait = SpUtil.getInt(mSContext, "config_request_timeout_cache"+spaceId, 5000);
                	if(mConfigWait == 0){
                		mConfigWait = 5000;
                	}
                	String adPlace = mSpaceId + "_open";
                	if(("5.8.31"+adPlace).equals(SpUtil.getString(mSContext, "SDKV"+adPlace))){
                    	shandler.sendEmptyMessageDelayed(messageWhat,mConfigWait);
                    }else{
                    	Logger.log("版本不一致");
                    }
                	httpConnect.getExecutor().execute(new ConfigRequestTask(mSContext, this, spaceId, "_open", 0));
                }	else {
                	final Config mConfig = new Config();
                	mConfig.setSpaceId(spaceId);
                	AdReporter.report(mSContext,mConfig, 1, "8307");
                }
            }else{
            	((Activity)mSContext).runOnUiThread(new  Runnable() {
					@Override
					public void run() {
						final Config mConfig = new Config();
						mConfig.setSpaceId(spaceId);
						AdReporter.report(activity, mConfig, 1, "8301");
	            		adlistener.onAdFailed("8301");
					}
				});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Runs on the main looper when the config wait expires without handle having removed the
	 * message; it replays the config cached under spaceId plus "_open" with from set to 2, and
	 * skips it if the cache is empty or a config was already acted on.
	 */
	Handler shandler = new Handler(Looper.getMainLooper()){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what == messageWhat){
    			String iconParamsGson = mSpaceId + "_open";
    			String dateParams = SpUtil.getString(mSContext,iconParamsGson);
    			if(!"".equals(dateParams) && !hasexcute){
    				try{
    					// A fresh request id is made here, because the cached path has none from a
    					// network call.
    					String rid = UUID.randomUUID().toString().replace("-","").toLowerCase();
    					ConfigResponseModel configResponseModel = parseJson(dateParams, rid);
    					if(configResponseModel != null){
    						executeTask(configResponseModel, mSContext, mSpaceId,2, rid);
    					}
    				}catch (Exception e) {
    					e.printStackTrace();
					}
    			}
    		}
    	}
    };
    
    /**
     * from is 1 for a live response and 2 for the cached fallback; only the cached path sets the
     * use_cache_config flag.
     */
    private void executeTask(final ConfigResponseModel configResponseModel,final Context context,final String adPlaceId,final int from,String rid){
    	try{
        	// A server delay (allt) overrides the fetch delay only when "to" is 1 and allt is
        	// positive; otherwise a non-zero mCustomizedDelay replaces it.
        	if(configResponseModel.getTo()==1&&configResponseModel.getAllt()>0){
        		mFetchDelay = configResponseModel.getAllt();
        	}else if(mCustomizedDelay != 0 ){
        		mFetchDelay = mCustomizedDelay;
        	}
           // Persisting ocv, the op entry and the com flags runs on a separate thread, so it may
           // finish after the adapter below has been built.
           new Thread(new Runnable() {
       			@Override
       			public void run() {
       				SpUtil.putInt(mSContext, mSpaceId+"_openocv", configResponseModel.getOcv());
               		if(configResponseModel.getOpEntry() != null){
               			try {
               				String openConfig = JsonUtil.toJson(configResponseModel.getOpEntry());
               				SpUtil.putString(mSContext, mSpaceId+"op_config", openConfig);
               			} catch (Exception e) {}
               		}
               		long com = configResponseModel.getCom();
               		// each bit of "com" toggles one feature flag
               		SpUtil.putBoolean(mSContext, "comdev", (com & 1L) == 1L);
               		// For example com = 5 (binary 101) stores comdev true, comrec false, comsle
               		// true and complay false.
               		SpUtil.putBoolean(mSContext, "comrec", (com >> 1 & 1L) == 1L);
               		SpUtil.putBoolean(mSContext, "comsle", (com >> 2 & 1L) == 1L);
               		SpUtil.putBoolean(mSContext, "complay", (com >> 3 & 1L) == 1L);
       			}
       		}).start();
    	}catch (Exception e) {}
        SpreadListener spreadListener = null;
        if(spreadListenerList.get(adPlaceId) != null){
        	spreadListener = spreadListenerList.get(adPlaceId);
        }
        SpUtil.putLong(context, "allot_plant_time", Long.valueOf(System.currentTimeMillis()));
        if(from == 2){
        	SpUtil.putInt(context, "use_cache_config"+adPlaceId, 1);
		}
        // Any code other than 0 forwards the server message to the listener and leaves hasexcute
        // false, so the other config source can still run.
        if(configResponseModel.getCode() == 0){
        	hasexcute = true;
        	String platformUId = getRandomPlatform(configResponseModel);
        	String platformId = "";
        	if(!"".equals(platformUId)){
        		// Copies rpr onto every data entry and finds the platform id whose uid matches the
        		// chosen one; the last match wins, and this loop is skipped when no uid was
        		// chosen.
        		for (int i = 0; i < configResponseModel.getData().size(); i++) {
        			configResponseModel.getData().get(i).setRpr(configResponseModel.getRpr());
        			if(platformUId.equals(configResponseModel.getData().get(i).getUid())){
        				platformId = configResponseModel.getData().get(i).getPlatformId();
        			}
				}
        	}
        	Config mConfig = getPlatFormBean(configResponseModel ,platformUId);
        	// With no platform config the listener gets 8305, but hasexcute is already true, so
        	// the other config source is not tried.
        	if(mConfig == null){
        		if(spreadListener!=null){
        			spreadListener.onAdFailed("8305");
        		}
        		return;
        	}
        	AdConstant.mSpreadSkipDelay = configResponseModel.getJT();
        	// The server tc value is applied unless ScreenUtil says to skip it for this context.
        	if(!ScreenUtil.shouldSkipTc(context)){
        		mConfig.setTc(configResponseModel.getTc());
        	}
        	mConfig.setMp(configResponseModel.getMp());
        	AdConfig.adHotStartTime = false;
        	// Sets a 1000 ms fetch delay and the hot-start flag when the Xiachufang channel check
        	// passes and the app-process-start flag is set; the flag is cleared on every other
        	// code-0 run.
        	if (ChannelFreemeControl.isXiachufang("sfcz")&&AdConstant.isAppProcessStart) {
        		mFetchDelay = 1000;
        		AdConfig.adHotStartTime = true;
			}
        	mConfig.setAdFetchAdOnly(fetchAdOnly);
        	mConfig.setFootAdLogHeight(footAdLogHeight);
			// The adapter gets the final mFetchDelay and the request start time; it is also stored
			// in mIObjectAdBaseAdapter, and the request listener is attached after it is built.
			adapter = new AdRequestManager(context, platformId, adPlaceId, configResponseModel.getBrt(), spreadListenerList.get(adPlaceId), "_open",mConfig, viewGroup,configResponseModel.getData(), null,null,null,this,null,null,1,fetchAdOnly,mCurrentTime,mFetchDelay);
        	mIObjectAdBaseAdapter = adapter;
        	adapter.setAdRequestListener(adManagerRequestListener);
        }else
        if(spreadListener!=null){
        	spreadListener.onAdFailed(configResponseModel.getMsg());
        }
    }

	@Override
	public void handle(Context context, String adSpaceId, String cid, int reqType, String rid) {
		try{
    		// A non-empty payload that does not start with "http" is taken as config JSON;
    		// anything else is a failure that clears this space's cached config and its stored
    		// value.
    		if(!TextUtils.isEmpty(cid) && !cid.startsWith("http")){
    			if(hasexcute){
    				return;
    			}
    			ConfigResponseModel configResponseModel = parseJson(cid, rid);
    			if(configResponseModel != null){
    				// Caches the server config timeout for the next request's fallback wait,
    				// before the config is acted on.
    				SpUtil.putInt(context, "config_request_timeout_cache"+adSpaceId, configResponseModel.getConfigtimeout());
    				executeTask(configResponseModel, context, adSpaceId,1, rid);
    				// The pending cached fallback is cancelled only after the live config has been
    				// handled.
    				shandler.removeMessages(messageWhat);
    			}else{
    				spreadListenerList.get(adSpaceId).onAdFailed("加载失败1");
    				SpUtil.putString(context, adSpaceId+"_open", "");
    				SpUtil.putInt(context, adSpaceId+"_opencv", 0);
    			}
    		}else{
    			spreadListenerList.get(adSpaceId).onAdFailed("加载失败2");
    			SpUtil.putString(context, adSpaceId+"_open", "");
    			SpUtil.putInt(context, adSpaceId+"_opencv", 0);
    		}
    	}catch (Exception e) {
    		spreadListenerList.get(adSpaceId).onAdFailed("加载失败3");
    		SpUtil.putString(context, adSpaceId+"_open", "");
			SpUtil.putInt(context, adSpaceId+"_opencv", 0);
			e.printStackTrace();
		}
	}

	public void init(AdConfig mAdConfig) {
		super.init(mAdConfig, ContextUtil.resolve(mSContext), "_open");
	}
	
	/**
	 * 获取ecpm
	 */
   public int getEcpm(){
	   if(adapter != null){
		   // Negative codes from the adapter are clamped to 0, and 0 is also returned when no
		   // adapter exists yet.
		   return Math.max(adapter.getAdTypeCode(), 0);
	   }
	return 0;
   }
	
	public void setWinNotice(int cPrice){
		if(adapter != null){
			adapter.reportCurrentPrice(cPrice);
		}
	}
	
	public void setlossNotice(int lossType,int lPrice,int cPrice){//eg: lossType,lPrice,cPrice
		if(adapter != null){
			adapter.reportBidFail(lossType,lPrice,cPrice);
		}
	}
	
	public void onDestroy() {
		try{
			// A null adapter throws here and the catch swallows it, so calling onDestroy before an
			// ad exists does nothing.
			adapter.closeAd();
			adapter = null;
			mIObjectAdBaseAdapter = null;
		}catch (Exception e) {}
	}

	/**
	 * 是否可以展示广告
	 */
	public boolean isReady() {
		return this.adapter != null && fetchAdOnly != 0;
	}
	
	public void setAdRequestListener(AdRequestListener listener) {
    	if(listener != null){
    		this.adManagerRequestListener = listener;
    	}
    }
	
	public void setFootAdLogHeight(int height) {
		footAdLogHeight = height;
	}

	public void showSplash(ViewGroup bannerLayout) {
		if(bannerLayout == null){
			return;
		}
		// Showing needs both a built adapter and fetch-only mode; a null container returns before
		// that check.
		if(adapter != null && fetchAdOnly != 0){
			adapter.showInContainer(bannerLayout);
		}
	}
}
