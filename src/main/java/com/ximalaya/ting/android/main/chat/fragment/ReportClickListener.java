/*
 * Handles the report item of the chat overflow menu. A click is reported to the tracing agent,
 * then passed to the click aspect inside a DialogClickClosure carrying this listener, the view and
 * the join point. reportFromMenu closes the popup, logs a click event, and opens the report screen
 * for the fragment's talkUid through the main function registry.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.common.manager.IMainFunc;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReportClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickPoint = null;

    /**
     * The menu listener whose fragment supplies the host page and talkUid.
     */
    final MoreMenuClickListener parent;
    /**
     * The popup this item belongs to; reportFromMenu dismisses it.
     */
    final PopupWindow popupWindow;

    static {
        initJoinPoints();
    }

    ReportClickListener(MoreMenuClickListener parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", ReportClickListener.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$24$4", "android.view.View", "v", "", "void"), 2014);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            clickAspect.onClick(new DialogClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void reportFromMenu(ReportClickListener listener, View view, JoinPoint joinPoint){
        // Dismissing first means no menu is left on screen when the report page opens.
        listener.popupWindow.dismiss();
        XMTraceEvents.trackClick(6020, "chatDialogBox", "more", "button", "report");


        IMainFunc iMainFunc = MainPageRegistry.getInstance().getMainFunc();
        // Passes the chat fragment as the host and its talkUid as the uid to report.
        iMainFunc.showReport(listener.parent.fragment,listener.parent.fragment.talkUid);
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
