/*
 * Float page that lists trace results in a KshTraceAdapter using mode 0. Its layout is inflated
 * through TraceResultAspect's around advice by way of ResultPageInflateClosure. When the view is
 * created, it shows a TraceResultMenuManager, snapshots the current results and registers
 * TraceAddedListener to append new ones. onRemove drops that listener and onDestroy hides the
 * menu. The public show() lets ShowAllKshTraceFloatPage make this page visible again.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.TraceResultAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.model.TraceResult;
import com.galnevex.kshdebug.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShowKshTraceFloatPage extends FloatPage {

    /**
     * Stays null until onViewCreated, so getMenuManager returns null before then.
     */
    private TraceResultMenuManager menuManager;
    RecyclerView recyclerView;
    List<TraceResult> traces;
    KshTraceAdapter adapter;
    /**
     * One instance per page, so the add and remove calls see the same callback.
     */
    private TraceDebugManager.TraceResultCallback listener = new TraceAddedListener(this);

    @Override
    protected View onCreateView(Context context, ViewGroup container) {
         //see : TraceResultAspect
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.dk_ksh_trace_result_page;
            // The join point records the inflater as target and the layout id, container and false
            // as arguments, matching the state slots that ResultPageInflateClosure reads.
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater,
                    new Object[]{Conversions.intObject(resource), container, Conversions.booleanObject(false)});
            Object[] state = {this, inflater, Conversions.intObject(resource), container, Conversions.booleanObject(false), joinPoint};
            // The advice decides when to proceed. If it does, the closure calls inflateView.
            return (View) TraceResultAspect.aspectOf().aroundInflate(new ResultPageInflateClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onViewCreated(View v) {
        super.onViewCreated(v);
        // The menu is created and shown before the list is bound.
        menuManager = new TraceResultMenuManager(getContext());
        menuManager.show();
        bindPageViews(v);
    }

    private void bindPageViews(View v) {
        recyclerView = v.findViewById(R.id.dk_ksh_trace_result_list);
        // The snapshot is taken only once, so a second bind keeps rows already added by
        // TraceAddedListener.
        if (traces == null) {
            traces = new ArrayList<>();
            List<TraceResult> all = TraceDebugManager.getTraceResults();
            traces.addAll(all);
        }
        TraceDebugManager.addTraceResultCallback(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the two-argument constructor, so mode stays 0 and rows use the single result item
        // layout.
        adapter = new KshTraceAdapter(getContext(), traces);
        recyclerView.setAdapter(adapter);
        // The guard keeps an empty list from scrolling to position -1.
        if (traces.size() > 0)
            recyclerView.smoothScrollToPosition(traces.size() - 1);

    }

    @Override
    protected void setLayoutParams(WindowManager.LayoutParams wlmp) {
        // The window takes no touches and no focus, so the app underneath stays usable while the
        // list is shown. The height is fixed at 400 dp.
        wlmp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlmp.height = ScreenUtil.dp2px(getContext(), 400.0F);
    }

    @Override
    protected boolean onRemove() {
        // Unlike the all-results page, this only unregisters the listener and does not remove
        // itself from PageManager.
        TraceDebugManager.removeTraceResultCallback(listener);
        return super.onRemove();
    }

    @Override
    public void hide() {
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menuManager is set in onViewCreated, so this assumes the view was created first.
        menuManager.hide();
    }

    public TraceResultMenuManager getMenuManager() {
        return menuManager;
    }

    /**
     * Public so that ShowAllKshTraceFloatPage.onDestroy can show this page again after
     * ResultMenuDetailListener hid it.
     */
    public void show() {
        getRootView().setVisibility(View.VISIBLE);
    }
    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        ajc$preClinit();
    }
    /**
     * The real inflate that the closure reaches. The page and joinPoint parameters exist only to
     * match the state slots.
     */
    static final View inflateView(ShowKshTraceFloatPage showKshTraceFloatPage, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource,root,attachToRoot);
    }
    /**
     * Runs at class load and builds the static part for the LayoutInflater.inflate(int, ViewGroup,
     * boolean) method call.
     */
    private static void ajc$preClinit() {
        Factory jpf = new Factory("ShowKshTraceFloatPage.java", ShowKshTraceFloatPage.class);
        inflatePoint = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 35);
    }

    // Rethrows whatever the around advice throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so a checked exception escapes with no throws
        // clause. The return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
