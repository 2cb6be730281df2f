package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The mic button of a listener (not the preside) in the operation area. A tap is handed to the
 * room, which puts the user on the mic or takes the user off it; the label follows the user's mic
 * status.
 */
public class UGCNormalUserOperationPanelComponent implements INormalUserMicOperationPanelComponent {

    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        Factory factory = new Factory("UGCNormalUserOperationPanelComponent.java", UGCNormalUserOperationPanelComponent.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.conchugc.components.UGCNormalUserOperationPanelComponent$1",
                "android.view.View", "v", "", "void"), 60);
    }

    protected INormalUserMicOperationPanelComponent.IView roomView;
    protected ViewGroup container;
    protected TextView micView;

    // user status 0: off the mic, 1: waiting in the mic queue, 2: on the mic
    int userStatus;
    // -1 while the user publishes no stream
    int streamType = -1;

    public UGCNormalUserOperationPanelComponent(INormalUserMicOperationPanelComponent.IView roomView, ViewGroup container) {
        this.roomView = roomView;
        this.container = container;
        micView = container.findViewById(R.id.live_ent_tv_mic_normal);
        micView.setVisibility(View.VISIBLE);
        micView.setOnClickListener(createMicClickListener());
        updateMicView();
    }

    protected View.OnClickListener createMicClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                    PluginAgent.aspectOf().onClick(joinPoint);
                    LambdaViewClickAspectJ.aspectOf().onClick(new UGCNormalUserOperationClickClosure(
                            new Object[]{UGCNormalUserOperationPanelComponent.this, v, joinPoint}).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        };
    }

    static final void handleMicClick(UGCNormalUserOperationPanelComponent panel, View view, JoinPoint point) {
        if (OneClickHelper.getInstance().onClick(view)) {
            panel.notifyMicClick();
        }
    }

    final void notifyMicClick() {
        if (roomView != null) {
            roomView.onNormalUserMicClick();
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp statusSynRsp) {
        userStatus = statusSynRsp != null ? statusSynRsp.mUserStatus : 0;
        updateMicView();
    }

    @Override
    public void updateStreamType(int streamType) {
        this.streamType = streamType;
        updateMicView();
    }

    protected void updateMicView() {
        if (userStatus == 2 || streamType != -1) {
            micView.setText("下麦");
        } else if (userStatus == 1) {
            micView.setText("申请中");
        } else {
            micView.setText("上麦");
        }
    }

    // Rethrows a checked throwable from the click aspects without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
