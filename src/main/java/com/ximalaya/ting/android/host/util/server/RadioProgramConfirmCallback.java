/*
 * Confirmation callback for live radio. On accept it sets PlayTools.isRequestRadioInfo, then
 * either plays at once or, when any of the radio's four stream URLs is empty, first requests the
 * current program. In that case ProgramFetchCallback plays the radio afterwards and reads this
 * object's package-visible fields. Cancel does nothing.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import java.util.HashMap;
import java.util.Map;

/**
 * 电台节目确认回调
 * 用于处理播放电台节目时的确认操作
 */
final class RadioProgramConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {
    final Radio radio;
    final Context context;
    final boolean fromPlayFragment;
    final View view;
    final boolean fromPlayPage;

    RadioProgramConfirmCallback(Radio radio, Context context, boolean fromPlayFragment, View view, boolean fromPlayPage) {
        this.radio = radio;
        this.context = context;
        this.fromPlayFragment = fromPlayFragment;
        this.view = view;
        this.fromPlayPage = fromPlayPage;
    }

    /**
     * 点击确认按钮后的回调
     * 执行播放电台节目操作
     */
    @Override
    public void onOkCallBack() {
        PlayTools.isRequestRadioInfo = true;
        // 任一播放地址缺失时先请求当前节目信息
        if (TextUtils.isEmpty(radio.getRate24AacUrl())
                || TextUtils.isEmpty(radio.getRate24TsUrl())
                || TextUtils.isEmpty(radio.getRate64AacUrl())
                || TextUtils.isEmpty(radio.getRate64TsUrl()))
        {
            Map<String, String> params = new HashMap<>();
            // Only the radio id goes into the request parameters; the radio object itself is
            // passed as the third argument.
            params.put("radioId", String.valueOf(radio.getDataId()));
            CommonRequestM.getCurrentRadioProgram(
                    params,
                    new ProgramFetchCallback(this),
                    radio
            );
            // Returning here keeps playback from starting twice, since ProgramFetchCallback plays
            // once the response arrives.
            return;
        }
        PlayTools.playLiveRadioFixForCloud(context, radio, fromPlayFragment, view, fromPlayPage);
    }

    /**
     * 点击取消按钮后的回调
     * 不执行任何操作
     */
    @Override
    public void onCancleCallBack() {

    }
}
