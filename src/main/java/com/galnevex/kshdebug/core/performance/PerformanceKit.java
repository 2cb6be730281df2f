/*
 * A debug-menu kit that, when enabled, shows a long toast with the app's current Java heap use and
 * native heap allocation in kilobytes; disabling does nothing.
 */
package com.galnevex.kshdebug.core.performance;

import android.content.Context;
import android.os.Debug;
import android.widget.Toast;

import com.galnevex.kshdebug.kit.DebugKit;
import com.ximalaya.ting.android.xmpointtrace.R;

/**
 * The kit that shows how much memory the app uses (Java heap and native heap).
 */
public class PerformanceKit implements DebugKit {

    @Override
    public int getKitId() {
        // Kit id 1 is also returned by FileExplorerKit, so DebugToolsFloatPage groups the two into
        // one row when both are listed.
        return 1;
    }

    @Override
    public int getName() {
        return R.string.dk_kit_performance;
    }

    @Override
    public int getDescription() {
        return R.string.dk_kit_performance_des;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_kit_performance;
    }

    @Override
    public void onEnable(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free memory, divided by 1024 for KB; e.g. 64 MB total with 16
        // MB free gives 49152 KB.
        long javaHeap = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        long nativeHeap = Debug.getNativeHeapAllocatedSize() / 1024;
        Toast.makeText(context, "Java: " + javaHeap + " KB, native: " + nativeHeap + " KB", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDisable(Context context) {
    }
}
