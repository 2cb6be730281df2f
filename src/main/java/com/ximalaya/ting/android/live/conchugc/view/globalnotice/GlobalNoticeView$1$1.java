/*
 * Callback given to the room exit component's mic check; when it fires, the owning notice view
 * jumps to its target and then records the click event.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;

class GlobalNoticeView$1$1 implements IEntRoomExitComponent.IActionCallback {
    final GlobalNoticeView$1 listener;

    GlobalNoticeView$1$1(GlobalNoticeView$1 listener) {
        this.listener = listener;
    }

    @Override
    public void action() {
        this.listener.owner.jump();
        listener.owner.trackClickNotice();
    }
}
