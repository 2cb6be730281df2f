/*
 * Turns CommonChatMessage objects into list items whose view type comes from the message type.
 * adapt copies every instance field CommonChatMessage declares into a new MultiTypeChatMsg by
 * reflection, and getItemType maps the copied mMsgType to an item type. The field table is read
 * and opened once in the static block and reused by every copy. The public flags below are
 * declared here, not on CommonChatMessage, so adapt leaves them at their defaults for the caller
 * to set.
 */
package com.ximalaya.ting.android.live.common.view.chat.entity;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.IMultiItem;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeChatMsg extends CommonChatMessage implements IMultiItem {
    private static Field[] sFields;

    static {
        try {
            sFields = CommonChatMessage.class.getDeclaredFields();
            for (Field field : sFields) {
                field.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        }
    }

    public static List<MultiTypeChatMsg> adapt(List<CommonChatMessage> oldMsgs) {
        if (ToolUtil.isEmptyCollects(oldMsgs)) {
            return Collections.emptyList();
        }
        List<MultiTypeChatMsg> newlist = new ArrayList<>(oldMsgs.size());
        for (CommonChatMessage msg : oldMsgs) {
            // A null entry yields a null element; an empty or null list gives an empty list that
            // can't be added to.
            newlist.add(adapt(msg));
        }

        return newlist;
    }

    public static MultiTypeChatMsg adapt(CommonChatMessage msg) {
        if (msg == null) {
            return null;
        }
        MultiTypeChatMsg newMsg = new MultiTypeChatMsg();
        try {
            copyObjAttr(msg, newMsg);
        } catch (Exception e) {
            // The copy is not rolled back: a failure is logged and the partly filled message is
            // returned.
            e.printStackTrace();
            LiveHelper.printException(e);
        }
        return newMsg;

    }

    private static void copyObjAttr(Object src, Object target) throws Exception {
        if (src == null || target == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        // The message's fields only: its static constants are the same for both (and final ones can't be set).
        for (Field field : sFields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(target, field.get(src));
            }
        }
    }

    public boolean giftPlayFinished;
    public boolean isCollect;
    /**
     * 是否是高级守护
     */
    public boolean isGuard;
    /**
     * 是否是来自横屏模式
     */
    public boolean isScreenLand = false;
    /**
     * 是否点过赞（主播）
     */
    public boolean hasPaise = false;

    /**
     * 按消息类型映射列表项类型
     */
    @Override
    public int getItemType() {
        int type;
        // mMsgType 1 gives item type 4 and 4 gives 12; any other message falls back to its own
        // mType, e.g. mType 7 gives 7.
        if (mMsgType == 1) {
            type = 4;
        } else if (mMsgType == 4) {
            type = 12;
        } else {
            type = mType;
        }
        return type;
    }
}
