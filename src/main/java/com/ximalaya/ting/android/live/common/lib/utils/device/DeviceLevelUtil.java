/*
 * Classifies the device into a year-style performance level from total memory, CPU maximum
 * frequency and core count, all read through DeviceInfoUtil. getDeviceLevel computes the level
 * once and caches it for the life of the process. The main path buckets memory first, then uses
 * core count or frequency to split the lower memory bands. Only when memory reads as -1 does it
 * fall back to the median of three separate per-metric levels, and any of those can drop out as
 * unknown.
 */
package com.ximalaya.ting.android.live.common.lib.utils.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceLevelUtil {
    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_2008 = 2008;
    public static final int LEVEL_2009 = 2009;
    public static final int LEVEL_2010 = 2010;
    public static final int LEVEL_2011 = 2011;
    public static final int LEVEL_2012 = 2012;
    public static final int LEVEL_2013 = 2013;
    public static final int LEVEL_2014 = 2014;
    public static final int LEVEL_2015 = 2015;
    public static final int LEVEL_2016 = 2016;

    private static final long BYTES_PER_MB = 1048576;
    private static final int THOUSAND = 1000;
    /**
     * Stays null until the first call. It is volatile so the double-checked lock in getDeviceLevel
     * sees a fully published value.
     */
    private static volatile Integer cachedLevel;

    /**
     * Only the first caller's context is used; later calls return the cached value whatever
     * context they pass.
     */
    public static int getDeviceLevel(Context context) {
        if (cachedLevel == null) {
            synchronized (DeviceLevelUtil.class) {
                if (cachedLevel == null) {
                    cachedLevel = getLevelByMemoryAndCpu(context);
                }
            }
        }
        return cachedLevel;
    }

    private static int getMedianLevel(Context context) {
        ArrayList<Integer> levels = new ArrayList<>();

        addLevel(levels, getCoreLevel());
        addLevel(levels, getCpuLevel());
        addLevel(levels, getMemoryLevel(context));

        if (levels.isEmpty()) {
            // Reached only when all three metrics are unknown.
            return LEVEL_UNKNOWN;
        }
        // Example: levels 2013, 2012 and 2011 sort to 2011, 2012, 2013; size 3 is odd, so index 1
        // gives 2012.
        Collections.sort(levels);
        if ((levels.size() & 0x01) == 1) {
            return levels.get(levels.size() / 2);
        }
        // An even count averages the two middle values with integer division, rounding down: 2012
        // and 2013 give 2012 + 1 / 2 = 2012.
        int index = levels.size() / 2 - 1;
        int deviceLevel = levels.get(index);
        deviceLevel += (levels.get(index + 1) - deviceLevel) / 2;
        return deviceLevel;
    }

    private static int getLevelByMemoryAndCpu(Context context) {
        // Memory is in bytes and is compared against multiples of a megabyte. BYTES_PER_MB is a
        // long, so products such as 3072 * 1048576, which exceed the int range, do not overflow.
        long memory = DeviceInfoUtil.getTotalMemory(context);
        // Only exactly -1 triggers the median fallback.
        if (memory == -1) {
            return getMedianLevel(context);
        }

        if (memory <= 768 * BYTES_PER_MB) {
            return DeviceInfoUtil.getCpuCoreCount() <= 1 ? LEVEL_2009 : LEVEL_2010;
        } else if (memory <= 1024 * BYTES_PER_MB) {
            // Example: exactly 1024 MB with a 1,200,000 kHz maximum frequency is below 1,300,000,
            // so the result is LEVEL_2011.
            return DeviceInfoUtil.getCpuMaxFreqKHz() < (1300 * THOUSAND) ? LEVEL_2011 : LEVEL_2012;
        } else if (memory <= 1536 * BYTES_PER_MB) {
            return DeviceInfoUtil.getCpuMaxFreqKHz() < (1800 * THOUSAND) ? LEVEL_2012 : LEVEL_2013;
        } else if (memory <= 2048 * BYTES_PER_MB) {
            return LEVEL_2013;
        } else if (memory <= 3072 * BYTES_PER_MB) {
            return LEVEL_2014;
        } else if (memory <= 5 * 1024 * BYTES_PER_MB) {
            return LEVEL_2015;
        }
        return LEVEL_2016;
    }

    private static int getMemoryLevel(Context context) {
        long memory = DeviceInfoUtil.getTotalMemory(context);
        // Zero or negative memory marks this metric unknown, so addLevel drops it. Example: 300 MB
        // is above 290 MB and at most 512 MB, giving LEVEL_2010.
        if (memory <= 0L) {
            return LEVEL_UNKNOWN;
        } else if (memory <= 192 * BYTES_PER_MB) {
            return LEVEL_2008;
        } else if (memory <= 290 * BYTES_PER_MB) {
            return LEVEL_2009;
        } else if (memory <= 512 * BYTES_PER_MB) {
            return LEVEL_2010;
        } else if (memory <= 1024 * BYTES_PER_MB) {
            return LEVEL_2011;
        } else if (memory <= 1536 * BYTES_PER_MB) {
            return LEVEL_2012;
        } else if (memory <= 2048 * BYTES_PER_MB) {
            return LEVEL_2013;
        }
        return LEVEL_2014;
    }

    /**
     * Because unknown levels are skipped, the median is taken only over the metrics that could be
     * read.
     */
    private static void addLevel(ArrayList<Integer> levels, int level) {
        if (level == LEVEL_UNKNOWN) {
            return;
        }
        levels.add(level);
    }

    private static int getCpuLevel() {
        // Frequency is in kHz, so 528 * THOUSAND is 528 MHz. Only exactly -1 is unknown; any other
        // value at or below 528,000, including zero, lands in LEVEL_2008. Example: 1,400,000 kHz
        // falls in the 1,520,000 band, giving LEVEL_2012.
        long freq = DeviceInfoUtil.getCpuMaxFreqKHz();

        if (freq == -1) {
            return LEVEL_UNKNOWN;
        }
        if (freq <= 528 * THOUSAND) {
            return LEVEL_2008;
        } else if (freq <= 620 * THOUSAND) {
            return LEVEL_2009;
        } else if (freq <= 1020 * THOUSAND) {
            return LEVEL_2010;
        } else if (freq <= 1220 * THOUSAND) {
            return LEVEL_2011;
        } else if (freq <= 1520 * THOUSAND) {
            return LEVEL_2012;
        } else if (freq <= 2020 * THOUSAND) {
            return LEVEL_2013;
        }
        return LEVEL_2014;
    }

    private static int getCoreLevel() {
        // A core count below one is unknown. One core maps to LEVEL_2008, two or three to
        // LEVEL_2011, and four or more to LEVEL_2012.
        int cores = DeviceInfoUtil.getCpuCoreCount();
        if (cores < 1) {
            return LEVEL_UNKNOWN;
        }
        if (cores == 1) {
            return LEVEL_2008;
        } else if (cores <= 3) {
            return LEVEL_2011;
        }
        return LEVEL_2012;
    }
}
