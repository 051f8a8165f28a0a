package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jh.sdk.DAUAdzManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * The shipped AdsApiConfig.zip asset is unpacked once into the app's files and read by id.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigAssetLoaderTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DAUAdzManager.getInstance().appId = "1001";
    }

    @Test
    public void unpacksShippedZipAndReadsConfigById() throws Exception {
        ApiConfigAssetLoader.initLocalZip(context);

        assertEquals("{\"apiId\":1,\"appId\":\"1001\"}", ApiConfigAssetLoader.readApiConfigFile(context, "1"));
        assertNull(ApiConfigAssetLoader.readApiConfigFile(context, "999"));
    }

    @Test
    public void unpacksOnlyOnceEvenAfterTheFilesAreGone() throws Exception {
        ApiConfigAssetLoader.initLocalZip(context);
        File unpacked = new File(LocalZipUtil.getDocumentFilePath("AdsApiConfig", false), "1001_1");
        assertTrue(unpacked.delete());

        ApiConfigAssetLoader.initLocalZip(context);

        assertFalse(unpacked.exists());
        assertNull(ApiConfigAssetLoader.readApiConfigFile(context, "1"));
    }

    @Test
    public void brokenZipIsNotCountedAsLoaded() {
        byte[] notAZip = "not a zip".getBytes();

        assertFalse(LocalZipUtil.saveAndExtractZip("Broken", false, new ByteArrayInputStream(notAZip)));
    }
}
