/*
 * Dialog callback that sets the fragment's isPosting flag and then closes CreateDynamicFragment,
 * so the flag is already true while finishFragment runs.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * 确认后关闭页面的对话框回调
 */
class FinishDialogCallback implements DialogBuilder.DialogCallback {

    final CreateDynamicFragment fragment;

    FinishDialogCallback(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.isPosting = true;
        fragment.finishFragment();
    }
}
