/*
 * Reads the current process name from /proc/<pid>/cmdline and keeps it in a static field, so later
 * calls return it without reading the file again. The pid is cached the same way. If the read
 * fails or returns nothing, no name is cached and null is returned, so the next call tries again.
 */
package com.ximalaya.ting.android.apm;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;

public class ProcessNameUtil {

    private static String processName;
    private static int pid;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (pid == 0) {
            pid = android.os.Process.myPid();
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/" + pid + "/cmdline");
            final int PROCESS_NAME_LEN = 128;
            // Reads at most 128 bytes, so a longer name is cut at 128 characters.
            byte[] name = new byte[PROCESS_NAME_LEN];
            int len = fis.read(name);
            if (len > 0) {
                // split '\0'
                for (int i = 0; i < len; ++i) {
                    // A signed byte above 0x7F is negative, so this stops at the first zero or any
                    // byte with the high bit set; bytes 'a','b',0 give "ab".
                    if ((name[i] & 0xFF) > 0x80 || name[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                processName = new String(name, 0, len);
            }
        } catch (Exception e) {
            Log.e("GetProcessName", "getProcessNameInternal exception:" + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
        return processName;
    }

}
