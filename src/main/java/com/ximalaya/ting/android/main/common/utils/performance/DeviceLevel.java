/*
 * Rates the device with a year-like level from LEVEL_2008 to LEVEL_2016, computed once and cached
 * for the life of the process. getDeviceLevel calls computeLevel, which picks the level from
 * SystemInfo's total memory and, in the lower memory bands, refines it by core count or maximum
 * CPU frequency. When total memory reads -1, the result is instead the median of separate ratings
 * for core count, CPU frequency and memory, with unknown ratings left out.
 */
package com.ximalaya.ting.android.main.common.utils.performance;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceLevel {
    /**
     * Null until the first getDeviceLevel call; volatile so the double-checked locking below
     * publishes the computed value to other threads.
     */
    private static volatile Integer cachedLevel;
    private static final long MEGABYTE = 1024 * 1024;
    private static final int THOUSAND = 1000;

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

    /**
     * Only the first caller, holding the class lock, runs computeLevel; later calls return the
     * cached value, so a Context passed later has no effect.
     */
    public static int getDeviceLevel(Context context) {
        if (cachedLevel == null) {
            synchronized (DeviceLevel.class) {
                if (cachedLevel == null) {
                    cachedLevel = computeLevel(context);
                }
            }
        }
        return cachedLevel;
    }

    /**
     * Median of the known per-metric levels, or LEVEL_UNKNOWN if none is known. E.g. 2 cores
     * (2011), frequency 1,300,000 (2012) and memory unknown give sorted [2011, 2012], an even
     * count, so 2011 + (2012 - 2011) / 2 = 2011 by integer division; [2008, 2010, 2012] gives
     * 2010.
     */
    private static int getMedianLevel(Context context) {
        ArrayList<Integer> levels = new ArrayList<>();
        addLevel(levels, getCoreLevel());
        addLevel(levels, getCpuLevel());
        addLevel(levels, getMemoryLevel(context));
        if (levels.isEmpty()) {
            return LEVEL_UNKNOWN;
        }
        Collections.sort(levels);
        if ((levels.size() & 1) == 1) {
            return levels.get(levels.size() / 2);
        }
        // even count: lower middle value plus half the gap to the upper middle value
        return levels.get(levels.size() / 2 - 1) + (levels.get(levels.size() / 2) - levels.get(levels.size() / 2 - 1)) / 2;
    }

    /**
     * freeSize holds SystemInfo.getTotalMemory, compared against multiples of MEGABYTE in long
     * arithmetic because MEGABYTE is long. E.g. exactly 1024 * MEGABYTE with maximum frequency
     * 1,200,000 falls in the second band and, being below 1,300,000, returns LEVEL_2011.
     */
    private static int computeLevel(Context context) {
        long freeSize = SystemInfo.getTotalMemory(context);
        if (freeSize == -1) {
            return getMedianLevel(context);
        }
        if (freeSize <= 768 * MEGABYTE) {
            // A core count of 0 or below also lands on LEVEL_2009 here.
            if (SystemInfo.getCpuCoreCount() <= 1) {
                return LEVEL_2009;
            }
            return LEVEL_2010;
        }
        // freeSize now is greater than 768
        if (freeSize <= 1024 * MEGABYTE) {
            if (SystemInfo.getMaxCpuFrequency() < 1300 * THOUSAND) {
                return LEVEL_2011;
            }
            return LEVEL_2012;
        }
        // freeSize now is greater than 1024
        if (freeSize <= 1536 * MEGABYTE) {
            // In this band the frequency must reach 1,800,000 for LEVEL_2013; anything lower gives
            // LEVEL_2012.
            if (SystemInfo.getMaxCpuFrequency() >= 1800 * THOUSAND) {
                return LEVEL_2013;
            }
            return LEVEL_2012;
        }
        // freeSize now is greater than 1536
        if (freeSize <= 2 * 1024 * MEGABYTE) {
            return LEVEL_2013;
        }
        if (freeSize <= 3 * 1024 * MEGABYTE) {
            return LEVEL_2014;
        }
        if (freeSize <= 5 * 1024 * MEGABYTE) {
            return LEVEL_2015;
        }
        return LEVEL_2016;
    }

    /**
     * Any non-positive reading counts as unknown, so this rating drops out of the median if the
     * memory reading is still -1 on this second call.
     */
    private static int getMemoryLevel(Context context) {
        long freeSize = SystemInfo.getTotalMemory(context);
        if (freeSize <= 0) {
            return LEVEL_UNKNOWN;
        }
        if (freeSize <= 192 * MEGABYTE) {
            return LEVEL_2008;
        }
        if (freeSize <= 290 * MEGABYTE) {
            return LEVEL_2009;
        }
        if (freeSize <= 512 * MEGABYTE) {
            return LEVEL_2010;
        }
        if (freeSize <= 1024 * MEGABYTE) {
            return LEVEL_2011;
        }
        if (freeSize <= 1536 * MEGABYTE) {
            return LEVEL_2012;
        }
        if (freeSize <= 2 * 1024 * MEGABYTE) {
            return LEVEL_2013;
        }
        return LEVEL_2014;
    }

    private static void addLevel(ArrayList<Integer> levels, int level) {
        if (level != LEVEL_UNKNOWN) {
            levels.add(level);
        }
    }

    /**
     * Only -1 counts as unknown; any other value up to 528,000 maps to LEVEL_2008.
     */
    private static int getCpuLevel() {
        long frequency = SystemInfo.getMaxCpuFrequency();
        if (frequency == -1) {
            return LEVEL_UNKNOWN;
        }
        if (frequency <= 528 * THOUSAND) {
            return LEVEL_2008;
        }
        if (frequency <= 620 * THOUSAND) {
            return LEVEL_2009;
        }
        if (frequency <= 1020 * THOUSAND) {
            return LEVEL_2010;
        }
        if (frequency <= 1220 * THOUSAND) {
            return LEVEL_2011;
        }
        if (frequency <= 1520 * THOUSAND) {
            return LEVEL_2012;
        }
        if (frequency <= 2020 * THOUSAND) {
            return LEVEL_2013;
        }
        return LEVEL_2014;
    }

    /**
     * Zero or fewer cores is unknown; 1 core gives 2008, 2 or 3 give 2011, 4 or more give 2012.
     */
    private static int getCoreLevel() {
        int core_count = SystemInfo.getCpuCoreCount();
        if (core_count < 1) {
            return LEVEL_UNKNOWN;
        }
        if (core_count == 1) {
            return LEVEL_2008;
        }
        if (core_count <= 3) {
            return LEVEL_2011;
        }
        return LEVEL_2012;
    }

}
