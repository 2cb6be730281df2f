/*
 * Binds signal templates into single-line white text rows for a recycler list, using one view type
 * backed by a text-view layout. Item clicks do nothing here. The fragment reference is stored but
 * never read in this adapter.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.SignalTemplate;

import java.util.List;

class SignalTemplateAdapter extends HolderRecyclerAdapter<SignalTemplate, SimpleViewHolder> {

    SignalTemplateAdapter(SpaceMeetHomeFragment spaceMeetHomeFragment, Context context, List<SignalTemplate> list) {
        super(context, list);
        this.homeFragment = spaceMeetHomeFragment;
    }

    final SpaceMeetHomeFragment homeFragment;

    @Override
    protected void onBindDataToViewHolder(SimpleViewHolder simpleViewHolder, SignalTemplate model, int position) {
        TextView itemView = (TextView) simpleViewHolder.itemView;
        itemView.setTextColor(0xffffffff);
        // The 0.59 alpha dims the white text set just above.
        itemView.setAlpha(0.59f);
        itemView.setText(model.title);
        itemView.setSingleLine();
        // Every row gets 12dp of horizontal padding and a 10dp vertical base, which one side
        // doubles depending on the row's position.
        int padding = BaseUtil.dp2px(simpleViewHolder.itemView.getContext(), 12f);
        int ver = BaseUtil.dp2px(simpleViewHolder.itemView.getContext(), 10f);
        // The first row gets 20dp top and 10dp bottom, the last row 10dp on both, and every other
        // row 10dp top and 20dp bottom. With a single item, position 0 matches the first branch,
        // so it gets the first-row padding.
        if (position == 0) {
            itemView.setPadding(padding, ver * 2, padding, ver);
        } else if (position == getItemCount() - 1) {
            itemView.setPadding(padding, ver, padding, ver);
        } else {
            itemView.setPadding(padding, ver, padding, ver * 2);
        }
    }

    @Override
    protected void onClick(View itemView, SimpleViewHolder holder, int position, SignalTemplate model) {
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.sea_layout_item_textview, SimpleViewHolder.class);
    }
}
