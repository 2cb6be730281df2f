/*
 * Shows a user management list in which each row has an avatar, a nickname and an optional action
 * button. The button's label comes from the actionType given at construction. initActionText fixes
 * that label and caches the current user's uid once, and bindViewDatas hides the button for that
 * user and for unknown action types. removeUser drops a user by uid and refreshes the list, and
 * callers can set an item action listener.
 */
package com.ximalaya.ting.android.live.hall.adapter;


import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.UserManagerModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

/**
 * 用户管理列表Adapter
 */
public class EntHallUserManagerAdapter extends HolderAdapter<UserManagerModel.UserInfo> {
    /**
     * This value is captured once when the adapter is built, inside initActionText.
     */
    private long currentUid;
    int actionType;

    public EntHallUserManagerAdapter(Context context, List<UserManagerModel.UserInfo> list, int actionType) {
        super(context, list);
        this.actionType = actionType;
        // This call must follow the actionType assignment, because the label is derived from it.
        initActionText();
    }

    static class UserViewHolder extends BaseViewHolder {
        RoundImageView avatarView;
        TextView nicknameView;
        TextView actionView;
    }

    @Override
    public void onClick(View v, UserManagerModel.UserInfo userInfo, int position, BaseViewHolder holder) {
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, UserManagerModel.UserInfo userInfo, int position) {
        // The cast assumes every holder comes from buildHolder below.
        UserViewHolder viewHolder = (UserViewHolder) holder;
        ImageManager.from(context).displayImage(viewHolder.avatarView, userInfo.avatarUrl, R.drawable.host_default_avatar_88);
        viewHolder.nicknameView.setText(userInfo.nickName);
        // The button shows only when a label exists and the row is not the viewer's own;
        // actionType 4, for example, gives an empty label and hides the button on every row.
        if (!TextUtils.isEmpty(actionText) && userInfo.uid != currentUid) {
            viewHolder.actionView.setVisibility(View.VISIBLE);
            viewHolder.actionView.setText(actionText);
            viewHolder.actionView.setOnClickListener(new UserActionClickListener(this, userInfo));
        } else {
            viewHolder.actionView.setVisibility(View.GONE);
            // Clearing the listener means a recycled row carries no handler bound to another user.
            viewHolder.actionView.setOnClickListener(null);
        }
        AutoTraceHelper.bindData((View) viewHolder.actionView, (Object) "");
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        UserViewHolder holder = new UserViewHolder();
        holder.avatarView = convertView.findViewById(R.id.live_iv_avatar);
        holder.nicknameView = convertView.findViewById(R.id.live_tv_nickname);
        holder.actionView = convertView.findViewById(R.id.live_tv_action);
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.live_item_ent_hall_user_manager;
    }

    /**
     * actionType决定了actionText
     */
    private void initActionText() {
        currentUid = UserInfoMannage.getUid();
        // Types 1, 2 and 3 map to the labels for remove, cancel and release; any other value
        // yields an empty label, which hides the button.
        switch (actionType) {
            case 1:
                // 移除
                actionText = "移除";
                break;
            case 2:
                // 取消
                actionText = "取消";
                break;
            case 3:
                actionText = "解除";
                break;
            default:
                actionText = "";
                break;
        }
    }

    /**
     * The label is declared here but assigned in the constructor through initActionText, before
     * any row is bound.
     */
    private String actionText;

    public interface IOnClickActionItemListener {
        void clickActionItem(UserManagerModel.UserInfo userInfo, int position);
    }

    public void removeUser(long targetUid) {
        // A placeholder holding only the uid is passed to List.remove, which removes the first
        // element equal to it, so matching depends on how UserInfo defines equals. If nothing
        // matches, the list stays unchanged but is still refreshed.
        UserManagerModel.UserInfo tempUser = new UserManagerModel.UserInfo();
        tempUser.uid = targetUid;
        listData.remove(tempUser);
        notifyDataSetChanged();
    }

    /**
     * This stays null until setOnClickActionItemListener is called.
     */
    IOnClickActionItemListener listener;

    public void setOnClickActionItemListener(IOnClickActionItemListener listener) {
        this.listener = listener;
    }

}
