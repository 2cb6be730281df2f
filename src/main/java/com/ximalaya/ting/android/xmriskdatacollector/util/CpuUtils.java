/*
 * Reads processor facts from kernel files: the core count from the cpuN entries in sysfs, the
 * highest frequency from each core's cpufreq file, and model and vendor from key lines of
 * /proc/cpuinfo. Each reader swallows errors and falls back to a default instead of throwing.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/** The CPU as /proc and /sys describe it. */
public class CpuUtils {

    private CpuUtils() {
    }

    /** Number of cores (the cpuN entries under /sys/devices/system/cpu); at least 1. */
    public static int getNumberOfCpuCores() {
        try {
            // Matches cpu0, cpu1 and so on but not entries such as cpufreq or cpuidle, because
            // matches needs the whole name to fit.
            final Pattern pattern = Pattern.compile("cpu[0-9]+");
            File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return pattern.matcher(file.getName()).matches();
                }
            });
            if (cpus != null && cpus.length > 0) {
                return cpus.length;
            }
        } catch (Throwable ignored) {
        }
        // Used when the directory cannot be listed or holds no match; availableProcessors counts
        // the cores online now, and max keeps the result at 1 or more.
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    /** Highest maximum frequency of the cores in kHz; -1 when unreadable. */
    public static int getCpuMaxFreqKhz() {
        int max = -1;
        int cores = getNumberOfCpuCores();
        // Takes the cores as numbered 0 to n-1; a core whose file is missing is skipped, and if
        // none can be read the result stays -1.
        for (int i = 0; i < cores; i++) {
            String value = readFirstLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (value != null) {
                try {
                    // The files hold kHz, for example "1804800" for a 1.8 GHz core; the largest
                    // value across all cores wins, and text that is not a number is ignored.
                    max = Math.max(max, Integer.parseInt(value.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max;
    }

    /** The "Hardware" (else "model name"/"Processor") line of /proc/cpuinfo, else Build.HARDWARE. */
    public static String getModel() {
        String value = cpuInfo("Hardware");
        if (value == null) {
            value = cpuInfo("model name");
        }
        if (value == null) {
            value = cpuInfo("Processor");
        }
        return value != null ? value : Build.HARDWARE;
    }

    /** The "vendor_id" (else "CPU implementer") of /proc/cpuinfo; "unkown" when missing. */
    public static String getVendor() {
        String value = cpuInfo("vendor_id");
        if (value == null) {
            value = cpuInfo("CPU implementer");
        }
        return value != null ? value : "unkown";
    }

    /**
     * Rescans the whole file on each call, so getModel can read it up to three times. Returns the
     * value of the first line whose key, matched ignoring case and surrounding spaces, has
     * non-empty text after the colon.
     */
    private static String cpuInfo(String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines without a colon and lines that begin with one.
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(key)) {
                    String value = line.substring(colon + 1).trim();
                    if (!value.isEmpty()) {
                        return value;
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            close(reader);
        }
        return null;
    }

    /**
     * Returns the first line, or null for an empty or unreadable file.
     */
    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (Throwable t) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
    }
}
