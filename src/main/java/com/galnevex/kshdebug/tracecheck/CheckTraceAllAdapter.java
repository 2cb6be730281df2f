/*
 * Renders each TraceCheckItem as one row showing a title, a status label and colour, attribute
 * text, an error description and an optional screenshot. Rows are not inflated directly:
 * onCreateViewHolder builds a join point and hands a CheckTraceAllInflateClosure to
 * LayoutInflaterAspect.aroundInflate, and the closure calls back into inflateItemView, which does
 * the real LayoutInflater call. The static join point part is built in the static initializer, so
 * it exists before any row is created. setItems swaps the whole list and redraws every row.
 */
package com.galnevex.kshdebug.tracecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CheckTraceAllAdapter extends RecyclerView.Adapter<CheckTraceAllViewHolder> {
    LayoutInflater inflater;
    Context context;
    /**
     * May be null, which getItemCount reports as zero rows. onBindViewHolder indexes the list
     * without a null check, which is fine because it is only called for positions below that
     * count.
     */
    List<TraceCheckItem> items;

    public CheckTraceAllAdapter(Context context, List<TraceCheckItem> items) {
        this.items = items;
        // The inflater is taken from the context once; the context is also kept because
        // onBindViewHolder reads status colours from its resources.
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckTraceAllViewHolder holder, int position) {
        TraceCheckItem item = items.get(position);
        String title = item.traceName;
        // The name lookup runs only when the item has no name of its own and a positive metaId.
        // For example, metaId 0 with a null name keeps the title null here.
        if (item.metaId > 0 && title == null) {
            title = TraceCheckerUtil.getTraceZhName(item.metaId);
        }
        /**
         * 页面项meta id为0且正常，则为公共页面
         */
        if (item.type == 1 && item.metaId == 0 && item.status == 0) {
            // For this public-page case, a missing title becomes the label alone; an existing
            // title gets the label appended directly.
            if (title == null) {
                title = "公共页面";
            } else {
                title += "公共页面";
            }
        }

        // The category is joined with a full-width semicolon. For example, title "X" and category
        // "点击事件" give "X；点击事件".
        title += "；" + item.category;

        // Held in a local because the final branch appends the view id to it. That way the item's
        // own errorDes stays unchanged across rebinds.
        String errDes = item.errorDes;
        holder.traceNameText.setText(title);
        // Each status value picks a label, a colour and the body text. Status 2 shows
        // similarityDes in place of attrResult.
        if (item.status == 2) {
            holder.classDesText.setText("疑似失效");
            holder.classDesText.setTextColor(context.getResources().getColor(R.color.dk_color_ffF4674C));
            holder.attrResultText.setText(item.similarityDes);
        } else if (item.status == 0) {
            holder.classDesText.setText("埋点正常");
            holder.classDesText.setTextColor(context.getResources().getColor(R.color.dk_color_79DE79));
            holder.attrResultText.setText(item.attrResult);
        } else if(item.status == 1){
            holder.classDesText.setText("埋点异常");
            holder.classDesText.setTextColor(context.getResources().getColor(R.color.background_error));
            // For errors the body starts with the view id and metaId lines, then a multi-track
            // line when TraceCheckDataManager.refreshItems has set multiTrack, then the attribute
            // text.
            String msg = "id:" + item.viewId + "\n" + "meteId:" + item.metaId + "\n";
            if (item.multiTrack) {
                msg += "一点多埋\n";
            }
            msg += item.attrResult;
            holder.attrResultText.setText(msg);
        } else if(item.status == 4){
            holder.classDesText.setText("未校验");
            holder.classDesText.setTextColor(context.getResources().getColor(R.color.background_warn));
            String msg = "id:" + item.viewId + "\n" + "meteId:" + item.metaId + "\n";
            msg += item.attrResult;
            holder.attrResultText.setText(msg);
        } else {
            // Reached by every status other than 0, 1, 2 and 4, including status 3. This branch
            // appends the view id on a new line to the error text.
            holder.classDesText.setText("未埋点");
            holder.classDesText.setTextColor(context.getResources().getColor(R.color.dk_color_FAD337));
            errDes += "\n" + item.viewId;
            holder.attrResultText.setText(item.attrResult);
        }

        // Visibility is set in both directions because recycled holders keep the previous row's
        // state. It is decided only from the item's two fields, not from the text set above.
        if (item.attrResult == null && item.similarityDes == null) {
            holder.attrResultText.setVisibility(View.GONE);
        } else {
            holder.attrResultText.setVisibility(View.VISIBLE);
        }

        // A null description is shown as empty text so that a recycled row does not keep its old
        // text.
        holder.errDesText.setText(errDes == null ? "" : errDes);

        // Both branches set visibility, so a reused row never shows the previous item's bitmap.
        if (item.bitmap != null) {
            holder.unTraceImage.setVisibility(View.VISIBLE);
            holder.unTraceImage.setImageBitmap(item.bitmap);
        } else {
            holder.unTraceImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CheckTraceAllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // The join point records this adapter as caller, the inflater as target, and the
            // layout id plus a null root as the arguments.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, inflater, Conversions.intObject(R.layout.dk_check_trace_all_result_item), null);
            // The aspect receives the closure and returns whatever it yields. Normally that is the
            // view from inflateItemView, inflated with no parent and so not attached.
            View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(
                    new CheckTraceAllInflateClosure(new Object[]{this, inflater, Conversions.intObject(R.layout.dk_check_trace_all_result_item), null, joinPoint}).linkClosureAndJoinPoint(4112)
            );
            return new CheckTraceAllViewHolder(view);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow instead of
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Must be set before makeJP runs in onCreateViewHolder, which the static initializer below
     * guarantees.
     */
    private static JoinPoint.StaticPart joinPointPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CheckTraceAllAdapter.java", CheckTraceAllAdapter.class);
        // Describes the call being intercepted: LayoutInflater.inflate(int resource, ViewGroup
        // root) returning View.
        joinPointPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1",
                        "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup",
                        "resource:root",
                        "",
                        "android.view.View"),
                35);
    }

    /**
     * The actual inflation the closure performs. With a null viewGroup, inflate returns the
     * layout's root view without attaching it.
     */
    static final View inflateItemView(CheckTraceAllAdapter threadCommentAdapter, LayoutInflater layoutInflater, int layoutResnameRInt, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(layoutResnameRInt, viewGroup);
    }

    public void setItems(List<TraceCheckItem> items) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up at the next bind.
        this.items = items;
        notifyDataSetChanged();
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as-is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
