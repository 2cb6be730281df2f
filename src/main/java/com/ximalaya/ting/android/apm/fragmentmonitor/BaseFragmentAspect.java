/*
 * AspectJ aspect that hooks the fragment base classes to feed PageMonitor with page start timings.
 * Before-advice reports the start of loading, the end of the enter animation, data-load completion
 * and user-visible-hint changes. Around-advice times onCreateView and reports the layout inflate
 * time in milliseconds. Each piece of advice catches any Throwable from PageMonitor, prints it,
 * and reports it to LogAspect through one of the prebuilt static join points, so monitoring errors
 * never reach the fragment's own code. The single instance is created in the static initializer
 * and handed out through aspectOf, the accessor that woven code calls.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.reflect.Factory;

@Aspect
public class BaseFragmentAspect {
    /**
     * Stays null if construction failed in the static block, and getInstance then throws.
     */
    public static BaseFragmentAspect instance = null;
    private static Throwable initError;

    /**
     * Throws NoAspectBoundException carrying the stored initError instead of returning null, so
     * callers never get a missing aspect.
     */
    public static BaseFragmentAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ximalaya.ting.android.apm.fragmentmonitor.BaseFragmentAspectJ", initError);
        }
        return instance;
    }

    public static BaseFragmentAspect aspectOf() {
        return getInstance();
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void createInstance() {
        BaseFragmentAspect instanceInThread = new BaseFragmentAspect();
        instance = instanceInThread;
    }

    static {
        initJoinPoints();
        try {
            createInstance();
        } catch (Throwable t) {
            initError = t;
        }
    }


    @Pointcut("execution(* com.ximalaya.ting.android.host.fragment.BaseFragment2.loadingState(..)) && target(fragment)")
    public void loadingStateAdvise(Fragment fragment) {}

    @Pointcut("execution(* com.ximalaya.ting.android.framework.fragment.BaseFragment.onCreateView(..)) && target(fragment)")
    public void onCreateViewAdvise(Fragment fragment) {}

    /**
     * args(enter) binds the method's boolean argument so the advice can tell entering from
     * leaving.
     */
    @Pointcut("execution(void handleAnimationDone(..)) && within(com.ximalaya.ting.android.host.fragment.BaseFragment2) && target(fragment) && args(enter)")
    public void handleAnimationDoneAdVise(Fragment fragment, boolean enter) {}

    @Pointcut("execution(* loadDataOk(..)) && within(com.ximalaya.ting.android.host.fragment.BaseFragment2) && target(fragment)")
    public void onLoadDataOkAdvise(Fragment fragment) {}

    /**
     * Binds the boolean argument of setUserVisibleHint to isVisibleToUser, which is passed on to
     * PageMonitor unchanged.
     */
    @Pointcut("execution(void setUserVisibleHint(..)) && within(com.ximalaya.ting.android.host.fragment.BaseFragment2) && target(fragment) && args(isVisibleToUser)")
    public void setUserVisibleHintAdVise(Fragment fragment, boolean isVisibleToUser) {}


    private static JoinPoint.StaticPart animationDonePoint;
    private static JoinPoint.StaticPart loadingStatePoint;
    private static JoinPoint.StaticPart loadDataOkPoint;
    private static JoinPoint.StaticPart onCreateViewPoint;
    private static JoinPoint.StaticPart userVisibleHintPoint;
    // Static parts of the join points reported to the remote log when printStackTrace is called
    private static void initJoinPoints() {
        Factory factory =
                new Factory("BaseFragmentAspectJ.java", BaseFragmentAspect.class);
        animationDonePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 44);
        loadingStatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 53);
        loadDataOkPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 62);
        onCreateViewPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 79);
        userVisibleHintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 89);
    }
    @Before("loadingStateAdvise(fragment)")
    public void beforeLoadingState(Fragment fragment) {
        try {
            PageMonitor.onFragmentStartLoading(fragment);
        }catch (Throwable e) {
            JoinPoint logJoinPoint = Factory.makeJP(loadingStatePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(logJoinPoint);
            }
        }
    }

    @Before("handleAnimationDoneAdVise(fragment,enter)")
    public void beforeAnimationDone(Fragment fragment,boolean enter) {
        // Only the entering animation is reported. A leaving animation (enter false) is ignored.
        if (enter) {
            try {
                PageMonitor.onFragmentAnimationDone(fragment);
            }catch (Throwable e) {
                JoinPoint logJoinPoint = Factory.makeJP(animationDonePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(logJoinPoint);
                }
            }
        }
    }

    /**
     * Runs before the body of loadDataOk, so the completion time is taken when the call starts,
     * not after the data has been applied.
     */
    @Before("onLoadDataOkAdvise(fragment)")
    public void beforeLoadDataOk(Fragment fragment) {
        try {
            PageMonitor.onFragmentLoadComplete(fragment);
        }catch (Throwable e) {
            JoinPoint logJoinPoint = Factory.makeJP(loadDataOkPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(logJoinPoint);
            }
        }
    }

    /**
     * The timed span covers only proceed. If onCreateView throws, the exception propagates and no
     * inflate time is recorded. Nanoseconds are truncated to milliseconds, so 2,900,000 ns is
     * reported as 2 ms.
     */
    @Around("onCreateViewAdvise(fragment)")
    public Object aroundOnCreateView(ProceedingJoinPoint joinPoint, Fragment fragment) throws Throwable {
        long start = System.nanoTime();
        Object returnValue = joinPoint.proceed();
        try {
            long end = System.nanoTime();
            PageMonitor.setFragmentLayoutInflateTime(fragment, TimeUnit.NANOSECONDS.toMillis(end - start));
        }catch (Throwable e) {
            JoinPoint logJoinPoint = Factory.makeJP(onCreateViewPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(logJoinPoint);
            }
        }
        // Returns the view produced by onCreateView unchanged, even when reporting the inflate
        // time fails.
        return returnValue;
    }

    @Before("setUserVisibleHintAdVise(fragment, isVisibleToUser)")
    public void beforeSetUserVisibleHint(Fragment fragment,boolean isVisibleToUser) {
        try {
            PageMonitor.setFragmentVisibleToUser(fragment, isVisibleToUser);
        }catch (Throwable e) {
            JoinPoint logJoinPoint = Factory.makeJP(userVisibleHintPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(logJoinPoint);
            }
        }
    }
}
