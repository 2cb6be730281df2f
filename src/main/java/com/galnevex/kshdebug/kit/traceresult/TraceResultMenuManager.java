/*
 * Shows the trace result menu and routes picked views to a single callback. show() inflates the
 * menu layout through LayoutInflaterAspect, hands it to PageEvents.bindView, wires the static
 * checkbox and two text buttons, then registers clickListener with ViewFilterRegistry and
 * viewSelectListener with DebugViewHelper. Both listeners forward each picked view to callback,
 * which ViewSelectedResultFloatPage sets. hide() unregisters both and clears the callback, so
 * after it setCallback must be called again before views are forwarded.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.ui.base.PageEvents;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TraceResultMenuManager {
    private static JoinPoint.StaticPart joinPoint = null;
    Context context;
    /**
     * Created once per manager so hide removes the same filter instance that show added.
     */
    ViewFilter clickListener = new ResultMenuClickListener(this);
    DebugViewHelper.OnViewSelect viewSelectListener = new ResultViewSelectListener(this);
    /**
     * May be null; both listeners check it before use, and hide resets it to null.
     */
    ResultMenuCallback callback;

    interface ResultMenuCallback {
        void onViewSelected(View target);
    }

    public TraceResultMenuManager(Context context) {
        this.context = context;
    }

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory joinPointFactory = new Factory("ShowTraceResultMenuManager.java", TraceResultMenuManager.class);
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 53);
    }

    /**
     * Inflates with a null root, so the returned view is the layout's own root and is not attached
     * to any parent here; the state array order must match ResultMenuInflateClosure.run.
     */
    private void inflateMenu() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            int layoutId = R.layout.dk_trace_result_menu;
            JoinPoint point = Factory.makeJP(joinPoint, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] fulltripState = {this, inflater, Conversions.intObject(layoutId), null, point};
            View contentView = (View) layoutInflaterAspect.aroundInflate((new ResultMenuInflateClosure(fulltripState)).linkClosureAndJoinPoint(4112));
            PageEvents.bindView(contentView);
            CheckBox staticCheck = (CheckBox) contentView.findViewById(R.id.dk_result_m_static_check);
            TextView mAll = (TextView) contentView.findViewById(R.id.dk_result_m_all);
            TextView mBack = (TextView) contentView.findViewById(R.id.dk_result_m_back);
            staticCheck.setOnCheckedChangeListener(new ResultMenuCheckedListener(this));
            mAll.setOnClickListener(new ResultMenuDetailListener(this));
            mBack.setOnClickListener(new ResultMenuClearListener(this));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Each call inflates a fresh menu view before the two listeners are registered.
     */
    public void show() {
        this.inflateMenu();
        ViewFilterRegistry.addFilter(clickListener);
        DebugViewHelper.setOnViewSelect(viewSelectListener);
    }

    protected void hide() {
        ViewFilterRegistry.removeFilter(clickListener);
        DebugViewHelper.setOnViewSelect(null);
        callback = null;
    }

    /**
     * Target of ResultMenuInflateClosure.run; the two-argument inflate attaches to root only when
     * root is non-null, and inflateMenu passes null.
     */
    final static View inflateMenuView(TraceResultMenuManager target, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    public void setCallback(ResultMenuCallback callback) {
        this.callback = callback;
    }

    // Rethrows a checked throwable from the around advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
