/*
 * Adapts the dynamic list to the plaza style, with an optional header row of recommended zones.
 * The constructor copies the given items into its own mList and hands that list to the parent, so
 * every later change to mList shows after notifyDataSetChanged. A single lazily created
 * RecommendZoneItem serves as the header marker: setHomeZoneList inserts it at index 0 or removes
 * it, setListData keeps it at the front across list replacements, and getView renders it as a
 * horizontal RecyclerView of zones. All other items go to the parent, whose text views are built
 * as plaza-style containers.
 */
package com.ximalaya.ting.android.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DimenUtil;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;
import com.ximalaya.ting.android.main.common.view.RecyclerViewCanDisallowIntercept;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.child.PlazaChildContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.plaza.PlazaDynamicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.plaza.PlazaQuizContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.plaza.PlazaVideoContainer;
import com.ximalaya.ting.android.zone.HomePlazaTab;
import com.ximalaya.ting.android.zone.item.RecommendZoneItem;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区广场列表
 */
public class PlazaStyleFlowListAdapter extends DynamicListAdapter {
    /**
     * Must not clash with the item types returned by the parent's getItemViewType.
     */
    public static final int TYPE_RECOMMEND_ZONE = 4; // 推荐社区列表的item类型

    private ArrayList<DynamicListItem> mList = new ArrayList<>();
    private RecommendZoneItem mDynamicRecommendItem;

    public PlazaStyleFlowListAdapter(Context context, List<DynamicListItem> list) {
        super(context, list);
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        super.setListData(mList);
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycling expects every type from getItemViewType to lie in 0 to this count
        // minus 1, so 5 covers TYPE_RECOMMEND_ZONE (4).
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        DynamicListItem dynamicListItem = (DynamicListItem) getItem(position);
        if (dynamicListItem instanceof RecommendZoneItem) {
            return TYPE_RECOMMEND_ZONE;
        }

        return super.getItemViewType(position);
    }

    @Override
    /**
     * 根据item类型进行展示
     * @param dynamicItemContent
     * @return
     */
    protected DynamicListItemContainer getTextItemView(int itemViewType, DynamicItemContent dynamicItemContent, int listItemPos) {
        DynamicListItemContainer textItemView;
        // Type 2 gets the quiz container and type 3 the video container, which also receives the
        // list position; every other type falls back to the general plaza container.
        if (itemViewType == 2) {
            textItemView = new PlazaQuizContainer(BaseApplication.getTopActivity());
        } else if (itemViewType == 3) {
            textItemView = new PlazaVideoContainer(BaseApplication.getTopActivity(), listItemPos);
        } else {
            textItemView = new PlazaDynamicContainer(BaseApplication.getTopActivity());
        }
        // 子view使用广场样式的容器
        textItemView.setChildClazz(PlazaChildContainer.class);
        return textItemView;
    }

    public RecommendZoneItem getDynamicRecommendItem() {
        // Built once and then reused, so contains and remove on mList always look for this same
        // object.
        if (mDynamicRecommendItem == null) {
            mDynamicRecommendItem = new RecommendZoneItem();
        }
        return mDynamicRecommendItem;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_RECOMMEND_ZONE) {
            HeaderHolder holder = null;
            // ListView passes back only a recycled view of the same type, so the tag on a non-null
            // convertView here is a HeaderHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_layout_plaza_header, null);
                holder = new HeaderHolder();
                holder.mHeaderView = (FrameLayout) convertView;
                holder.mZoneRecyclerView = convertView.findViewById(R.id.main_plaza_rv);
                // Layout manager, decoration, adapter and click listener are set once per inflated
                // header, not on every bind.
                initHeaderView(holder);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            bindHeaderData((DynamicListItem) this.getItem(position), holder);

            return convertView;
        }

        return super.getView(position, convertView, parent);
    }

    private void initHeaderView(HeaderHolder holder) {
        LinearLayoutManager manager = new LinearLayoutManager(BaseApplication.getTopActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 设置分割
        holder.mZoneRecyclerView.addItemDecoration(new HomePlazaTab.SpaceItemDecoration(DimenUtil.dpToPx(10.0F)));

        // Nested scrolling is turned off, and the header view is passed as the view whose touch
        // interception the row can disallow.
        holder.mZoneRecyclerView.setNestedScrollingEnabled(false);
        holder.mZoneRecyclerView.setLayoutManager(manager);
        holder.mZoneRecyclerView.setDisallowInterceptTouchEventView(holder.mHeaderView);

        // 创建适配器
        holder.mZoneRecyclerAdapter = new RecommendZoneAdapter(BaseApplication.getTopActivity(), null);
        holder.mZoneRecyclerView.setAdapter(holder.mZoneRecyclerAdapter);

        holder.mZoneRecyclerAdapter.setRecyclerItemClickListener(new HolderRecyclerAdapter.IOnRecyclerItemClickListener<IBaseHomeZoneModel, BaseZoneRecyclerAdapter.BaseZoneHolder>() {
            @Override
            public void onItemClick(View itemView, BaseZoneRecyclerAdapter.BaseZoneHolder holder, IBaseHomeZoneModel data, int position) {
                // Tapping a zone opens its community home page, using the zone's id.
                FragmentNavigator.startFragment(CommunityHomePageFragment.newInstance(data.getId()));
            }
        });
    }

    private void bindHeaderData(DynamicListItem item, HeaderHolder holder) {
        // Returns without binding when the item at this position is not a RecommendZoneItem.
        if (!(item instanceof RecommendZoneItem)) {
            return;
        }

        RecommendZoneItem item1 = (RecommendZoneItem) item;
        holder.mZoneRecyclerAdapter.setDataList(item1.homeZoneList);
    }

    private static  class HeaderHolder {
        protected FrameLayout mHeaderView;
        // 推荐社区列表
        protected RecyclerViewCanDisallowIntercept mZoneRecyclerView;
        // 推荐社区列表的适配器
        RecommendZoneAdapter mZoneRecyclerAdapter;
    }

    /**
     * 设置数据列表
     *
     * @param list
     */
    @Override
    public void setListData(List<DynamicListItem> list) {
        // Checks for the header before clearing so it can be put back at the front; for example,
        // mList [header, a, b] with a new list [c] becomes [header, c], and [a, b] with [c]
        // becomes [c].
        boolean isRecommendZoneItem = mList.contains(getDynamicRecommendItem());
        this.mList.clear();
        if (isRecommendZoneItem) {
            this.mList.add(getDynamicRecommendItem());
        }
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        // 设置数据
        notifyDataSetChanged();
    }

    public void setHomeZoneList(HomeZoneList homeZoneList) {
        // The header appears only for a zone list of at least 3 entries; it is added at index 0
        // only if it is absent, so it never appears twice.
        if (homeZoneList != null && homeZoneList.size()>= 3) {
            getDynamicRecommendItem().homeZoneList = homeZoneList;
            if (!mList.contains(getDynamicRecommendItem())) {
                mList.add(0, getDynamicRecommendItem());
            }
            notifyDataSetChanged();
        } else if (mList.remove(getDynamicRecommendItem())) {
            notifyDataSetChanged();
        }
    }
}
