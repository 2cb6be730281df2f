/*
 * Records a tracking event when the chat input area is tapped inside a group page. As in the other
 * click listeners here, onClick builds a join point from a static part made once at class load,
 * reports it to the tracing agent and runs the body through a GroupPageClickClosure given to the
 * click aspect.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GroupPageClickListener implements View.OnClickListener {

    /**
     * Read only for its groupId when a click is tracked.
     */
    final NewChatKeyboardLayout layout;
    GroupPageClickListener(NewChatKeyboardLayout layout){
        this.layout=layout;
    }
    /**
     * Filled by the static initializer before any instance exists and shared by all instances.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    static{
        initPointcut();
    }
    private static void initPointcut() {
        // Static part of the woven onClick join point
        Factory factory = new Factory("NewChatKeyboardLayout.java", GroupPageClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout$4", "android.view.View", "v", "", "void"), 246);
    }
    /**
     * The body does nothing beyond tracking. With groupId at -1 a tap has no effect here.
     */
    static final void onClickBody(GroupPageClickListener groupPageClickListener,  View v, JoinPoint joinPoint) {
        if (groupPageClickListener.layout.groupId != -1L) {
            new UserTracking().setSrcPage("group").setSrcPageId(groupPageClickListener.layout.groupId).setSrcModule("底部功能栏").setItem("button").setItemId("input").statIting("event", "groupPageClick");
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            // This listener is passed as both the this and target object, and the clicked view is
            // the single argument.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new GroupPageClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspects pass through unchanged by way of the generic
            // cast trick below.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * The generic cast is erased, so the throwable is rethrown as is; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
