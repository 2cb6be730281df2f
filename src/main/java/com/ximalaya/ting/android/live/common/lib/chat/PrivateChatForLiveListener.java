/*
 * Adapts the chat component's live-room callbacks onto the PrivateChatShow passed to the
 * constructor, reading and driving its fields and methods. Keyboard height changes resize the chat
 * container, and anchor-space requests go to the show's onMicListener. A chat setting request
 * builds a fragment through the chat router, wires the show's talkSettingListener into it and
 * displays it. Failures on that path are printed and reported to LogAspect through a static join
 * point that is built once when the class loads.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述:组件内的用到的方法回调
 */
class PrivateChatForLiveListener implements IChatFunctionAction.IPrivateChatForLiveListener {
    /**
     * Describes the printStackTrace call in openChatSetting. The static block sets it before any
     * instance exists, so the catch block can always build a join point from it.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    final PrivateChatShow chatShow;

    static {
        initPointcuts();
    }

    PrivateChatForLiveListener(PrivateChatShow showFragment) {
        chatShow = showFragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("PrivateChatShow.java", PrivateChatForLiveListener.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 428);
    }

    @Override
    public void onKeyBoardHeighChange(int keyBoardHeigh) {
        if (chatShow.isFragmentInvalid()) return;

        if (chatShow.container == null) return;

        LiveHelper.Logger2.log("yjs_key_board_heigh = " + keyBoardHeigh);
        // The height is logged before this check, so negative heights still appear in the log but
        // leave the layout untouched.
        if (keyBoardHeigh < 0) return;

        RelativeLayout contentView = chatShow.container.findViewById(R.id.live_chat_container);
        if (contentView == null) return;

        // The cast assumes the container's layout params are RelativeLayout params. Example: with
        // halfScreenHeight 800, a 600 keyboard gives 1400, and a later 0 restores 800.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (keyBoardHeigh > 0) {
            layoutParams.height = chatShow.halfScreenHeight + keyBoardHeigh;
        } else {
            layoutParams.height = chatShow.halfScreenHeight;
        }
        contentView.setLayoutParams(layoutParams);

    }

    @Override
    public void openAnchorSpace(long uid) {
        if (chatShow.onMicListener != null) {
            chatShow.onMicListener.openAnchorSpace(uid);
        }
    }

    @Override
    public void openChatSetting(long anchorUid) {
        try{
            BaseFragment2 fragment =
                    Router.getChatActionRouter().getFragmentAction()
                            .newTalkSettingFragmentForLive(anchorUid);
            // The listener is attached before the fragment is shown, so callbacks from the
            // settings page reach the show from the start.
            Router.getChatActionRouter().getFunctionAction().setTalkSettingFragmentForLiveListener(fragment, chatShow.talkSettingListener);
            chatShow.showFragment(fragment);
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // This runs in finally, so LogAspect is told about the printed exception even if
                // printing itself throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
