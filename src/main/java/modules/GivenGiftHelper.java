package modules;

import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;

import router.core.RouteRegistry;

/**
 * Gifts granted to the player from the server: query them, and report one as delivered.
 * Without the gift module the query answers an empty list.
 */
public class GivenGiftHelper {
    private static GivenGiftProvider provider() {
        return RouteRegistry.getInstance().getSingleRoute(GivenGiftProvider.class);
    }

    public static void queryGivenGift(GetGivenGiftCallback callback) {
        GivenGiftProvider provider = provider();
        if (provider == null) {
            callback.onGivenGiftCallback(new ArrayList<>());
            return;
        }
        provider.getQryGivenGift(callback);
    }

    public static void reportGivenGiftResult(String orderNo) {
        GivenGiftProvider provider = provider();
        if (provider != null) {
            provider.upSendGivenGiftResult(orderNo);
        }
    }
}
