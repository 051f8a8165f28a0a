package modules;

import com.common.route.feedback.FeedBackProvider;

import router.core.RouteRegistry;

/**
 * The feedback module as the game sees it: whether feedback is offered, and the game state sent
 * with a feedback.
 */
public class FeedbackHelper {
    private static FeedBackProvider provider() {
        return RouteRegistry.getInstance().getSingleRoute(FeedBackProvider.class);
    }

    public static boolean isShowFeedback() {
        FeedBackProvider provider = provider();
        return provider != null && provider.isShowFeedback();
    }

    public static void setGameInfo(String gameInfo) {
        FeedBackProvider provider = provider();
        if (provider != null) {
            provider.setGameInfo(gameInfo);
        }
    }
}
