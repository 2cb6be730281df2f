/*
 * Plays a room-entry effect for each user-join message that AnimQueueManager hands out. While
 * attached, the view registers itself as the resolver for CommonChatUserJoinMessage, and
 * resolveTask either reports an error through the callback or calls showEnterAnim. showEnterAnim
 * builds the highlighted description line, looks up the animation template by the message's style
 * type, sizes and loads an Mp4GiftView inside the card layout, then startAnimation slides the
 * description in, holds it, and slides and fades it out. EnterAnimFrameCallback and
 * EnterAnimListener receive this view and share its package-visible flags and stored callback.
 * release, switchRoom and detaching remove the MP4 view, and the first two also cancel the running
 * animator set.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.ITemplateManager;
import com.ximalaya.ting.android.live.common.lib.gift.anim.mp4.Mp4GiftView;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

/**
 * 进场动画
 */
@SuppressLint("ViewConstructor")
public class LiveEnterAnimNew extends FrameLayout implements AnimQueueManager.IResolveTaskView {
    private RelativeLayout cardLayout;
    TextView descText;
    Mp4GiftView animView;
    AnimatorSet animatorSet;
    private ITemplateManager templateManager;
    /**
     * Set on attach and cleared on detach; resolveTask fails every task while it is false.
     */
    private boolean attached;
    /**
     * Template for the current message; when it is null startAnimation keeps its default timings.
     */
    private LiveTemplateModel.TemplateDetail.EnterAnimation enterAnimation;
    private int roomType;
    /**
     * Together with roomType 2, this makes every task fail immediately through onAnimError.
     */
    private boolean skipForRoomType;
    /**
     * Callback of the most recent resolveTask, used to report errors for that task.
     */
    AnimQueueManager.IAnimStateCallback animStateCallback;
    /**
     * hasError is set when the template is missing or has no positive size, or when loading the
     * MP4 throws; animAborted is set in the same cases and cleared just before a load;
     * playbackFailed is set when the animator set fails to start. Each of the two failure paths
     * calls onAnimError only if the other flag is already set.
     */
    boolean hasError;
    boolean animAborted;
    boolean playbackFailed;

    /**
     * Colour of the nickname and mount-name spans in the description.
     */
    private static final int highlightColor = Color.parseColor("#FFEEE86D");


    /**
     * Adding itself to the parent here triggers onAttachedToWindow, which inflates the layout only
     * when that parent is a RelativeLayout.
     */
    public LiveEnterAnimNew(@NonNull Context context, ViewGroup parent, int roomType, boolean skipForRoomType) {
        super(context);
        if (parent != null) {
            parent.addView(this);
        }
        this.roomType = roomType;
        this.skipForRoomType = skipForRoomType;
    }


    public LiveEnterAnimNew setTemplateManager(ITemplateManager tmplMgr) {
        templateManager = tmplMgr;
        return this;
    }

    private void startAnimation() {
        // Posted to descText so it runs later on the UI thread, after the text set in setEnterDesc
        // has had a chance to be laid out, so descText.getWidth() reflects that text.
        descText.post(() -> {
            int enterTime = 1000;
            int stayTime = 2000;
            int outTime = 1000;
            float screenRate = 1f;
            if (enterAnimation != null) {
                // Template timings, in milliseconds, replace the defaults of 1000 in, 2000 hold
                // and 1000 out.
                enterTime = enterAnimation.enterTime;
                stayTime = enterAnimation.stayTime;
                outTime = enterAnimation.outTime;
                screenRate = enterAnimation.screenRate;
            }
            final int width = BaseUtil.getScreenWidth(getContext());
            ObjectAnimator enter = ObjectAnimator.ofFloat(descText, "translationX", width, 0);
            enter.setDuration(enterTime);
            enter.setInterpolator(new DecelerateInterpolator());
            // Ends with the centred text fully off the left edge: for a 1080-pixel screen and
            // 480-pixel text, the target is -480 - 300 = -780, which moves its left edge from 300
            // to -480.
            ObjectAnimator out = ObjectAnimator.ofFloat(descText, "translationX", 0, 0 - descText.getWidth() - ((width - descText.getWidth()) >> 1));
            out.setDuration(outTime);
            out.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator animator = ObjectAnimator.ofFloat(descText, "alpha", 1, 0);
            animator.setDuration(outTime);
            animatorSet = new AnimatorSet();
            animatorSet.addListener(new EnterAnimListener(this));

            try {
                // Both the delay of enterTime + stayTime and the enter slide start at time zero,
                // and the slide-out and fade wait for both; with the defaults, the text enters
                // during 0–1000 ms and leaves during 3000–4000 ms.
                animatorSet.play(out).with(animator).after((enterTime + stayTime)).after(enter);
                animatorSet.start();
            } catch (Exception e) {
                playbackFailed = true;
                if (animStateCallback != null && hasError) {
                    animStateCallback.onAnimError();
                }
            }
        });
    }

    private void showEnterAnim(CommonChatUserJoinMessage msg) {
        // Without a template manager the task ends here, logged but with no call to the queue
        // callback.
        if (templateManager == null) {
            LiveHelper.printException(new IllegalStateException("mTemplateManager == null"));
            return;
        }
        if (msg == null || cardLayout == null) {
            if (animStateCallback != null) {
                animStateCallback.onAnimError();
            }
            return;
        }
        // Dropping the previous MP4 view first keeps at most one in the card layout.
        removeGiftView();
        animView = new Mp4GiftView(getContext(), null);
        animView.setId(R.id.live_id_enter_anim);
        // The description is built before the template check, so it exists even when the template
        // turns out invalid and the text is then hidden.
        setEnterDesc(msg);
        enterAnimation = templateManager.getEnterAnimTemplateById(String.valueOf(msg.mAnimatedStyleType));
        // With an invalid template no MP4 view is added, but startAnimation still runs on the
        // hidden text.
        if (enterAnimation == null || enterAnimation.animWidth <= 0 || enterAnimation.animHeight <= 0) {
            hasError = true;
            animAborted = true;
            descText.setVisibility(INVISIBLE);
        } else {
            FrameLayout.LayoutParams likeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            likeLayoutParams.topMargin = BaseUtil.dp2px(getContext(), 150);
            animView.setScaleType(0);
            animView.setLayoutParams(likeLayoutParams);

            // The cast requires the view's context to be an Activity.
            int maxWidth = PadAdaptUtil.getWidth((Activity) getContext());
            int width = BaseUtil.dp2px(getContext(), enterAnimation.animWidth);
            int height = (int) ((float) BaseUtil.dp2px(getContext(), enterAnimation.animHeight));

            LiveHelper.Logger2.log(LiveEnterAnimNew.class.getSimpleName() + "AnimSize " + width + " " + height);
            // Oversized animations are scaled down with their aspect ratio kept: 1200x600 with a
            // 1080 limit becomes 1080x540.
            if (width > maxWidth) {
                height = (int) ((float) maxWidth * ((float) height / (float) width));
                width = maxWidth;
            }

            animView.setWidth(width);
            animView.setHeight(height);
            RelativeLayout.LayoutParams descLp = (RelativeLayout.LayoutParams) descText.getLayoutParams();
            descLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            descLp.topMargin = BaseUtil.dp2px(getContext(), 100);
            descText.setLayoutParams(descLp);
            cardLayout.addView(animView);
            animAborted = false;
            animView.setFrameCallback(new EnterAnimFrameCallback(this));

            try {
                animView.loadFromUrl(enterAnimation.path, true);
            } catch (Exception e) {
                hasError = true;
                animAborted = true;
                if (animStateCallback != null && playbackFailed) {
                    animStateCallback.onAnimError();
                }
            }
        }
        startAnimation();
    }

    /**
     * Does nothing when there is no MP4 view, so release, switchRoom, detach and showEnterAnim can
     * all call it in any order.
     */
    final void removeGiftView() {
        if (animView == null) {
            return;
        }
        if (cardLayout != null) {
            cardLayout.removeView(animView);
        }
        animView = null;
    }

    /**
     * Empty text is skipped, and the span covers only the newly appended text: appending "cd" to
     * "ab" spans positions 2 to 4.
     */
    private static SpannableStringBuilder appendSpan(SpannableStringBuilder result, String s, Object span, int flag) {
        if (android.text.TextUtils.isEmpty(s)) {
            return result;
        }
        int start = result.length();
        result.append(s);
        result.setSpan(span, start, result.length(), flag);
        return result;
    }

    private void setEnterDesc(CommonChatUserJoinMessage msg) {
        SpannableStringBuilder descBuilder = new SpannableStringBuilder();
        String nickname = "" + msg.nickname();
        int maxLength = 7;
        // Nicknames longer than seven characters are cut: "abcdefghij" becomes "abcdefg...".
        if (nickname.length() > maxLength) {
            nickname = nickname.substring(0, maxLength) + "...";
        }
        appendSpan(descBuilder, nickname, new ForegroundColorSpan(highlightColor), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String action1 = "乘坐";
        String action2 = "进来了";
        // A comma-separated content string replaces both default verbs with its first two parts;
        // with fewer than two parts the defaults stay, and any extra parts are ignored.
        if (!TextUtils.isEmpty(msg.mAnimatedContent)) {
            String[] split = msg.mAnimatedContent.split(",");
            if (split.length >= 2) {
                action1 = split[0];
                action2 = split[1];
            }
        }
        descBuilder.append(" ").append(action1).append(" ");

        // The mount name comes from the template with the same style id, falling back to a default
        // word when the template is missing or its name is empty.
        ITemplateDetail mountDetail = templateManager.getTemplateById(String.valueOf(msg.mAnimatedStyleType));
        String mountName = "座驾";
        if (mountDetail != null && !TextUtils.isEmpty(mountDetail.getName())) {
            mountName = mountDetail.getName();
        }
        appendSpan(descBuilder, mountName, new ForegroundColorSpan(highlightColor), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        descBuilder.append(" ").append(action2);
        descText.setText(descBuilder);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout is inflated only once and only under a RelativeLayout parent; the view then
        // fills that parent.
        if (cardLayout == null && getParent() instanceof RelativeLayout) {
            View.inflate(getContext(), R.layout.live_common_view_enter_anim2, this);
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            descText = findViewById(R.id.live_common_tv_desc);
            cardLayout = findViewById(R.id.live_rl_enter_card);
        }
        // Registration is per message class, and detaching unregisters that class.
        AnimQueueManager.getInstance().registerResolver(CommonChatUserJoinMessage.class, this);
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeGiftView();
        AnimQueueManager.getInstance().unregisterResolver(CommonChatUserJoinMessage.class);
    }

    @Override
    public void release() {
        removeGiftView();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void resolveTask(Object data, AnimQueueManager.IAnimStateCallback animStateCallback) {
        this.animStateCallback = animStateCallback;
        // A room of type 2 with skipping enabled fails every task before any other check.
        if (skipForRoomType && roomType == 2) {
            if (this.animStateCallback != null) {
                this.animStateCallback.onAnimError();
            }
            return;
        }
        // A task is shown only for a join message and only while attached; anything else fails
        // through the callback.
        if (data instanceof CommonChatUserJoinMessage && attached) {
            showEnterAnim(((CommonChatUserJoinMessage) data));
        } else {
            if (this.animStateCallback != null) {
                this.animStateCallback.onAnimError();
            }
        }
    }

    @Override
    public void switchRoom() {
        removeGiftView();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
