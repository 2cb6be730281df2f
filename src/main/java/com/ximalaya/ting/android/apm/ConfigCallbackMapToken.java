/*
 * Gson type token for Map<String, ModuleConfig>, used by ConfigResponseCallback to parse config;
 * it keeps that callback.
 */
package com.ximalaya.ting.android.apm;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.apmbase.ModuleConfig;

import java.util.Map;

class ConfigCallbackMapToken extends TypeToken<Map<String, ModuleConfig>> {
    final ConfigResponseCallback callback;

    ConfigCallbackMapToken(ConfigResponseCallback c) {
        this.callback = c;
    }
}
