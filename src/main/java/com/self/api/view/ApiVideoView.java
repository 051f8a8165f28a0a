package com.self.api.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.self.api.utils.AdvDelegate;

/**
 * Rewarded video ad of the own API ad server. show() puts it over the activity and plays it for
 * the ad's "duration" seconds (pausing with the activity); when it ends the video is completed and
 * the close button appears. Closing earlier gives no completion.
 */
public class ApiVideoView extends ApiAdView {
    private long remainMillis;
    private long playStart;
    private boolean playing;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            playing = false;
            remainMillis = 0;
            delegate.onCompleted(ApiVideoView.this);
            if (closeBtn != null) {
                closeBtn.setVisibility(View.VISIBLE);
            }
        }
    };

    public ApiVideoView(Context context, int apiId, String appId, String pid, AdvDelegate delegate) {
        super(context, apiId, appId, pid, delegate);
    }

    @Override
    String getAdType() {
        return "video";
    }

    @Override
    public void show() {
        if (!isLoadAds() || getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        remainMillis = ad.optLong("duration", 15) * 1000;
        ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.show();
        closeBtn.setVisibility(View.GONE);
        play();
    }

    private void play() {
        playing = true;
        playStart = System.currentTimeMillis();
        mainHandler.postDelayed(endRunnable, remainMillis);
    }

    public void onPause() {
        if (playing) {
            playing = false;
            mainHandler.removeCallbacks(endRunnable);
            remainMillis -= System.currentTimeMillis() - playStart;
        }
    }

    public void onResume() {
        if (!playing && remainMillis > 0 && getParent() != null) {
            play();
        }
    }

    @Override
    protected void close() {
        playing = false;
        mainHandler.removeCallbacks(endRunnable);
        super.close();
    }

    @Override
    protected void onDetachedFromWindow() {
        playing = false;
        mainHandler.removeCallbacks(endRunnable);
        super.onDetachedFromWindow();
    }
}
