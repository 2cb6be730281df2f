/*
 * Looks up the five views of the full-result row once, at construction. This lets
 * CheckTraceAllAdapter.onBindViewHolder set text, colours, visibility and the bitmap without
 * repeated findViewById calls.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmpointtrace.R;

public class CheckTraceAllViewHolder extends RecyclerView.ViewHolder {
    public TextView classDesText;
    public TextView traceNameText;
    public TextView attrResultText;
    public TextView errDesText;
    /**
     * Shows the item's bitmap when there is one; otherwise the adapter hides it.
     */
    public ImageView unTraceImage;

    public CheckTraceAllViewHolder(View itemView) {
        super(itemView);

        classDesText = itemView.findViewById(R.id.dk_check_result_class_des);
        traceNameText = itemView.findViewById(R.id.dk_check_result_trace_name);
        attrResultText = itemView.findViewById(R.id.dk_check_result_attr_result);
        errDesText = itemView.findViewById(R.id.dk_check_result_err_des);
        unTraceImage = itemView.findViewById(R.id.dk_check_un_trace_view);
    }
}
