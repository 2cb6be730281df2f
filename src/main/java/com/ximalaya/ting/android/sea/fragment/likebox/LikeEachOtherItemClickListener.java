/*
 * Handles clicks on mutual-like rows by comparing the clicked view by identity with the holder's
 * chat button and avatar. The chat button opens a talk page for the row's uid and uploads a click
 * trace. The avatar opens that user's space page, and any other view does nothing. Both pages are
 * built through the main action router and started from the held fragment. An exception on either
 * path is printed and then passed to the remote log aspect through a join point prepared when the
 * class loads.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LikeEachOtherItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<PartnerUser, LikeEachOtherAdapter.LikeEachOtherViewHolder> {
    final LikeEachOtherFragment fragment;
    /**
     * Built once by the static initializer below, before any click can be handled.
     */
    private static JoinPoint.StaticPart talkErrorPoint = null;
    private static JoinPoint.StaticPart anchorErrorPoint = null;

    static {
        LikeEachOtherItemClickListener.initPointcuts();
    }

    LikeEachOtherItemClickListener(LikeEachOtherFragment instance) {
        super();
        fragment = instance;
    }


    // Static join points for the printStackTrace calls, used by the remote log aspect
    private static void initPointcuts() {
        Factory factory = new Factory("LikeEachOtherFragment.java", LikeEachOtherItemClickListener.class);
        talkErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 50);
        anchorErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 58);
    }

    @Override
    public void onItemClick(View v, LikeEachOtherAdapter.LikeEachOtherViewHolder holder, PartnerUser item, int pos) {
        if(v == holder.chatButton) {
            try {
                BaseFragment2 chatFragment = Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(item.uid);
                this.fragment.startFragment(chatFragment);
                // Uploaded only after startFragment returns, so a failed navigation records no
                // click event.
                new XMTraceApi.EventBuilder().setMetaId(24578).setServiceId("click").put("currPage", "LoveEachOther").put("targetUID", String.valueOf(item.uid)).upload();
            }
            catch(Exception e) {
                JoinPoint joinPoint = Factory.makeJP(talkErrorPoint, this, e);
                try {
                    e.printStackTrace();
                }
                finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        else if(v == holder.avatar) {
            try {
                BaseFragment anchorSpaceFragment = Router.getMainActionRouter().getFragmentAction().newAnchorSpaceFragment(item.uid);
                this.fragment.startFragment(anchorSpaceFragment);
            }
            catch(Exception e) {
                JoinPoint joinPoint = Factory.makeJP(anchorErrorPoint, this, e);
                try {
                    e.printStackTrace();
                }
                finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }
}
