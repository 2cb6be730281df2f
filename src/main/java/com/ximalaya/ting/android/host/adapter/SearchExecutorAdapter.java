/*
 * Renders a list of Member objects as suggestion rows, each showing the same search icon beside
 * the member's name. buildHolder wraps a row view in a ViewHolder that looks up the icon and title
 * views once. bindViewDatas casts the holder back to that type to fill it, so both methods must
 * keep using the same holder class.
 */
package com.ximalaya.ting.android.host.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.Member;

import java.util.List;

public class SearchExecutorAdapter extends HolderAdapter<Member> {

    public SearchExecutorAdapter(Context context, List<Member> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder buildHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getConvertViewId() {
        return R.layout.host_search_executor_suggest;
    }

    @Override
    public void onClick(View v, Member model, int position, BaseViewHolder holder) {

    }


    @Override
    public void bindViewDatas(BaseViewHolder holder, Member model, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mCover.setImageResource(R.drawable.host_square_search);
        viewHolder.mTitle.setText(model.getName());
    }

    /**
     * Expects the row view to contain both ids; if either is missing, findViewById gives null and
     * binding that row fails.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView mCover;
        TextView mTitle;

        public ViewHolder(View view) {
            mCover = (ImageView) view.findViewById(R.id.host_iv_cover);
            mTitle = (TextView) view.findViewById(R.id.host_item_search_suggest_title);
        }
    }
}
