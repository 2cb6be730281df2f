/*
 * Keeps one shared map from a monitor name to an IAntiSerializer and uses it to turn stored text
 * back into AbsStatData. Callers register serializers first. deserialize and findKey then scan the
 * map and use the first serializer whose canHandleType accepts the monitor and key. The map is a
 * plain HashMap, so the scan follows hash order rather than the order of registration. Registering
 * again under the same monitor replaces the earlier serializer.
 */
package com.ximalaya.ting.android.apm;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.HashMap;
import java.util.Map;

public class AntiSerializerRegistry {
    private Map<String, IAntiSerializer> serializers = new HashMap<>();

    private static class InstanceHolder {
        private static final AntiSerializerRegistry INSTANCE = new AntiSerializerRegistry();
    }

    public static AntiSerializerRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AntiSerializerRegistry() {}

    public void register(String monitor, IAntiSerializer serializer) {
        if (serializer == null) {
            return;
        }
        serializers.put(monitor, serializer);
    }

    /**
     * Returns null when no registered serializer accepts the monitor and key.
     */
    public AbsStatData deserialize(
            String monitor, String key, String data) {
        AbsStatData antiSerializeData = null;
        for (IAntiSerializer serializer : serializers.values()) {
            if (serializer != null && serializer.canHandleType(monitor, key)) {
                antiSerializeData = serializer.antiSerialize(
                        monitor, key, data
                );
                break;
            }
        }
        return antiSerializeData;
    }

    /**
     * Returns the name the matching serializer was registered under, which is not necessarily the
     * monitor argument, or null when nothing matches.
     */
    @Nullable
    public String findKey(String monitor, String key) {
        for (Map.Entry<String, IAntiSerializer> entry : serializers.entrySet()) {
            IAntiSerializer serializer = entry.getValue();
            if (serializer != null &&
                    serializer.canHandleType(monitor, key)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
