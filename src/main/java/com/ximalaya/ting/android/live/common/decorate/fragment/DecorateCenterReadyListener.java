/*
 * Ready callback that makes its DecorateCenterFragment load its categories; it keeps no other
 * state.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class DecorateCenterReadyListener implements IHandleOk {
    final DecorateCenterFragment fragment;
    DecorateCenterReadyListener(DecorateCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReady() {
        fragment.loadCategories();
    }
}
