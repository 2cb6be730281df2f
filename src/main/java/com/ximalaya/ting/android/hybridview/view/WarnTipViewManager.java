/*
 * Manages a lazily inflated warning tip and builds an error view showing a URL. getTipView hands
 * out a ViewStub whose layout is resolved by name through HybridEnv. The tip itself is found by
 * tag only when the stub inflates, which the first setTipVisibility call triggers. scheduleHide
 * sets a flag that hideAfterDelay consumes: it shows the tip and posts a delayed MSG_HIDE, which
 * WarnTipHandler turns into setTipVisibility(GONE) on the main thread. createErrorView sends its
 * inflation through the layout-inflater aspect via InflateClosure.
 */
package com.ximalaya.ting.android.hybridview.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class WarnTipViewManager {
    static final int MSG_HIDE = 0;
    private static final int HIDE_DELAY_MS = 2000;

    private static JoinPoint.StaticPart inflatePoint = null;

    /**
     * Tip found inside the inflated stub. It stays null until an inflation finds a view tagged
     * component_tip_warn.
     */
    private View tipView;
    private boolean hideScheduled = false;
    private boolean enabled = true;
    private ViewStub stub;
    private Handler handler;

    static {
        initJoinPoints();
    }

    public WarnTipViewManager(Context context) {
        reset();
        stub = new ViewStub(context);
        // The handler is bound to the main looper, so the delayed hide runs on the UI thread
        // whichever thread calls hideAfterDelay.
        handler = new WarnTipHandler(this, context.getMainLooper());
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WarnTipViewManager.java", WarnTipViewManager.class);
        inflatePoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 103);
    }

    /**
     * Performs the real inflation; InflateClosure calls it when the aspect proceeds.
     */
    static final View inflateLayout(WarnTipViewManager manager, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    private View getInflatedView() {
        if (tipView == null && stub != null) {
            // ViewStub.inflate needs the stub to have a parent, so the view returned by getTipView
            // must be placed in a layout before the tip is first shown or hidden.
            tipView = stub.inflate().findViewWithTag("component_tip_warn");
        }
        return tipView;
    }

    public View getTipView() {
        int resourceId = HybridEnv.getResourceId("component_tip_warn", "layout");
        // A non-positive id means the layout name did not resolve, and the stub keeps whatever
        // layout it had.
        if (resourceId > 0) {
            stub.setLayoutResource(resourceId);
        }
        return stub;
    }

    public void reset() {
        hideScheduled = false;
        enabled = true;
    }

    /**
     * 标记下次调用 {@link #hideAfterDelay()} 时显示提示
     */
    public void scheduleHide() {
        hideScheduled = true;
    }

    /**
     * 显示当前提示，并在 {@link #HIDE_DELAY_MS} 毫秒后隐藏
     */
    public void hideAfterDelay() {
        // Clearing the flag means each scheduleHide yields one show-then-hide cycle. A second
        // hideAfterDelay without a new scheduleHide does nothing.
        if (hideScheduled) {
            hideScheduled = false;
            setTipVisibility(View.VISIBLE);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setTipVisibility(int visibility) {
        View view = getInflatedView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public View createErrorView(Context context, String url) {
        try {
            int resId = R.layout.component_tip_error;
            View view = null;
            if (resId > 0 && context != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater, Conversions.intObject(resId), null);
                LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
                Object[] objects = new Object[5];
                objects[0] = this;
                objects[1] = inflater;
                objects[2] = Conversions.intObject(resId);
                // Slot 3, the root, stays null, so the error layout is inflated without being
                // attached to a parent.
                objects[4] = joinPoint;
                InflateClosure inflateClosure = new InflateClosure(objects);
                view = (View) layoutInflaterAspect.aroundInflate(inflateClosure.linkClosureAndJoinPoint(4112));
                if (view != null) {
                    TextView textView = (TextView) view.findViewWithTag("component_tip_error_url");
                    if (textView != null) {
                        // A null or empty URL becomes an empty string, so the label and the copy
                        // listener both get non-null text.
                        if (TextUtils.isEmpty(url)) {
                            url = "";
                        }
                        textView.setText(url);
                        textView.setOnLongClickListener(new CopyTextListener(this, context, url));
                    }
                }
            }
            return view;
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // 原样抛出任意异常，包括受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
