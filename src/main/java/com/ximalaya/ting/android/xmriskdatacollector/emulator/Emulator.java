/*
 * Decides once per process whether the device looks like an emulator. check first tests build
 * properties for emulator markers, then looks for files that emulator images carry; isEmulator
 * caches the answer in the singleton.
 */
package com.ximalaya.ting.android.xmriskdatacollector.emulator;

import android.os.Build;

import java.io.File;

/** Whether the app runs in an emulator, judged from build values and emulator files. */
public class Emulator {

    private static final Emulator INSTANCE = new Emulator();

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd",
            "/system/bin/nox-prop", "/system/bin/microvirtd", "/system/lib/libldutils.so"
    };

    /**
     * Null until the first isEmulator call, then the cached result; it is boxed so that "not
     * checked yet" differs from false.
     */
    private Boolean emulator;

    private Emulator() {
    }

    public static Emulator getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls run check only once and all see the same cached
     * value.
     */
    public synchronized boolean isEmulator() {
        if (emulator == null) {
            emulator = check();
        }
        return emulator;
    }

    private static boolean check() {
        // String.valueOf turns a null build field into the text "null", so the startsWith and
        // contains tests below never throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        // && binds tighter than ||, so "test-keys" counts only together with a model containing
        // "sdk"; a device build signed with test keys alone does not match here.
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("vbox") || fingerprint.contains("test-keys") && model.contains("sdk")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || product.contains("sdk") || product.contains("vbox86p") || product.contains("emulator")
                || product.contains("simulator")) {
            return true;
        }
        // Reached only when no build property matched; the first path that exists ends the scan
        // with true.
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
