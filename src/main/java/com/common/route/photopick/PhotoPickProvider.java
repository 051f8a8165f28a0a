/*
 * Pick launchers are registered and unregistered per activity; camera and album picks each take an
 * activity, a compress flag and a callback that receives the path.
 */
package com.common.route.photopick;

import android.app.Activity;

import provider.RouteProvider;

/**
 * Picks a picture from the camera or the album.
 */
public interface PhotoPickProvider extends RouteProvider {

    void registerPickLauncher(Activity context);

    void unregisterPickLauncher(Activity context);

    void pickPicFromCamera(Activity context, boolean needCompress, PhotoPickCallBack pickBack);

    void pickPicFromAlbum(Activity context, boolean needCompress, PhotoPickCallBack pickBack);
}
