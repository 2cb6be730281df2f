/*
 * Gift chat message, item type 1, that forwards gift id, count, image path and receiver to its
 * adapter. A custom image path or gift name set locally takes precedence over the adapter's value.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IGiftAdapterMessage;

/**
 * 礼物消息
 */
@AnchorItemType(1)
public class GiftMessage extends BaseAnchorMessage<IGiftAdapterMessage> {

    //自定义礼物图地址和礼物名
    private String customPath, customGiftName;

    public long getGiftId(){
        return adapterMessage.getGiftId();
    }

    public long getGiftNum() {
        return adapterMessage.getGiftNum();
    }

    public String getGiftPath() {
        return adapterMessage.getGiftPath();
    }

    /**
     * @return 显示的礼物图地址
     */
    public String getDisplayPath(){
        // An empty custom path, null included, falls back to the adapter's gift path.
        if(TextUtils.isEmpty(customPath))
            return getGiftPath();
        return customPath;
    }

    public void setCustomPath(String customPath) {
        this.customPath = customPath;
    }

    public String getReceiverName(){
        String str = adapterMessage.getReceiverName();
        // A null or empty receiver name becomes an empty string, so callers never get null from
        // this method.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public void setCustomGiftName(String customGiftName) {
        this.customGiftName = customGiftName;
    }
    public String getGiftName() {
        if (!TextUtils.isEmpty(customGiftName))
            return customGiftName;
        return adapterMessage.getGiftName();
    }

    public boolean isFriendGift(){
        return adapterMessage.isFriendGiftMessage();
    }
}
