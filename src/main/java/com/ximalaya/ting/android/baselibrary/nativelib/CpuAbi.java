/*
 * Snapshots the device's supported ABIs into three public arrays (all, 32-bit and 64-bit) once,
 * when the class is initialized. Each array is built the same way. On Lollipop and later it is a
 * copy of the matching Build array. On older releases, or if that Build array is null, it falls
 * back to the two legacy values Build.CPU_ABI and Build.CPU_ABI2.
 */
package com.ximalaya.ting.android.baselibrary.nativelib;

import android.os.Build;

public class CpuAbi {

    /**
     * Assigned only by the static initializer below. On API 21 and up it is a fresh copy, so
     * writes through this field do not reach Build's own array.
     */
    public static String[] SUPPORTED_ABIS;

    public static String[] SUPPORTED_32_BIT_ABIS;

    public static String[] SUPPORTED_64_BIT_ABIS;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null) {
                SUPPORTED_ABIS = new String[abis.length];
                System.arraycopy(abis, 0, SUPPORTED_ABIS, 0, SUPPORTED_ABIS.length);
            } else {
                SUPPORTED_ABIS = new String[] {
                        Build.CPU_ABI, Build.CPU_ABI2
                };
            }
        } else {
            SUPPORTED_ABIS = new String[] {
                    Build.CPU_ABI, Build.CPU_ABI2
            };
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_32_BIT_ABIS;
            if (abis != null) {
                SUPPORTED_32_BIT_ABIS = new String[abis.length];
                System.arraycopy(abis, 0, SUPPORTED_32_BIT_ABIS, 0, SUPPORTED_32_BIT_ABIS.length);
            } else {
                SUPPORTED_32_BIT_ABIS = new String[] {
                        Build.CPU_ABI, Build.CPU_ABI2
                };
            }
        } else {
            SUPPORTED_32_BIT_ABIS = new String[] {
                    Build.CPU_ABI, Build.CPU_ABI2
            };
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_64_BIT_ABIS;
            if (abis != null) {
                SUPPORTED_64_BIT_ABIS = new String[abis.length];
                System.arraycopy(abis, 0, SUPPORTED_64_BIT_ABIS, 0, SUPPORTED_64_BIT_ABIS.length);
            } else {
                SUPPORTED_64_BIT_ABIS = new String[] {
                        Build.CPU_ABI, Build.CPU_ABI2
                };
            }
        } else {
            // Before Lollipop all three arrays hold the same two legacy values, and isAbiSupported
            // compares against them whatever the bitness.
            SUPPORTED_64_BIT_ABIS = new String[] {
                    Build.CPU_ABI, Build.CPU_ABI2
            };
        }
    }
}
