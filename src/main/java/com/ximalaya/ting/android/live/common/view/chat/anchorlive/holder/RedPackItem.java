package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.RedPackMessage;

public class RedPackItem extends AnchorLiveBaseViewItem<RedPackMessage> {
    private TextView contentView;

    public RedPackItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
        contentView = (TextView) findViewById(R.id.live_content);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_anchor_live_redpack;
    }

    @Override
    public void bindData(RedPackMessage message, int position) {
        super.bindData(message, position);
        // The parsed text is cached on the message as plain text while the cache is empty.
        // A null result leaves it empty and is retried on the next bind.
        CharSequence parseEmotions = EmotionUtil.getInstance().parseEmotions(message.getData());
        if (TextUtils.isEmpty(message.getParseData())) {
            if (parseEmotions != null)
                message.setParseData(parseEmotions.toString());
        }
        // Shows the parsed text with emoticon images, falling back to the cached parsed text.
        contentView.setText(parseEmotions != null ? parseEmotions : message.getParseData());
    }
}
