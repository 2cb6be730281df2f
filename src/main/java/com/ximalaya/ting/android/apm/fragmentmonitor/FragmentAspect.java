/*
 * AspectJ advice that ties Fragment lifecycle calls to PageMonitor. Before onCreate(Bundle) it
 * starts timing, before onDestroy it ends timing, and after onActivityCreated it records the
 * activity-created point. Each advice catches any Throwable, so a failure inside PageMonitor does
 * not propagate into the fragment's lifecycle method. In that case it prints the trace, then in a
 * finally block passes ExceptionLogAspect a join point built from a prepared static part. The
 * static block prepares those static parts first and then creates the single instance that
 * aspectOf returns, keeping any creation error in initError.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import androidx.fragment.app.Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class FragmentAspect {

    /**
     * Set only by createAspect during class initialization, and stays null if that failed.
     */
    public static FragmentAspect instance = null;

    /**
     * Binding target(fragment) hands the running fragment instance to the advice as its parameter.
     */
    @Pointcut("execution(void onCreate(android.os.Bundle)) " +
            "&& within(androidx.fragment.app.Fragment) && target(fragment)")
    public void onFragmentCreateAdvise(Fragment fragment) {
    }


    /**
     * Before advice, so the timer exists, and its creation time is stamped, before the fragment's
     * own onCreate body runs.
     */
    @Before("onFragmentCreateAdvise(fragment)")
    public void handleFragmentCreate(Fragment fragment) {
        try {
            PageMonitor.beginFragmentTiming(fragment);
        } catch (Throwable throwable) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(createStackPoint, this, throwable);
            try {
                throwable.printStackTrace();
            } finally {
                com.ximalaya.ting.android.remotelog.ExceptionLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    @Pointcut("execution(* androidx.fragment.app.Fragment.onDestroy()) " +
            "&& within(androidx.fragment.app.Fragment) && target(fragment)")
    public void onDestroyAdvise(Fragment fragment) {
    }


    /**
     * Runs before the fragment's onDestroy body, so the timer is released and the page's network
     * nodes reset first.
     */
    @Before("onDestroyAdvise(fragment)")
    public void handleFragmentDestroy(Fragment fragment) {
        try {
            PageMonitor.endFragmentTiming(fragment);
        } catch (Throwable throwable) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(destroyStackPoint, this, throwable);
            try {
                throwable.printStackTrace();
            } finally {
                com.ximalaya.ting.android.remotelog.ExceptionLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    @Pointcut("execution(* androidx.fragment.app.Fragment.onActivityCreated(android.os.Bundle)) " +
            "&& within(androidx.fragment.app.Fragment) && target(fragment)")
    public void onActivityCreatedAdvise(Fragment fragment) {
    }

    /**
     * After advice, so it runs once onActivityCreated has finished. PageMonitor acts only if
     * getView() is non-null at that point.
     */
    @After("onActivityCreatedAdvise(fragment)")
    public void handleActivityCreated(Fragment fragment) {
        try {
            PageMonitor.onFragmentActivityCreated(fragment);
        } catch (Throwable throwable) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(activityCreatedStackPoint, this, throwable);
            try {
                throwable.printStackTrace();
            } finally {
                com.ximalaya.ting.android.remotelog.ExceptionLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Holds the Throwable from createAspect and becomes the cause of the NoAspectBoundException
     * thrown by aspectOf.
     */
    private static Throwable initError;



    static {
        // Static parts are prepared before the instance is created, so they are set even when
        // createAspect fails.
        initStaticPoints();
        try {
            createAspect();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * Throws NoAspectBoundException, carrying initError as its cause, when class initialization
     * did not produce an instance.
     */
    public static FragmentAspect aspectOf() {
        if (instance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.ximalaya.ting.android.apm.fragmentmonitor.FragmentAspectJ", initError);
        } else {
            return instance;
        }
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    private static void createAspect() {
        instance = new FragmentAspect();
    }

    // Assigned in the static block above, so no initializer here
    private static JoinPoint.StaticPart createStackPoint;

    private static JoinPoint.StaticPart destroyStackPoint;

    private static JoinPoint.StaticPart activityCreatedStackPoint;

    /**
     * Builds three static parts, each describing a public void printStackTrace call on Throwable.
     * They differ only in the final argument, which is passed as it stands.
     */
    private static void initStaticPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FragmentAspectJ.java", FragmentAspect.class);

        createStackPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 34);

        destroyStackPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 43);

        activityCreatedStackPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 52);
    }
    
}
