/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

import android.content.Context;

public class ColorPropConverter {
    /** A colour prop: a number (ARGB) or null; other forms are not supported. */
    public static Integer getColor(Object value, Context context) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        throw new JSApplicationCausedNativeException("ColorValue: the value must be a number: " + value);
    }
}
