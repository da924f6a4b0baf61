/*
 * Runs a reward-video bid among configured ad platforms and shows the winner. requestReward splits
 * the configs by cb value: cb=1 configs are loaded at once through RewardAdLoader with a
 * CountedResultCallback, and cb=2 configs are handed to a BiddingScheduler; each load result is
 * recorded and fed to dispatchBest. dispatchBest calls settle once the best loaded price can no
 * longer be beaten, and a main-looper timeout calls it otherwise. settle picks the winner into
 * currentConfig, sends win and loss notices and reports the queued results, after which
 * showReward2 shows currentConfig. The settling, reported, arSent and biddingPresented flags are
 * instance fields that nothing shown resets.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateBannerStub;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.interfaces.AdEventListener;
import com.my.adpoymer.interfaces.AdRequestCallback;
import com.my.adpoymer.interfaces.AdResultCallback;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.Logger;
import com.my.adpoymer.util.ReportBodyFactory;
import com.my.adpoymer.view.AdReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RewardBiddingManager {
	/**
	 * Every config of the current request; settle removes the winner, so afterwards it holds only
	 * the losers.
	 */
	private List<ConfigResponseModel.Config> configList = new ArrayList<>();
	private Context context;
	/**
	 * rateOffset, randomOffset and randomRoll are set in settle and passed unchanged to the win
	 * and loss notifications.
	 */
	private int rateOffset;
	private int randomOffset;
	private int randomRoll;
	/**
	 * Highest loaded price at settlement; report bodies whose upper price equals it are marked as
	 * the win. It keeps its earlier value, 0 on a fresh manager, when nothing loaded.
	 */
	private int topPrice;
	private int secondPrice;
	/**
	 * Request-start bodies for directly requested configs; they are sent at once when there are no
	 * cb=2 configs, or when the scheduler signals through message 623.
	 */
	private List<MyReportBody> resultList;
	private BiddingScheduler biddingSequencer;
	/**
	 * Winner chosen by settle; it starts as an empty Config, so destroyCurrent and showReward2 act
	 * on that until a winner exists.
	 */
	private ConfigResponseModel.Config currentConfig = new ConfigResponseModel.Config();
	// load results collected until the bidding is settled
	private List<MyReportBody> reportBodies = new ArrayList<>();
	/**
	 * Relays ad events to adListener with extra bookkeeping; settle and the cb=3 fallback loads
	 * use it, while cb=1 and cb=2 loads get the caller's listener directly.
	 */
	private final AdEventListener internalListener = new AdEventListener() {

		@Override
		public void onAdClose() {
			if (adListener != null) {
				adListener.onAdClose();
			}
			// Frees the winning ad's resources after the close has been forwarded.
			destroyCurrent();
		}

		@Override
		public void onAdClick() {
			if (adListener != null) {
				adListener.onAdClick();
			}
		}

		@Override
		public void onAdFailed(String code) {
			// Once a failure has been seen, later onAdReceived calls are dropped, so the caller
			// never gets success after failure.
			adFailed = true;
			if (adListener != null) {
				adListener.onAdFailed(code);
			}
		}

		@Override
		public void onAdReceived() {
			if (adFailed) {
				return;
			}
			if (adListener != null) {
				adListener.onAdReceived();
			}
		}

		@Override
		public void onAdPresent(int ecpm) {
			if (adListener != null) {
				adListener.onAdPresent(ecpm);
			}
		}

		@Override
		public void onAdShow() {
			if (adListener != null) {
				adListener.onAdShow();
			}
			statisticsType = ClientParam.StatisticsType.im;
		}

		@Override
		public void onRewardVideoCached() {
			if (adListener != null) {
				adListener.onRewardVideoCached();
			}
		}

		@Override
		public void onVideoComplete() {
			if (adListener != null) {
				adListener.onVideoComplete();
			}
		}

		@Override
		public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
			// Only the first verification is forwarded; the flag is set only when adListener is
			// non-null, so a call without a listener does not use up the single forward.
			if (rewardVerified) {
				return;
			}
			if (adListener != null) {
				rewardVerified = true;
				adListener.onRewardVerify(rewardVerify,rewardAmount,rewardName);
			}

		}
	};
	private AdEventListener adListener;
	/**
	 * cb1Count is the number of cb=1 configs and requestCount the number of their results so far;
	 * dispatchBest treats equal values as all cb=1 loads having answered. With no cb=1 configs
	 * both stay 0, so cb=2 results alone decide.
	 */
	private int cb1Count = 0;
	private int requestCount = 0;

	/**
	 * Main-thread handler for two messages: 1 is the bidding timeout that forces settle, and 623
	 * is the scheduler's signal to send resultList. settle clears all its pending messages, so
	 * neither fires after settlement.
	 */
	Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.what;
			if (i == 1) {
				settle(2);
			} else if (i == 623) {
				HttpReporter.getInstance(context).report(context, resultList, spaceId);
			}
		}
	};
	private String spaceId;
	/**
	 * Set on the first settle call and never cleared, so the winner is chosen at most once;
	 * recordResult also reads it.
	 */
	private boolean settling = false;
	/**
	 * Once true, recordResult reports results directly instead of queueing them in reportBodies.
	 */
	private boolean reported = false;
	// true once the first "ar" result has been recorded
	private boolean arSent = false;
	private String winPlatformId;
	/**
	 * Guards the single onAdPresent call and win notification.
	 */
	private boolean biddingPresented = false;
	/**
	 * Rate applied to prices to get outPrice; it is copied from the request config in
	 * requestReward and is 1 until then.
	 */
	private  double cbrt = 1;
	private ClientParam.StatisticsType statisticsType = null;
	private int maxCb1Price =0;
	private int maxCb2Price;
	private boolean adFailed = false;
	private boolean rewardVerified = false;
	/**
	 * Posts load requests to the main looper; it is recreated if null before each post.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Only a TailorResultForm whose stub is an ITemplateRewardStub is destroyed, with the form
	 * itself passed to destroyObject; other objects are left alone and any exception is swallowed.
	 */
	public void destroyCurrent() {
		if (currentConfig != null && currentConfig.getObject() != null) {

			try {
				Object requestModel = currentConfig.getObject();
				Object adObject;
				if (requestModel instanceof TailorResultForm) {
					TailorResultForm tailorResultForm = (TailorResultForm) requestModel;
					adObject = tailorResultForm.getAdObjectStub();
					if (adObject instanceof ITemplateRewardStub) {
						((ITemplateRewardStub) adObject).destroyObject(requestModel);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Computes the highest loaded cb=1 price and the highest not yet requested cb=2 price.
	 */
	public void computeMaxPrices() {
		// Both maxima restart at 0, which is also their value when no config qualifies. For
		// example, loaded cb=1 prices 300 and 500 with unrequested cb=2 prices 400 and 450 give
		// 500 and 450.
		maxCb1Price = 0;
		maxCb2Price = 0;
		List<Integer> prices_cb1 = new ArrayList<>();
		List<Integer> prices_cb2 = new ArrayList<>();
		for (int i = 0; i < configList.size(); i++) {
			if (configList.get(i)
					.isLoaded()
					&& configList.get(i)
					.getCb() == 1) {
				prices_cb1.add(configList.get(i).getPrice());
			} else {
				// Only cb=2 configs not yet requested count, because those could still load a
				// higher price.
				if (!configList.get(i)
						.isIsrequested()
						&& configList.get(i)
						.getCb() == 2) {

					prices_cb2.add(configList.get(i).getPrice());
				}
			}
		}
		if (!prices_cb1.isEmpty()) {
			Collections.sort(prices_cb1);
			maxCb1Price = prices_cb1.get(prices_cb1.size() - 1);
		}
		if (!prices_cb2.isEmpty()) {
			Collections.sort(prices_cb2);
			maxCb2Price = prices_cb2.get(prices_cb2.size() - 1);
		}
	}

	/**
	 * Looks at the best priced configs and settles the bidding once the result is certain.
	 */
	private void dispatchBest() {
		// Best price among loaded configs; nothing happens while no config has loaded.
		List<Integer> prices0 = new ArrayList<>();
		int bestprice = 0;
		for (int i = 0; i < configList.size(); i++) {
			if (configList.get(i).isLoaded()) {
				prices0.add(configList.get(i).getPrice());
			}
		}
		if (prices0.size() > 0) {
			Collections.sort(prices0);
			bestprice = prices0.get(prices0.size() - 1);

			List<ConfigResponseModel.Config> maxconfigs = new ArrayList<>();
			for (int i = 0; i < configList.size(); i++) {
				// Matches every config at the best price, loaded or not, then acts only on those
				// with the highest priority.
				if (configList.get(i).getPrice() == bestprice) {
					maxconfigs.add(configList.get(i));
				}
			}
			List<Integer>prioritys = new ArrayList<>();
			for(ConfigResponseModel.Config config : maxconfigs){
				prioritys.add(config.getPriority());
			}
			Collections.sort(prioritys);
			int max_priority = prioritys.get(prioritys.size() - 1);
			for (int i = 0; i < maxconfigs.size(); i++) {
				if (maxconfigs.get(i).getPriority() == max_priority) {
					ConfigResponseModel.Config config = maxconfigs
							.get(i);
					// All cb=1 loads have answered: a cb=2 winner settles at once, while a cb=1
					// winner settles only if no unrequested cb=2 config is priced above it. For
					// example, 500 against 450 settles, and 500 against 600 keeps waiting.
					if (this.requestCount == this.cb1Count) {

						if (config.getCb() == 2) {
							settle(1);
							if (biddingSequencer != null) {
								biddingSequencer.stop();
								continue;
							} else {
								continue;
							}
						} else if (config.getCb() == 1) {
							computeMaxPrices();
							if (this.maxCb1Price >= this.maxCb2Price) {
								settle(1);
								if (biddingSequencer != null) {
									biddingSequencer.stop();
								}
							}

						}
					} else {
						// cb=1 loads are still pending: when the unrequested cb=2 configs cannot
						// beat the best cb=1 price, the scheduler is stopped, but settlement waits
						// for the remaining results or the timeout.
						computeMaxPrices();
						if (this.maxCb1Price >= this.maxCb2Price
								&& this.biddingSequencer != null) {
							this.biddingSequencer.stop();
						}
					}
				}
			}
		}
	}

	private void settle(int trigger) {

		try {
			// The settling flag turns every later call, from the timeout or a late result, into a
			// no-op.
			if (!settling) {
				settling = true;
				List<Integer> prices = new ArrayList<>();

				for (int i = 0; i < configList.size(); i++) {
					if (configList.get(i).isLoaded()) {
						prices.add(configList.get(i).getPrice());
					}
				}
				if (!prices.isEmpty()) {
					Collections.sort(prices);

					// For example, loaded prices 200, 350 and 500 give topPrice 500 and
					// secondPrice 350; a single loaded price is used as both.
					topPrice = prices.get(prices.size() - 1);

					if (prices.size() > 1) {
						secondPrice = prices.get(prices.size() - 2);
					} else {
						secondPrice = topPrice;
					}

					List<ConfigResponseModel.Config> maxconfigs = new ArrayList<>();
					for (int i = 0; i < configList.size(); i++) {
						if (configList.get(i).isLoaded()
								&& configList.get(i).getPrice() == topPrice) {
							maxconfigs.add(configList.get(i));
						}
					}
					List<Integer> prioritys = new ArrayList<>();
					for(ConfigResponseModel.Config config : maxconfigs){
						prioritys.add(config.getPriority());
					}
					Collections.sort(prioritys);
				    int max_priority = prioritys.get(prioritys.size() - 1);
					// randomRoll is drawn once, from 0 to 99, and shared by the win notification
					// and all loss notifications.
					randomRoll = new Random().nextInt(100);
					for (int i = 0; i < maxconfigs.size(); i++) {
						// The first config with the top price and highest priority wins; later
						// equal ones stay in configList and count as losers.
						if (maxconfigs.get(i).getPriority() == max_priority) {
							currentConfig = maxconfigs.get(i);
							// rateOffset is rpr as a percentage above 100, and randomOffset falls
							// in [rateOffset/2, rateOffset). For example, rpr 1.5 gives 50 and a
							// randomOffset from 25 to 49.
							rateOffset = (int) (currentConfig.getRpr() * 100 - 100);
							randomOffset = (int) (new Random().nextDouble()
									* (rateOffset - rateOffset / 2) + rateOffset / 2);
							// Removing the winner leaves configList holding only the losers, for
							// the loss loop below and for later scans.
							configList.remove(currentConfig);
							winPlatformId = currentConfig.getPlatformId();
							if (!biddingPresented){
								biddingPresented = true;
								internalListener.onAdPresent(topPrice);
								if (currentConfig.isBidding()) {
									DensityUtil.notifyBidWin(currentConfig.getPlatformId(),
											currentConfig.getObject(),
											currentConfig.getPrice(),
											secondPrice,
											rateOffset,
											randomOffset,
											randomRoll);
								}
							}
							break;
						}
					}
					// the remaining bidding platforms lost
					for (int j = 0; j < configList.size(); j++) {
						// Every remaining bidding config is told it lost to topPrice, whether or
						// not it loaded.
						if (configList.get(j).isBidding()) {
							DensityUtil.notifyBidLoss(configList.get(j).getPlatformId(),
									configList.get(j).getObject(), topPrice,
									configList.get(j).getPrice(),
									rateOffset,
									randomOffset,
									randomRoll);
						}
					}
				} else {
					List<ConfigResponseModel.Config> conlist = new ArrayList<>();
					for(int i=0;i<configList.size();i++){
						ConfigResponseModel.Config config=configList.get(i);
						if(config==null){
							continue;
						}
						if (config.getCb()==3){
							conlist.add(config);
						}
					}
					// Nothing loaded and no cb=3 fallback: the caller gets onAdFailed with the
					// first unloaded config's fail message plus bidding code 8515.
					if (conlist.isEmpty()) {
						String failMesaage = "";
						for (ConfigResponseModel.Config config : configList) {
							if (!config.isLoaded()
									&& !TextUtils.isEmpty(config
									.getADFailMessage())) {
								failMesaage = config.getFailMessage();
								break;
							}
						}
						Logger.log("reward video Reqiest biddingnopricess");
						internalListener.onAdFailed(failMesaage+"[ bidding code : 8515]");

					} else {
						// Each fallback config gets a request-start body in resultList and is
						// loaded on the main thread with internalListener and ShowResultCallback,
						// which does not advance requestCount.
						for(int i=0;i<conlist.size();i++){
							ConfigResponseModel.Config config=conlist.get(i);
							resultList.add(ReportBodyFactory.create(this.context, config, "0", 100, 0));
							if (handler == null) {
								handler = new Handler(Looper.getMainLooper());
							}
							handler.post(() -> requestSingle(config));
						}
					}

				}

				// Removes the pending timeout and any pending 623 report of resultList.
				timeoutHandler.removeCallbacksAndMessages(null);

				for (MyReportBody reportBody : reportBodies) {
					BinInfo binInfo = reportBody.getBidInfo();
					// Bodies whose upper price equals topPrice are marked as the win with outPrice
					// topPrice*cbrt, so 500 with cbrt 0.5 gives 250; all others get fail and
					// undisplay reason 3.
					if (reportBody.getBidInfo().getUpperPrice() == topPrice) {
						binInfo.setOutPrice((int) (topPrice * cbrt));
						binInfo.setBidSucPlatform(DensityUtil.getBidPlatform(winPlatformId));
					} else {
						binInfo.setBidFailReason(3);
						binInfo.setUndisplayReason(3);
					}
					binInfo.setUpperPrice(reportBody.getBidInfo().getUpperPrice());
					binInfo.setCurrerntRate(cbrt);
					binInfo.setBidFailPrice(topPrice);
					reportBody.setBidInfo(binInfo);
				}
				// Set before the send, so results arriving from now on are reported directly by
				// recordResult.
				reported = true;
				HttpReporter.getInstance(context).report(context, reportBodies, spaceId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the load result of one platform: queued as a report body until the
	 * bidding is settled, afterwards reported directly.
	 */
	private void recordResult(ConfigResponseModel.Config config, int price, int loadResponse, String msg) {
		if (context == null) {
			return;
		}
		// A load counts as success only with loadResponse 1 and message "0"; an empty message
		// becomes "0" only afterwards, so it never counts as success.
		boolean ar = (loadResponse == 1) && "0".equals(msg);
		if (ar) {
			config.setCurrentPirce(price);
		}
		ClientParam.StatisticsType s;
		if (ar) {
			// The first success is reported as ar, and every later one as twoar with loadResponse
			// rewritten to 11.
			if (!arSent) {
				s = ClientParam.StatisticsType.ar;
				arSent = true;
			} else {
				s = ClientParam.StatisticsType.twoar;
				loadResponse = 11;
			}
		} else {
			s = ClientParam.StatisticsType.fl;
		}
		if (TextUtils.isEmpty(msg)) {
			msg = "0";
		}
		// After settlement, a result from a platform that already has a queued body is dropped;
		// otherwise, and whenever reported is true, it goes straight to AdReporter. Before
		// settlement it is queued for settle to send.
		if (biddingPresented && settling) {
			if (reportBodies != null) {
				Iterator<MyReportBody> it = reportBodies.iterator();
				while (it.hasNext()) {
					MyReportBody reportBody = (MyReportBody) it.next();
					if (reportBody != null && !TextUtils.isEmpty(DensityUtil.resolvePlatformId(reportBody.getPlatformId()))
							&& DensityUtil.resolvePlatformId(reportBody.getPlatformId())
							.equals(config.getPlatformId())) {
						return;
					}
				}
			}
		} else if (!reported) {
			reportBodies.add(ReportBodyFactory.create(this.context, config, msg, loadResponse, price));
			return;
		}
		AdReporter.report(context, s, config, msg, null);
	}


	/**
	 * Fallback load for cb=3 configs: events go through internalListener, and the result does not
	 * count toward requestCount.
	 */
	private void requestSingle(ConfigResponseModel.Config config) {
		new RewardAdLoader(context, config, this.internalListener,new ShowResultCallback(this));
	}

	/**
	 * Load for cb=1 configs: events go straight to the caller's listener, and
	 * CountedResultCallback counts each result.
	 */
	private void requestSingle(ConfigResponseModel.Config config, AdEventListener adEventListener) {
		new RewardAdLoader(this.context, config, adEventListener, new CountedResultCallback(this));
	}

	/**
	 * Scheduler results are always queued in reportBodies, even after settlement, with the same
	 * ar/11 rule as recordResult, and then trigger dispatchBest. Its report-ready signal goes
	 * through message 623, so resultList is sent on the main thread.
	 */
	private void startBidding(List configs, List results, AdEventListener listener) {
		biddingSequencer = new BiddingScheduler(context, configs, results, listener, new AdResultCallback() {
			@Override
			public void onResult(ConfigResponseModel.Config config, int price, int loadResponse, String msg) {
				if (loadResponse == 1 && "0".equals(msg)) {
					config.setCurrentPirce(price);
					if (!arSent){
						reportBodies.add(ReportBodyFactory.create(context,
								config, msg, loadResponse, price));
						arSent = true;
					}else {
						reportBodies.add(ReportBodyFactory.create(context,
								config, msg, 11, price));
					}
				} else {
					reportBodies.add(ReportBodyFactory.create(context, config, msg,
							loadResponse, price));
				}
				runDispatch(RewardBiddingManager.this);
			}
		}, new AdRequestCallback() {
			@Override
			public void onReportReady() {
				timeoutHandler.sendEmptyMessage(623);
			}

		});
	}

	/**
	 * Sets outPrice to the current price times cbrt, so 500 with 0.5 gives 250. Listed platform
	 * ids show through the TailorResultForm reward stub; a MyVideoManger object is checked only
	 * after the gdt, kuaishou and toutiao ids fail to match. Unmatched platforms show nothing, and
	 * exceptions are swallowed.
	 */
	public void showReward2(Context context){
		try{
			if (currentConfig != null){
				currentConfig.setOutPrice((int)(currentConfig.getCurrentPirce()*cbrt));
				if ("gdt".equals(currentConfig.getPlatformId())) {
					if (currentConfig.getObject() instanceof TailorResultForm) {
						TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
						Object adObject = tailorResultForm.getAdObjectStub();
						if (adObject instanceof ITemplateRewardStub) {
							((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
						}
					}
				}else if ("kuaishou".equals(currentConfig.getPlatformId())) {
					if (currentConfig.getObject() instanceof TailorResultForm) {
						TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
						Object adObject = tailorResultForm.getAdObjectStub();
						if (adObject instanceof ITemplateRewardStub) {
							((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
						}
					}
				} else if ("toutiao".equals(currentConfig.getPlatformId())||"toutiaozxr".equals(currentConfig.getPlatformId())) {
					if (currentConfig.getObject() instanceof TailorResultForm) {
						TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
						Object adObject = tailorResultForm.getAdObjectStub();
						if (adObject instanceof ITemplateRewardStub) {
							((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
						}
					}
				}else if (currentConfig.getObject() instanceof MyVideoManger) {
					((MyVideoManger)currentConfig.getObject()).showAd();
				} else if("qumeng".equals(currentConfig.getPlatformId())){
					if (currentConfig.getObject() instanceof TailorResultForm) {
						TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
						Object adObject = tailorResultForm.getAdObjectStub();
						if (adObject instanceof ITemplateRewardStub) {
							((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
						}
					}
				}else if("zhangyu".equals(currentConfig.getPlatformId())){
					if (currentConfig.getObject() instanceof TailorResultForm) {
						TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
						Object adObject = tailorResultForm.getAdObjectStub();
						if (adObject instanceof ITemplateRewardStub) {
							((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
						}
					}
				} else if("wf".equals(currentConfig.getPlatformId())){
					if (currentConfig.getObject() instanceof TailorResultForm) {
						TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
						Object adObject = tailorResultForm.getAdObjectStub();
						if (adObject instanceof ITemplateRewardStub) {
							((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
						}
					}
				}else if ("ubix".equals(currentConfig.getPlatformId()) && (currentConfig.getObject() instanceof TailorResultForm)) {
					TailorResultForm tailorResultForm = (TailorResultForm)currentConfig.getObject();
					Object adObject = tailorResultForm.getAdObjectStub();
					if (adObject instanceof ITemplateRewardStub) {
						((ITemplateRewardStub)adObject).showReward(tailorResultForm.getAdObject());
					}
				}
			}

		}catch (Exception e){

		}
	}


	/**
	 * Entry point that must run before the other methods, since it sets context, listener, cbrt
	 * and spaceId. The timeout fires reqTime-50 ms later, so 3000 gives 2950.
	 */
	public void requestReward(Context context,ConfigResponseModel.Config config, int reqTime, List configlist, AdEventListener mAdListener) {
		try{
			TailorLogUtils.rd("Reward request Manager outtime: " + reqTime);
			this.context = context;
			this.adListener = mAdListener;
			cbrt = config.getCbrt();
			spaceId = config.getSpaceId();
			this.configList.addAll(configlist);
			requestCount = 0;
			List<ConfigResponseModel.Config> cb2 = new ArrayList<ConfigResponseModel.Config>();
			List<ConfigResponseModel.Config> cb1 = new ArrayList<ConfigResponseModel.Config>();
			List<ConfigResponseModel.Config> other = new ArrayList<ConfigResponseModel.Config>();
			resultList = new ArrayList<>();
			timeoutHandler.sendEmptyMessageDelayed(1, reqTime-50);

			for (int i = 0; i < configList.size(); i++) {
				configList.get(i).setCbrt(cbrt);
				configList.get(i).setTc(config.getTc());
				configList.get(i).setAdqingqiuTime(System.currentTimeMillis());
				configList.get(i).setFetchDelay(config.getFetchDelay());
				// cb1Count ends as the number of cb=1 configs.
				if (configList.get(i).getCb() == 1) {
					cb1.add(configList.get(i));
					cb1Count = cb1.size();
				} else {
					if (configList.get(i).getCb() == 2) {
						cb2.add(configList.get(i));
					} else {
						other.add(configList.get(i));
					}

				}
			}
			// When neither cb=1 nor cb=2 exists, the other configs are requested like cb=1 ones,
			// while cb1Count stays 0.
			if (cb1.isEmpty() && cb2.isEmpty()) {
				cb1.addAll(other);
			}
			for (int i = 0; i < cb1.size(); i++) {
				ConfigResponseModel.Config cf = cb1.get(i);
				// Each direct request gets a start body with load response 100 and price 0.
				resultList.add(ReportBodyFactory.create(this.context, cf, "0", 100, 0));
				if (handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
				handler.post(() -> requestSingle(cf, mAdListener));
			}
			// Without cb=2 configs resultList is sent at once; otherwise the scheduler signals
			// when to send it.
			if (cb2.isEmpty()) {
				HttpReporter.getInstance(this.context).report(this.context, resultList, spaceId);

			} else {
				startBidding(cb2, resultList, mAdListener);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * These static entry points let the package's result callbacks reach the private methods.
	 */
	public static void runDispatch(RewardBiddingManager manager) {
		manager.dispatchBest();
	}

	public static void recordResultStatic(RewardBiddingManager manager, ConfigResponseModel.Config config, int price, int loadResponse, String msg) {
		manager.recordResult(config, price, loadResponse, msg);
	}

	/**
	 * Returns the count from before the increment.
	 */
	public static int nextRequestIndex(RewardBiddingManager manager) {
		return manager.requestCount++;
	}


}
