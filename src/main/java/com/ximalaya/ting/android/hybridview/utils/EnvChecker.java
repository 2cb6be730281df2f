package com.ximalaya.ting.android.hybridview.utils;

import com.ximalaya.ting.android.hybridview.HybridEnv;

/**
 * Checks that the hybrid environment is set up before work that needs it.
 */
public class EnvChecker {

    public static void check() {
        if (HybridEnv.getApplication() == null) {
            throw new IllegalStateException("HybridEnv.setApplication must be called first");
        }
    }
}
