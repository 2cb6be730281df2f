package com.ximalaya.ting.android.im.xchat.parser;

import IMC.Base.JoinReq;

import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.BaseMsgToTaskConvertor;
import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.ImSendTaskSetting;

/**
 * The join request is tried once with a short wait; every other chat message takes the default
 * setting.
 */
public class ImTaskConvertor extends BaseMsgToTaskConvertor {
    @Override
    public void initMsgToTaskSettingMap() {
        BaseMsgToTaskConvertor.addMsgSetting(JoinReq.class, new ImSendTaskSetting(1, 5000L, 3000L));
    }
}
