package com.common.common.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import app.privacy.GdprHelper;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.common.game.MainGameAct;

/**
 * The launcher: a welcome screen that waits for the SDK's start-up (init result and splash task,
 * driven through WelcomeActImp) and then opens the game screen.
 */
public class MainActivity extends Activity {
    private static final String TAG = "COM-MainActivity";

    private WelcomeActHelper welcomeActHelper;
    private boolean gameStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView welcomeView = new TextView(this);
        welcomeView.setGravity(Gravity.CENTER);
        welcomeView.setBackgroundColor(Color.WHITE);
        welcomeView.setTextColor(Color.BLACK);
        welcomeView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(welcomeView);
        welcomeActHelper = new WelcomeActHelper(this);
        UserAppHelper.getInstance().attachContext(this);
        UserAppHelper.getInstance().setTopActivity(this);
        // GDPR: the consent state is brought up to date, and the form shows where it is needed.
        GdprHelper.initGdpr(this);
        GdprHelper.showGdprInLauncher(this, null);
        if (UserAppHelper.getInstance().isLauncherTaskFinished()) {
            initSuccess();
        } else {
            // Start-up tasks (such as the first online-config sync) still run: wait for them at
            // most the splash time, and go on when the last one ends unless the timer moved on.
            UserAppHelper.getInstance().addTaskListener(() -> runOnUiThread(() -> {
                if (!gameStarted && !isFinishing()) {
                    initSuccess();
                }
            }));
            welcomeActHelper.startTimer();
        }
    }

    public WelcomeActHelper getWelcomeActHelper() {
        return welcomeActHelper;
    }

    /** Start-up is done: the splash task runs, and the game follows when it ends or times out. */
    public void initSuccess() {
        Logger.LogD(TAG, "initSuccess");
        welcomeActHelper.startSplashTask();
    }

    public void initFail() {
        Logger.LogD(TAG, "initFail");
        startGame();
    }

    /** The splash task's result: 1 done, -1 failed; either way the welcome screen moves on. */
    public void setBIsInitReady(int ready) {
        Logger.LogD(TAG, "setBIsInitReady " + ready);
        if (ready != 0) {
            startGame();
        }
    }

    void startGame() {
        if (gameStarted || isFinishing()) {
            return;
        }
        gameStarted = true;
        welcomeActHelper.notifyComplete();
        // A notification's launch extras go on to the game screen.
        startActivity(new Intent(this, MainGameAct.class).putExtras(getIntent()));
        finish();
    }
}
