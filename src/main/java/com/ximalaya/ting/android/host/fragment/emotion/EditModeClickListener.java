/*
 * Handles taps on the edit action in the title bar by toggling the fragment's edit mode. onClick
 * builds an AspectJ join point and reports it to PluginAgent. It then wraps itself, the view and
 * the point in an EditModeClickClosure for LambdaViewClickAspectJ. The closure's run calls
 * onEditModeClicked, which calls toggleEditMode on the stored fragment. Each tap flips the mode,
 * so two taps return to browsing.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditModeClickListener implements View.OnClickListener {

    final EditCollectedEmotionFragment fragment;

    static{
        // Fills clickPoint once at class load, before onClick can use it.
        initJoinPoints();
    }
    EditModeClickListener(EditCollectedEmotionFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("EditCollectedEmotionFragment.java", EditModeClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.emotion.EditCollectedEmotionFragment$3", "android.view.View", "v", "", "void"), 145);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint,this,this,v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new EditModeClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the trace calls or the toggle escape unchanged.
            throw rethrow(throwable);
        }
    }

    static final void onEditModeClicked(EditModeClickListener previous, View v, JoinPoint point) {
        previous.fragment.toggleEditMode();
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
