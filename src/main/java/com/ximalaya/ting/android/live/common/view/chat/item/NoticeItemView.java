/*
 * Binds system-notice chat messages to one text view. The message colour is used when non-zero;
 * otherwise the grey default is used. Empty content hides the view. Otherwise the shown text comes
 * from TagSpanUtil.buildTitleAndContent applied to the whole message.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;

public class NoticeItemView extends BaseItemView<MultiTypeChatMsg> {
    public static final String highlightColor = "#F5FF3E";
    public static final String defaultColorHex = "#CFCDD7";
    /**
     * Parsed once at class load, so each bind reuses the int value.
     */
    public static final int defaultColor = Color.parseColor(defaultColorHex);

    private CharSequence contentText;

    public NoticeItemView(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_notice;
    }

    @Override
    public void bindData(MultiTypeChatMsg data, int position) {
        int color = data.mColor;
        if (color != 0) {
            setTextColor3(R.id.live_tv_content, color);
        } else {
            setTextColor3(R.id.live_tv_content, defaultColor);
        }

        final String content = data.mMsgContent;
        if (TextUtils.isEmpty(content)) {
            setGone(R.id.live_tv_content, true);
        } else {
            setVisible(R.id.live_tv_content, true);

            contentText = TagSpanUtil.expandEmoticons(getContext(), data.mMsgContent);
            contentText = TagSpanUtil.buildTitleAndContent(getContext(), data);
            setText2(R.id.live_tv_content, contentText);
        }
    }
}
