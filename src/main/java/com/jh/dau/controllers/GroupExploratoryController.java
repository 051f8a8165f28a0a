/*
 * Runs a grouped waterfall of ad adapters next to a bid flow, and shows whichever loaded ad pays
 * more. load() applies any pending config and rebuilds the adapter maps keyed by platform id. Once
 * the net-controller task fires, it starts the out-platform adapters and then group 1; each
 * group's adapters start one per second, and a watchdog runs checkRequestComplete if they stall.
 * Load and failure callbacks fill mLoadAdapters and call checkRequestComplete, which either moves
 * on to the next group or compares the best waterfall price with the bid winner. show() repeats
 * that comparison at display time and hands the chosen adapter to showAdsAdapter; it stays
 * mShowAdapter until onAdClosed clears it.
 */
package com.jh.dau.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;
import com.utils.ExploratoryPriceMode;
import com.utils.ExploratoryPriceRequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class GroupExploratoryController extends BaseBidController {

	String logTag = "DAUGroupExploratoryController";
	
	/**
	 * Out-platform adapters keyed by platform id. They are started together with the group
	 * rotation, each with a fixed 90-second timeout, and never enter mRequestGroupAdapters.
	 */
	private HashMap<Integer, DAUAdsAdapter> mOutPlatIdAdapters = new HashMap<>();
	/**
	 * Waterfall adapters keyed by platform id. Each carries a group id, and requestAdaptersByGroup
	 * walks the groups upward from 1.
	 */
	private HashMap<Integer, DAUAdsAdapter> mPlatIdAdapters = new HashMap<>();
	/** key:platid */
	private Map<Integer, DAUAdsAdapter> mRequestGroupAdapters = new ConcurrentHashMap<>();
	/** key:adPriorityPercent */
	private ConcurrentSkipListMap<Double, DAUAdsAdapter> mLoadAdapters = new ConcurrentSkipListMap<>();
	
    /**
     * Group starts, the watchdog and round-end notices are all posted here, so they run on the
     * main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

	/** 分组请求是否完成 */
	private volatile boolean isCompleteRequest = true;
	/**
	 * Set by load() and not cleared in this class.
	 */
	private volatile boolean isRequestAds = false;

	private volatile boolean isMinimumExploratoryPriceGroup = false;
	private volatile boolean isOutAdvanceShowController = false;
	/**
	 * When true, notifyExploratoryPriceRequestEnd does nothing; reSetConfig also sets it for
	 * configs without platforms.
	 */
	private volatile boolean isStopExploratory = false;

	private volatile ExploratoryPriceMode exploratoryPriceMode = ExploratoryPriceMode.DEFAULT;
	private volatile ExploratoryPriceRequestStatus exploratoryPriceRequestStatus = ExploratoryPriceRequestStatus.DEFAULT;
    

	/**
	 * Total budget in ms for one rotation pass, counted from mFirstRequestTime. Groups after the
	 * first are not started once it is exceeded.
	 */
	private int iReqOutTime;
	protected int SHOW_REQUEST_TIME = 3000;
	/**
	 * Also used as the request timeout given to each started group member.
	 */
	private int skipOutTime;// 配置的轮询时间

	/**
	 * Reset when group 1 starts; later groups compare the elapsed time against iReqOutTime.
	 */
	private long mFirstRequestTime = System.currentTimeMillis();// 第一次请求时间
	private int mGroupId = 1;// 当前请求的platform groupid
	private int reqInterTime; // 配置的间隔时间
	/**
	 * Show timeout returned by getShowOutTime when no adapter is on screen.
	 */
	private int SHOW_TIME = 4000;

	/**
	 * Recreated for each group that has adapters to start.
	 */
	private AdapterLoadRunnable groupLoadRunable;
	
	
	@Override
	public void init(Context activity) {
		super.init(activity);
		initAd(activity);
	}

	/** 初始化请求时间配置 */
	private void initAd(Context activity) {
		// Without a config, all timeouts stay 0.
		if (config == null) {
			return;
		}
		// Config values are in seconds and are converted to milliseconds.
		iReqOutTime = new Double(config.reqOutTime * 1000).intValue();
		skipOutTime = new Double(config.skipOutTime * 1000).intValue();
		log("iReqOutTime : " + iReqOutTime + "  skipOutTime : " + skipOutTime);
		// Both values are reset together if either one is too small. Example: reqOutTime 120 and
		// skipOutTime 20 give 120000 and 20000; since 20000 is under 30000, the pair becomes 60000
		// and 300000, dropping the valid 120000.
		if (skipOutTime < 30000 || iReqOutTime < 100000) {
			skipOutTime = 60000;
			iReqOutTime = 300000;
		}

		// The interval has a floor of 5000 ms.
		reqInterTime = new Double(config.reqInterTime * 1000).intValue();
		if (reqInterTime < 5000) {
			reqInterTime = 5000;
		}
	}


	/** 获取此轮询平台集合 */
	private void setRequestAdAdapter() {
		// With no config the list stays empty, so stopOldPlatAdapter stops and removes every
		// waterfall adapter.
		List<DAUAdPlatDistribConfig> platDisConfigs = new ArrayList<>();
		if (config != null) {
			platDisConfigs =  Collections.synchronizedList(new ArrayList<DAUAdPlatDistribConfig>(config.adPlatDistribConfigs));
		}
		// Removed platforms are stopped before new ones are added. Out-platform adapters are
		// refreshed next, and the bid config is applied last.
		stopOldPlatAdapter(mPlatIdAdapters, platDisConfigs);
		addNewPlatAdapter(platDisConfigs);
		addOutPlatAdapter();
		setBidConfig();
	}

	private void addOutPlatAdapter() {
		List<DAUAdPlatDistribConfig> platDisConfigs = new ArrayList<>();
		if (config != null) {
			platDisConfigs =  Collections.synchronizedList(new ArrayList<DAUAdPlatDistribConfig>(config.outAdPlatDistribConfigs));
		}
		// Out-platform entries not in the new list are stopped and removed.
		stopOldPlatAdapter(mOutPlatIdAdapters, platDisConfigs);
		for (int i = 0; i < platDisConfigs.size(); i++) {
			DAUAdPlatDistribConfig reqPlat = platDisConfigs.get(i);
			// Platforms without an adapter class are skipped and so are never requested.
			Class adapterClass = getAdapterClass(reqPlat.platId);
			if (adapterClass == null) {
				log("addOutPlatAdapter 无此适配器 : " + reqPlat.platId);
				continue;
			}
			// An existing adapter is kept and given the new config rather than recreated, so the
			// same instance carries on.
			if (mOutPlatIdAdapters.containsKey(reqPlat.platId)) {
				DAUAdsAdapter adsAdapter = mOutPlatIdAdapters.get(reqPlat.platId);
				if (adsAdapter != null && config != null) {
					adsAdapter.reSetConfig(config, reqPlat);
				}
				mOutPlatIdAdapters.put(reqPlat.platId, adsAdapter);
				continue;
			}
			// In this class newDAUAdsdapter returns null, so new entries are added only where a
			// subclass overrides it.
			DAUAdsAdapter dauAdsdapter = newDAUAdsdapter(adapterClass, reqPlat);
			if (dauAdsdapter != null) {
				mOutPlatIdAdapters.put(reqPlat.platId, dauAdsdapter);
			}
		}
	}

	
	/** 配置变更后更新 */
	private void addNewPlatAdapter(List<DAUAdPlatDistribConfig> platDisConfigs) {

		for (int i = 0; i < platDisConfigs.size(); i++) {
			DAUAdPlatDistribConfig reqPlat = platDisConfigs.get(i);
			Class adapterClass = getAdapterClass(reqPlat.platId);
			if (adapterClass == null) {
				log("addNewPlatAdapter 无此适配器 : " + reqPlat.platId);
				continue;
			}
			// Same update-in-place rule as addOutPlatAdapter, applied to the waterfall map.
			if (mPlatIdAdapters.containsKey(reqPlat.platId)) {
				DAUAdsAdapter adsAdapter = mPlatIdAdapters.get(reqPlat.platId);
				if (adsAdapter != null && config != null) {
					adsAdapter.reSetConfig(config, reqPlat);
				}
				mPlatIdAdapters.put(reqPlat.platId, adsAdapter);
				continue;
			}
			DAUAdsAdapter dauAdsdapter = newDAUAdsdapter(adapterClass, reqPlat);
			if (dauAdsdapter != null) {
				mPlatIdAdapters.put(reqPlat.platId, dauAdsdapter);
			}

		}
	}

	
	
	/**
	 * Stops and removes every entry whose platform id is absent from platDisConfigs; an empty list
	 * removes them all. The iterator's remove lets the HashMap shrink during the walk without a
	 * ConcurrentModificationException.
	 */
	private void stopOldPlatAdapter(Map<Integer, DAUAdsAdapter> adapters, List<DAUAdPlatDistribConfig> platDisConfigs) {

		Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = adapters.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
			int key_platid = (int) entry.getKey();
			boolean isRemove = true;
			for (int i = 0; i < platDisConfigs.size(); i++) {
				DAUAdPlatDistribConfig reqPlat = platDisConfigs.get(i);
				if (key_platid == reqPlat.platId) {
					isRemove = false;
				}
			}
			if (isRemove) {
				DAUAdsAdapter adsAdapter = entry.getValue();
				adsAdapter.stopLoad();
				iter.remove();
			}

		}

	}
	
	public boolean isRequestAds(){
		return isRequestAds;
	}

	public void setStopExploratory(boolean isStopExploratory){
		this.isStopExploratory = isStopExploratory;
	}
	
	/** 启动聚合层请求 */
	public void load() {
		log("load 发起请求");
		// The round is marked as requesting before anything starts, so
		// notifyExploratoryPriceRequestEnd will act when the round ends.
		setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
		isRequestAds = true;
		// Any pending config is applied here, so the check in requestAdapters then finds nothing
		// pending.
		updateNewConfig();
		setRequestAdAdapter();
		requestAdapters();
	}

	/**
	 * Group watchdog, posted skipOutTime + 2000 ms after a group starts, which is two seconds past
	 * each member's own timeout. isRequestComplete removes it once the group settles.
	 */
	private Runnable TimeDownRunnable = new Runnable() {

		@Override
		public void run() {
			log("TimeDownRunnable group");
			checkRequestComplete();
		}
	};

	/** 展示超时处理 */
	protected Runnable TimeShowRunnable = new Runnable() {

		@Override
		public void run() {
			// Tells the shown adapter that its display timed out, then drops it as mShowAdapter.
			if (mShowAdapter != null) {
				log("TimeShowRunnable platId " + mShowAdapter.getAdPlatId());
				mShowAdapter.notifyShowTimeOut();
				mShowAdapter = null;
			}
		}
	};
	
	/** 开始请求 */
	public void requestAdapters() {
		// Picks up a config passed to reSetConfig after load() ran.
		if (updateNewConfig()) {
			setRequestAdAdapter();
		}
		log(" requestAdapters:" + AdType);
		// The rotation starts only when the task registered under this controller's toString() key
		// calls taskTimeDown.
		AdsNetControllerUtils.getInstance().addTimeTask(this.toString(), new AdsNetControllerUtils.TaskCallBackRunnable() {

			@Override
			public void taskTimeDown() {
				log(" net controller time down :" + GroupExploratoryController.this);
				// Group 1 starts with customClose true, so a pass that ends without starting
				// anything still runs checkRequestComplete.
				requestAdaptersOutPlat();
				requestAdaptersByGroup(1,true);
			}
		});
	}

	private void requestAdaptersOutPlat() {
		if (mOutPlatIdAdapters.isEmpty()) {
			return;
		}
		for (Map.Entry<Integer, DAUAdsAdapter> entry : mOutPlatIdAdapters.entrySet()) {
			DAUAdsAdapter dauAdapter = entry.getValue();
			// Only idle adapters are started: not requesting, not holding a loaded ad, and not the
			// one on screen.
			if (!dauAdapter.getStateRequest() && !dauAdapter.getStateSuccess() && dauAdapter != mShowAdapter) {

				dauAdapter.setReqOutTime(90 * 1000);
				dauAdapter.handle(0);

			}
		}

	}

	
	public void requestAdaptersByGroup(int reqGroupId,boolean customClose) {
		// With no waterfall adapters only the bid path runs. If no bid request is in flight, the
		// round is ended at once on the main thread.
		if (mPlatIdAdapters.isEmpty()){
			log("requestAdaptersByGroup 空轮转  ");
			setRequestBid();
			if (!isRequestBidStatus()){
				log("bid no request stauts 直接通知上层结束");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyExploratoryPriceRequestEnd();
						
					}
				});
			}
			return;
		}
		mGroupId = reqGroupId;
		log("requestAdaptersByGroup groupId: " + mGroupId);
		// Group 1 opens a new pass: the iReqOutTime clock restarts and the bid request is issued
		// alongside.
		if (mGroupId == 1) {
			mFirstRequestTime = System.currentTimeMillis();
			reportRotaRequestAd();
			setRequestBid();
		} else {
			long time = System.currentTimeMillis() - mFirstRequestTime;
			log("requestAdaptersByGroup time : " + time);
			log("requestAdaptersByGroup iReqOutTime : " + iReqOutTime);
			// Example: with iReqOutTime 300000, a later group reached 310000 ms after group 1
			// stops the pass as complete, without any price comparison.
			if (time > iReqOutTime) {
				log("requestAdaptersByGroup 总超时超时  ");
				reportReqOutAdFail();
				isCompleteRequest = true;
				return;
			}
		}
		// Rebuilt for each group, and isRequestComplete only looks at these entries.
		mRequestGroupAdapters.clear();
		Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = mPlatIdAdapters.entrySet().iterator();
		groupLoadRunable = new AdapterLoadRunnable();
		int loadCount = 0;
		int maxGroupId = 1;
		int groupAdapter = 0;
		while (iter.hasNext()) {
			Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
			int key_platid = (int) entry.getKey();
			DAUAdsAdapter dauAdapter = entry.getValue();
			// Tracks the highest group id across all adapters; after the loop it decides whether
			// any later groups remain.
			if(dauAdapter.getAdGroupId() > maxGroupId){
				maxGroupId = dauAdapter.getAdGroupId();
			}
			// 获取 此轮询组需要请求的adapter集合
			if (dauAdapter.getAdGroupId() == mGroupId) {
				groupAdapter = groupAdapter + 1;
				mRequestGroupAdapters.put(key_platid, dauAdapter);
				// An idle adapter is still not started if a cached ad already uses the same
				// non-empty ad id, so one ad unit is not loaded twice.
				if (!dauAdapter.getStateRequest() && !dauAdapter.getStateSuccess() && dauAdapter != mShowAdapter) {
					boolean isCanRequest = true;
					Iterator<Double> loadIter = mLoadAdapters.keySet().iterator();
					while (loadIter.hasNext()) {
						Double key = loadIter.next();
						DAUAdsAdapter loadDauAdapter = mLoadAdapters.get(key);
						String reqId = dauAdapter.getAdPlatConfig().adIdVals;
						if (!TextUtils.isEmpty(reqId) && reqId.equals(loadDauAdapter.getAdPlatConfig().adIdVals)){
							isCanRequest = false;
							break;
						}
					}
					// Started adapters are marked started before the staggered runnable reaches
					// them, so isRequestComplete already counts them as pending.
					if (isCanRequest) {
						loadCount = loadCount + 1;
						dauAdapter.setReqOutTime(skipOutTime);
						dauAdapter.setStateStart();
						groupLoadRunable.addAdapter(dauAdapter);
					}
				}
			}

		}

		// At least one adapter was started: the runnable starts them one per second, and the
		// watchdog fires skipOutTime + 2000 ms later.
		if (loadCount > 0) {
			isCompleteRequest = false;
			log("requestAdaptersByGroup 开始请求组 : " + mGroupId);
			mHandler.post(groupLoadRunable);
			mHandler.postDelayed(TimeDownRunnable, skipOutTime + 2000);
		}else if (groupAdapter > 0){
			isCompleteRequest = false;
			// With only one waterfall adapter overall, sitting in the last group and unavailable,
			// the pass ends instead of moving on.
			if (maxGroupId == mGroupId && mPlatIdAdapters.size() == 1){
				isCompleteRequest = true;
				log("requestAdaptersByGroup 仅有一个视频，且在播放中，不请求 ");
				mRequestGroupAdapters.clear();
				if (customClose) {
					checkRequestComplete();
				}
			}else if (groupIsLoad()) {
				isCompleteRequest = true;
				log("requestAdaptersByGroup 本组存在成功，不请求 ");
				mRequestGroupAdapters.clear();
				if (customClose) {
					checkRequestComplete();
				}
			}else {
				// Otherwise this group is skipped and the next one is tried recursively.
				log("requestAdaptersByGroup adapter正在播放，跳过 ");
				requestAdaptersByGroup(mGroupId + 1,customClose);
			}
		
		} else if (maxGroupId > mGroupId){// 直接轮转到下一组
			isCompleteRequest = false;
			log("requestAdaptersByGroup adapter无此group的适配器，跳过 ");
			requestAdaptersByGroup(mGroupId + 1,customClose);
		}else {
			mRequestGroupAdapters.clear();
			isCompleteRequest = true;
			log("requestAdaptersByGroup 全部轮转完 ");
			reportRotaRequestAdFail(mFirstRequestTime);
			if (customClose) {
				checkRequestComplete();
			}
		}

	}
	
	/**
	 * True when any member of the current group holds a loaded ad other than the one on screen.
	 */
	private boolean groupIsLoad(){
		Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = mRequestGroupAdapters.entrySet().iterator();
		boolean isLoad = false;
		while (iter.hasNext()) {
			Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
			DAUAdsAdapter adapter = entry.getValue();
			if (adapter.getStateSuccess() && adapter != mShowAdapter){
				isLoad = true;
			}
		}
		return isLoad;
		
	}
	
	
	/**
	 * Each run handles the next queued adapter and reposts itself after 1000 ms. Three adapters
	 * start at 0, 1 and 2 seconds; the fourth run finds count equal to size and stops.
	 */
	private  class AdapterLoadRunnable  implements Runnable{
		List<DAUAdsAdapter> adapters = new ArrayList<>();
		private int count = 0;
		public void addAdapter(DAUAdsAdapter adapter){
			adapters.add(adapter);
		}
		
		@Override
		public void run() {
			if (count < adapters.size()){
				DAUAdsAdapter adapter = adapters.get(count);
				count++;
				if (adapter != null){
					adapter.handle(0);
				}
				mHandler.postDelayed(this, 1000);
			}
		}
	}
	

	
	/** 通知检查bid初始请求完成结果 */
	private void notifyExploratoryPriceRequestEnd() {
		// Acts only while the round is requesting and exploration is not stopped.
		// notifyGroupRequestEnd always runs on the main thread, called directly if already there.
		if (isExploratoryPriceRequesting() && !isStopExploratory) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				notifyGroupRequestEnd();
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyGroupRequestEnd();
					}
				});
			}

		}
	}

	/**
	 * Empty hook for subclasses, called when a round ends.
	 */
	protected void notifyGroupRequestEnd(){
		
		
	}
	
    /** 检查请求完成情况，比价 */
	@Override
	public void checkRequestComplete() {
			// Called by the watchdog and by the load callbacks. The price comparison runs only
			// when isRequestComplete reports a finished group.
			if (isRequestComplete()) {
				log("WF非兜底组存在请求完成，比价");
				selectSuccessShowAd();
			} else {
				log("WF非兜底请求未完成，不比价");
			}
    }
    
	
	/** 检测平台请求完成 */
	private boolean isRequestComplete() {
		log("isRequestComplete mRequestGroupAdapters : " + mRequestGroupAdapters + " mShowAdapter ：" + mShowAdapter);
		// An empty current group means nothing is pending, so the pass counts as complete.
		if (mRequestGroupAdapters.isEmpty()) {
			isCompleteRequest = true;
			return true;
		}
		boolean isComplete = true;// 是否请求完毕
		boolean isGroupComplete = false;// 是否本组存在请求成功
		int loadAdapterCount = 0;
		Iterator<Map.Entry<Integer, DAUAdsAdapter>> iter = mRequestGroupAdapters.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, DAUAdsAdapter> entry = iter.next();
			int key_platid = (int) entry.getKey();
			DAUAdsAdapter dauAdapter = entry.getValue();
			// Any loaded member, even the one on screen, marks the group as having a success.
			if (dauAdapter.getStateSuccess()) {
				isGroupComplete = true;
			}
			if (dauAdapter != mShowAdapter && dauAdapter.getStateSuccess()) {
				log("getStateSuccess platid: " + key_platid);
				// Loaded members join the cache. An existing entry with the same priority percent
				// is kept here, whereas onAdLoaded overwrites it.
				if (!mLoadAdapters.containsKey(dauAdapter.getAdPriorityPercent())){
					mLoadAdapters.put(dauAdapter.getAdPriorityPercent(), dauAdapter);
				}
				loadAdapterCount++;
			} else if (dauAdapter != mShowAdapter && (dauAdapter.getStateRequest() || dauAdapter.getStateStart())) {
				log("getStateRequest platid: " + key_platid);
				isComplete = false;
			}
		}
		
		// All members have settled, so the watchdog is cancelled.
		if (isComplete) {
			mHandler.removeCallbacks(TimeDownRunnable);
			// With nothing loaded, the next group is requested with customClose false. If it
			// starts adapters, isCompleteRequest becomes false and this call returns false; if the
			// pass ends there, it becomes true.
			if (loadAdapterCount == 0) {
				log("本组请求0个，轮转请求下一组");
				requestAdaptersByGroup(mGroupId + 1,false);
			} else {
				log("本组请求结束 loadAdapter : " + loadAdapterCount);
				mRequestGroupAdapters.clear();
				isCompleteRequest = true;
			}
			// Success is reported only when the cache is non-empty, and a finished pass makes this
			// call return true so the comparison runs.
			if (isCompleteRequest) {
				if (!mLoadAdapters.isEmpty()) {
					reportRotaRequestAdSuccess();
				}
				isGroupComplete = true;
			}
		}
		
		log("isRequestComplete isGroupComplete : " + isGroupComplete + " loadAdapterCount " + loadAdapterCount + " isComplete " + isComplete);
		return isGroupComplete;
	}

	/** 请求完成后在wf与bid之间比价 */
	private void selectSuccessShowAd() {
		log(" selectSuccessShowAd isCompleteRequest : " + isCompleteRequest + " bidStatus " + status);
		// Compares only after the waterfall pass has ended and the bid is neither requesting nor
		// loading. The bid must also have loaded, returned no bid, failed or failed to load.
		if (isCompleteRequest && !isRequestBidStatus() && !isLoadBidStatus()) {
			if (isSuccessBidAd() || isNoBid() || isBidFail() || isLoadFail()) {
				DAUAdsAdapter wfAdapter = null;
				double wfPrice = 0;
				int wfPlatId = -1;
				if (!mLoadAdapters.isEmpty()) {
					// Returns the best-priced waterfall ad that is actually ready; an unready one
					// is dropped and re-requested inside getWfReadyBestPriceAdapter.
					wfAdapter = getWfReadyBestPriceAdapter();
					if (wfAdapter != null) {
						wfPrice = wfAdapter.getAdPrice();
						wfPlatId = wfAdapter.getAdPlatId();
					}
				}
				DAUAdsAdapter bidAdapter = null;
				double bidPrice = 0;
				int bidPlatId = -1;
				if (isSuccessBidAd()) {
					bidAdapter = getBidWinAdapter();
					if (bidAdapter != null) {
						bidPrice = bidAdapter.getAdPrice();
						bidPlatId = bidAdapter.getAdPlatId();
					}
				}
				// The bid must beat the waterfall price strictly, so a tie goes to the waterfall.
				// Example: waterfall 2.5 and bid 3.0 let the bid win, and its lose price becomes
				// 2.5 if the old one was lower.
				if (bidAdapter != null && bidPrice > wfPrice) {
					log(" Bidding win：platId:" + bidPlatId + " price:" + bidPrice);
					if (wfPrice > bidAdapter.getLosePrice()) {
						bidAdapter.setLosePrice(wfPrice);
						bidAdapter.setLosePlat(wfPlatId);
					}
					loadRealWinBid(bidAdapter);
					if (config != null) {
						AdsManager.getInstance().ecpmCallBack(config.adzType, bidPrice);
					}
				} else {
					log(" Waterfall win：platId:" + wfPlatId + " price:" + wfPrice);
					// A losing bid is told the waterfall price and marked lost.
					if (isSuccessBidAd()) {
						notifyBidResult(false, wfPrice);
						setBidFalse();
					}
					if (wfAdapter != null) {
						// The waterfall winner records the bid's price and platform as the loser;
						// these are 0 and -1 when there was no bid winner.
						wfAdapter.setLosePrice(bidPrice);
						wfAdapter.setLosePlat(bidPlatId);
					}
					if (config != null) {
						AdsManager.getInstance().ecpmCallBack(config.adzType, wfPrice);
					}
				}
			}
			// The round end is signalled once both sides have settled, even when no bid outcome
			// above matched.
			notifyExploratoryPriceRequestEnd();
		}
	}

	
	/** 配置是否切换 */
	private boolean updateNewConfig() {
		// Swaps in the config stored by reSetConfig, once only. The return value tells callers
		// whether the adapter maps need rebuilding.
		if (newConfig != null) {
			log("updateNewConfig 配置改变 更新配置");
			config = newConfig;
			newConfig = null;
			return true;
		} else {
			log("updateNewConfig 配置未变 不更新配置");
			return false;
		}
	}

	private void  checkExploratoryPriceBidLoadStatus(){
		log("checkExploratoryPriceBidLoadStatus " + getExploratoryPriceRequestStatus() + 
				" mRequestGroupAdapters " + mRequestGroupAdapters + 
				" mLoadAdapters isEmpty： " + mLoadAdapters.isEmpty() + 
				" bid status " + status);
		// Runs only after a bid load failure. If the round was marked successful but no waterfall
		// ad is cached, the status returns to REQUEST and the round end is signalled again.
		if (!isLoadFail()){
			return;
		}
		if (isExploratoryPriceRequestSuccess() && mLoadAdapters.isEmpty()){
			setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyExploratoryPriceRequestEnd();
				}
			});
			
		}
	}
	
	public void addCurrentTryTimes(){
		currentTryTimes += 1;
	}
	
	public int getCurrentTryTimes(){
		return currentTryTimes;
	}
	
	public void resetCurrentTryTimes(){
		currentTryTimes = 0;
	}

	public boolean isMinimumExploratoryPriceGroup(){
		return isMinimumExploratoryPriceGroup;
	}

	public void setMinimumExploratoryPriceGroup(boolean isMinimumExploratoryPriceGroup){
		this.isMinimumExploratoryPriceGroup = isMinimumExploratoryPriceGroup;
	}
	
	protected boolean isOutAdvanceShowController(){
		return isOutAdvanceShowController;
	}

	protected void setOutAdvanceShowController(boolean isOutAdvanceShowController){
		this.isOutAdvanceShowController = isOutAdvanceShowController;
	}

	/**
	 * Returns the shown adapter's own show timeout if one is on screen, else SHOW_TIME.
	 */
	protected int getShowOutTime(){
		if (mShowAdapter != null){
			return mShowAdapter.getShowOutTime();
		}
		return SHOW_TIME;
	}

	protected boolean isExploratoryPriceRequestDefault(){
		return getExploratoryPriceRequestStatus() == ExploratoryPriceRequestStatus.DEFAULT;
	}


	protected boolean isExploratoryPriceRequesting(){
		return getExploratoryPriceRequestStatus() == ExploratoryPriceRequestStatus.REQUEST;
	}

	protected boolean isExploratoryPriceRequestSuccess(){
		return getExploratoryPriceRequestStatus() == ExploratoryPriceRequestStatus.REQUEST_SUCCESS;
	}

	protected ExploratoryPriceMode getExploratoryPriceMode(){
		return exploratoryPriceMode;
	}

	protected void setExploratoryPriceMode(ExploratoryPriceMode mode){
		exploratoryPriceMode = mode;
	}

	protected ExploratoryPriceRequestStatus getExploratoryPriceRequestStatus(){
		return exploratoryPriceRequestStatus;
	}

	protected void setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus status){
		exploratoryPriceRequestStatus = status;
	}
	
	private void log(String string) {
		// Every message is prefixed with logTag and the ad type.
		DAULogger.LogDByDebug(logTag + "-" + AdType + "-" + string);
	}

	public void reportExploratoryPlatformRequest(){
		super.reportPlatformRequest();
	}
	
	/**
	 * 广告是否已经准备好
	 *
	 * @param dauAdapter :要判断是否已经准备好了的适配器
	 * @return :是否准备好的boolean值
	 */
	private boolean isAdsReady(DAUAdsAdapter dauAdapter) {
		// A null adapter counts as not ready.
		return dauAdapter != null && dauAdapter.isLoaded();
	}

	/**
	 * 安全display广告适配器
	 *
	 * @param mShowAdapter :要展示的广告适配器
	 * @param callback : 展示广告适配器的回调
	 */
	private void showAdsAdapter(DAUAdsAdapter mShowAdapter, ShowCallback callback) {
		// A shown waterfall ad leaves the cache so it cannot be picked again; bidding adapters are
		// left in place.
		if (!mShowAdapter.isBidding() && mLoadAdapters.containsValue(mShowAdapter)) {
			removeLoadAdapters(mShowAdapter);
		}
		this.mShowAdapter = mShowAdapter;
		// The callback hears about success before the ad view is added and started.
		callback.onAdSuccessShow();
		mShowAdapter.addFullScreenView();
		// Out-platform C2S adapters do not change the bid status.
		if (mShowAdapter.isBidding() && !mShowAdapter.isOutPlatC2SShowAdapter()) {
			setBidShowStatus();
		}
		mShowAdapter.startShowAd();
		// setVideoStateCallBack runs only when nothing else is cached.
		if (mLoadAdapters.isEmpty()){
			setVideoStateCallBack();
		}
	}
	
	/**
	 * Both arguments are assumed ready. The bid wins ties here (price >= waterfall), unlike
	 * selectSuccessShowAd, and a bid that loses is marked lost. With only a waterfall ad,
	 * GetCompareC2SPricePlat chooses between it and any loaded C2S bid. With neither,
	 * tryAdvanceShowBid is tried.
	 */
	private void showBestPriceAdapter(DAUAdsAdapter wfBestPriceAdapter,DAUAdsAdapter bidBestPriceAdapter,
									  ShowCallback callback){
		//没有wf准备友好 没有bid准备就会走提前展示
		if (wfBestPriceAdapter == null && bidBestPriceAdapter == null){
			tryAdvanceShowBid(callback);
		}else {
			if (bidBestPriceAdapter != null &&
					(wfBestPriceAdapter == null || bidBestPriceAdapter.getAdPrice() >= wfBestPriceAdapter.getAdPrice())){
				showAdsAdapter(bidBestPriceAdapter, callback);
			}else if (bidBestPriceAdapter != null) {
				log("bid 比价失败");
				setWinAdapter(null);
				setBidFalse();
				showAdsAdapter(wfBestPriceAdapter, callback);
			}else {
				showAdsAdapter(GetCompareC2SPricePlat(GetLoadC2SBidAdapter(), wfBestPriceAdapter), callback);
			}
		}
	}

	/** 没有可展示的wf与bid时尝试提前展示c2s bid */
	private void tryAdvanceShowBid(ShowCallback callback){
		// Falls back to a loaded C2S bid compared against no waterfall ad; the failure message
		// carries the bid status and the cache state.
		DAUAdsAdapter bidAdapter = GetCompareC2SPricePlat(GetLoadC2SBidAdapter(), null);
		if (bidAdapter != null) {
			showAdsAdapter(bidAdapter, callback);
		} else {
			callback.onAdFailedToShow("show fail wf无缓存 且 bid 无法展示/提前展示 bid status "
					+ status + " mLoadAdapters isEmpty " + mLoadAdapters.isEmpty());
		}
	}
	
	/**
	 * 移除已加载成功后被删除的适配器
	 *
	 * @param adapter 移除这个配置的广告适配器
	 */
	private void removeLoadAdapters(DAUAdsAdapter adapter) {
		// Bidding adapters are left alone; for the rest, every entry holding this exact instance
		// is removed, matched by identity.
		if (adapter.isBidding()){
			return;
		}
		Iterator<Map.Entry<Double, DAUAdsAdapter>> iter = mLoadAdapters.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Double, DAUAdsAdapter> entry = iter.next();
			DAUAdsAdapter adsAdapter = entry.getValue();
			if (adsAdapter == adapter) {
				iter.remove();
			}
		}
	}

	/**
	 * 展示广告适配器回调接口
	 */
	public interface ShowCallback {

		void onAdSuccessShow();

		void onAdFailedToShow(String error);
	}


	/** 窗口返回处理 */
	public void onBackPressed() {
		if (mShowAdapter != null) {
			mShowAdapter.onBackPressed();
		}
	}

	/** 窗口返回处理 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mShowAdapter != null) {
			mShowAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** 暂停处理 */
	public void pause() {
		if (mShowAdapter != null) {
			mShowAdapter.onPause();
		}
	}

	/** 恢复处理 */
	public void resume() {
		if (mShowAdapter != null) {
			mShowAdapter.onResume();
		}
	}

	/**
	 * 更新配置
	 *
	 * @param newconfig 最新的配置
	 */
	@Override
	public void reSetConfig(DAUAdzBaseConfig newconfig) {
		log("reSetConfig reSetConfig "+newconfig);
		// Stored only, and applied at the next load() or requestAdapters().
		newConfig = newconfig;
		// Exploration stops for a null config, a non-custom union type, or a custom config with no
		// bid, waterfall or out-platform platforms. It is not cleared again here.
		if (isCustomNoPlatConfig(newconfig)){
			isStopExploratory = true;
		}
	}

	@Override
	public DAUAdsAdapter newDAUAdsdapter(Class<?> className, DAUAdPlatDistribConfig platDis) {
		return null;
	}

	private boolean isCustomNoPlatConfig(DAUAdzBaseConfig config){
		if (config != null && config.adzUnionType == AdzConfigParser.CUSTOM_ADZ_UNION_TYPE){
			if (config.bidPlatVirIds.isEmpty()
					&& config.adPlatDistribConfigs.isEmpty()
					&& config.outAdPlatDistribConfigs.isEmpty()) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	// 取得是是否有缓存
	public boolean isLoaded() {
		log("isLoaded mLoadAdapters : " + mLoadAdapters + " status: " + status + " getExploratoryPriceRequestStatus  " + getExploratoryPriceRequestStatus());
		// True if any waterfall ad is cached, the bid winner loaded, or a C2S bid loaded.
		return !mLoadAdapters.isEmpty() || isBidLoadSuccess() || GetLoadC2SBidAdapter() != null;
	}


	/**
	 * Returns the higher of the bid price and the best waterfall price. The bid price comes from
	 * the winner if the bid loaded, else from any loaded C2S bid. A waterfall price of 0 is
	 * replaced by config.floorPrice. Example: bid 1.2 and waterfall 0 with floor 0.8 give 1.2; no
	 * bid and floor 1.5 give 1.5.
	 */
	protected Double getBestPrice(){
		DAUAdsAdapter loadSuccessBidAdapter = null;
		boolean bidWin = isBidLoadSuccess() && getBidWinAdapter() != null;
		double bestBidPrice = bidWin ? getBidWinAdapter().getAdPrice() : 0;
		if (!bidWin){
			loadSuccessBidAdapter = GetLoadC2SBidAdapter();
			bestBidPrice = loadSuccessBidAdapter != null ? loadSuccessBidAdapter.getAdPrice() : 0;
		}
		double bestWfPrice = 0;
		DAUAdsAdapter loadWfAdapter = selectAdapter();
		if (loadWfAdapter != null){
			bestWfPrice = loadWfAdapter.getAdPrice() != 0 ? loadWfAdapter.getAdPrice() : config.floorPrice;
		}
		return Math.max(bestBidPrice, bestWfPrice);
	}

	@Override
	protected DAUAdsAdapter getWfReadyBestPriceAdapter() {
		// Recurses until the best cached adapter is ready or the cache is empty. An unready
		// non-bidding adapter is removed from mLoadAdapters and re-requested with handle(0), so
		// the next pass picks the next-best entry.
		DAUAdsAdapter wfAdapter = selectAdapter();
		if (wfAdapter == null){
			return null;
		}
		if (isAdsReady(wfAdapter)){
			return wfAdapter;
		}else {
			if (mLoadAdapters.containsValue(wfAdapter)){
				removeLoadAdapters(wfAdapter);
			}
			wfAdapter.handle(0);
			return getWfReadyBestPriceAdapter();
		}
	}

	@Override
	protected DAUAdsAdapter selectAdapter() {

		// Keys come out of the skip-list map in ascending priority-percent order.
		List<Double> list = new ArrayList<>(mLoadAdapters.keySet());
		if (list.size() < 1) {
			log("selectAdapter dauAdapter " + null);
			return null;
		}

		DAUAdsAdapter adapter = mLoadAdapters.get(list.get(0));
		// The priority bucket is the key divided by 100 and truncated: keys 150.0 and 180.0 share
		// bucket 1, while 250.0 is bucket 2.
		int firstPriority = (int)(list.get(0)/100d);
		double maxPrice = adapter.getAdPrice();
		double price = 0;
		for (int i = 1; i < list.size(); i++) {
			DAUAdsAdapter adapterNew = mLoadAdapters.get(list.get(i));
			int secondPriority = (int)(list.get(i)/100d);
			price = adapterNew.getAdPrice();
			// The highest price wins. On equal prices, the lower getShowNumPercent wins only
			// within the same bucket; across buckets, the earlier (lower) key is kept. Example:
			// keys 150.0 and 180.0, both priced 2.0 with show percents 40 and 30, select the 180.0
			// adapter.
			if (price > maxPrice) {
				maxPrice = price;
				adapter = adapterNew;
				firstPriority = secondPriority;
			}else if (price == maxPrice){
				if (secondPriority == firstPriority){
					if (adapter.getShowNumPercent() > adapterNew.getShowNumPercent()){
						maxPrice = price;
						adapter = adapterNew;
						firstPriority = secondPriority;
					}
				}
			}
		}

		log("selectAdapter dauAdapter plat：" + adapter.getAdPlatId() + " price：" +adapter.getAdPrice());
		return adapter;
	}


	public void show(ShowCallback callback) {
		//wf的最高价格适配器
		DAUAdsAdapter wfAdapter = getWfReadyBestPriceAdapter();
		//bid的最高价格适配器
		DAUAdsAdapter bidAdapter = null;
		// A bid winner that loaded but reports not ready is treated as lost before the comparison.
		if (isBidLoadSuccess()) {
			DAUAdsAdapter adapter = getBidWinAdapter();
			if (!isAdsReady(adapter)) {
				setWinAdapter(null);
				setBidFalse();
				log("比价胜利且缓存完成，但平台isReady返回为假，直接算竞败");
			}else {
				bidAdapter = adapter;
			}
		}
		log("wfBestPriceAdapter " + wfAdapter + " bidBestPriceAdapter " + bidAdapter + " bidStatus " + status);

		showBestPriceAdapter(wfAdapter, bidAdapter, callback);

	}

	
	protected void tryExploratoryAdvanceShow(ShowCallback callback){
		// Compares any loaded C2S bid with the best cached waterfall ad, without a readiness
		// check. The chosen adapter's platform is removed from the current group, so
		// isRequestComplete stops waiting on it.
		DAUAdsAdapter bidAdapter = GetCompareC2SPricePlat(GetLoadC2SBidAdapter(),selectAdapter());
		if (bidAdapter != null) {
			mRequestGroupAdapters.remove(bidAdapter.getAdPlatId());
			showAdsAdapter(bidAdapter, callback);
		} else {
			callback.onAdFailedToShow(" tryExploratoryAdvanceShow dauAdapter null ");
		}
	}

	@Override
	public void close(){
		super.close();
	}

	protected void checkExploratoryPriceBidStatus(){
		// If the round is marked successful but nothing is cached, the status goes back to REQUEST
		// and the round end is signalled again on the main thread.
		if (isExploratoryPriceRequestSuccess() && !isLoaded()){
			setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					log("bid win but sdk return no ready 重新拉起轮转");
					notifyExploratoryPriceRequestEnd();
				}
			});
		}
	}

	private volatile boolean canStartRetryRequest = false;

	public boolean isCanStartRetryRequest(){
		return canStartRetryRequest;
	}

	public void setCanStartRetryRequest(boolean canStartRetryRequest){
		this.canStartRetryRequest = canStartRetryRequest;
	}

	protected final int MAX_RETRY_TIMES = 2;
	private volatile int currentTryTimes = 0;

	public void onAdFailedToLoad(DAUAdsAdapter adapter, String error) {
		// Waterfall failures re-check the current group; other failures go to the bid path and may
		// reopen the round.
		if (adapter.getBiddingType() == AdsBidType.WTF){
			checkRequestComplete();
		}else {
			onBidLoad(adapter, false);
			checkExploratoryPriceBidLoadStatus();
		}
	}

	public void onAdClosed(DAUAdsAdapter adapter) {
		// Out-platform C2S adapters finish themselves, and other bid adapters close through
		// closeExploratoryBid. mShowAdapter is cleared on every close.
		if (adapter != null && adapter.isBidding()){
			if (adapter.isOutPlatC2SShowAdapter()){
				adapter.finish();
			}else {
				super.closeExploratoryBid();
			}
		}
		mShowAdapter = null;
	}

	public void onAdBidPrice(DAUAdsAdapter adapter){
		super.notifyBidAdapterLoad(adapter);
	}

	public void onAdLoaded(DAUAdsAdapter adapter) {
		// Waterfall loads are cached by priority percent, replacing any entry with the same key,
		// before the group is checked. Out-platform C2S loads are not handled here.
		if (adapter.getBiddingType() == AdsBidType.WTF){
			mLoadAdapters.put(adapter.getAdPriorityPercent(), adapter);
			checkRequestComplete();
		} else if (!adapter.isOutPlatC2SShowAdapter()){
			onBidLoad(adapter, true);
			checkExploratoryPriceBidLoadStatus();
		}
	}
}
