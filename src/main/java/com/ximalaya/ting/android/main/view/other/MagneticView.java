/*
 * Draggable floating entrance button, added to a fragment's root view, that snaps to the nearer
 * side edge on release: partly hidden when docked, fully shown when pending. addTo stores the page
 * in the static currentPage before constructing the view, because initView reads it to choose the
 * icon and to either show at once (fresh-gift page) or request entrance data. Dragging moves
 * bounds inside parentRect and saves the chosen side and top in preferences under the entrance
 * name. Taps go through onClick to onClickBody, which toggles docked and pending and opens the
 * entrance page. The tip popup shows at most once per tipKey.
 */
package com.ximalaya.ting.android.main.view.other;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.model.anhcor.SkillEntrance;
import com.ximalaya.ting.android.main.login.MainCommonRequest;
import com.ximalaya.ting.android.opensdk.httputil.util.BASE64Encoder;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.UnsupportedEncodingException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MagneticView extends FrameLayout implements View.OnClickListener{

    /**
     * Docked leaves a third of the width off the side edge; pending pulls the view fully in.
     * dockState starts at -1, which is neither, so a tap does nothing until a state is set.
     */
    public static final int STATE_DOCKED = 1;
    public static final int STATE_PENDING = 2;

    public static final String SHOW_ENTRANCE_KEY = "SPKEY_SHOW_ENTRANCE";
    private static final String AUTO_SHOW_KEY_PREFIX = "SPKEY_AUTO_SHOW_";

    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    /**
     * Keys are the entrance name plus a suffix; the X key stores only the side string, the Y key
     * the top in pixels.
     */
    private static final String GRAB_X_SUFFIX = "-SPKEY_GRAG_X";
    private static final String GRAB_Y_SUFFIX = "-SPKEY_GRAG_Y";

    private static final String PAGE_TAPE = "tapePage";
    private static final String PAGE_WORK = "workPage";
    private static final String PAGE_INCOME = "incomePage";
    private static final String PAGE_LIVE = "livePage";
    private static final String PAGE_CIRCLE = "circlePage";
    private static final String PAGE_FRESH_GIFT = "freshGiftPage";
    /**
     * Static, so every instance shares it; the last addTo or setCurrentPage call wins.
     */
    private static String currentPage;

    private static final float ALPHA_OPAQUE = 1f;

    private static JoinPoint.StaticPart ASPECT_INFLATE_LAYOUT;
    private static JoinPoint.StaticPart ASPECT_PRINT_STACK;
    private static JoinPoint.StaticPart ASPECT_INFLATE_TIP;
    private static JoinPoint.StaticPart ASPECT_SHOW_AT_LOCATION;
    private static JoinPoint.StaticPart ASPECT_ON_CLICK;

    private View.OnClickListener customClickListener;
    /**
     * Hit rect in parent coordinates, refreshed on every touch event and moved ahead of the view
     * while dragging and snapping.
     */
    Rect bounds = new Rect();
    /**
     * Area the view may move in; null until updateParentRect runs, and setStatus does nothing
     * while it is null.
     */
    Rect parentRect;
    int dockState = -1;
    boolean attached;
    boolean disabled;
    SkillEntrance entrance;
    @NonNull
    BaseFragment2 fragment;
    SharedPreferencesUtil prefs;
    String tipKey = "";
    /**
     * Screen position of the previous touch event; each move uses the difference from it.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Screen position of the down event, used on release to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    private PopupWindow tipPopup;
    /**
     * Set when the view is tapped; once true, showAnchorTip returns early.
     */
    private boolean tipDismissed;

    /**
     * One listener shared by every setStatus animation; the release snap in onTouchEvent does not
     * attach it.
     */
    private Animator.AnimatorListener animatorListener = new MagneticAnimatorListener(this);

    static {
        // The static join-point parts are built once per class load, before any instance exists.
        // Each later makeJP call combines one of them with the runtime target and arguments.
        initStaticParts();
    }

    public MagneticView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MagneticView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MagneticView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // Join point descriptions for the woven inflate, printStackTrace, showAtLocation and onClick calls
    private static void initStaticParts() {
        Factory factory = new Factory("MagneticView.java", MagneticView.class);
        ASPECT_INFLATE_LAYOUT = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 194);
        ASPECT_PRINT_STACK = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 253);
        ASPECT_INFLATE_TIP = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 377);
        ASPECT_SHOW_AT_LOCATION = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int",
                "parent:gravity:x:y", "", "void"), 410);
        ASPECT_ON_CLICK = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.view.other.MagneticView", "android.view.View", "v",
                "", "void"), 426);
    }

    private int getEntranceDrawable() {
        if (PAGE_FRESH_GIFT.equals(currentPage)) {
            return R.drawable.main_magnetic_skill_package;
        } else {
            return R.drawable.main_magnetic_skill_package;
        }
    }

    private void setCustomClickListener(OnClickListener listener) {
        this.customClickListener = listener;
    }

    /**
     * Returns early unless the entrance is loaded, the view is enabled and attached, the fragment
     * can update its UI and both rects exist. Target x is relative to the parent, so parent width
     * is right minus left. Example with width 90 and parent 0..1080: pending gives 45 on the left
     * or 945 on the right, docked gives -30 or 1020. On pending, a ShowTask is also posted for
     * 5000 ms.
     */
    final void setStatus(int status) {
        if (entrance == null || disabled || !attached || fragment == null || !fragment.canUpdateUi() || bounds == null || parentRect == null) {
            return;
        }

        setVisibility(VISIBLE);

        int targetX;
        if (status == STATE_PENDING) {
            dockState = STATE_PENDING;
            if (bounds.centerX() < parentRect.centerX()) {
                targetX = getWidth() / 2;
            } else {
                targetX = parentRect.right - parentRect.left - 3 * getWidth() / 2;
            }
            postDelayed(new ShowTask(MagneticView.this), 5000);
        } else {
            dockState = STATE_DOCKED;
            if (bounds.centerX() < parentRect.centerX()) {
                targetX = -getWidth() / 3;
            } else {
                targetX = parentRect.right - parentRect.left - 2 * getWidth() / 3;
            }
        }

        AnimatorSet as = new AnimatorSet();
        as.playTogether(ObjectAnimator.ofFloat(MagneticView.this, "x", targetX),
                ObjectAnimator.ofFloat(MagneticView.this, "alpha", ALPHA_OPAQUE));
        as.setDuration(300);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.addListener(animatorListener);
        as.start();
    }

    @Override
    public void onClick(View v) {
        try {
            // PluginAgent receives the join point first, then the lambda-click around advice gets
            // a closure holding this view, the clicked view and the join point. The click behavior
            // itself is in onClickBody.
            JoinPoint joinPoint = Factory.makeJP(ASPECT_ON_CLICK, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ViewHandlerClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refreshed here because setX and animations move the view between events.
        getHitRect(bounds);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors such as scroll containers from taking the gesture while the view
                // is dragged; it is released again on cancel and on up.
                requestDisallowInterceptTouchEvent(true);
                lastRawX = event.getRawX();
                downRawX = lastRawX;
                lastRawY = event.getRawY();
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                dismissPopup();
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Movement below the touch slop on both axes counts as a tap. super then delivers
                // it to the click listener, which is this view.
                if (Math.abs(event.getRawX() - downRawX) < touchSlop && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                    return super.onTouchEvent(event);
                }
                // Side is picked by centers: left snaps to x = -width/3, right to width minus 2/3
                // of the view, or fully inside on the fresh-gift page.
                int diffX = bounds.centerX() - parentRect.centerX();
                if (diffX < 0) {
                    //left
                    bounds.offsetTo(-getWidth() / 3, bounds.top);
                } else {
                    int targetX;
                    if (PAGE_FRESH_GIFT.equals(currentPage)) {
                        targetX = parentRect.right - parentRect.left - getWidth();
                    } else {
                        targetX = parentRect.right - parentRect.left - 2 * getWidth() / 3;
                    }
                    bounds.offsetTo(targetX, bounds.top);
                }
                // Without a named entrance the position is not remembered.
                if (entrance != null && !TextUtils.isEmpty(entrance.getName())) {
                    if (diffX < 0) {
                        prefs.saveString(entrance.getName() + GRAB_X_SUFFIX, LEFT);
                    } else {
                        prefs.saveString(entrance.getName() + GRAB_X_SUFFIX, RIGHT);
                    }
                    prefs.saveInt(entrance.getName() + GRAB_Y_SUFFIX, bounds.top);
                }
                // The fresh-gift view never becomes docked, so it stays draggable.
                if (!PAGE_FRESH_GIFT.equals(currentPage)) {
                    dockState = STATE_DOCKED;
                }
                AnimatorSet as = new AnimatorSet();
                as.playTogether(ObjectAnimator.ofFloat(MagneticView.this, "x", bounds.left),
                        ObjectAnimator.ofFloat(MagneticView.this, "y", bounds.top),
                        ObjectAnimator.ofFloat(MagneticView.this, "alpha", ALPHA_OPAQUE));
                as.start();

                requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dockState == STATE_DOCKED) {
                    return super.onTouchEvent(event);
                }
                if (null != tipPopup && tipPopup.isShowing()) {
                    return super.onTouchEvent(event);
                }

                // Deltas are cast to int, so fractions of a pixel are dropped on each event.
                int x = (int) (event.getRawX() - lastRawX);
                int y = (int) (event.getRawY() - lastRawY);
                // each offset is clamped to the parent on its own axis
                if (x < parentRect.left - bounds.left) {
                    x = parentRect.left - bounds.left;
                } else if (x > parentRect.right - bounds.right) {
                    x = parentRect.right - bounds.right;
                }
                if (y < parentRect.top - bounds.top) {
                    y = parentRect.top - bounds.top;
                } else if (y > parentRect.bottom - bounds.bottom) {
                    y = parentRect.bottom - bounds.bottom;
                }
                bounds.offset(x, y);
                setX(bounds.left);
                setY(bounds.top);

                // The last position follows the finger even when the move was clamped, so finger
                // and view can drift apart at an edge.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;

        }
        return super.onTouchEvent(event);
    }

    public void setFragment(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    private void showWithLayoutListener() {
        setVisibility(VISIBLE);
        // Visibility is set first so the view takes part in the next layout pass that the listener
        // observes.
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
    }

    final void dismissPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            // Cleared so the drag check in onTouchEvent sees no popup and showAnchorTip creates a
            // new one.
            tipPopup = null;
        }
    }

    private void initView() {
        try {
            prefs = SharedPreferencesUtil.getInstance(getContext());
            addOnAttachStateChangeListener(new MagneticAttachStateListener(this));

            // Hidden until entrance data arrives or the fresh-gift layout listener runs.
            setVisibility(GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.main_magnetic;
            JoinPoint joinPoint = Factory.makeJP(ASPECT_INFLATE_LAYOUT, this, inflater, Conversions.intObject(layoutId), null);
            // Inflated with a null root, so the result is not attached and is added below with
            // wrap-content params.
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateViewClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), null, joinPoint}).linkClosureAndJoinPoint(4112));
            FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            View iv = view.findViewById(R.id.main_iv_close);
            ImageView mag = (ImageView) view.findViewById(R.id.main_iv_magnetic);
            // The close icon has its own listener and is shown only on the fresh-gift page.
            iv.setOnClickListener(new MagneticViewClickListener(MagneticView.this));

            if (!PAGE_FRESH_GIFT.equals(currentPage)) {
                iv.setVisibility(GONE);
                mag.setImageResource(R.drawable.main_magnetic_skill_package);
            } else {
                mag.setImageResource(R.drawable.main_magnetic_fresh_gift);
            }
            addView(view, lp);
            // Whole-view taps go to onClick; onClickBody checks that the clicked view is a
            // MagneticView.
            setOnClickListener(this);

            AutoTraceHelper.bindData((View) MagneticView.this, (Object) "");
            AutoTraceHelper.bindData(iv, (Object) "");
            if (PAGE_FRESH_GIFT.equals(currentPage)) {
                // 新人礼包强制显示
                showWithLayoutListener();
            } else {
                loadEntrance();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final void showTipsOnLayout() {
        if (entrance == null || disabled || fragment == null || !fragment.canUpdateUi()) {
            return;
        }

        // tipKey is the name alone, or name, a dash and the Base64 of the UTF-8 tip text, so a
        // changed tip gets a new key and can be shown again.
        StringBuilder sb = new StringBuilder(entrance.getName());
        if (!TextUtils.isEmpty(entrance.getTips())) {
            try {
                String tips = BASE64Encoder.encode(entrance.getTips().getBytes("UTF-8"));
                sb.append("-").append(tips);
            } catch (UnsupportedEncodingException e) {
                JoinPoint joinPoint = Factory.makeJP(ASPECT_PRINT_STACK, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
        }
        // Set before the layout listener so the tip code reads the current key.
        tipKey = sb.toString();

        setVisibility(VISIBLE);
        getViewTreeObserver().addOnGlobalLayoutListener(new SavedPositionLayoutListener(MagneticView.this));
    }

    private void loadEntrance() {
        // The request is keyed by the current page and reports back to this view through the
        // callback.
        MainCommonRequest.getSkillEntrance(currentPage, new SkillEntranceCallback(MagneticView.this));
    }

    final void showAnchorTip() {
        try {
            if (PadAdaptUtil.isPad(getContext())) {
                return;
            }

            if (fragment == null || !fragment.isVisible()) {
                return;
            }

            // Skips when there is no tip text, it was already shown under tipKey, the view is
            // detached, or the user has tapped the view.
            if (entrance == null || TextUtils.isEmpty(entrance.getTips()) || prefs.getBoolean(tipKey, false) || getParent() == null || tipDismissed) {
                return;
            }
            tipDismissed = false;

            int[] loc = new int[2];
            getLocationOnScreen(loc);

            // Horizontal center on screen. The popup's top goes 36dp above the view, and x is 18dp
            // in from whichever side gravity picks.
            int px = loc[0] + getWidth() / 2;
            int gravity;
            int x = BaseUtil.dp2px(getContext(), 18);
            int y = loc[1] - BaseUtil.dp2px(getContext(), 36);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.main_pop_anchor_skill;
            JoinPoint joinPoint = Factory.makeJP(ASPECT_INFLATE_TIP, this, inflater, Conversions.intObject(layoutId), null);
            View layout = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateLayoutClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), null, joinPoint}).linkClosureAndJoinPoint(4112));
            TextView tv = (TextView) layout.findViewById(R.id.main_anchor_skill_pop_tip);
            tv.setText(entrance.getTips());

            ImageView arrow = (ImageView) layout.findViewById(R.id.main_pop_arrow);

            if (PAGE_TAPE.equals(currentPage)) {
                layout.findViewById(R.id.main_pop_bar).setBackgroundResource(R.drawable.main_corner4_blue);
                arrow.setImageResource(R.drawable.main_arrow_down_blue);
            }
            layout.findViewById(R.id.main_anchor_skill_tip_close).setOnClickListener(new MagneticViewDismissListener(MagneticView.this));

            AutoTraceHelper.bindData((View) layout.findViewById(R.id.main_anchor_skill_tip_close), (Object) "");

            LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) arrow.getLayoutParams();
            // A view left of center anchors the popup to the left with the arrow 30dp from its
            // left edge; otherwise both go to the right.
            if (px < parentRect.centerX()) {
                gravity = Gravity.LEFT | Gravity.TOP;
                flp.gravity = Gravity.LEFT;
                flp.setMargins(BaseUtil.dp2px(getContext(), 30), 0, 0, 0);
            } else {
                gravity = Gravity.RIGHT | Gravity.TOP;
                flp.gravity = Gravity.RIGHT;
                flp.setMargins(0, 0, BaseUtil.dp2px(getContext(), 30), 0);
            }
            if (getParent() != null) {
                tipPopup = new PopupWindow(layout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tipPopup.setOutsideTouchable(false);
                tipPopup.setBackgroundDrawable(new ColorDrawable());
                PopupWindow popup = tipPopup;
                View parent = (View) getParent();
                JoinPoint showJoinPoint = Factory.makeJP(ASPECT_SHOW_AT_LOCATION, this, popup,
                        new Object[]{parent, Conversions.intObject(gravity), Conversions.intObject(x), Conversions.intObject(y)});
                try {
                    // try/finally lets the after advice run even if showing throws.
                    popup.showAtLocation(parent, gravity, x, y);
                } finally {
                    PluginAgent.aspectOf().afterShowAtLocation(showJoinPoint);
                }
                // Marked only after the popup was shown, so a detached view can try again later.
                prefs.saveBoolean(tipKey, true);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Changes the page for every instance and returns the argument unchanged.
     */
    static String setCurrentPage(String page) {
        currentPage = page;
        return page;
    }

    public static void addTo(@NonNull BaseFragment2 fragment, int pageId, View.OnClickListener listener) {
        if (fragment == null || !fragment.canUpdateUi()) {
            return;
        }
        // Defaults to true, so the entrance appears unless the preference was turned off.
        boolean visible = SharedPreferencesUtil.getInstance(fragment.getContext()).getBoolean(SHOW_ENTRANCE_KEY, true);
        if (!visible) return;

        // Page ids 1 to 6 map to pages; any other id adds nothing.
        if (pageId == 1) {
            currentPage = PAGE_TAPE;
        } else if (pageId == 2) {
            currentPage = PAGE_WORK;
        } else if (pageId == 3) {
            currentPage = PAGE_INCOME;
        } else if (pageId == 4) {
            currentPage = PAGE_LIVE;
        } else if (pageId == 5) {
            currentPage = PAGE_CIRCLE;
        } else if (pageId == 6) {
            currentPage = PAGE_FRESH_GIFT;
        } else {
            return;
        }

        Context context = fragment.getContext();
        // The fragment's root must be a ViewGroup; params match its type so addView accepts them
        // without conversion.
        ViewGroup group = (ViewGroup) fragment.getView();
        ViewGroup.MarginLayoutParams params;
        if (group instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (group instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // currentPage is already set here because the constructor's initView reads it; the
        // fragment and listener are only set afterwards.
        MagneticView mv = new MagneticView(context);
        mv.setFragment(fragment);
        mv.setCustomClickListener(listener);
        group.addView(mv, params);
    }

    public static void removeFrom(@NonNull BaseFragment2 fragment) {
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        ViewGroup group = (ViewGroup) fragment.getView();
        // Only direct children are searched, and only the first MagneticView found is removed.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof MagneticView) {
                group.removeView(v);
                break;
            }
        }
    }

    static final View inflateMagneticLayout(MagneticView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        // Body the inflate closure runs; the view and join point are carried only for the
        // closure's signature.
        return inflater.inflate(resource, root);
    }

    static final View inflateTipLayout(MagneticView view, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    static final void onClickBody(MagneticView view, View clicked, JoinPoint joinPoint) {
        // A tap on the fresh-gift page opens the gift page instead of changing state. Otherwise a
        // docked view becomes pending, and a pending one docks, opens the entrance URL, calls the
        // custom listener and sends a tracking event. The circle page maps to an empty label, so
        // it sends no event.
        if (clicked instanceof MagneticView) {
            if (PAGE_FRESH_GIFT.equals(currentPage)) {
                view.onFreshGiftClick();
                return;
            }
            view.tipDismissed = true;
            int state = view.dockState;
            if (state != STATE_DOCKED) {
                if (state == STATE_PENDING) {
                    view.setStatus(STATE_DOCKED);
                    view.openEntranceUrl();
                    View.OnClickListener listener = view.customClickListener;
                    if (listener != null) {
                        listener.onClick(clicked);
                    }
                    String srcPage;
                    if (PAGE_TAPE.equals(currentPage)) {
                        srcPage = "录音";
                    } else if (PAGE_LIVE.equals(currentPage)) {
                        srcPage = "我的直播";
                    } else if (PAGE_INCOME.equals(currentPage)) {
                        srcPage = "我的收益";
                    } else if (PAGE_WORK.equals(currentPage)) {
                        srcPage = "我的作品";
                    } else {
                        srcPage = "";
                    }
                    if (!TextUtils.isEmpty(srcPage)) {
                        new UserTracking(srcPage, "button").setSrcModule("动态浮层")
                                .setItemId("干货分享").statIting("event", "pageClick");
                    }
                }
            } else {
                view.setStatus(STATE_PENDING);
            }
        }
    }

    private void onFreshGiftClick() {
        if (UserInfoMannage.hasLogined()) {
            // Reads the link from the "toc" group; an empty link returns before tracking, while
            // the login path is still tracked.
            String link = ConfigureCenter.getInstance().getString("toc", "New-gift-bag-lianjie", "");
            if (TextUtils.isEmpty(link)) {
                return;
            }
            //进入新人礼包
            fragment.startFragment(NativeHybridFragment.newInstanceByUrl(link, true));
        } else {
            UserInfoMannage.gotoLogin(getContext());
        }
        trackFreshGiftClick();
    }

    private void openEntranceUrl() {
        if (fragment == null || entrance == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The entrance URL is passed under extra_url. The auto-show flag for this entrance name is
        // then cleared.
        bundle.putString("extra_url", entrance.getUrl());
        fragment.startFragment(NativeHybridFragment.class, bundle);
        prefs.saveBoolean(AUTO_SHOW_KEY_PREFIX + entrance.getName(), false);
    }

    private void trackFreshGiftClick() {
       new UserTracking()
               .setSrcPage(  "首页_推荐")
               .setSrcModule( "新人礼包挂件")
               .setItem( "button")
               .setItemId( "新人礼包挂件")
               .statIting("event", "pageClick");

    }

    final void trackFreshGiftClose() {
        new UserTracking()
                .setSrcPage(  "首页_推荐")
                .setSrcModule( "新人礼包挂件")
                .setItem( "button")
                .setItemId( "关闭")
                .statIting("event", "pageClick");
    }

    final void updateParentRect() {
        // Replaced first, so without a usable fragment it is left as an empty rect, not null.
        parentRect = new Rect();
        if (this.fragment == null || !fragment.canUpdateUi()) {
            return;
        }
        ((View)(this.getParent())).getHitRect(parentRect);
        TitleBar bar = fragment.getTitleBar();
        if (bar != null && bar.getTitleBar().getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            bar.getTitleBar().getHitRect(r);
            parentRect.set(parentRect.left, r.bottom, parentRect.right, parentRect.bottom);
        }
    }

    // Rethrows checked throwables from the aspect calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites and the cast is erased, so the original
        // throwable propagates unchanged. Nothing is returned; the return type only lets callers
        // write throw rethrow(t).
        throw (T) thrown;
    }
}
