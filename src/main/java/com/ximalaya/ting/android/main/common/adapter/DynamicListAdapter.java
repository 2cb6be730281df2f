/*
 * Feeds a ListView of dynamic posts, turning each DynamicListItem into either a placeholder view
 * or a container view picked by post kind. getItemViewType picks the kind. getView then sends
 * placeholder items to getEmptyView, and all other items to createContainer followed by
 * bindContainer. Containers report back through the AdapterContractInterface methods, which pass
 * events on to an optional OnAdapterClickListener. Deleting or shielding an item edits the backing
 * list in place, and an emptied list is replaced by one EmptyDynamicItem. showNetError and
 * showEmptyDynamic likewise swap the whole list for a single placeholder whose state field selects
 * the network-error or no-posts look.
 */
package com.ximalaya.ting.android.main.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionCache;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.QuizContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.TextAndPicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses change the container classes by overriding createContainer, and can act on detail
 * navigation through the showFragment hook.
 */
public class DynamicListAdapter extends HolderAdapter<DynamicListItem> implements
        DynamicListItemContainer.AdapterContractInterface {
    /**
     * 文字和图片的类型
     */
    public static final int TYPE_TEXT_AND_PIC = 0;
    /**
     * 空数据类型
     */
    public static final int TYPE_EMPTY = 1;

    /**
     * 答题的类型
     */
    public static final int TYPE_QUIZ = 2;
    /**
     * 视频的类型
     */
    public static final int TYPE_VIDEO = 3;

    /**
     * 当前适配器中有多少种 Item 的样式
     */
    public static final int VIEW_TYPE_COUNT = 3+1;
    /**
     * Every container built in getView, mapped to the position it was first created for. The value
     * is written only at creation time, not when ListView reuses the container for another row.
     * updateContainers walks the keys of this map.
     */
    private ArrayMap<DynamicListItemContainer, Integer> containerPositions = new ArrayMap<DynamicListItemContainer, Integer>();

    /**
     * Optional host callbacks set through setAdapterClickListener. It may stay null, so most
     * forwarding methods check it before calling.
     */
    protected OnAdapterClickListener clickListener;

    /**
     * Callbacks the hosting screen supplies; the adapter only passes events on to them and keeps
     * no result.
     */
    public interface OnAdapterClickListener {
        /**
         * 重新加载
         */
        void refreshDynamicList();

        /**
         * 头像点击
         *
         * @param view
         * @param data
         */
        void onAvatarClick(View view, DynamicItemContent data);

        /**
         * Receives the volume listener that a container hands to onVoiceAdjust.
         */
        void onVoiceClick(IVoiceVolumeListener listener);

        /**
         * 动态数量变化
         *
         * @param dynamicNum
         */
        void onDynamicNumChange(int dynamicNum);

        /**
         * 举报
         *
         * @param item
         */
        void onReportDynamicClick(DynamicItemContent item);
    }

    public DynamicListAdapter(Context context, List<DynamicListItem> list) {
        super(context, list);
    }

    /**
     * Holders are built directly in getView and getEmptyView, so this HolderAdapter factory
     * returns null.
     */
    @Override
    public HolderAdapter.BaseViewHolder buildHolder(View convertView) {
        return null;
    }

    /**
     * 更新所有控件的信息
     */
    public void updateContainers() {
        // Calls updateInfo on every container created so far, whatever row it shows now; null
        // entries are skipped.
        if (this.containerPositions != null && this.containerPositions.size() > 0) {
            for (Map.Entry<DynamicListItemContainer, Integer> containerIntegerEntry : this.containerPositions.entrySet()) {
                if (containerIntegerEntry == null || containerIntegerEntry.getKey() == null) {
                    continue;
                }
                containerIntegerEntry.getKey().updateInfo();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        DynamicListItem item = (DynamicListItem) getItem(position);
        if (item instanceof EmptyDynamicItem) {
            return TYPE_EMPTY;
        } else {
            // Any item that is not the placeholder is cast to DynamicItemContent, so another
            // DynamicListItem subtype would throw ClassCastException here.
            DynamicItemContent content = (DynamicItemContent) item;
            // Order matters because the quiz check runs first. An item with sourceTypeDesc
            // from_quizzes that also has video nodes is TYPE_QUIZ (2). One with two video nodes
            // and another source is TYPE_VIDEO (3). Anything with null or empty mVideoNodes is
            // TYPE_TEXT_AND_PIC (0).
            if (TextUtils.equals(content.sourceTypeDesc, "from_quizzes")) {
                return TYPE_QUIZ;
            } else if (content.mVideoNodes != null && content.mVideoNodes.size() > 0) {
                return TYPE_VIDEO;
            } else {
                return TYPE_TEXT_AND_PIC;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs this to exceed the largest value getItemViewType returns; types run from
        // 0 to 3, hence four.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            // Placeholder rows use their own inflated layout and holder instead of a container.
            return getEmptyView(position, convertView, parent);
        }
        DynamicItemContent item = (DynamicItemContent) getItem(position);
        // Items not yet flagged isCache are handed to VideoTransactionCache on every bind.
        if (!item.isCache) {
            VideoTransactionCache.getInstance().cacheDetail(item);
        }
        ContainerViewHolder holder;
        // The container view is itself the row and carries its holder as tag. ListView recycles
        // rows per view type, so a reused convertView always holds a container of the right kind.
        if (convertView == null) {
            DynamicListItemContainer container = createContainer(type, (DynamicItemContent) item, position);
            convertView = container;
            containerPositions.put(container, position);
            holder = new ContainerViewHolder();
            convertView.setTag(holder);
            holder.container = container;
        } else {
            holder = (ContainerViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so a reused container shows the current
        // item and position.
        bindContainer(holder, item, position);
        return convertView;
    }

    @Override
    public void onDynamicItemDeleted(int position, long uid) {
        List<DynamicListItem> itemList = getListData();
        // Out-of-range positions are ignored. With three items, deleting position 1 leaves two,
        // refreshes the list and reports 2. Deleting the only item swaps in the no-posts
        // placeholder for the logged-in user and reports 0, not the placeholder's list size of 1.
        if (itemList != null && position >= 0 && position <= itemList.size() - 1) {
            itemList.remove(position);
            if (ToolUtil.isEmptyCollects(itemList)) {
                showEmptyDynamic(UserInfoMannage.getUid());
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(itemList.size());
                }
            }
        }
    }

    @Override
    public void onDynamicItemShield(int position, long userId) {
        List<DynamicListItem> itemList = getListData();
        // Follows the same rule as onDynamicItemDeleted: the shielded item is dropped by position,
        // and the reported count excludes the placeholder.
        if (itemList != null && position >= 0 && position <= itemList.size() - 1) {
            itemList.remove(position);
            if (ToolUtil.isEmptyCollects(itemList)) {
                showEmptyDynamic(UserInfoMannage.getUid());
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(itemList.size());
                }
            }
        }

    }

    /**
     * Topic taps get no handling from this adapter.
     */
    @Override
    public void onTopicClick(long topicId, String topicName) {

    }

    @Override
    public void onReportItemClick(DynamicItemContent item) {
        if (clickListener != null) {
            clickListener.onReportDynamicClick(item);
        }
    }


    @Override
    public void onViewClick(DynamicListItemContainer container, View view, DynamicItemContent item) {
        // Only the avatar view is passed on; taps on other children of the container do nothing
        // here.
        if (view == container.mAvatarIv) {
            if (clickListener != null) {
                clickListener.onAvatarClick(view, item);
            }
        }
    }

    @Override
    public void onVoiceAdjust(IVoiceVolumeListener listener) {
        if (clickListener != null) {
            clickListener.onVoiceClick(listener);
        }
    }

    @Override
    public void setListData(List<DynamicListItem> list) {
        super.setListData(list);
        ToolUtil.isEmptyCollects(listData);
    }

    public boolean isShowingEmpty() {
        // True when there is no list, or when it holds just the single placeholder. A list with
        // real items counts as not empty.
        return getListData() == null ||
                (getListData().size() == 1 && getListData().get(0) instanceof EmptyDynamicItem);
    }

    /**
     * Clears the rows and shows one placeholder with state 0, which bindEmptyState renders as a
     * network error with a reload button.
     */
    public void showNetError(long uid) {
        clear();
        EmptyDynamicItem item = new EmptyDynamicItem();
        item.state = 0;
        item.uid = uid;
        ArrayList<DynamicListItem> list = new ArrayList<DynamicListItem>();
        list.add(item);
        setListData(list);
        notifyDataSetChanged();
    }

    /**
     * State 1 gives the no-posts look, and its text depends on whether uid equals the logged-in
     * user.
     */
    public void showEmptyDynamic(long uid) {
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
     * Views of the placeholder layout, looked up once by findEmptyViews.
     */
    public static class EmptyViewHolder extends BaseViewHolder {
        public LinearLayout noContentLayout;//没有内容view
        public ImageView emptyImage;//空图片ui
        public TextView createButton;
        public TextView emptyText;//空文本
    }

    /**
     * Holder for post rows; its container is the row view itself.
     */
    public static class ContainerViewHolder extends BaseViewHolder {
        protected DynamicListItemContainer container;
    }

    /**
     * Post rows are bound by bindContainer and placeholders by bindEmptyState, so this
     * HolderAdapter hook does nothing.
     */
    @Override
    public void bindViewDatas(BaseViewHolder holder, DynamicListItem dynamicData, int position) {

    }

    public void onReset() {
    }

    @Override
    public void onClick(View view, DynamicListItem item, int position, BaseViewHolder holder) {
        // The holder class tells a post tap from a placeholder tap. A tap on the container opens
        // that post's detail page, built from its contentId and the container itself. showFragment
        // runs first as a subclass hook, then the fragment starts without animation.
        if (holder instanceof ContainerViewHolder) {
            DynamicDetailContent dynamicDetailContent = (DynamicItemContent) item;
            ContainerViewHolder containerHolder = (ContainerViewHolder) holder;
            if (view == containerHolder.container) {
                Fragment fragment = MainPageRegistry.getInstance().getMainPage().
                        newDynamicContentFragment(dynamicDetailContent.contentId, containerHolder.container);
                showFragment(fragment);
                FragmentNavigator.startFragmentNoAnim(fragment);
            }
        }

        // On the placeholder, state 0 triggers a reload whoever owns the list. State 1 starts the
        // create-post page only when the placeholder's uid is the logged-in user, and router
        // exceptions are printed and swallowed.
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
     * Builds the view for a post kind with the application context; only the video container
     * receives the position.
     */
    protected DynamicListItemContainer createContainer(int type, DynamicItemContent item, int position) {
        if (type == TYPE_QUIZ) {
            return new QuizContainer(BaseApplication.getMyApplicationContext());
        } else if (type == TYPE_VIDEO) {
            return new VideoContainer(BaseApplication.getMyApplicationContext(), position);
        } else {
            return new TextAndPicContainer(BaseApplication.getMyApplicationContext());
        }
    }

    @Override
    public int getConvertViewId() {
        // Rows are inflated or built in getView and getEmptyView, so no layout id is given to
        // HolderAdapter.
        return 0;
    }

    public EmptyViewHolder newEmptyHolder(View convertView) {
        return new EmptyViewHolder();
    }

    /**
     * Points a new or recycled container at the current item and position. It registers the
     * container for taps with this holder and binds trace data. It then sets this adapter as the
     * container's callback target.
     */
    public void bindContainer(ContainerViewHolder holder, DynamicListItem item, int position) {
        DynamicItemContent dynamicDetailContent = (DynamicItemContent) item;
        holder.container.setDetailContent(dynamicDetailContent);
        holder.container.setPosition(position);
        setClickListener(holder.container, item, position, holder);
        AutoTraceHelper.bindData(holder.container, "default", item);
        holder.container.setAdapterContractInterface(this);
    }

    public View getEmptyView(int position, View convertView, ViewGroup parent) {
        EmptyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_layout_mine_dynamic_empty1, null);
            holder = findEmptyViews(convertView);
            convertView.setTag(holder);
            bindEmptyState(holder, (EmptyDynamicItem) getItem(position), position);
        } else {
            EmptyDynamicItem itemViews = ((EmptyDynamicItem) getItem(position));
            holder = (EmptyViewHolder) convertView.getTag();
            bindEmptyState(holder, itemViews, position);
        }
        // The cast means the content layout must sit directly inside a FrameLayout. Its height is
        // reset on every call. A 1920 px screen at density 3 with a 72 px status bar gives 1920 -
        // 135 - 72 = 1713 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.noContentLayout.getLayoutParams();
        layoutParams.height = BaseUtil.getScreenHeight(context) - BaseUtil.dp2px(context, 45) - BaseUtil.getStatusBarHeight(context);
        return convertView;
    }

    protected void bindEmptyState(EmptyViewHolder holder, EmptyDynamicItem item, int position) {
        // The create button is wired on every bind. The state alone chooses image and button: 0
        // shows the no-network image and a visible reload button. Any other state shows the
        // no-posts image with the button INVISIBLE, which keeps its space. The owner check only
        // changes the no-posts text.
        setClickListener(holder.createButton, item, position, holder);
        if (item.uid == UserInfoMannage.getUid()) {
            if (item.state == 0) {
                holder.emptyText.setText("网络错误");
                holder.emptyImage.setImageResource(R.drawable.host_no_net);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.createButton);
                holder.createButton.setText("重新加载");
            } else {
                holder.emptyText.setText("还没有动态哦");
                holder.emptyImage.setImageResource(R.drawable.host_no_dynamic);
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE, holder.createButton);
            }
        } else {
            if (item.state == 0) {
                holder.emptyText.setText("网络错误");
                holder.emptyImage.setImageResource(R.drawable.host_no_net);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.createButton);
                holder.createButton.setText("重新加载");
            } else {
                holder.emptyText.setText("主人很懒，什么都没有留下");
                holder.emptyImage.setImageResource(R.drawable.host_no_dynamic);
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE, holder.createButton);
            }
        }
    }

    /**
     * getEmptyView stores the returned holder as the inflated view's tag, so these lookups happen
     * once per inflated view.
     */
    public EmptyViewHolder findEmptyViews(View convertView) {
        EmptyViewHolder holder = new EmptyViewHolder();
        holder.noContentLayout = (LinearLayout) convertView.findViewById(R.id.main_mine_no_content_layout);
        holder.emptyImage = (ImageView) convertView.findViewById(R.id.main_mine_empty_iv);
        holder.createButton = (TextView) convertView.findViewById(R.id.main_mine_create_dynamic);
        holder.emptyText = (TextView) convertView.findViewById(R.id.main_space_empty_tv);
        return holder;
    }

    /**
     * Hook called with the detail fragment just before it is started; it does nothing here.
     */
    public void showFragment(Fragment fragment) {

    }

    public void setAdapterClickListener(OnAdapterClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
