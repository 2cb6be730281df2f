/*
 * Records, for each kernel thread, a label for the code the thread last started running. Before
 * advice on AsyncTask.doInBackground, Callable.call, Handler.dispatchMessage and handleMessage,
 * and Runnable.run writes the enclosing type name and source line into threadCallSites, keyed by
 * Process.myTid(). A later entry for a thread overwrites the earlier one, and the after methods
 * leave the map untouched, so it holds the latest call site per thread. Callers such as SampleTask
 * build their own join point and call the plain methods on the singleton, which lead to the same
 * two label formats.
 */
package com.ximalaya.ting.android.cpumonitor;

import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class CpuAspect {

    /**
     * The static initializer sets this once; it stays null if construction failed there.
     */
    public static CpuAspect INSTANCE = null;

    /**
     * Kept so that getInstance can attach the original cause to the exception it throws.
     */
    private static Throwable initError = null;
    /**
     * The key is the thread id from Process.myTid() and the value is the label string. Every
     * thread that runs advised code writes here, hence the concurrent map.
     */
    public static ConcurrentHashMap<Integer, String> threadCallSites = new ConcurrentHashMap<>();

    static {

        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    public CpuAspect() {

    }

    public static CpuAspect getInstance() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException("com.ximalaya.ting.android.cpumonitor.CPUAspect", initError);
        } else {
            return INSTANCE;
        }
    }

    /**
     * aspectOf is the accessor name AspectJ uses for a singleton aspect; it returns the same
     * instance as getInstance.
     */
    public static CpuAspect aspectOf() {
        return getInstance();
    }

    public static boolean isInitialized() {
        return INSTANCE != null;
    }

    private static void initInstance() {
        INSTANCE = new CpuAspect();
    }

    @Before("execution(* *..doInBackground(..)) && target(android.os.AsyncTask)")
    public void beforeDoInBackground(JoinPoint joinPoint) {
        threadCallSites.put(Process.myTid(), joinPoint.getSourceLocation().getWithinType().getName() + joinPoint.getSourceLocation().getLine());
    }


    @Before("execution(* *..call(..)) && target(java.util.concurrent.Callable)")
    public void beforeCall(JoinPoint joinPoint) {
        threadCallSites.put(Process.myTid(), joinPoint.getSourceLocation().getWithinType().getName() + joinPoint.getSourceLocation().getLine());
    }


    @Before("execution(void *..dispatchMessage(..)) && target(android.os.Handler)")
    public void beforeDispatchMessage(JoinPoint joinPoint) {
        threadCallSites.put(Process.myTid(), joinPoint.getSourceLocation().getWithinType().getName() + joinPoint.getSourceLocation().getLine());
    }

    @Before("execution(void *..handleMessage(..)) && target(android.os.Handler)")
    public void beforeHandleMessage(JoinPoint joinPoint) {
        threadCallSites.put(Process.myTid(), joinPoint.getSourceLocation().getWithinType().getName() + joinPoint.getSourceLocation().getLine());
    }

    @Before("execution(void *..run()) && target(java.lang.Runnable)")
    public void beforeRun(JoinPoint joinPoint) {
        // For the same location this label reads "callLocation com.example.Foo lineNum : 42", so
        // Runnable entries stand apart from the other forms.
        threadCallSites.put(Process.myTid(), "callLocation " + joinPoint.getSourceLocation().getWithinType().getName() + " lineNum : " + joinPoint.getSourceLocation().getLine());
    }

    /**
     * For a woven method's execution, labelled like the others.
     */
    public void beforeMethodExecution(JoinPoint joinPoint) {
        threadCallSites.put(Process.myTid(), joinPoint.getSourceLocation().getWithinType().getName() + joinPoint.getSourceLocation().getLine());
    }

    public void beforeExecution(JoinPoint joinPoint) {
        beforeMethodExecution(joinPoint);
    }

    /** Same as beforeMethodExecution, under the names the hand-woven host code calls. */
    public void onMethodStart(JoinPoint joinPoint) {
        beforeMethodExecution(joinPoint);
    }

    /** Same as beforeRun, for runnables that call the aspect themselves. */
    public void onRunnableStart(JoinPoint joinPoint) {
        beforeRun(joinPoint);
    }

    public void onMethodEnter(JoinPoint joinPoint) {
        beforeMethodExecution(joinPoint);
    }

    @After("execution(void *..doInBackground(..)) && target(android.os.AsyncTask)")
    public void afterDoInBackground(JoinPoint joinPoint) {

    }


    @After("execution(void *..call(..)) && target(java.util.concurrent.Callable)")
    public void afterCall(JoinPoint joinPoint) {

    }


    @After("execution(void *..dispatchMessage(..)) && target(android.os.Handler)")
    public void afterDispatchMessage(JoinPoint joinPoint) {

    }

    @After("execution(void *..handleMessage(..)) && target(android.os.Handler)")
    public void afterHandleMessage(JoinPoint joinPoint) {

    }

    @After("execution(void *..run()) && target(java.lang.Runnable)")
    public void afterRun(JoinPoint joinPoint) {
    }

    public void afterMethodExecution(JoinPoint joinPoint) {
    }

    public void afterExecution(JoinPoint joinPoint) {
    }

    /** Same as afterMethodExecution. */
    public void onMethodEnd(JoinPoint joinPoint) {
        afterMethodExecution(joinPoint);
    }

    /** Same as afterRun. */
    public void onRunnableEnd(JoinPoint joinPoint) {
        afterRun(joinPoint);
    }

    public void onMethodExit(JoinPoint joinPoint) {
        afterMethodExecution(joinPoint);
    }

}
