/*
 * Text chat item with a send status. bindData renders the message HTML as clickable text, sets a
 * per-message or default color, and installs a long-press listener. It then updates the
 * send-status views and applies the chat background. The background call also decides the text
 * view's left margin.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.TextMessage;
import com.ximalaya.ting.android.live.common.view.chat.decorate.ChatBgTextColorUtil;

/**
 * 带发送状态的文本消息 item
 */
public class AnchorLiveTextItem extends AnchorLiveSendItem<TextMessage> {
    /**
     * Used whenever the message has no adapter message or that message's color is 0.
     */
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#f1f1f1");

    /**
     * Converted from dp once, with the application context, when the class loads.
     */
    private static int LEFT_MARGIN_SHORT = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 51);
    private static int LEFT_MARGIN_LONG = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 54);

    public AnchorLiveTextItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_anchor_live_text;
    }

    @Override
    public void bindData(TextMessage message, int position) {
        super.bindData(message, position);

        TextView contentView = (TextView) findViewById(R.id.live_content);
        // parseData marks a message as parsed. The first bind with a non-empty toHtml result
        // stores it and renders it with setClickableText. Later binds see it set and render with
        // setClickableText on a fresh toHtml.
        if (TextUtils.isEmpty(message.getParseData())) {
            if (TextUtils.isEmpty(message.getData())) {
                contentView.setText("");
            } else {
                CharSequence text = LiveTextUtil.toHtml(message.getData());
                if (TextUtils.isEmpty(text)) {
                    LiveTextUtil.setHtmlText(contentView, message.getData(), null, null);
                } else {
                    message.setParseData(text);
                    LiveTextUtil.setClickableText(contentView, text, null, null);
                }
            }
        } else {
            if (TextUtils.isEmpty(message.getData())) {
                contentView.setText("");
            } else {
                String content = message.getData();
                LiveTextUtil.setClickableText(contentView, LiveTextUtil.toHtml(content == null ? "" : content), null, null);
            }
        }

        // A color of 0 counts as unset and falls back to the default color.
        if (message.getAdapterMessage() != null && message.getAdapterMessage().getColor() != 0) {
            UIStateUtil.setTextColorIfChanged(contentView, message.getAdapterMessage().getColor());
        } else {
            UIStateUtil.setTextColorIfChanged(contentView, DEFAULT_TEXT_COLOR);
        }
        // The position is fixed at bind time, so the listener reports that value even if the list
        // shifts later.
        contentView.setOnLongClickListener(new TextLongClickListener(this, message, position));
        updateSendStatus(message);
        // A true result gives the text view a 51 dp left margin and false gives 54 dp.
        boolean useFullWidthSend = ChatBgTextColorUtil.setMsgBackground(getContext(), message, contentView);
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        if (useFullWidthSend) {
            params.leftMargin = LEFT_MARGIN_SHORT;
        } else {
            params.leftMargin = LEFT_MARGIN_LONG;
        }
    }

}
