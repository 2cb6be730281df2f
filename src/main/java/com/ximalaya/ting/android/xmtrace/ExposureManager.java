package com.ximalaya.ting.android.xmtrace;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.xmtrace.trace.TraceEventFilter;

/**
 * Where the click and page hooks ask for exposure checks: views, dialogs and pages are scanned by
 * ScrollViewTraceManager after the given delay, once the screen has settled.
 */
public class ExposureManager {

    public static void checkViewExposure(View view, int delay) {
        ScrollViewTraceManager.postViewExposure(view, delay);
    }

    public static void checkDialogExposure(View dialogRoot, int delay) {
        ScrollViewTraceManager.exposeView(dialogRoot, delay);
    }

    public static void checkPageExposure(View root, int delay, String exploreType) {
        ScrollViewTraceManager.exposeViewTree(root, delay, exploreType);
    }

    public static void exposeFragment(Fragment fragment) {
        ScrollViewTraceManager.flushFragmentViews(fragment);
    }

    public static void onPageVisible(Fragment fragment) {
        ScrollViewTraceManager.handlePage(fragment);
    }

    /** A hidden page shows its items again when it comes back, so what it already sent is forgotten. */
    public static void onPageHidden(String pageKey) {
        TraceEventFilter.resetPage(pageKey);
    }
}
