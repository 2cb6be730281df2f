/*
 * When signalled ready, simulates a click on the fragment's contentEdit, but only while
 * canUpdateUi reports that the fragment's views can still be touched.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReadyHandler implements IHandleOk {

    final CreateDynamicFragment2 fragment;

    ReadyHandler(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.canUpdateUi()) {
            fragment.contentEdit.performClick();
        }
    }
}
