/*
 * Shows a floating banner that slides in from the right edge of the screen, scrolls its text, then
 * slides off to the left while fading. GlobalNoticeMsgManager drives it through setNoticeInfo:
 * that method checks the template, starts the background and icon loads, works out the durations,
 * and posts setDataAndShow. setDataAndShow builds the styled text and calls enter. When the enter
 * animation ends, the marquee start and the exit are queued on a shared main-thread Handler, and
 * the end of the exit animation calls the manager's looper(). The isAnimating, stopped and
 * attachToWindow flags control every step, and clicks pass through checkMicOnline before jump
 * runs.
 */
package com.ximalaya.ting.android.live.hall.view.globalnotice;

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
import com.ximalaya.ting.android.host.util.view.c_2;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.f_2;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.FakeFocusedTextView;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.FloatDurationConfig;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.GlobalNoticeInfo;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class GlobalNoticeView extends LinearLayout implements GlobalNoticeMsgManager.IGlobalNoticeView
{

    // 内容规则的替换占位符(发送者名称，接收者名称，数量，礼物名，宝箱)
    public interface ContentRules {
        String SENDER = "src";
        String RECEIVER = "dst";
        String COUNT = "cnt";
        String GIFT_NAME = "gift";
        String BOX = "box";

    }


    /**
     * Top margin in raw pixels, because it is assigned directly to the layout params, which take
     * pixel values.
     */
    private static final int MARGIN_PARENT_TOP = 210;

    private Context mContext;
    private View mRootView;
    private ImageView mIconIv;
    private FakeFocusedTextView mNoticeInfoTv;
    /**
     * Cached measured width of the view. It stays 0 until a layout pass has run, and getRealWidth
     * refreshes it.
     */
    private int mLayoutWidth;
    private int mScreenWidth;
    /**
     * Horizontal resting offset of the banner, computed once by getFloatX as 3dp in pixels.
     */
    private int mFloatX;

    // 动画时长(服务端下发定制), 有默认值
    private int mEnterDuration;
    private int mOutDuration;
    private int mFloatingDuration;
    /**
     * Milliseconds for the enter, floating and out phases, in that index order. initDuration falls
     * back to these, and its upper limits are 1.5 times slots 0 and 2.
     */
    private static final int[] DEFAULT_DURATION = { 5600,3000,3000};

    /**
     * True from setNoticeInfo until the exit animation ends, is cancelled, or fails validation.
     * isAnimating() exposes it to the manager, and mExitRunnable checks it before exiting.
     */
    private boolean isAnimating;
    private boolean attachToWindow = true;

    private long mCurrentRoomId; // 当前房间id
    private long mCurrentJumpRoomId;
    private int mCurrentRedirectType;
    private String mRedirectUrl;
    private GlobalNoticeInfo mNoticeInfo;
    private List<LiveTemplateModel.TemplateDetail.FloatContentBean> mFloatContentList;
    private Drawable mDefaultBgDrawable;
    private Drawable mDefaultIconDrawable;

    private FragmentActivity mActivity;
    private IEntRoomExitComponent mRoomExitComponent;
    private ObjectAnimator mAnimator;

    /**
     * Field initializers run in declaration order, so mFloatingDuration is still 0 here and this
     * delay evaluates to 0 ms.
     */
    private int mMarqueeDelay = mFloatingDuration / 20;
    /**
     * Set by stopAnimation and cleared by enter. It stops onAnimationEnd from continuing the
     * enter-to-exit chain after a cancel.
     */
    private boolean stopped;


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

    /**
     * Every constructor calls this method, so the inflated layout, the view references and the
     * click listener exist before any setter runs.
     */
    private void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.live_layout_global_notice_container, this);
        mIconIv = mRootView.findViewById(R.id.live_global_icon_iv);
        mNoticeInfoTv = mRootView.findViewById(R.id.live_global_notice_tv);

        setNoticeClickListener();

        AutoTraceHelper.a(this, "");
    }

    @Override
    public GlobalNoticeView setActivity(FragmentActivity activity) {
        mActivity = activity;
        return this;
    }

    @Override
    public GlobalNoticeView setCurrentRoomId(long roomId) {
        mCurrentRoomId = roomId;
        return this;
    }

    @Override
    public void setRoomExitComponent(IEntRoomExitComponent component) {
        mRoomExitComponent = component;
    }

    @Override
    public void addToContainer(View container) {
        // A null container leaves the view where it is. A container that is neither a
        // RelativeLayout nor a FrameLayout is also not added, although the view is still removed
        // from its old parent.
        if (container == null) {
            return;
        }
        // 把老的父布局移除掉
        if(getParent()!=null){
            ((ViewGroup)getParent()).removeView(this);
        }
        if (container instanceof RelativeLayout){
            RelativeLayout parentView = (RelativeLayout) container;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = MARGIN_PARENT_TOP;
            parentView.addView(this, params);
            setTranslationX(getScreenWidth());
            // Right after addView the view is not yet laid out, so this is usually 0. getRealWidth
            // re-reads the width whenever the view has been laid out.
            mLayoutWidth = getWidth();
        } else if (container instanceof FrameLayout){
            FrameLayout parentView = (FrameLayout) container;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = MARGIN_PARENT_TOP;
            parentView.addView(this, params);
            setTranslationX(getScreenWidth());
            mLayoutWidth = getWidth();
        }
    }

    /**
     * 设置消息通知数据源
     * @param noticeInfo
     */
    @Override
    public void setNoticeInfo(final GlobalNoticeInfo noticeInfo) {
        // Each call restarts the whole show cycle for one notice, and any rejection clears
        // isAnimating so the manager can move on.
        GlobalNoticeMsgManager.log("LiveGlobalNoticeView setNoticeInfo: " + noticeInfo);

        // Marks the view busy right away so isAnimating() reports true during the gap before the
        // posted setDataAndShow runs.
        setAnimateState(true);
        // Installed again here because stopAnimation sets the click listener to null.
        setNoticeClickListener();

        mNoticeInfo = noticeInfo;
        // A missing notice, or a template id of 0 or less, hides the banner without any animation.
        if (mNoticeInfo == null || mNoticeInfo.getTmpId() <= 0) {
            setAnimateState(false);
            setVisibility(View.GONE);
            setAnimateState(false);
            return;
        }
        String tmpId = String.valueOf(noticeInfo.getTmpId());
        LiveTemplateModel.TemplateDetail template = com.ximalaya.ting.android.live.common.lib.c_2.b().getTemplateById(tmpId);
        // Only templates whose type string is "5" are drawn. A missing template or any other type
        // leaves the view as it is after isAnimating has been cleared.
        if (template == null || !"5".equals(template.getType())){
            setAnimateState(false);
            com.ximalaya.ting.android.live.common.lib.c_2.b().a(getContext());
            return;
        }
        mFloatContentList = template.getContentRules();
        if (mFloatContentList == null || mFloatContentList.isEmpty()) {
            setAnimateState(false);
            CustomToast.showDebugFailToast("飘屏模板信息为空，无法展示");
            return;
        }
        // Both image loads are asynchronous, so the text can appear before the downloaded
        // background or icon arrives.
        setBackground(template.getBgImagePath());
        setIcon(template.getIconPath());
        // Runs on every notice, so a changed duration config is picked up the next time a notice
        // is shown.
        initDuration();

        mCurrentJumpRoomId = noticeInfo.getRid();
        mCurrentRedirectType = template.getRedirectType();
        mRedirectUrl = template.getRedirectUrl();

        setVisibility(View.VISIBLE);
        // 默认放到最右侧去
        setTranslationX(getScreenWidth());
        // 需要在layout之后做动画
        post(new Runnable() {
            @Override
            public void run() {
                setDataAndShow(noticeInfo);
            }
        });
    }


    /**
     * Concatenates one font-tagged fragment per content rule, in list order. A rule with a literal
     * value uses that text as it is. Otherwise its name is resolved against the notice through
     * getValueByName and HTML-encoded, so characters such as < or & in user names are not read as
     * markup. A rule with neither a value nor a name adds nothing.
     */
    private CharSequence getFloatNoticeInfo(GlobalNoticeInfo info) {
        CharSequence result;
        StringBuilder sb = new StringBuilder();
        for (LiveTemplateModel.TemplateDetail.FloatContentBean bean : mFloatContentList) {
            String value = bean.getValue();
            String color = bean.getTextColor();
            boolean isBold = bean.getBold();

            if (!TextUtils.isEmpty(value)) {
                sb.append(getFormatHtml(value, color, isBold));
                continue;
            }
            String name = bean.getName();
            if (!TextUtils.isEmpty(name)) {
                String nameValue = getValueByName(info, name);
                if (nameValue != null) {
                    nameValue = TextUtils.htmlEncode(nameValue);
                }
                sb.append(getFormatHtml(nameValue, color, isBold));
            }
        }
        GlobalNoticeMsgManager.log("setDataAndShow:  before-convert: " + sb.toString());
        result = c_2.b().a(sb.toString());
        return result;
    }

    /**
     * Wraps the content in a font tag with the given color string, adding a b tag when bold. For
     * example, ("Tom", "#FFDD00", true) gives <font color="#FFDD00"><b>Tom</b></font>.
     */
    private CharSequence getFormatHtml(String content, String color, boolean isBold) {
        CharSequence result;
        if (isBold) {
            result = String.format("<font color=\"%s\"><b>%s</b></font>", color, content);
        } else {
            result = String.format("<font color=\"%s\">%s</font>", color, content);
        }
        return result;
    }

    /**
     * Maps a placeholder name to notice data. Count, gift and box fall back to "X", "X礼物" and
     * "X宝箱". For example, a count of 0 renders as "X". An unrecognised name returns null.
     */
    private String getValueByName(GlobalNoticeInfo info, String name) {
        if (info == null || TextUtils.isEmpty(name)) {
            return "";
        }
        String result;
        switch (name) {
            case ContentRules.SENDER:
                result = info.getSrc();
                getRealName(result);
                break;
            case ContentRules.RECEIVER:
                result = info.getDst();
                getRealName(result);
                break;
            case ContentRules.COUNT:
                result = info.getCnt() > 0 ? info.getCnt() + "" : "X";
                break;
            case ContentRules.GIFT_NAME:
                result = TextUtils.isEmpty(info.getGift()) ? "X礼物" : info.getGift();
                break;
            case ContentRules.BOX:
                result = TextUtils.isEmpty(info.getBox()) ? "X宝箱" : info.getBox();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    private String getRealName(String userName) {
        return userName;
    }

    /**
     * Runs from the Runnable posted in setNoticeInfo, after layout. It resets the marquee on the
     * text view before the new text is set, then starts the enter animation.
     */
    @MainThread
    private void setDataAndShow(GlobalNoticeInfo info) {
        // The template list can be missing here, so the notice is dropped and isAnimating is
        // cleared so the cycle does not stall.
        if (mNoticeInfoTv == null || info == null || mFloatContentList == null) {
            setAnimateState(false);
            return;
        }
        GlobalNoticeMsgManager.log("setDataAndShow: " + info + "\n" + mFloatContentList);
        mNoticeInfoTv.a(false);
        CharSequence result = getFloatNoticeInfo(info);
        GlobalNoticeMsgManager.log("setDataAndShow:  result: " + result);
        mNoticeInfoTv.setText(result);
        enter();
    }

    private void setAnimateState(boolean animating) {
        isAnimating = animating;
    }

    /**
     * 设置默认动画时值
     */
    private void setDefaultDuration() {
        mEnterDuration = DEFAULT_DURATION[0];
        mFloatingDuration= DEFAULT_DURATION[1];
        mOutDuration = DEFAULT_DURATION[2];
    }

    /**
     * 初始化动画时长
     */
    private void initDuration() {
        FloatDurationConfig floatDurationConfig = GlobalNoticeMsgManager.getInstance().getFloatDurationConfig();
        if (floatDurationConfig == null || floatDurationConfig.isError()) {
            setDefaultDuration();
            return;
        }
        try {
            // A config value of 0 makes this float division return Infinity rather than throw. The
            // (int) cast then gives Integer.MAX_VALUE, which fails the 1.5× upper-limit check and
            // so falls back to the default.
            float transTimeIn = getScreenWidth() * 1.0f /floatDurationConfig.enter*1000;
            float transTimeOut=getScreenWidth() * 1.0f /floatDurationConfig.out*1000;
            GlobalNoticeMsgManager.log("配置的飘屏动画时间: " + transTimeIn + ", " + floatDurationConfig.floatX+", " + transTimeOut);

            // 进入和出去都使用配置
            //进场的时候动画时长 根据需要再修改为配置的
            mEnterDuration = transTimeIn < 200 ? DEFAULT_DURATION[0] : (int) transTimeIn;
            // The floating pause uses floatX directly as milliseconds. Only a negative value falls
            // back to 3000.
            mFloatingDuration = floatDurationConfig.floatX < 0 ? DEFAULT_DURATION[1] : floatDurationConfig.floatX;
            //出场的时候动画时长改为不固定
            mOutDuration  = transTimeOut < 100 ? DEFAULT_DURATION[2] : (int) transTimeOut;

            boolean enterUseDefault = false;
            boolean outUseDefault = false;

            if (mEnterDuration < 200 || Float.isInfinite(mEnterDuration)) {
                // 默认进入时间小于200，动画异常，切换
                enterUseDefault = true;
            } else if (mEnterDuration > DEFAULT_DURATION[0] * 1.5) {
                // 最大允许进入时间为默认值的1.5倍
                enterUseDefault = true;
            }
            if (enterUseDefault) {
                mEnterDuration = DEFAULT_DURATION[0];
            }

            if (mOutDuration < 100 || Float.isInfinite(mOutDuration)) {
                // 默认退出时间小于100，动画异常，切换
                outUseDefault = true;
            } else if (mOutDuration > DEFAULT_DURATION[2] * 1.5) {
                // 最大允许退出时间为默认值的1.5倍
                outUseDefault = true;
            }
            if (outUseDefault) {
                mOutDuration = DEFAULT_DURATION[2];
            }
            GlobalNoticeMsgManager.log("最终飘屏动画时间: " + transTimeIn + ", " + floatDurationConfig.floatX+", " + transTimeOut);

        } catch (Exception e) {
            e.printStackTrace();
            setDefaultDuration();
            CustomToast.showDebugFailToast("飘屏配置时间错误" + e.getMessage());
        }
    }

    /**
     * Reads the current width when the view has been laid out and keeps the last known value
     * otherwise. This way exit can size its travel even when called at a moment when getWidth()
     * returns 0.
     */
    private int getRealWidth() {
        if (getWidth() > 0) {
            mLayoutWidth = getWidth();
        }
        LiveHelper.c_2.a("LiveGlobalNoticeView getRealWidth:" + mLayoutWidth);
        return mLayoutWidth;
    }

    /**
     * The display width is read once and then cached. Every call after that returns the cached
     * value, even if the screen rotates.
     */
    private int getScreenWidth() {
        if (mScreenWidth <= 0 && mContext != null) {
            mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        GlobalNoticeMsgManager.log("getScreenWidth: " + mScreenWidth);
        return mScreenWidth;
    }

    /**
     * 获取左右内边距
     * @return
     */
    private int getFloatX() {
        if (mFloatX <= 0) {
            mFloatX = BaseUtil.dp2px(mContext, 3);
        }
        return mFloatX;
    }

    /**
     * 播放动画
     * @param startX
     * @param targetX
     * @param isExit true表示进入动画, false表示退出动画
     */
    private void animation(int startX, int targetX, final boolean isExit) {
        LiveHelper.c_2.a("LiveGlobalNoticeView animation, startX: " + startX + ", endX: " + targetX);
        mAnimator = ObjectAnimator.ofFloat(this, "translationX", startX, targetX);
        mAnimator.setDuration(isExit ? mEnterDuration : mOutDuration);
        // The listener is attached only to the translation animator, so the alpha animator never
        // changes state on its own.
        mAnimator.addListener(new f_2.a_2(){

            @Override
            public void onAnimationCancel(Animator animation) {
                setAnimateState(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() on an animator also delivers onAnimationEnd. Without this guard,
                // stopAnimation would still queue the marquee and the exit, or call looper().
                if (stopped) {
                    return;
                }

                // At the end of enter, scrolling starts after mMarqueeDelay, and the exit runs
                // after mFloatingDuration. At the end of exit, isAnimating is cleared and the
                // marquee stopped before control goes back to the manager's looper().
                if (isExit) {
                    // 开始滚动字幕，并且计算好滚动时间，停留一会后消失
                    startMarqueeAfterDuration();
                    exitAfterDuration();
                } else {
                    setAnimateState(false);
                    stopMarquee();
                    GlobalNoticeMsgManager.getInstance().looper();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setAnimateState(true);
            }

        });
        if (isExit) {
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            mAnimator.setInterpolator(new DecelerateInterpolator());
        }
        if (isExit) {
            mAnimator.start();
        } else {
            // 退出时加个半透明
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", isExit ? new float[]{0.3f , 1.0f} : new float[]{1.0f , 0.3f});
            alphaAnim.setDuration(isExit ? mEnterDuration : mOutDuration);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mAnimator, alphaAnim);
            animatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachToWindow = true;
    }

    /**
     * Cancelling here keeps pending Handler callbacks and running animators from acting on a view
     * that has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachToWindow = false;
        stopAnimation();
    }

    // 进入动画
    @Override
    public void enter() {
        // A detached view is not animated. Because isAnimating was already set by setNoticeInfo,
        // it stays true in this case.
        if (!attachToWindow) {
            CustomToast.showDebugFailToast("enter failed, isAnimating: " + isAnimating + ", attachToWindow: " + attachToWindow);
            return;
        }
        stopped = false;

        // The previous exit left alpha at 0.3, so it is reset before sliding back in.
        this.setAlpha(1f);

        int startX = getScreenWidth();
        int targetX = getFloatX();
        animation(startX, targetX, true);
        // 进来就上报展示
        trackShowNotice();
    }

    // 退出动画
    @Override
    public void exit() {
        // Moves from the resting offset to 1.3 times the view width past the left edge. For
        // example, a 600-pixel-wide banner ends at -780, fully off screen.
        int targetX = getFloatX();
        int startX = (int) (getRealWidth() * -1.3);
        animation(targetX, startX, false);
    }

    // 延迟后开始滚动字幕
    private void startMarqueeAfterDuration() {
        // Removing the pending callback first means that a second enter within the delay produces
        // only one marquee start.
        getMainHandler().removeCallbacks(mStartMarqueeRunnable);
        getMainHandler().postDelayed(mStartMarqueeRunnable, mMarqueeDelay);
    }

    private void stopMarquee() {
        if (mNoticeInfoTv != null) {
            mNoticeInfoTv.b(false);
        }
    }

    // 停留一会后自动消失
    private void exitAfterDuration() {
        LiveHelper.c_2.a("LiveGlobalNoticeView floating, isAnimating : " + isAnimating);
        // Replaces any queued exit, so only the most recent floating period triggers exit.
        getMainHandler().removeCallbacks(mExitRunnable);
        getMainHandler().postDelayed(mExitRunnable, mFloatingDuration);
    }

    @Override
    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * Sets stopped before cancelling so the cancel's onAnimationEnd returns early. It also removes
     * the click listener and hides the view, and setNoticeInfo later undoes both.
     */
    public void stopAnimation() {
        stopped = true;
        getMainHandler().removeCallbacks(mExitRunnable);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setAnimateState(false);
        setOnClickListener(null);
        setVisibility(View.GONE);
    }

    /**
     * 跳转到指定房间
     */
    @Override
    public void jump() {
        CustomToast.showDebugFailToast("jump: " + mCurrentRedirectType + ", roomId: " + mCurrentJumpRoomId + ", url: " + mRedirectUrl);
        if (mCurrentRedirectType == 0) { // 不跳转
            return;
        }
        if (mCurrentRedirectType == 1 && mCurrentJumpRoomId > 0 && mCurrentJumpRoomId != mCurrentRoomId) { // 跳转到直播间
            stopAnimation();
            PlayTools.playLiveAudioByRoomId(mActivity, mCurrentJumpRoomId);
            return;
        }
        if (mCurrentRedirectType == 3 && mCurrentJumpRoomId > 0 && mCurrentJumpRoomId != mCurrentRoomId) {  // 跳转到娱乐大厅
            PlayTools.playEntHallByRoomId(mActivity, mCurrentJumpRoomId);
            return;
        }else if (mCurrentRedirectType == 3 && mCurrentJumpRoomId > 0 && mCurrentJumpRoomId == mCurrentRoomId) {  // 不允许跳转到同一个娱乐大厅
            return;
        }
        if (mCurrentRedirectType == 2 && !TextUtils.isEmpty(mRedirectUrl)) { // 跳转到H5页面
            if (mActivity != null) {
                stopAnimation();
                // The router call needs the activity cast to MainActivity, so the stored
                // FragmentActivity must actually be one.
                LiveRouterUtil.a((MainActivity) mActivity, mRedirectUrl, false);
            }
            return;
        }
    }

    private void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            setDefaultIcon();
            return;
        }
        // The callback can arrive after the banner has moved on to a later notice. A null bitmap
        // falls back to the bundled icon.
        ImageManager.from(getContext()).downloadBitmap(url, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String s, Bitmap bitmap) {
                if (mIconIv == null) {
                    return;
                }
                if (bitmap != null) {
                    mIconIv.setImageDrawable(new BitmapDrawable(bitmap));
                } else {
                    setDefaultIcon();
                }
            }
        });
    }

    /**
     * Loads the bundled drawable once and reuses it. The image is cleared first, so the icon shows
     * only as the background.
     */
    private void setDefaultIcon() {
        if (mIconIv == null) {
            return;
        }
        if (mDefaultIconDrawable == null) {
            Resources res = getResources();
            if (res != null) {
                mDefaultIconDrawable = res.getDrawable(R.drawable.live_ent_img_global_notice_left);
            }
        }
        mIconIv.setImageDrawable(null);
        mIconIv.setBackground(mDefaultIconDrawable);
    }

    /**
     * Downloads the template background for the root view. A missing URL or a failed download uses
     * the cached default drawable.
     */
    private void setBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            setDefaultBackground();
            return;
        }
        ImageManager.from(getContext()).downloadBitmap(url, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String s, Bitmap bitmap) {
                if (mRootView == null) {
                    return;
                }
                if (bitmap != null) {
                    mRootView.setBackground(new BitmapDrawable(bitmap));
                } else {
                    setDefaultBackground();
                }
            }
        });
    }

    private void setDefaultBackground() {
        if (mRootView == null) {
            return;
        }
        if (mDefaultBgDrawable == null) {
            Resources res = getResources();
            if (res != null) {
                mDefaultBgDrawable = res.getDrawable(R.drawable.live_ent_bg_global_notice);
            }
        }
        mRootView.setBackground(mDefaultBgDrawable);
    }

    private void setNoticeClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OneClickHelper filters repeated taps. Only taps that pass its check go on to the
                // redirect checks.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                boolean isInvalidJumpUrl = mCurrentRedirectType == 0;
                if (isInvalidJumpUrl) {
                    return;
                }
                // A notice that points at the room the user is already in is ignored before the
                // mic check.
                if (mCurrentJumpRoomId > 0 && mCurrentJumpRoomId == mCurrentRoomId) {
                    return;
                }
                if (mRoomExitComponent == null) {
                    CustomToast.showDebugFailToast("未设置 mRoomExitComponent");
                    return;
                }
                // 先检查连麦状态，再跳转
                mRoomExitComponent.checkMicOnline(new IEntRoomExitComponent.IActionCallback(){

                    @Override
                    public void action() {
                        jump();
                        trackClickNotice();
                    }

                });
            }
        });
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
     * Starts the marquee scroll on the text view, which setDataAndShow turned off before loading
     * the new text.
     */
    private Runnable mStartMarqueeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNoticeInfoTv != null) {
                mNoticeInfoTv.b(true);
            }
        }
    };

    /**
     * Runs after the floating period. It exits only if the view is still attached and still marked
     * animating, so a callback left over after stopAnimation does nothing.
     */
    private Runnable mExitRunnable = new Runnable() {
        @Override
        public void run() {
            if (attachToWindow && isAnimating()) {
                exit();
            }
        }
    };

    /**
     * A holder class gives one main-looper Handler, created on first use and shared by every
     * instance. Each view removes only its own Runnable fields from it.
     */
    private static class HandlerHolder {
        private static Handler mMainHandlerInstance = new Handler(Looper.getMainLooper());
    }

    private Handler getMainHandler() {
        return HandlerHolder.mMainHandlerInstance;
    }

    /**
     * Sends a click event with the current room, the target room id, the sender and the gift name.
     * It does nothing if no notice has been set.
     */
    private void trackClickNotice() {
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

    /**
     * Called from enter, so a show event is recorded each time the banner slides in, including
     * when the same notice is shown again.
     */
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
