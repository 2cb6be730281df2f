/*
 * Shows the next queued user-join message in the normal enter-room banner, with CpuAspect told
 * before and after the body. When the component is suppressed, the banner is hidden and the queue
 * is left untouched. When a message is taken, the banner shows the user's nickname and message
 * text, the hall room is told the banner is visible, and a hide is scheduled. When nothing usable
 * is taken, the component's hideNobleTask is posted after one second.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntEnterRoomRunnable implements Runnable {

    private static JoinPoint.StaticPart pointcut = null;

    final EntEnterRoomComponent component;

    static {
        initPointcut();
    }

    EntEnterRoomRunnable(EntEnterRoomComponent component) {
        this.component = component;
    }

    private static void initPointcut() {
        Factory factory = new Factory("EntEnterRoomComponent.java", EntEnterRoomRunnable.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.EntEnterRoomComponent$2", "", "", "", "void"), 194);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(pointcut, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Returning here still runs the finally block, so afterRun is reported on this early
            // exit too.
            if (component.normalEnterRoomView == null) {
                return;
            }
            if (component.isSuppressed) {
                if (component.normalEnterRoomView != null) {
                    component.normalEnterRoomView.setVisibility(View.GONE);
                }
            } else {
                // removeNext takes the entry off the queue, so each join message is shown once.
                BaseCommonChatMessage commonChatMessage = (CommonChatUserJoinMessage) component.normalQueue.removeNext();
                if (commonChatMessage != null && commonChatMessage.mUserInfo != null) {
                    CommonChatUser user = commonChatMessage.mUserInfo;
                    // Nickname and content are joined by one space, e.g. nickname "X" and content
                    // "joined" give "X joined".
                    String content = user.mNickname + " " + commonChatMessage.mContent;
                    // The sender's wealth level is passed along with the text so the banner can
                    // show both.
                    component.normalEnterRoomView.setEnterContent(content, user.mWealthLevel);
                    component.normalEnterRoomView.setVisibility(View.VISIBLE);
                    component.hallRoom.onNormalEnterRoomViewVisibilityChanged(true);
                    component.scheduleHideNormal();
                } else {
                    // The delay is in milliseconds on the main handler, so the hide task runs
                    // about one second later.
                    component.mainHandler.postDelayed(component.hideNobleTask, 1000);
                }
            }
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
