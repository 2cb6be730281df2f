/*
 * Dialog callback whose onExecute does nothing; it holds a fragment reference but acts on nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * 空操作对话框回调
 */
class NoOpDialogCallback implements DialogBuilder.DialogCallback {

    final CreateDynamicFragment fragment;

    NoOpDialogCallback(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        // 不做任何处理
    }
}
