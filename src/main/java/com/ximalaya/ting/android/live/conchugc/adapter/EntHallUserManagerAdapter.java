/*
 * A list adapter of UserInfo rows, each showing an avatar, a nickname and an optional action
 * button. The userType passed at construction chooses the button label once. A click on the button
 * goes through UserActionClickListener, which reads actionListener at click time and reports the
 * row and userType. removeUser drops a row and refreshes the whole list.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.UserManagerModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

/**
 * 娱乐厅用户管理的列表适配器
 */
public class EntHallUserManagerAdapter extends HolderAdapter<UserManagerModel.UserInfo> {

    /**
     * 管理类型
     */
    int userType;

    /**
     * 操作事件
     */
    IOnClickActionItemListener actionListener;

    /**
     * 当前用户ID
     */
    private long currentUid;

    /**
     * 要显示的操作文字
     */
    private String actionText;

    /**
     * The action label and the current uid are captured here, so a later change of logged-in user
     * is not reflected until a new adapter is built.
     */
    public EntHallUserManagerAdapter(Context context, List<UserManagerModel.UserInfo> list, int _userType) {
        super(context, list);
        userType = _userType;
        initActionText();
    }

    @Override
    public int getConvertViewId() {
        return R.layout.live_item_conch_ent_hall_user_manager;
    }

    public void setActionListener(IOnClickActionItemListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        UserViewHolder holder = new UserViewHolder();
        holder.avatarView = (RoundImageView) convertView.findViewById(R.id.live_iv_avatar);
        holder.nicknameView = (TextView) convertView.findViewById(R.id.live_tv_nickname);
        holder.actionView = (TextView) convertView.findViewById(R.id.live_tv_action);
        return holder;
    }

    /**
     * Mapping: type 1 gives the remove label, 2 the cancel label, 3 the release label; any other
     * type gives an empty label, which hides every action button.
     */
    private void initActionText() {
        currentUid = UserInfoMannage.getUid();
        switch (userType) {
            case 1:
                actionText = "移除";
                break;
            case 2:
                actionText = "取消";
                break;
            case 3:
                actionText = "解除";
                break;

            default:
                actionText = "";
        }
    }

    @Override
    public void bindViewDatas(final BaseViewHolder holder, final UserManagerModel.UserInfo info, int position) {
        // The cast holds because buildHolder only ever creates UserViewHolder.
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        ImageManager.from(context).displayImage(viewHolder.avatarView, info.avatarUrl, R.drawable.host_default_avatar);
        viewHolder.nicknameView.setText(info.nickName);
        // The button is hidden when there is no label or when the row is the logged-in user, and
        // its listener is cleared so a recycled view can't fire a click for an earlier row.
        if(TextUtils.isEmpty(actionText) || info.uid == currentUid) {
            viewHolder.actionView.setVisibility(View.GONE);
            viewHolder.actionView.setOnClickListener(null);
        }
        else {
            viewHolder.actionView.setVisibility(View.VISIBLE);
            viewHolder.actionView.setText(actionText);
            // A new listener per bind captures this row's info, so the click reports the row shown
            // now.
            viewHolder.actionView.setOnClickListener(new UserActionClickListener(this, info));
        }
        // Runs for every row, whether the button is shown or hidden.
        AutoTraceHelper.bindData((View) viewHolder.actionView, (Object) "");
    }

    /**
     * List.remove(Object) removes the first element that equals() matches against a UserInfo
     * carrying only this uid, then refreshes every row.
     */
    public void removeUser(final long uid) {
        UserManagerModel.UserInfo fakeInfo = new UserManagerModel.UserInfo();
        fakeInfo.uid = uid;
        listData.remove(fakeInfo);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v, UserManagerModel.UserInfo model, int position, BaseViewHolder holder) {

    }

    /**
     * Receives the clicked row and the adapter's userType.
     */
    public interface IOnClickActionItemListener {
        void clickActionItem(UserManagerModel.UserInfo info, int userType);
    }

    /**
     * Holds the three row views that buildHolder looks up and bindViewDatas fills.
     */
    static class UserViewHolder extends BaseViewHolder {

        RoundImageView avatarView;//头像
        TextView nicknameView;//昵称
        TextView actionView;//操作
    }
}
