/*
 * Gson type token for Map<String, ModuleConfig>, letting Gson build that generic map; keeps its
 * creating ConfigManager.
 */
package com.ximalaya.ting.android.apm;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.apmbase.ModuleConfig;

import java.util.Map;

class ModuleConfigMapTokenOne extends TypeToken<Map<String, ModuleConfig>> {
    final ConfigManager configManager;

    ModuleConfigMapTokenOne(ConfigManager c) {
        this.configManager = c;
    }
}
