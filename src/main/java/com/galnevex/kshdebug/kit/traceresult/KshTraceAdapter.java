/*
 * RecyclerView adapter that lists TraceResult entries for both float pages. The layout in
 * onCreateViewHolder is chosen by mode, and that inflate call goes through TraceResultAspect's
 * around advice by way of a closure. Each bind labels the entry by codeTrace and looks up a
 * display name by metaId in TraceCheckerUtil's TraceZhName. A bind also shows a toast when that
 * config's cId is newer than the result's cid. The data list is the caller's own list, so addTrace
 * grows the page's traces list as well.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.TraceResultAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.model.TraceZhName;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.model.TraceResult;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class KshTraceAdapter extends RecyclerView.Adapter<TraceResultViewHolder> {
    private List<TraceResult> data = null;
    private LayoutInflater inflater = null;
    /**
     * Refetched on every bind, so it always holds the latest config seen.
     */
    private TraceZhName traceZhName;
    /**
     * Reused across binds so that only one toast is on screen at a time.
     */
    private Toast toast;
    // 0 uses the single result item layout, any other value the all-results item layout
    private int mode = 0;

    /**
     * Leaves mode at 0, so rows use the single result item layout. ShowKshTraceFloatPage uses this
     * constructor.
     */
    public KshTraceAdapter(Context context, List<TraceResult> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    public KshTraceAdapter(Context context, List<TraceResult> data, int mode) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        if (data == null)
            return 0;

        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TraceResultViewHolder holder, int position) {
        // Rows are recycled, so every view this method touches is set on both branches.
        TraceResult traceResult = data.get(position);
        if (traceResult.codeTrace) {
            holder.kshOrDmText.setText("代码埋点");
        } else {
            holder.kshOrDmText.setText("可视化埋点");
        }
        int cId = traceResult.cid;
        traceZhName = TraceCheckerUtil.getTraceZhName();
        String name = "";
        if (traceZhName != null) {
            if (traceZhName.items != null) {
                // The first item whose metaId matches wins. With no match, or no items, the name
                // stays empty.
                for (TraceZhName.Item item : traceZhName.items) {
                    if (traceResult.metaId == item.metaId) {
                        name = item.name;
                        break;
                    }
                }
            }
            // For example, a config cId of 12 against a result cid of 10 shows the toast, while 10
            // or lower does not. The check runs on every bind, and notifyDataSetChanged rebinds
            // all rows.
            if (traceZhName.cId > cId){
                if (toast == null) {
                    toast = Toast.makeText(TraceDebugManager.getTopActivity(), "你没有更新到最新的配置，请重启APP更新！", Toast.LENGTH_LONG);
                }else {
                    // Cancels the previous toast before building a new one, so repeated binds
                    // replace the toast instead of queueing more.
                    toast.cancel();
                    toast = Toast.makeText(TraceDebugManager.getTopActivity(), "你没有更新到最新的配置，请重启APP更新！", Toast.LENGTH_LONG);
                }
                toast.show();
            }
        }
        holder.nameText.setText(name);
        holder.metaIdText.setText("metaId:" + traceResult.metaId);
        holder.cidText.setText("cid: " + traceResult.cid);
        holder.serviceIdText.setText(traceResult.serviceId);
        holder.propsText.setText(traceResult.props);
        // The row is hidden when gres is null and shown again otherwise, so a recycled view never
        // keeps stale gres text.
        if (traceResult.gres != null) {
            holder.gresText.setVisibility(View.VISIBLE);
            holder.gresText.setText(traceResult.gres);
        } else {
            holder.gresText.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public TraceResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //see : TraceResultAspect
        View view = null;
        try {
            // Mode 0 (ShowKshTraceFloatPage) uses dk_ksh_trace_result_item. Mode 1
            // (ShowAllKshTraceFloatPage) uses dk_ksh_trace_all_result_item.
            if (mode == 0) {
                int resource = R.layout.dk_ksh_trace_result_item;
                // The join point records the inflater as target and the layout id, parent and
                // false as arguments. Passing false keeps the row out of parent, which
                // RecyclerView requires.
                JoinPoint joinPoint = Factory.makeJP(inflatePointResult, this, inflater,
                        new Object[]{Conversions.intObject(resource), parent, Conversions.booleanObject(false)});
                Object[] state = {this, inflater, Conversions.intObject(resource), parent, Conversions.booleanObject(false), joinPoint};
                // The advice decides when to proceed. If it does, the closure calls inflateItem.
                view = (View) TraceResultAspect.aspectOf().aroundInflate(new ResultItemInflateClosure(state).linkClosureAndJoinPoint(4112));
            } else {
                int resource = R.layout.dk_ksh_trace_all_result_item;
                JoinPoint joinPoint = Factory.makeJP(inflatePointAll, this, inflater,
                        new Object[]{Conversions.intObject(resource), parent, Conversions.booleanObject(false)});
                Object[] state = {this, inflater, Conversions.intObject(resource), parent, Conversions.booleanObject(false), joinPoint};
                view = (View) TraceResultAspect.aspectOf().aroundInflate(new AllResultItemInflateClosure(state).linkClosureAndJoinPoint(4112));
            }
        } catch (Throwable throwable) {
            // Any Throwable from the advice leaves unchanged, including checked ones.
            throw rethrow(throwable);
        }
        return new TraceResultViewHolder(view);
    }

    /**
     * data must be non-null here. Only getItemCount guards against null.
     */
    public void addTrace(TraceResult traceResult) {

        if (data.size() > 0) {
            long lastGroup = data.size();
        }
        data.add(traceResult);
        // Rebinds every row rather than only the new one, so the config check and toast run again
        // for each visible row.
        notifyDataSetChanged();
    }

    private static JoinPoint.StaticPart inflatePointResult = null;
    private static JoinPoint.StaticPart inflatePointAll = null;

    static {
        ajc$preClinit();
    }

    /**
     * The real inflate that the closures reach. The adapter and joinPoint parameters exist only to
     * match the closure's state slots.
     */
    static final View inflateItem(KshTraceAdapter adapter,LayoutInflater inflater,int resource,ViewGroup root,boolean attachToRoot,JoinPoint joinPoint) {
        return inflater.inflate(resource,root,attachToRoot);
    }
    static final View inflateAllItem(KshTraceAdapter adapter,LayoutInflater inflater,int resource,ViewGroup root,boolean attachToRoot,JoinPoint joinPoint) {
        return inflater.inflate(resource,root,attachToRoot);
    }

    /**
     * Runs at class load and fills both static parts. Each one describes
     * LayoutInflater.inflate(int, ViewGroup, boolean) as a method call.
     */
    private static void ajc$preClinit() {
        Factory jpf = new Factory("KshTraceAdapter.java", KshTraceAdapter.class);
        inflatePointResult = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 48);
        inflatePointAll = jpf.makeSJP("method-call", jpf.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 50);

    }

    // Rethrows whatever the around advice throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so a checked exception escapes with no throws
        // clause. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
