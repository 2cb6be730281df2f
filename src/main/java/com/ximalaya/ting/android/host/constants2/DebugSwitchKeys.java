package com.ximalaya.ting.android.host.constants2;

import com.ximalaya.ting.android.host.manager.router.main.ITestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug menu's switches (ITestManager): the keys the code reads and the ones every menu starts with.
 */
public class DebugSwitchKeys {

    public static class Defaults {
        /** Switches the test menu adds at its start; no code reads a default switch yet. */
        public static final List<ITestManager.MenuItem2> DEBUG_SWITCHES = new ArrayList<>();
    }
}
