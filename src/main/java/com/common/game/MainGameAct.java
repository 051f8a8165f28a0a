package com.common.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import router.core.RouteRegistry;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.template.GameActTemplate;
import com.common.common.utils.Logger;
import com.common.common.workmanager.WorkExecutor;
import com.common.route.gaid.GaidProvider;
import com.common.route.photopick.PhotoPickProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

/**
 * The game screen. It holds the engine's view: a GL surface for a C game, a frame for a Unity
 * game, a surface for a JS game (the engine itself is the host and is not part of the SDK).
 */
public class MainGameAct extends AppCompatActivity implements GameActTemplate {
    private static final String TAG = "COM-MainGameAct";

    private FrameLayout rootView;
    private GLSurfaceView gameGLSurfaceView;
    private FrameLayout u3dFrameLayout;
    private SurfaceView jsSurfaceView;
    private View welcomeBg;
    private boolean forbiddenBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        AppType appType = UserApp.getAppType();
        View gameView;
        if (appType == AppType.U3D_GAME_APP) {
            gameView = u3dFrameLayout = new FrameLayout(this);
        } else if (appType == AppType.JS_GAME_APP) {
            gameView = jsSurfaceView = new SurfaceView(this);
        } else {
            gameView = gameGLSurfaceView = new GLSurfaceView(this);
        }
        rootView.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        welcomeBg = new View(this);
        welcomeBg.setBackgroundColor(Color.WHITE);
        rootView.addView(welcomeBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        UserAppHelper.getInstance().attachContext(this);
        UserAppHelper.getInstance().setTopActivity(this);
        // The game's sound effects play through the player this makes.
        GameActHelper.initGame(this);
        // The album and camera picks answer through launchers this screen registers.
        PhotoPickProvider photoPick = RouteRegistry.getInstance().getSingleRoute(PhotoPickProvider.class);
        if (photoPick != null) {
            photoPick.registerPickLauncher(this);
        }
        if (!GameActHelper.getDelayInitThirtySDK()) {
            initThirdSDK();
        }
    }

    @Override
    protected void onDestroy() {
        PhotoPickProvider photoPick = RouteRegistry.getInstance().getSingleRoute(PhotoPickProvider.class);
        if (photoPick != null) {
            photoPick.unregisterPickLauncher(this);
        }
        super.onDestroy();
    }

    /** Starts the third-party SDKs (crash reports, Firebase, advertising id) through their routes. */
    private void initThirdSDK() {
        for (BuglyProvider bugly : RouteRegistry.getInstance().getMultiRoutes(BuglyProvider.class)) {
            bugly.initBugly(this);
        }
        FirebaseProvider firebase = RouteRegistry.getInstance().getSingleRoute(FirebaseProvider.class);
        if (firebase != null) {
            firebase.firebaseInit(this);
            firebase.fireConfigInit();
            firebase.fcmInit();
            // A push the user tapped while the app was not running comes as the launch's extras.
            firebase.receiveMessageFromBundle(getIntent().getExtras());
        }
        final GaidProvider gaid = RouteRegistry.getInstance().getSingleRoute(GaidProvider.class);
        if (gaid != null) {
            // The advertising id is fetched off the main thread.
            WorkExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    gaid.initGaid();
                }
            });
        }
    }

    @Override
    public Activity getAct() {
        return this;
    }

    public GLSurfaceView getGameGLSurfaceView() {
        return gameGLSurfaceView;
    }

    public FrameLayout getU3dFrameLayout() {
        return u3dFrameLayout;
    }

    public SurfaceView getJSSurfaceView() {
        return jsSurfaceView;
    }

    /** The game's first scene is up: the welcome background goes. */
    public void removeWeclomeBg() {
        if (welcomeBg != null) {
            rootView.removeView(welcomeBg);
            welcomeBg = null;
        }
    }

    public void setForbiddenBackPress(boolean forbidden) {
        this.forbiddenBackPress = forbidden;
    }

    public void setMultipleTouchEnabled(boolean enable) {
        rootView.setMotionEventSplittingEnabled(enable);
    }

    @Override
    public void onBackPressed() {
        if (!forbiddenBackPress) {
            showExitGame();
        }
    }

    /** Asks before leaving the game. */
    public void showExitGame() {
        new AlertDialog.Builder(this)
                .setMessage("Exit the game?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAct();
                        UserAppHelper.getInstance().exitApp();
                    }
                })
                .show();
    }

    private static final int REQUEST_CAMERA_ALBUM = 0x6a1;
    private permission.PermissionCallback cameraAlbumCallback;

    /** Asks for the camera and photo permissions; the callback hears whether both are granted. */
    public void checkCameraAlbumPermission(permission.PermissionCallback callback) {
        String[] permissions = {android.Manifest.permission.CAMERA,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                        ? android.Manifest.permission.READ_MEDIA_IMAGES
                        : android.Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String p : permissions) {
            granted &= checkSelfPermission(p) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionResult(true);
            return;
        }
        cameraAlbumCallback = callback;
        requestPermissions(permissions, REQUEST_CAMERA_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_ALBUM && cameraAlbumCallback != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
            permission.PermissionCallback callback = cameraAlbumCallback;
            cameraAlbumCallback = null;
            callback.onPermissionResult(granted);
        }
    }

    /** The game lets the third-party SDKs it held back start now (the activity holds none yet). */
    /** The game asked to start the third-party SDKs late (GameActHelper.setDelayInitThirtySDK). */
    public void delayInitThirtySDK() {
        Logger.LogD(TAG, "delayInitThirtySDK");
        initThirdSDK();
    }

    public void finishAct() {
        Logger.LogD(TAG, "finishAct");
        finish();
    }
}
