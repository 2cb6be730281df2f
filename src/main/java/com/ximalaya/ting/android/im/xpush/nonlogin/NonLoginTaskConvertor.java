/*
 * Registers the send-task setting that the shared static map uses for `NonLoginReq` messages. The
 * setting is built from the constants 1, 5000 and 3000 ms-scale longs.
 */
package com.ximalaya.ting.android.im.xpush.nonlogin;

import IMC.Base.NonLoginReq;

import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.BaseMsgToTaskConvertor;
import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.ImSendTaskSetting;

public class NonLoginTaskConvertor extends BaseMsgToTaskConvertor {
    @Override
    public void initMsgToTaskSettingMap() {
        ImSendTaskSetting nonLoginSetting = new ImSendTaskSetting(1, 5000L, 3000L);
        BaseMsgToTaskConvertor.addMsgSetting(NonLoginReq.class, nonLoginSetting);
    }
}
