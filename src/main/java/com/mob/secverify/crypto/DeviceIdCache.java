/*
 * Supplies a device id from a lazily created singleton. getDeviceId first uses the id held in
 * memory, then the one stored through ConfigFileCache, and finally the oaid entry of the
 * deviceInfo map in the serialized .duid file. That last value is written back through
 * ConfigFileCache so later lookups find it. Read failures are swallowed or logged and yield null,
 * so the method may return null or empty.
 */
package com.mob.secverify.crypto;

import android.text.TextUtils;

import com.mob.mini.MiniSDK;
import com.mob.mini.tools.ObjectFileStore;
import com.mob.secverify.log.PureLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

public class DeviceIdCache {
    private static DeviceIdCache instance;

    private String deviceId;

    private DeviceIdCache() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the
     * re-check under the lock means concurrent first calls create a single object.
     */
    public static DeviceIdCache getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCache.class) {
                if (instance == null) {
                    instance = new DeviceIdCache();
                }
            }
        }
        return instance;
    }

    private String loadStoredId() {
        return ConfigFileCache.readDeviceId();
    }

    private String readOaid() {
        String oaid = null;
        try {
            // read the OAID from the device map stored in the .duid file
            HashMap<String, Object> duid = readDeviceMap();
            if (duid != null && !duid.isEmpty()) {
                // A value of the wrong type throws ClassCastException, which is caught and logged,
                // leaving oaid null.
                HashMap<String, Object> devInfo = (HashMap<String, Object>) duid.get("deviceInfo");
                if (devInfo != null && !devInfo.isEmpty()) {
                    oaid = (String) devInfo.get("oaid");
                }
            }
        } catch (Throwable throwable) {
            PureLog.getInstance().w(throwable);
        }
        return oaid;
    }

    private HashMap<String, Object> readDeviceMap() {
        HashMap<String, Object> duid = null;
        try {
            File devFile = ObjectFileStore.getFile(MiniSDK.getContext(), "comm/dbs/.duid");
            duid = readMapFile(devFile);
        } catch (Throwable t) {
            PureLog.getInstance().w(t);
        }
        return duid;
    }

    public String getDeviceId() {
        // The lookup repeats on every call while the id stays empty, since an empty result is not
        // cached.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = loadStoredId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = readOaid();
                if (!TextUtils.isEmpty(deviceId)) {
                    saveId(deviceId);
                }
            }
        }
        return deviceId;
    }

    private void saveId(String deviceId) {
        ConfigFileCache.writeDeviceId(deviceId);
    }

    private HashMap<String, Object> readMapFile(File file) {
        try {
            // A missing path or a directory gives null without logging.
            if (!file.exists() || !file.isFile()) {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
        HashMap<String, Object> map = null;
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // Any read or cast failure is ignored and null is returned; the stream is closed
            // either way.
            map = (HashMap<String, Object>) ois.readObject();
        } catch (Throwable t) {
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Throwable t) {
                }
            }
        }
        return map;
    }
}
