/*
 * Copies a map into a new HashMap and drops each entry whose value is null or empty. A null input
 * gives an empty map, so the result is never null.
 */
package com.dalverix.platform.library.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    public static <K> Map<K, String> filterEmpty(Map<K, String> map) {
        Map<K, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<K, String> entry : map.entrySet()) {
            if (!StringUtil.isNullOrEmpty(entry.getValue())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
