/*
 * Handles the finish click on the room-name screen. onClick builds a join point from the shared
 * static part and reports it to PluginAgent. It then gives LambdaViewClickAspectJ a
 * FinishClickClosure, whose run calls finishRoomNameEdit. That method passes the fragment's
 * roomName to setFinishCallBackData and closes the fragment. Any throwable raised along this path
 * is rethrown unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FinishClickListener implements View.OnClickListener {
    final EntHallSetRoomNameFragment fragment;

    FinishClickListener(
EntHallSetRoomNameFragment entHallSetRoomNameFragment)
{
        fragment = entHallSetRoomNameFragment;
    }

    static
    {
        // Runs once at class load, so every click reuses the same static part describing an
        // onClick method execution.
        Factory factory = new Factory("EntHallSetRoomNameFragment.java", FinishClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomNameFragment$4", "android.view.View", "v", "", "void"), 180);
    }

    static final void finishRoomNameEdit(FinishClickListener finishclicklistener, View view, JoinPoint joinpoint)
    {
        if(finishclicklistener.fragment.nameInput == null && finishclicklistener.fragment.nameInput.getText() == null)
            return;
        // The value comes from the fragment's roomName field, not from the text currently in
        // nameInput.
        finishclicklistener.fragment.setFinishCallBackData(finishclicklistener.fragment.roomName);
        finishclicklistener.fragment.finishFragment();
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinpoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order listener, view, join point must match the casts in FinishClickClosure.run.
            Object[] state = {this, view, joinpoint};
            clickAspect.onClick(new FinishClickClosure(state).linkClosureAndJoinPoint(0x11010));
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Returning RuntimeException lets onClick write throw sneakyThrow(...). The unchecked cast
        // lets checked throwables leave a method that cannot declare them.
        throw (T) thrown;
    }

    private static final JoinPoint.StaticPart staticPart;

}
