/*
 * Shows a template-driven broadcast banner that slides into a live room screen, rests, and slides
 * out. setNoticeInfo resolves the notice's template, loads the background and icon, and computes
 * durations, then posts setDataAndShow, which builds the styled text and calls enter. Entry moves
 * the view from the right screen edge to a small left offset, and its end schedules the marquee
 * and a delayed exit on a shared main-thread handler. Exit slides and fades the view off the left,
 * clears the animating flag and calls the manager's looper. stopAnimation, also run on detach,
 * cancels all of this and hides the view.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveAnimationUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.FloatDurationConfig;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.GlobalNoticeInfo;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 飘邢广播公告 view
 */
public class GlobalNoticeView extends LinearLayout implements GlobalNoticeMsgManager.IGlobalNoticeView {
    /**
     * Fallback drawables, loaded from resources on first need and then reused by
     * setDefaultBackground and setDefaultIcon.
     */
    private Drawable mDefaultBgDrawable;
    private Drawable mDefaultIconDrawable;

    /**
     * Placeholder names a template rule can carry; getValueByName maps each one to a field of the
     * notice, and any other name yields null.
     */
    public interface ContentRules {
        String SENDER = "src"; // 送礼人
        String RECEIVER = "dst"; // 接收方
        String COUNT = "cnt"; // 礼物数量
        String GIFT_NAME = "gift"; // 礼物名称
        String BOX = "box"; // 宝箱
    }

    /**
     * 布局宽度
     */
    private int mLayoutWidth;

    /**
     * 动画时长
     */
    private int mEnterDuration;
    /**
     * Enter, exit and rest times in milliseconds, set by initDuration on each accepted notice; the
     * rest time is the hold between the end of entry and the start of exit.
     */
    private int mOutDuration;
    private int mFloatingDuration;

    /**
     * 动画状态
     */
    private boolean isAnimating;

    /**
     * While false, enter refuses to run and the exit runnable does nothing.
     */
    private boolean attachToWindow = true;

    /**
     * Fallback times in milliseconds, indexed as enter, rest, exit; initDuration also caps enter
     * at 1.5 × 5600 = 8400 and exit at 1.5 × 3000 = 4500.
     */
    private static final int[] DEFAULT_DURATION = {5600, 3000, 3000};
    private static final int MARGIN_PARENT_TOP = 210;

    private GlobalNoticeInfo mNoticeInfo;
    private List<LiveTemplateModel.TemplateDetail.FloatContentBean> mFloatContentList;

    private ImageView mIconIv;
    private FakeFocusedTextView mNoticeInfoTv;
    private Context mContext;
    private int mScreenWidth;
    private int mFloatX; // 停留时在屏幕位置，为 0-screenWidth 之间的数

    private int mMarqueeDelay = mFloatingDuration / 20;

    /**
     * Holder class, so the main-looper Handler is created on the first getMainHandler call and is
     * shared by every instance of this view; all delayed exit and marquee posts go through it.
     */
    private static class HandlerHolder {
        private static Handler mMainHandlerInstance = new Handler(Looper.getMainLooper());
    }

    private Handler getMainHandler() {
        return HandlerHolder.mMainHandlerInstance;
    }

    /**
     * Posted after the rest time; it starts the exit slide only while the view is still attached
     * and still flagged as animating, so a stopped notice is not animated out again.
     */
    private Runnable mExitRunnable = new Runnable() {
        @Override
        public void run() {
            if (attachToWindow && isAnimating()) {
                exit();
            }
        }
    };

    private Runnable mStartMarqueeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNoticeInfoTv != null) {
                mNoticeInfoTv.startStopMarquee(true);
            }
        }
    };


    public GlobalNoticeView(Context context) {
        super(context);
        init(context);
    }

    public GlobalNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private View mRootView;

    // 切面闭包中执行的 inflate
    static final View inflate_aroundBody0(GlobalNoticeView view, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint joinPoint) {
        // Body of the layout inflation that AspectJ's around closure runs; it inflates resource
        // into root and returns inflate's result.
        return inflater.inflate(resource, root);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches the layout's content to the view itself, so
        // mRootView is this view and the lookups below search its new children.
        mRootView = (View) LayoutInflater.from(context).inflate
                (R.layout.live_layout_conch_global_notice_container, this);

        mIconIv = mRootView.findViewById(R.id.live_global_icon_iv);
        mNoticeInfoTv = mRootView.findViewById(R.id.live_global_notice_tv);

        setNoticeClickListener();

        // 埋点
        AutoTraceHelper.bindData(this, "");
    }

    /**
     * Registers the click handler that gates jumping: a click OneClickHelper rejects, redirect
     * type 0, or a jump target equal to the current room returns early; without a room exit
     * component only a debug toast is shown.
     */
    private void setNoticeClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }

                if (mCurrentRedirectType == 0) {
                    return;
                }

                if (mCurrentJumpRoomId > 0 && mCurrentJumpRoomId == mCurrentRoomId) {
                    return;
                }

                if (mRoomExitComponent == null) {
                    CustomToast.showDebugFailToast("未设置 mRoomExitComponent");
                    return;
                }
                // The jump and the click tracking run only if the exit component calls action back
                // after its mic check.
                mRoomExitComponent.checkMicOnline(new IEntRoomExitComponent.IActionCallback() {
                    @Override
                    public void action() {
                        jump();
                        trackClickNotice();
                    }
                });
            }
        });
    }



    /**
     * 设置当前房间号
     */
    long mCurrentRoomId;
    /**
     * Target room id and redirect type from the last accepted notice, both set in setNoticeInfo;
     * jump reads type 1 as a live room, 3 as a hall room, 2 as a URL, and 0 as no action.
     */
    long mCurrentJumpRoomId;
    int mCurrentRedirectType;
    private String mRedirectUrl;

    @Override
    public GlobalNoticeView setCurrentRoomId(long currentRoomId) {
        this.mCurrentRoomId = currentRoomId;
        return this;
    }

    private FragmentActivity mActivity;

    @Override
    public GlobalNoticeView setActivity(FragmentActivity activity) {
        this.mActivity = activity;
        return this;
    }

    IEntRoomExitComponent mRoomExitComponent;

    @Override
    public void setRoomExitComponent(IEntRoomExitComponent roomExitComponent) {
        this.mRoomExitComponent = roomExitComponent;
    }

    /**
     * Acts on the redirect type. Example: type 1 with jump room 88 and current room 12 stops the
     * banner and plays live room 88; type 3 with room 88 plays the hall but leaves the banner
     * running; type 2 with a URL opens it if an activity is set; any other combination does
     * nothing.
     */
    @Override
    public void jump() {
        CustomToast.showDebugFailToast("jump: " + mCurrentRedirectType + ", roomId: " + mCurrentJumpRoomId + ", url: " + mRedirectUrl);
        if (mCurrentRedirectType == 0) {
            // 无
            return;
        }
        if (mCurrentRedirectType == 1 && mCurrentJumpRoomId > 0
                && mCurrentJumpRoomId != mCurrentRoomId) {
            // 直播间
            stopAnimation();
            PlayTools.playLiveAudioByRoomId(mActivity, mCurrentJumpRoomId);
            return;
        }

        // 厅房间
        if (mCurrentRedirectType == 3 && mCurrentJumpRoomId > 0) {
            if (mCurrentJumpRoomId != mCurrentRoomId) {
                PlayTools.playEntHallByRoomId(mActivity, mCurrentJumpRoomId);
            }
            return;
        }

        if (mCurrentRedirectType == 2 && !TextUtils.isEmpty(mRedirectUrl)) {
            // 外链
            if (mActivity == null) {
                return;
            }
            stopAnimation();
            // Requires the activity passed to setActivity to be a MainActivity, because it is cast
            // here.
            LiveRouterUtil.openUrl((MainActivity) mActivity, mRedirectUrl, false);
            return;
        }
    }

    /**
     * Moves the view into parent, which must be a RelativeLayout or a FrameLayout; any other
     * parent type leaves the view removed from its old parent and not added anywhere.
     */
    @Override
    public void addToContainer(View parent) {
        if (parent == null) {
            return;
        }

        if (getParent() != null) {
            ViewParent viewParent = getParent();
            ((ViewGroup) viewParent).removeView(this);
        }

        if (parent instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) parent;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = MARGIN_PARENT_TOP;

            relativeLayout.addView(this, layoutParams);
            setTranslationX(getScreenWidth());
            // Usually 0 right after addView because layout has not run yet; getRealWidth reads the
            // width again while it is 0 or less.
            mLayoutWidth = getWidth();
        } else if (parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = MARGIN_PARENT_TOP;

            frameLayout.addView(this, layoutParams);
            setTranslationX(getScreenWidth());
            mLayoutWidth = getWidth();
        }
    }

    @Override
    public boolean isAnimating() {
        return isAnimating;
    }

    private ObjectAnimator mAnimator;

    /**
     * Slides from the rest position to 1.3 widths left of the origin; for a banner 600 px wide,
     * the end point is -780 px, fully off screen.
     */
    @Override
    public void exit() {
        animation(getFloatX(), (int) (getRealWidth() * -1.3), false);
    }

    @Override
    public void enter() {
        if (!attachToWindow) {
            CustomToast.showDebugFailToast("enter failed, isAnimating: " + isAnimating + ", attachToWindow: " + attachToWindow);
            return;
        }

        // Clears the flag left by stopAnimation so the animation end callbacks act again, and
        // restores the alpha that the exit fade lowered.
        stopped = false;
        setAlpha(1);
        animation(getScreenWidth(), getFloatX(), true);
        trackShowNotice();
    }

    /**
     * Builds a translationX animation whose listener sets the animating flag on start and clears
     * it on cancel. Entry runs alone with an accelerate-decelerate curve. Exit uses a decelerate
     * curve and runs together with a fade from alpha 1 to 0.3 of the same duration.
     */
    private void animation(int startX, int endX, final boolean enter) {
        LiveHelper.Logger2.log("LiveGlobalNoticeView animation, startX: " + startX + ", endX: " + endX);
        mAnimator = ObjectAnimator.ofFloat(this, "translationX", startX, endX)
                .setDuration(enter ? mEnterDuration : mOutDuration);
        mAnimator.addListener(new LiveAnimationUtil.EmptyAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                GlobalNoticeView.this.setAnimateState(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animator is cancelled, Android delivers cancel and then end; after
                // stopAnimation this return means a cancelled entry does not arm the exit timer
                // and a cancelled exit does not pull the next notice.
                if (stopped) {
                    return;
                }

                if (enter) {
                    startMarqueeAfterDuration();
                    exitAfterDuration();
                } else {
                    // Exit end: the view is free, so the marquee stops and the manager's looper is
                    // called to continue.
                    GlobalNoticeView.this.setAnimateState(false);
                    stopMarquee();
                    GlobalNoticeMsgManager.getInstance().looper();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                GlobalNoticeView.this.setAnimateState(true);
            }
        });
        if (enter) {
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            mAnimator.setInterpolator(new DecelerateInterpolator());
        }

        if(enter) {
            mAnimator.start();
            return;
        }

        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", enter ? new float[]{0.3f, 1} : new float[]{1, 0.3f});
        alphaAnimator.setDuration(enter ? mEnterDuration : mOutDuration);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(mAnimator, alphaAnimator);
        animSet.start();


    }

    /**
     * 展示结束后要执行退出的动画
     * 动画时长不包含入出场动画时长
     */
    private void exitAfterDuration() {
        LiveHelper.Logger2.log("LiveGlobalNoticeView floating, isAnimating : " + isAnimating);
        getMainHandler().removeCallbacks(mExitRunnable);
        getMainHandler().postDelayed(mExitRunnable, mFloatingDuration);
    }

    /**
     * Accepts the next notice. The animating flag is set at once, so the view reports busy while
     * it loads. Each rejected case (no notice, a template id of 0 or below, a missing template or
     * one whose type is not 5, no content rules) clears the flag and returns, and a missing
     * template also triggers a template reload.
     */
    @Override
    public void setNoticeInfo(final GlobalNoticeInfo globalNoticeInfo) {
        GlobalNoticeMsgManager.log("LiveGlobalNoticeView setNoticeInfo: " + globalNoticeInfo);
        setAnimateState(true);
        // Reinstalled for each notice because stopAnimation sets the click listener to null.
        setNoticeClickListener();
        this.mNoticeInfo = globalNoticeInfo;
        if (globalNoticeInfo == null || globalNoticeInfo.getTmpId() <= 0) {
            setAnimateState(false);
            setVisibility(GONE);
            setAnimateState(false);
            return;
        }
        LiveTemplateModel.TemplateDetail templateDetail = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(globalNoticeInfo.getTmpId()));
        if (templateDetail == null || !"5".equals(templateDetail.getType())) {
            setAnimateState(false);
            TemplateManager.getInstance().loadTemplates(getContext());
            return;
        }
        mFloatContentList = templateDetail.getContentRules();
        if (mFloatContentList == null || mFloatContentList.isEmpty()) {
            setAnimateState(false);
            CustomToast.showDebugFailToast("飘屏模板信息为空，无法展示");
            return;
        }
        setBackground(templateDetail.getBgImagePath());
        setIcon(templateDetail.getIconPath());
        initDuration();
        mCurrentJumpRoomId = globalNoticeInfo.getRid();
        mCurrentRedirectType = templateDetail.getRedirectType();
        mRedirectUrl = templateDetail.getRedirectUrl();

        setVisibility(VISIBLE);
        setTranslationX(getScreenWidth());
        post(new Runnable() {
            @Override
            public void run() {
                setDataAndShow(globalNoticeInfo);
            }
        });
    }

    private void setDefaultDuration() {
        mEnterDuration = DEFAULT_DURATION[0];
        mFloatingDuration = DEFAULT_DURATION[1];
        mOutDuration = DEFAULT_DURATION[2];
    }

    /**
     * Derives durations from the manager's config, where the formula treats enter and out as
     * speeds in pixels per second across the screen width. Example: a 1080 px screen and an enter
     * of 540 give 1080 / 540 × 1000 = 2000 ms. A config that is null or reports an error uses the
     * defaults, and so does any exception.
     */
    private void initDuration() {
        FloatDurationConfig floatDurationConfig = GlobalNoticeMsgManager.getInstance().getFloatDurationConfig();
        if (floatDurationConfig == null || floatDurationConfig.isError()) {
            setDefaultDuration();
            return;
        }
        try {
            int floatX = floatDurationConfig.floatX;

            float enterDurationNum = getScreenWidth() * 1f / floatDurationConfig.enter * 1000f;
            float outDurationNum = getScreenWidth() * 1f / floatDurationConfig.out * 1000f;

            GlobalNoticeMsgManager.log("配置的飘屏动画时间: " + enterDurationNum + ", " + floatDurationConfig.floatX + ", " + outDurationNum);

            // Results under 200 ms for enter or under 100 ms for exit fall back to the defaults;
            // the rest time is taken straight from floatX, and a negative value falls back to 3000
            // ms.
            mEnterDuration = (int) (enterDurationNum < 200 ? DEFAULT_DURATION[0] : enterDurationNum);
            mFloatingDuration = floatX < 0 ? DEFAULT_DURATION[1] : floatX;
            mOutDuration = (int) (outDurationNum < 100 ? DEFAULT_DURATION[2] : outDurationNum);

            // Bounds check after the cast. A config value of 0 makes the division give Infinity,
            // whose int cast is Integer.MAX_VALUE, which is above the 8400 ms cap, so entry falls
            // back to 5600 ms.
            boolean errorEnter = mEnterDuration < 200 || Float.isInfinite(mEnterDuration) || mEnterDuration > DEFAULT_DURATION[0] * 1.5;
            if (errorEnter) {
                mEnterDuration = DEFAULT_DURATION[0];
            }

            boolean errorExit = mOutDuration < 100 || Float.isInfinite(mOutDuration) || mOutDuration > DEFAULT_DURATION[2] * 1.5;
            if (errorExit) {
                mOutDuration = DEFAULT_DURATION[2];
            }
            GlobalNoticeMsgManager.log("最终飘屏动画时间: " + enterDurationNum + ", " + floatDurationConfig.floatX + ", " + outDurationNum);

        } catch (Exception e) {
            e.printStackTrace();
            setDefaultDuration();

            CustomToast.showDebugFailToast("飘屏配置时间错误" + e.getMessage());
        }
    }

    /**
     * Downloads the icon asynchronously through ImageManager; an empty path or a null bitmap uses
     * the bundled default instead.
     */
    private void setIcon(String iconPath) {
        if (TextUtils.isEmpty(iconPath)) {
            setDefaultIcon();
            return;
        }
        ImageManager.from(getContext()).downloadBitmap(iconPath, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String url, Bitmap bitmap) {
                if (mIconIv == null) {
                    return;
                }
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    mIconIv.setImageDrawable(drawable);
                } else {
                    setDefaultIcon();
                }
            }
        });
    }

    /**
     * Loads the default drawable once and applies it as the icon view's background.
     */
    private void setDefaultIcon() {
        if (mIconIv == null) {
            return;
        }
        if (mDefaultIconDrawable == null) {
            Resources resources = getResources();
            if (resources != null) {
                mDefaultIconDrawable = resources.getDrawable(R.drawable.live_ent_img_global_notice_left);
            }
        }

        mIconIv.setBackground(mDefaultIconDrawable);
    }

    private void setDefaultBackground() {
        if (mRootView == null) {
            return;
        }
        if (mDefaultBgDrawable == null) {
            Resources resources = getResources();
            if (resources != null) {
                mDefaultBgDrawable = resources.getDrawable(R.drawable.live_ent_bg_global_notice);
            }
        }
        mRootView.setBackground(mDefaultBgDrawable);
    }

    private void setBackground(String bgPath) {
        if (TextUtils.isEmpty(bgPath)) {
            setDefaultBackground();
            return;
        }

        ImageManager.from(getContext()).downloadBitmap(bgPath, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String url, Bitmap bitmap) {
                if (mRootView == null) {
                    return;
                }
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    mRootView.setBackground(drawable);
                } else {
                    setDefaultBackground();
                }
            }
        });
    }

    /**
     * Set by stopAnimation and cleared by enter; while it is set, the animation end callbacks
     * return without scheduling anything.
     */
    private boolean stopped;

    /**
     * 停止所有动画
     */
    public void stopAnimation() {
        // The flag is set before the cancel below so the cancel and end callbacks that cancel
        // fires already see it.
        stopped = true;
        getMainHandler().removeCallbacks(mExitRunnable);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setAnimateState(false);
        setOnClickListener(null);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view is stopped, and enter calls are refused until it is attached again.
        attachToWindow = false;
        stopAnimation();
    }

    /**
     * Replaces any pending marquee start, then starts the marquee after mMarqueeDelay ms.
     */
    private void startMarqueeAfterDuration() {
        getMainHandler().removeCallbacks(mStartMarqueeRunnable);
        getMainHandler().postDelayed(mStartMarqueeRunnable, mMarqueeDelay);
    }

    private void stopMarquee() {
        if (mNoticeInfoTv != null) {
            mNoticeInfoTv.startStopMarquee(false);
        }
    }

    /**
     * 设置飘屏信息和展示飘屏动画
     */
    @MainThread
    private void setDataAndShow(GlobalNoticeInfo globalNoticeInfo) {
        // Shows the banner only when the text view, the notice and the content rules all exist;
        // otherwise the animating flag is cleared so the view is not left marked busy.
        if (mNoticeInfoTv != null && globalNoticeInfo != null && mFloatContentList != null) {
            GlobalNoticeMsgManager.log("setDataAndShow: " + globalNoticeInfo + "\n" + mFloatContentList);
            mNoticeInfoTv.setFocused(false);

            CharSequence result = getFloatNoticeInfo(globalNoticeInfo);
            GlobalNoticeMsgManager.log("setDataAndShow:  result: " + result);
            mNoticeInfoTv.setText(result);
            enter();
        } else {
            setAnimateState(false);
        }
    }

    /**
     * Concatenates one font-tagged piece per content rule, in list order: a rule with a literal
     * value uses that value, otherwise its name is resolved from the notice, and a rule with
     * neither is skipped. Example: value "sent" in #FFFFFF and then name gift in bold #FFFF00 give
     * <font color="#FFFFFF">sent</font><font color="#FFFF00"><b>Rose</b></font>, which is passed
     * to parseEmotions.
     */
    private CharSequence getFloatNoticeInfo(GlobalNoticeInfo globalNoticeInfo) {
        StringBuilder sb = new StringBuilder();
        for (LiveTemplateModel.TemplateDetail.FloatContentBean bean : mFloatContentList) {
            String value = bean.getValue();
            String color = bean.getTextColor();
            boolean bold = bean.getBold();
            if (!TextUtils.isEmpty(value)) {
                sb.append(getFormatHtml(value, color, bold));
                continue;
            }

            String key = bean.getName();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String valueByName = getValueByName(globalNoticeInfo, key);
            sb.append(getFormatHtml(valueByName, color, bold));
        }
        GlobalNoticeMsgManager.log("setDataAndShow:  before-convert: " + sb.toString());
        return EmotionUtil.getInstance().parseEmotions(sb.toString());
    }

    /**
     * Wraps value in a font tag with the given color and adds a b tag when bold; a null color or
     * value is formatted as the text null.
     */
    private CharSequence getFormatHtml(String value, String color, boolean isBold) {
        if (isBold) {
            return String.format("<font color=\"%s\"><b>%s</b></font>", color, value);
        }
        return String.format("<font color=\"%s\">%s</font>", color, value);
    }

    private String getRealName(String name) {
        return name;
    }

    /**
     * Maps a rule name to notice text. A count of 0 or below becomes X, and an empty gift or box
     * name becomes X礼物 or X宝箱; an unknown name returns null.
     */
    private String getValueByName(GlobalNoticeInfo globalNoticeInfo, String key) {
        if (globalNoticeInfo == null || TextUtils.isEmpty(key)) {
            return "";
        }
        switch (key) {
            case ContentRules.SENDER:
                String src = globalNoticeInfo.getSrc();
                getRealName(src);
                return src;
            case ContentRules.RECEIVER:
                String dst = globalNoticeInfo.getDst();
                return getRealName(dst);
            case ContentRules.COUNT:
                return globalNoticeInfo.getCnt() > 0 ? "" + globalNoticeInfo.getCnt() : "X";
            case ContentRules.GIFT_NAME:
                return TextUtils.isEmpty(globalNoticeInfo.getGift()) ? "X礼物" : globalNoticeInfo.getGift();
            case ContentRules.BOX:
                return TextUtils.isEmpty(globalNoticeInfo.getBox()) ? "X宝箱": globalNoticeInfo.getBox();
        }
        return null;
    }

    private void setAnimateState(boolean b) {
        this.isAnimating = b;
    }

    @Override
    public String toString() {
        return "LiveGlobalNoticeView{" +
                "mLayoutWidth=" + mLayoutWidth +
                ", mEnterDuration=" + mEnterDuration +
                ", mOutDuration=" + mOutDuration +
                ", mFloatingDuration=" + mFloatingDuration +
                ", isAnimating=" + isAnimating +
                ", attachToWindow=" + attachToWindow +
                ", mNoticeInfo=" + mNoticeInfo +
                '}';
    }

    /**
     * Caches the measured width once it is positive; before layout both reads can give 0, which
     * makes the exit end point 0.
     */
    private int getRealWidth() {
        if (mLayoutWidth <= 0) {
            mLayoutWidth = getWidth();
        }
        LiveHelper.Logger2.log("LiveGlobalNoticeView getRealWidth:" + mLayoutWidth);
        return mLayoutWidth;
    }

    /**
     * Screen width in pixels from the display metrics, cached once positive; returns 0 when no
     * context is set.
     */
    private int getScreenWidth() {
        if (mScreenWidth <= 0 && mContext != null) {
            mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        GlobalNoticeMsgManager.log("getScreenWidth: " + mScreenWidth);
        return mScreenWidth;
    }

    /**
     * 获取飘屏停留的动画中的位置
     */
    private int getFloatX() {
        if (mFloatX <= 0) {
            mFloatX = BaseUtil.dp2px(mContext, 3);
        }
        return mFloatX;
    }

    /**
     * Package-visible so the click listeners can call it; records a click event with the notice's
     * room id as the item id, and does nothing before any notice is set.
     */
    final void trackClickNotice() {
        if (mNoticeInfo == null) {
            return;
        }
        new UserTracking()
                .setLiveId(mCurrentRoomId)
                .setSrcModule("直播飘屏条")
                .setItem("live")
                .setItemId(mNoticeInfo.getRid())
                .putParam("giverId", mNoticeInfo.getSrc())
                .putParam("giftName", mNoticeInfo.getGift())
                .statIting("event", "livePageClick");

        GlobalNoticeMsgManager.log("trackClickNotice " + mNoticeInfo);
    }

    private void trackShowNotice() {
        if (mNoticeInfo == null) {
            return;
        }

        new UserTracking()
                .setLiveId(mCurrentRoomId)
                .setModuleType("直播飘屏条")
                .putParam("giverId", mNoticeInfo.getSrc())
                .putParam("giftName", mNoticeInfo.getGift())
                .statIting("event", "dynamicModule");

        GlobalNoticeMsgManager.log("trackShowNotice " + mNoticeInfo);
    }
}
