/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableArray fromList(List list) {
        WritableArray array = createArray();
        for (Object value : JavaOnlyArray.from(list).toArrayList()) {
            push(array, JavaOnlyMap.wrap(value));
        }
        return array;
    }

    public static WritableMap makeNativeMap(Map<String, Object> map) {
        WritableMap result = createMap();
        if (map != null) {
            result.merge(JavaOnlyMap.from(map));
        }
        return result;
    }

    private static void push(WritableArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof ReadableMap) {
            array.pushMap((ReadableMap) value);
        } else if (value instanceof ReadableArray) {
            array.pushArray((ReadableArray) value);
        } else {
            // Unknown value types become their toString() text here, where React Native's
            // Arguments throws IllegalArgumentException.
            array.pushString(value.toString());
        }
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                map.putArray(key, fromList((List) value));
            } else {
                // As in push, an unknown type is kept as a string here rather than rejected as
                // React Native does.
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    public static Bundle toBundle(ReadableMap readableMap) {
        Bundle bundle = new Bundle();
        if (readableMap == null) {
            return bundle;
        }
        ReadableMapKeySetIterator it = readableMap.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, readableMap.getArray(key).toArrayList());
                    break;
            }
        }
        return bundle;
    }
}
