package modules;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.common.common.act.v2.ActManager;
import com.common.common.utils.Logger;

/**
 * The system file picker for the game, limited to one file type (a MIME type such as "image/*";
 * empty means any file).
 */
public class ConsentChecker {
    private static final String TAG = "COM-ConsentChecker";
    public static final int REQUEST_SELECT_FILE = 0x5e1;

    public static void selectFile(String type) {
        Activity activity = ActManager.getInstance().getTopAct();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type == null || type.isEmpty() ? "*/*" : type);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            Logger.LogE(TAG, "no file picker");
        }
    }
}
