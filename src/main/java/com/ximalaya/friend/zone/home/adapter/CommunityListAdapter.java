/*
 * Supplies the community feed list with its item views. By default, items of type 2, type 3 and
 * all other types each get one of the reply containers, and setUseSuperContainer can hand creation
 * back to the parent adapter. Every container then gets the same source page and child class.
 * Fragments opened from the list are tagged with a circle flag, and empty items show either a
 * network-error state or a no-content state.
 */
package com.ximalaya.friend.zone.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.child.CircleTabItemChildContainer;

import java.util.List;

public class CommunityListAdapter extends DynamicListAdapter {

    private final Context context;
    /**
     * False by default, so the reply containers are used until setUseSuperContainer(true) is
     * called. The flag is read each time a container is created, so a change only affects
     * containers made afterwards.
     */
    private boolean useSuperContainer;

    public CommunityListAdapter(Context context, List<DynamicListItem> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected DynamicListItemContainer createContainer(int type, DynamicItemContent itemContent, int area) {
        DynamicListItemContainer container;
        // Type 2 gives a ReplyQuizContainer and type 3 a ReplyVideoContainer, which also receives
        // area. Any other type, such as 0 or 5, gives a ReplyDynamicContainer. itemContent is used
        // only in the parent branch.
        if (!useSuperContainer) {
            if (type == 2) {
                container = new ReplyQuizContainer(context);
            } else if (type == 3) {
                container = new ReplyVideoContainer(context, area);
            } else {
                container = new ReplyDynamicContainer(context);
            }
        } else {
            container = super.createContainer(type, itemContent, area);
        }
        // Applied after both branches, so containers made by the parent get the same source page
        // and child class as the reply ones.
        container.setSourcePage(1);
        container.setChildClazz(CircleTabItemChildContainer.class);
        return container;
    }

    @Override
    public void showFragment(Fragment fragment) {
        super.showFragment(fragment);
        // The parent call always runs first. The flag is added only when both the fragment and its
        // argument bundle exist; no bundle is created when the arguments are null.
        if (fragment == null) {
            return;
        }
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            bundle.putBoolean("key_from_circle", true);
        }
    }

    @Override
    protected void bindEmptyState(EmptyViewHolder viewHolder, EmptyDynamicItem item, int position) {
        super.bindEmptyState(viewHolder, item,position);
        // State 0 shows the network-error text and image with a visible reload button. Any other
        // state shows the no-content text and image and hides the button with INVISIBLE, so it
        // keeps its space.
        if (item.state == 0) {
            viewHolder.emptyText.setText("网络错误");
            viewHolder.emptyImage.setImageResource(R.drawable.host_no_net);
            viewHolder.createButton.setVisibility(View.VISIBLE);
            viewHolder.createButton.setText("重新加载");
        } else {
            viewHolder.emptyText.setText("暂无内容");
            viewHolder.emptyImage.setImageResource(R.drawable.host_no_dynamic);
            viewHolder.createButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setUseSuperContainer(boolean useSuperContainer) {
        this.useSuperContainer = useSuperContainer;
    }
}
