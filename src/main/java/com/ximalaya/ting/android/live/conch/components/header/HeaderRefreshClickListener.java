/*
 * Handles a click on another game room header control, which also opens the online user list.
 * onClick builds an AspectJ join point from the static part set up at class load, reports it to
 * the tracing agent, then passes a HeaderRefreshClickClosure to the view click aspect, which calls
 * handleClick.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderRefreshClickListener implements View.OnClickListener {

    /**
     * Static join point description filled once by ajc$preClinit during class initialization.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final GameRoomHeaderComponent component;

    HeaderRefreshClickListener(GameRoomHeaderComponent component) {
        this.component = component;
    }

    // Traces the click, then runs the handler through the click aspect.
    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // HeaderRefreshClickClosure.run reads these slots by position: listener, view, join
            // point.
            Object[] state = {this, view, point};
            clickAspect.onClick(new HeaderRefreshClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static {
        HeaderRefreshClickListener.ajc$preClinit();
    }

    static final void handleClick(HeaderRefreshClickListener listener, View view, JoinPoint point) {
        // Each click reaches showOnlineUserList, since no OneClickHelper check filters repeats
        // here.
        listener.component.showOnlineUserList();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameRoomHeaderComponent.java", HeaderRefreshClickListener.class);
        HeaderRefreshClickListener.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.GameRoomHeaderComponent$6", "android.view.View", "v", "", "void"), 236);
    }
}
