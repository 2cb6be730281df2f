/*
 * Opens the talk page for a tapped stored session. Each tap first uploads a click trace event. It
 * then asks the main action router for a talk view fragment for the session's id and starts it
 * from the storage list fragment. Any exception while routing or starting is caught and printed,
 * and LogAspect is notified, so the tap ends there instead of crashing.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter2;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StorageListItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<SessionInfo, SessionListAdapter2.SessionViewHolder> {
    /**
     * Built once by the static initializer and used only when the catch block below runs.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final StorageListFragment fragment;

    static {
        initJoinPoints();
    }

    StorageListItemClickListener(StorageListFragment fragment1) {
        this.fragment = fragment1;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StorageListFragment.java", StorageListItemClickListener.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 115);
    }

    @Override
    public void onItemClick(View view, SessionListAdapter2.SessionViewHolder sessionViewHolder, SessionInfo sessionInfo, int position) {
        // Uploaded before navigation, so the event is recorded even when opening the page fails.
        new XMTraceApi.EventBuilder().click(36385, "goTalkPage").put("currPage", "code-message").upload();
        try {
            // A null sessionInfo or a failure from the router throws here and is handled by the
            // catch below.
            this.fragment.startFragment(Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(sessionInfo.mSessionId));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                // The finally block makes sure LogAspect is notified even if printing the stack
                // trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}
