/*
 * Handles taps in the hall room chat list for EntChatListContainerComponent. A plain item tap
 * opens an image preview for messages with type 1, or opens the user info panel for messages with
 * type 17 that carry a CommonWelcomeUserMessage. A tap on the collect control favorites the room
 * once the user is logged in and the network is up. A tap on a failed item removes that item and
 * sends its content again as an image or as text. A tap on the guard control opens the guard group
 * dialog.
 */
package com.ximalaya.ting.android.live.hall.components;


import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.ChatListRecyclerView;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;

class ChatItemClickListener implements ChatListRecyclerView.IOnItemClickListener {

    final EntChatListContainerComponent component;

    ChatItemClickListener(EntChatListContainerComponent component) {
        this.component = component;
    }

    @Override
    public void onItemClick(BaseAdapter itemAdapter, View view, int position) {
        // Any missing view, an empty list or an out-of-range position ends the tap, e.g. position
        // 5 in a list of size 5 is rejected.
        if (component.hallRoomView == null || component.recyclerView == null
                || position < 0 || position >= component.recyclerView.getSize()
                || ToolUtil.isEmptyCollects(component.recyclerView.getData())) {
            return;
        }
        CommonChatMessage itemData = (CommonChatMessage) component.recyclerView.getData().get(position);
        if (itemData == null) {
            return;
        }
        // Message type 1 is taken as an image; any other type reaches the preview only through the
        // branch below.
        if (itemData.mMsgType == 1) {
            //显示图片
            component.showImagePreview(itemData, position);
        } else {
            if (itemData.mType == 17) {
                if (itemData.extendInfo instanceof CommonWelcomeUserMessage) {
                    // The second argument is passed as false when opening the panel for the
                    // welcomed user's id.
                    component.hallRoomView.showUserInfoPanel(((CommonWelcomeUserMessage) itemData.extendInfo).userId, false);
                }
            }
        }
    }

    /**
     * Long presses are ignored on purpose.
     */
    @Override
    public void onItemLongClick(BaseAdapter itemAdapter, View view, int position) {

    }

    @Override
    public void onItemCollectClick(BaseAdapter itemAdapter, View view, int position) {
        boolean hasLogined = UserInfoMannage.hasLogined();
        // A guest is sent to login when the room view exists, and no request is made either way.
        if (!hasLogined) {
            if (component.hallRoomView != null) {
                UserInfoMannage.gotoLogin(component.hallRoomView.getActivity());
            }
            return;
        }
        // 收藏
        if (component.hallRoomView != null && !NetworkUtils.isNetworkAvaliable(component.hallRoomView.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        // Asks to favorite this room (true); EntFavoriteCallback broadcasts the new state or shows
        // the error.
        ConchRoomRequest.favoriteEntHallRoom(true, component.hallRoomView.getRoomId(), new EntFavoriteCallback(this));
    }

    @Override
    public void onItemFailedViewClick(BaseAdapter itemAdapter, View view, int position) {
        if (component.hallRoomView != null && !NetworkUtils.isNetworkAvaliable(component.hallRoomView.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        // The position is checked again here because this path skips the checks made in
        // onItemClick.
        if (component.hallRoomView != null && component.hallRoomView.getPresenter() != null && component.recyclerView != null
                && (position >= 0 && position < component.recyclerView.getSize())) {
            CommonChatMessage itemData = (CommonChatMessage) component.recyclerView.getData().get(position);
            // The failed copy is removed and the list refreshed before sending, so the failed
            // entry leaves the list before the resend starts.
            component.recyclerView.removeItem(position);
            component.recyclerView.notifyDataSetChanged();
            if (itemData.mMsgType == 1) {
                // Image content is turned into a local path with toLocalPath before sending again;
                // text content is sent as stored.
                component.hallRoomView.getPresenter().sendImgMessage(component.toLocalPath(itemData.mMsgContent));
            } else {
                component.hallRoomView.getPresenter().sendMessage(itemData.mMsgContent);
            }
        }
    }

    @Override
    public void onItemGuardClick(BaseAdapter itemAdapter, View view, int position) {
        // 显示守护团的详情弹窗
        if (component.hallRoomView != null) {
            component.hallRoomView.showGuardGroupDialog();
        }
    }
}
