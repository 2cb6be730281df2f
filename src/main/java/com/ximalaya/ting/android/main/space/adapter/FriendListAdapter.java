/*
 * Binds a recycler list of friends with the same row layout and behaviour as the fans list:
 * avatar, nickname, and a follow control that is hidden for the signed-in user. Taps on the avatar
 * or the row open the tapped user's space page. Row taps are skipped for the signed-in user's own
 * entry.
 */
package com.ximalaya.ting.android.main.space.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.main.common.view.FollowView;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.List;

public class FriendListAdapter extends HolderRecyclerAdapter<CommonUserModel, FriendListAdapter.FriendViewHolder> {

    public FriendListAdapter(Context context, List<CommonUserModel> listData) {
        super(context, listData);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // One view type, 0, whose holder class is created from main_item_friend_list.
        registerTypeAndHolderClazz(0, R.layout.main_item_friend_list, FriendViewHolder.class);
    }

    /**
     * Caches the avatar, nickname and follow views of one row; rootView is the row itself and
     * receives row clicks.
     */
    public static class FriendViewHolder extends SimpleViewHolder {

        ImageView avatarView;
        TextView nicknameView;
        FollowView followView;
        View rootView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.main_item_avatar);
            nicknameView = itemView.findViewById(R.id.main_item_nickname);
            followView = itemView.findViewById(R.id.main_item_follow);
            rootView = itemView;
        }
    }

    @Override
    protected void onBindDataToViewHolder(FriendViewHolder holder, CommonUserModel itemModel, int position) {
        DisplayUtil.obtainBuilder()
                .setTarget(holder.avatarView)
                .setPlaceholder(R.drawable.main_admin_avatar_default)
                .setUrl(itemModel.avatar)
                .display();
        holder.nicknameView.setText(itemModel.nickname);

        // For the user's own row the follow control is hidden but still takes space. For any other
        // user it is shown and updated, which also undoes a hide left on a reused holder.
        if (itemModel.uid == UserInfoMannage.getUid()) {
            holder.followView.setVisibility(View.INVISIBLE);
        } else {
            holder.followView.setVisibility(View.VISIBLE);
            holder.followView.setUserMode(itemModel).update();
        }

        // Both listeners are set on every bind so onClick receives this row's position and model.
        setOnClickListener(holder.avatarView, holder, position, itemModel);
        setOnClickListener(holder.rootView, holder, position, itemModel);

    }

    @Override
    protected void onClick(View v, FriendViewHolder holder, int position, CommonUserModel model) {
        // Avatar taps navigate for every user, including the signed-in one.
        if (v == holder.avatarView) {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().
                    getMainPage().newOtherSpaceFragment(model.uid));
        }
        // Row taps skip the signed-in user, and any exception while creating or starting the page
        // is printed instead of propagating.
        if (v == holder.rootView && (model.uid != UserInfoMannage.getUid())) {
            try {
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().
                        getMainPage().newOtherSpaceFragment(model.uid));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
