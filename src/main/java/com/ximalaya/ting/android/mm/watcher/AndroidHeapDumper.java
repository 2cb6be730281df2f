/*
 * Writes a heap dump to the given path with Debug.dumpHprofData and logs how many milliseconds the
 * dump took.
 */
package com.ximalaya.ting.android.mm.watcher;

import android.os.Debug;
import android.util.Log;

public class AndroidHeapDumper implements Dumper {

    @Override
    public boolean dump(String path) {
        // A null path, or any exception from the dump, yields false instead of propagating.
        if (path == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        try {
            Debug.dumpHprofData(path);
            logStat("dump_cost", String.valueOf(System.currentTimeMillis() - start));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    void logStat(String action, String data) {
        Log.d("memory", "apm" + action + data);
    }
}
