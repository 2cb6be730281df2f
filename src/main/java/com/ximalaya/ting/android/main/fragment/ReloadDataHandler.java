/*
 * Runs after the animation that follows a successful head upload. It deletes the fragment's cached
 * avatar, then reloads the fragment's data, reaching the fragment through two parent links.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReloadDataHandler implements IHandleOk {
    final HeadUploadCallback parent;

    ReloadDataHandler(HeadUploadCallback headUploadCallback) {
        parent = headUploadCallback;
    }

    @Override
    public void onReady() {
        parent.parent.fragment.deleteCachedAvatar();
        parent.parent.fragment.loadData();
    }
}
