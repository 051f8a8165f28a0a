/*
 * Forwards the banner SDK's BannerAdListener events to a Google mediation banner listener and
 * reports load, show and click outcomes to ReportManager. The request id is captured from the
 * banner view on a successful load and reused by later impression and click reports.
 */
package app.mediation.banner;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jh.report.ReportManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralBannerForwarder implements BannerAdListener {
		private final String tag = MintegralBannerForwarder.class.getSimpleName();
		private MediationBannerListener listener;
		private MBBannerView bannerView;
		private MediationBannerAdapter adapter;
		String placementId;
		/**
		 * Null until onLoadSuccessed, so impressions or clicks before then are reported with a
		 * null request id.
		 */
		String requestId;
		private String sourceId;
		
		
		public MintegralBannerForwarder(MediationBannerListener eventListener, MBBannerView mbBannerView, MediationBannerAdapter mintegralBannerAdapter, String mPlacementId, String sourceId) {
			listener = eventListener;
			bannerView = mbBannerView;
			adapter = mintegralBannerAdapter;
			placementId = mPlacementId;
			this.sourceId = sourceId;
		}


		@Override
		public void closeFullScreen(MBridgeIds ids) {
			if(listener!=null){
				listener.onAdClosed(adapter);
			}
			
		}

		@Override
		public void onClick(MBridgeIds ids) {
			if(listener!=null){
				listener.onAdClicked(adapter);
				// Clicks are reported only while a listener is set; impressions are reported
				// regardless of the listener.
				ReportManager.getInstance().reportClickAd(placementId,requestId,sourceId);
			}
			
		}

		@Override
		public void onCloseBanner(MBridgeIds ids) {
			
		}

		

		@Override
		public void onLeaveApp(MBridgeIds ids) {
			if(listener!=null){
				listener.onAdLeftApplication(adapter);
			}
			
		}

		@Override
		public void onLoadFailed(MBridgeIds ids, String errorMessage) {
			if(listener!=null){
				// Every load failure is passed on as no-fill, and the SDK's message is kept only
				// in the report.
				listener.onAdFailedToLoad(adapter,AdRequest.ERROR_CODE_NO_FILL);
				ReportManager.getInstance().reportRequestAdError(placementId,0,errorMessage,sourceId);
			}
			
		}

		@Override
		public void onLoadSuccessed(MBridgeIds ids) {
			if(listener!=null){
				requestId = bannerView.getRequestId();
				listener.onAdLoaded(adapter);
				// The banner view is made visible only after the listener has been told of the
				// load.
				bannerView.setVisibility(View.VISIBLE);
				ReportManager.getInstance().reportRequestAdScucess(placementId,sourceId);
			}
		}

		@Override
		public void onLogImpression(MBridgeIds ids) {
			ReportManager.getInstance().reportShowAd(placementId,requestId,sourceId);
		}

		@Override
		public void showFullScreen(MBridgeIds ids) {
			if(listener!=null){
				listener.onAdOpened(adapter);
			}
			
		}

}
