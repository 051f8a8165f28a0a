/*
 * Looks up the registered BanhaoProvider and asks it to show its page.
 */
package modules;

import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

import router.core.RouteRegistry;

/**
 * Shows the game's licence-number page through the licence-number module.
 */
public class BanHaoHelper {
    public static void showBanHaoWeb(Context context) {
        BanhaoProvider provider = RouteRegistry.getInstance().getSingleRoute(BanhaoProvider.class);
        // Does nothing when no provider is found or no context is given.
        if (provider != null && context != null) {
            provider.showBanhao(context);
        }
    }
}
