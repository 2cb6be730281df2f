/*
 * Adds nothing to MessageProgressDialog; both constructors pass straight to the parent, the second
 * one with a theme resource.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.content.Context;

/**
 * 单行文字的进度对话框：即 {@link MessageProgressDialog}，调用方以此名创建。
 */
public class SingleMessageProgressDialog extends MessageProgressDialog {

    public SingleMessageProgressDialog(Context context) {
        super(context);
    }

    public SingleMessageProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
