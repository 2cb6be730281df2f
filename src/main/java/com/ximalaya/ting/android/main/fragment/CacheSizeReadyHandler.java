/*
 * Writes a cache size string, computed earlier, into the fragment's cacheSizeText view. The write
 * is skipped when the fragment can no longer update its UI or the view is null.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class CacheSizeReadyHandler implements IHandleOk {
    final CacheSizeTask parent;
    final String text;

    CacheSizeReadyHandler(CacheSizeTask task, String s) {
        parent = task;
        text = s;
    }

    @Override
    public void onReady() {
        if (parent.fragment.canUpdateUi() && parent.fragment.cacheSizeText != null) {
            parent.fragment.cacheSizeText.setText("" + text);
        }
    }
}
