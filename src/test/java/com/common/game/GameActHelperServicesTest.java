package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.common.ad.PayManagerTemplate;
import com.common.common.utils.ProcessManager;
import com.common.game.utils.GameServer;
import com.common.route.UserGameHelperImp;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.sdk.common.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import app.onlineconfig.RemoteConfigHelper;
import billing.BillingService;
import configserver.ConfigServer;
import router.core.RouteRegistry;
import server.GameDataServer;

/**
 * The engine's calls into the SDK's services (ads, pay, login, analytics, privacy, share, game
 * server, devices), made through GameActHelper while the game activity is up; the engine's side
 * records what it is called back with.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActHelperServicesTest {
    /** The ad adapters are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.UnityVideoAdapter.class, com.jh.adapters.InmobiVideoAdapter.class};
    private MainGameAct act;
    private GameDataServer server;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        UserGameHelperImp.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty(GameServer.URL_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper while background work answers, until a call starting so arrives. */
    private static String await(String callPrefix) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            List<String> calls = UserGameHelperImp.calls();
            for (String call : calls) {
                if (call.startsWith(callPrefix)) {
                    UserGameHelperImp.clear();
                    return call;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + callPrefix + " in " + UserGameHelperImp.calls());
    }

    private void startServer() throws Exception {
        server = new GameDataServer(null);
        System.setProperty(GameServer.URL_PROPERTY, server.start());
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    // J3: online config from the config server, and the server time shifted by the server's
    // zone ("+08:00": eight hours).
    @Test
    public void onlineConfigAndServerTimeComeFromTheConfigServer() throws Exception {
        Path params = Files.createTempDirectory("cfg").resolve("params.json");
        Files.write(params, "{\"zoneTime\":\"+08:00\",\"paramValueMap\":{\"alpha\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        ConfigServer config = new ConfigServer(params);
        System.setProperty("volley.host.remotecfg", config.getBaseUrl());
        try {
            GameActHelper.getAllOnlineConfigJsonParamsStatic();
            for (int i = 0; i < 250 && !"1".equals(GameActHelper.getOnlineConfigParams("alpha")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertEquals("1", GameActHelper.getOnlineConfigParams("alpha"));
            assertEquals(8f, GameActHelper.getServerTimeZoneFloatStatic(), 0f);
            long shift = GameActHelper.getServerTimeByServerTimeZoneStatic() - RemoteConfigHelper.getServerTimeMillis();
            assertTrue(String.valueOf(shift), Math.abs(shift - 8 * 3600_000L) < 1000);
        } finally {
            System.clearProperty("volley.host.remotecfg");
            config.stop();
        }
    }

    // J5: once the first scene is up the ads load; a video shown through the bridge rewards the
    // game with the tag it gave.
    @Test
    public void videoShownThroughTheBridgeRewardsTheGame() throws Exception {
        GameActHelper.gameFirstSenceLoadEnd();
        for (int i = 0; i < 100 && !GameActHelper.isVideoReadyStatic(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, GameActHelper.getVideoStatus());
        GameActHelper.showVideoStatic(7);
        assertEquals("afterVideo(7, 0)", await("afterVideo"));
        // Once the player bought "no video ads", video counts as closed even with one cached.
        GameActHelper.setRemoveVideoAdsStatic();
        assertEquals(0, GameActHelper.getVideoStatus());
    }

    // J6: the store completes no purchase here: the game hears the failure and is not paid; a
    // product the account already owns completes with the store's order id and the game's order.
    @Test
    public void purchaseReportsNotPaidUnlessTheStoreOwnsIt() throws Exception {
        assertEquals("", GameActHelper.buyProductStatic("gems_100"));
        assertEquals("payFailedCallback(gems_100, " + BillingService.USER_CANCELED + ", purchase not completed)",
                await("payFailedCallback"));
        assertEquals(0, GameActHelper.getPayStatusStatic());

        BillingService.setOwned("vip", true);
        GameActHelper.buyProductStatic("vip", "game-order-1");
        String call = await("platSucceedCallback");
        assertTrue(call, call.matches("platSucceedCallback\\(ORDER\\.\\d+, game-order-1\\)"));
        // A restore answers what the store owns, and only that.
        GameActHelper.startRestoreStatic();
        assertEquals("startRestoreStaticCallback([{productId=vip}])", await("startRestoreStaticCallback"));
        assertEquals("vip", GameActHelper.restoreProductStatic("vip"));
        assertEquals("", GameActHelper.restoreProductStatic("gems_100"));
        BillingService.setOwned("vip", false);
    }

    // J7: the SDK login gets the account of this device from the login server and the game gets
    // 1 with the user; a second login is the same account. The server login reaches the game as 2.
    @Test
    public void loginReachesTheGamesCallbacks() throws Exception {
        startServer();
        GameActHelper.loginComStatic(1);
        String call = await("loginCallback");
        assertTrue(call, call.startsWith("loginCallback(1, {\"userId\":\"U1\",\"nickName\":\"Player 1\""));
        GameActHelper.loginComStatic(1);
        assertTrue(await("loginCallback").startsWith("loginCallback(1, {\"userId\":\"U1\""));
        GameActHelper.loginFacebookStatic();
        assertTrue(await("loginCallback").startsWith("loginCallback(1, {\"userId\":\"U1\""));
        assertEquals(1, GameActHelper.loginServerStateStatic());
        GameActHelper.loginGetCurrentUserInfo();
        assertTrue(await("loginGetUserInfoCallback").contains("\"userId\":\"U1\""));

        GameActHelper.serverLoginAppStatic();
        assertEquals("serverLoginResultCallBack(2)", await("serverLoginResultCallBack"));
    }

    // Without a reachable login server the game gets 0 and the reason.
    @Test
    public void loginWithoutServerFails() throws Exception {
        GameActHelper.loginComStatic(1);
        assertEquals("loginCallback(0, game server not configured)", await("loginCallback"));
    }

    // J8: game events reach the analytics modules: plain events and the game's Firebase events go
    // to Firebase, the game's AppsFlyer events to AppsFlyer, JSON properties as their values.
    @Test
    public void eventsReachTheAnalyticsModules() {
        RouteRegistry.getInstance().getSingleRoute(FirebaseProvider.class).firebaseInit(act);
        GameActHelper.onEvent("level_up", "stage", 3);
        assertTrue(logged("FA", "name=level_up"));
        GameActHelper.onNewEventToFirebase("win", "{\"stage\":2}");
        assertTrue(logged("FA", "name=win, params={stage=2}"));
        // A timed event carries its duration.
        GameActHelper.onNewEventDurationStart("stage");
        GameActHelper.onNewEvent("stage", "{\"lvl\":1}");
        assertTrue(logged("FA", "duration_ms="));
        GameActHelper.onNewEventToAppsFlyer("buy", "{\"price\":1.5}");
        assertTrue(logged("AppsFlyer", "logEvent buy {price=1.5}"));
        // Properties that are not a JSON object send nothing.
        GameActHelper.onNewEventToAppsFlyer("bad", "[1]");
        assertFalse(logged("AppsFlyer", "logEvent bad"));
        // An event for target 4 only goes to AppsFlyer.
        ProcessManager.onEvent("ad_show", null, ProcessManager.TARGET_APPSFLYER);
        assertTrue(logged("AppsFlyer", "logEvent ad_show {}"));
        assertFalse(logged("FA", "name=ad_show"));
    }

    // J9: a sensitive-word check answers the game with the module's verdict.
    @Test
    public void sensitiveWordCheckAnswers() throws Exception {
        GameActHelper.checkThirdSensitiveInfoStatic(1, "you shit", "chat");
        String call = await("checkThirdSensitiveInfoCallback");
        assertTrue(call, call.contains("\"result\":1") && call.contains("you ****"));
        GameActHelper.checkThirdSensitiveInfoStatic(1, "hello", "chat");
        assertTrue(await("checkThirdSensitiveInfoCallback").contains("\"result\":0"));
    }

    // J9: the age hint and alert name the game's own age rating, and stay away without one.
    @Test
    public void ageHintNamesTheGamesRating() {
        assertTrue(GameActHelper.getShiLingTiShiStatic().contains("aged 12 and above"));
        GameActHelper.showEligibleAgeAlertStatic();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("aged 12 and above"));
        ShadowAlertDialog.reset();
        Constant.UnderAgeLimitLevel = 0;
        assertEquals("", GameActHelper.getShiLingTiShiStatic());
        GameActHelper.showEligibleAgeAlertStatic();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Constant.UnderAgeLimitLevel = 12;
    }

    // J10: a share starts the share screen with the text and link, and the game hears 0.
    @Test
    public void shareStartsItsIntentAndAnswersTheGame() throws Exception {
        GameActHelper.shareApp(1, "Play", "Come play", "https://play.example/app", new String[0]);
        Intent started = shadowOf(act).getNextStartedActivity();
        assertNotNull(started);
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Come play https://play.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("afterShareApp(0)", await("afterShareApp"));
    }

    // J10: a link opens in the browser; a store that is not installed gives false.
    @Test
    public void linkOpensInTheBrowser() {
        GameActHelper.openUrl("https://news.example/page");
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/page", view.getDataString());
        assertFalse(GameActHelper.gotoAppStore("com.store.app", "com.common.common"));
        // With no app named, the store opens this app's page.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        ComponentName store = new ComponentName("com.store.app", "Store");
        shadowOf(act.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(act.getPackageManager()).addIntentFilterForActivity(store, filter);
        GameActHelper.gotoAppStore("com.store.app");
        assertEquals("market://details?id=" + act.getPackageName(), shadowOf(act).getNextStartedActivity().getDataString());
    }

    // J11: feedback opens a mail to the team carrying the game's info.
    @Test
    public void feedbackCarriesTheGameInfo() {
        GameActHelper.setFeedbackGameInfo("level 7");
        GameActHelper.showFeedback();
        Intent mail = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\"gameinfo\":\"level 7\""));
    }

    // J12: the redeem centre: a code got for an offer verifies to the offer until it is used up.
    @Test
    public void redeemCodeVerifiesUntilUsed() throws Exception {
        Path offers = Files.createTempDirectory("redeem").resolve("offers.json");
        Files.write(offers, "[{\"infoId\":\"gift1\",\"name\":\"Coins\"}]".getBytes(StandardCharsets.UTF_8));
        server = new GameDataServer(offers.toFile());
        System.setProperty(GameServer.URL_PROPERTY, server.start());

        GameActHelper.redeemGetAllInfoStatic();
        assertEquals("redeemGetAllInfoCallback(1, [{\"infoId\":\"gift1\",\"name\":\"Coins\"}])", await("redeemGetAllInfoCallback"));
        GameActHelper.redeemGetCodeStatic("gift1");
        assertEquals("redeemGetCodeCallback(1, {\"code\":\"R1\"})", await("redeemGetCodeCallback"));
        GameActHelper.redeemVerifyCodeStatic("R1");
        assertEquals("redeemVerifyCodeCallback(1, {\"infoId\":\"gift1\",\"name\":\"Coins\"})", await("redeemVerifyCodeCallback"));
        GameActHelper.redeemOffCodeStatic("gift1", "R1");
        assertTrue(await("redeemOffCodeCallback").startsWith("redeemOffCodeCallback(1,"));
        GameActHelper.redeemVerifyCodeStatic("R1");
        assertTrue(await("redeemVerifyCodeCallback").startsWith("redeemVerifyCodeCallback(404,"));

        GameActHelper.getLocationByIpStatic();
        assertEquals("locationByIpCallback(1, {\"ip\":\"127.0.0.1\"})", await("locationByIpCallback"));
    }

    // J12: a cloud save uploaded is pulled back; once deleted the server no longer has it.
    @Test
    public void cloudSaveUploadedIsPulledBack() throws Exception {
        startServer();
        GameActHelper.uploadCloudArchive("slot1", "{\"level\":5}");
        assertTrue(await("uploadCloudArchiveCallback").startsWith("uploadCloudArchiveCallback(0,"));
        GameActHelper.pullCloudArchive("slot1");
        assertEquals("pullCloudArchiveCallback(0, , slot1, {\"level\":5})", await("pullCloudArchiveCallback"));

        GameActHelper.deleteCloudArchive("slot1");
        assertTrue(await("deleteCloudArchiveCallback").startsWith("deleteCloudArchiveCallback(0,"));
        GameActHelper.pullCloudArchive("slot1");
        assertTrue(await("pullCloudArchiveCallback").startsWith("pullCloudArchiveCallback(404,"));
    }

    // J12: ranklist entries added are found in the list, best first, and the player's own rank.
    @Test
    public void ranklistEntryAddedIsFoundInTheList() throws Exception {
        startServer();
        GameActHelper.setGameId(42);
        GameActHelper.ranklistAddRankData("120", "u1", "score", "Ann", 0);
        assertEquals("ranklistAddRankDataCallback(0, {\"msg\":\"added\"})", await("ranklistAddRankDataCallback"));
        GameActHelper.ranklistAddRankData("300", "u2", "score", "Bob", 0);
        await("ranklistAddRankDataCallback");

        GameActHelper.ranklistQueryRankList("u1", "Ann", 1, 10, 0, "score");
        String list = await("ranklistQueryRankListCallback");
        assertTrue(list, list.startsWith("ranklistQueryRankListCallback(0, [{\"userId\":\"u2\"")
                && list.contains("{\"userId\":\"u1\",\"customName\":\"Ann\",\"rankProp\":\"120\",\"rank\":2}"));
        GameActHelper.ranklistQueryUserRankList("u1", "Ann", 0, "score");
        assertTrue(await("ranklistQueryUserRankListCallback").contains("\"rank\":2"));
        // A player with no entry: the server's 404 reaches the game as the code.
        GameActHelper.ranklistQueryUserRankList("u9", "Zed", 0, "score");
        assertTrue(await("ranklistQueryUserRankListCallback").startsWith("ranklistQueryUserRankListCallback(404,"));
    }
}
