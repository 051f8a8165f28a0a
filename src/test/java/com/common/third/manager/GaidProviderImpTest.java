package com.common.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.gaid.GaidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import router.core.RouteRegistry;

/**
 * The advertising id is fetched off the main thread, stored, and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class GaidProviderImpTest {

    private static void initOffMainThread(GaidProvider provider) throws InterruptedException {
        Thread t = new Thread(provider::initGaid);
        t.start();
        t.join();
    }

    @Test
    public void gaidIsStoredAndReadBack() throws Exception {
        GaidProvider provider = RouteRegistry.getInstance().getSingleRoute(GaidProvider.class);
        initOffMainThread(provider);

        String gaid = provider.getGAID();
        assertNotNull(gaid);
        assertEquals(gaid, SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(), "IDS_INFO_FETCHED_gaid", null));
        assertEquals(gaid, GaidProviderImp.getStoredGaid("gaid"));
    }

    @Test
    public void onlyANewNonNullIdReplacesTheStoredOne() {
        GaidProviderImp provider = new GaidProviderImp();
        provider.notifyIdFetchedAndStoredIfNecessary("gaid", "id-1");
        provider.notifyIdFetchedAndStoredIfNecessary("gaid", null);
        assertEquals("id-1", GaidProviderImp.getStoredGaid("gaid"));

        provider.notifyIdFetchedAndStoredIfNecessary("gaid", "id-2");
        assertEquals("id-2", GaidProviderImp.getStoredGaid("gaid"));
        assertEquals("id-2", provider.getGAID());
    }
}
