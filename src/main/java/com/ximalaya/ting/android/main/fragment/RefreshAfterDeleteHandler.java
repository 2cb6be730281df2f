package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class RefreshAfterDeleteHandler implements IHandleOk {

    final PhotoDeleteCallback outer;

    RefreshAfterDeleteHandler(PhotoDeleteCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onReady() {
        // outer.outer.outer is the PhotoMenuItemClickListener that opened the delete dialog, and this
        // refreshes its fragment's adapter.
        outer.outer.outer.fragment.photoAdapter.removeItem(outer.outer.outer.fragment.pendingCount);
    }
}
