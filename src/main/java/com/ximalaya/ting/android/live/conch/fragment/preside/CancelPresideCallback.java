/*
 * Handles the reply to a cancel-preside request that PresideManageFragment.cancelPreside starts
 * for one row's state button. On success it restyles that button with a light grey rounded outline
 * and the label "已取消". On failure it shows a toast with the code and message.
 */
package com.ximalaya.ting.android.live.conch.fragment.preside;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CancelPresideCallback implements IDataCallBack<Integer> {

    final PresideManageFragment fragment;
    final TextView view;

    CancelPresideCallback(PresideManageFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        GradientDrawable d = DrawableBuilder.newBuilder().cornerRadius((float) DPUtil.dipToPx(30.0F)).strokeWidth(DPUtil.dipToPx(1.0F)).strokeColor(Color.parseColor("#F1F1F1")).build();
        view.setBackground(d);
        // cancelPreside compares the button text with this exact label, so later taps on the same
        // button send no further request.
        view.setText("已取消");
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast("操作失败(" + code + "): " + message);
    }
}
