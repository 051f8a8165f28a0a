package bridge;

import android.content.Context;

import com.common.common.BaseGameHelper;
import com.common.game.UserGameHelper;

/**
 * The rating prompt the game asks for; the game hears afterComment once the prompt was shown.
 */
public class EvaluateHelper {
    public static void showEvaluate(Context context) {
        if (context != null && BaseGameHelper.showComment(context)) {
            UserGameHelper.afterComment();
        }
    }
}
