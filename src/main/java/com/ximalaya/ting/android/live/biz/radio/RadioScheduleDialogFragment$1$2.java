/*
 * The OK-button callback of the "cancel favorite" confirm dialog, which forwards to favoriteOrNot
 * to send the unfavorite request.
 */
package com.ximalaya.ting.android.live.biz.radio;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class RadioScheduleDialogFragment$1$2 implements DialogBuilder.DialogCallback {

    final RadioScheduleDialogFragment$1 this$1;

    RadioScheduleDialogFragment$1$2(RadioScheduleDialogFragment$1 outer) {
        this$1 = outer;
    }

    @Override
    public void onExecute() {
        this$1.fragment.favoriteOrNot();
    }
}
