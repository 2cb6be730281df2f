package com.ximalaya.ting.android.live.common.lib.entity;

import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;

import java.util.List;

/**
 * A big SVGA animation to play in the room: which template, its text, and the frames to replace.
 */
public interface IBigSvgMessage {
    int getType();

    void setType(int type);

    int getTemplateId();

    void setTemplateId(int templateId);

    String getTxt();

    void setTxt(String txt);

    String getReplaceUrl();

    void setReplaceUrl(String replaceUrl);

    List<ReplaceFrameBean> getReplace();
}
