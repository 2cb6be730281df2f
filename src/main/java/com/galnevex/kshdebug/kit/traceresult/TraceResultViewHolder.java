/*
 * RecyclerView holder for one trace result row: the constructor looks up each text view and the
 * divider once from the item view, so binding code can set texts without repeated findViewById
 * calls.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmpointtrace.R;

public class TraceResultViewHolder extends RecyclerView.ViewHolder {

    public TextView kshOrDmText;
    public TextView nameText;
    public TextView serviceIdText;
    public TextView metaIdText;
    public TextView cidText;
    public TextView propsText;
    public TextView gresText;
    public View divider;

    /**
     * Any id missing from the item layout leaves that field null.
     */
    public TraceResultViewHolder(View itemView) {
        super(itemView);
        kshOrDmText = itemView.findViewById(R.id.dk_trace_ksh_or_dm);
        nameText = itemView.findViewById(R.id.dk_trace_name);
        serviceIdText = itemView.findViewById(R.id.dk_trace_service_id);
        metaIdText = itemView.findViewById(R.id.dk_trace_meta_id);
        cidText = itemView.findViewById(R.id.dk_trace_cid);
        propsText = itemView.findViewById(R.id.dk_trace_props);
        gresText = itemView.findViewById(R.id.dk_trace_gres);
        divider = itemView.findViewById(R.id.dk_line);
    }
}
