/*
 * Captures the generic type Map<String, ModuleConfig> for Gson deserialization, and stores the
 * ConfigManager given at construction.
 */
package com.ximalaya.ting.android.apm;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.apmbase.ModuleConfig;

import java.util.Map;

class ModuleConfigMapTokenThree extends TypeToken<Map<String, ModuleConfig>> {
    final ConfigManager configManager;

    ModuleConfigMapTokenThree(ConfigManager c) {
        this.configManager = c;
    }
}
