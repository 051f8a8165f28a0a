package com.common.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Push registration data (alias, device flags, push id) kept on the device, and the SDK's short
 * on-screen messages.
 */
public class PushManager {
    private static final String TAG = "COM-PushManager";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void setPushAlias(Context context, String alias) {
        SharedPreferencesUtil.getInstance().setString(context, "push_alias", alias);
        Logger.LogD(TAG, "setPushAlias " + alias);
    }

    /** Clears the alias only when it is the one set. */
    public void clearPushAlias(Context context, String alias) {
        String cur = SharedPreferencesUtil.getInstance().getString(context, "push_alias", "");
        if (cur != null && cur.equals(alias)) {
            SharedPreferencesUtil.getInstance().setString(context, "push_alias", "");
        }
    }

    public void setDeviceFlag(Context context, String key, boolean flag) {
        SharedPreferencesUtil.getInstance().setBoolean(context, "push_flag_" + key, flag);
    }

    public void setPushId(String id) {
        SharedPreferencesUtil.getInstance().setString("push_id", id);
    }

    public void showMessage(Context context, String msg) {
        showMessage(context, msg, false);
    }

    /** Shows msg as a toast on the UI thread; longTime keeps it on screen longer. */
    public void showMessage(final Context context, final String msg, final boolean longTime) {
        if (context == null || msg == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public void showToast(Context context, String msg) {
        showMessage(context, msg, false);
    }
}
