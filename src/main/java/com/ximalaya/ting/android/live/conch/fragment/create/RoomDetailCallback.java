/*
 * Receives the room detail loaded for the edit screen and copies its notice and cover URL into the
 * fragment. It then shows the cover in the background view and either fills the notice input or
 * sets a hint on it. A failed load only shows a toast with the server message. The static block
 * prepares the join-point descriptor used to report a stack trace through the remote log aspect.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.remotelog.LogAspect;

class RoomDetailCallback implements IDataCallBack<ConchRoomDetail> {

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    final RoomInfoUpdateFragment outerFragment;

    RoomDetailCallback(RoomInfoUpdateFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }

    @Override
    public void onSuccess(@Nullable ConchRoomDetail roomDetail) {
        // Returns before changing anything when no detail arrived or the fragment can no longer
        // update its views, so a response that arrives after the page is gone has no effect.
        if (roomDetail == null || !outerFragment.canUpdateUi()) {
            return;
        }
        outerFragment.notice = roomDetail.notice;
        // The cover URL is kept in the fragment's roomName field, and the display call right after
        // reads it from there.
        outerFragment.roomName = roomDetail.coverUrl;
        DisplayUtil.obtainBuilder().setUrl(outerFragment.roomName).setTargetView(outerFragment.backgroundView).display();
        // A null or empty notice leaves the input blank and sets a hint. Otherwise the text is
        // filled in and the cursor is placed at its end, so a 12-character notice puts the
        // selection at 12.
        if (TextUtils.isEmpty(outerFragment.notice)) {
            outerFragment.noticeInput.setHint("请输入房间公告");
        } else {
            outerFragment.noticeInput.setText(outerFragment.notice);
            try {
                outerFragment.noticeInput.setSelection(outerFragment.notice.length());
            } catch (Exception e) {
                // The exception is passed to the log aspect's after hook through this join point,
                // inside finally so the hook runs even if printing fails.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("RoomInfoUpdateFragment.java", RoomDetailCallback.class))
                .makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception",
                "",
                "",
                "",
                "void"),
                343);
    }
}
