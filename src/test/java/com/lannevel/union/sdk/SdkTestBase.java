/*
 * Base for the Robolectric tests, giving each test an initialised SDK, a set-up activity and empty
 * shared records. Before every test it inits AdUnionTool with an app id per network, builds the
 * activity, clears AdNetwork's placed ads and requests and the tracker events, and sets an empty
 * not-supported list on the ADX manager. Subclasses place ads, configure config, drive loaders,
 * then read recorder and events().
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.AdTracker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdNetwork;

/** The app's side of every test: init with app ids, a current activity, and an empty ADX config. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected Activity activity;
    protected AdxManager config;
    protected final Recorder recorder = new Recorder();

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        // Each app id is the network name plus "-app", which is why requests made with an app id
        // read like "gdt/gdt-app/gdt-cfg".
        for (String network : Arrays.asList("gdt", "tt", "ks", "vv", "op", "hw", "noah")) {
            appIds.put(network, network + "-app");
        }
        AdUnionTool.init(app, appIds);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These lists are static and outlive a test, so they are emptied here before every test.
        AdNetwork.placed.clear();
        AdNetwork.requests.clear();
        AdTracker.events.clear();
        config = AdTool.getAdTool().getAdxManager();
        // With an empty list no network is dropped as unsupported unless a test sets its own list.
        config.setNotSupportSdkList(new ArrayList<String>());
    }

    /**
     * Runs every task queued on the main looper, so callbacks posted by a load have arrived before
     * a test asserts.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<AdSetting.Data.As.Wf.So> entries(AdSetting.Data.As.Wf.So... entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }

    /**
     * Tests show pos comes back from getWfSort, vt becomes the ad's validTime in ms, and cpm comes
     * back from getCpm.
     */
    protected static AdSetting.Data.As.Wf.So entry(String network, String unitId, int pos, long vt, String cpm) {
        return new AdSetting.Data.As.Wf.So(network, unitId, pos, vt, cpm);
    }

    /** Each tracker event as "name:source". */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        for (Map<String, Object> event : AdTracker.events) {
            // Gives strings like "show:tt", so tests compare whole event sequences with one list.
            events.add(event.get("event") + ":" + event.get("source"));
        }
        return events;
    }

    /** The app's listener for draw, splash and reward loads. */
    public static class Recorder implements UnionDrawVideoAd.UnionDrawVideoAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionRewardVideoAd.UnionRewardVideoAdListener {
        /**
         * Draw loads add each ad of their list, so one entry per ad; errors keep only the code and
         * drop the message.
         */
        public final List<Object> loaded = new ArrayList<>();
        public final List<Integer> errors = new ArrayList<>();

        @Override
        public void onLoad(List<UnionDrawVideoAd> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onError(int code, String msg) {
            errors.add(code);
        }
    }
}
