/*
 * Home-fragment click handler that reopens the entertainment hall behind whatever the player is
 * currently playing. onClick reports a join point to PluginAgent and hands LambdaViewClickAspectJ
 * an EntRoomClickClosure holding this listener, the view and the join point. doClick filters
 * repeat clicks and records the roofTool play click. It then asks XmPlayerManager for the current
 * sound. If that sound is an entertainment-live Track with a positive room id, it plays that hall
 * by id.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 进入当前播放的娱乐厅
 */
class PlayEntHallClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    final EntHomeFragment fragment;

    static {
        initStaticParts();
    }

    PlayEntHallClickListener(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EntHomeFragment.java", PlayEntHallClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment$4",
                        "android.view.View", "v", "", "void"), 264);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            clickAspect.onClick(new EntRoomClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void doClick(PlayEntHallClickListener listener, View v, JoinPoint point) {
        // A click that OneClickHelper rejects as a repeat is neither tracked nor acted on.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // Tracking comes before the player lookup, so it is recorded even when no room can be
        // entered.
        listener.fragment.trackClick("roofTool", "播放", "7001");

        XmPlayerManager manager = XmPlayerManager.getInstance(listener.fragment.mContext);
        if (manager != null && manager.getCurrSound() != null) {
            PlayableModel currentSound = manager.getCurrSound();
            LiveHelper.Logger2.log("ubt: subChannel currentSound: " + currentSound.getKind() + ", " + currentSound.getDataId());
            // The value -1 means no room. It stays -1 when the sound is not entertainment live or
            // is not a Track, and the check below then shows the debug toast.
            long roomId = -1;
            if (PlayTools.isPlayModelEntLive(currentSound)) {
                if (currentSound instanceof Track) {
                    roomId = (((Track) currentSound).getLiveRoomId());
                }
            }
            // Only ids above zero are used. For example, a Track whose live room id is 0 gets the
            // failure toast, just like a non-live sound.
            if (roomId > 0) {
                PlayTools.playEntHallByRoomId(listener.fragment.getActivity(), roomId);
            } else {
                CustomToast.showDebugFailToast("获取 roomId 失败");
            }
        } else {
            // Reached when there is no manager or nothing is playing. Only a log line is written,
            // with no toast.
            LiveHelper.Logger2.log("ubt: subChannel xmPlayerManager is null! ");
        }
    }

    /**
     * Lets checked throwables from the aspects leave onClick without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
