/*
 * Checks the rule for storing the advertising id under key gaid: a null fetch leaves id-1 in
 * place, while a different id-2 replaces it and is then returned by both the static getStoredGaid
 * and the instance's getGAID.
 */
package com.common.third.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fetched advertising id is stored only when it is new and not null.
 */
@RunWith(RobolectricTestRunner.class)
public class GaidProviderImpTest {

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
