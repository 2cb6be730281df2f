/*
 * Renders the compact result row with a name, a category and an error description for each
 * TraceCheckItem. Inflation follows the same path as the full-result adapter: a join point and a
 * CheckTraceResultInflateClosure go to LayoutInflaterAspect.aroundInflate, which ends in
 * inflateItemView. The static join point part is prepared in the static initializer. setItems
 * replaces the list and rebinds all rows.
 */
package com.galnevex.kshdebug.tracecheck;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CheckTraceResultAdapter extends RecyclerView.Adapter<CheckTraceResultViewHolder> {

    private LayoutInflater inflater;
    /**
     * A null list counts as zero rows in getItemCount.
     */
    private List<TraceCheckItem> items;

    public CheckTraceResultAdapter(Context context, List<TraceCheckItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<TraceCheckItem> items){
        // Keeps the caller's list reference rather than a copy, then rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public CheckTraceResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Uses this adapter as caller and the inflater as target, with the result layout id
            // and a null root as the arguments.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, inflater, Conversions.intObject(R.layout.dk_check_trace_result_item), null);
            // The aspect runs the closure, which inflates the row without a parent.
            View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(
                    new CheckTraceResultInflateClosure(new Object[]{this, inflater, Conversions.intObject(R.layout.dk_check_trace_result_item), null, joinPoint}).linkClosureAndJoinPoint(4112)
            );
            return new CheckTraceResultViewHolder(view);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, unwrapped, even checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CheckeTraceAdapter.java", CheckTraceResultAdapter.class);
        // The static part describes the intercepted inflate(int, ViewGroup) call returning View.
        joinPointPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1",
                        "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup",
                        "resource:root",
                        "",
                        "android.view.View"),
                38);
    }

    static final View inflateItemView(CheckTraceResultAdapter threadCommentAdapter, LayoutInflater layoutInflater, int layoutResnameRInt, ViewGroup viewGroup, JoinPoint joinPoint) {
        // Performs the real inflation for the closure; a null root means the view comes back
        // unattached.
        return layoutInflater.inflate(layoutResnameRInt, viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckTraceResultViewHolder holder, int position) {
        TraceCheckItem item = items.get(position);
        String traceName = item.traceName;
        // A missing name falls back to the metaId as text. For example, metaId 0 gives "0", so the
        // empty check below only catches a name that was already the empty string.
        if(traceName == null){
            traceName = "" + item.metaId;
        }
        if(TextUtils.isEmpty(traceName)){
            // The last fallback is the item's view id.
            traceName = item.viewId;
        }
        holder.traceNameText.setText(traceName);
        String serviceId = item.category;
        // A null category becomes an empty string.
        if(serviceId == null){
            serviceId = "";
        }
        holder.serviceIdText.setText(serviceId);
        // The description is shown with a leading space.
        String desc = " " + item.errorDes;
        holder.traceDesText.setText(desc);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves this method as-is.
        throw (T) thrown;
    }
}
