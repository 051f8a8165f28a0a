package feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.route.feedback.FeedBackProvider;

import org.json.JSONObject;

import params.DeviceParams;

/**
 * The feedback page is the user's mail app: a new mail whose body carries the device info of
 * DeviceParams and the game info the game last set, for the user to write above. Feedback is
 * offered only when a mail app can take it. The rating dialog (FeedbackDialog) sends low scores
 * here, so this page must not be that dialog.
 */
public class FeedBackProviderImp implements FeedBackProvider {
    private static final String TAG = "COM-FeedBackProvider";

    private String gameInfo = "";

    @Override
    public boolean isShowFeedback() {
        Context context = UserApp.curApp();
        return context != null && mailIntent("").resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void setGameInfo(String gameInfo) {
        Logger.LogD(TAG, "setGameInfo " + gameInfo);
        this.gameInfo = gameInfo == null ? "" : gameInfo;
    }

    @Override
    public void showFeedback(Context context) {
        JSONObject info = new JSONObject();
        DeviceParams.putDeviceInfo(info, context);
        try {
            info.put("gameinfo", gameInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = mailIntent("\n\n" + info);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()) + " feedback");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.LogE(TAG, "showFeedback failed: " + e);
        }
    }

    private static Intent mailIntent(String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
