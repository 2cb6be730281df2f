/*
 * Binds blocked-user rows for a list: each row shows an avatar, a nickname with a gender icon, the
 * user's voice tags and a remove control. Avatar taps open that user's space page directly. Taps
 * on the remove control or on the row itself go to the listener set through setItemClickListener.
 * Views are recycled, so every bind resets the gender icon and voice tags instead of setting them
 * only when present.
 */
package com.ximalaya.ting.android.main.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.common.viewutil.layout.VoiceTypeLayout;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.List;

public class BlackListAdapter extends HolderAdapter<BlackListModel> {


    /**
     * Receives taps on the remove control and the row root, with the holder and model, so the
     * caller can tell which view was hit and which entry it belongs to.
     */
    public static interface ItemClickListener {
        void onItemClick(View v, BlackListViewHolder holder, BlackListModel blackListModel, int position);
    }

    ;

    private int primaryColor;
    private int pinkColor;
    private int grayColor;
    /**
     * May stay null, in which case taps other than on the avatar are ignored.
     */
    ItemClickListener itemClickListener;

    /**
     * Parses fixed hex strings into colour ints; it runs lazily from the first bind, not from the
     * constructor.
     */
    private void initColors() {
        primaryColor = Color.parseColor("#3d85f5");
        pinkColor = Color.parseColor("#FC78Bc");
        grayColor = Color.parseColor("#a8a8a8");
    }

    public BlackListAdapter(Context context, List<BlackListModel> listData) {
        super(context, listData);
    }

    @Override
    public BaseViewHolder buildHolder(View contentView) {
        // Looks up the row's child views once per inflated row so later binds can reuse them.
        BlackListViewHolder holder = new BlackListViewHolder();
        holder.removeView = (TextView) contentView.findViewById(R.id.main_item_remove_blacklist);
        holder.avatarView = (ImageView) contentView.findViewById(R.id.main_item_avatar);
        holder.nicknameView = (TextView) contentView.findViewById(R.id.main_item_nickname);
        holder.voiceTypeLayout = (VoiceTypeLayout) contentView.findViewById(R.id.main_item_voice_type_layout);
        holder.rootView = contentView;
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.main_item_black_list;
    }

    @Override
    public void onClick(View v, BlackListModel data, int position, BaseViewHolder holder) {
        BlackListViewHolder viewHolder = (BlackListViewHolder) holder;
        // Avatar taps are handled here and return early, so the item listener never sees them.
        if (v == viewHolder.avatarView) {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().
                    getMainPage().newOtherSpaceFragment(data.uid));
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, viewHolder, data, position);
        }
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, BlackListModel blackListModel, int position) {
        // The colour fields start at 0, so this check runs initColors only on the first bind.
        if (primaryColor == 0) {
            initColors();
        }
        BlackListViewHolder viewHolder = (BlackListViewHolder) holder;
        DisplayUtil.obtainBuilder()
                .setTarget(viewHolder.avatarView)
                .setPlaceholder(R.drawable.host_default_avatar)
                .setUrl(blackListModel.avatar)
                .display();
        viewHolder.nicknameView.setText(blackListModel.nickname);
        // Gender 1 shows the man icon and 2 the woman icon. Any other value clears the drawable so
        // a recycled row does not keep the previous user's icon.
        if (blackListModel.gender == 1) {
            viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.host_profile_ic_man, 0);
        } else if (blackListModel.gender == 2) {
            viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.host_profile_ic_women, 0);
        } else {
            viewHolder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // With no voice tags the layout is hidden. Otherwise it is cleared first, so tags from a
        // recycled row are not added to.
        if (blackListModel.voiceTypeEmpty()) {
            viewHolder.voiceTypeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.voiceTypeLayout.setVisibility(View.VISIBLE);
            viewHolder.voiceTypeLayout.clear()
                    .addVoiceType(blackListModel.mainVoice, blackListModel.isMale())
                    .addVoiceCharacter(blackListModel.voiceCharacter)
                    .refresh();
        }
        // Listeners are rebound on each bind so the position and model passed to onClick match the
        // current row.
        setClickListener(viewHolder.avatarView, blackListModel, position, holder);
        setClickListener(viewHolder.removeView, blackListModel, position, holder);
        setClickListener(viewHolder.rootView, blackListModel, position, holder);
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the looked-up views of one row; rootView is the inflated row itself.
     */
    public static class BlackListViewHolder extends BaseViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView removeView;
        public VoiceTypeLayout voiceTypeLayout;
        public View rootView;
    }
}
