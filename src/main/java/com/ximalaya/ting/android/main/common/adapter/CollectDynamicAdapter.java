/*
 * A ListView adapter for a feed of collected items that adds a fifth view type, for items marked
 * deleted, to DynamicListAdapter. getItemViewType sorts items into placeholder, deleted,
 * quiz-sourced, video or default types, and createContainer builds the matching container, so both
 * must use the same numbers. Deleting or shielding an item only marks it deleted and redraws, so
 * the row stays in place. Un-collecting removes the row and asks the listener to refresh once the
 * list is empty. The nested video container reports un-collect events for its own item and picks
 * its menu by whether the viewer wrote the item.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.common.view.dynamic.CollectDeleteContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.CollectDynamicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.CollectQuizContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.child.SpaceChildContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;

import java.util.List;

public class CollectDynamicAdapter extends DynamicListAdapter implements  CollectDynamicContainer.ICollectInterface {
    /**
     * 4 is the highest type id, which is why getViewTypeCount returns 5.
     */
    public static final int VIEW_TYPE_DELETED = 4;

    public CollectDynamicAdapter(Context context, List<DynamicListItem> data) {
        super(context, data);
    }

    @Override
    public int getViewTypeCount() {
        // Types are 0 default, 1 empty, 2 quiz, 3 video and 4 deleted; ListView requires every
        // getItemViewType result to be below this count.
        return 5;
    }

    @Override
    public void onClick(View v, DynamicListItem data, int position, HolderAdapter.BaseViewHolder holder) {
        if (holder instanceof ContainerViewHolder && data instanceof DynamicItemContent) {
            ContainerViewHolder containerViewHolder = (ContainerViewHolder) holder;
            DynamicItemContent dynamicItemContent  = (DynamicItemContent)data;
            if (v == containerViewHolder.container && dynamicItemContent.isDeleted) {
                return;
            }
        }
        super.onClick(v, data, position, holder);
    }

    @Override
    public int getItemViewType(int position) {
        DynamicListItem dynamicListItem = (DynamicListItem) getItem(position);
        if (dynamicListItem instanceof EmptyDynamicItem) {
            return 1;
        }
        DynamicItemContent dynamicItemContent = (DynamicItemContent)dynamicListItem;
        if (dynamicItemContent.isDeleted) {
            return VIEW_TYPE_DELETED;
        } else if (TextUtils.equals(dynamicItemContent.sourceTypeDesc, "from_quizzes")){
            return 2;
        } else if (dynamicItemContent.mVideoNodes != null && dynamicItemContent.mVideoNodes.size() > 0) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onDynamicCollect(int position, boolean isCollect, long dynamicId) {
        if (isCollect) {
            return;
        }
        List<DynamicListItem> dataList = getListData();
        if (dataList != null && position >= 0 && position <= dataList.size() - 1) {
            dataList.remove(position);
            notifyDataSetChanged();
            if (ToolUtil.isEmptyCollects(dataList)) {
                if (clickListener != null) {
                    clickListener.refreshDynamicList();
                }
            }
        }
    }

    @Override
    public void onDynamicItemDeleted(int pos, long dynamicId) {
        List<DynamicListItem> dataList = getListData();
        if (dataList != null && pos >= 0 && pos <= dataList.size() - 1) {
            DynamicListItem dynamicListItem = dataList.get(pos);
            if (dynamicListItem instanceof DynamicItemContent) {
                DynamicItemContent data = (DynamicItemContent)dynamicListItem;
                data.isDeleted = true;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDynamicItemShield(int pos, long entityId) {
        List<DynamicListItem> dataList = getListData();
        if (dataList != null && pos >= 0 && pos <= dataList.size() - 1) {
            DynamicListItem dynamicListItem = dataList.get(pos);
            if (dynamicListItem instanceof DynamicItemContent) {
                DynamicItemContent data = (DynamicItemContent)dynamicListItem;
                data.isDeleted = true;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected DynamicListItemContainer createContainer(int viewType, DynamicItemContent data, int position) {
        if (viewType == VIEW_TYPE_DELETED) {
            return new CollectDeleteContainer(BaseApplication.getMyApplicationContext());
        }
        DynamicListItemContainer dynamicListItemContainer;
        if (viewType == 2) {
            dynamicListItemContainer = new CollectQuizContainer(BaseApplication.getMyApplicationContext());
        } else if (viewType == 3) {
            dynamicListItemContainer = new CollectVideoContainer(BaseApplication.getTopActivity());
        } else {
            dynamicListItemContainer = new CollectDynamicContainer(BaseApplication.getTopActivity());
        }
        dynamicListItemContainer.setChildClazz(SpaceChildContainer.class);
        return dynamicListItemContainer;
    }

    @Override
    protected void bindEmptyState(EmptyViewHolder holder, EmptyDynamicItem data, int position) {
        super.bindEmptyState(holder, data, position);
        if (data.state == 0) {
            holder.emptyText.setText("网络错误");
            holder.emptyImage.setImageResource(R.drawable.host_no_net);
            holder.createButton.setVisibility(View.VISIBLE);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.createButton);
            holder.createButton.setText("重新加载");
        } else {
            holder.createButton.setVisibility(View.INVISIBLE);
            holder.emptyText.setText("暂时还没有收藏哦");
            holder.emptyImage.setImageResource(R.drawable.main_ic_collect_empty);
        }
    }

    /**
     * Container for type 3 rows; it also takes collect callbacks so an un-collected video can
     * remove its own row.
     */
    public static class CollectVideoContainer extends VideoContainer implements DynamicOperationManager.ICollectDynamicCallback {

        public CollectVideoContainer(Context context) {
            super(context);
        }

        @Override
        protected BottomDialogBuilder createBottomSheetBuilder() {
            BottomDialogBuilder dialogBuilder;
            if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
                dialogBuilder = new BottomDialogBuilder(BaseApplication.getTopActivity())
                        .addItem("删除", BottomDialogBuilder.COLOR_RED);
            } else {
                dialogBuilder = new BottomDialogBuilder(BaseApplication.getTopActivity())
                        .addItem("举报");
            }
            return dialogBuilder;
        }

        @Override
        protected int getContentViewLayoutId() {
            return R.layout.main_item_dynamic_list_type_video_for_space;
        }

        @Override
        public void onDynamicCollect(long dynamicId, boolean isCollect) {
            if (mDetailContent != null && dynamicId == mDetailContent.contentId && !isCollect && (mAdapterContractInterface instanceof CollectDynamicContainer.ICollectInterface)) {
                ((CollectDynamicContainer.ICollectInterface)mAdapterContractInterface).onDynamicCollect(mListPosition, isCollect,  dynamicId);
            }
        }

        @Override
        public void onItemClick(int menuPosition) {
            if (mDetailContent.getAuthorUid() == UserInfoMannage.getUid()) {
                if (menuPosition == 0) {
                    if (NetworkCheckUtil.checkNetworkAndToast()) {
                        return;
                    }
                    if (UserStateManager.ensureLogin())
                        showDeleteDialog();
                }
            } else {
                if (menuPosition == 0) {
                    if (mAdapterContractInterface == null) {
                        return;
                    }
                    if (NetworkCheckUtil.checkNetworkAndToast()) {
                        return;
                    }
                    if (UserStateManager.requireLogin(new CollectVideoItemClickRunnable(this)))
                        mAdapterContractInterface.onReportItemClick(mDetailContent);
                }
            }
        }
    }
}
