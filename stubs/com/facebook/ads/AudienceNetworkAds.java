// Stand-in for the Audience Network SDK start (com.facebook.ads.AudienceNetworkAds): initialize()
// answers its listener on the main thread that the SDK is initialized.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Always reports success with the message "initialized" and sets nothing up, while the
         * real SDK reports how its initialization actually went, which can fail.
         */
        public void initialize() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInitialized(new InitResult() {
                            public boolean isSuccess() {
                                return true;
                            }

                            public String getMessage() {
                                return "initialized";
                            }
                        });
                    }
                }
            });
        }
    }
}
