package B1;

import app.data.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps built from pairs, keeping the order the pairs are given in.
 */
public final class p_2 {
    private p_2() {
    }

    /**
     * Each pair's first value becomes a key for its second; a later pair with the same key wins.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> I(Pair<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static <K, V> Map<K, V> H(Pair<K, V> pair) {
        return I(pair);
    }
}
