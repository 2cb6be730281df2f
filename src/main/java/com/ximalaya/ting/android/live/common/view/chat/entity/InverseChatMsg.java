/*
 * Wraps a CommonChatMessage as a chat item that can be drawn on the left or right. adaptMsg copies
 * every field CommonChatMessage declares into a fresh instance by reflection. getItemType then
 * shifts the parent's list item type by RIGHT when the sender is the logged-in user. The
 * reflective field table is built once in the static block and shared by all copies.
 */
package com.ximalaya.ting.android.live.common.view.chat.entity;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Desc :  可换方向的Msg
 */
public class InverseChatMsg extends MultiTypeChatMsg {
    private static Field[] sFields;
    private String avatarUrl;
    private long uid;

    public static final int LEFT = 0;
    public static final int RIGHT = 1000;

    static {
        try {
            // Only fields declared directly on CommonChatMessage, opened so private ones can be
            // copied; avatarUrl and uid here are not among them.
            sFields = CommonChatMessage.class.getDeclaredFields();
            for (Field field : sFields) {
                field.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        }
    }

    public static List<InverseChatMsg> adaptMsg(List<CommonChatMessage> oldMsgs) {
        if (ToolUtil.isEmptyCollects(oldMsgs)) {
            return Collections.emptyList();
        }
        List<InverseChatMsg> newlist = new ArrayList<>(oldMsgs.size());
        for (CommonChatMessage msg : oldMsgs) {
            // A null entry maps to a null element, keeping the list the same length and order as
            // the input.
            newlist.add(adaptMsg(msg));
        }

        return newlist;
    }

    public static InverseChatMsg adaptMsg(CommonChatMessage msg) {
        if (msg == null) {
            return null;
        }
        InverseChatMsg newMsg = new InverseChatMsg();
        try {
            copyObjAttr(msg, newMsg);
        } catch (Exception e) {
            e.printStackTrace();
            LiveHelper.printException(e);
        }
        return newMsg;

    }

    private static void copyObjAttr(Object src, Object target) throws Exception {
        if (src == null || target == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        for (Field field : sFields) {
            field.set(target, field.get(src));
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * 自己发的消息
     */
    @Override
    public int getItemType() {
        int type = super.getItemType();

        // Needs mSender set by the copy; a parent type of 4 from the logged-in user becomes 1004,
        // from anyone else it stays 4.
        if (mSender.mUid == UserInfoMannage.getUid()) {
            type += RIGHT;
        } else {
            type += LEFT;
        }
        return type;
    }

    public long getUid() {
        return mSender.mUid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
