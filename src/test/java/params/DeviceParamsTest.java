/*
 * Checks what DeviceParams.putDeviceInfo writes into a JSON object under Robolectric, and how
 * getLanguageCode maps the default locale. The tests change two globals, the default Locale and
 * AppConfig.appType. The fields capture both when the test instance is built, and restore puts
 * them back after each test.
 */
package params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.common.common.AppConfig;
import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class DeviceParamsTest {
    /**
     * JUnit builds a new instance for each test, so these fields hold the globals as they stood
     * before that test ran.
     */
    private final Locale savedLocale = Locale.getDefault();
    private final AppType savedType = AppConfig.appType;

    @After
    public void restore() {
        // Runs after every test, so locale and app type changes do not carry into other tests in
        // the same JVM.
        Locale.setDefault(savedLocale);
        AppConfig.appType = savedType;
    }

    @Test
    public void putDeviceInfoFillsLanguageModelAndOsVersion() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        Application app = RuntimeEnvironment.getApplication();
        JSONObject json = new JSONObject();
        // Writes into the given object, which starts empty here, so every key checked comes from
        // this call.
        DeviceParams.putDeviceInfo(json, app);
        assertEquals("fr", json.getString("lang"));
        // devicemodel is manufacturer, product, brand and model joined by commas, taken from
        // Robolectric's Build values.
        assertEquals(Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL, json.getString("devicemodel"));
        assertEquals(Build.VERSION.RELEASE, json.getString("osver"));
        assertEquals(app.getPackageName(), json.getString("pkgid"));
        assertEquals(UserAppHelper.getDeviceId(), json.getString("deviceid"));
        assertFalse(json.getString("deviceid").isEmpty());
        assertEquals("2", json.getString("feedsupport"));
    }

    @Test
    public void onlyAnSdkAppSendsProxyAndTheChannelAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For a game app no proxy key is written, and appid is the app channel.
        AppConfig.appType = AppType.C_GAME_APP;
        JSONObject game = new JSONObject();
        DeviceParams.putDeviceInfo(game, app);
        assertFalse(game.has("proxy"));
        assertEquals(UserAppHelper.getAppChannel(), game.getString("appid"));

        // Switching to SDK on the same app adds proxy "1"; appid is only checked to be present.
        AppConfig.appType = AppType.SDK;
        JSONObject sdk = new JSONObject();
        DeviceParams.putDeviceInfo(sdk, app);
        assertEquals("1", sdk.getString("proxy"));
        assertTrue(sdk.has("appid"));
    }

    @Test
    public void languageCodeRules() {
        // Taiwan and Hong Kong Chinese both give zh-TW and mainland Chinese gives zh. English
        // gives en whatever the country, and a language such as Swedish falls into other.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh-TW", DeviceParams.getLanguageCode());
        Locale.setDefault(new Locale("zh", "HK"));
        assertEquals("zh-TW", DeviceParams.getLanguageCode());
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh", DeviceParams.getLanguageCode());
        Locale.setDefault(Locale.UK);
        assertEquals("en", DeviceParams.getLanguageCode());
        Locale.setDefault(new Locale("sv", "SE"));
        assertEquals("other", DeviceParams.getLanguageCode());
    }
}
