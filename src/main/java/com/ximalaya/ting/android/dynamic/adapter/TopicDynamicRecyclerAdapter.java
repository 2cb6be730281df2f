/*
 * Shows a list of dynamic items in a RecyclerView, choosing among three item layouts and keeping
 * follow state and the empty placeholder in step with the data. getDataType maps each item to a
 * type key, and iniTypeAndHolderClazz ties each key to a layout and holder class.
 * onBindDataToViewHolder then fills the holder and sets this adapter as the container's callback
 * interface. Deletes, shields and follow changes edit the shared data list in place and redraw it,
 * and an emptied list is replaced by a single EmptyDynamicItem. Report, topic, avatar, voice,
 * count and reload events are forwarded to the OnAdapterClickListener given to setClickListener.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;

import java.util.ArrayList;
import java.util.List;

public class TopicDynamicRecyclerAdapter extends MultiTypeRecyclerAdapter<DynamicListItem, SimpleViewHolder> implements DynamicListItemContainer.AdapterContractInterface, FollowManager.FollowCallback{

    /**
     * These view-type keys are returned by getDataType and registered with a layout and holder in
     * iniTypeAndHolderClazz. onBindDataToViewHolder compares its layoutResId argument against the
     * same keys.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_VOICE = 2;
    /**
     * May be null; onClick is the only place that calls it without checking for null first.
     */
    protected OnAdapterClickListener clickListener;
    /**
     * Copied onto each topic or voice container as isShowShield at bind time; the two-argument
     * constructor leaves it false.
     */
    public boolean showShield;
    public TopicDynamicRecyclerAdapter(Context mContext, boolean showShield, List<DynamicListItem> mData) {
        super(mContext, mData);
        this.mContext = mContext;
        this.showShield = showShield;
        // Registers with the FollowManager singleton so onFollow receives follow changes;
        // unregisterFollowListener undoes this.
        FollowManager.getInstance().addCallback(this);
    }



    public TopicDynamicRecyclerAdapter(Context mContext, List<DynamicListItem> mData) {
        super(mContext, mData);
        this.mContext = mContext;
        FollowManager.getInstance().addCallback(this);
    }

    @Override
    protected int getDataType(int position, DynamicListItem dynamicListItem) {
        // Items map as follows: EmptyDynamicItem to TYPE_EMPTY, and DynamicItemContent of dynamic
        // type 1 to TYPE_TOPIC. Content of any other dynamic type, such as 0 or 2, maps to
        // TYPE_VOICE, and any other item class to TYPE_TOPIC.
        if (dynamicListItem instanceof EmptyDynamicItem){
            return TYPE_EMPTY;
        } else if(dynamicListItem instanceof DynamicItemContent){
            DynamicItemContent content = (DynamicItemContent) dynamicListItem;
            if(content.getDynamicType() == 1){
                return TYPE_TOPIC;
            }else {
                return TYPE_VOICE;
            }
        } else{
            return TYPE_TOPIC;
        }
    }

    @Override
    protected void onBindDataToViewHolder(SimpleViewHolder holder, DynamicListItem dynamicListItem, int position, int layoutResId) {
        // Each branch casts the holder to the class registered for that key and the item to the
        // model it expects. The key must therefore match what getDataType returned for this item.
        if (layoutResId == TYPE_TOPIC) {
            final DynamicViewHolder newHolder = (DynamicViewHolder) holder;
            newHolder.contentContainer.setDetailContent((DynamicItemContent) dynamicListItem);
            newHolder.contentContainer.setPosition(position);
            newHolder.contentContainer.setAdapterContractInterface(this);

            newHolder.contentContainer.isShowShield = showShield;
        } else if(layoutResId == TYPE_VOICE){
            final BaseDynamicRecyclerAdapter.VoiceChooseViewHolder newHolder = (BaseDynamicRecyclerAdapter.VoiceChooseViewHolder) holder;

            newHolder.voiceContainer.setDetailContent((DynamicItemContent) dynamicListItem);
            newHolder.voiceContainer.setPosition(position);
            newHolder.voiceContainer.setAdapterContractInterface(this);

            newHolder.voiceContainer.isShowShield = showShield;
        }else if (layoutResId == TYPE_EMPTY) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // bindEmptyItem picks the placeholder's text, image and button state from the item's
            // uid and state.
            bindEmptyItem(emptyViewHolder, (EmptyDynamicItem) dynamicListItem, position);
        }
    }


    /**
     * Removes the callback added in both constructors; call it once the adapter is no longer shown
     * so follow changes stop reaching it.
     */
    public void unregisterFollowListener(){
        FollowManager.getInstance().removeCallback(this);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // The holder classes registered here are the ones onBindDataToViewHolder casts to, so
        // changing one means changing the matching cast.
        registerTypeAndHolderClazz(TYPE_TOPIC, R.layout.main_item_new_dynamic_list_topicitem, DynamicViewHolder.class);
        registerTypeAndHolderClazz(TYPE_VOICE, R.layout.main_item_new_dynamic_voice_choose_list, BaseDynamicRecyclerAdapter.VoiceChooseViewHolder.class);
        registerTypeAndHolderClazz(TYPE_EMPTY, R.layout.main_layout_mine_dynamic_empty1, EmptyViewHolder.class);
    }

    @Override
    public void onDynamicItemDeleted(int position, long itemId) {
        List<DynamicListItem> dataList = getDataList();
        // Positions outside 0 to size - 1 are ignored. With three items, deleting position 2
        // leaves two and reports 2. Deleting the last remaining item swaps in the empty
        // placeholder and reports 0.
        if (dataList != null && position >= 0 && position <= dataList.size() - 1) {
            dataList.remove(position);
            if (ToolUtil.isEmptyCollects(dataList)) {
                // showEmptyState redraws by itself. Passing the signed-in user's uid sends
                // bindEmptyItem down its own-list branch, where the create button stays visible.
                showEmptyState(UserInfoMannage.getUid());
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(dataList.size());
                }
            }
        }
    }

    @Override
    public void onDynamicItemShield(int position, long contentId) {
        List<DynamicListItem> dataList = getDataList();
        // Uses the same bounds and empty-list handling as onDynamicItemDeleted; the shielded item
        // is just removed locally.
        if (dataList != null && position >= 0 && position <= dataList.size() - 1) {
            dataList.remove(position);
            if (ToolUtil.isEmptyCollects(dataList)) {
                showEmptyState(UserInfoMannage.getUid());
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onDynamicNumChange(dataList.size());
                }
            }
        }
    }

    @Override
    public void onFollow(boolean isFollow, long mUid) {
        // Every DynamicItemContent whose author uid equals mUid gets isFollowed set to isFollow,
        // so all posts by one author update together. Items without authorInfo are skipped, and
        // the list is redrawn only if at least one item matched.
        boolean isBroadcast=false;
        if (isFollow)
        {
            if(getDataList()!=null&&getDataList().size()>0)
            {
                for (DynamicListItem dynamicListItem:getDataList())
                {
                    if(dynamicListItem instanceof DynamicItemContent)
                    {
                        DynamicItemContent mDynamicItemContent = (DynamicItemContent) dynamicListItem;
                        if(mDynamicItemContent.authorInfo!=null
                                &&mDynamicItemContent.authorInfo.uid==mUid)
                        {
                            isBroadcast=true;
                            mDynamicItemContent.isFollowed=true;
                        }
                    }
                }
            }

        } else {
            if(getDataList()!=null&&getDataList().size()>0)
            {
                for (DynamicListItem dynamicListItem:getDataList())
                {
                    if(dynamicListItem instanceof DynamicItemContent)
                    {
                        DynamicItemContent mDynamicItemContent = (DynamicItemContent) dynamicListItem;
                        if(mDynamicItemContent.authorInfo!=null
                                &&mDynamicItemContent.authorInfo.uid==mUid)
                        {
                            isBroadcast=true;
                            mDynamicItemContent.isFollowed=false;
                        }
                    }
                }
            }
        }
        if(isBroadcast)
        {
            notifyDataSetChanged();
        }
    }

    /**
     * Follow failures are not shown or handled here.
     */
    @Override
    public void onFollowError(int code, String msg) {

    }

    @Override
    public void onReportItemClick(DynamicItemContent contentDetail) {
        if (clickListener != null) {
            clickListener.onReportDynamicClick(contentDetail);
        }
    }

    @Override
    public void onTopicClick(long topicId, String topicName) {
        if (clickListener != null) {
            clickListener.onTopicClick(topicId, topicName);
        }
    }

    @Override
    public void onViewClick(DynamicListItemContainer container, View view, DynamicItemContent dynamicItemContent) {
        // Only taps on the avatar view are forwarded; any other view passed in is ignored.
        if (view == container.mAvatarIv) {
            if (clickListener != null) {
                clickListener.onAvatarClick(view, dynamicItemContent);
            }
        }
    }

    @Override
    public void onVoiceAdjust(IVoiceVolumeListener iAdjustVoiceListener) {
        if (clickListener != null) {
            clickListener.onVoiceClick(iAdjustVoiceListener);
        }
    }

    public void onDataRefresh() {

    }

    @Override
    protected void onClick(View view, SimpleViewHolder simpleViewHolder, int position, DynamicListItem dynamicListItem, int layoutResId) {
        // Only the empty item's createButton triggers a reload. A click listener must already be
        // set by then, as it is used without a null check.
        if (simpleViewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) simpleViewHolder;
            if (view == viewHolder.createButton) {
                clickListener.refreshDynamicList();
            }
        }
    }

    public void setClickListener(OnAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces all data with a single EmptyDynamicItem in state 0 and redraws. bindEmptyItem
     * renders it as the network-error view with a visible reload button, whatever uid is passed.
     */
    public void showNetworkError(long uid){
        clear();
        EmptyDynamicItem emptyItem = new EmptyDynamicItem();
        emptyItem.state = 0;
        emptyItem.uid = uid;
        List<DynamicListItem> list = new ArrayList<>();
        list.add(emptyItem);
        setDataList(list);
        notifyDataSetChanged();
    }
    /**
     * Looks up the placeholder's views once per inflated item. createButton also serves as the
     * reload button in the error state.
     */
    public static class EmptyViewHolder extends SimpleViewHolder {
        public ImageView emptyImage;
        public TextView createButton;
        public TextView emptyText;
        public LinearLayout noContentLayout;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            noContentLayout = (LinearLayout) itemView.findViewById(R.id.main_mine_no_content_layout);
            emptyImage = (ImageView) itemView.findViewById(R.id.main_mine_empty_iv);
            createButton = (TextView) itemView.findViewById(R.id.main_mine_create_dynamic);
            emptyText = itemView.findViewById(R.id.main_space_empty_tv);
        }
    }

    /**
     * Holder for TYPE_TOPIC items; its contentContainer receives the item, its position and this
     * adapter at bind time.
     */
    public static class DynamicViewHolder extends SimpleViewHolder {
        public NewTextAndPicContainer contentContainer;
        public View firstTop;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            contentContainer = itemView.findViewById(R.id.main_dynamic_container);
            firstTop = itemView.findViewById(R.id.dynamic_first_top);
        }
    }

    public static class VoiceViewHolder extends SimpleViewHolder {
        public VoiceChooseContainer voiceContainer;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            voiceContainer = itemView.findViewById(R.id.main_dynamic_container);
        }

    }

    /**
     * Receives actions from this adapter. refreshDynamicList comes from the empty item's button
     * via onClick, and onDynamicNumChange comes after a delete or shield with the remaining count,
     * or 0 when the list emptied. The report, topic, avatar and voice calls are forwarded from the
     * matching adapter methods.
     */
    public interface OnAdapterClickListener {
        void refreshDynamicList();

        void onDynamicNumChange(int dynamicNum);

        void onReportDynamicClick(DynamicItemContent mDynamicContent);

        void onTopicClick(long topicId, String topicName);

        void onAvatarClick(View topView, DynamicItemContent mDynamicItemContent);

        void onVoiceClick(IVoiceVolumeListener iAdjustVoiceListener);
    }

    /**
     * State 0 marks a load failure and shows the host_no_net image with a visible reload button
     * for any uid. Any other state picks its text by whether dataItem.uid is the signed-in user's
     * uid.
     */
    protected void bindEmptyItem(EmptyViewHolder holder, final EmptyDynamicItem dataItem, int position){
        holder.createButton.setBackgroundResource(R.drawable.main_shape_bg_mine_space_dynamic_send);
        holder.createButton.setTextColor(Color.WHITE);
        // Each bind replaces createButton's click listener with a TopicClickListener wrapping this
        // adapter.
        holder.createButton.setOnClickListener(new TopicClickListener(this));
        if (dataItem.uid != UserInfoMannage.getUid()) {
            if (dataItem.state == 0) {
                holder.emptyText.setText("啊哦，网络出了点小问题");
                holder.emptyImage.setImageResource(R.drawable.host_no_net);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE,holder.createButton);
                holder.createButton.setText("重新加载");
            } else {
                holder.emptyText.setText("这个人很懒，什么都没有写");
                holder.emptyImage.setImageResource(R.drawable.host_no_dynamic);
                // INVISIBLE rather than GONE keeps the button's space, so the placeholder's layout
                // does not shift for another user's empty list.
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE,holder.createButton);
            }
        } else {
            if (dataItem.state == 0) {
                holder.emptyText.setText("啊哦，网络出了点小问题");
                holder.emptyImage.setImageResource(R.drawable.host_no_net);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE,holder.createButton);
                holder.createButton.setText("重新加载");
            } else {
                holder.emptyText.setText("还没有动态哦");
                holder.emptyImage.setImageResource(R.drawable.host_no_dynamic);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE,holder.createButton);
            }

        }
    }

    /**
     * Replaces all data with a single EmptyDynamicItem in state 1 for the given uid and redraws.
     * The delete and shield handlers call it with the signed-in user's uid when the list runs out.
     */
    public void showEmptyState(long uid){
        clear();
        EmptyDynamicItem emptyItem = new EmptyDynamicItem();
        emptyItem.state = 1;
        emptyItem.uid = uid;
        List<DynamicListItem> list = new ArrayList<>();
        list.add(emptyItem);
        setDataList(list);
        notifyDataSetChanged();
    }
}
