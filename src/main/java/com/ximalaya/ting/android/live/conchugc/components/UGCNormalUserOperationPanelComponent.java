/*
 * Drives the mic button of a user who does not preside. Its text follows the application status
 * and the stream type, and a click goes to the room unless an application is pending. onClick
 * wraps each tap in a join point from clickPoint and hands LambdaViewClickAspectJ a closure
 * holding the panel, the view and the join point. handleMicClick does the filtering. userStatus
 * comes from sync messages and streamType from updateStreamType, and both redraw through
 * updateMicText.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 普通用户上麦操作面板: the mic button of the room's operation area for a user who does not
 * preside. A click asks the room to go on (or off) the mic; while an application is pending
 * (user status 1) it only tells the user so.
 */
public class UGCNormalUserOperationPanelComponent implements INormalUserMicOperationPanelComponent, View.OnClickListener {

    protected INormalUserMicOperationPanelComponent.IView roomView;
    protected ViewGroup container;
    protected TextView micView;
    /**
     * Taken from the latest sync message; it is 0 until the first one arrives, and 1 means an
     * application is pending.
     */
    int userStatus;
    protected int streamType = -1;

    /**
     * Set once in the static block and shared by every instance's clicks.
     */
    private static JoinPoint.StaticPart clickPoint;

    static {
        Factory factory = new Factory("UGCNormalUserOperationPanelComponent.java", UGCNormalUserOperationPanelComponent.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.UGCNormalUserOperationPanelComponent", "android.view.View", "v", "", "void"), 60);
    }

    public UGCNormalUserOperationPanelComponent(INormalUserMicOperationPanelComponent.IView roomView, ViewGroup container) {
        this.roomView = roomView;
        this.container = container;
        // The container must hold this view, because the next lines use it at once. Its text stays
        // as the layout gives it until the first status or stream update.
        micView = container.findViewById(R.id.live_ent_tv_mic_normal);
        micView.setVisibility(View.VISIBLE);
        // A subclass may replace this listener after super returns, as the PGC panel does.
        micView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new UGCNormalUserOperationClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns, so checked throwables from the aspects pass through
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so it takes the panel as a parameter. The join point is not read.
     */
    static final void handleMicClick(UGCNormalUserOperationPanelComponent panel, View v, JoinPoint point) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        // While an application is pending, a repeat tap only shows a toast telling the user it is
        // already being applied for; the room is not called.
        if (panel.userStatus == 1) {
            CustomToast.showFailToast("正在申请中，无需再次提交哦");
        } else {
            panel.notifyMicClick();
        }
    }

    void notifyMicClick() {
        // With no roomView the click goes nowhere.
        if (roomView != null) {
            roomView.onNormalUserMicClick();
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message) {
        // A null message keeps the previous status and text.
        if (message == null) {
            return;
        }
        userStatus = message.mUserStatus;
        updateMicText();
    }

    @Override
    public void updateStreamType(int streamType) {
        this.streamType = streamType;
        updateMicText();
    }

    /** -1 is the audience: it may apply; anyone with a stream role is on the mic and may leave. */
    protected void updateMicText() {
        // The pending status wins over the stream type. For example, status 0 with stream -1 shows
        // 上麦, status 0 with stream 2 shows 下麦, and status 1 shows 申请中 either way.
        if (userStatus == 1) {
            micView.setText("申请中");
        } else {
            micView.setText(streamType == -1 ? "上麦" : "下麦");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
