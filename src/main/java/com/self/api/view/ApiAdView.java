package com.self.api.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.common.utils.FileUtils;
import com.self.api.config.ApiSdk;
import com.self.api.utils.AdvDelegate;
import com.self.api.utils.ApiLogger;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One full-screen ad of the own API ad server. load() asks the server for an ad of this placement
 * ("/api/ad" with apiId, appId, pid and type); the answer arrives on the main thread through the
 * delegate. show() lays out the ad: tapping it is a click, the close button removes it and closes.
 */
abstract class ApiAdView extends FrameLayout {
    private static final String TAG = "ApiAdView";
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final AdvDelegate delegate;
    protected final int apiId;
    protected final String appId;
    protected final String pid;
    protected JSONObject ad;
    protected TextView closeBtn;
    private boolean loaded;
    private boolean rotate;
    private int clsBtnPosition;
    private int clsBtnWidth;

    ApiAdView(Context context, int apiId, String appId, String pid, AdvDelegate delegate) {
        super(context);
        this.apiId = apiId;
        this.appId = appId;
        this.pid = pid;
        this.delegate = delegate;
        setBackgroundColor(Color.BLACK);
    }

    /** "itst" or "video". */
    abstract String getAdType();

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    /**
     * Position 1 top left, 2 top right, 3 bottom left, 4 bottom right (0 keeps top right); a width
     * of 0 keeps the default size.
     */
    public void setClsBtn(int position, int width) {
        this.clsBtnPosition = position;
        this.clsBtnWidth = width;
    }

    public boolean isLoadAds() {
        return loaded;
    }

    public void load() {
        loaded = false;
        final String server = ApiSdk.getInstance().getServerUrl();
        if (server == null) {
            delegate.onRecieveFailed(this, "no api ad server");
            return;
        }
        final String url = server + "/api/ad?type=" + getAdType() + "&apiId=" + apiId
                + "&appId=" + Uri.encode(appId) + "&pid=" + Uri.encode(pid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                JSONObject result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = new JSONObject(new String(FileUtils.readAll(conn.getInputStream()), "UTF-8"));
                    } else {
                        error = "no fill " + code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    error = "request error " + e.getMessage();
                }
                final JSONObject finalResult = result;
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadBack(finalResult, finalError);
                    }
                });
            }
        }, "api-ad-load").start();
    }

    private void onLoadBack(JSONObject result, String error) {
        if (result == null) {
            ApiLogger.LogD(TAG, "load fail " + error);
            delegate.onRecieveFailed(this, error);
            return;
        }
        ad = result;
        loaded = true;
        delegate.onRecieveSuccess(this, result.optString("creativeId", ""));
    }

    /**
     * Builds the ad's views and reports the display. The ad is used up: isLoadAds is false after.
     */
    public void show() {
        if (!loaded || ad == null) {
            return;
        }
        loaded = false;
        removeAllViews();
        TextView content = new TextView(getContext());
        content.setText(ad.optString("title") + "\n" + ad.optString("desc"));
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setRotation(rotate ? 90 : 0);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClicked(ApiAdView.this);
            }
        });
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeBtn = new TextView(getContext());
        closeBtn.setText("X");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setGravity(Gravity.CENTER);
        int size = clsBtnWidth > 0 ? clsBtnWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams lp = new LayoutParams(size, size, closeGravity());
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(closeBtn, lp);
        delegate.onDisplayed(this);
    }

    private int closeGravity() {
        switch (clsBtnPosition) {
            case 1:
                return Gravity.TOP | Gravity.START;
            case 3:
                return Gravity.BOTTOM | Gravity.START;
            case 4:
                return Gravity.BOTTOM | Gravity.END;
            default:
                return Gravity.TOP | Gravity.END;
        }
    }

    protected void close() {
        detach();
        delegate.onClosedAd(this);
    }

    protected void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
    }

    public void onDestroy() {
        loaded = false;
        ad = null;
        detach();
    }
}
