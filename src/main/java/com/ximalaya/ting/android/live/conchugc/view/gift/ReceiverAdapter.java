/*
 * Shows gift receivers as an avatar with an identity label and tracks which receivers are
 * selected. The constructor and updateList each build their own copy of the incoming list through
 * a Gson round trip, so selection flags set here never touch the caller's items. updateList
 * carries selections over to a new list, either from a given uid or from the old list's uids.
 * setSingleCheck and the item click handler enforce single or multi selection and report each
 * change through OnItemClickListener. onBindViewHolder redraws each row from its item's selected
 * flag.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.memory.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReceiverAdapter extends RecyclerView.Adapter<ReceiverAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the receivers. updateList replaces it as a whole, while clicks and
     * setSingleCheck change its items' selected flags in place.
     */
    List<GiftReceiverItem> mList;

    /**
     * In single-check mode a click leaves at most one item selected. Otherwise each click toggles
     * only the tapped item.
     */
    boolean mIsSingleCheck;

    /**
     * Set once the adapter is attached. updateList uses it to scroll to the first selected
     * receiver and skips the scroll while it is still null.
     */
    protected RecyclerView mRecyclerView;

    OnItemClickListener mOnItemClickListener;

    public ReceiverAdapter(@NonNull Context context, List<GiftReceiverItem> list) {
        // Serializing and parsing back gives a deep copy. With Gson, a null list ends up as a null
        // mList, which getItemCount treats as empty.
        String json = new Gson().toJson(list);
        mList = new Gson().fromJson(json, new TypeToken<ArrayList<GiftReceiverItem>>() {
        }.getType());
    }

    public GiftReceiverItem getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return position < getItemCount() ? mList.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public List<GiftReceiverItem> getList() {
        return mList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public boolean isSingleCheck() {
        return mIsSingleCheck;
    }

    /**
     * Entering single mode keeps only the first selected item. For example, with items 1 and 3
     * selected, item 3 is cleared and redrawn. Leaving single mode changes no flags.
     */
    public void setSingleCheck(boolean singleCheck) {
        mIsSingleCheck = singleCheck;
        if (mIsSingleCheck) {
            boolean isNone = true;
            for (int i = 0; i < getItemCount(); i++) {
                GiftReceiverItem item = mList.get(i);
                // isNone stays true until the first selected item is met, so every later selected
                // item is cleared.
                if (item.isSelected() && isNone) {
                    isNone = false;
                } else if (item.isSelected()) {
                    item.setSelected(false);
                    notifyItemChanged(i);
                }
            }

            // A lone receiver is always forced selected, and the listener is fired with
            // select=true as if it had been clicked, even if it was already selected.
            if (getItemCount() == 1) {
                mList.get(0).setSelected(true);
                notifyItemChanged(0);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClicked(0, getItem(0), true);
                }
            }
        }
    }


    /**
     * 更新礼物接收列表数据和选中状态
     *
     * @param list                  新的接收者列表
     * @param SingleModeSelectedUid 选中的用户uid
     */
    public void updateList(List<GiftReceiverItem> list, long SingleModeSelectedUid) {
        DebugLog.debug("updateList:", "list:" + list + "    mList:" + mList);
        //uid 顺序完全一致时不刷新
        if (mList != null && mList.size() == list.size() && SingleModeSelectedUid == 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).uid == list.get(i).uid) {
                    // Reaching the last index means every uid matched in order, so the current
                    // list and its selection are kept.
                    if (i == mList.size() - 1) {
                        DebugLog.debug("updateList:", "\u6570\u636e\u4e00\u81f4 \u4e0d\u7528\u5237\u65b0\u6570\u636e");
                        return;
                    }
                } else {
                    DebugLog.debug("updateList:", "\u6570\u636e\u4e0d\u4e00\u81f4 \u4e0d\u7528\u5237\u65b0\u6570\u636e");
                    break;
                }
            }
        }

        DebugLog.debug("updateList:", "\u5237\u65b0\u6570\u636e");
        // An empty new list clears the items and returns before any scroll.
        if (list.size() <= 0) {
            if (mList != null) {
                mList.clear();
            }
            notifyDataSetChanged();
            return;
        }


        //复制一份新数据，再恢复选中状态
        String json = new Gson().toJson(list);
        List<GiftReceiverItem> realTimeList = new Gson().fromJson(json, new TypeToken<ArrayList<GiftReceiverItem>>() {
        }.getType());


        //第一个选中的位置脚标
        int selectedIndex = -1;
        // A positive uid overrides earlier selections: only items with that uid are selected. If
        // none match, nothing is selected and selectedIndex stays -1.
        if (SingleModeSelectedUid > 0) {
            //处理single模式选中
            int i = 0;
            for (GiftReceiverItem newItem : realTimeList) {
                newItem.setSelected(newItem.uid == SingleModeSelectedUid);
                if (newItem.isSelected() && selectedIndex < 0) {
                    selectedIndex = i;
                }
                i++;
            }

        } else if (!ToolUtil.isEmptyCollects(mList)) {

            // Selection follows the uid, not the position. Old [A selected, B] and new [B, A] give
            // A selected at index 1, so selectedIndex is 1.
            Set<Long> selectedUids = new HashSet<>();
            for (GiftReceiverItem oldItem : mList) {
                if (oldItem.isSelected()) {
                    selectedUids.add(oldItem.uid);
                }
            }
            int i = 0;
            for (GiftReceiverItem newItem : realTimeList) {
                newItem.setSelected(selectedUids.contains(newItem.uid));
                if (newItem.isSelected() && selectedIndex < 0) {
                    selectedIndex = i;
                }
                i++;
            }
        } else {
            //默认选中第一个
            realTimeList.get(0).setSelected(true);
            // This branch is reached only when there was no earlier list and no uid was forced.
            // Here the first item is chosen without calling the listener.
            selectedIndex = 0;
        }


        // The listener is not told about restored or default selections. It only hears of clicks
        // and setSingleCheck.
        mList = realTimeList;
        notifyDataSetChanged();

        if (mRecyclerView != null) {
            // With nothing selected, -1 becomes 0, so the list scrolls to the top. Posting defers
            // the scroll until the queued layout for the new data has run.
            int position = Math.max(selectedIndex, 0);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverAdapter.ViewHolder holder, int position) {
        // A stale position past the end yields null and leaves the holder as it is.
        GiftReceiverItem item = getItem(position);
        if (item == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the label's space, so rows stay aligned.
        if (TextUtils.isEmpty(item.identity)) {
            holder.tvIdentity.setVisibility(View.INVISIBLE);
        } else {
            holder.tvIdentity.setVisibility(View.VISIBLE);
            holder.tvIdentity.setText(item.identity);
        }

        holder.tvIdentity.setText(item.identity);

        // The avatar is looked up by uid in the shared avatar cache, with a default image as
        // placeholder.
        ChatUserAvatarCache.self().displayImage(holder.ivUserAvatar, item.uid, R.drawable.live_ent_img_user_no_head);

        //设置是否被选中
        if (item.isSelected()) {
            // Selected style: a coral pill behind white label text and a 1dp coral ring over the
            // avatar. A 100dp corner radius rounds views of any practical size into a pill or
            // circle.
            GradientDrawable tvBg = DrawableUtil.newShapeBuilder()
                    .color(AppColors.RED_CORAL)
                    .cornerRadius((float) BaseUtil.dp2px(holder.itemView.getContext(), 100.0F))
                    .build();
            holder.tvIdentity.setBackground(tvBg);

            GradientDrawable viewUserAvatarCoverBg = DrawableUtil.newShapeBuilder()
                    .strokeColor(AppColors.RED_CORAL)
                    .strokeWidth(BaseUtil.dp2px(holder.itemView.getContext(), 1.0F))
                    .cornerRadius((float) BaseUtil.dp2px(holder.itemView.getContext(), 100.0F))
                    .build();

            holder.viewUserAvatarCover.setBackground(viewUserAvatarCoverBg);

            holder.tvIdentity.setTextColor(0xFFFFFFFF);

        } else {

            // Unselected style: a 90%-white label background, a 50%-white ring and dark grey text.
            // Both branches set all three properties because holders are recycled between items.
            GradientDrawable tvBg = DrawableUtil.newShapeBuilder()
                    .color(AppColors.withAlpha(0xFFFFFFFF, 0.9f))
                    .cornerRadius((float) BaseUtil.dp2px(holder.itemView.getContext(), 100.0F))
                    .build();
            holder.tvIdentity.setBackground(tvBg);

            GradientDrawable viewUserAvatarCoverBg = DrawableUtil.newShapeBuilder()
                    .strokeColor(AppColors.withAlpha(0xFFFFFFFF, 0.5f))
                    .strokeWidth(BaseUtil.dp2px(holder.itemView.getContext(), 1.0F))
                    .cornerRadius((float) BaseUtil.dp2px(holder.itemView.getContext(), 100.0F))
                    .build();

            holder.viewUserAvatarCover.setBackground(viewUserAvatarCoverBg);

            holder.tvIdentity.setTextColor(AppColors.BLACK_GREY);
        }
    }

    @NonNull
    @Override
    public ReceiverAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_conch_hall_item_gift_receiver, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserAvatar;
        public View viewUserAvatarCover;
        public TextView tvIdentity;

        public ViewHolder(View itemView) {
            super(itemView);
            ivUserAvatar = itemView.findViewById(R.id.live_gift_user_on_mic);
            viewUserAvatarCover = itemView.findViewById(R.id.live_gift_user_on_mic_cover);
            tvIdentity = itemView.findViewById(R.id.live_hall_user_identity);

            // These are initial selected-style backgrounds. onBindViewHolder replaces them on
            // every bind.
            GradientDrawable tvBg = DrawableUtil.newShapeBuilder()
                    .color(AppColors.RED_CORAL)
                    .cornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 100.0F))
                    .build();
            tvIdentity.setBackground(tvBg);

            GradientDrawable viewUserAvatarCoverBg = DrawableUtil.newShapeBuilder()
                    .strokeColor(AppColors.RED_CORAL)
                    .strokeWidth(BaseUtil.dp2px(itemView.getContext(), 1.0F))
                    .cornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 100.0F))
                    .build();

            viewUserAvatarCover.setBackground(viewUserAvatarCoverBg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the item matches what is
                    // currently shown.
                    GiftReceiverItem gift = getItem(getLayoutPosition());
                    LiveHelper.Logger2.log("changeReceiverSelectMode2: mIsSingleCheck=" + mIsSingleCheck);
                    // Tapping an unselected item clears all others, selects it and redraws the
                    // whole range. Tapping a selected item clears it, leaving none selected.
                    if (mIsSingleCheck) {
                        if (!gift.isSelected()) {
                            for (GiftReceiverItem item : mList) {
                                item.setSelected(false);
                            }
                            gift.setSelected(true);
                            notifyItemRangeChanged(0, mList.size());
                        } else {
                            gift.setSelected(false);
                            notifyItemChanged(getLayoutPosition());
                        }
                        if (mOnItemClickListener != null) {
                            // The item is fetched again after the change, so the listener sees its
                            // new selected flag.
                            mOnItemClickListener.onClicked(getLayoutPosition(), getItem(getLayoutPosition()), isSingleCheck());
                        }
                    } else {
                        // Multi mode flips only the tapped item and redraws just that row.
                        gift.setSelected(!gift.isSelected());
                        notifyItemChanged(getLayoutPosition());
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClicked(getLayoutPosition(), getItem(getLayoutPosition()), isSingleCheck());
                        }
                    }
                }
            });
        }
    }

    /**
     * The third argument carries the adapter's single-check mode, not the item's state, so callers
     * read selection from the receiver itself.
     */
    interface OnItemClickListener {
        /**
         * 点击回调
         *
         * @param position 点击的位置
         * @param receiver 该位置的接收者
         * @param select   是否单选模式
         */
        void onClicked(int position, GiftReceiverItem receiver, boolean select);
    }
}
