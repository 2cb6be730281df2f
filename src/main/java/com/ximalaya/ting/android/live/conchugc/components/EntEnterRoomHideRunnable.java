/*
 * Runs the hide step for the normal enter-room banner, with CpuAspect told before and after the
 * body. If the component is suppressed, the banner is hidden. If another join message is waiting,
 * a further hide is scheduled. Otherwise pending hide tasks are cancelled and the banner's
 * visibility follows whether the chat list's last item is on screen.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntEnterRoomHideRunnable implements Runnable {

    /**
     * Set once per class by the static block below; the block comes after this declaration, so the
     * null initializer runs first and does not overwrite the value.
     */
    private static JoinPoint.StaticPart pointcut = null;

    final EntEnterRoomComponent component;

    static {
        initPointcut();
    }

    EntEnterRoomHideRunnable(EntEnterRoomComponent component) {
        this.component = component;
    }

    private static void initPointcut() {
        Factory factory = new Factory("EntEnterRoomComponent.java", EntEnterRoomHideRunnable.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.EntEnterRoomComponent$3", "", "", "", "void"), 227);
    }

    @Override
    public void run() {
        // A join point is made for each run, binding this instance to the shared static part so
        // CpuAspect can tell calls apart.
        JoinPoint point = Factory.makeJP(pointcut, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // Suppression wins over the queue, so nothing is read from normalQueue while it is
            // set.
            if (component.isSuppressed) {
                if (component.normalEnterRoomView != null) {
                    component.normalEnterRoomView.setVisibility(View.GONE);
                }
            } else if (component.normalQueue != null) {
                BaseCommonChatMessage userEntryMessage = (CommonChatUserJoinMessage) component.normalQueue.peekNext();
                // A waiting message with user info means EntEnterRoomRunnable still has something
                // to show, so another hide cycle is scheduled instead of changing visibility now.
                if (userEntryMessage != null && userEntryMessage.mUserInfo != null) {
                    component.scheduleHideNormal();
                } else {
                    // The queue is drained: stale hide tasks are cancelled before the final
                    // visibility is chosen, and the hall room hears the same true or false that
                    // the banner gets.
                    component.cancelHideTasks();
                    if (component.hallRoom.isChatListComponentLastItemVisible()) {
                        component.normalEnterRoomView.setVisibility(View.VISIBLE);
                        component.hallRoom.onNormalEnterRoomViewVisibilityChanged(true);
                    } else {
                        component.normalEnterRoomView.setVisibility(View.GONE);
                        component.hallRoom.onNormalEnterRoomViewVisibilityChanged(false);
                    }
                }
            }
        } finally {
            // In finally, so every beforeRun is paired with afterRun even when the body throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
