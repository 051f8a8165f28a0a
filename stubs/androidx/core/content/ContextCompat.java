/*
 * Stand-in for androidx.core's ContextCompat (an AAR, not on the class path): only the member the
 * SDK calls, doing what the framework does on current API levels.
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
