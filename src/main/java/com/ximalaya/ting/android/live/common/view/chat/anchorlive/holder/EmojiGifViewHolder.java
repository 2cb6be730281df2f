/*
 * Chat row that shows a GIF or static emoji for a GiftEmojiMessage. bindData logs and calls
 * bindImage, which picks the image URL and a cache key, starts the load with
 * EmojiGifDisplayCallback and EmojiDownscaleTransformation, and styles the view by send status.
 * After the load, playGif and startGif play a random GIF once, and GifFinishedListener marks the
 * message sent at the end. A later bind of a sent message posts GifStopRunnable, whose stopGif
 * freezes the animation on its last frame.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftEmojiMessage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class EmojiGifViewHolder extends BaseItemView<GiftEmojiMessage> {
    private static final String TAG = "AnchorLiveEmotionViewItem";
    /**
     * Looked up through the base class's findView while the instance is constructed, after the
     * super constructor has run.
     */
    ImageView contentView = (ImageView) findView(R.id.live_content);

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_anchor_live_gif_emoji;
    }

    public EmojiGifViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /**
     * Called from bindData after super.bindData; returns quietly for a null message.
     */
    private void bindImage(GiftEmojiMessage messageImpl, int position) {
        String imageUrl;
        if (messageImpl == null) {
            return;
        }
        boolean isRandomGif = false;
        // The message id as text is the default key for the preloaded drawable.
        String cacheKey = String.valueOf(messageImpl.getMsgId());
        // Emoji payloads prefer the animated URL and fall back to the static picture; any other
        // payload uses the raw media URL. Only emoji payloads can be random GIFs.
        if (messageImpl.getPayload() instanceof IEmojiItem) {
            IEmojiItem iEmojiItem = (IEmojiItem) messageImpl.getPayload();
            if (!TextUtils.isEmpty(iEmojiItem.getEmotionGifUrl())) {
                imageUrl = iEmojiItem.getEmotionGifUrl();
            } else {
                imageUrl = iEmojiItem.getEmotionStaticPicUrl();
            }
            isRandomGif = iEmojiItem.isRandomGif();
        } else {
            imageUrl = messageImpl.getRawMediaUrl();
        }
        // Messages without an id are keyed by their image URL
        if (TextUtils.isEmpty(cacheKey) || TextUtils.equals(cacheKey, "0")) {
            cacheKey = imageUrl;
        }
        ResourcePreloader.getInstance().getDrawable(cacheKey);
        if (ConstantsOpenSdk.isDebug) {
            // The long-click listener is attached only in debug builds.
            this.contentView.setOnLongClickListener(new EmotionLongClickListener(this, isRandomGif, messageImpl));
        }
        // Loads at minWidth by minWidth with a loading placeholder. The callback gets the key, the
        // random flag and the position, and the transformation downscales the bitmap.
        ImageManager.from(this.context).displayImage(this.contentView, imageUrl, R.drawable.live_bg_ent_img_loading, AnchorLiveBaseViewItem.minWidth, AnchorLiveBaseViewItem.minWidth, new EmojiGifDisplayCallback(this, cacheKey, messageImpl, isRandomGif, position), new EmojiDownscaleTransformation(this, messageImpl));
        bindLongClick(messageImpl);
        // Status 0 dims the image to alpha 128 on a tinted background; 1 or 2 restores a
        // transparent background and full alpha 255. Any other value leaves whatever styling the
        // view already had.
        int sendStatus = messageImpl.getSendStatus();
        if (sendStatus != 0) {
            if (sendStatus == 1 || sendStatus == 2) {
                this.contentView.setBackground(new ColorDrawable(0));
                this.contentView.setImageAlpha(255);
            }
        } else {
            this.contentView.setBackground(new ColorDrawable(Color.parseColor("#33000000")));
            this.contentView.setImageAlpha(128);
        }
        AutoTraceHelper.bindData(this.contentView, "default", messageImpl);
    }

    @Override
    public void bindData(GiftEmojiMessage giftEmojiMessage, int position) {
        super.bindData(giftEmojiMessage, position);
        // The null check comes after super.bindData, so the base class sees a null message first.
        if (giftEmojiMessage == null) {
            return;
        }
        XmLogger2.log(TAG, "bindData, position = " + position + "\uff0c animateEmojiUrl = " + giftEmojiMessage.getRealPicUrl());
        bindImage(giftEmojiMessage, position);
    }

    /**
     * Called by EmojiGifDisplayCallback for random GIFs. Sets the drawable to a single loop, then
     * branches on isSent: for a message already sent it waits 100 ms and stops, so a rebound row
     * shows the finished frame instead of replaying.
     */
    void playGif(GiftEmojiMessage messageImpl, FrameSequenceDrawable frameSequenceDrawable, String url) {
        frameSequenceDrawable.setLoopBehavior(1);
        frameSequenceDrawable.setLoopCount(1);
        frameSequenceDrawable.setHandleSetVisible(false);
        if (messageImpl.isSent()) {
            XmLogger2.log(TAG, "showEmoticonGif: handleGifDrawState stop , isRunning? " + frameSequenceDrawable.isRunning());
            ThreadUtil.postMainDelayed(new GifStopRunnable(this, frameSequenceDrawable), 100L);
            return;
        }
        startGif(frameSequenceDrawable, url, messageImpl);
    }

    /**
     * Attaches the finish listener before start, so the end of the single loop marks the message
     * as sent.
     */
    private void startGif(FrameSequenceDrawable frameSequenceDrawable, String url, GiftEmojiMessage messageImpl) {
        if (messageImpl == null || frameSequenceDrawable == null) {
            return;
        }
        XmLogger2.log(TAG, "showEmoticonGif: initGiftDrawableAddFinishListener" + messageImpl.getMsgId());
        frameSequenceDrawable.setOnFinishedListener(new GifFinishedListener(this, messageImpl, frameSequenceDrawable));
        frameSequenceDrawable.start();
    }

    /**
     * Detaches the finish listener, stops, then seeks to the last frame: with 12 frames it shows
     * index 11. A null drawable is ignored.
     */
    void stopGif(FrameSequenceDrawable frameSequenceDrawable) {
        if (frameSequenceDrawable != null) {
            frameSequenceDrawable.setOnFinishedListener(null);
            frameSequenceDrawable.stop();
            frameSequenceDrawable.seekTo(frameSequenceDrawable.getFrameCount() - 1);
        }
    }
}
