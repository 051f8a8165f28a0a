package social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.utils.FileUtils;
import com.common.common.utils.Logger;
import com.common.route.UserGameHelperRoute;
import com.common.route.share.ShareProvider;

import java.io.File;

/**
 * Shares through the system share sheet. Type 2 shares the image whose path is in url; any other
 * type shares the content as text, followed by url when there is one. The title heads the chooser
 * and is the subject. deficitList and shareModelCode choose channels of a share SDK and are not
 * used by the system sheet.
 */
public class ShareProviderImp implements ShareProvider {
    private static final String TAG = "COM-ShareProvider";
    private static final int TYPE_IMAGE = 2;

    @Override
    public void share(Context context, int type, String title, String content, String url, String[] deficitList, int shareModelCode) {
        Logger.LogD(TAG, "share type = " + type + ", title = " + title + ", url = " + url);
        Intent send = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (type == TYPE_IMAGE) {
            File image = new File(url == null ? "" : url);
            if (!image.isFile()) {
                Logger.LogD(TAG, "share image not found: " + url);
                return;
            }
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(context, image));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String text = content == null ? "" : content;
            if (!TextUtils.isEmpty(url)) {
                text = text.isEmpty() ? url : text + " " + url;
            }
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            // As with the system share, the game hears 0 once the share screen is started.
            UserGameHelperRoute.getInstance().afterShareApp(0);
        } catch (Exception e) {
            Logger.LogE(TAG, "share failed: " + e);
        }
    }
}
