/*
 * Singleton aspect class that declares no advice; the static initializer creates the instance and
 * keeps any failure in initError.
 */
package com.ximalaya.ting.android.cpumonitor;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ThreadAspect {
    public static ThreadAspect instance = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable t) {
            initError = t;
        }
    }

    /**
     * Throws NoAspectBoundException, carrying the initialization error, when no instance exists.
     */
    public static ThreadAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ximalaya.ting.android.cpumonitor.ThreadAspect", initError);
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private static void createInstance() {
        instance = new ThreadAspect();
    }

}
