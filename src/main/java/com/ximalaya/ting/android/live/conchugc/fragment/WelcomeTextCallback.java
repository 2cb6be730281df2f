/*
 * Receives the room's current welcome text and opens a text input dialog to edit it. The text is
 * passed as placeholder text, the input count size is 20, and the save button is wired to
 * InputDialogCallback with this callback and the builder. A load error shows its message as a fail
 * toast.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.TextInputDialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import me.jessyan.autosize.utils.AutoSizeUtils;

class WelcomeTextCallback implements IDataCallBack<String> {

    final ConchEntRoomFragment fragment;

    WelcomeTextCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable String object) {
        // A null result opens no dialog and shows no message.
        if (object != null) {
            // The minimum input height is 50 dp converted with the fragment's context, for example
            // 100 px at a density of 2.
            DialogBuilder inputDialogBuilder
                    = new TextInputDialogBuilder<>(fragment.mActivity)
                    .setInputHint("@用户昵称")
                    .setInputCountSize(20)
                    .setPlaceHolderText(object)
                    .setInputMinHeight(AutoSizeUtils.dp2px(fragment.mContext, 50))
                    .setTitle("欢迎语设置");

            inputDialogBuilder.setOkBtn(
                    "保存",
                    new InputDialogCallback(this, inputDialogBuilder));
            // The save button is attached before showConfirm, so the dialog appears with it
            // already in place.
            inputDialogBuilder.showConfirm();
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
