/*
 * Filters user clicks before the original handler runs: advice around OnClickListener.onClick,
 * around synthetic lambda methods whose last parameter is a View, and around AdapterView item
 * clicks passes the clicked view to every ViewFilter in the shared static
 * ViewFilterRegistry.viewFilters list. The original handler proceeds only if all of them accept. A
 * single instance is built in the static initializer and exposed through aspectOf and hasAspect.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.view.View;

import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclarePrecedence;
import org.aspectj.runtime.reflect.Factory;

/**
 * 监听方法为内部类的伪lambda方法
 */
@DeclarePrecedence("com.ximalaya.ting.android.host.manager.router.ViewClickAspect,com.ximalaya.ting.android.xmtrace.PluginAgent")
@Aspect
public class LambdaViewClickAspectJ {

    /**
     * Throws NoAspectBoundException, carrying the exception recorded at class initialization, when
     * the singleton could not be constructed.
     */
    public static LambdaViewClickAspectJ aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Around("execution(void onClick(android.view.View)) && target(android.view.View.OnClickListener) && !within(com.galnevex.kshdebug..*)")
    public void onClick(ProceedingJoinPoint pjp) throws Throwable {
        View view = (View) pjp.getArgs()[0];
        handleClickEvent(view, pjp);
    }

    @Around("execution(void lambda$*(.., android.view.View)) && !within(com.galnevex.kshdebug..*)")
    public void onClickLambda(ProceedingJoinPoint pjp) throws Throwable {
        Object[] args = pjp.getArgs();
        // Lambdas not reached through an onClick dispatch run unfiltered, so only click-driven
        // lambdas are checked.
        if (!PluginAgent.isFromOnClick()) {
            pjp.proceed();
            return;
        }

        if (args == null || args.length == 0) {
            return;
        }

        if (!(args[args.length - 1] instanceof View)) {
            return;
        }

        View view = (View) args[args.length - 1];

        // Views that are not clickable or have no click listener bypass filtering and run
        // normally.
        if (!view.isClickable() || !view.hasOnClickListeners()) {
            pjp.proceed();
            return;
        }

        // Any Throwable from filtering or from the original body is printed and reported to
        // LogAspect, not rethrown to the caller.
        try {
            handleClickEvent(view, pjp);
        } catch (Throwable e) {
            JoinPoint point = Factory.makeJP(printStackTraceJp, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    @Around("execution(void onItemClick(android.widget.AdapterView,android.view.View,int,long)) && target(android.widget.AdapterView.OnItemClickListener) && !within(com.galnevex.kshdebug..*)")
    public void onItemClick(ProceedingJoinPoint pjp) throws Throwable {
        // The view is taken from index 1, so calls without exactly four arguments are passed
        // through untouched.
        if (pjp.getArgs().length != 4) {
            pjp.proceed();
            return;
        }

        View view = (View) pjp.getArgs()[1];

        if (ViewFilterRegistry.viewFilters.isEmpty()) {
            pjp.proceed();
            return;
        }

        boolean isAccept = true;

        // Stops at the first rejecting filter; with filters A (accepts) and B (rejects), B's false
        // leaves isAccept false, any later filter is skipped and the item click is dropped.
        for (int i = 0; i < ViewFilterRegistry.viewFilters.size(); i++) {
            isAccept = ViewFilterRegistry.viewFilters.get(i).accept(view);
            if (!isAccept) break;
        }

        if (isAccept) {
            pjp.proceed(pjp.getArgs());
        }
    }

    /**
     * Shared by onClick and onClickLambda; a null or empty filter list means no filtering,
     * otherwise the join point proceeds only when every filter accepts.
     */
    private static void handleClickEvent(View view, ProceedingJoinPoint pjp) throws Throwable {
        List<ViewFilter> viewFilters = ViewFilterRegistry.viewFilters;

        if (viewFilters == null || viewFilters.isEmpty()) {
            pjp.proceed();
            return;
        }

        boolean isAccept = true;

        for (int i = 0; i < viewFilters.size(); i++) {
            isAccept = viewFilters.get(i).accept(view);
            if (!isAccept) break;
        }

        if (isAccept) {
            pjp.proceed(pjp.getArgs());
        }
    }

    private static void preClinit() {
        // static part of the woven printStackTrace() call in onClickLambda
        Factory factory = new Factory("LambdaViewClickAspectJ.java", LambdaViewClickAspectJ.class);
        // Built once so onClickLambda can create its join point with Factory.makeJP without
        // rebuilding the signature on each failure.
        printStackTraceJp = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 39);
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new LambdaViewClickAspectJ();
    }

    public static LambdaViewClickAspectJ ajc$perSingletonInstance;

    private static Throwable initFailureCause;

    static {
        preClinit();
        // A constructor failure is kept in initFailureCause instead of escaping, so the class
        // still loads and hasAspect reports false.
        try {
            postClinit();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static JoinPoint.StaticPart printStackTraceJp;
}
