package com.common.common.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static server.AdTests.count;
import static server.AdTests.run;

import android.content.Intent;

import com.applovin.sdk.AppLovinSdk;
import com.common.game.MainGameAct;
import com.jh.sdk.DAUAdzReport;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import server.AdReportServer;

/**
 * The welcome screen asks the ad system for the shipped SPLASH zone (MAX app-open) and moves on
 * to the game when the splash closes, or when it fails, before its own timer runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSplashTest {
    /** These are found by name at run time; naming them here gets them built. */
    static final Class<?>[] ADAPTERS = {com.jh.adapters.MaxSplashAdapter.class, com.common.route.WelcomeActImp.class};

    private static ConfigServer server;
    private static AdReportServer reports;

    /** The app's start syncs the online config with this server: its end starts the splash task. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path params = Files.createTempDirectory("configserver").resolve("params.json");
        Files.write(params, "{\"paramValueMap\":{}}".getBytes(StandardCharsets.UTF_8));
        server = new ConfigServer(params);
        System.setProperty("volley.host.remotecfg", server.getBaseUrl());
        reports = new AdReportServer();
        System.setProperty(DAUAdzReport.KEY_REPORT_URL, reports.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("volley.host.remotecfg");
        reports.stop();
        System.clearProperty(DAUAdzReport.KEY_REPORT_URL);
    }

    private MainActivity runWelcome() throws InterruptedException {
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(2000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome screen opened the game before its timer", next);
        assertEquals(MainGameAct.class.getName(), next.getComponent().getClassName());
        return welcome;
    }

    @After
    public void fill() {
        AppLovinSdk.setFill(true);
    }

    @Test
    public void splashShownAndClosedOpensTheGame() throws Exception {
        int before = count(reports, "760&adzType=2", 3);
        runWelcome();
        assertEquals(before + 1, count(reports, "760&adzType=2", 3));
    }

    @Test
    public void splashFailingOpensTheGame() throws Exception {
        AppLovinSdk.setFill(false);
        int before = count(reports, "760&adzType=2", 3);
        runWelcome();
        assertEquals(before, count(reports, "760&adzType=2", 3));
    }
}
