/*
 * Tests DrawWaterfallLoader as it walks a list of waterfall entries. tryNextSdk starts at the
 * first entry: a network it does not load ("bd") is passed over with no request, an unfilled one
 * adds an error event and the walk moves on, and the first filled one reaches the recorder
 * carrying that entry's pos, cpm and vt. When every entry fails the recorder gets a single error
 * and isBackupExhausted turns true. loadSdk loads one "__sdk__"-prefixed network with the unit id
 * set in config.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.AdNetwork;

public class DrawWaterfallLoaderTest extends SdkTestBase {

    @Test
    public void waterfallPassesOverUnknownAndUnfilledEntriesToTheLoadedOne() {
        AdNetwork.place("tt", "tt-unit", new TTDrawFeedAd(app, "Title", "Desc", "Go", 3, 15));
        DrawWaterfallLoader loader = new DrawWaterfallLoader(new UnionAdSlot("draw-1", 1), entries(
                entry("bd", "bd-unit", 1, 0, "9"), entry("gdt", "gdt-unit", 2, 0, "8"), entry("tt", "tt-unit", 3, 60000, "7")), recorder);

        // Waterfall requests carry no app id, giving "network/null/unit".
        loader.tryNextSdk("");
        idle();
        assertEquals(Arrays.asList("gdt/null/gdt-unit", "tt/null/tt-unit"), AdNetwork.requests);
        // Only gdt adds an error event; the skipped "bd" entry adds nothing.
        assertEquals(Collections.singletonList("error:gdt"), events());
        UnionDrawVideoAd ad = (UnionDrawVideoAd) recorder.loaded.get(0);
        assertEquals("tt", ad.getSource());
        assertEquals("3", ad.getWfSort());
        assertEquals("7", ad.getCpm());
        assertEquals(60000, ad.getAdInfo().validTime);
        assertTrue(ad.isValid());
        assertTrue(recorder.errors.isEmpty());
    }

    @Test
    public void whenEveryEntryFailsTheListenerHearsOnce() {
        DrawWaterfallLoader loader = new DrawWaterfallLoader(new UnionAdSlot("draw-2", 0), entries(
                entry("gdt", "gdt-unit", 1, 0, "9"), entry("ks", "ks-unit", 2, 0, "8")), recorder);
        // Not exhausted before the walk starts.
        assertFalse(loader.isBackupExhausted());

        loader.tryNextSdk("");
        idle();

        assertEquals(Arrays.asList("gdt/null/gdt-unit", "ks/null/ks-unit"), AdNetwork.requests);
        // Two failed entries still give the recorder one ERROR_NO_FILL, not one per entry.
        assertEquals(Collections.singletonList(AdNetwork.ERROR_NO_FILL), recorder.errors);
        assertTrue(loader.isBackupExhausted());

        new DrawWaterfallLoader(new UnionAdSlot("draw-2", 0), entries(entry("bd", "bd-unit", 1, 0, "9")), recorder).tryNextSdk("");
        idle();
        // A list holding only an unloadable network fails with -1 and no request.
        assertEquals(Arrays.asList(AdNetwork.ERROR_NO_FILL, -1), recorder.errors);
    }

    @Test
    public void loadSdkLoadsTheNamedNetworkWithTheConfiguredUnitId() {
        for (String network : Arrays.asList("gdt", "ks", "tt")) {
            config.setAdUnitId("draw-3", network, network + "-cfg");
        }
        AdNetwork.place("gdt", "gdt-cfg", new NativeUnifiedADData("G", null, null, false, 2, 0));
        AdNetwork.place("ks", "ks-cfg", new KsDrawAd("K"));
        AdNetwork.place("tt", "tt-cfg", new TTDrawFeedAd(app, "T", "D", "Go", 3, 15));
        // loadSdk takes its unit id from config, so no entry list is given.
        DrawWaterfallLoader loader = new DrawWaterfallLoader(new UnionAdSlot("draw-3", 0), null, recorder);

        loader.loadSdk("__sdk__gdt", "adx");
        loader.loadSdk("__sdk__ks", "adx");
        // An unknown name loads tt: the third loaded ad has source tt.
        loader.loadSdk("__sdk__other", "adx");
        loader.loadSdk("__sdk__gdt", "adx");

        // The repeat gdt load is the call that ends in ERROR_NO_FILL, as only three ads reach
        // loaded, in call order.
        assertEquals(3, recorder.loaded.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("gdt", "ks", "tt").get(i), ((UnionDrawVideoAd) recorder.loaded.get(i)).getSource());
        }
        assertEquals("gdt/gdt-app/gdt-cfg", AdNetwork.requests.get(0));
        assertEquals(Collections.singletonList(AdNetwork.ERROR_NO_FILL), recorder.errors);
    }
}
