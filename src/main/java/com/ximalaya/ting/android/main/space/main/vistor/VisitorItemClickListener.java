/*
 * Handles clicks inside a visitor-list row. A click on the avatar opens that visitor's anchor
 * space page, and a click on the greet button opens a talk view built from a greet. Both are keyed
 * by the visitor's uid and started from VisitorListFragment. Any exception from routing or
 * starting is caught, printed and reported to RemoteLogAspect through one of two static join
 * points built at class load. Clicks on other views do nothing.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VisitorItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<VisitorModel, VisitorListAdapter.VisitorViewHolder> {

    /**
     * There are two join points so the avatar and greet catch sites are reported separately.
     */
    private static JoinPoint.StaticPart avatarClickErrorPart = null;
    private static JoinPoint.StaticPart greetClickErrorPart = null;
    final VisitorListFragment visitorFragment;

    static {
        initJoinPoints();
    }

    VisitorItemClickListener(VisitorListFragment fragment) {
        visitorFragment = fragment;
    }

    // Join points used to report the caught exceptions to the remote log
    private static void initJoinPoints() {
        Factory factory = new Factory("VisitorListFragment.java", VisitorItemClickListener.class);
        avatarClickErrorPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 74);
        greetClickErrorPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 81);
    }

    @Override
    public void onItemClick(View v, VisitorListAdapter.VisitorViewHolder holder, VisitorModel data, int position) {
        // Views are matched by reference against the holder's fields, which are the two views the
        // adapter registers for clicks.
        if (v == holder.avatarImage) {
            try {
                // The visitor's uid picks which space page is opened.
                BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newAnchorSpaceFragment(data.uid);
                visitorFragment.startFragment(fragment);

            } catch (Exception e) {
                // A failed navigation leaves the list where it is and is only logged.
                JoinPoint point = Factory.makeJP(avatarClickErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // This runs in finally, so the remote report happens even if printing the
                    // trace fails.
                    RemoteLogAspect.aspectOf().afterPrintException(point);
                }
            }
        } else if (v == holder.greetButton){
            try {
                // The talk view is created for this visitor's uid, with the greet flag passed as
                // true.
                BaseFragment2 fragment = Router.getMainActionRouter().getFragmentAction().newTalkViewFragmentFromGreet(data.uid, true);
                visitorFragment.startFragment(fragment);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(greetClickErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // The same reporting pattern as the avatar branch is used, but with the greet
                    // join point.
                    RemoteLogAspect.aspectOf().afterPrintException(point);
                }
            }
        }
    }
}
