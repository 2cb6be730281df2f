/*
 * Chat list row that shows a sender prefix and an emoji image, which may be an animated GIF.
 * bindData fills the text and shows or hides the image. bindGifContent picks the image URL and a
 * cache key, then starts the load with EmojiGifImageCallback and ChatBitmapTransformation. When a
 * random GIF loads, handleGifDrawState checks the message state. A message not yet played starts
 * the drawable with a GifFinishedListener that marks it played. An already-played one has the
 * drawable stopped on its last frame after a delay, through GifStopRunnable.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.content.Context;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class EmojiItemView extends BaseItemView<MultiTypeChatMsg> {
    /**
     * Image width and height in pixels for 80dp. The first instance computes it and all rows share
     * it; 0 means not yet computed.
     */
    private static int imageSizePx;
    Context context;
    private CharSequence contentText;
    ImageView contentImage;

    String logTag = "EntEmojiItemView";

    public EmojiItemView(ViewGroup viewGroup, int i) {
        super(viewGroup, i);
        this.context = viewGroup.getContext();
        this.contentImage = (ImageView) findViewById(R.id.live_content);
        if (imageSizePx == 0) {
            imageSizePx = BaseUtil.dp2px(this.context, 80.0f);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chatlist_item_emoji;
    }

    private void bindGifContent(MultiTypeChatMsg multiTypeChatMsg, final int i) {
        if (multiTypeChatMsg == null) {
            return;
        }
        String uniqueKey = String.valueOf(multiTypeChatMsg.mUniqueId);
        String imageUrl = multiTypeChatMsg.mMsgContent;

        boolean randomGif = false;
        if (multiTypeChatMsg.extendInfo instanceof IEmojiItem) {
            IEmojiItem iEmojiItem = (IEmojiItem) multiTypeChatMsg.extendInfo;
            // The GIF URL wins over the static picture URL, so an empty GIF URL falls back to the
            // static one. Without an emoji item, the message content itself is the URL.
            imageUrl = !TextUtils.isEmpty(iEmojiItem.getEmotionGifUrl()) ? iEmojiItem.getEmotionGifUrl() : iEmojiItem.getEmotionStaticPicUrl();
            randomGif = iEmojiItem.isRandomGif();
        }
        // An empty id or "0" counts as no id, so the URL becomes the key; two such messages with
        // the same URL share one key.
        if (TextUtils.isEmpty(uniqueKey) || TextUtils.equals(uniqueKey, "0")) {
            uniqueKey = imageUrl;
        }
        ResourcePreloader.getInstance().getDrawable(uniqueKey);

        if (ConstantsOpenSdk.isDebug) {
            // The long press is wired in debug builds only; it shows the random flag and id and
            // restarts the animation.
            this.contentImage.setOnLongClickListener(new EmojiLongClickListener(this, randomGif, multiTypeChatMsg));
        }
        // Loads a square imageSizePx image behind a loading placeholder. The callback keeps the
        // key, position and random flag for when the load finishes.
        ImageManager.from(this.context).displayImage(this.contentImage, imageUrl, R.drawable.live_bg_ent_img_loading, imageSizePx, imageSizePx, new EmojiGifImageCallback(this, uniqueKey, i, multiTypeChatMsg, randomGif), new ChatBitmapTransformation(this, multiTypeChatMsg));
    }

    @Override
    public void bindData(final MultiTypeChatMsg multiTypeChatMsg, final int i) {
        if (multiTypeChatMsg == null) {
            return;
        }
        setVisible(R.id.live_tv_content, true);
        this.contentText = TagSpanUtil.expandEmoticons(getContext(), "");
        if (multiTypeChatMsg.mSender != null) {
            // With a sender, the text gets the sender prefix. Images inside it report back through
            // EmojiImageCallback, which refreshes this position once they load.
            this.contentText = TagSpanUtil.buildSenderPrefixed(getContext(), multiTypeChatMsg, this.contentText, new EmojiImageCallback(this, i));
        }
        setText2(R.id.live_tv_content, this.contentText);
        setTextTouchListener(R.id.live_tv_content, LongClickLinkMovementMethod.getInstance());
        if (multiTypeChatMsg.extendInfo != null || !TextUtils.isEmpty(multiTypeChatMsg.mMsgContent)) {
            setVisible(R.id.live_content, true);
            bindGifContent(multiTypeChatMsg, i);
        } else {
            setGone(R.id.live_content, true);
        }
        updateSendStatus(multiTypeChatMsg);
    }

    private void startGifDrawable(FrameSequenceDrawable frameSequenceDrawable, String str, MultiTypeChatMsg multiTypeChatMsg, int i) {
        if (multiTypeChatMsg != null && frameSequenceDrawable != null) {
            LiveHelper.Logger2.log(this.logTag, "s6 showEmoticonGif: initGiftDrawableAddFinishListener pos = " + i + " FrameSequenceDrawable hashCode = " + frameSequenceDrawable.hashCode() + " uniqueId = " + multiTypeChatMsg.mUniqueId);
            frameSequenceDrawable.setOnFinishedListener(new GifFinishedListener(this, i, frameSequenceDrawable, multiTypeChatMsg));
            frameSequenceDrawable.start();
        }
    }

    private void updateSendStatus(MultiTypeChatMsg multiTypeChatMsg) {
        // Status 0 shows the progress bar and 2 shows the send-status mark; 1 and any other value
        // hide both.
        int i = multiTypeChatMsg.mSendStatus;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    setVisible(R.id.live_progress, false);
                    setVisible(R.id.live_send_status, false);
                    return;
                }
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, true);
            } else {
                setVisible(R.id.live_progress, false);
                setVisible(R.id.live_send_status, false);
            }
        } else {
            setVisible(R.id.live_progress, true);
            setVisible(R.id.live_send_status, false);
        }
    }

    void stopGifDrawable(final FrameSequenceDrawable frameSequenceDrawable) {
        if (frameSequenceDrawable != null) {
            frameSequenceDrawable.setOnFinishedListener(null);
            frameSequenceDrawable.stop();
            // Seeking to the last frame after stopping leaves the GIF on its final image. The
            // finish listener is cleared first, so GifFinishedListener no longer receives events
            // from this drawable.
            frameSequenceDrawable.seekTo(frameSequenceDrawable.getFrameCount() - 1);
        }
    }

    void handleGifDrawState(final MultiTypeChatMsg multiTypeChatMsg, final FrameSequenceDrawable frameSequenceDrawable, String str, int i) {
        frameSequenceDrawable.setLoopBehavior(1);
        frameSequenceDrawable.setLoopCount(1);
        frameSequenceDrawable.setHandleSetVisible(false);
        // GifFinishedListener sets giftPlayFinished. A row rebound after its GIF has played once
        // therefore freezes on the last frame instead of replaying.
        if (multiTypeChatMsg.giftPlayFinished) {
            LiveHelper.Logger2.log(this.logTag, "s4 showEmoticonGif: handleGifDrawState stop , pos = " + i + " isRunning? " + frameSequenceDrawable.isRunning() + " FrameSequenceDrawable hashCode = " + frameSequenceDrawable.hashCode() + " uniqueId = " + multiTypeChatMsg.mUniqueId);
            ThreadUtil.postMainDelayed(new GifStopRunnable(this, frameSequenceDrawable), 100L);
        } else {
            startGifDrawable(frameSequenceDrawable, str, multiTypeChatMsg, i);
        }
    }
}
