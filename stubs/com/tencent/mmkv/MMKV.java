// Stand-in for MMKV (com.tencent.mmkv): a key-value store kept in a static map, so every instance
// sees the values written through any other.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    public double decodeDouble(String key, double defaultValue) {
        Object value = VALUES.get(key);
        return value instanceof Double ? (Double) value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = VALUES.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean encode(String key, double value) {
        VALUES.put(key, value);
        return true;
    }

    public boolean encode(String key, boolean value) {
        VALUES.put(key, value);
        return true;
    }
}
