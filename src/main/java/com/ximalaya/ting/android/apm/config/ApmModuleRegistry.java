/*
 * Maps short module names to monitor class names in a list filled once when the class loads, and
 * creates module instances from that list by reflection. loadModule returns the instance already
 * cached under a name if there is one. Otherwise it loads the class with Class.forName, builds it
 * through its no-argument constructor and caches it, so getCachedModule can later find it by the
 * same name. The cache is a plain HashMap, and neither method takes a lock itself.
 */
package com.ximalaya.ting.android.apm.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apm.data.ModuleInfo;
import com.ximalaya.ting.android.apmbase.IApmModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApmModuleRegistry {

    /**
     * Public and mutable; class loading adds seventeen entries in the order listed below.
     */
    public static final List<ModuleInfo> moduleInfos = new ArrayList<>();
    /**
     * An empty Object array serves as a plain monitor; any non-null object can be used with
     * synchronized.
     */
    public static final Object lock = new Object[0];
    /**
     * Keyed by ModuleInfo.mName, not by class name, so two infos with the same name share one
     * instance.
     */
    private static Map<String, IApmModule> moduleCache = new HashMap<>();

    static {
        // Each block reuses the moduleInfo variable for a new object. mName is the key loadModule
        // caches under, and mClazzName must resolve at runtime or loadModule throws.
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.mName = "memory";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.mm.ApmMemoryModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "network";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmnetmonitor.networkperformance.ApmNetworkPerformanceModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "flow";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor.ApmFlowModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "fps";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.apm.trace.ApmFPSModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "startup";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.apm.startup.ApmStartUpModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "pages";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.apm.fragmentmonitor.ApmPageStartModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "cpu";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.cpumonitor.ApmCpuModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "evilmethod";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmevilmethodmonitor.ApmEvilMethodModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "inflate";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.apm.inflate.ApmLayoutInflaterModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "filesize";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.apm.files.ApmFileSizeModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "io";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.iomonitor.ApmIOModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "networkerror";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmnetmonitor.networkerror.ApmNetworkErrorModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "cdn";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmnetmonitor.cdnerror.ApmCdnErrorModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "appData";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.personalevent.ApmPersonalEventModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "bootNetMonitor";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmbootmonitor.ApmBootNetMonitorModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "imNetwork";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.xmnetmonitor.im.IMNetworkModule";
        moduleInfos.add(moduleInfo);

        moduleInfo = new ModuleInfo();
        moduleInfo.mName = "objectMonitor";
        moduleInfo.mClazzName = "com.ximalaya.ting.android.object.monitor.ObjectModule";
        moduleInfos.add(moduleInfo);
    }

    @Nullable
    public static IApmModule loadModule(ModuleInfo moduleInfo) throws Exception {
        if (moduleInfo == null) {
            return null;
        }
        // The cache is checked first, so a second call for "memory" returns the same instance
        // without reflection.
        IApmModule module = moduleCache.get(moduleInfo.mName);
        if (module != null) {
            return module;
        }
        // Class.forName throws ClassNotFoundException when the class is not on the classpath; the
        // exception reaches the caller and nothing is cached.
        Class<?> clazz = Class.forName(moduleInfo.mClazzName);
        // newInstance needs an accessible no-argument constructor, and the cast throws
        // ClassCastException if the class does not implement IApmModule.
        module = (IApmModule) clazz.newInstance();
        moduleCache.put(moduleInfo.mName, module);
        return module;
    }

    @Nullable
    public static IApmModule getCachedModule(String name) {
        // A null or empty name returns null without touching the map; otherwise only modules
        // already created by loadModule are found.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return moduleCache.get(name);
    }

}
