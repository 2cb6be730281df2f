/*
 * Shows gift receivers in a RecyclerView, each row with an avatar and an identity label, and
 * tracks which receivers are selected. The constructor and updateList both keep a private copy of
 * the given list, made by a Gson JSON round trip, so selection flags set here land on the
 * adapter's own items. In single-check mode a click moves the one selected mark; in multi-check
 * mode a click toggles that item. Both modes report to OnItemClickListener. updateList rebuilds
 * the selection from a receiver uid or from the previous selection, then posts a scroll to the
 * first selected row if the adapter is attached.
 */
package com.ximalaya.ting.android.live.hall.view.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReceiverAdapter extends RecyclerView.Adapter<ReceiverAdapter.ViewHolder> {
    /**
     * Set in onAttachedToRecyclerView and null until then, so updateList skips the scroll before
     * the adapter is attached.
     */
    protected RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The adapter's own copy of the items; the selection state lives on these objects.
     */
    private List<GiftReceiverItem> mList;
    /**
     * Defaults to false, so clicks toggle items until setSingleCheck(true) is called.
     */
    private boolean mIsSingleCheck;

    /**
     * The JSON round trip gives mList new GiftReceiverItem objects, built only from the fields
     * Gson serializes.
     */
    public ReceiverAdapter(@NonNull Context context, List<GiftReceiverItem> data) {
        String s = new Gson().toJson(data);
        mList = new Gson().fromJson(s, new TypeToken<ArrayList<GiftReceiverItem>>() {
        }.getType());
    }

    /**
     * Returns null only for positions at or past the end; a negative position goes straight to the
     * list.
     */
    public GiftReceiverItem getItem(int pos) {
        return pos < getItemCount() ? mList.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Returns the live list, not a copy, so callers read the current selection flags.
     */
    public List<GiftReceiverItem> getList() {
        return mList;
    }

    public boolean isSingleCheck() {
        return mIsSingleCheck;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Turning single check on clears every flag, selects the first item and tells the listener
     * with isSingleCheck true, then refreshes. Turning it off leaves all flags as they are and
     * does not refresh.
     */
    public void setSingleCheck(boolean singleCheck) {
        mIsSingleCheck = singleCheck;
        if (mIsSingleCheck && mList != null) {
            for (GiftReceiverItem item : mList) {
                item.setSelected(false);
            }
            if (mList.size() > 0) {
                mList.get(0).setSelected(true);
                if (mOnItemClickListener != null) {
                    // The listener is told only if it was set before this call.
                    mOnItemClickListener.onClicked(0, getItem(0), true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list clears the current items in place and refreshes, with no scroll.
     */
    public void updateList(List<GiftReceiverItem> list, long receiverUid) {
        if (list == null || list.size() <= 0) {
            if (mList != null) {
                mList.clear();
            }
            notifyDataSetChanged();
            return;
        }
        // Copies the input the same way as the constructor, so the caller's items never get
        // selection flags.
        String s = new Gson().toJson(list);
        List<GiftReceiverItem> copyList = new Gson().fromJson(s, new TypeToken<ArrayList<GiftReceiverItem>>() {
        }.getType());

        // -1 means no selected item has been found yet; it is clamped to 0 before scrolling.
        int scrollToPos = -1;
        // A positive receiverUid replaces any earlier selection. With uids [5, 7, 9] and
        // receiverUid 7, only index 1 is selected and the list scrolls to 1. If no uid matches,
        // nothing is selected and the scroll goes to 0.
        if (receiverUid > 0) {
            int idx = 0;
            for (GiftReceiverItem item : copyList) {
                item.setSelected(item.uid == receiverUid);
                if (item.isSelected() && scrollToPos < 0) {
                    scrollToPos = idx;
                }
                idx++;
            }
        } else if (!ToolUtil.isEmptyCollects(mList)) {
            Set<Long> selected = new HashSet<>();
            for (GiftReceiverItem item : mList) {
                if (item.isSelected()) {
                    selected.add(item.uid);
                }
            }
            int idx = 0;
            for (GiftReceiverItem item : copyList) {
                item.setSelected(selected.contains(item.uid));
                if (item.isSelected() && scrollToPos < 0) {
                    scrollToPos = idx;
                }
                idx++;
            }
        } else {
            // No uid and no earlier list: the first item is selected. copyList cannot be empty
            // here because of the early return.
            copyList.get(0).setSelected(true);
            scrollToPos = 0;
        }
        // The list is swapped only after the selection has been computed, so the refresh binds the
        // final state.
        mList = copyList;
        notifyDataSetChanged();
        if (mRecyclerView != null) {
            // Math.max turns -1 (nothing selected) into 0, so the list scrolls to the top.
            final int finalPos = Math.max(scrollToPos, 0);
            // Posting runs the scroll on a later turn of the main thread, after this call and the
            // refresh request have returned.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(finalPos);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem returns null past the end, so such a row is left unbound.
        GiftReceiverItem item = getItem(position);
        if (item != null) {
            holder.tvIdentity.setText(item.identity);
            ChatUserAvatarCache.self().displayImage(holder.ivUserAvatar, item.uid, R.drawable.live_ent_img_user_no_head);
            // One flag drives the avatar, the label and both overlay views, so they always show
            // the same state.
            holder.ivUserAvatar.setSelected(item.isSelected());
            holder.tvIdentity.setSelected(item.isSelected());
            UIStateUtil.setSelectedState(item.isSelected(), new View[]{holder.viewIdentitySelectedBg});
            UIStateUtil.setSelectedState(item.isSelected(), new View[]{holder.viewUserAvatarCover});

            // 设置身份背景
            switch (item.identityType) {
                // A null identityType would throw here, as a switch on a String does. Any other
                // unknown value gets the mic background.
                case "type_preside":
                    holder.viewIdentityBg.setBackgroundResource(R.drawable.live_ent_receiver_identity_bg_preside);
                    break;
                case "type_guest":
                    holder.viewIdentityBg.setBackgroundResource(R.drawable.live_ent_receiver_identity_bg_guest);
                    break;
                default:
                    holder.viewIdentityBg.setBackgroundResource(R.drawable.live_ent_receiver_identity_bg_mic);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_hall_item_gift_receiver, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the clicked position, its item and the current mode.
     */
    interface OnItemClickListener {
        void onClicked(int pos, GiftReceiverItem item, boolean isSingleCheck);
    }

    /**
     * A non-static inner class, so the click handler can reach mList, mIsSingleCheck and
     * notifyDataSetChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserAvatar;
        public View viewUserAvatarCover;
        public TextView tvIdentity;
        public View viewIdentitySelectedBg;
        public View viewIdentityBg;

        public ViewHolder(View view) {
            super(view);

            ivUserAvatar = view.findViewById(R.id.live_gift_user_on_mic);
            viewUserAvatarCover = view.findViewById(R.id.live_gift_user_on_mic_cover);
            tvIdentity = view.findViewById(R.id.live_hall_user_identity);
            viewIdentitySelectedBg = view.findViewById(R.id.live_ent_identity_bg_selected);
            viewIdentityBg = view.findViewById(R.id.live_ent_identity_bg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows rows that have moved since
                    // binding.
                    GiftReceiverItem item = getItem(ViewHolder.this.getLayoutPosition());
                    if (mIsSingleCheck) {
                        // Clicking the item that is already selected does nothing and sends no
                        // callback, so once chosen, one item always stays selected.
                        if (!item.isSelected()) {
                            for (GiftReceiverItem it : mList) {
                                it.setSelected(false);
                            }
                            item.setSelected(true);
                            notifyDataSetChanged();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onClicked(
                                        ViewHolder.this.getLayoutPosition(),
                                        getItem(ViewHolder.this.getLayoutPosition()),
                                        isSingleCheck());
                            }
                        }
                    } else {
                        // Multi check flips the flag and updates only this row's views directly,
                        // so other rows are not rebound.
                        item.setSelected(!item.isSelected());
                        ivUserAvatar.setSelected(item.isSelected());
                        tvIdentity.setSelected(item.isSelected());
                        UIStateUtil.setSelectedState(item.isSelected(), new View[]{viewIdentitySelectedBg});
                        UIStateUtil.setSelectedState(item.isSelected(), new View[]{viewUserAvatarCover});
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClicked(
                                    ViewHolder.this.getLayoutPosition(),
                                    getItem(ViewHolder.this.getLayoutPosition()),
                                    isSingleCheck());
                        }
                    }
                }
            });
        }
    }
}
