/*
 * Looks up the name, category and description views of the compact result row once, so
 * CheckTraceResultAdapter can fill them on every bind.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmpointtrace.R;

public class CheckTraceResultViewHolder extends RecyclerView.ViewHolder {
    public TextView traceNameText;
    public TextView serviceIdText;
    public TextView traceDesText;

    public CheckTraceResultViewHolder(View itemView) {
        super(itemView);
        traceNameText = itemView.findViewById(R.id.dk_check_result_trace_name);
        serviceIdText = itemView.findViewById(R.id.dk_check_result_service_id);
        traceDesText = itemView.findViewById(R.id.dk_check_trace_des);
    }
}
