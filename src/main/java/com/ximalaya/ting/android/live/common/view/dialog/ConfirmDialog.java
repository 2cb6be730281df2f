package com.ximalaya.ting.android.live.common.view.dialog;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.common.lib.manager.DialogTracker;

public class ConfirmDialog extends DialogBuilder {
    public ConfirmDialog(@Nullable Context context) {
        super(context);
        // Every instance registers with DialogTracker on construction, whether or not it is ever
        // shown.
        DialogTracker.getInstance().trackDialog(getDialog());
    }
}
