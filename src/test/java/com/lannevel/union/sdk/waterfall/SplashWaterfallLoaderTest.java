/*
 * Drives SplashWaterfallLoader against AdNetwork's static request log and placed ads, with results
 * gathered by the base class's recorder. The first two cases start a waterfall with tryNextSdk and
 * call idle() before checking the exact request strings, error events and listener callbacks. The
 * third case calls loadSdk directly for named networks whose unit ids come from config.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.AdNetwork;

public class SplashWaterfallLoaderTest extends SdkTestBase {

    @Test
    public void waterfallGivesEachNetworkItsOwnAppIdAndMovesOnToTheLoadedAd() {
        Object noahAd = new Object();
        // Only noah has an ad placed, so gdt and vv answer with no fill and the waterfall must
        // move past them.
        AdNetwork.place("noah", "noah-unit", noahAd);
        SplashWaterfallLoader loader = new SplashWaterfallLoader(new UnionAdSlot("splash-1", 0), entries(
                entry("gdt", "gdt-unit", 1, 0, "9"), entry("op", "op-unit", 2, 0, "9"), entry("vv", "vv-unit", 2, 0, "8"),
                entry("noah", "noah-unit", 3, 0, "7")), recorder, 3000);

        loader.tryNextSdk("");
        idle();

        // The op entry sends no request. Each request carries its own network's app id, in list
        // order.
        assertEquals(Arrays.asList("gdt/gdt-app/gdt-unit", "vv/vv-app/vv-unit", "noah/noah-app/noah-unit"), AdNetwork.requests);
        assertEquals(Arrays.asList("error:gdt", "error:vv"), events());
        UnionSplashAdImpl ad = (UnionSplashAdImpl) recorder.loaded.get(0);
        // Identity check: the wrapper holds the very object placed for noah, and wfSort is that
        // entry's pos, 3, as text.
        assertEquals(noahAd, ad.ad);
        assertEquals("noah", ad.adInfo.source);
        assertEquals("3", ad.adInfo.wfSort);
        assertTrue(recorder.errors.isEmpty());
    }

    @Test
    public void whenEveryEntryFailsTheListenerHearsOnce() {
        SplashWaterfallLoader loader = new SplashWaterfallLoader(new UnionAdSlot("splash-2", 0), entries(
                entry("tt", "tt-unit", 1, 0, "9"), entry("ks", "ks-unit", 2, 0, "8"),
                entry("ssp", "ssp-unit", 3, 0, "7")), recorder, 3000);

        loader.tryNextSdk("");
        idle();

        // The ssp entry is requested with noah-app as its app id.
        assertEquals(Arrays.asList("tt/tt-app/tt-unit", "ks/ks-app/ks-unit", "ssp/noah-app/ssp-unit"), AdNetwork.requests);
        // Three no-fills give a single error callback, carrying the no-fill code.
        assertEquals(Collections.singletonList(AdNetwork.ERROR_NO_FILL), recorder.errors);
        assertTrue(loader.isBackupExhausted());
    }

    @Test
    public void loadSdkLoadsTheNamedNetworkWithTheConfiguredUnitId() {
        for (String network : Arrays.asList("gdt", "ks", "vv", "tt")) {
            config.setAdUnitId("splash-3", network, network + "-cfg");
            AdNetwork.place(network, network + "-cfg", new Object());
        }
        SplashWaterfallLoader loader = new SplashWaterfallLoader(new UnionAdSlot("splash-3", 0), null, recorder, 3000);

        // Each placed ad is served once. The first vv call takes vv's ad and __sdk__other loads
        // tt. The second vv call finds nothing and gives the one no-fill error, so four ads load.
        for (String sdk : Arrays.asList("__sdk__gdt", "__sdk__ks", "__sdk__vv", "__sdk__other", "__sdk__vv")) {
            loader.loadSdk(sdk, "adx");
        }

        assertEquals(4, recorder.loaded.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.asList("gdt", "ks", "vv", "tt").get(i), ((UnionSplashAdImpl) recorder.loaded.get(i)).adInfo.source);
        }
        assertEquals(Collections.singletonList(AdNetwork.ERROR_NO_FILL), recorder.errors);
    }
}
