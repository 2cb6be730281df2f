/*
 * Chat row that renders a gift message as text with an inline gift icon. bindData fills in the
 * message's parse data from emotion parsing if it is missing, then picks the labeled layout for
 * friend gifts and the plain one otherwise. Both layouts build a SpannableString, place a default
 * icon span over two characters right after the parsed text, and start a bitmap download. The
 * download's callback replaces that span only after isStale confirms the holder still shows the
 * same message.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.live.common.view.chat.tag.CenteredImageSpan;

import java.lang.ref.WeakReference;

public class GiftViewHolder extends AnchorLiveBaseViewItem<GiftMessage> {
    private static ArrayMap<String, WeakReference<Bitmap>> bitmapCache = new ArrayMap<>();
    private int iconSize;
    private int pendingSize;

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_anchor_live_gift;
    }

    /**
     * Found when the instance is created; the download callbacks write to it directly.
     */
    protected TextView giftTextView = (TextView) findView(R.id.live_tv_send_gift_msg);

    /**
     * True when the row has no message or has been rebound to another one; callbacks use it to
     * drop late bitmaps. It compares references, not contents.
     */
    boolean isStale(GiftMessage messageImpl) {
        IAnchorLiveMessage iAnchorLiveMessage = this.message;
        return iAnchorLiveMessage == null || iAnchorLiveMessage != messageImpl;
    }

    public GiftViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    private void bindLabeledGift(GiftMessage messageImpl) {
        if (messageImpl == null) {
            return;
        }
        renderLabeledGift(messageImpl, messageImpl.getGiftPath());
    }

    private void bindPlainGift(GiftMessage messageImpl) {
        if (messageImpl == null) {
            return;
        }
        renderPlainGift(messageImpl, messageImpl.getGiftPath());
    }

    /**
     * Computes 15 dp in pixels on first use and caches it; a value of zero or less means it has
     * not been computed yet.
     */
    final int getIconSize() {
        if (this.iconSize <= 0) {
            this.iconSize = BaseUtil.dp2px(this.context, 15.0f);
        }
        return this.iconSize;
    }

    private void renderPlainGift(GiftMessage messageImpl, String giftPath) {
        // With no parsed text there is nothing to draw, so no download starts.
        if (TextUtils.isEmpty(messageImpl.getParseData())) {
            return;
        }
        // The icon slot starts one past the parsed text. For text of length 8 the string is the
        // text, four spaces, "x" and the count, so the span covers indices 9 and 10, two of the
        // spaces.
        int length = messageImpl.getParseData().length() + 1;
        SpannableString spannableString = new SpannableString(messageImpl.getParseData() + "    x" + messageImpl.getGiftNum());
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.live_common_ic_gift_default_dark);
        setDrawableSize(drawable, getIconSize());
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
        applySpan(this.giftTextView, spannableString, centeredImageSpan, length, length + 2);
        // The placeholder stays until GiftDownloadCallback applies the downloaded bitmap.
        ImageManager.from(this.context).downloadBitmap(giftPath, new GiftDownloadCallback(this, messageImpl, spannableString, length));
    }

    @Override
    public void bindData(GiftMessage messageImpl, int i) {
        super.bindData(messageImpl, i);
        // Parses emotions once and stores the result on the message, so rebinding skips the parse.
        if (TextUtils.isEmpty(messageImpl.getParseData())) {
            messageImpl.setParseData(EmotionUtil.getInstance().parseEmotions(messageImpl.getData()).toString());
        }
        if (messageImpl.isFriendGift()) {
            bindLabeledGift(messageImpl);
        } else {
            bindPlainGift(messageImpl);
        }
    }

    /**
     * For parsed text of length 5, the string is the text, a space, a two-character label, " x"
     * and the count. The span covers indices 6 and 7, so the icon is drawn in place of the label.
     */
    private void renderLabeledGift(GiftMessage messageImpl, String giftPath) {
        int length = messageImpl.getParseData().length() + 1;
        SpannableString spannableString = new SpannableString(messageImpl.getParseData() + " \u793c\u7269 x" + messageImpl.getGiftNum());
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.live_common_ic_gift_default_dark);
        setDrawableSize(drawable, getIconSize());
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
        applySpan(this.giftTextView, spannableString, centeredImageSpan, length, length + 2);
        ImageManager.from(this.context).downloadBitmap(giftPath, new GiftBitmapCallback(this, messageImpl, spannableString, length));
    }

    final void applySpan(TextView textView, SpannableString spannableString, ImageSpan imageSpan, int start, int end) {
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Setting the text afterwards is what shows
        // the change, and the callbacks call this again with a new span over the same range.
        spannableString.setSpan(imageSpan, start, end, 17);
        textView.setText(spannableString);
    }

    void setDrawableSize(Drawable drawable, int size) {
        if (drawable == null) {
            return;
        }
        // An ImageSpan draws its drawable within these bounds: a square of the given size at the
        // origin.
        drawable.setBounds(0, 0, size, size);
    }

    private String getKey(GiftMessage messageImpl) {
        return messageImpl.getGiftName();
    }
}
