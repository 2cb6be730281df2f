/*
 * A RecyclerView adapter that renders a feed in three row types: text-and-picture posts, voice
 * posts, and a single placeholder row for an empty or failed load. getDataType picks each item's
 * type, iniTypeAndHolderClazz ties each type to a layout and holder class, and
 * onBindDataToViewHolder hands content items to container views with this adapter set as their
 * contract. The containers report delete, shield, report, topic, avatar and volume events back
 * here. Those events either change the shared data list or are passed on to the optional
 * OnAdapterClickListener. Both constructors register the adapter with FollowManager, and follow
 * results update the rows of the matching author.
 */
package com.ximalaya.ting.android.main.common.adapter;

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
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.EmptyDynamicItem;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;

import java.util.ArrayList;
import java.util.List;

public class BaseDynamicRecyclerAdapter extends MultiTypeRecyclerAdapter<DynamicListItem, SimpleViewHolder> implements DynamicListItemContainer.AdapterContractInterface, FollowManager.FollowCallback {
    /**
     * Receives the events this adapter passes on to its host screen; it is set through
     * setOnAdapterClickListener and may be unset.
     */
    protected OnAdapterClickListener onAdapterClickListener;
    /**
     * Copied onto each container's isShowShield at bind time, so a change only reaches rows bound
     * after it.
     */
    public boolean showShield;

    public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    /**
     * Callbacks through which the adapter reports list-size changes and user actions to the screen
     * that hosts it.
     */
    public interface OnAdapterClickListener {
        void refreshDynamicList();

        /**
         * num is the item count left after a removal, and 0 once the list has been replaced by the
         * empty-state row.
         */
        void onDynamicNumChange(int num);

        void onReportDynamicClick(DynamicItemContent data);

        void onTopicClick(long topicId, String topicName);

        void onAvatarClick(View v, DynamicItemContent data);

        void onVoiceClick(IVoiceVolumeListener listener);

    }

    /**
     * Leaves showShield false; the registration with FollowManager is what makes onFollow calls
     * arrive.
     */
    public BaseDynamicRecyclerAdapter(Context context, List<DynamicListItem> data) {
        super(context, data);
        this.mContext = context;
        FollowManager.getInstance().addCallback(this);
    }

    public BaseDynamicRecyclerAdapter(Context context, boolean showShield, List<DynamicListItem> data) {
        super(context, data);
        this.mContext = context;
        this.showShield = showShield;
        FollowManager.getInstance().addCallback(this);
    }

    /**
     * Undoes the registration made in both constructors; without it the adapter keeps receiving
     * onFollow calls after its screen is gone.
     */
    public void release() {
        FollowManager.getInstance().removeCallback(this);
    }

    /**
     * These ids are shared by getDataType, iniTypeAndHolderClazz and onBindDataToViewHolder, so
     * all three must use the same values.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_VOICE = 2;

    @Override
    protected int getDataType(int position, DynamicListItem data) {
        if (data instanceof EmptyDynamicItem) {
            return TYPE_EMPTY;
        } else if (data instanceof DynamicItemContent) {
            if (((DynamicItemContent) data).getDynamicType() == 1) {
                return TYPE_DYNAMIC;
            } else {
                return TYPE_VOICE;
            }
        } else {
            return TYPE_DYNAMIC;
        }
    }

    @Override
    protected void onBindDataToViewHolder(SimpleViewHolder holder, DynamicListItem data, int position, int viewType) {
        if (viewType == TYPE_DYNAMIC) {
            TextAndPicViewHolder textAndPicViewHolder = (TextAndPicViewHolder) holder;
            textAndPicViewHolder.dynamicContainer.setDetailContent((DynamicItemContent) data);
            textAndPicViewHolder.dynamicContainer.setPosition(position);
            textAndPicViewHolder.dynamicContainer.setAdapterContractInterface(this);
            textAndPicViewHolder.dynamicContainer.isShowShield = showShield;
        } else if (viewType == TYPE_VOICE) {
            VoiceChooseViewHolder voiceChooseViewHolder = (VoiceChooseViewHolder) holder;
            voiceChooseViewHolder.voiceContainer.setDetailContent((DynamicItemContent) data);
            voiceChooseViewHolder.voiceContainer.setPosition(position);
            voiceChooseViewHolder.voiceContainer.setAdapterContractInterface(this);
            voiceChooseViewHolder.voiceContainer.isShowShield = showShield;
        } else if (viewType == TYPE_EMPTY) {
            bindEmptyItem((EmptyViewHolder) holder, (EmptyDynamicItem) data, position);
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_DYNAMIC, R.layout.main_item_new_dynamic_list, TextAndPicViewHolder.class);
        registerTypeAndHolderClazz(TYPE_VOICE, R.layout.main_item_new_dynamic_voice_choose_list, VoiceChooseViewHolder.class);
        registerTypeAndHolderClazz(TYPE_EMPTY, R.layout.main_layout_mine_dynamic_empty1, EmptyViewHolder.class);
    }

    @Override
    protected void onClick(View v, SimpleViewHolder holder, int position, DynamicListItem data, int viewType) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (v == emptyViewHolder.createButton) {
                onAdapterClickListener.refreshDynamicList();
            }
        }
    }

    /**
     * Holder for TYPE_DYNAMIC rows; it uses the same container id as the voice holder, but in a
     * different layout.
     */
    public static class TextAndPicViewHolder extends SimpleViewHolder {
        public NewTextAndPicContainer dynamicContainer;

        public TextAndPicViewHolder(View parent) {
            super(parent);
            dynamicContainer = parent.findViewById(R.id.main_dynamic_container);
        }
    }

    public static class VoiceChooseViewHolder extends SimpleViewHolder {
        public VoiceChooseContainer voiceContainer;

        public VoiceChooseViewHolder(View parent) {
            super(parent);
            voiceContainer = parent.findViewById(R.id.main_dynamic_container);
        }
    }

    @Override
    public void onDynamicItemDeleted(int pos, long dynamicId) {
        List<DynamicListItem> dataList = getDataList();
        if (dataList != null && pos >= 0 && pos <= dataList.size() - 1) {
            dataList.remove(pos);
            // showEmptyState installs a new list and notifies by itself, so this branch does not
            // call notifyDataSetChanged.
            if (ToolUtil.isEmptyCollects(dataList)) {
                showEmptyState(UserInfoMannage.getUid());
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onDynamicNumChange(dataList.size());
                }
            }
        }
    }

    @Override
    public void onDynamicItemShield(int pos, long dynamicId) {
        List<DynamicListItem> dataList = getDataList();
        if (dataList != null && pos >= 0 && pos <= dataList.size() - 1) {
            dataList.remove(pos);
            if (ToolUtil.isEmptyCollects(dataList)) {
                showEmptyState(UserInfoMannage.getUid());
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onDynamicNumChange(0);
                }
            } else {
                notifyDataSetChanged();
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.onDynamicNumChange(dataList.size());
                }
            }
        }
    }

    @Override
    public void onFollowError(int errorCode, String errorMsg) {

    }

    @Override
    public void onFollow(boolean isSuccess, long followId) {
        if (getDataList() == null || getDataList().size() <= 0) {
            return;
        }
        int size = getDataList().size();
        for (int i = 0; i < size; i++) {
            DynamicListItem model = getDataList().get(i);
            if (model instanceof DynamicItemContent) {
                DynamicItemContent data = (DynamicItemContent) model;
                if (data.authorInfo != null) {
                    if (data.authorInfo.uid == followId) {
                        data.isFollowed = isSuccess;
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onReportItemClick(DynamicItemContent data) {
        if (onAdapterClickListener != null) {
            onAdapterClickListener.onReportDynamicClick(data);
        }
    }

    @Override
    public void onTopicClick(long topicId, String topicTitle) {
        if (onAdapterClickListener != null) {
            onAdapterClickListener.onTopicClick(topicId, topicTitle);
        }
    }

    @Override
    public void onViewClick(DynamicListItemContainer container, View v, DynamicItemContent data) {
        if (v == container.mAvatarIv) {
            if (onAdapterClickListener != null) {
                onAdapterClickListener.onAvatarClick(v, data);
            }
        }
    }

    @Override
    public void onVoiceAdjust(IVoiceVolumeListener listener) {
        if (onAdapterClickListener != null) {
            onAdapterClickListener.onVoiceClick(listener);
        }
    }

    // state 0: load failed
    public void showLoadError(long uid) {
        // Replaces the whole list with one placeholder item in the load-failed state. Its uid lets
        // bindEmptyItem tell the viewer's own feed from someone else's.
        clear();
        EmptyDynamicItem data = new EmptyDynamicItem();
        data.state = 0;
        data.uid = uid;
        List<DynamicListItem> dataList = new ArrayList<>();
        dataList.add(data);
        // The adapter now holds this new one-item list, so later calls to getDataList return it
        // and not the list passed to the constructor.
        setDataList(dataList);
        notifyDataSetChanged();
    }

    // state 1: no content
    public void showEmptyState(long uid) {
        // Same as showLoadError, but the placeholder carries the no-content state.
        clear();
        EmptyDynamicItem data = new EmptyDynamicItem();
        data.state = 1;
        data.uid = uid;
        List<DynamicListItem> dataList = new ArrayList<>();
        dataList.add(data);
        setDataList(dataList);
        notifyDataSetChanged();
    }

    protected void bindEmptyItem(EmptyViewHolder holder, EmptyDynamicItem data, int position) {
        // The style, text and create listener are reset first, because a recycled holder may still
        // carry a reload text and listener from an earlier bind. The reload branches then override it.
        holder.createButton.setBackgroundResource(R.drawable.main_shape_bg_mine_space_dynamic_send);
        holder.createButton.setText(holder.createText);
        holder.createButton.setTextColor(Color.WHITE);
        holder.createButton.setOnClickListener(new AdapterClick1Listener(this));
        // The branch depends on two things: whether the placeholder's uid is the logged-in user's,
        // and the state. For the own feed with state 1, the button stays visible with its layout
        // text and the fourth listener. For another user with state 1, the button is hidden.
        if (data.uid != UserInfoMannage.getUid()) {
            if (data.state == 0) {
                holder.hintText.setText("啊哦，网络出了点小问题");
                holder.emptyIcon.setImageResource(R.drawable.host_no_net);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.createButton);
                holder.createButton.setText("重新加载");
                holder.createButton.setOnClickListener(new AdapterClick2Listener(this));
            } else {
                holder.hintText.setText("这个人很懒，什么都没有写");
                holder.emptyIcon.setImageResource(R.drawable.host_no_dynamic);
                // INVISIBLE keeps the button's space in the layout, so the hint and icon stay
                // where they were.
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE, holder.createButton);
            }
        } else {
            if (data.state == 0) {
                holder.hintText.setText("啊哦，网络出了点小问题");
                holder.emptyIcon.setImageResource(R.drawable.host_no_net);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.createButton);
                holder.createButton.setText("重新加载");
                holder.createButton.setOnClickListener(new AdapterClick3Listener(this));
            } else {
                holder.hintText.setText("还没有动态哦");
                holder.emptyIcon.setImageResource(R.drawable.host_no_dynamic);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, holder.createButton);
                holder.createButton.setOnClickListener(new AdapterClick4Listener(this));
            }
        }
    }

    public void onRefresh() {

    }

    /**
     * Holder for the placeholder row; bindEmptyItem fills in its icon, hint and button for the
     * current state.
     */
    public static class EmptyViewHolder extends SimpleViewHolder {
        public LinearLayout noContentLayout;
        public ImageView emptyIcon;
        public TextView createButton;
        public TextView hintText;
        /**
         * Captured from the layout when the holder is created, so bindEmptyItem can restore the
         * button text after a reload bind has changed it.
         */
        private final CharSequence createText;

        public EmptyViewHolder(View parent) {
            super(parent);
            noContentLayout = parent.findViewById(R.id.main_mine_no_content_layout);
            emptyIcon = parent.findViewById(R.id.main_mine_empty_iv);
            createButton = parent.findViewById(R.id.main_mine_create_dynamic);
            hintText = parent.findViewById(R.id.main_space_empty_tv);
            createText = createButton.getText();
        }
    }
}
