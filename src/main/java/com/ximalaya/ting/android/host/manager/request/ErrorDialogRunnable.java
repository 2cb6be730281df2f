/*
 * Shows a dialog built from a RequestError on the given activity, using only the title, message
 * and button labels that are non-empty. It runs as a Runnable, and a null error shows nothing.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.message.RequestError;

final class ErrorDialogRunnable implements Runnable {
    final RequestError error;
    final Activity activity;

    ErrorDialogRunnable(RequestError error, Activity activity) {
        this.error = error;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (error != null) {
            DialogBuilder builder = new DialogBuilder(activity);
            if (!TextUtils.isEmpty(error.getTitle())) {
                builder.setTitle(error.getTitle());
            }
            if (!TextUtils.isEmpty(error.getDescription())) {
                builder.setMessage(error.getDescription());
            }
            // Counts the buttons added: two give a confirm dialog, and one or none give a warning
            // dialog.
            int fixCount = 0;
            if (!TextUtils.isEmpty(error.getConfirmButtonText())) {
                fixCount += 1;
                // Built from a string resource plus the current time in milliseconds, so each
                // dialog's OK handler gets its own name.
                final String saveName =
                        activity.getResources().getString(R.string.host_apk_name_prefix) +
                                System.currentTimeMillis();
                builder.setOkBtn(error.getConfirmButtonText(), new UpdateDialogCallBack(this,
                        saveName));
            }
            // The cancel button needs both the flag and a non-empty label, and it gets no click
            // handler.
            if (error.isHasCancelButton() && !TextUtils.isEmpty(error.getCancelButtonText())) {
                fixCount += 1;
                builder.setCancelBtn(error.getCancelButtonText(), null);
            }

            if (fixCount == 2) {
                builder.showConfirm();
            } else {
                builder.showWarning();
            }
        }
    }
}
