/*
 * Runs once the room-exit mic check allows it: builds the anchor's space fragment through the main
 * action router and starts it on the host MainActivity. Any exception on that path, including a
 * failed cast of the activity, is caught and its stack trace printed. LogAspect is then notified
 * about the print in a finally block, so it is told even if printing throws.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntPrivateChatAnchorAction implements IEntRoomExitComponent.IActionCallback {

    /**
     * The user whose anchor space is opened, captured when the check listener creates this action.
     */
    final long anchorUserId;
    final EntPrivateChatCheckListener owner;

    EntPrivateChatAnchorAction(EntPrivateChatCheckListener owner, long anchorUserId) {
        this.owner = owner;
        this.anchorUserId = anchorUserId;
    }

    @Override
    public void action() {
        try {
            BaseFragment anchorSpaceFragment = Router.getMainActionRouter().getFragmentAction().newAnchorSpaceFragment(anchorUserId);
            // Goes from the check listener to its component view to the hall room fragment; the
            // cast needs that fragment's activity to be a MainActivity.
            MainActivity main = (MainActivity) owner.owner.fragment.getActivity();
            main.startFragment(anchorSpaceFragment);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(pointcut, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("EntPrivateChatComponent.java", EntPrivateChatAnchorAction.class);
        // Describes a call to Exception.printStackTrace, so the join point made in the catch block
        // stands for that call.
        pointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 44);
    }
}
