package com.common.route.photopick;

/**
 * Receives the picked image's path, or "" when nothing was picked.
 */
public interface PhotoPickCallBack {

    void onImagePickSuccess(String picPath);
}
