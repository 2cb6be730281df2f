/*
 * A bottom bar with a chat button and a follow button side by side, each shaped as a pill with a
 * gradient background. onMeasure works out how wide the chat button is with and without the follow
 * button beside it. setShowFollowView applies those widths at once, while animateFollowView posts
 * a WidthAnimationRunnable that animates the chat width through BarWidthHolder. Clicks on either
 * button go to the one listener set with setOnClickListenerEx. Width changes need a measured bar,
 * so setShowFollowView keeps reposting itself until followWidth is positive.
 */
package com.ximalaya.ting.android.main.space.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.mine_space.R;

public class SpaceBottomBar extends FrameLayout implements View.OnClickListener {

    public static final String TAG = SpaceBottomBar.class.getSimpleName();

    ViewGroup chatView;
    ViewGroup followView;
    /**
     * Both are set in onMeasure. maxWidth is the inner width and followWidth is the chat width
     * while the follow button shows. WidthAnimationRunnable reads both directly.
     */
    int maxWidth, followWidth;
    private int expandedWidth;
    private boolean followViewVisible = true;
    private View.OnClickListener clickListener;

    public SpaceBottomBar(Context context) {
        super(context);
        inflateLayout();
    }

    public SpaceBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**
     * 关注按钮动画
     * @param expand
     */
    public void animateFollowView(boolean expand) {
        // The animation is posted, so it runs on the UI thread after the current message and reads
        // maxWidth and followWidth at that time.
        post(new WidthAnimationRunnable(this, expand));
    }

    private void setFollowDrawable(boolean expand) {
        // The follow gradient is created only the first time the button is shown, and any
        // background already present is kept.
        if (expand && followView.getBackground() == null){
            GradientDrawable followBgDrawable = DrawableUtil.newShapeBuilder()
                    .setColors(
                            new int[]{Color.parseColor("#f9bfff"), Color.parseColor("#ff8ed1")}
                    )
                    .setCornerRadius((float) BaseUtil.dp2px(getContext(), 50))
                    .build();
            followView.setBackground(followBgDrawable);
        }
    }

    public ViewGroup getChatView() {
        return chatView;
    }

    public ViewGroup getFollowView() {
        return followView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons report here, so the receiver tells them apart by comparing v with
        // getChatView or getFollowView.
        if (clickListener != null) clickListener.onClick(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children come from the layout inflated in the constructor, and each gets this bar
        // as its click listener.
        chatView = findViewById(R.id.main_space_chat_tv_layout);
        followView = findViewById(R.id.main_space_follow_iv_layout);

        chatView.setOnClickListener(this);
        followView.setOnClickListener(this);

        // 设置颜色
        GradientDrawable chatBgDrawable = DrawableUtil.newShapeBuilder()
                .setColors(
                        new int[]{Color.parseColor("#42fcf7"), Color.parseColor("#07e1ef")}
                ).setCornerRadius((float) BaseUtil.dp2px(getContext(), 50))
                .build();
        chatView.setBackground(chatBgDrawable);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算可用宽度、显示关注按钮时聊天按钮的宽度，以及一半宽度
        maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a measured width of 1080 px, no padding and 3 px per dp give maxWidth 1080,
        // followWidth 540 - 60 = 480, and expandedWidth 540, which is exactly half.
        followWidth = maxWidth / 2 - BaseUtil.dp2px(getContext(), 20);
        expandedWidth = followWidth + BaseUtil.dp2px(getContext(), 20);
    }

    public void setOnClickListenerEx(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 显隐【关注】按钮
     * @param show
     */
    public void setShowFollowView(boolean show) {
        followViewVisible = show;

        // A non-positive followWidth means no measure has happened yet. The call is retried after
        // posting, with followViewVisible already holding the requested state.
        if (followWidth <= 0){
            post(new FollowViewRunnable(this, show));
            return;
        }
        // Showing narrows the chat button to followWidth so the follow button fits beside it.
        // Hiding makes the follow button INVISIBLE and stretches the chat button to the full inner
        // width.
        if (show) {
            followView.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams lpChat = ((ViewGroup.MarginLayoutParams) chatView.getLayoutParams());
            lpChat.width = followWidth;
            chatView.setLayoutParams(lpChat);
        } else {
            followView.setVisibility(INVISIBLE);
            ViewGroup.MarginLayoutParams lpChat = ((ViewGroup.MarginLayoutParams) chatView.getLayoutParams());
            lpChat.width = maxWidth;
            chatView.setLayoutParams(lpChat);
        }
        setFollowDrawable(show);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_layout_space_bottom_bar, this);
    }

    /**
     * A property holder that lets ObjectAnimator animate a view's layout width. getWidth returns
     * the last value set, which starts at 0.
     */
    public static class BarWidthHolder {
        View view;
        private int width;

        public BarWidthHolder(View view) {
            this.view = view;
        }

        /**
         * ObjectAnimator calls this through the "width" property on each frame. It writes the
         * width straight into the layout params and asks the parent to lay out again.
         */
        public void setWidth(int width) {
            this.width = width;
            view.getLayoutParams().width = width;
            ((ViewGroup) view.getParent()).requestLayout();
            LiveLogger.debug(TAG, "setWidth " + width);
        }

        public int getWidth() {
            return width;
        }
    }
}
