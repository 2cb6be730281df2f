/*
 * Click handler for a chat push that opens the talk view for the bean's session id without
 * animation, using the main action router's fragment action.
 */
package com.ximalaya.ting.android.host.manager.push;

import com.ximalaya.ting.android.host.data.model.push.ChatPushBean;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;

class PushClickCallback implements PushWindow.IOnClickCallback {
    final PushManager owner;
    final ChatPushBean bean;

    PushClickCallback(PushManager manager, ChatPushBean chatPushBean){
        this.owner = manager;
        this.bean = chatPushBean;
    }

    @Override
    public void onClick() {
        // Any exception thrown while routing is only printed, so the click then has no visible
        // effect.
        try {
            FragmentNavigator.startFragmentNoAnim(Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(this.bean.getSessionId()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
