/*
 * Receives the asynchronous parse result of a floating-screen notice. A failure prints the stack
 * trace inside a join point reported to LogAspect, logs the message and shows a debug toast. A
 * success is logged and queued in GlobalNoticeMsgManager once for each unit of its float count.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.GlobalNoticeMsgManager;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.GlobalNoticeInfo;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GlobalNoticeCallback implements AsyncGson.IResult<GlobalNoticeInfo> {
    /**
     * Built once in the static initializer and shared by all instances; it describes the
     * printStackTrace call reported to LogAspect.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final BaseConchEntRoomFragment fragment;

    static {
        initStaticPart();
    }

    GlobalNoticeCallback(BaseConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BaseConchEntRoomFragment.java", GlobalNoticeCallback.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 821);
    }

    @Override
    public void postException(Exception e) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
        // The finally block reports the printout to LogAspect even if printStackTrace throws.
        try {
            e.printStackTrace();
        } finally {
            LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
        }
        GlobalNoticeMsgManager.log("解析飘屏礼物出错: " + e.getMessage());
        CustomToast.showDebugFailToast("解析飘屏礼物出错");
    }

    @Override
    public void postResult(GlobalNoticeInfo globalNoticeInfo) {
        GlobalNoticeMsgManager.log("解析飘屏消息成功: " + globalNoticeInfo);
        //如果成功了，直接添加进一个队列
        if (globalNoticeInfo != null) {
            // The same info object is queued num times, so a float count of 3 gives three queue
            // entries sharing one instance. Zero or a negative count queues nothing, though the
            // success log is still written.
            int num = globalNoticeInfo.getFloatCnt();
            for (int i = 0; i < num; i++) {
                GlobalNoticeMsgManager.log("飘屏消息入队：" + i);
                GlobalNoticeMsgManager.getInstance().addMsg(globalNoticeInfo);
            }
        }
    }
}
