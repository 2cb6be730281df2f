/*
 * Row holder that keeps its own copy of an item's duration and expiry, filled in by
 * BaseDecorateAdapter.onBindViewHolder.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseDecorateViewHolder extends RecyclerView.ViewHolder {
    long expireAt;
    long duration;
    TextView textView;

    BaseDecorateViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
