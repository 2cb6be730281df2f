/*
 * Periodic poll that asks the server for status changes of the rooms the scroll loader holds. Each
 * run first reschedules itself on the loader's handler after getPollInterval(). When preloaded
 * records exist, it gathers room ids from the loader's scroll records and preload state and sends
 * them through LiveHostRequest. The reply goes to RecordsStatusCallback, which keeps this task to
 * reach the loader. Every run is bracketed by CpuAspect enter and exit calls.
 */
package com.ximalaya.ting.android.live.host.scrollroom.request;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.host.callback.LiveHostRequest;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/***类用途：负责轮询 */
class RecordsPollTask implements Runnable{

    /**
     * Static join point describing run(), built once in the static block and reused for each
     * CpuAspect notification.
     */
    private static JoinPoint.StaticPart runJoinPoint = null;

    final LiveScrollDataLoader loader;

    static {
        initJoinPoint();
    }

    RecordsPollTask(LiveScrollDataLoader loader1) {
        loader = loader1;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("LiveScrollDataLoader.java", RecordsPollTask.class);
        runJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.host.scrollroom.request.LiveScrollDataLoader$1", "",
                        "", "", "void"), 97);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().onMethodEnter(point);
            // Without preloaded records no request is sent, but the task still reschedules itself,
            // so polling resumes once records appear.
            if (ToolUtil.isEmptyCollects(loader.preLoadState.records)) {
                loader.handler.postDelayed(this,loader.getPollInterval());
                return;
            }
            // Rescheduling before the request keeps the loop alive even if building the params or
            // sending the request throws.
            loader.handler.postDelayed(this,loader.getPollInterval());
            ArrayList roomIds = LiveScrollDataLoader.access$7900(loader.scrollRecords);
            ArrayList list = loader.preLoadState.getRoomIds();
            if (roomIds != null && !ToolUtil.isEmptyCollects(list)) {
                roomIds.addAll(list);
            }
            // Example: ids [101, 102] from the scroll records plus [103] from the preload state
            // give roomIds "[101, 102, 103]", the ArrayList toString form; if the first list is
            // null the map stays empty.
            Map params = new HashMap();
            if (roomIds != null) {
                params.put("roomIds", roomIds.toString());
            }

            XmLogger2.info("xm_log", "getScrollLivePlayRecordsStatus params  " + params);
            LiveHostRequest.getScrollLiveRecordsStatus2(params, new RecordsStatusCallback(this));
        } finally {
            // Placed in finally so the exit is reported on the early return and on exceptions too,
            // pairing with every onMethodEnter.
            CpuAspect.getInstance().onMethodExit(point);
        }
    }
}
