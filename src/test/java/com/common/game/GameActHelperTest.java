package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.route.UserGameHelperImp;

import modules.LocalNotifyHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import statistics.AppLiveTimeHelper;

/**
 * The engine's calls into GameActHelper, made while the game activity is up, as the engine makes
 * them; the engine's side records what it is called back with (UserGameHelperImp).
 */
@RunWith(RobolectricTestRunner.class)
public class GameActHelperTest {
    private MainGameAct act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        UserGameHelperImp.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(String callPrefix) {
        int n = 0;
        for (String call : UserGameHelperImp.calls()) {
            if (call.startsWith(callPrefix)) {
                n++;
            }
        }
        return n;
    }

    // J1: the first scene is up: the app is in game, the game's notifications and play-time
    // counting start, and all of it only once.
    @Test
    public void firstSceneLoadEndStartsTheGameOnce() {
        NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        GameActHelper.gameFirstSenceLoadEnd();
        idle();

        assertTrue(GameActHelper.isGameFirstScenceLoadEnd());
        assertTrue(UserAppHelper.isAppStarted());
        assertNotNull(nm.getNotificationChannel(LocalNotifyHelper.CHANNEL_ID));
        long before = Long.parseLong(AppLiveTimeHelper.getInstance().getLiveTime());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        assertTrue(Long.parseLong(AppLiveTimeHelper.getInstance().getLiveTime()) >= before + 90);

        nm.deleteNotificationChannel(LocalNotifyHelper.CHANNEL_ID);
        GameActHelper.gameFirstSenceLoadEnd();
        idle();
        assertNull(nm.getNotificationChannel(LocalNotifyHelper.CHANNEL_ID));
    }

    // J2: app and device facts.
    @Test
    @Config(qualifiers = "fr-rFR")
    public void factsComeBackAndTheUuidIsMadeOnce() throws Exception {
        assertEquals("1.0", GameActHelper.getVersionName());
        assertEquals(1, GameActHelper.getVersionCode());
        assertEquals(3, GameActHelper.getSystemLanguage());
        // A C game's screen is its laid-out GL view, the long side being the height in portrait.
        android.view.View view = act.getGameGLSurfaceView();
        assertEquals(Math.min(view.getWidth(), view.getHeight()), GameActHelper.getScreenWidth());
        assertEquals(Math.max(view.getWidth(), view.getHeight()), GameActHelper.getScreenHeight());

        String uuid = GameActHelper.getDeviceMsg(0);
        assertEquals(36, uuid.length());
        assertEquals(uuid, GameActHelper.getDeviceMsg(0));
        assertEquals(uuid, GameActHelper.getDeviceUUID(RuntimeEnvironment.getApplication()));
    }

    // The language code tells the locale's country apart: Chinese of China, not of elsewhere.
    @Test
    @Config(qualifiers = "zh-rCN")
    public void systemLanguageCarriesTheCountry() {
        assertEquals(1, GameActHelper.getSystemLanguage());
    }

    // The country lookup answers every request, also when the answer comes at once.
    @Test
    public void onlineCountryCodeAnswersEachRequest() {
        GameActHelper.getOnlineOsCountryCode();
        GameActHelper.getOnlineOsCountryCode();
        assertEquals(2, count("OnlineIsoCountryCodeCallback"));
    }

    // J4: switches. A new player in a domestic app is limited until an hour of play; the game
    // centres show only where the app enables them.
    @Test
    public void moreGamesAreLimitedUntilAnHourOfPlay() {
        AppLiveTimeHelper.getInstance().start(act);
        assertEquals(1, GameActHelper.checkNeedLimitShowGamesStatic());
        assertFalse(GameActHelper.canShowOppoGameCenterStatic());
        assertFalse(GameActHelper.canShowVivoGameCenterStatic());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3600));
        Robolectric.buildActivity(MainGameAct.class).setup().pause();
        assertEquals("3600", UserApp.getSharePrefParamValue(act, "liveTime", "0"));
        assertEquals(0, GameActHelper.checkNeedLimitShowGamesStatic());
    }

    // J11: the exit question, toasts, and the game leaving its activity (no process exit).
    @Test
    public void exitDialogToastAndExitGame() {
        GameActHelper.showExitDialog();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        GameActHelper.showToast("saved");
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        GameActHelper.gameExitGame();
        assertTrue(act.isFinishing());
    }

    // J13: the game activity's sound player plays an effect and answers its stream id; a comma
    // list preloads each entry.
    @Test
    public void soundEffectPlaysAndReturnsAnId() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"click.ogg", "coin.ogg"}) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{'O', 'g', 'g', 'S'});
            }
            paths.add(file.getAbsolutePath());
        }
        GameActHelper.preloadEffect(paths.get(0) + ",," + paths.get(1));

        int streamId = GameActHelper.playEffect(paths.get(1), false);
        assertNotEquals(0, streamId);
        // Played centred at full volume and normal rate.
        java.lang.reflect.Field sound = GameActHelper.class.getDeclaredField("sC2dSound");
        java.lang.reflect.Field pool = C2dxSound.class.getDeclaredField("mSoundPool");
        sound.setAccessible(true);
        pool.setAccessible(true);
        ShadowSoundPool.Playback played = shadowOf((SoundPool) pool.get(sound.get(null))).getPathPlaybacks(paths.get(1)).get(0);
        assertEquals("1.0 1.0 1.0", played.leftVolume + " " + played.rightVolume + " " + played.rate);
        GameActHelper.stopEffect(streamId);

        GameActHelper.setEffectsVolume(0.5f);
        assertEquals(0.5f, GameActHelper.getEffectsVolume(), 0.001f);
    }

    // J15: an archive is unzipped into a folder (1 and the folder); a missing one answers 0.
    @Test
    public void unzipAnswersTheGame() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "level.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new java.util.zip.ZipEntry("maps/1.json"));
            out.write("{}".getBytes());
            out.closeEntry();
        }
        File target = new File(dir, "levels");
        GameActHelper.unZipPathToPath(zip.getPath(), target.getPath());
        GameActHelper.unZipPathToPath(new File(dir, "none.zip").getPath(), target.getPath());
        for (int i = 0; i < 100 && count("unZipPathToPathCallback") < 2; i++) {
            Thread.sleep(20);
        }
        assertTrue(UserGameHelperImp.calls().contains("unZipPathToPathCallback(1, " + target.getPath() + ")"));
        assertEquals(1, count("unZipPathToPathCallback(0"));
        assertTrue(new File(target, "maps/1.json").isFile());
    }

    // J14: short vibrations are raised by level; longer ones are kept.
    @Test
    public void vibrateRaisesShortRequestsByLevel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));

        GameActHelper.vibrateStatic(10, 2);
        assertEquals(60, vibrator.getMilliseconds());
        GameActHelper.vibrateStatic(10, 0);
        assertEquals(40, vibrator.getMilliseconds());
        GameActHelper.vibrateStatic(25, 2);
        assertEquals(25, vibrator.getMilliseconds());
    }
}
