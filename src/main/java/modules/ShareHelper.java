/*
 * Hands a share request, with the app context, to the registered share module; without a module
 * the request is dropped.
 */
package modules;

import com.common.common.UserAppHelper;
import com.common.route.share.ShareProvider;

import router.core.RouteRegistry;

/**
 * Shares a text, link or picture to another app through the share module.
 */
public class ShareHelper {
    /**
     * The short form passes share model code 0.
     */
    public static void share(int type, String title, String content, String url, String[] files) {
        share(type, title, content, url, files, 0);
    }

    public static void share(int type, String title, String content, String url, String[] files, int shareModelCode) {
        ShareProvider provider = RouteRegistry.getInstance().getSingleRoute(ShareProvider.class);
        if (provider != null) {
            provider.share(UserAppHelper.getInstance().getAppContext(), type, title, content, url, files, shareModelCode);
        }
    }
}
