/*
 * Shows a grid of share targets using the same holder, click routing and trace binding as
 * ShareDialogAdapter, but with its own cell layout. Binding is reduced to icon and title, so none
 * of the parent's landscape icon swaps or remote corner badges happen here.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.content.Context;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class ConchShareDialogAdapter extends ShareDialogAdapter {
    public ConchShareDialogAdapter(Context context, List<AbstractShareType> shareItems, boolean compactIcons) {
        super(context, shareItems, compactIcons);
    }

    @Override
    public void bindViewDatas(HolderAdapter.BaseViewHolder holder, AbstractShareType type, int position) {
        // The cast holds because buildHolder is inherited and always returns a
        // ShareItemViewHolder.
        ShareItemViewHolder viewHolder = (ShareItemViewHolder) holder;
        viewHolder.view.setImageResource(type.getIconResId());
        viewHolder.title.setText(type.getTitle());
        setClickListener(viewHolder.view, type, position, holder);
        AutoTraceHelper.bindData(viewHolder.view, type);
    }

    @Override
    public int getConvertViewId() {
        // This layout must still contain the title, image and corner ids the inherited holder
        // looks up, or binding fails on a null view.
        return R.layout.host_item_panel_share_grid_conch;
    }
}
