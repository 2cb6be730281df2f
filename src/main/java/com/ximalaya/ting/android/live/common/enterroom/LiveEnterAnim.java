/*
 * Shows one user's entrance card in a live room, driven by AnimQueueManager. Attaching to a window
 * inflates the card layout once and registers this view as the resolver for IEnterAnimInfo tasks,
 * and detaching unregisters it. resolveTask keeps the queue's callback, then showEnterAnim fills
 * the nickname, avatar and description, sizes and adds an Mp4GiftView from the template, starts
 * playback, and posts an EnterAnimStartTask. The package-private fields (giftView, animatorSet,
 * animStarted, animSkipped, enterAnimTemplate) are open to the FrameCallbackListener and
 * EnterAnimStartTask helpers, which both receive this view.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.ITemplateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.mp4.Mp4GiftView;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

@SuppressLint("ViewConstructor")
public class LiveEnterAnim extends FrameLayout implements AnimQueueManager.IResolveTaskView {

    private RoundImageView avatarView;
    private TextView nickText;
    private TextView descText;
    RelativeLayout userInfoLayout;
    Mp4GiftView giftView;
    private RelativeLayout enterCardLayout;

    private ITemplateManager templateManager;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; resolveTask reports an error
     * for any task that arrives while this is false.
     */
    private boolean isAttached;

    AnimatorSet animatorSet;

    /** 动效任务的回调接口 */
    AnimQueueManager.IAnimStateCallback animStateCallback;
    /** 标记入场进入动画已开始 */
    boolean animStarted;
    /** 标记入场进入动画已跳过 */
    boolean animSkipped;
    LiveTemplateModel.TemplateDetail.EnterAnimation enterAnimTemplate;

    /**
     * The view joins the parent at once, but its child views stay null until the first attach
     * inflates them.
     */
    public LiveEnterAnim(@NonNull Context context, ViewGroup parent) {
        super(context);
        if (parent != null) {
            parent.addView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A non-null enterCardLayout means the layout is already inflated, so re-attaching does
        // not inflate it again. If the parent is not a RelativeLayout nothing is inflated,
        // enterCardLayout stays null, and showEnterAnim reports every task as an error.
        if (enterCardLayout == null && getParent() instanceof RelativeLayout) {
            LayoutInflater.from(getContext()).inflate(R.layout.live_view_enter_anim, this);
            setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            avatarView = findViewById(R.id.live_iv_user_icon);
            nickText = findViewById(R.id.live_tv_user_nick);
            descText = findViewById(R.id.live_tv_enter_desc);
            userInfoLayout = findViewById(R.id.live_rl_user_info);
            enterCardLayout = findViewById(R.id.live_rl_enter_card);
        }
        // Registers again on every attach, and detach unregisters by the IEnterAnimInfo class.
        AnimQueueManager.getInstance().registerResolver(IEnterAnimInfo.class, LiveEnterAnim.this);

        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        isAttached = false;
        removeGiftView();
        AnimQueueManager.getInstance().unregisterResolver(IEnterAnimInfo.class);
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
    public void resolveTask(Object data, AnimQueueManager.IAnimStateCallback callback) {
        // The callback is stored before the checks so that the error branch below, showEnterAnim
        // and the helpers given this view can all reach it.
        animStateCallback = callback;
        if (data instanceof IEnterAnimInfo && isAttached) {
            showEnterAnim((IEnterAnimInfo) data);
        } else if (animStateCallback != null) {
            animStateCallback.onAnimError();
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

    /**
     * Calling this again after the gift view is gone does nothing, because giftView is already
     * null.
     */
    final void removeGiftView() {
        if (giftView == null) {
            return;
        }

        if (enterCardLayout != null) {
            enterCardLayout.removeView(giftView);
        }
        giftView = null;
    }

    public LiveEnterAnim setTemplateManager(ITemplateManager templateManager) {
        this.templateManager = templateManager;
        return this;
    }

    private void showEnterAnim(IEnterAnimInfo enterAnimInfo) {
        // Without a template manager the failure is only logged and returns, and the queue
        // callback is not called.
        if (templateManager == null) {
            LiveHelper.printException(new IllegalStateException("mTemplateManager == null"));
            return;
        }

        if (enterAnimInfo == null || enterCardLayout == null) {
            if (animStateCallback != null) {
                animStateCallback.onAnimError();
            }
            return;
        }

        // Each task replaces the previous gift view with a new one.
        removeGiftView();
        giftView = new Mp4GiftView(getContext(), null);
        // A null template is allowed. The default description is used, and the animation is
        // skipped below.
        enterAnimTemplate = templateManager.getEnterAnimTemplateById(enterAnimInfo.animatedStyleType());

        // 尊贵入场，不需动态设置
        if (!enterAnimInfo.isNoble()) {
            StringBuilder nickname = new StringBuilder();
            nickname.append(enterAnimInfo.nickname());
            String name = "";
            // Names longer than 7 characters are cut, so a 10-character name shows its first 7
            // characters plus "...". Descriptions are cut the same way after 8.
            if (nickname.length() > 7){
                name = nickname.substring(0, 7) + "...";
            } else {
                name = nickname.toString();
            }
            nickText.setText(name);
            ChatUserAvatarCache.self().displayImage(avatarView, enterAnimInfo.uid(),
                    R.drawable.live_default_avatar);
            if (enterAnimTemplate != null && !TextUtils.isEmpty(enterAnimTemplate.enterDesc)) {
                StringBuilder enterDesc = new StringBuilder();
                enterDesc.append(enterAnimTemplate.enterDesc);
                String desc = "";
                if (enterDesc.length() > 8){
                    desc = enterDesc.substring(0, 8) + "...";
                } else {
                    desc = enterDesc.toString();
                }
                descText.setText(desc);
            } else {
                descText.setText("大佬进场 起立鼓掌");
            }
        } else {
            // Noble entrances hide the user-info row instead of filling it in.
            userInfoLayout.setVisibility(INVISIBLE);
        }

        // Only a template with both sizes positive plays the MP4. Otherwise animSkipped is set and
        // only the start task is posted.
        if (enterAnimTemplate != null && enterAnimTemplate.animWidth > 0
                && enterAnimTemplate.animHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.live_rl_user_info);
            giftView.setScaleType(0);
            giftView.setLayoutParams(layoutParams);
            // The Context is cast to Activity, so this view must be created with an Activity
            // context.
            int activityWidth = PadAdaptUtil.getWidth((Activity) getContext());

            int width = BaseUtil.dp2px(getContext(), enterAnimTemplate.animWidth);
            int height = BaseUtil.dp2px(getContext(), enterAnimTemplate.animHeight);
            LiveHelper.Logger2.log(LiveEnterAnim.class.getSimpleName() + "AnimSize " + width + " " + height);

            // 动画宽度超过屏幕时按比例缩小
            if (width > activityWidth) {
                float scale = (float) height / (float) width;
                width = activityWidth;
                height = (int) (scale * (float) width);
            }
            giftView.setWidth(width);
            giftView.setHeight(height);
            enterCardLayout.addView(giftView);

            giftView.setFrameCallback(new FrameCallbackListener(LiveEnterAnim.this));

            // A playback failure marks the animation as skipped, and it reports an error to the
            // queue only if animStarted is already set.
            try {
                String path = templateManager.getLocalPathById(getContext(), enterAnimInfo.animatedStyleType());
                giftView.playFromSdPath(path);
            } catch (Exception e) {
                animSkipped = true;
                if (animStateCallback != null && animStarted) {
                    animStateCallback.onAnimError();
                }
            }
        } else {
            animSkipped = true;
        }

        // Posting runs the start task after the current layout pass, on both the played and the
        // skipped path.
        userInfoLayout.post(new EnterAnimStartTask(LiveEnterAnim.this, enterAnimInfo));
    }
}
