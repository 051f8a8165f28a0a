/*
 * Checks GameHelper's static asset calls while a real game activity, built by Robolectric in
 * setUp, is up: whether an asset exists, its text, and a copy of it into the cache directory. The
 * expected bytes are read straight from the activity's AssetManager, so each comparison does not
 * depend on GameHelper itself.
 */
package com.common.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.game.MainGameAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * J15: the engine reads the app's own files through GameHelper while the game activity is up.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
    private MainGameAct act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    /**
     * Reads the whole asset through the activity's AssetManager and closes the stream by
     * try-with-resources; these bytes are the reference that GameHelper's results are compared
     * against.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = act.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void assetIsReadAndCopiedToCache() throws Exception {
        assertTrue(GameHelper.assetExists("sdk.config"));
        assertEquals(new String(asset("sdk.config")), GameHelper.readAssetFile("sdk.config"));

        File target = new File(act.getCacheDir(), "sdk.copy");
        // The returned path must equal the absolute form of the target, so a relative or otherwise
        // differently written path fails the next check.
        String path = GameHelper.copyAssetToCache("sdk.config", target.getPath());
        assertEquals(target.getAbsolutePath(), path);
        assertArrayEquals(asset("sdk.config"), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingAssetReportsFalse() {
        assertFalse(GameHelper.assetExists("no_such_file.txt"));
        // For a missing asset the copy must return null rather than a path.
        assertNull(GameHelper.copyAssetToCache("no_such_file.txt", new File(act.getCacheDir(), "x").getPath()));
    }
}
