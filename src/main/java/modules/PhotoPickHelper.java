/*
 * Forwards camera and album picks to the photo-pick module in the route registry. When no module
 * is registered, the call does nothing and the callback is never called.
 */
package modules;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import router.core.RouteRegistry;

/**
 * A picture for the game, taken with the camera or chosen from the album, compressed.
 */
public class PhotoPickHelper {
    /**
     * The module is looked up on every call rather than kept, so one registered later is still
     * found.
     */
    private static PhotoPickProvider provider() {
        return RouteRegistry.getInstance().getSingleRoute(PhotoPickProvider.class);
    }

    public static void pickFromCamera(Activity activity, PhotoPickCallBack callBack) {
        PhotoPickProvider provider = provider();
        if (provider != null) {
            provider.pickPicFromCamera(activity, true, callBack);
        }
    }

    public static void pickFromAlbum(Activity activity, PhotoPickCallBack callBack) {
        PhotoPickProvider provider = provider();
        if (provider != null) {
            provider.pickPicFromAlbum(activity, true, callBack);
        }
    }
}
