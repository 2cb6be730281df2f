/*
 * Feeds a RecyclerView a fixed run of 15 round avatar rows, cycling through the supplied user list
 * so that a short list repeats. Each row's image is loaded from the user's avatar URL through
 * DisplayUtil.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.roate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.ball.BallUserInfo;

import java.util.ArrayList;

public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.SampleViewHolder> {
    private final LayoutInflater inflater;
    protected ArrayList<BallUserInfo> items;

    public SampleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is kept, so rows that are already bound keep their images until the
     * RecyclerView binds them again.
     */
    public void setItems(ArrayList<BallUserInfo> users) {
        items = users;
    }

    @NonNull
    @Override
    public SampleAdapter.SampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.sea_view_simple, parent, false);
        return new SampleViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SampleAdapter.SampleViewHolder holder, int position) {
        // The list must be set and non-empty before binding. Position modulo size wraps it: with 4
        // users, position 6 shows user 2, while an empty list would divide by zero.
        BallUserInfo info = items.get(position % items.size());
        DisplayUtil.obtainBuilder().setTarget(holder.avatar).setUrl(info.avatar).display();
    }

    @Override
    public int getItemCount() {
        // The count ignores the list size; the wrapping in onBindViewHolder fills all 15 rows.
        return 15;
    }

    static class SampleViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatar;

        public SampleViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.sea_item_ball_avatar);
            avatar.setRoundBackground(true);
            avatar.setCornerRadius(BaseUtil.dp2px(view.getContext(), 100));
        }
    }
}
