/*
 * Full-screen float page that lists all trace results in a KshTraceAdapter using mode 1. Its
 * layout is inflated through TraceResultAspect's around advice by way of AllPageInflateClosure.
 * When its view is created, it snapshots the current results and registers AllTraceAddedListener
 * so new results are appended live. The close button and onRemove both unregister that listener.
 * When the page is destroyed, it makes the page under the show_ksh_result tag visible again,
 * undoing the hide done by ResultMenuDetailListener.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.TraceResultAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.model.TraceResult;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShowAllKshTraceFloatPage extends FloatPage implements PageEvents.CheckResultListener {

    /**
     * These fields are package-private because AllTraceAddedListener and CloseClickListener read
     * them.
     */
    RecyclerView recyclerView;
    List<TraceResult> traces;
    KshTraceAdapter adapter;
    /**
     * Created once per page, so the same instance is passed to addTraceResultCallback and to
     * removeTraceResultCallback.
     */
    TraceDebugManager.TraceResultCallback listener = new AllTraceAddedListener(this);
    private TextView closeView;

    @Override
    protected View onCreateView(Context context, ViewGroup container) {
        //see : TraceResultAspect
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.dk_ksh_trace_all_result_page;
            // The join point records the inflater as target and the layout id, container and false
            // as arguments, matching the state slots that AllPageInflateClosure reads.
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater,
                    new Object[]{Conversions.intObject(resource), container, Conversions.booleanObject(false)});
            Object[] state = {this, inflater, Conversions.intObject(resource), container, Conversions.booleanObject(false), joinPoint};
            // The advice decides when to proceed. If it does, the closure calls inflateView.
            return (View) TraceResultAspect.aspectOf().aroundInflate(new AllPageInflateClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onViewCreated(View v) {
        super.onViewCreated(v);
        // Binding happens after the base class has handled the view, so the list and the close
        // button exist only from here on.
        bindPageViews(v);
    }

    private void bindPageViews(View v) {
        recyclerView = v.findViewById(R.id.dk_ksh_trace_result_list);
        closeView = v.findViewById(R.id.dk_ksh_close);
        closeView.setOnClickListener(new CloseClickListener(this));
        // The snapshot is taken only once, so a second bind keeps the list, including rows already
        // added by the callback.
        if (traces == null) {
            traces = new ArrayList<>();
            List<TraceResult> all = TraceDebugManager.getTraceResults();
            // The results are copied into the page's own list. The adapter shares this list, so
            // later rows come only through addTrace.
            traces.addAll(all);
        }
        // Registered after the snapshot, so every new result reaches the adapter through
        // AllTraceAddedListener.
        TraceDebugManager.addTraceResultCallback(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KshTraceAdapter(getContext(), traces, 1);
        recyclerView.setAdapter(adapter);
        // The guard keeps an empty list from scrolling to position -1.
        if (traces.size() > 0)
            recyclerView.smoothScrollToPosition(traces.size() - 1);

    }

    @Override
    protected void setLayoutParams(WindowManager.LayoutParams wmlp) {
        //容器铺满整个屏幕
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean onRemove() {
        // Removes the page and its trace callback here as well, so closing by any path leaves no
        // listener pointing at this page.
        PageManager.getInstance().remove(ShowAllKshTraceFloatPage.class);
        TraceDebugManager.removeTraceResultCallback(listener);
        return super.onRemove();
    }

    @Override
    public void hide() {
        // Only hides the view. The page, its list and its listener stay alive.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // instanceof is also false for null, so a missing single result page is skipped.
        FloatPage page = PageManager.getInstance().getPage("show_ksh_result");

        if (page instanceof ShowKshTraceFloatPage) {
            ((ShowKshTraceFloatPage) page).show();
        }
    }

    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * The real inflate that the closure reaches. The page and joinPoint parameters exist only to
     * match the state slots.
     */
    static final View inflateView(ShowAllKshTraceFloatPage showAllKshTraceFloatPage, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource,root,attachToRoot);
    }

    /**
     * Runs at class load and builds the static part for the LayoutInflater.inflate(int, ViewGroup,
     * boolean) method call.
     */
    private static void ajc$preClinit() {
        Factory jpf = new Factory("ShowAllKshTraceFloatPage.java", ShowAllKshTraceFloatPage.class);
        inflatePoint = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 38);
    }

    // Rethrows whatever the around advice throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so a checked exception escapes with no throws
        // clause. The return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
