/*
 * Opens the soft keyboard for the room-name input, between CpuAspect beforeRun and afterRun hooks.
 * The static part is built once at class load and combined with this instance into a new join
 * point on each run.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowSoftInputRunnable implements Runnable {
    final EntHallSetRoomNameFragment fragment;

    ShowSoftInputRunnable(
EntHallSetRoomNameFragment entHallSetRoomNameFragment)
{
        fragment = entHallSetRoomNameFragment;
    }

    static
    {
        Factory factory = new Factory("EntHallSetRoomNameFragment.java", ShowSoftInputRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomNameFragment$2", "",
                "", "", "void"), 126);
    }

    @Override
    public void run()
    {
        JoinPoint joinpoint = Factory.makeJP(staticPart, this, this);
        try
        {
            CpuAspect.getInstance().beforeRun(joinpoint);
            // Reads the fragment's inputMethodManager and nameInput as they are when the runnable
            // runs.
            fragment.inputMethodManager.showSoftInput(fragment.nameInput, 2);
        }
        finally
        {
            // Placed in finally so afterRun is still reported when showSoftInput throws, keeping
            // each beforeRun paired.
            CpuAspect.getInstance().afterRun(joinpoint);
        }
    }

    private static final JoinPoint.StaticPart staticPart;
}
