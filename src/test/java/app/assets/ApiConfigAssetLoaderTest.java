/*
 * Checks ApiConfigAssetLoader and LocalZipUtil against the shipped asset under app id "1001". The
 * config for id "1" comes back as its JSON text and an unknown id as null. Deleting the unpacked
 * "1001_1" file and calling initLocalZip again shows the asset is unpacked only once. A stream
 * that is not a zip makes saveAndExtractZip return false.
 */
package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jh.sdk.DAUAdzManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * The shipped AdsApiConfig.zip asset is unpacked once into the app's files and read by id; a
 * broken zip does not count as loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigAssetLoaderTest {

    @Test
    public void unpacksShippedZipOnceAndReadsConfigById() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Set before initLocalZip because the unpacked file names carry the app id, e.g. "1001_1".
        DAUAdzManager.getInstance().appId = "1001";
        ApiConfigAssetLoader.initLocalZip(context);
        assertEquals("{\"apiId\":1,\"appId\":\"1001\"}", ApiConfigAssetLoader.readApiConfigFile(context, "1"));
        assertNull(ApiConfigAssetLoader.readApiConfigFile(context, "999"));

        File unpacked = new File(LocalZipUtil.getDocumentFilePath("AdsApiConfig", false), "1001_1");
        assertTrue(unpacked.delete());
        ApiConfigAssetLoader.initLocalZip(context);
        assertFalse(unpacked.exists());

        assertFalse(LocalZipUtil.saveAndExtractZip("Broken", false, new ByteArrayInputStream("not a zip".getBytes())));
    }
}
