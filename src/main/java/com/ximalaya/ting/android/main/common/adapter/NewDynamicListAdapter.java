/*
 * Variant of DynamicListAdapter that renders every post with one container class and uses its own
 * holder type. NewContainerViewHolder does not extend ContainerViewHolder, so getView, onClick and
 * bindContainer are reimplemented around it. The placeholder path (getEmptyView and
 * bindEmptyState), updateContainers and onDynamicItemShield are inherited. It reports two view
 * types: the placeholder and a text-and-picture post.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionCache;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class NewDynamicListAdapter extends DynamicListAdapter {
    /**
     * 文字和图片的类型
     */
    public static final int TYPE_TEXT_AND_PIC2 = 0;

    /**
     * Equal to the parent's TYPE_EMPTY (1), which getView compares against.
     */
    public static final int TYPE_EMPTY2 = 1;

    public static final int TYPE_RESERVED =2;

    /**
     * Containers built by this adapter's getView, each with the position it was created for. This
     * map is kept apart from the parent's private map.
     */
    private ArrayMap<DynamicListItemContainer, Integer> containerPositions2 = new ArrayMap<DynamicListItemContainer, Integer>();

    public NewDynamicListAdapter(Context context, List<DynamicListItem> list) {
        super(context, list);
    }

    /**
     * Holder for this adapter's post rows. It is unrelated to ContainerViewHolder, so the parent's
     * onClick check and bindContainer parameter do not match it.
     */
    public static class NewContainerViewHolder extends BaseViewHolder {
        protected DynamicListItemContainer container;
    }

    /**
     * Same forwarding as the parent: report taps reach the listener only if one is set.
     */
    @Override
    public void onReportItemClick(DynamicItemContent item) {
        if (clickListener != null) {
            clickListener.onReportDynamicClick(item);
        }
    }

    @Override
    public void onViewClick(DynamicListItemContainer container, View view, DynamicItemContent item) {
        if (view == container.mAvatarIv) {
            if (clickListener != null) {
                clickListener.onAvatarClick(view, item);
            }
        }
    }

    @Override
    public void onVoiceAdjust(IVoiceVolumeListener listener) {
        if (clickListener!= null) {
            clickListener.onVoiceClick(listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        DynamicListItem item = (DynamicListItem) getItem(position);
        // Every non-placeholder item becomes a text-and-picture post, whatever its source or video
        // nodes. This keeps the values at 0 and 1 to fit a getViewTypeCount of 2.
        if (item instanceof EmptyDynamicItem) {
            return TYPE_EMPTY2;
        } else {
            DynamicItemContent content = (DynamicItemContent) item;
            return TYPE_TEXT_AND_PIC2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // The parent's TYPE_EMPTY equals TYPE_EMPTY2, so placeholders still reach the inherited
        // getEmptyView.
        if (type == TYPE_EMPTY) {
            return getEmptyView(position, convertView, parent);
        }
        DynamicItemContent item = (DynamicItemContent) getItem(position);
        if (!item.isCache) {
            VideoTransactionCache.getInstance().cacheDetail(item);
        }
        NewContainerViewHolder holder;
        if (convertView == null) {
            // Each new row carries a NewContainerViewHolder tag, which the cast in the recycling
            // branch relies on.
            DynamicListItemContainer container = createContainer(type, (DynamicItemContent) item, position);
            convertView = container;
            containerPositions2.put(container, position);
            holder = new NewContainerViewHolder();
            convertView.setTag(holder);
            holder.container = container;
        } else {
            holder = (NewContainerViewHolder) convertView.getTag();
        }
        // Resolves at compile time to the NewContainerViewHolder overload below, not the parent's
        // bindContainer.
        bindContainer(holder, item, position);
        return convertView;
    }

    @Override
    public void onDynamicItemDeleted(int position, long uid) {
        List<DynamicListItem> itemList = getListData();
        // Same rule as the parent: out-of-range positions are ignored, and an emptied list becomes
        // the no-posts placeholder with a reported count of 0.
        if (itemList != null && position >= 0 && position <= itemList.size() - 1) {
            itemList.remove(position);
            if (ToolUtil.isEmptyCollects(itemList)) {
                showEmptyDynamic(UserInfoMannage.getUid());
                if (clickListener!= null) {
                    clickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (clickListener!= null) {
                    clickListener.onDynamicNumChange(itemList.size());
                }
            }
        }
    }


    @Override
    public void showNetError(long uid) {
        // As in the parent, one state-0 placeholder replaces all rows, and uid decides the
        // owner-specific texts.
        clear();
        EmptyDynamicItem item = new EmptyDynamicItem();
        item.state = 0;
        item.uid = uid;
        ArrayList<DynamicListItem> list = new ArrayList<DynamicListItem>();
        list.add(item);
        setListData(list);
        notifyDataSetChanged();
    }

    @Override
    public void showEmptyDynamic(long uid) {
        // One state-1 placeholder replaces all rows, giving the no-posts look.
        clear();
        EmptyDynamicItem item = new EmptyDynamicItem();
        item.state = 1;
        item.uid = uid;
        ArrayList<DynamicListItem> list = new ArrayList<DynamicListItem>();
        list.add(item);
        setListData(list);
        notifyDataSetChanged();
    }

    /**
     * Empty hook, as in the parent.
     */
    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, 0 and 1.
        return 2;
    }
    @Override
    protected DynamicListItemContainer createContainer(int type, DynamicItemContent item, int position) {
        // Both branches build the same container class, so the type does not change the row's
        // look.
        if (type == TYPE_TEXT_AND_PIC2) {
            return new NewTextAndPicContainer(BaseApplication.getMyApplicationContext());
        } else {
            return new NewTextAndPicContainer(BaseApplication.getMyApplicationContext());
        }
    }

    @Override
    public void onClick(View view, DynamicListItem item, int position, BaseViewHolder holder) {
        // Checks for NewContainerViewHolder, because the parent's ContainerViewHolder check never
        // matches this adapter's rows. The placeholder branch repeats the parent's state and owner
        // logic.
        if (holder instanceof NewContainerViewHolder) {
            DynamicDetailContent dynamicDetailContent = (DynamicItemContent) item;
            NewContainerViewHolder containerHolder = (NewContainerViewHolder) holder;
            if (view == containerHolder.container) {
                Fragment fragment = MainPageRegistry.getInstance().getMainPage().
                        newDynamicContentFragment(dynamicDetailContent.contentId, containerHolder.container);
                showFragment(fragment);
                FragmentNavigator.startFragmentNoAnim(fragment);
            }
        }

        if (holder instanceof EmptyViewHolder && item instanceof EmptyDynamicItem) {
            EmptyDynamicItem itemEmpty = (EmptyDynamicItem) item;
            int state = itemEmpty.state;
            if (itemEmpty.uid == UserInfoMannage.getUid()) {
                if (state == 0) {
                    clickListener.refreshDynamicList();
                } else {
                    try {
                        Router.getMainActionRouter().getFragmentAction().startCreateDynamicFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (state == 0) {
                    clickListener.refreshDynamicList();
                }
            }
        }
    }
    /**
     * Overloads rather than overrides the parent's bindContainer. It runs the same steps for this
     * holder type and ends by making this adapter the container's callback target.
     */
    public void bindContainer(NewContainerViewHolder holder, DynamicListItem item, int position) {
        DynamicItemContent dynamicDetailContent = (DynamicItemContent) item;
        holder.container.setDetailContent(dynamicDetailContent);
        holder.container.setPosition(position);
        setClickListener(holder.container, item, position, holder);
        AutoTraceHelper.bindData(holder.container, "default", item);
        holder.container.setAdapterContractInterface(this);
    }

}
