/*
 * Checks ConstantReader's typed lookups of Constant fields by name and SdkConstantReader's string
 * values, with UserApp as the application so its start runs. A missing name or a field of another
 * type gives the caller's default, and a null String field gives null.
 */
package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sdk.common.Constant;
import com.sdk.common.SdkConstantReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class ConstantReaderTest {

    @Test
    public void appStartReadsShippedConstantsAndSdkConfig() {
        assertEquals(Constant.ShareMode, ConstantReader.getAdsContantValueInt("ShareMode", 0));
        // The lookup above matched the field itself, and the shipped value is 2.
        assertEquals(2, Constant.ShareMode);
        assertEquals(7, ConstantReader.getAdsContantValueInt("NoSuchKey", 7));
        assertTrue(ConstantReader.getAdsContantValueBool("ShowShare", false));
        assertEquals("0", SdkConstantReader.getValue("aloneNet"));
        assertNull(SdkConstantReader.getValue("NoSuchKey"));
    }

    @Test
    public void wrongTypeGivesDefaultButNullStringStaysNull() {
        // HWAds gives the default 5 when read as an int.
        assertEquals(5, ConstantReader.getAdsContantValueInt("HWAds", 5));
        // ShareMode is an int, so a boolean lookup falls back to false.
        assertFalse(ConstantReader.getAdsContantValueBool("ShareMode", false));
        assertEquals("d", ConstantReader.getAdsContantValueString("ShareMode", "d"));
        // A String field holding null comes back as null, not as the default.
        assertNull(ConstantReader.getAdsContantValueString("ShareUrl", "d"));
    }

    @Test
    public void beforeInitTheTestConstantsClassIsReadAndMissing() {
        // The class name is a static field; it is restored in finally so later tests read Constant
        // again.
        String saved = SdkConstantReader.ConstantclassName;
        SdkConstantReader.ConstantclassName = "com.sdk.common.ConstantTest";
        try {
            // Before init picks up the new name the lookup gives the default 0; after init it
            // gives 2.
            assertEquals(0, ConstantReader.getAdsContantValueInt("ShareMode", 0));
            SdkConstantReader.init();
            assertEquals(2, ConstantReader.getAdsContantValueInt("ShareMode", 0));
        } finally {
            SdkConstantReader.ConstantclassName = saved;
        }
    }
}
