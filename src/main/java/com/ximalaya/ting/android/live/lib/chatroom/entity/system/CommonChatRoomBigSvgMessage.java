/*
 * Plain mutable holder behind IBigSvgMessage. Each getter and setter reads or writes the matching
 * public field directly, so a change made through either path is seen by both. replace has a
 * getter but no setter and is filled through the field itself.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;

import java.util.List;

public class CommonChatRoomBigSvgMessage implements IBigSvgMessage {

    //动画资源的地址
    public String replaceUrl;
    public String txt;
    public int type;
    public int templateId;

    public List<ReplaceFrameBean> replace;//可替换帧列表

    @Override
    public String getReplaceUrl() {
        return replaceUrl;
    }

    @Override
    public void setReplaceUrl(String replaceUrl) {
        this.replaceUrl = replaceUrl;
    }

    @Override
    public String getTxt() {
        return txt;
    }

    @Override
    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public List<ReplaceFrameBean> getReplace() {
        return replace;
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    @Override
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

}
