package com.ximalaya.ting.android.im.base.utils.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicLong;

public class ImBaseUtils {
    private static final AtomicLong sLastUniqueId = new AtomicLong();

    /**
     * An id for one outgoing message: the current time in microseconds, raised past the last one
     * given so no two ids are equal.
     */
    public static long getMsgUniqueId() {
        long now = System.currentTimeMillis() * 1000L;
        while (true) {
            long last = sLastUniqueId.get();
            long next = Math.max(now, last + 1);
            if (sLastUniqueId.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /**
     * The device's Android id, or its model when there is none.
     */
    public static String geDeviceInfo(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId != null ? androidId : Build.MODEL;
    }
}
