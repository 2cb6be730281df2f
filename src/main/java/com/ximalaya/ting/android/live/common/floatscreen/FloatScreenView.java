/*
 * A single float-screen banner view that turns one notice message into a styled, animated strip.
 * setNoticeInfo raises the animating flag and hands the message content to an asynchronous parse;
 * the parse callback is given this view and the message. The package-visible helpers
 * setBackground, setIcon and setActionIcon are available to that callback. setActionIcon always
 * ends in showWhenLaidOut, which builds HTML text from floatContentList and then calls enter to
 * fade the banner in and record an exposure. isAnimating exposes the animating flag, and every
 * early exit clears it. A click passes a repeat-click check and an optional interceptor before
 * jump acts on redirectType.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 全局通知【单条】消息 View
 */
public class FloatScreenView extends RelativeLayout implements FloatScreenMessageManager.IFloatScreenView, View.OnClickListener {
    public final String TAG = "FloatScreenView";
    public final static int TYPE_CONCH_ENT = 4;//海螺进入海螺直播间
    public final static int TYPE_CONCH_PGC = 9;

    private final static int DEFAULT_DELAY = 50;
    /**
     * Fallback durations in ms, indexed as enter, floating and out; index 0 is 1600 + 800 + 3200 =
     * 5600. applyDurationConfig also uses indexes 0 and 2 as caps: a computed enter above 8400 or
     * an out above 4500 (1.5 times the default) falls back to the default.
     */
    private static final int[] DEFAULT_DURATIONS = {
            (int) (1600 + 800 + 3200),
            3000,
            3000};
    private View rootView; // 根布局
    private int screenWidth;// 屏幕宽度
    Context context;
    /**
     * Durations in ms for enter, out and floating; they stay 0 until applyDurationConfig or
     * resetDurations fills them.
     */
    private int enterDuration;
    private int outDuration;
    private int floatingDuration;
    private int marqueeDelay = floatingDuration / 20;
    /**
     * Set to true by hide and back to false by enter.
     */
    boolean stopped;
    /**
     * Exposed through isAnimating. setNoticeInfo sets it before the asynchronous parse starts. It
     * is cleared on a null message, on missing text data, and when enter runs while detached.
     */
    boolean animating;
    /**
     * Starts true, so enter can run before the first onAttachedToWindow callback;
     * onDetachedFromWindow clears it.
     */
    private boolean attachedToWindow = true;
    //====================== 内容 ===========================
    private ImageView noticeBgIv;
    private ImageView noticeIconIv;
    TextView noticeInfoTv;
    private ImageView noticeActionIv;
    View noticeHsvContainer;
    private View clickView;
    private FragmentActivity activity;
    FloatScreenContentModel mNoticeInfo;
    /**
     * Template segments that buildNoticeText turns into markup, in list order; setDataAndShow
     * shows nothing when this is null.
     */
    List<LiveTemplateModel.TemplateDetail.FloatContentBean> floatContentList;
    long currentRoomId;
    /**
     * Target room for a type-3 jump and the value that isInSameRoom compares against; jump only
     * launches a room when this differs from currentRoomId.
     */
    long jumpRoomId;
    String redirectUrl;
    int redirectType;
    int roomType;
    ObjectAnimator floatAnimator;
    ObjectAnimator outAnimator;
    private ObjectAnimator enterAnimator;
    private IJumpInterceptor jumpInterceptor;
    /**
     * Pixel width of the converted notice text, measured on its toString() form with the
     * TextView's paint in setDataAndShow.
     */
    int noticeTextWidth;
    /**
     * Held as one instance so that startMarquee and removeCallbacks2 can find and drop its pending
     * post on the main handler.
     */
    private final Runnable marqueeRunnable = new FloatScreenTranslateRunnable(this);

    /**
     * Same single-instance rule as marqueeRunnable: scheduleHide and removeCallbacks2 remove this
     * exact object before or instead of posting it.
     */
    Runnable hideRunnable = new FloatScreenFadeOutRunnable(this);

    /**
     * Consulted by handleClick after onJumpClicked. Returning true stops the click before jump
     * runs.
     */
    public interface IJumpInterceptor {
        boolean interceptJump();
    }

    /**
     * 预制替换变量名，使用这些内容替换素材中的文案内容
     */
    public interface ContentRules {
        /**
         * resolveVariable matches a segment's name against these keys with exact, case-sensitive
         * string comparison.
         */
        String SENDER = "src";// 发送人
        String RECEIVER = "dst";// 接受人
        String BOX = "box";// 宝箱
        String COUNT = "cnt";// 数量
        String GIFT_NAME = "gift";// 礼物名
        String TXT = "txt";
    }

    /**
     * Each constructor ends in initView, so the layout is inflated and the view starts out GONE.
     */
    public FloatScreenView(Context context) {
        super(context);
        initView(context);
    }

    public FloatScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every post and removal in this class uses this shared main-thread handler, so a
     * removeCallbacks call matches the earlier postDelayed.
     */
    private Handler getMainHandler() {
        return ThreadManager.getMainHandler();
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        // Read lazily and cached. It stays 0 while context is null, which makes both computed
        // durations in applyDurationConfig 0, and those are then replaced by the defaults.
        if (screenWidth <= 0) {
            if (context != null) {
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                screenWidth = dm.widthPixels;
            }
        }
        MessageManager.log("getScreenWidth: " + screenWidth);
        return screenWidth;
    }

    /**
     * Removing first keeps at most one marquee run pending; a repeated call restarts the 300 ms
     * wait.
     */
    final void startMarquee() {
        getMainHandler().removeCallbacks(marqueeRunnable);
        getMainHandler().postDelayed(marqueeRunnable, 300L);
    }

    /**
     * Same pattern as startMarquee with a 1000 ms delay: only the latest call's hide stays
     * pending.
     */
    final void scheduleHide() {
        getMainHandler().removeCallbacks(hideRunnable);
        getMainHandler().postDelayed(hideRunnable, 1000L);
    }

    /**
     * Records one exposure event per enter, carrying the room id, the sender and the gift name; it
     * does nothing when no notice is set.
     */
    private void trackNoticeShow() {
        if (mNoticeInfo == null) {
            return;
        }
        new UserTracking()
                .setLiveId(currentRoomId)
                .setModuleType("直播飘屏条")
                .putParam("giverId", mNoticeInfo.getSrc())
                .putParam("giftName", mNoticeInfo.getGift())
                .statIting("event", "dynamicModule");
        XmLogger2.info(TAG, "trackShowNotice " + mNoticeInfo);
    }

    /**
     * 组装配置的文案并拼接数据，然后展示
     *
     * @param mNoticeInfo
     */
    @MainThread
    private void setDataAndShow(FloatScreenContentModel mNoticeInfo) {
        // With any piece missing, the banner is left hidden and animating is cleared, so
        // isAnimating reports the view free again.
        if (noticeInfoTv == null || mNoticeInfo == null || floatContentList == null) {
            setAnimateState(false);
            return;
        }
        MessageManager.log("setDataAndShow: " + mNoticeInfo + "\n" + floatContentList);
        CharSequence content = buildNoticeText(mNoticeInfo);
        MessageManager.log("setDataAndShow:  result: " + content);

        // 设置
        UIStateUtil.hideViews(noticeInfoTv);
        noticeInfoTv.setText(content);

        noticeTextWidth = (int) noticeInfoTv.getPaint().measureText(content.toString());
        enter();
    }

    /**
     * Appends one font-tagged fragment per segment. A non-empty value is used as is; otherwise a
     * non-empty name is resolved from the notice; a segment with neither is skipped. Example:
     * {name "gift", color "#FFD700", bold} with gift "Rose" appends <font
     * color="#FFD700"><b>Rose</b></font>.
     */
    private CharSequence buildNoticeText(FloatScreenContentModel mNoticeInfo) {
        StringBuilder sb = new StringBuilder();
        for (LiveTemplateModel.TemplateDetail.FloatContentBean bean : floatContentList) {
            String value = bean.getValue();
            String textColor = bean.getTextColor();
            boolean isBold = bean.getBold();
            if (!TextUtils.isEmpty(value)) {
                sb.append(wrapColorText(value, textColor, isBold));
            } else {
                String name = bean.getName();
                if (!TextUtils.isEmpty(name)) {
                    sb.append(wrapColorText(resolveVariable(mNoticeInfo, name), textColor, isBold));
                }
            }
        }
        MessageManager.log("setDataAndShow:  before-convert: " + sb.toString());
        // The combined markup goes through EmotionUtil.parseEmotionsHtml, which returns the
        // CharSequence that is set on the TextView.
        CharSequence content = EmotionUtil.getInstance().parseEmotionsHtml(sb.toString());
        return content;
    }

    /**
     * 替换变量
     *
     * @param mNoticeInfo
     * @param name
     */
    private String resolveVariable(FloatScreenContentModel mNoticeInfo, String name) {
        // Values taken from the notice are HTML-escaped, so characters such as < in a user name
        // stay text instead of becoming markup. A name matching none of the keys returns null.
        if (mNoticeInfo == null || TextUtils.isEmpty(name)) {
            return "";
        }
        switch (name) {
            case ContentRules.SENDER:
                String src = mNoticeInfo.getSrc();
                return toDisplayText(src);
            case ContentRules.RECEIVER:
                String dst = mNoticeInfo.getDst();
                return toDisplayText(dst);
            case ContentRules.COUNT:
                // Example: cnt 3 gives "3"; cnt 0 or a negative count gives "X".
                return mNoticeInfo.getCnt() <= 0 ? "X" : "" + mNoticeInfo.getCnt();
            case ContentRules.GIFT_NAME:
                return TextUtils.isEmpty(mNoticeInfo.getGift()) ? "X礼物" : toDisplayText(mNoticeInfo.getGift());
            case ContentRules.BOX:
                return TextUtils.isEmpty(mNoticeInfo.getBox()) ? "X宝箱" : toDisplayText(mNoticeInfo.getBox());
            case ContentRules.TXT:
                // Appending "" turns a null txt into a string first, so this case never passes
                // null to toDisplayText.
                return toDisplayText(mNoticeInfo.getTxt() + "");
        }
        return null;
    }

    /**
     * 按 HTML 转义后返回展示文本
     *
     * @param displayText
     */
    private String toDisplayText(String displayText) {
        // A null input passes through as null without escaping.
        if (displayText == null) {
            return null;
        }
        return TextUtils.htmlEncode(displayText);
    }

    /**
     * 给文字着色
     * @param value
     * @param textColor
     * @param bold
     * @return
     */
    private CharSequence wrapColorText(String value, String textColor, boolean bold) {
        // Inserts textColor and value into the tag as they are, so value must already be escaped
        // or be template text. Example: ("Rose", "#FF0000", false) gives <font
        // color="#FF0000">Rose</font>.
        return bold ? String.format("<font color=\"%s\"><b>%s</b></font>", textColor, value)
                : String.format("<font color=\"%s\">%s</font>", textColor, value);
    }

    /**
     * 设置滚动条的动画状态
     */
    final void setAnimateState(boolean animateState) {
        animating = animateState;
    }

    /**
     * 设置背景图片
     */
    void setBackground(String imgUrl) {
        // An empty URL shows the cached default drawable. Otherwise ImageManager loads the URL
        // into the background view and is also given that same drawable id.
        if (TextUtils.isEmpty(imgUrl)) {
            showDefaultBackground();
            return;
        }
        ImageManager.from(context).displayImage(noticeBgIv, imgUrl, R.drawable.live_bg_global_notice);
    }

    // 供内容解析回调设置背景
    static void applyBackground(FloatScreenView view, String imgUrl) {
        view.setBackground(imgUrl);
    }

    /**
     * Both branches end in showWhenLaidOut. A URL first makes the icon visible and shows the text
     * only when the load callback runs, whatever bitmap it carries. An empty URL hides the icon
     * and goes straight on, so the icon's visibility is settled before the layout that
     * showWhenLaidOut waits for.
     */
    final void setActionIcon(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            UIStateUtil.showViews(noticeActionIv);
            ImageManager.from(context)
                    .displayImage(
                            noticeActionIv,
                            imgUrl,
                            -1,
                            (s, bitmap) -> {
                                showWhenLaidOut();
                            });
        } else {
            UIStateUtil.hideViews(noticeActionIv);

            showWhenLaidOut();
        }
    }

    /**
     * 等待跳转图标布局完成后再填充内容并展示
     */
    private void showWhenLaidOut() {
        // Posting to the action icon defers setDataAndShow until after the pending layout pass, so
        // the widths logged inside reflect the icon's new visibility. mNoticeInfo is read when the
        // post runs, not when it is queued.
        int width1 = noticeHsvContainer.getWidth();
        XmLogger2.debug(TAG, "mNoticeHsvView.width = " + width1);
        noticeActionIv.post(() -> {
            int width2 = noticeActionIv.getWidth();
            XmLogger2.debug(TAG, "mNoticeInfoActionIv.width = " + width2);
            XmLogger2.debug(TAG, "mNoticeHsvView.width = " + noticeHsvContainer.getWidth());
            setDataAndShow(mNoticeInfo);
        });
    }

    /**
     * 使用默认的背景引用
     */
    private void showDefaultBackground() {
        // Loaded from resources once and cached; if resources are unavailable, the image is
        // cleared with null.
        if (defaultBackground == null) {
            Resources resources = getResources();
            if (resources != null) {
                defaultBackground = resources.getDrawable(R.drawable.live_bg_global_notice);
            }
        }
        noticeBgIv.setImageDrawable(defaultBackground);
    }

    private Drawable defaultBackground;

    /**
     * 设置左边的图标
     *
     * @param icon
     */
    final void setIcon(String icon) {
        // The download result is handled asynchronously. A null icon view aborts, and a null
        // bitmap falls back to the default icon.
        if (TextUtils.isEmpty(icon)) {
            showDefaultIcon();
            return;
        }
        ImageManager.from(getContext()).downloadBitmap(icon, (s, bitmap) -> {
            if (noticeIconIv == null) {
                return;
            }
            if (bitmap != null) {
                noticeIconIv.setImageDrawable(new BitmapDrawable(bitmap));
            } else {
                showDefaultIcon();
            }
        });
    }

    private Drawable defaultIcon;

    private void showDefaultIcon() {
        if (defaultIcon == null) {
            Resources resources = getResources();
            if (resources != null) {
                defaultIcon = resources.getDrawable(R.drawable.live_img_global_notice_left);
            }
        }
        noticeIconIv.setImageDrawable(defaultIcon);
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public FloatScreenView setActivity(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
        return this;
    }

    @Override
    public boolean isInSameRoom(long roomId) {
        // Compares against the jump target, not currentRoomId.
        return roomId == jumpRoomId;
    }

    @Override
    public void enter() {
        // While detached, nothing is shown or tracked, and the animating flag is cleared.
        if (!attachedToWindow) {
            CustomToast.showDebugFailToast("enter failed, isAnimating: " + animating + ", attachToWindow: " + attachedToWindow);
            setAnimateState(false);
            return;
        }
        // Cleared before the fade starts, so a hide for an earlier notice no longer marks this one
        // stopped.
        stopped = false;
        playEnterAnimation();
        trackNoticeShow();
    }

    /**
     * Stops at once: it cancels every animator already created, drops the pending marquee and hide
     * posts, and takes the banner out of layout. animating is left unchanged.
     */
    public void hide() {
        stopped = true;
        cancelAnimations();
        removeCallbacks2();
        setVisibility(GONE);
    }

    private void cancelAnimations() {
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        if (outAnimator != null) {
            outAnimator.cancel();
        }
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
    }

    private void removeCallbacks2() {
        getMainHandler().removeCallbacks(marqueeRunnable);
        getMainHandler().removeCallbacks(hideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * Any Throwable during inflation or view lookup is rethrown without wrapping. Only
     * live_view_click gets the click listener.
     */
    private void initView(Context context) {
        try {
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.live_layout_global_notice;

            // 布局加载经由 LayoutInflaterAspect 织入
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPoint, this, inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), this);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] args = {this, inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), this, point};
            // The inflate call goes through LayoutInflaterAspect.aroundInflate with a closure over
            // args, whose entries mirror inflateLayout's parameters plus the join point.
            rootView = (View) aspect.aroundInflate(new FloatScreenViewInflater(args).linkClosureAndJoinPoint(4112));

            noticeBgIv = (ImageView) rootView.findViewById(R.id.live_iv_global_notice);
            noticeIconIv = (ImageView) rootView.findViewById(R.id.live_global_icon_iv);
            noticeInfoTv = (TextView) rootView.findViewById(R.id.live_global_notice_tv);
            noticeActionIv = (ImageView) rootView.findViewById(R.id.live_iv_global_notice_action);
            noticeHsvContainer = (View) rootView.findViewById(R.id.live_hsv_container);

            clickView = rootView.findViewById(R.id.live_view_click);
            clickView.setOnClickListener(this);
            setVisibility(GONE);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void setJumpInterceptor(IJumpInterceptor interceptor) {
        jumpInterceptor = interceptor;
    }

    @Override
    public void addToContainer(View container) {
        // A null container is ignored. The view is removed from any current parent first, because
        // an Android view can have only one parent. Both supported container types get
        // wrap-content size, a 70 dp top margin and 15 dp side margins. Any other container type
        // leaves the view detached.
        if (container == null) {
            return;
        }

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (container instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) container;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = BaseUtil.dp2px(context, 70);
            params.leftMargin = params.rightMargin = BaseUtil.dp2px(context, 15.0F);

            layout.addView(this, params);
        } else if (container instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) container;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = BaseUtil.dp2px(context, 70);
            params.leftMargin = params.rightMargin = BaseUtil.dp2px(context, 15.0F);
            layout.addView(this, params);
        }
    }

    @Override
    public FloatScreenView setCurrentRoomId(long roomId) {
        currentRoomId = roomId;
        return this;
    }

    @Override
    public void setNoticeInfo(CommonFloatScreenMessage message) {
        XmLogger2.info(TAG, "FloatScreenView setNoticeInfo: " + message);
        // The banner is hidden and animating is raised before the asynchronous parse, so the view
        // reports busy for the whole parse. A null message clears the flag again right away.
        setVisibility(GONE);
        setAnimateState(true);

        if (message == null) {
            String error = "noticeInfo == null";

            CustomToast.showDebugFailToast(error);
            logWarning(error);
            setAnimateState(false);
            return;
        }
        // 首先解析通用信息
        AsyncGson<FloatScreenContentModel> asyncGson = new AsyncGson<>();
        asyncGson.fromJson(message.content, FloatScreenContentModel.class, new GiftParseCallback(this, message));
    }

    private void playEnterAnimation() {
        XmLogger2.info(TAG, "FloatScreenView animation");

        // Alpha is set to 0 before the view becomes visible, so the first frame does not flash at
        // full opacity.
        setAlpha(0F);
        setVisibility(VISIBLE);

        // Created once and reused: a 600 ms linear fade from 0 to 1, with its listener attached
        // only at creation.
        if (enterAnimator == null) {
            enterAnimator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F);
            LinearInterpolator interpolator = new LinearInterpolator();
            enterAnimator.setInterpolator(interpolator);
            enterAnimator.setDuration(600L);
            enterAnimator.addListener(new FloatScreenAnimatorListener(this));
        }

        enterAnimator.start();
    }

    /**
     * Converts the configured speeds into durations as screen width / speed × 1000. Example: width
     * 1080, enter 200 gives 5400 ms, which is kept; enter 100 gives 10800, which is above 8400, so
     * enter falls back to 5600. A null or error config uses all defaults.
     */
    final void applyDurationConfig() {
        FloatDurationConfig config = FloatScreenMessageManager.getInstance().getFloatDurationConfig();
        if (config == null || config.isError()) {
            // 配置不可用，使用默认
            resetDurations();
            return;
        }

        try {
            // 按屏幕宽度与配置换算出动画时长(ms)
            float enterAnimDuration = (getScreenWidth() * 1.0f / config.enter) * 1000;

            // 滑出的时间
            float outAnimDuration = (getScreenWidth() * 1.0f / config.out) * 1000;

            MessageManager.log("配置的飘屏动画时间: " + enterAnimDuration + ", " + config.floatX + ", " + outAnimDuration);

            enterDuration = enterAnimDuration < 200 ? DEFAULT_DURATIONS[0] : (int) enterAnimDuration;
            // floatX is used directly as the floating duration in ms; a negative value gives 3000.
            floatingDuration = config.floatX < 0 ? DEFAULT_DURATIONS[1] : config.floatX;
            outDuration = outAnimDuration < 100 ? DEFAULT_DURATIONS[2] : (int) outAnimDuration;

            // 超出合理范围时回退为默认值
            if (enterDuration < 200 || Float.isInfinite(enterDuration) || enterDuration > DEFAULT_DURATIONS[0] * 1.5) {
                enterDuration = DEFAULT_DURATIONS[0];
            }
            if (outDuration < 100 || Float.isInfinite(outDuration) || outDuration > DEFAULT_DURATIONS[2] * 1.5) {
                outDuration = DEFAULT_DURATIONS[2];
            }

            MessageManager.log("最终飘屏动画时间: " + enterAnimDuration + ", " + config.floatX + ", " + outAnimDuration);
        } catch (Exception e) {
            // Same logging pattern as DurationConfigCallback: print the trace, notify LogAspect in
            // finally, then fall back to the defaults.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(point);
            }
            resetDurations();
            CustomToast.showDebugFailToast("飘屏配置时间错误" + e.getMessage());
        }
    }

    private void resetDurations() {
        enterDuration = DEFAULT_DURATIONS[0];
        floatingDuration = DEFAULT_DURATIONS[1];
        outDuration = DEFAULT_DURATIONS[2];
    }

    @NonNull
    @Override
    public String toString() {
        return "FloatScreenView{" +
                "mScreenWidth=" + screenWidth +
                ", mContext=" + context +
                ", mEnterDuration=" + enterDuration +
                ", mOutDuration=" + outDuration +
                ", mFloatingDuration=" + floatingDuration +
                ", mMarqueeDelay=" + marqueeDelay +
                ", stopped=" + stopped +
                ", isAnimating=" + animating +
                ", attachToWindow=" + attachedToWindow +
                ", mIconIv=" + noticeIconIv +
                ", mNoticeInfoTv=" + noticeInfoTv +
                ", mNoticeInfo=" + mNoticeInfo +
                ", mFloatContentList=" + floatContentList +
                ", mCurrentRoomId=" + currentRoomId +
                ", mCurrentJumpRoomId=" + jumpRoomId +
                ", mRedirectUrl='" + redirectUrl +
                ", mCurrentRedirectType=" + redirectType +
                '}';
    }

    final void logWarning(String message) {
        LiveHelper.Logger2.log(TAG, message);
    }

    private static JoinPoint.StaticPart inflateJoinPoint;
    private static JoinPoint.StaticPart printStackTraceJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * With a non-null root, LayoutInflater.inflate attaches the layout to root and returns root,
     * so rootView is this view itself.
     */
    static final View inflateLayout(FloatScreenView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint point) {
        return inflater.inflate(resource, root);
    }

    /**
     * A click that OneClickHelper rejects is ignored. An accepted click on the click area runs
     * onJumpClicked, then the interceptor, then jump, in that order.
     */
    static final void handleClick(FloatScreenView view, View clicked, JoinPoint point) {
        if (!OneClickHelper.getInstance().onClick(clicked)) {

        } else {
            if (clicked.getId() == R.id.live_view_click) {
                view.onJumpClicked();
                if (view.jumpInterceptor != null) {
                    if (view.jumpInterceptor.interceptJump()) {
                        return;
                    }
                }
                view.jump();
            }
        }

    }

    /**
     * Builds the shared static parts once, when the class loads; each inflate, exception or click
     * then creates only a per-call JoinPoint from them.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FloatScreenView.java", FloatScreenView.class);
        inflateJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 153);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 304);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView", "android.view.View", "v", "", "void"), 745);
    }

    @Override
    public void onClick(View view) {
        try {
            // PluginAgent is notified first; the click handling itself then runs through
            // LambdaViewClickAspectJ with a closure whose array matches handleClick's parameters.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new FloatScreenViewAddAction(
                    new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Empty here. handleClick calls it on every accepted click before the interceptor is asked,
     * and it is public and non-final, so a subclass can override it.
     */
    public void onJumpClicked() {
    }

    /**
     * Type 2 hides the banner, then opens redirectUrl. Type 3 acts only when the target room
     * differs from the current one, and only for roomType 4 or 9; other room types do nothing, and
     * type 3 never hides the banner.
     */
    @Override
    public void jump() {
        XmLogger2.debug(TAG, "jump: " + redirectType + ", roomId: " + jumpRoomId + ", url: " + redirectUrl
                + ",mode=" + roomType);
        // 2: 打开链接，3: 进入直播间
        switch (redirectType) {
            case 2:
                hide();
                LiveWebUtil.openHybridUrl((MainActivity) activity, redirectUrl, false);
                break;
            case 3:
                if (jumpRoomId != currentRoomId) {
                    if (roomType == TYPE_CONCH_ENT) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("roomId", jumpRoomId);
                        PlayTools.playConchEntByRoomId(activity, jumpRoomId);
                    } else if (roomType == TYPE_CONCH_PGC) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("roomId", jumpRoomId);
                        PlayTools.playConchPGCEntByRoomId(activity, jumpRoomId);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked exception, escape unwrapped.
     * The RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
