/*
 * A queue of anchored tip bubbles built on a PopupWindow, shown one after another over an
 * Activity. Callers add TipInfo entries, built directly or through TipInfo.Builder, and call
 * showTips. showNextTip drops stale entries and styles the bubble from the head of the queue.
 * White tips go through showWithShadow and layoutTip, while dark tips go straight to
 * showTipAnchored, which measures the bubble, places it above or below the anchor and flips the
 * side when it does not fit. dismiss removes the head entry along with its shadow overlay. The
 * static instances list lets dismissAll clear every live popup.
 */
package com.ximalaya.ting.android.host.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;

public class CustomTipsView extends PopupWindow {
    private final static String TAG = CustomTipsView.class.getSimpleName();

    /**
     * Weak references to every constructed popup, for dismissAll. Entries are removed only there,
     * so the list grows with each construction until dismissAll runs.
     */
    private static List<WeakReference<CustomTipsView>> instances = new ArrayList<>();

    /**
     * 提示类型，深色风格
     */
    public static final int TYPE_DARK = 1;
    /**
     * 提示类型，白色风格
     */
    public static final int TYPE_WHITE = 2;

    /**
     * Values for tipStyle. They override the arrow drawables after the per-type styling in
     * showNextTip.
     */
    public static final int STYLE_DARK = 0;
    public static final int STYLE_LIGHT = 1;
    /**
     * -1 matches neither STYLE constant, so only the per-type arrow drawables apply. Only the
     * four-argument constructor sets it.
     */
    private int tipStyle = -1;

    /**
     * Horizontal screen position in pixels that the arrow points at. It is set in showTipAnchored
     * or setAnchorX and read by updateArrowPosition.
     */
    private int anchorX;
    private ImageView tipArrowUp;
    private ImageView tipArrowDown;
    private View bubbleContainer;
    /**
     * Inflated once in initView with a null root.
     */
    private int layoutResId = R.layout.host_layout_tips;
    private View tipView;
    /**
     * Host activity. It supplies the decor view for shadows, screen size, preferences and the main
     * looper.
     */
    Activity mActivity;

    /**
     * Created lazily by addLayoutListener and reused on every later registration.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private FrameLayout contentFrame;
    private TextView contentText;
    /**
     * True from showNextTip until the queue runs empty. While it is set, showTips does nothing.
     */
    private boolean isShowingTip = false;
    /**
     * When false, dismiss returns at once, so neither the popup nor the queue head goes away. The
     * four-argument constructor and setDismissable set it.
     */
    private boolean dismissable = true;
    /**
     * Set only while showTipAnchored re-runs layoutTip after switching sides, so the re-run cannot
     * switch sides again.
     */
    private boolean flippingPosition = false;

    /**
     * Preference keys callers may use as TipInfo.key. removeInvalidTips reads a boolean under the
     * key to decide whether a show-once tip has already been seen.
     */
    public static final String KEY_HAS_SHOW_TIPS_VIDEO = "has_show_tips_video";
    public static final String KEY_HAS_SHOW_TIPS_MY_PROGRAM_CLICK_RATE = "has_show_tips_my_program_click_rate";
    public static final String KEY_HAS_SHOW_TIPS_SHOP = "has_show_tips_shop";
    public static final String KEY_HAS_SHOW_PLAY_COMMUNITY = "has_show_play_community";
    public static final String KEY_HAS_SHOW_TIPS_MY_LIVE = "has_show_tips_my_live";
    public static final String KEY_HAS_SHOW_TIPS_CHILD_PROTECT = "has_show_tips_child_protect";

    /**
     * Index 0 is the tip currently shown or about to be shown. dismiss removes from the front, and
     * addTip inserts only from index 1 on. The copy-on-write list lets removeInvalidTips remove
     * entries while iterating.
     */
    List<TipInfo> tipQueue = new CopyOnWriteArrayList<>();
    private View customView;
    IHandleOk tipCallback;
    /**
     * Static join-point descriptors passed to the logging and tracing aspects around specific
     * calls. joinPointDismissNoop describes the inflate call in initView, despite its name.
     */
    private static JoinPoint.StaticPart joinPointPrintStack;
    private static JoinPoint.StaticPart joinPointDismissNoop;

    private static JoinPoint.StaticPart joinPointShowDropDownAbove;
    private static JoinPoint.StaticPart joinPointShowDropDownBelow;

    static {
        initJoinPoints();
    }

    /**
     * Builds each descriptor once, at class load, from the method signatures that the matching
     * call sites wrap.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CustomTipsView.java",CustomTipsView.class);
        joinPointDismissNoop = factory.makeSJP("method-call",factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 118);
        joinPointPrintStack = factory.makeSJP("method-call",factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 285);
        joinPointShowDropDownAbove = factory.makeSJP("method-call",factory.makeMethodSig("1", "showAsDropDown", "com.ximalaya.ting.android.host.view.CustomTipsView", "android.view.View:int:int", "anchor:xoff:yoff", "", "void"), 484);
        joinPointShowDropDownBelow = factory.makeSJP("method-call",factory.makeMethodSig("1", "showAsDropDown", "com.ximalaya.ting.android.host.view.CustomTipsView", "android.view.View:int:int", "anchor:xoff:yoff", "", "void"), 496);
    }

    /**
     * Bound to the activity's main looper in initView.
     */
    Handler handler;

    /**
     * Dismisses the popup and retires the queue head. It does not show the next tip itself, and
     * isShowingTip is cleared only once the queue is already empty when dismiss runs.
     */
    @Override
    public void dismiss() {
        if (!dismissable) {
            return;
        }

        super.dismiss();
        // With an empty queue there is nothing to retire, so this branch is skipped and the
        // showing flag is cleared.
        if (!tipQueue.isEmpty()) {
            TipInfo tipInfo = tipQueue.get(0);
            if (tipInfo != null) {
                // The shadow overlay was attached to the decor view by showWithShadow, so it has
                // to be detached here or it would stay over the screen.
                if (tipInfo.shadowView != null && mActivity != null && mActivity.getWindow() != null) {
                    View decorView = mActivity.getWindow().getDecorView();
                    if (decorView != null && decorView instanceof ViewGroup) {
                        ((ViewGroup) decorView).removeView(tipInfo.shadowView);
                    }
                }
                XmLogger2.log(TAG, "移除tip: " + tipInfo.text);
                if (tipInfo.dismissCallback != null) {
                    tipInfo.dismissCallback.onDismissed();
                }
                // Resets the bubble margins that updateArrowPosition set, so the next tip starts
                // from zero margins.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bubbleContainer.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                bubbleContainer.setLayoutParams(layoutParams);
                // Removes only the head. A null head is left in place.
                tipQueue.remove(0);
            }
            return;
        }
        XmLogger2.log(TAG, "显示所有tip完成");
        isShowingTip = false;
    }

    /**
     * Also reached from the three-argument showAsDropDown calls in showTipAnchored, which
     * PopupWindow routes here with its default gravity.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (anchor == null) {
            return;
        }
        // An anchor that is not yet attached has no window token, and showing against it would
        // fail. The show is deferred with a post on the anchor instead.
        if (anchor.getWindowToken() == null) {
            if (currentTip != null) {
                XmLogger2.log(TAG, "showAsDropDown anchor window token is null " + currentTip.text);
            }
            anchor.post(new RelyOnLifeRunnable(anchor, xoff, yoff, gravity));
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    // 等anchor挂到窗口后直接调用PopupWindow的showAsDropDown
    private class RelyOnLifeRunnable implements Runnable {
        View anchor;
        int xoff;
        int yoff;
        int gravity;

        RelyOnLifeRunnable(View anchor, int xoff, int yoff, int gravity) {
            this.anchor = anchor;
            this.xoff = xoff;
            this.yoff = yoff;
            this.gravity = gravity;
        }

        @Override
        public void run() {
            // Calls PopupWindow directly rather than the override, so a still-missing token is not
            // checked again and reposted.
            CustomTipsView.super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * Computes the vertical offset for white tips and then shows the tip. Dark tips keep the
     * offset they already carry.
     */
    private void layoutTip(TipInfo tipInfo) {
        // Example for a white tip on a 80x40 anchor with shadowY 10. TOP with MODE_ON gives 10 +
        // max(40, 20) + 20 = 70. TOP without it gives 10 + 40 = 50. BOTTOM with MODE_ON gives (40
        // - 20) + 10 = 30.
        if (tipInfo.tipType == TYPE_WHITE) {
            tipInfo.offset = 0;
            if (tipInfo.position == TipInfo.POSITION_TOP) {
                tipInfo.offset += tipInfo.shadowY;
                if (tipInfo.shadowMode == TipInfo.MODE_ON) {
                    // With the shadow on, the offset clears half the larger anchor dimension above
                    // the anchor centre, plus half the anchor height back to its edge.
                    tipInfo.offset += Math.max(tipInfo.anchorView.getWidth() / 2, tipInfo.anchorView.getHeight() / 2);
                    tipInfo.offset += (tipInfo.anchorView.getHeight() / 2);
                } else {
                    tipInfo.offset += tipInfo.anchorView.getHeight();
                }
            } else if (tipInfo.position == TipInfo.POSITION_BOTTOM) {
                if (tipInfo.shadowMode == TipInfo.MODE_ON) {
                    tipInfo.offset += (Math.max(tipInfo.anchorView.getWidth() / 2, tipInfo.anchorView.getHeight() / 2) - tipInfo.anchorView.getHeight() / 2);
                }
                tipInfo.offset += tipInfo.shadowY;
            }
        }
        // Uses the possibly updated tipInfo.position. showTipAnchored may call back into this
        // method once when it switches sides.
        showTipAnchored(tipInfo, tipInfo.anchorView, tipInfo.position, tipInfo.offset);
    }

    /**
     * Registers the shared listener on the content view's tree observer after each placement.
     */
    private void addLayoutListener() {
        if (mLayoutListener == null) {
            mLayoutListener = new TipsLayoutListener(this);
        }
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Drops entries that must not be shown: a show-once, cancelable tip whose preference key is
     * already true, or any tip whose anchor is null or not VISIBLE.
     */
    private void removeInvalidTips() {
        if (tipQueue != null && tipQueue.size() > 0) {
            for (TipInfo tipInfo : tipQueue) {
                boolean hasShown = SharedPreferencesUtil.getInstance(mActivity).getBoolean(tipInfo.key);
                // && binds tighter than ||, so the anchor checks apply to every tip regardless of
                // showOnce or cancelable.
                if (tipInfo.showOnce && hasShown && tipInfo.cancelable || tipInfo.anchorView == null || tipInfo.anchorView.getVisibility() != View.VISIBLE) {
                    tipQueue.remove(tipInfo);
                }
            }
        }
    }

    /**
     * Plain constructor. customView stays null, so the layout's own text view is used and
     * dismissable stays true.
     */
    public CustomTipsView(@NonNull Activity context) {
        mActivity = context;
        initView(context);
        instances.add(new WeakReference<>(this));
    }

    /**
     * Head entry chosen by the latest showNextTip call, or null once the queue is empty.
     */
    TipInfo currentTip;

    /**
     * Centres the bubble on anchorX and keeps it within the screen with a raw 8-pixel gap. Example
     * with a 300 px bubble on a 1080 px screen: anchorX 1000 gives 850, which overflows since 850
     * + 308 > 1080, so the margin becomes 772. anchorX 100 gives -50, which is raised to 8.
     */
    final void updateArrowPosition() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bubbleContainer.getLayoutParams();
        int gap = 8;
        int leftMargin = anchorX - bubbleContainer.getMeasuredWidth() / 2;
        if (leftMargin + bubbleContainer.getMeasuredWidth() + gap > BaseUtil.getScreenWidth(mActivity)) {
            leftMargin = BaseUtil.getScreenWidth(mActivity) - bubbleContainer.getMeasuredWidth() - gap;
        }
        layoutParams.leftMargin = leftMargin < gap ? gap : leftMargin;
        layoutParams.rightMargin = gap;
        bubbleContainer.setLayoutParams(layoutParams);
    }

    /**
     * Styles the popup for the head of the queue and shows it, or marks showing as finished when
     * nothing valid is left. It is called from showTips and may also be called directly.
     */
    final void showNextTip() {
        isShowingTip = true;
        // Stale entries are pruned first, so the head read below is one that can still be shown.
        removeInvalidTips();
        if (tipQueue == null || tipQueue.size() <= 0) {
            currentTip = null;
            isShowingTip = false;
            return;
        }

        try {
            TipInfo tipInfo = tipQueue.get(0);
            currentTip = tipInfo;
            if (tipInfo != null) {
                XmLogger2.log(TAG, "展示tip: " + tipInfo.text);
                // In dark tips, TipInfo.gravity, which the Builder fills from its anchorX, decides
                // whether touches outside reach the popup. The default -1 counts as
                // outside-touchable for dark tips but not for white ones.
                if (tipInfo.tipType == TYPE_DARK) {
                    // 未设置(-1)或为1时外部可点击
                    boolean shouldOutsideTouchable = tipInfo.gravity == -1 || tipInfo.gravity == 1;
                    XmLogger2.log(TAG, "外部响应: " + shouldOutsideTouchable);
                    setOutsideTouchable(shouldOutsideTouchable);
                    // With a custom view, that view keeps its own background and text colour, and
                    // only the arrows are restyled.
                    if (customView == null) {
                        contentText.setBackgroundResource(R.drawable.host_bg_rect_c0000000_radius_10);
                        contentText.setTextColor(Color.WHITE);
                    }
                    tipArrowUp.setImageResource(R.drawable.host_tip_triangle_dark);
                    tipArrowDown.setImageResource(R.drawable.host_tip_triangle_dark);
                    showTipAnchored(tipInfo, tipInfo.anchorView, tipInfo.position, tipInfo.offset);
                } else if (tipInfo.tipType == TYPE_WHITE) {
                    // 仅为1时外部可点击
                    boolean shouldOutsideTouchable =
                            tipInfo.gravity != -1 && tipInfo.gravity == 1;
                    XmLogger2.log(TAG, "外部响应: " + shouldOutsideTouchable);
                    setOutsideTouchable(shouldOutsideTouchable);

                    contentText.setBackgroundResource(R.drawable.host_bg_rect_white_radius_10);
                    contentText.setTextColor(Color.BLACK);
                    tipArrowUp.setImageResource(R.drawable.host_tip_triangle_light);
                    tipArrowDown.setImageResource(R.drawable.host_tip_triangle_light);
                    showWithShadow(tipInfo);
                }
                // tipStyle is applied after the type styling, so a style passed to the
                // four-argument constructor overrides the arrow drawables for both types.
                if (tipStyle == STYLE_DARK) {
                    tipArrowUp.setImageResource(R.drawable.host_tip_triangle_dark);
                    tipArrowDown.setImageResource(R.drawable.host_tip_triangle_dark);
                } else if (tipStyle == STYLE_LIGHT) {
                    tipArrowUp.setImageResource(R.drawable.host_tip_triangle_light);
                    tipArrowDown.setImageResource(R.drawable.host_tip_triangle_light);
                }
                // The runnable is posted on the tip view after tipInfo.duration milliseconds, 3000
                // by default.
                if (tipInfo.autoDismiss) {
                    tipView.postDelayed(new TipsAutoDismissRunnable(this, tipInfo), tipInfo.duration);
                }
            }
        } catch (Exception e) {
            // Exceptions from styling or placement are only printed, wrapped by the logging
            // aspect, so showNextTip never throws to its caller.
            JoinPoint pointPS = org.aspectj.runtime.reflect.Factory.makeJP(joinPointPrintStack,this,e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(pointPS);
            }
        }
    }

    /**
     * Entry point for callers. It does nothing while a sequence is already running, so repeated
     * calls do not restart the queue.
     */
    public void showTips() {
        if (isShowingTip) {
            XmLogger2.log(TAG, "正在展示tip......");
            return;
        }
        showNextTip();
    }

    /**
     * Builds the popup once per instance. customView must be set before this runs, which is why
     * the four-argument constructor assigns fields first.
     */
    private void initView(Activity context) {
        // Bound to the main looper regardless of the calling thread.
        handler = new Handler(context.getMainLooper());
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            // Inflates layoutResId with a null root through the layout-inflater aspect. The
            // closure ends up in inflateTipView.
            tipView = (View) LayoutInflaterAspect.getInstance().aroundInflate(new TipsInflateClosure(new Object[]{this, inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutResId), null,
                    org.aspectj.runtime.reflect.Factory.makeJP(joinPointDismissNoop, this, inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutResId),null)}).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }

        // The popup spans the full width so the bubble can be placed horizontally by margins
        // alone, as updateArrowPosition does.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        update();

        contentText = tipView.findViewById(R.id.host_tv_content);
        bubbleContainer = tipView.findViewById(R.id.host_layout_container);
        contentFrame = tipView.findViewById(R.id.host_fl_content);
        // With a custom view, contentText is switched to the inner text view inside it, so later
        // setText calls write there.
        if (customView != null) {
            contentFrame.addView(customView);
            contentText = customView.findViewById(R.id.host_tv_content_inner);
        } else {
            contentText.setVisibility(View.VISIBLE);
        }
        tipArrowUp = tipView.findViewById(R.id.host_iv_up);
        tipArrowDown = tipView.findViewById(R.id.host_iv_down);

        setContentView(tipView);
        // Touch, dismiss and shadow callbacks all receive this instance.
        tipView.setOnTouchListener(new TipsTouchListener(this));
        AutoTraceHelper.bindTraceData(tipView, (Object) "");
        setOnDismissListener(new TipsDismissListener(this, context));
    }

    // 原始的inflate调用，由TipsInflateClosure执行
    static final View inflateTipView(CustomTipsView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint point) {
        // Performs the inflate with the given resource and root.
        return inflater.inflate(resource, root);
    }

    /**
     * Attaches a translucent shadow overlay to the decor view around the anchor, stores it on the
     * tip, then places the tip. If the window or decor view is missing, nothing is shown.
     */
    private void showWithShadow(TipInfo tipInfo) {
        if (mActivity != null && mActivity.getWindow() != null) {
            View decorView = mActivity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            if (decorView instanceof ViewGroup) {
                // Only built when the decor view is a ViewGroup. Otherwise the tip is laid out
                // with no overlay.
                ShadowView shadowView = new ShadowView(mActivity);
                int[] location = new int[2];
                int x;
                int y;
                tipInfo.anchorView.getLocationInWindow(location);
                shadowView.setMode(1);
                shadowView.setBackgroundColor(Color.parseColor("#80000000"));
                // AUTO_SIZE (-1) means using the anchor's own size, and the pivot defaults to the
                // anchor centre in window coordinates. Example: an anchor at (200, 500) sized
                // 80x40 gives the pivot (240, 520) and a shadow of 80x40.
                int width = tipInfo.shadowWidth == TipInfo.AUTO_SIZE ? tipInfo.anchorView.getWidth() :
                        tipInfo.shadowWidth;
                int height = tipInfo.shadowHeight == TipInfo.AUTO_SIZE ? tipInfo.anchorView.getHeight() :
                        tipInfo.shadowHeight;
                x = tipInfo.anchorPivotX == TipInfo.AUTO_SIZE ? location[0] + tipInfo.anchorView.getWidth() / 2 :
                        tipInfo.anchorPivotX;

                y = tipInfo.anchorPivotY == TipInfo.AUTO_SIZE ? location[1] + tipInfo.anchorView.getHeight() / 2 :
                        tipInfo.anchorPivotY;
                ShadowView.ShadowCircle shadowCircle = shadowView.new ShadowCircle(tipInfo.shadowMode, x, y, width, height);
                shadowCircle.shadowX = tipInfo.shadowX;
                shadowCircle.shadowY = tipInfo.shadowY;
                // arrowOffset is passed on only in shadowMode 3. The Builder fills arrowOffset
                // from its tipType.
                if (tipInfo.shadowMode == 3) {
                    shadowCircle.arrowOffset = tipInfo.arrowOffset;
                }
                shadowCircle.callback = new TipsShadowCallback(this);
                shadowView.setShadow(shadowCircle);
                ((ViewGroup) decorView).addView(shadowView);
                // Kept on the tip so dismiss can detach it from the decor view.
                tipInfo.shadowView = shadowView;
            }

            layoutTip(tipInfo);
        }
    }

    /**
     * Custom constructor. isOutsideTouchable is stored as dismissable, so passing false makes
     * dismiss and clearTips leave the popup open.
     */
    public CustomTipsView(@NonNull Activity context, int style, View customView, boolean isOutsideTouchable) {
        this.customView = customView;
        this.tipStyle = style;
        mActivity = context;
        dismissable = isOutsideTouchable;
        initView(context);
        instances.add(new WeakReference<>(this));
    }

    /**
     * Clears every live popup and drops every reference, live or collected. Popups created
     * afterwards are tracked afresh.
     */
    public static void dismissAll() {
        Iterator<WeakReference<CustomTipsView>> iterator = instances.iterator();
        while (iterator.hasNext()) {
            WeakReference<CustomTipsView> weakReference = iterator.next();
            if (weakReference.get() != null) {
                weakReference.get().clearTips();
            }
            iterator.remove();
        }
    }

    /**
     * Appends in list order with no priority sorting, unlike addTip.
     */
    public void addTips(List<TipInfo> tipInfoList) {
        tipQueue.addAll(tipInfoList);
    }

    /**
     * Inserts by descending priority while leaving index 0 in place. Example with queue [A, B(5),
     * C(2)]: adding D(3) stops at C because 2 <= 3, giving [A, B, D, C]. A tip with equal priority
     * goes before the existing ones.
     */
    public void addTip(TipInfo tipInfo) {
        if (tipQueue.size() <= 1) {
            XmLogger2.log(TAG, "追加: " + tipInfo.text);
            tipQueue.add(tipInfo);
        } else {
            XmLogger2.log(TAG, "" + tipInfo.text + ", " + tipInfo.priority);
            // Index 0 is skipped because it is the tip being shown.
            for (int i = 1; i < tipQueue.size(); i++) {
                TipInfo tip = tipQueue.get(i);
                XmLogger2.log(TAG, tip.text + ", " + tip.priority);
                if (tip.priority <= tipInfo.priority) {
                    tipQueue.add(i, tipInfo);
                    XmLogger2.log(TAG, "在位置" + i + "插入: " + tipInfo.text);
                    return;
                }
            }
            XmLogger2.log(TAG, "追加: " + tipInfo.text);
            tipQueue.add(tipInfo);
        }
    }

    /**
     * The queue is cleared even when dismiss returned early because dismissable is false.
     */
    public void clearTips() {
        dismiss();
        tipQueue.clear();
    }

    /**
     * Empty or null text is ignored, so the previous text stays on screen.
     */
    private void setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        }
    }

    /**
     * Sets the text, measures the bubble, positions the arrows and shows the popup above or below
     * the anchor. It is skipped entirely on pads and for a null anchor.
     */
    private void showTipAnchored(TipInfo tipInfo, View anchor, int gravity, int yOffset) {
        if (PadAdaptUtil.isPad(mActivity)) {
            return;
        }
        if (anchor == null) {
            return;
        }

        // White tips always use plain text with a fixed suffix chosen by position. Dark tips
        // prefer spannedText when it is set.
        if (tipInfo.tipType == TYPE_WHITE) {
            if (tipInfo.position == TipInfo.POSITION_BOTTOM) {
                setContentText(tipInfo.text + "\uD83D\uDC46");
            } else if (tipInfo.position == TipInfo.POSITION_TOP) {
                setContentText(tipInfo.text + "\uD83D\uDC47");
            }
        } else {
            if (tipInfo.spannedText != null) {
                contentText.setText(tipInfo.spannedText);
            } else {
                setContentText(tipInfo.text);
            }
        }

        // Zero specs are UNSPECIFIED, so the measured height is the bubble's natural height before
        // it is shown.
        tipView.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // A pivot Y other than -1 replaces the anchor's on-screen top in the fit checks below.
        if (tipInfo.anchorPivotY != -1) {
            location[1] = tipInfo.anchorPivotY;
        }

        // An arrowX of 0 means the arrow points at the anchor's horizontal centre.
        if (tipInfo.arrowX == 0) {
            anchorX = location[0] + anchor.getWidth() / 2;
        } else {
            anchorX = tipInfo.arrowX;
        }
        int marginBase = 16;
        // An already showing popup is not moved or re-shown, and a tip with empty text is never
        // shown. Arrow margins are still updated below in both cases.
        if (!isShowing() && !TextUtils.isEmpty(contentText.getText())) {
            if (gravity == TipInfo.POSITION_TOP) {
                tipArrowUp.setVisibility(View.INVISIBLE);
                tipArrowDown.setVisibility(View.VISIBLE);
                int popHeight = tipView.getMeasuredHeight();
                int offset = 0;

                // showAsDropDown offsets from the anchor's bottom edge. A dark tip therefore
                // subtracts the anchor height as well, for example popHeight 120, anchor 40,
                // yOffset 20 gives -180. For a white tip, layoutTip already counted the anchor
                // height in yOffset.
                if (tipInfo.tipType == TYPE_DARK) {
                    offset = -popHeight - anchor.getHeight() - yOffset;
                } else if (tipInfo.tipType == TYPE_WHITE) {
                    offset = -popHeight - yOffset;
                }

                // When the tip does not fit above, the position is flipped to BOTTOM and layoutTip
                // runs again, which recomputes the offset for white tips. It flips at most once.
                if (!flippingPosition && location[1] + anchor.getHeight() + offset - tipView.getHeight() < 0) {
                    XmLogger2.log(TAG, "上方空间不足，改为下方显示");
                    tipInfo.position = TipInfo.POSITION_BOTTOM;
                    flippingPosition = true;
                    try {
                        layoutTip(tipInfo);
                    } finally {
                        flippingPosition = false;
                    }
                    return;
                }

                // The tracing aspect receives this descriptor around the show call.
                JoinPoint pointAbove = org.aspectj.runtime.reflect.Factory.makeJP(joinPointShowDropDownAbove, this, this,
                        new Object[]{anchor, org.aspectj.runtime.internal.Conversions.intObject(0), org.aspectj.runtime.internal.Conversions.intObject(offset)});
                try {
                    // Reaches the override above, which defers the show when the anchor has no
                    // window token yet.
                    showAsDropDown(anchor, 0, offset);
                } finally {
                    PluginAgent.aspectOf().popShowAsDrop(pointAbove);
                }
            } else if (gravity == TipInfo.POSITION_BOTTOM) {
                // Below the anchor, the bubble uses the up arrow and yOffset as the drop-down
                // offset directly.
                tipArrowUp.setVisibility(View.VISIBLE);
                tipArrowDown.setVisibility(View.INVISIBLE);

                // Full screen height in pixels, compared with the anchor's on-screen bottom plus
                // the offset.
                int height = BaseUtil.getScreenHeight(mActivity);
                // When the anchor bottom plus offset runs past the screen height, the position
                // flips to TOP and layoutTip runs again, unless it has just flipped.
                if (!flippingPosition && location[1] + anchor.getHeight() + yOffset > height) {
                    XmLogger2.log(TAG, "下方空间不足，改为上方显示");
                    tipInfo.position = TipInfo.POSITION_TOP;
                    flippingPosition = true;
                    try {
                        layoutTip(tipInfo);
                    } finally {
                        flippingPosition = false;
                    }
                    return;
                }

                // Mirrors the above-anchor case: the aspect wraps the show call with its own
                // descriptor.
                JoinPoint pointBelow = org.aspectj.runtime.reflect.Factory.makeJP(joinPointShowDropDownBelow, this, this,
                        new Object[]{anchor, org.aspectj.runtime.internal.Conversions.intObject(0), org.aspectj.runtime.internal.Conversions.intObject(yOffset)});
                try {
                    showAsDropDown(anchor, 0, yOffset);
                } finally {
                    PluginAgent.aspectOf().popShowAsDrop(pointBelow);
                }
            } else {
                // Any other position hides both arrows and shows nothing.
                tipArrowUp.setVisibility(View.INVISIBLE);
                tipArrowDown.setVisibility(View.INVISIBLE);
            }
        }

        // Both arrows get a left margin of anchorX minus 16 dp, converted to pixels. The same
        // value is used in setAnchorX.
        int marginLeftDp = BaseUtil.dp2px(mActivity, marginBase);
        int arrowLeftMargin = anchorX - marginLeftDp;
        ViewGroup.MarginLayoutParams arrowLayout = (ViewGroup.MarginLayoutParams) tipArrowUp.getLayoutParams();
        arrowLayout.leftMargin = arrowLeftMargin;
        arrowLayout = (ViewGroup.MarginLayoutParams) tipArrowDown.getLayoutParams();
        arrowLayout.leftMargin = arrowLeftMargin;
        // Runs after every placement attempt, including ones that showed nothing.
        addLayoutListener();
    }

    public void setTipCallback(IHandleOk callback) {
        tipCallback = callback;
    }

    /**
     * Moves the arrow target to x in screen pixels, using the same 16 dp margin as
     * showTipAnchored, then recentres the bubble.
     */
    public void setAnchorX(int x) {
        anchorX = x;
        int arrowLeftMargin = anchorX - BaseUtil.dp2px(mActivity, 16.0F);
        ((ViewGroup.MarginLayoutParams) tipArrowUp.getLayoutParams()).leftMargin = arrowLeftMargin;
        ((ViewGroup.MarginLayoutParams) tipArrowDown.getLayoutParams()).leftMargin = arrowLeftMargin;
        updateArrowPosition();
    }

    /**
     * Takes effect on the next dismiss or clearTips call.
     */
    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape a method with no throws clause. The
     * return type lets callers write throw sneakyThrow(t), although the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Invoked by dismiss when the tip it belongs to is removed from the queue head.
     */
    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * One queued tip: its text, anchor, placement, shadow geometry, show-once key, priority and
     * timing. Fields are package-private so the popup and Builder can fill them.
     */
    public static class TipInfo {
        public static final int POSITION_TOP = 1;
        public static final int POSITION_BOTTOM = 2;
        public static final int AUTO_SIZE = -1;
        public static final int MODE_NONE = 0;
        public static final int MODE_ON = 1;

        /**
         * Stays empty when the Spanned constructor is used, and setContentText ignores empty text.
         */
        public String text = "";
        public View anchorView;
        DismissCallback dismissCallback; //移除回调
        public int arrowX; //箭头所在x位置
        int shadowMode;
        /**
         * Vertical offset in pixels for the drop-down. layoutTip overwrites it for white tips.
         */
        public int offset = 20;
        public int position;
        public String key;
        public boolean cancelable = true;
        boolean autoDismiss = true;
        boolean showOnce = true;
        IHandleOk tipCallback;
        int priority = 0;
        long duration = 3000L;
        public Spanned spannedText;
        int tipType = TYPE_DARK;
        int shadowX;
        int shadowY;
        int shadowWidth = AUTO_SIZE; //shadow大小 不传就跟着anchor大小
        int shadowHeight = AUTO_SIZE;
        int anchorPivotX = AUTO_SIZE; //不传就是anchor的x中心
        int anchorPivotY = AUTO_SIZE; //不传就是anchor的y中心
        /**
         * Outside-touch switch read by showNextTip: -1 is the default and 1 enables outside
         * touches.
         */
        private int gravity = -1;
        int arrowOffset;
        /**
         * Set by showWithShadow and read by dismiss to remove the overlay.
         */
        ShadowView shadowView;

        /**
         * Direct construction keeps the field defaults: a dark, auto-dismissing, show-once tip
         * with a 3000 ms duration.
         */
        public TipInfo(String text, View anchorPoint, int position, String key) {
            this.text = text;
            this.anchorView = anchorPoint;
            this.position = position;
            this.key = key;
        }

        public TipInfo(Spanned spannedText, View anchorPoint, int position, String key) {
            this.spannedText = spannedText;
            this.anchorView = anchorPoint;
            this.position = position;
            this.key = key;
        }

        /**
         * Collects settings and copies them into a TipInfo in build. Several setters feed fields
         * with different names, as listed in build.
         */
        public static class Builder {
            private String text;
            private Spanned spannedText;
            private View anchorView;
            private int tipType;
            private String tipTag;
            /**
             * Position defaults to BOTTOM, unlike direct construction, where the caller must pass
             * a position.
             */
            private int position = POSITION_BOTTOM;
            private int offset = 20;
            private int offsetX;
            private int priority;
            private boolean cancelable = true;
            private boolean autoDismiss = true;
            private boolean showOnce = true;
            private IHandleOk tipCallback;
            private DismissCallback dismissCallback;
            private long duration = 3000L;
            private int style = TYPE_DARK; //气泡风格
            private int arrowY;
            private int arrowX;
            private int anchorX = -1;
            private int arrowPosition;
            private int shadowWidth = AUTO_SIZE;
            private int shadowHeight = AUTO_SIZE;
            private int anchorPivotX = AUTO_SIZE;
            private int anchorPivotY = AUTO_SIZE;

            public Builder(String text, View anchor, String tag) {
                this.text = text;
                this.anchorView = anchor;
                this.tipTag = tag;
            }

            public Builder(Spanned spannedText, View anchor, String tag) {
                this.spannedText = spannedText;
                this.anchorView = anchor;
                this.tipTag = tag;
            }

            /**
             * 设置提示显示在anchor的上方或下方
             *
             * @param gravity
             */
            public Builder setGravity(int gravity) {
                this.position = gravity;
                return this;
            }

            public Builder setShowOnce(boolean showOnce) {
                this.showOnce = showOnce;
                return this;
            }

            /**
             * Stores into autoDismiss, which controls whether showNextTip posts the timed dismiss.
             */
            public Builder setOutsideTouchable2(boolean outsideTouchable2) {
                this.autoDismiss = outsideTouchable2;
                return this;
            }

            public Builder setArrowX(int arrowX) {
                this.arrowX = arrowX;
                return this;
            }

            public Builder setArrowY(int y) {
                arrowY = y;
                return this;
            }

            public Builder setAnchorX(int anchorX) {
                this.anchorX = anchorX;
                return this;
            }

            public Builder setOffset(int offset) {
                this.offset = offset;
                return this;
            }

            public Builder setOffsetX(int offsetX) {
                this.offsetX = offsetX;
                return this;
            }

            public Builder setPriority(int priority) {
                this.priority = priority;
                return this;
            }

            public Builder setTipType(int tipType) {
                this.tipType = tipType;
                return this;
            }

            public Builder setArrowPosition(int position) {
                arrowPosition = position;
                return this;
            }

            public Builder setStyle(int style) {
                this.style = style;
                return this;
            }

            public Builder setShadowWidth(int width) {
                shadowWidth = width;
                return this;
            }

            public Builder setShadowHeight(int height) {
                shadowHeight = height;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                this.cancelable = cancelable;
                return this;
            }


            /**
             * Stores the shadow pivot X. The duration is set by setDurationMillis.
             */
            public Builder setDuration(int pivotX) {
                this.anchorPivotX = pivotX;
                return this;
            }

            /**
             * Stores the shadow pivot Y, which showTipAnchored also uses as the anchor's screen
             * top when it is not -1.
             */
            public Builder setTipTag(int pivotY) {
                this.anchorPivotY = pivotY;
                return this;
            }

            public Builder setDismissCallback(DismissCallback dismissCallback) {
                this.dismissCallback = dismissCallback;
                return this;
            }

            public Builder setTipCallback(IHandleOk tipCallback) {
                this.tipCallback = tipCallback;
                return this;
            }

            public Builder setDurationMillis(long duration) {
                this.duration = duration;
                return this;
            }

            /**
             * spannedText wins when both texts are set. The TipInfo fields then take the values
             * mapped below.
             */
            public TipInfo build() {
                TipInfo tipInfo;
                if (spannedText != null) {
                    tipInfo = new TipInfo(spannedText, anchorView, position, tipTag);
                } else {
                    tipInfo = new TipInfo(text, anchorView, position, tipTag);
                }

                // Mapping: the Builder's tipType becomes arrowOffset and style becomes tipType, so
                // setStyle picks dark or white.
                tipInfo.arrowOffset = tipType;
                tipInfo.autoDismiss = autoDismiss;
                tipInfo.showOnce = showOnce;
                tipInfo.tipType = style;
                tipInfo.shadowX = arrowX;
                tipInfo.shadowY = arrowY;
                tipInfo.anchorPivotX = anchorPivotX;
                tipInfo.anchorPivotY = anchorPivotY;
                tipInfo.duration = duration;
                tipInfo.cancelable = cancelable;
                tipInfo.tipCallback = tipCallback;
                tipInfo.offset = offset;
                // offsetX becomes arrowX, the arrow's target x, where 0 means the anchor's centre.
                // arrowPosition, copied just below, becomes shadowMode.
                tipInfo.arrowX = offsetX;
                tipInfo.shadowMode = arrowPosition;
                tipInfo.shadowWidth = shadowWidth;
                tipInfo.shadowHeight = shadowHeight;
                tipInfo.dismissCallback = dismissCallback;
                tipInfo.priority = priority;
                // The Builder's anchorX, -1 by default, becomes the gravity that decides
                // outside-touch behaviour in showNextTip.
                tipInfo.gravity = anchorX;
                return tipInfo;
            }
        }
    }
}
