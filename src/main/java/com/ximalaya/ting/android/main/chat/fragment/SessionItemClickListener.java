/*
 * Opens the chat page for a tapped session. onItemClick uploads a click trace event and asks the
 * main router for a talk fragment built from the session id, then starts it from the list
 * fragment. If any step throws, the exception is printed. The print is wrapped so that LogAspect's
 * after-advice receives a join point built from the static part set at class load.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SessionItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<SessionInfo, SessionListAdapter.SessionViewHolder> {
    private static JoinPoint.StaticPart onClickPoint = null;
    final SessionListFragment fragment;

    /**
     * 类构造
     */
    SessionItemClickListener(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SessionListFragment.java", SessionItemClickListener.class);
        // Describes a call to Exception.printStackTrace(); it is used only in the catch block of
        // onItemClick.
        onClickPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 299);
    }

    @Override
    public void onItemClick(View itemView, SessionListAdapter.SessionViewHolder holder, SessionInfo info, int position) {
        // log
        new XMTraceApi.EventBuilder().click(36385, "goTalkPage").put("currPage", "code-message").upload();
        // 通用私信页
        try {
            // The local variable shadows the field, so the next line needs this.fragment to reach
            // the list fragment.
            BaseFragment2 fragment = Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(info.mSessionId);
            this.fragment.startFragment(fragment);
        } catch (Exception e) {
            // Built before printing so that the finally block can hand it to LogAspect even if
            // printing throws.
            JoinPoint tracePoint = Factory.makeJP(onClickPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // In finally, the advice runs whether or not printStackTrace completes.
                LogAspect.aspectOf().afterPrintStackTrace(tracePoint);
            }
        }
    }

    static {
        initJoinPoints();
    }
}
