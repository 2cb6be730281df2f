package com.ximalaya.ting.android.xmtrace.widget;

/**
 * A RecyclerView adapter whose items the tracer can read by position.
 */
public interface IRecyclerViewAdapter {
    Object getItem(int position);
}
