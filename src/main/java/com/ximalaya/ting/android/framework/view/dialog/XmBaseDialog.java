package com.ximalaya.ting.android.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.ximalaya.ting.android.firework.dialog.FireworkDialog;

/**
 * Base of the app's dialogs: showing and dismissing are skipped while the activity they belong to is
 * finishing, when the window would be gone. As popups of their page (setDialogId), they go through the
 * popup library's frequency control.
 */
public class XmBaseDialog<T extends Dialog> extends FireworkDialog<T> {
    public XmBaseDialog(Context context) {
        super(context);
    }

    public XmBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private Activity getOwnerActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean ownerGone() {
        Activity activity = getOwnerActivity(getContext());
        return activity != null && activity.isFinishing();
    }

    @Override
    public void show() {
        if (ownerGone()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed with its activity.
        }
    }
}
