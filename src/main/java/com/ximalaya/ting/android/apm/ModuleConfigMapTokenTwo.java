/*
 * Type token giving Gson the full Map<String, ModuleConfig> type at runtime; keeps a reference to
 * one ConfigManager.
 */
package com.ximalaya.ting.android.apm;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.apmbase.ModuleConfig;

import java.util.Map;

class ModuleConfigMapTokenTwo extends TypeToken<Map<String, ModuleConfig>> {
    final ConfigManager configManager;

    ModuleConfigMapTokenTwo(ConfigManager c) {
        this.configManager = c;
    }
}
