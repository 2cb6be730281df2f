/*
 * Picture chat message, item type 4, whose adapter media URL holds a JSON object with url, width
 * and height. The first call to getDisplayUrl parses that object and caches two results. The bare
 * url is returned by getRealPicUrl, and a display URL with size parameters added is returned by
 * getDisplayUrl and getData. Other queries, send status included, forward to the adapter.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IMediaAdapterMessage;

import org.json.JSONException;
import org.json.JSONObject;

@AnchorItemType(4)
public class PictureMessage extends BaseAnchorMessage<IMediaAdapterMessage> implements IAnchorSendMessage, IMediaAdapterMessage{

    private String rawUrl, displayUrl;

    @Override
    public long getMsgId() {
        return adapterMessage.getMsgId();
    }

    @Override
    public int getMsgType() {
        return adapterMessage.getMsgType();
    }

    /**
     * @return 原始的图片地址
     */
    public String getRawMediaUrl() {
        return adapterMessage.getMediaUrl();
    }

    /**
     * @return 带宽高参数的图片地址
     */
    public String getDisplayUrl() {
        if(TextUtils.isEmpty(displayUrl)){
            try {
                // Example: {"url":"a.jpg","width":100,"height":50} gives rawUrl a.jpg and
                // displayUrl a.jpg?width=100&height=50, while a zero or missing size leaves the
                // url unchanged.
                JSONObject object = new JSONObject(adapterMessage.getMediaUrl());
                displayUrl = object.optString("url");
                rawUrl = displayUrl;
                int width = object.optInt("width");
                int height = object.optInt("height");
                if(width > 0 && height > 0){
                    // Nothing is appended when the url already mentions width, so the size
                    // parameters are not added a second time.
                    if(!displayUrl.contains("width"))
                        displayUrl = displayUrl + "?width=" + width + "&height=" + height;
                }
            } catch (JSONException e) {
                // On a parse failure both caches stay as they were, so the next call tries to
                // parse again.
                e.printStackTrace();
            }
        }
        return displayUrl;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * @return 仅显示图片URL
     */
    @Override
    public String getData() {
        return getDisplayUrl();
    }

    @Override
    public String getMediaUrl() {
        return adapterMessage.getMediaUrl();
    }

    @Override
    public String getRealPicUrl() {
        // rawUrl is filled only as a side effect of getDisplayUrl, which is why that method is
        // called when rawUrl is empty.
        if(TextUtils.isEmpty(rawUrl))
            getDisplayUrl();
        return rawUrl;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getSendStatus() {
        return adapterMessage.getSendStatus();
    }

    @Override
    public int getTextColor() {
        return adapterMessage.getTextColor();
    }

    @Override
    public int getType() {
        return adapterMessage.getType();
    }

    @Override
    public long getUniqueId() {
        return adapterMessage.getMsgId();
    }

    @Override
    public void setSendStatus(int value) {
        adapterMessage.setSendStatus(value);
    }
}
