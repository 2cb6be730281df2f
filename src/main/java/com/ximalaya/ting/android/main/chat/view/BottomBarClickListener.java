/*
 * Handles a click on a keyboard bottom-bar control by building an AspectJ join point, reporting it
 * to the PluginAgent tracing aspect, and then handing LambdaViewClickAspectJ a closure that holds
 * this listener, the view and the join point. The static trackInputClick records an input-button
 * click for group chats, using groupId from the owning ChatKeyboardLayout. The static join point
 * must exist before any click, because makeJP reads it, so the class initializer builds it. Any
 * Throwable from the aspects is rethrown unchanged through sneakyThrow.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BottomBarClickListener implements View.OnClickListener {
    /**
     * Static join point describing onClick. It is set once by ajc$preClinit during class
     * initialization and shared by every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Owning keyboard layout; trackInputClick reads its groupId.
     */
    final ChatKeyboardLayout layout;

    static {
        ajc$preClinit();
    }

    // Builds the static join point used by the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatKeyboardLayout.java", BottomBarClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$5",
                        "android.view.View", "v", "", "void"), 424);
    }

    @Override
    public void onClick(View v) {
        try {
            // A new join point is made for each click, with this listener as both this and target
            // and v as the single argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            // The state array is packed as listener, view, join point for the closure.
            Object[] state = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new ChatKeyboardBottomBarClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspects raise, checked or not, without wrapping it.
            // sneakyThrow always throws, so the throw keyword here only ends the block.
            throw sneakyThrow(throwable);
        }
    }

    BottomBarClickListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    /**
     * Reports a click on the input button to UserTracking only when the layout belongs to a group,
     * that is, when groupId is not -1. For example, groupId 42 sends srcPageId 42, while -1 sends
     * nothing.
     */
    static final void trackInputClick(BottomBarClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.layout.groupId != -1) {
            new UserTracking()
                    .setSrcPage("group")
                    .setSrcPageId(listener.layout.groupId)
                    .setSrcModule("底部功能栏")
                    .setItem("button")
                    .setItemId("input")
                    .statIting("event", "groupPageClick");
        }
    }

    /**
     * Casts the throwable to an inferred type parameter so a checked exception can leave onClick
     * without being declared. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
