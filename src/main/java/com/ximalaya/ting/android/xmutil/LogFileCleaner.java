/*
 * A Runnable that deletes infor.log from an errorLog directory in both the app's external files
 * area and its internal files area. It keeps the Context passed to its constructor and uses it
 * only when run executes. The whole body of run sits between CpuAspect before and after calls, and
 * the after call is in a finally block. Exceptions from either nested try are printed and passed
 * to LogAspect instead of being rethrown, so the thread running this task never sees them. All
 * three static join points are built once by the static initializer.
 */
package com.ximalaya.ting.android.xmutil;

import android.content.Context;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;

import org.aspectj.lang.JoinPoint;

final class LogFileCleaner implements Runnable
{
    final Context context;
    /**
     * The first catch point covers a failure while deleting, and the second covers a failure
     * anywhere else in the body.
     */
    private static JoinPoint.StaticPart firstCatchPoint = null;
    private static JoinPoint.StaticPart secondCatchPoint = null;
    private static JoinPoint.StaticPart runPoint = null;
    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Logger.java", LogFileCleaner.class);
        firstCatchPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 110);
        secondCatchPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 114);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmutil.Logger$1", "", "", "", "void"), 93);
    }

    LogFileCleaner(Context context) {
        this.context = context;
    }

    @Override
    public void run()
    {
        // This is created outside the try so the same join point reaches both the before and the
        // after CpuAspect calls.
        JoinPoint point = Factory.makeJP(runPoint, this, this);
        try
        {
            CpuAspect.getInstance().beforeMethodExecution(point);
            try
            {
                // If getExternalFilesDir returns null, File falls back to a relative path of just
                // infor.log.
                File yesterDayLog = new File(context.getExternalFilesDir("errorLog"), "infor.log"); 
                // The internal path is built in two steps: filesDir/errorLog, then infor.log
                // inside it.
                File yesterDayLog_1 = new File(context.getFilesDir().getPath(), "errorLog");
                yesterDayLog_1 = new File(yesterDayLog_1, "infor.log");
                if(yesterDayLog.exists()||yesterDayLog_1.exists())
                {
                    try
                    {
                        // Each file is checked on its own so only the files that exist are
                        // deleted. The delete results are ignored, so a failed delete leaves the
                        // file in place without any report.
                        if(yesterDayLog.exists())
                            yesterDayLog.delete();
                        if(yesterDayLog_1.exists())
                            yesterDayLog_1.delete();
                    }
                    catch(Exception xx)
                    {
                        JoinPoint catchPoint = Factory.makeJP(firstCatchPoint, this, xx);
                        try
                        {
                            xx.printStackTrace();
                        }
                        finally
                        {
                            LogAspect.getInstance().afterPrintStackTrace(catchPoint);
                        }
                    }
                }
            }
            catch(Exception xx)
            {
                // This catches failures outside the deletion block, such as those from the Context
                // directory lookups.
                JoinPoint catchPoint = Factory.makeJP(secondCatchPoint, this, xx);
                try
                {
                    xx.printStackTrace();
                }
                finally
                {
                    LogAspect.getInstance().afterPrintStackTrace(catchPoint);
                }
            }
        }
        finally
        {
            // Because this is in finally, the after hook runs even when the body throws something
            // other than Exception.
            CpuAspect.getInstance().afterMethodExecution(point);
        }
    }
}
