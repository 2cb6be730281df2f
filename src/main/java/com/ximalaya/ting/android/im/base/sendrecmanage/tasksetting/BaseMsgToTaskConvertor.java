package com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.ISendMessageCallback;
import com.ximalaya.ting.android.im.base.model.ImSendMsgTask;

import java.util.HashMap;

/**
 * Turns an outgoing message into a send task. A subclass names the messages that are sent
 * differently from DEFAULT_SETTING; the map is shared and keyed by the message's class name.
 */
public abstract class BaseMsgToTaskConvertor {
    public static final ImSendTaskSetting DEFAULT_SETTING = new ImSendTaskSetting(3, 10000L, 5000L);

    private static final HashMap<String, ImSendTaskSetting> sSettingMap = new HashMap<>();

    public BaseMsgToTaskConvertor() {
        initMsgToTaskSettingMap();
    }

    public abstract void initMsgToTaskSettingMap();

    public static void addMsgSetting(Class<? extends Message> msgClass, ImSendTaskSetting setting) {
        sSettingMap.put(msgClass.getName(), setting);
    }

    /**
     * A message whose response is awaited gets sendType 0, one that is done once written sendType 1.
     */
    public ImSendMsgTask convertToTask(long token, Message message, boolean isNeedResponse, ISendMessageCallback callback) {
        String typeName = message.getClass().getName();
        ImSendTaskSetting setting = sSettingMap.get(typeName);
        if (setting == null) {
            setting = DEFAULT_SETTING;
        }
        ImSendMsgTask task = new ImSendMsgTask();
        task.token = token;
        task.msgContent = message;
        task.msgTypeName = typeName;
        task.sendType = isNeedResponse ? 0 : 1;
        task.maxRetryCount = setting.maxRetryCount;
        task.timeoutWaitTime = setting.timeoutWaitTime;
        task.failTimeThreshold = setting.failTimeThreshold;
        task.resultCallback = callback;
        return task;
    }
}
