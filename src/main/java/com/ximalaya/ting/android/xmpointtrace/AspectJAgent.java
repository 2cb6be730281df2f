package com.ximalaya.ting.android.xmpointtrace;

import android.view.View;
import android.widget.RadioGroup;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectJAgent {
    private static final AspectJAgent sInstance = new AspectJAgent();

    /**
     * The aspect's one instance, which the woven classes call.
     */
    public static AspectJAgent aspectOf() {
        return sInstance;
    }

    // The selected view is reported, but the checked change always goes through.
    @Around("execution(void onCheckedChanged(android.widget.CompoundButton,boolean)) && target(android.widget.CompoundButton.OnCheckedChangeListener) && !within(com.galnevex.kshdebug..*)")
    public void onCheckedChanged(ProceedingJoinPoint point) throws Throwable {
        Object[] args = point.getArgs();
        View view = (View) args[0];
        DebugViewHelper.doContinue(view);
        point.proceed(args);
    }

    /**
     * While a selection listener is set, the long-click handler is skipped and only the view is
     * reported. Listeners inside com.galnevex.kshdebug are never wrapped, so its own tools still work.
     */
    @Around("execution(boolean onLongClick(android.view.View)) && target(android.view.View.OnLongClickListener) && !within(com.galnevex.kshdebug..*)")
    public boolean onLongClick(ProceedingJoinPoint point) throws Throwable {
        Object[] args = point.getArgs();
        View view = (View) args[0];
        if (DebugViewHelper.doContinue(view)) {
            return (Boolean) point.proceed(args);
        }
        return true;
    }

    // The selected view is reported, but the checked change always goes through.
    @Around("execution(void onCheckedChanged(android.widget.RadioGroup,int)) && target(android.widget.RadioGroup.OnCheckedChangeListener) && !within(com.galnevex.kshdebug..*)")
    public void rGOnCheckedChanged(ProceedingJoinPoint point) throws Throwable {
        Object[] args = point.getArgs();
        int id = (Integer) args[1];
        // When the group's check is cleared the id is -1, so the reported view can be null.
        View view = ((RadioGroup) args[0]).findViewById(id);
        DebugViewHelper.doContinue(view);
        point.proceed(args);
    }
}
