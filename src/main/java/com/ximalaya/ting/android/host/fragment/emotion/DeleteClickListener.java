/*
 * Handles taps on the delete button of the edit panel. onClick builds an AspectJ join point,
 * reports it to PluginAgent, then wraps itself, the view and the join point in a
 * DeleteClickClosure for LambdaViewClickAspectJ. The closure's run calls onDeleteClicked, which
 * tells the fragment's adapter to remove the selected emotions. The listener holds only the
 * fragment, so it reads the adapter at click time, not at creation.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeleteClickListener implements View.OnClickListener {

    static{
        // Static setup runs before any instance exists, so clickPoint is ready for the first
        // onClick.
        initJoinPoints();
    }

    final EditCollectedEmotionFragment fragment;

    DeleteClickListener(EditCollectedEmotionFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart clickPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("EditCollectedEmotionFragment.java", DeleteClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.emotion.EditCollectedEmotionFragment$2", "android.view.View", "v", "", "void"), 115);
    }
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint,this,this,v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new DeleteClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes the caught throwable on unchanged, without wrapping it.
            throw rethrow(throwable);
        }
    }
    static final void onDeleteClicked(DeleteClickListener previous, View v, JoinPoint point) {
        // The adapter is read at click time and may still be null, so the delete is skipped then.
        if (previous.fragment.adapter != null) {
            previous.fragment.adapter.deleteSelected();
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
