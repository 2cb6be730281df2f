/*
 * Binds a recycler list of users for a fans page, with one view type that uses the shared
 * friend-list row layout. Each bind loads the avatar, sets the nickname and shows a follow control
 * for every user except the signed-in one. Clicks on the avatar or the row open that user's space
 * page through the main page registry.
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

public class FansListAdapter extends HolderRecyclerAdapter<CommonUserModel, FansListAdapter.FansViewHolder> {

    public FansListAdapter(Context context, List<CommonUserModel> listData) {
        super(context, listData);
    }

    @Override
    protected void onBindDataToViewHolder(FansViewHolder holder, CommonUserModel itemModel, int position) {
        DisplayUtil.obtainBuilder()
                .setTarget(holder.avatarView)
                .setPlaceholder(R.drawable.main_admin_avatar_default)
                .setUrl(itemModel.avatar)
                .display();
        holder.nicknameView.setText(itemModel.nickname);
        // The signed-in user's own row hides the follow control with INVISIBLE rather than GONE,
        // so it keeps the same layout as the other rows. The VISIBLE branch is needed because
        // holders are reused.
        if (itemModel.uid == UserInfoMannage.getUid()) {
            holder.followView.setVisibility(View.INVISIBLE);
        } else {
            holder.followView.setVisibility(View.VISIBLE);
            // Hands this row's user to the follow control and refreshes it so its state matches
            // that user.
            holder.followView.setUserMode(itemModel).update();
        }

        setOnClickListener(holder.avatarView, holder, position, itemModel);
        setOnClickListener(holder.rootView, holder, position, itemModel);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only type 0 is registered, built from the same row layout that FriendListAdapter uses.
        registerTypeAndHolderClazz(0, R.layout.main_item_friend_list, FansViewHolder.class);
    }

    /**
     * Caches one row's views when the holder is created; rootView is the row itself and receives
     * row clicks.
     */
    public static class FansViewHolder extends SimpleViewHolder {

        ImageView avatarView;
        TextView nicknameView;
        FollowView followView;
        View rootView;

        public FansViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.main_item_avatar);
            nicknameView = itemView.findViewById(R.id.main_item_nickname);
            followView = itemView.findViewById(R.id.main_item_follow);
            rootView = itemView;
        }
    }

    @Override
    protected void onClick(View v, FansViewHolder holder, int position, CommonUserModel model) {
        // Avatar taps open the space page for any user, the signed-in user included.
        if (v == holder.avatarView) {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().
                    getMainPage().newOtherSpaceFragment(model.uid));
        }
        // Row taps open the page only for other users, so a tap on one's own row does nothing. An
        // exception while creating or starting the page is printed instead of propagating.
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
