/*
 * Describes one binding read from a React Native map and resolves its bound value from a data map
 * as text. The constructor splits bindingId on dots into bindingPath. resolveParentMap walks every
 * segment but the last as nested maps, and resolveValue reads the last segment from that parent.
 * The value type found on the first successful read is cached in valueType and reused by later
 * calls on the same instance.
 */
package com.ximalaya.reactnative.widgets.recyclerview.binding;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

public class BindingModel {

    public enum ValueType {
        UNKNOWN,
        INT,
        DOUBLE,
        BOOLEAN,
        MAP,
        STRING
    }

    public int tag;
    public ReadableMap format;
    public String viewName;

    public String bindingId;
    public String[] bindingPath;

    /**
     * Starts as UNKNOWN, so the first resolveValue call inspects the runtime type. Once it holds
     * any other value, the switch never reaches the default branch again, so it stays fixed for
     * this instance.
     */
    public ValueType valueType = ValueType.UNKNOWN;

    public BindingModel(ReadableMap bindingMap) {
        if (bindingMap == null) {
            throw new RuntimeException("binding model map cannot be null");
        }

        tag = bindingMap.getInt("tag");
        format = bindingMap.getMap("format");
        viewName = bindingMap.getString("viewName");
        bindingId = bindingMap.getString("bindingId");

        // The dot must appear after position 0 for the id to be split. For example, "user.name"
        // gives ["user","name"], while ".a" and "name" are each kept as a single segment.
        if (bindingId.indexOf(".") > 0) {
            bindingPath = bindingId.split("\\.");
        } else {
            bindingPath = new String[] {
                bindingId
            };
        }
    }

    /**
     * Returns the map that should hold the last path segment, or null when the input is null or
     * any intermediate segment is missing. For ["a","b","c"] it reads "a" and then "b". For a
     * one-segment path the loop does not run, and the input map itself is returned.
     */
    private ReadableMap resolveParentMap(ReadableMap dataMap) {
        if (dataMap == null) {
            return dataMap;
        }

        int pathLen = bindingPath.length;
        for (int i = 0; i < pathLen - 1; i++) {
            String item = bindingPath[i];
            // The null check also covers a previous getMap call that yielded null.
            if (dataMap == null || !dataMap.hasKey(item)) {
                dataMap = null;
                break;
            }
            dataMap = dataMap.getMap(item);
        }
        return dataMap;
    }

    /**
     * Returns the value at bindingPath as a string, or "" when the map, a segment or the key is
     * absent. Once valueType is set, later calls read that type directly without checking it,
     * except that an INT value with a fraction is read as a double.
     */
    public String resolveValue(ReadableMap dataMap) {
        ReadableMap parent = resolveParentMap(dataMap);
        String key = bindingPath[bindingPath.length - 1];

        if (parent != null && parent.hasKey(key) && !parent.isNull(key)) {
            switch (valueType) {
                case STRING:
                    return parent.getString(key);
                case INT:
                    // A value cached as INT that later arrives as 2.5 returns "2.5". A later 3.0
                    // still returns "3" through getInt.
                    return parent.getDouble(key) % 1 != 0 ? String.valueOf(parent.getDouble(key)) : String.valueOf(parent.getInt(key));
                case BOOLEAN:
                    return String.valueOf(parent.getBoolean(key));
                case DOUBLE:
                    return String.valueOf(parent.getDouble(key));
                default:
                    // This local ReadableType shadows the enum field, so the cache is written
                    // through this.valueType. Map, array and other types match no branch and fall
                    // through to "", leaving the cache UNKNOWN.
                    ReadableType valueType = parent.getType(key);
                    if (valueType == ReadableType.String) {
                        String value = parent.getString(key);
                        this.valueType = ValueType.STRING;
                        return value;
                    } else if (valueType == ReadableType.Boolean) {
                        String value = String.valueOf(parent.getBoolean(key));
                        this.valueType = ValueType.BOOLEAN;
                        return value;
                    } else if (valueType == ReadableType.Number) {
                        // getInt is tried first for whole numbers. Otherwise, the number is read as
                        // a double and DOUBLE is remembered for later calls.
                        try {
                            // For example, 4.0 % 1 is 0, so the value is read with getInt, "4" is
                            // returned and INT is cached. For 4.5 the thrown exception is caught,
                            // "4.5" is returned and DOUBLE is cached. Any exception from getInt
                            // also lands in the DOUBLE branch.
                            if (parent.getDouble(key) % 1 != 0) {
                                throw new NumberFormatException(key);
                            }
                            String value = String.valueOf(parent.getInt(key));
                            this.valueType = ValueType.INT;
                            return value;
                        } catch (Exception ignore) {
                            String value = String.valueOf(parent.getDouble(key));
                            this.valueType = ValueType.DOUBLE;
                            return value;
                        }
                    }
            }
        }
        // Also reached when the key holds a JSON null, and for map or array values.
        return "";
    }
}
