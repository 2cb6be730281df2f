package com.ximalaya.ting.android.host.data.model.message;

import com.ximalaya.ting.android.host.model.base.BaseModel;

/**
 * The user's settings for a group chat: whether it is muted (no notices) and pinned to the top of the list.
 */
public class MultiTalkSettingModel extends BaseModel {
    public long groupId;
    public boolean isNoDisturb;
    public boolean isTop;
}
