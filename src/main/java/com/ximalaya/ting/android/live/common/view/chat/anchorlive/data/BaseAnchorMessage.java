/*
 * Common base for anchor live chat messages: it wraps an adapter message of type T and answers
 * most display queries by forwarding to that adapter. Avatar placeholder, avatar URL and item type
 * are held on the instance itself. Nickname and parsed content are fetched from the adapter once
 * and then cached. The forwarding getters read adapterMessage directly, so setAdapterMessage has
 * to be called before any of them.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorItemTypeBinder;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAdapterMessage;

import java.util.List;

/**
 * 消息实体基类
 */
public abstract class BaseAnchorMessage<T extends IAdapterMessage> implements IAnchorLiveMessage<T> {
    protected boolean verified = false;
    protected T adapterMessage;
    protected int avatarPlaceHolder;
    protected String avatarUrl;
    /**
     * Starts at -1 and stays there until setItemType or the binder call in the constructor changes
     * it.
     */
    protected int itemType = -1;
    protected String nickName, remark;
    protected long customIconId, seqId;
    protected CharSequence parsedData;
    protected List<Integer> tags;

    public BaseAnchorMessage(){
        // Runs inside the superclass constructor, so the binder sees the subclass instance before
        // the subclass's own field initialisers have run.
        AnchorItemTypeBinder.bindAnnotatedItemType(this);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    //region 挂件消息
    //头像挂件的构造属性
    @Override
    public T getAdapterMessage() {
        return adapterMessage;
    }

    //骑士头像占位图id
    @Override
    public int getAvatarPlaceHolder() {
        return this.avatarPlaceHolder;
    }

    //骑士头像地址
    @Override
    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    //获取气泡类型
    @Override
    public int getBubbleType() {
        return adapterMessage.getBubbleType();
    }

    //自定义粉丝图标id
    @Override
    public long getCustomFansIconId() {
        return adapterMessage.getCustomFansIconId();
    }

    //获取自定义粉丝图标地址
    @Override
    public String getCustomFansIconPath() {
        return adapterMessage.getCustomFansIconPath();
    }

    //仅文字消息
    @Override
    public String getData() {
        return adapterMessage.getData();
    }

    //粉丝等级
    @Override
    public int getFansLevel() {
        return adapterMessage.getFansLevel();
    }

    @Override
    public String getFansName() {
        return adapterMessage.getFansName();
    }

    //获取挂件类型
    @Override
    public int getHangerType(){
        return adapterMessage.getHangerType();
    }

    //获取等级
    @Override
    public int getLevel() {
        return adapterMessage.getLevel();
    }

    @Override
    public String getNickName() {
        // Caches the first non-empty nickname from the adapter; while the adapter returns null or
        // empty, each call asks it again.
        if(TextUtils.isEmpty(nickName)){
            nickName = adapterMessage.getNickName();
        }
        return nickName;
    }

    @Override
    public CharSequence getParseData() {
        // A value given through setParseData, or a non-empty one fetched earlier, is returned as
        // is; otherwise the adapter's content is cached in its toString form once it is non-empty.
        if(TextUtils.isEmpty(parsedData)){
            CharSequence str = adapterMessage.getParseData();
            if(!TextUtils.isEmpty(str))
                parsedData = str.toString();
        }
        return parsedData;
    }

    //获取消息tags
    @Override
    public List<Integer> getTags() {
        return adapterMessage.getTags();
    }

    //字体颜色
    @Override
    public int getTextColor(){
        return adapterMessage.getTextColor();
    }

    /** The colour the message asks its text to have; 0 for the default. */
    public int getColor() {
        return adapterMessage.getColor();
    }

    //获取uid
    @Override
    public long getUid() {
        return adapterMessage.getUid();
    }

    //是否是认证用户
    @Override
    public boolean isVerified() {
        return this.verified;
    }

    @Override
    public void setAdapterMessage(T message) {
        this.adapterMessage = message;
    }

    @Override
    public void setAvatarPlaceHolder(int value) {
        this.avatarPlaceHolder = value;
    }

    @Override
    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    @Override
    public void setParseData(CharSequence parsedData) {
        // Replaces the cached content, and a non-empty value set here stops getParseData from
        // asking the adapter.
        this.parsedData = parsedData;
    }
    //endregion
}
