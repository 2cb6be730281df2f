/*
 * Holds the private-chat UI of the hall room through one PrivateChatShow. initPrivateChatView
 * creates it, binds it to the private chat layout and stores the hall room fragment for the check
 * listener. Every other method forwards to PrivateChatShow and does nothing before that call;
 * onBackPress then returns false.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.chat.PrivateChatShow;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class EntPrivateChatComponentView implements IPrivateChatComponent.IView {

    private PrivateChatShow privateChatShow;
    /**
     * Package-visible so EntPrivateChatCheckListener can reach the hall room; null until
     * initPrivateChatView.
     */
    IEntHallRoom.IView fragment;

    /**
     * Left empty; setup happens in initPrivateChatView, which must run before the other methods do
     * anything.
     */
    @Override
    public void init(IComponentContainer componentContainer, View root, long roomId, long ownerId) {

    }

    @Override
    public void initPrivateChatView(BaseFragment2 fragment, View root) {
        privateChatShow = new PrivateChatShow();
        FrameLayout privateChatLayout = (FrameLayout) root.findViewById(R.id.live_ent_private_chat_layout);
        // The fragment passed in must also implement IEntHallRoom.IView, or this cast throws.
        this.fragment = (IEntHallRoom.IView) fragment;
        // The listener gets this view, not the fragment, so it reads the fragment field at the
        // time of each request.
        privateChatShow.bind(fragment, privateChatLayout, new EntPrivateChatCheckListener(EntPrivateChatComponentView.this));
    }

    @Override
    public void showPrivateChatView(long newCallerId, String newCallerName) {
        if (privateChatShow != null) {
            privateChatShow.showPrivateChat(newCallerId, newCallerName);
        }
    }

    @Override
    public void hidePrivateChatView() {
        if (privateChatShow != null) {
            privateChatShow.slideOut();
        }
    }

    @Override
    public void updateOnMic(boolean isOnMic) {
        if (privateChatShow != null) {
            privateChatShow.setOnMic(isOnMic);
        }
    }

    @Override
    public boolean onBackPress() {
        if (privateChatShow != null) {
            // Returns PrivateChatShow's answer to the back press; false is returned when nothing
            // was set up.
            return privateChatShow.onBackPressed();
        }
        return false;
    }

    @Override
    public void onDestory() {
        if (privateChatShow != null) {
            privateChatShow.release();
        }
    }

    @Override
    public void showMsgCenter() {
        if (privateChatShow != null) {
            privateChatShow.show();
        }
    }
}
