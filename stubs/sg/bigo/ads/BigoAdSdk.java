// Stand-in for the Bigo Ads SDK entry (sg.bigo.ads.BigoAdSdk): starts with an app id, answering on
// the main thread; loads fill once it has started.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BigoAdSdk {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static boolean isFill() {
        return initialized;
    }

    public static void initialize(Context context, final String appId, final InitListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (appId != null && !appId.isEmpty()) {
                    initialized = true;
                    listener.onInitialized();
                }
            }
        });
    }
}
