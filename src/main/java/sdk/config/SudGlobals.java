/*
 * Holds process-wide settings as public statics that any code can read or replace without locking:
 * a logger that discards output, the language, the parsed config, an environment number, the app
 * key and the device id.
 */
package sdk.config;

import android.os.Looper;

import sdk.base.LogSink;
import sdk.base.SilentLogger;
import sdk.model.SudConfig;

public class SudGlobals {

    public static final LogSink logger = new SilentLogger();

    private static final String TAG = "SudMGP " + SudGlobals.class.getSimpleName();

    public static String language = "zh-CN";
    public static SudConfig config = new SudConfig();
    public static int environment = 1;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String appKey = "";

    public static String deviceId = "";

    /**
     * Returns null instead of throwing when the config or its detail block has not been filled in.
     */
    public static SudConfig.Endpoints getEndpoints() {
        if (SudGlobals.config != null && SudGlobals.config.detail != null) {
            return SudGlobals.config.detail.endpoints;
        }
        return null;
    }
}
