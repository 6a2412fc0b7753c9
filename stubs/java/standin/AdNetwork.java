package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the loading of every ad network (tt, gdt, ks, vv, op, hw, pdd, noah, ssp, adx):
 * ad services that are not served. A load answers with the ads placed for that network and unit
 * id, each served once, or with a no-fill error. Every request is kept.
 */
public final class AdNetwork {
    public static final int ERROR_NO_FILL = 20001;

    public interface LoadListener {
        void onLoad(List<Object> ads);

        void onError(int code, String msg);
    }

    /** Ads waiting to be served, by network and unit id. */
    public static final Map<String, List<Object>> placed = new HashMap<>();
    /** Each request as "network/appId/unitId". */
    public static final List<String> requests = new ArrayList<>();

    public static void place(String network, String unitId, Object... ads) {
        List<Object> list = placed.get(network + "/" + unitId);
        if (list == null) {
            list = new ArrayList<>();
            placed.put(network + "/" + unitId, list);
        }
        for (Object ad : ads) {
            list.add(ad);
        }
    }

    public static void load(String network, String appId, String unitId, int count, long timeoutMs, LoadListener listener) {
        requests.add(network + "/" + appId + "/" + unitId);
        List<Object> list = placed.get(network + "/" + unitId);
        if (list == null || list.isEmpty()) {
            listener.onError(ERROR_NO_FILL, "no fill: " + network + " " + unitId);
            return;
        }
        List<Object> served = list.subList(0, Math.min(count, list.size()));
        List<Object> ads = new ArrayList<>(served);
        served.clear();
        listener.onLoad(ads);
    }
}
