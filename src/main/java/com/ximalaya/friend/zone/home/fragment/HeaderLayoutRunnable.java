/*
 * Arranges the community header around the bottom edge of the background image. The top-post strip
 * straddles that edge, the community info block sits above the strip, and the join control aligns
 * with the info block's bottom. The voice-friend view, when visible, goes below the image. Every
 * offset comes from heights measured on the fragment's views, and fadeInHeader runs only after all
 * parameters are applied.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 处理Header layout（1、帖子2、社区信息 3、加入）
 */
class HeaderLayoutRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final CommunityHomePageFragment fragment;
    
    HeaderLayoutRunnable(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.topPostLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zone_iv_bg_view);
            // A negative margin of half its own height pushes the strip half below the
            // background's bottom edge. A 200 px strip gets -100, so 100 px hang over the edge.
            params.bottomMargin = -fragment.topPostLayout.getHeight() / 2;
            fragment.topPostLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.communityInfoLayout.getLayoutParams();
            // Anchoring to the top-post strip makes the info block follow the strip's shifted
            // position, with a 20 dp gap.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.zone_ll_top_post);
            layoutParams.bottomMargin = BaseUtil.dp2px(fragment.mContext, 20);
            fragment.communityInfoLayout.setLayoutParams(layoutParams);

            params = (RelativeLayout.LayoutParams) fragment.joinLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.zone_rl_community_info);
            params.bottomMargin = BaseUtil.dp2px(fragment.mContext, 32);
            fragment.joinLayout.setLayoutParams(params);

            if(fragment.voiceFriendView.getVisibility() == View.VISIBLE){
                params = (RelativeLayout.LayoutParams) fragment.voiceFriendView.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.zone_iv_bg_view);
                // Clears the half of the strip that hangs below the image, plus 20 dp. With a 200
                // px strip that is 100 px plus 20 dp.
                params.topMargin = fragment.topPostLayout.getHeight() / 2 + BaseUtil.dp2px(fragment.mContext, 20);
                params.bottomMargin = BaseUtil.dp2px(fragment.mContext, 10);
                fragment.voiceFriendView.setLayoutParams(params);
            }

            //当社区帖子有数据时，需要设置header区域的padding
            if(fragment.topPostLayout.getChildCount() > 0 && fragment.voiceFriendView.getVisibility() != View.VISIBLE){
                fragment.headerInfoLayout.setPadding(0, 0, 0, fragment.topPostLayout.getHeight() / 2);
                fragment.headerInfoLayout.setClipToPadding(false);
            }
            // Runs last so that the fade starts with the final layout parameters in place.
            fragment.fadeInHeader();
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }

    }
    
    
    private static void initJoinPoint() {
        Factory factory = new Factory("CommunityHomePageFragment.java", HeaderLayoutRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment$12", "", "", "", "void"), 704);
    }
    
    
    static {
        initJoinPoint();
    }
}
