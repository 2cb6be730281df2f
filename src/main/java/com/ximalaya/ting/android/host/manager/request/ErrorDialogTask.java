/*
 * Shows a dialog on the given activity that describes a RequestError, using its title, description
 * and button texts only where they are non-empty. It is a Runnable, so the dialog is built and
 * shown whenever the task is run.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.data.model.message.RequestError;

final class ErrorDialogTask implements Runnable {
    final Activity activity;
    final RequestError error;
    ErrorDialogTask(Activity activity, RequestError error) {
        this.activity = activity;
        this.error = error;
    }

    public void run() {
        DialogBuilder builder = new DialogBuilder(activity);
        if (!TextUtils.isEmpty(error.getTitle())) {
            builder.setTitle(error.getTitle());
        }
        if (!TextUtils.isEmpty(error.getDescription())) {
            builder.setMessage(error.getDescription());
        }

        // Counts only buttons actually added: confirm needs text, cancel needs both the flag and
        // text.
        int buttonVisCount = 0;
        if (!TextUtils.isEmpty(error.getConfirmButtonText())) {
            buttonVisCount++;
            // The OK handler receives this task, giving it access to the activity and error.
            builder.setOkBtn(error.getConfirmButtonText(), new ErrorDialogOkCallBack(this));
        }
        if (error.isHasCancelButton() && !TextUtils.isEmpty(error.getCancelButtonText())) {
            buttonVisCount++;
            builder.setCancelBtn(error.getCancelButtonText(), null);
        }
        // Only when both buttons are present is the confirm style used; zero or one button gives
        // the warning style.
        if (buttonVisCount == 2) {
            builder.showConfirm();
        } else {
            builder.showWarning();
        }
    }
}
