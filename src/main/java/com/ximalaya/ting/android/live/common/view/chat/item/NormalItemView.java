/*
 * Binds a plain chat message: HTML-converted text, prefixed with sender information when a sender
 * is set, shown in a clickable text view, plus send-progress and failure indicators. The prefix
 * builder gets a NormalItemImageCallback, so the row is redrawn when an image in the prefix
 * finishes loading. The failure marker gets an ItemFailedClickListener that reports taps to the
 * adapter. contentText is package-visible and read by that callback's logging.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;

/**
 * 普通类型消息
 */
public class NormalItemView extends BaseItemView<MultiTypeChatMsg> {
    private static final String TAG = "NormalItemView";

    CharSequence contentText;

    public NormalItemView(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_normal;
    }

    @Override
    public void bindData(MultiTypeChatMsg data, int position) {
        bindLongClick(data);

        // A colour of 0 counts as unset and is replaced by the default chat colour.
        int color = data.mColor;
        if (color != 0) {
            setTextColor3(R.id.live_tv_content, color);
        } else {
            setTextColor3(R.id.live_tv_content, ChatColors.DEFAULT_TEXT_COLOR);
        }

        final String content = data.mMsgContent;
        // Empty content hides the text and skips updateSendStatus, leaving the progress and
        // failure views as they were.
        if (TextUtils.isEmpty(content)) {
            setGone(R.id.live_tv_content, true);
        } else {
            setVisible(R.id.live_tv_content, true);

            contentText = LiveTextUtil.toHtml(data.mMsgContent);
            // A null conversion becomes an empty string, so the prefix builder and
            // setClickableText get non-null text.
            if (contentText == null) {
                contentText = "";
            }
            if (data.mSender != null) {
                contentText = TagSpanUtil.buildSenderPrefixed(getContext(), data, contentText, new NormalItemImageCallback(this, position),
                        isRecyclable(), isTransient());
            }
            TextView contentTextView = (TextView) findViewById(R.id.live_tv_content);
            LiveTextUtil.setClickableText(contentTextView, contentText, null, null);
            setTextTouchListener(R.id.live_tv_content, LongClickLinkMovementMethod.getInstance());
            updateSendStatus(data);
        }

        // A new listener is attached on every bind, replacing the one from the previous bind.
        findViewById(R.id.live_send_status).setOnClickListener(new ItemFailedClickListener(this));
    }

    /**
     * 0 shows progress, 2 shows the failure marker, and any other value hides both.
     */
    private void updateSendStatus(MultiTypeChatMsg data) {
        switch (data.mSendStatus) {
            case 0:
                setVisible(R.id.live_progress, true);
                setVisible(R.id.live_send_status, false);
                break;

            case 1:
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, false);
                break;

            case 2:
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, true);
                break;

            default:
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, false);
                break;
        }
    }
}
