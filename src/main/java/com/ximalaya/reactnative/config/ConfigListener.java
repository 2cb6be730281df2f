/*
 * Callback that receives the previous and the new JSON value of one watched config key.
 */
package com.ximalaya.reactnative.config;

import com.google.gson.JsonElement;

public interface ConfigListener {
    void onConfigChanged(JsonElement oldValue, JsonElement newValue);
}
