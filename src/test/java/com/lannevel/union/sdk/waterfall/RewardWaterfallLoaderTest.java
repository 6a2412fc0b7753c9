/*
 * Tests RewardWaterfallLoader walking a backup list of "__sdk__" names set per ADX id. Every
 * network has a reward unit id "<network>-rw" under type "rw", and results go to holder.listener.
 * tryNextSdk moves past failures by itself until an ad loads, while each loadNextSdk call tries a
 * single name. setBackupList replaces the list, dropping unsupported names and serving a given
 * priority ad directly.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import standin.AdNetwork;

public class RewardWaterfallLoaderTest extends SdkTestBase {
    /**
     * Shared by every test here; holder.listener is the recorder, set before each test.
     */
    private final UnionAdSlot slot = new UnionAdSlot("reward-1", 0);
    private final AdRequestHolder holder = new AdRequestHolder();

    @Before
    public void setUpHolder() {
        holder.listener = recorder;
        for (String network : Arrays.asList("ks", "gdt", "vv", "op", "hw", "ssp", "pdd", "tt")) {
            // The extra "rw" argument keys these unit ids to the reward type; requests show them
            // as "ks/ks-app/ks-rw".
            config.setAdUnitId("reward-1", network, "rw", network + "-rw");
        }
    }

    private String loadedSource(int index) {
        // Reads the source from the loaded reward ad's adInfo.
        return ((UnionRewardVideoAdImpl) recorder.loaded.get(index)).adInfo.source;
    }

    @Test
    public void chainSkipsTheFailedNetworkAndMovesOnByItselfToTheLoadedAd() {
        config.setBackupSdkList("adx-1", Arrays.asList("__sdk__tt", "__sdk__hw", "__sdk__ks"));
        AdNetwork.place("ks", "ks-rw", new Object());
        RewardWaterfallLoader loader = new RewardWaterfallLoader(slot, holder, "adx-1");

        // Passing "tt" starts after tt: hw is tried and fails with an error event, then ks loads,
        // and the recorder hears no error.
        loader.tryNextSdk("tt");
        idle();

        assertEquals(Arrays.asList("hw/hw-app/hw-rw", "ks/ks-app/ks-rw"), AdNetwork.requests);
        assertEquals(Collections.singletonList("error:hw"), events());
        assertEquals("ks", loadedSource(0));
        assertTrue(recorder.errors.isEmpty());
        // Exhausted once the loaded ks was the last name of the list.
        assertTrue(loader.isBackupExhausted());
    }

    @Test
    public void loadNextSdkLoadsEachNamedNetworkWithItsRewardUnitId() {
        config.setBackupSdkList("adx-2", Arrays.asList("__sdk__gdt", "__sdk__vv", "__sdk__op", "__sdk__ssp", "__sdk__pdd", "__sdk__other"));
        config.setSlotType("reward-1", "gdt", "2");
        for (String network : Arrays.asList("gdt", "vv", "op", "ssp", "pdd", "tt")) {
            AdNetwork.place(network, network + "-rw", new Object());
        }
        RewardWaterfallLoader loader = new RewardWaterfallLoader(slot, holder, "adx-2");

        for (int i = 0; i < 6; i++) {
            // Each call loads the next name: six calls load gdt, vv, op, ssp and pdd, and
            // "__sdk__other" falls back to tt.
            loader.loadNextSdk("adx-2");
            idle();
        }

        assertEquals(6, recorder.loaded.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(Arrays.asList("gdt", "vv", "op", "ssp", "pdd", "tt").get(i), loadedSource(i));
        }
        // The slot type configured for gdt is copied onto the slot.
        assertEquals("2", slot.getSlotType());
        // The holder is tagged with the ADX id of the load.
        assertEquals("adx-2", holder.tag);
    }

    @Test
    public void setBackupListDropsUnsupportedSdksAndServesThePriorityAd() {
        config.setNotSupportSdkList(Collections.singletonList("__sdk__vv"));
        RewardWaterfallLoader loader = new RewardWaterfallLoader(slot, holder, "none");
        UnionRewardVideoAdImpl priorityAd = new UnionRewardVideoAdImpl(new Object(), null);

        // Both "__sdk__vv" names are dropped as unsupported, so the only entry left is the
        // priority ad, served with no network request.
        loader.setBackupList(new ArrayList<>(Arrays.asList("__sdk__vv", "priority_ad", "__sdk__vv")), priorityAd);
        loader.loadNextSdk("");
        idle();
        assertSame(priorityAd, recorder.loaded.get(0));
        assertTrue(AdNetwork.requests.isEmpty());
        assertTrue(loader.isBackupExhausted());

        slot.setUnitId("adx-unit");
        AdNetwork.place("adx", "adx-unit", new Object());
        // Upper-case "PRIORITY_AD" with a null ad instead loads the slot's own unit id from adx,
        // giving source "adx".
        loader.setBackupList(Collections.singletonList("PRIORITY_AD"), null);
        loader.loadNextSdk("");
        idle();
        assertEquals("adx", loadedSource(1));
    }

    @Test
    public void spentChainTellsTheListenerOnce() {
        config.setBackupSdkList("adx-3", Arrays.asList("__sdk__ks", "__sdk__hw"));
        RewardWaterfallLoader loader = new RewardWaterfallLoader(slot, holder, "adx-3");

        // One loadNextSdk call tries only ks; its failure reaches the recorder as ERROR_NO_FILL
        // while hw is still left, so not exhausted yet.
        loader.loadNextSdk("");
        idle();
        assertEquals(Collections.singletonList(AdNetwork.ERROR_NO_FILL), recorder.errors);
        assertFalse(loader.isBackupExhausted());

        loader.loadNextSdk("");
        idle();
        assertEquals(Arrays.asList("ks/ks-app/ks-rw", "hw/hw-app/hw-rw"), AdNetwork.requests);
        // The second call fails on hw, adding a second error and ending the list.
        assertEquals(2, recorder.errors.size());
        assertTrue(loader.isBackupExhausted());
    }
}
