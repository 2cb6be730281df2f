package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.IAnchorLiveMultiTypeItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAdapterMessage;

import java.util.List;

/**
 * 消息实体, 一般是{@link BaseAnchorMessage}的子类
 */
public interface IAnchorLiveMessage<T extends IAdapterMessage> extends IAnchorLiveMultiTypeItem {
    //region 挂件消息
    //头像挂件的构造属性
    T getAdapterMessage();
    //骑士头像占位图id
    int getAvatarPlaceHolder();
    //骑士头像地址
    String getAvatarUrl();
    //获取气泡类型
    int getBubbleType();
    //自定义粉丝图标id
    long getCustomFansIconId();
    //获取自定义粉丝图标地址
    String getCustomFansIconPath();
    //仅文字消息
    String getData();
    //粉丝等级
    int getFansLevel();
    //粉丝名
    String getFansName();
    //获取挂件类型
    int getHangerType();
    //获取等级
    int getLevel();
    //获取昵称
    String getNickName();
    //解析后的内容
    CharSequence getParseData();
    //获取消息tags
    List<Integer> getTags();
    //文字类消息字体颜色
    int getTextColor();
    //获取uid
    long getUid();
    //设置头像构造属性
    void setAdapterMessage(T message);
    /**
     * Sets the avatar placeholder resource id returned by getAvatarPlaceHolder.
     */
    void setAvatarPlaceHolder(int value);
    void setAvatarUrl(String url);
    /**
     * Replaces the parsed content. In BaseAnchorMessage an empty value makes getParseData fall
     * back to the adapter message.
     */
    void setParseData(CharSequence parsedData);
    //是否是认证用户
    boolean isVerified();
    //endregion
}
