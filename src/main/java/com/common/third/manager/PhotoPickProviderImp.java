/*
 * Lets an activity get an image, either from the system visual media picker or from a camera app,
 * and reports a file path through PhotoPickCallBack. An AppCompatActivity must first call
 * registerPickLauncher, which stores one launcher per activity in two SparseArrays keyed by the
 * activity's hashCode. Each pick call writes the compress flag and callback into that activity's
 * entry and then launches. The result lambdas read the entry back, resolve a path, and either
 * report it directly or pass it to scaleImg, which runs on a background worker. Failures and
 * cancels are reported as an empty string, and unregisterPickLauncher drops both entries.
 */
package com.common.third.manager;

import imagescale.ImageScaler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.common.common.BaseGameHelper;
import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.common.utils.PushManager;
import com.common.common.utils.StorageUtils;
import com.common.common.workmanager.NamedTask;
import com.common.common.workmanager.WorkExecutor;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;
import com.wedobest.dl.R;

import java.io.File;
import java.util.List;

public class PhotoPickProviderImp implements PhotoPickProvider {
    //注册调用相册和相机返回的ActivityResultLauncher，用容器存储
    private final SparseArray<PickInfo> mPickMediaMap = new SparseArray<>(2);//照片选择器
    private final SparseArray<PickInfo> mPickCameraMap = new SparseArray<>(2);//相机

    /**
     * The name is fixed, so each capture overwrites the previous one. handlePicFromCamera finds
     * the image again by this name.
     */
    private static final String TEMP_IMG = "temp_img.jpg";//拍照后生成图像名称

    /**
     * Pairs a launcher with the parameters of the latest request. A second pick before the first
     * result arrives replaces the callback, so only the newer caller is answered.
     */
    private static class PickInfo {
        private ActivityResultLauncher launcher;
        private boolean needCompress;//是否需要压缩
        private PhotoPickCallBack pickBack;//回调

        public PickInfo(ActivityResultLauncher launcher) {
            this.launcher = launcher;
        }

        public ActivityResultLauncher getLauncher() {
            return launcher;
        }

        public PhotoPickCallBack getPickBack() {
            return pickBack;
        }

        public boolean isNeedCompress() {
            return needCompress;
        }

        //相册和相机选择前保存参数
        public void setData(boolean needCompress, PhotoPickCallBack pickBack) {
            this.needCompress = needCompress;
            this.pickBack = pickBack;
        }
    }

    /**
     * 2、调用registerForActivityResult注册返回监听
     */
    private void registerPicFromPhotoPicker(Activity context) {
        Logger.LogD("COM-PhotoProvider", "registerPicFromPhotoPicker ");

        // Only AppCompatActivity can register here; other activities get no entry, so their pick
        // calls answer "" at once.
        if (context instanceof AppCompatActivity) {
            // 每个activity只注册一次launcher
            if (!containsActivity(mPickMediaMap, context)) {
                ActivityResultLauncher<PickVisualMediaRequest> launcher = ((AppCompatActivity) context).registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                    PickInfo info = getValueForActivity(mPickMediaMap, context);//使用 ActivityResultLauncher.launch 时保存的参数
                    // If there is no callback or the activity is finishing, the result is dropped
                    // and no callback is made.
                    if (info != null && info.pickBack != null && !context.isFinishing()) {
                        // PickVisualMedia yields a null uri when the user leaves the picker
                        // without choosing anything.
                        if (uri != null) {
                            handlePicSuccessResult(context, uri, info.isNeedCompress(), info.pickBack);
                        } else {
                            Logger.LogD("COM-PhotoProvider", "pickPicFromPhotoPicker: failed, url is null");                        //处理选择失败：回调空路径
                            info.getPickBack().onImagePickSuccess("");
                        }
                    }
                });
                mPickMediaMap.put(context.hashCode(), new PickInfo(launcher));
            }
        }
    }

    /**
     * 2、调用registerForActivityResult注册返回监听
     */
    private void registerPicFromCamera(Activity context) {
        Logger.LogD("COM-PhotoProvider", "registerPicFromCamera ");
        if (context instanceof AppCompatActivity) {
            // 每个activity只注册一次launcher
            if (!containsActivity(mPickCameraMap, context)) {
                // The photo does not come back in the ActivityResult; it is written to the file
                // passed as EXTRA_OUTPUT, which handlePicFromCamera reads.
                ActivityResultLauncher<Intent> launcher = ((AppCompatActivity) context).registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    PickInfo info = getValueForActivity(mPickCameraMap, context);//使用 ActivityResultLauncher.launch 时保存的参数
                    if (info != null && info.pickBack != null) {
                        if (!context.isFinishing()) {
                            handlePicFromCamera(context, info.needCompress, result, info.pickBack);
                        }
                    }
                });
                mPickCameraMap.put(context.hashCode(), new PickInfo(launcher));
            }
        }
    }

    /**
     * Uses the same hashCode key as put, so the same activity instance finds its own entry.
     */
    private boolean containsActivity(SparseArray<PickInfo> map, Activity activity) {
        return map.indexOfKey(activity.hashCode()) >= 0;
    }

    private PickInfo getValueForActivity(SparseArray<PickInfo> map, Activity activity) {
        return map.get(activity.hashCode());
    }

    /**
     * 1、在activity的生命周期中调用该方法注册返回监听
     */
    @Override
    public void registerPickLauncher(Activity context) {
        Logger.LogD("COM-PhotoProvider", "registerPickLauncher ");
        registerPicFromPhotoPicker(context);
        registerPicFromCamera(context);
    }

    /**
     * 需要在activity的生命周期中反注册
     */
    @Override
    public void unregisterPickLauncher(Activity context) {
        Logger.LogD("COM-PhotoProvider", "unregisterPickLauncher ");
        // After removal, later picks for this activity find no entry and return "".
        mPickMediaMap.remove(context.hashCode());
        mPickCameraMap.remove(context.hashCode());
    }

    /**
     * 相册选择返回路径
     */
    private void handlePicSuccessResult(Activity context, Uri uri, boolean needCompress, PhotoPickCallBack pickBack) {
        Logger.LogD("COM-PhotoProvider", "pickPicFromPhotoPicker success");
        // An empty resolved path is reported as "" rather than treated as an error.
        String path = StorageUtils.getPathFromUri(context, uri);
        if (!TextUtils.isEmpty(path)) {
            if (needCompress) {
                // The compressed result comes from scaleImg on a worker thread, so in this branch
                // the callback runs off the calling thread.
                scaleImg(context, Uri.fromFile(new File(path)), pickBack);
            } else {
                Logger.LogD("COM-PhotoProvider", "PICK_PIC_FOR_PATH---path:" + path);
                pickBack.onImagePickSuccess(path);
            }
        } else {
            Logger.LogD("COM-PhotoProvider", "file is null");
            pickBack.onImagePickSuccess("");
        }

    }

    /**
     * @param context      上下文
     * @param needCompress 是否需要压缩
     * @param pickBack     图片回调
     */
    private void pickPicFromPhotoPicker(Activity context, boolean needCompress, PhotoPickCallBack pickBack) {

        // With no callback there is no one to report to, so the method returns silently.
        if (pickBack == null) {
            return;
        }

        // Without storage, the user sees a toast and the caller still gets "" so it is not left
        // waiting.
        if (!StorageUtils.isSdCardAvailable()) {
            PushManager.getInstance().showToast(context, UserApp.curApp().getString(R.string.SD_not_exist));
            pickBack.onImagePickSuccess("");
            return;
        }
        PickInfo info = getValueForActivity(mPickMediaMap, context);
        if (info != null) {
            Logger.LogD("COM-PhotoProvider", "pickPicFromAlbum request launcher ");
            UserApp.setAllowShowInter(false);
            info.setData(needCompress, pickBack);
            //启动器，我们设置请求的参数。
            try {

                // Any exception from launch is turned into an empty-path callback instead of
                // propagating.
                info.getLauncher().launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } catch (Exception e) {
                Logger.LogD("COM-PhotoProvider", "PickVisualMedia launch exception:" + e.getMessage());
                pickBack.onImagePickSuccess("");
            }
        } else {
            // There is no launcher because the activity was never registered or was unregistered.
            pickBack.onImagePickSuccess("");
        }
    }

    /**
     * @param context      上下文
     * @param needCompress true 会进行压缩处理 false 返回原图路径
     * @param pickBack     图片回调
     */
    private void PickPicFromCamera(Activity context, boolean needCompress, PhotoPickCallBack pickBack) {
        if (pickBack == null) {
            return;
        }
        if (!StorageUtils.isSdCardAvailable()) {
            PushManager.getInstance().showToast(context, UserApp.curApp().getString(R.string.SD_not_exist));
            pickBack.onImagePickSuccess("");
            return;
        }
        PickInfo info = getValueForActivity(mPickCameraMap, context);
        if (info != null) {
            Logger.LogD("COM-PhotoProvider", "pickPicFromAlbum request launcher ");
            UserApp.setAllowShowInter(false);
            info.setData(needCompress, pickBack);
            //创建相机Intent
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // handlePicFromCamera rebuilds this path from StorageUtils.getImageDir plus TEMP_IMG,
            // so both helpers must resolve to the same file.
            File imageFile = StorageUtils.createImageFile(context, TEMP_IMG);
            putOutputUriIntoIntent(context, imageFile, intent);
            // Asks the camera app not to return image data in the result; the picture is read from
            // the output file instead.
            intent.putExtra("return-data", false);
            try {
                info.getLauncher().launch(intent);
            } catch (Exception e) {
                Logger.LogD("COM-PhotoProvider", "PickPicFromCamera launch exception:" + e.getMessage());
                pickBack.onImagePickSuccess("");
            }
        } else {
            pickBack.onImagePickSuccess("");
        }
    }


    /**
     * Sets EXTRA_OUTPUT to a uri from BaseGameHelper.getFileUri. On API 24 and above it also
     * grants that uri to every app that can handle the intent.
     */
    private void putOutputUriIntoIntent(Activity context, File imageFile, Intent intent) {

        // 拍照保存路径
        Uri imageUri = BaseGameHelper.getFileUri(context, imageFile);
        // 适配android 7.0以上的机型，需要进行授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only apps that match the capture intent are queried, so only they receive read and
            // write grants below.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // If no camera app matches, a toast is shown and EXTRA_OUTPUT is still set, but no
            // grants are made; the caller still goes on to launch.
            if (resInfoList.isEmpty()) {
                PushManager.getInstance().showToast(context, UserApp.curApp().getString(R.string.no_camera_exist));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                return;
            }
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Each resolving package gets write access, which it needs to save the photo, and
                // read access.
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The flags are set on the intent as well, so the app that is finally chosen is
            // covered along with the explicit grants.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    }

    /**
     * @param needCompress true 会进行压缩处理 false 返回原图路径
     * @param pickBack     图片回调
     */
    @Override
    public void pickPicFromCamera(Activity context, boolean needCompress, PhotoPickCallBack pickBack) {
        Logger.LogD("COM-PhotoProvider", "pickPicFromCamera needCompress:" + needCompress);
        PickPicFromCamera(context, needCompress, pickBack);
    }

    /**
     * @param needCompress true 会进行压缩处理 false 返回原图路径
     * @param pickBack     图片回调
     */
    @Override
    public void pickPicFromAlbum(Activity context, boolean needCompress, PhotoPickCallBack pickBack) {
        Logger.LogD("COM-PhotoProvider", "pickPicFromAlbum needCompress:" + needCompress);
        pickPicFromPhotoPicker(context, needCompress, pickBack);
    }

    /**
     * 后台线程处理
     *
     * @param context      上下文
     * @param imgToScaleUri 文件uri
     * @param pickBack     图片回调
     */
    private void scaleImg(Activity context, Uri imgToScaleUri, PhotoPickCallBack pickBack) {

        // Scaling runs on a WorkExecutor task. The callback is invoked from that task's thread.
        WorkExecutor.submit(new NamedTask("uncategorized-scaleImgThread") {
            @Override
            protected void execute() {
                String path = "";
                try {
                    path = ImageScaler.scaleImage(imgToScaleUri, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when scaling throws, so the caller always gets a call; in that case
                // the path is "".
                pickBack.onImagePickSuccess(path);
            }
        });
    }

    /**
     * 回调封装 相机选择成功回调
     *
     * @param context      上下文
     * @param needCompress true 会进行压缩处理 false 返回原图路径
     * @param result       结果
     * @param pickBack     图片回调
     */
    private void handlePicFromCamera(Activity context, boolean needCompress, ActivityResult result, PhotoPickCallBack pickBack) {
        // Returns without calling the callback when the activity is finishing.
        if (context.isFinishing()) {
            return;
        }
        Logger.LogD("COM-PhotoProvider", "handlePicFromCamera needCompress:" + needCompress);
        //处理拍照后的路径返回
        File imageFile = new File(StorageUtils.getImageDir(context), TEMP_IMG);
        // Both conditions are required. For example, if an earlier capture left temp_img.jpg on
        // disk and the user then cancels, the result code is not RESULT_OK, so "" is returned
        // instead of the stale image.
        if (imageFile.exists() && result.getResultCode() == Activity.RESULT_OK) {
            if (needCompress) {
                scaleImg(context, Uri.fromFile(imageFile), pickBack);
            } else {
                // Without compression, the caller receives the temp file path, and the next
                // capture overwrites that file.
                pickBack.onImagePickSuccess(imageFile.getPath());
            }

        } else {
            pickBack.onImagePickSuccess("");
        }
    }
}
