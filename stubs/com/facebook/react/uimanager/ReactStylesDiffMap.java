/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;

/** The props of one update. */
public class ReactStylesDiffMap {
    final ReadableMap mBackingMap;

    public ReactStylesDiffMap(ReadableMap props) {
        mBackingMap = props;
    }

    public boolean hasKey(String name) {
        return mBackingMap.hasKey(name);
    }

    public boolean isNull(String name) {
        return mBackingMap.isNull(name);
    }

    public boolean getBoolean(String name, boolean restoreNullToDefaultValue) {
        return mBackingMap.isNull(name) ? restoreNullToDefaultValue : mBackingMap.getBoolean(name);
    }

    public float getFloat(String name, float restoreNullToDefaultValue) {
        return mBackingMap.isNull(name) ? restoreNullToDefaultValue : (float) mBackingMap.getDouble(name);
    }

    public int getInt(String name, int restoreNullToDefaultValue) {
        return mBackingMap.isNull(name) ? restoreNullToDefaultValue : mBackingMap.getInt(name);
    }

    public String getString(String name) {
        return mBackingMap.getString(name);
    }

    public com.facebook.react.bridge.ReadableArray getArray(String name) {
        return mBackingMap.getArray(name);
    }

    public ReadableMap getMap(String name) {
        return mBackingMap.getMap(name);
    }

    @Override
    public String toString() {
        return "{ " + getClass().getSimpleName() + ": " + mBackingMap.toString() + " }";
    }
}
