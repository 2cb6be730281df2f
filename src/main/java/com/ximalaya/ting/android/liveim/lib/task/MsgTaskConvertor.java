/*
 * Registers a send-task setting for RoomJoinReq messages only, passing the three constructor
 * values to ImSendTaskSetting as given.
 */
package com.ximalaya.ting.android.liveim.lib.task;

import RM.DrameRo.RoomJoinReq;

import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.BaseMsgToTaskConvertor;
import com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting.ImSendTaskSetting;

public class MsgTaskConvertor extends BaseMsgToTaskConvertor {

    @Override
    public void initMsgToTaskSettingMap() {
        // 重登入的消息
        ImSendTaskSetting setting = new ImSendTaskSetting(1, 5000L, 3000L);
        addMsgSetting(RoomJoinReq.class, setting);
    }
}
