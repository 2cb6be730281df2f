/*
 * TimerTask that LocationService schedules 120 seconds after startLocating. When it fires it stops
 * the location client, between CpuAspect beforeRun and afterRun calls built from a static join
 * point prepared at class load.
 */
package com.ximalaya.ting.android.locationservice;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

// 定位超时处理
class LocationTimeoutTask extends TimerTask
{
    private static JoinPoint.StaticPart tracePoint = null;
    final LocationService service;

    static
    {
        initJoinPoints();
    }

    LocationTimeoutTask(LocationService service)
    {
        this.service = service;
    }

    private static void initJoinPoints()
    {
        Factory joinPointFactory = new Factory("LocationService.java", LocationTimeoutTask.class);
        tracePoint = joinPointFactory.makeSJP("method-execution",joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.locationservice.LocationService$1", "", "", "", "void"),114);
    }

    @Override
    public void run()
    {

        JoinPoint point = Factory.makeJP(tracePoint, this, this);
        try{
            CpuAspect.getInstance().beforeRun(point);
            // Runs on the Timer's own thread; BaiduLocator.stop skips the call if the client is no
            // longer running.
            service.stopClient();
        }finally{
            // The finally block keeps afterRun paired with beforeRun even if stopping throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
