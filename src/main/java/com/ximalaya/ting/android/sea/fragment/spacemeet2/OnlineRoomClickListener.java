/*
 * Click listener for a row's online-room entry. onClick reports the click to PluginAgent and hands
 * a RoomClickClosure to LambdaViewClickAspectJ, which runs onRoomClickBody. The body returns at
 * once when no activity is on top; otherwise it uploads a click trace event and passes the model's
 * room link to the main router's handleITing action. A failure while parsing or routing is caught
 * and its stack trace printed, and LogAspect is notified after printing. Both static join-point
 * parts are created in the static initializer.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.net.Uri;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnlineRoomClickListener implements View.OnClickListener {

    final SpaceMeetListAdapter adapter;
    final SpaceMeetListModel model;

    OnlineRoomClickListener(SpaceMeetListAdapter adapter, SpaceMeetListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    static final void onRoomClickBody(OnlineRoomClickListener onlineRoomClickListener, View view, JoinPoint joinPoint) {
        //房间
        if (BaseApplication.getTopActivity() == null) {
            // This is checked before tracing, so no event is sent when there is no top activity to
            // open the link in.
            return;
        }
        new XMTraceApi.EventBuilder().click(39698)
                .put("currPage", "code-spacemeeting")
                .upload();
        try {
            Router.getMainActionRouter().getFunctionAction().handleITing(
                    BaseApplication.getTopActivity(),
                    Uri.parse(onlineRoomClickListener.model.getOnlineRoomLinkUrl())
            );
        } catch (Exception e) {
            // Builds a call join point for printStackTrace. The finally block makes sure
            // LogAspect's afterPrintStackTrace runs even if printing throws.
            JoinPoint printJoinPoint = Factory.makeJP(printPointcut, onlineRoomClickListener, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(printJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetListAdapter.java", OnlineRoomClickListener.class);
        printPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 195);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetListAdapter$4", "android.view.View", "v", "", "void"), 184);
    }

    /**
     * Both fields are declared after the static block without initializers. Adding one, such as =
     * null, would run after initPointcut and erase the values it set.
     */
    private static JoinPoint.StaticPart clickPointcut;
    private static JoinPoint.StaticPart printPointcut;

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state array order must match the casts in RoomClickClosure.run.
            clickAspect.onClick(new RoomClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, including checked ones that onClick cannot
            // declare.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
