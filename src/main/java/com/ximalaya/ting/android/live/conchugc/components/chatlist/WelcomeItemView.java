/*
 * Renders a welcome-new-user message whose text contains a clickable welcome button and
 * asynchronously loaded images. The text depends on whether the current user is the presenter,
 * read from CurrentUserHolder on every bind. Image loads go through WelcomeImageCallback and
 * button taps through WelcomeBtnClickCallback; both end by notifying the adapter that this row
 * changed.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.content.Context;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.manager.CurrentUserHolder;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;

import java.util.List;

/**
 * 欢迎新用户
 */
public class WelcomeItemView extends BaseItemView<MultiTypeChatMsg> {

    public final static String TAG = "EntWelComeItemView";

    /**
     * Protected and read by WelcomeImageCallback for logging.
     */
    protected CharSequence contentText;
    protected TextView contentView = findViewById(R.id.live_tv_content);

    public WelcomeItemView(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_ent_chatlist_item_invite_mic;
    }

    @Override
    public void bindData(MultiTypeChatMsg itemData, int position) {
        // Only messages whose extendInfo is a CommonWelcomeUserMessage and that have a sender are
        // shown; everything else hides the content.
        final Object userMessage = itemData.extendInfo;
        if (userMessage instanceof CommonWelcomeUserMessage
                && itemData.mSender != null) {
            boolean isPresenter = CurrentUserHolder.INSTANCE.isCurrentUserPresenter();

            contentText = TagSpanUtil.buildWelcomeMessage(getContext(), isPresenter, itemData, (CommonWelcomeUserMessage) userMessage, new WelcomeImageCallback(this, position), new WelcomeBtnClickCallback(this, userMessage, position));
            contentText = TagSpanUtil.expandEmoticons(getContext(), contentText);
            TextView contentView = findViewById(R.id.live_tv_content);
            // LinkMovementMethod lets the welcome button's ClickableSpan receive taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            setText2(R.id.live_tv_content, contentText);
        } else {
            setGone(com.ximalaya.ting.android.live.common.R.id.live_tv_content, true);
        }

    }

    /**
     * Adds nothing to the parent's payload handling.
     */
    @Override
    public void bindDataWithPayloads(MultiTypeChatMsg itemData, int position, List<Object> payloads) {
        super.bindDataWithPayloads(itemData, position, payloads);
    }


   /**
    * Link-coloured clickable span drawn without an underline; subclasses supply onClick.
    */
   public static abstract class ColoredClickableSpan extends ClickableSpan {
        private Context context;

        public ColoredClickableSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ChatColors.LINK_TEXT_COLOR);
            //不显示下划线
            ds.setUnderlineText(false);
        }
    }

}
