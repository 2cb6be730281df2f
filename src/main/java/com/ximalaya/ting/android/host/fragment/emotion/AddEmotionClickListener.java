/*
 * Handles taps on a grid cell of the emotion editor and opens the image picker when the add cell
 * is tapped outside edit mode. onClick first builds an AspectJ join point and reports it to
 * PluginAgent. It then wraps itself, the view and that join point in an AddEmotionClickClosure and
 * hands it to LambdaViewClickAspectJ. The real work in onAddClicked runs only when that closure's
 * run is called. Each instance keeps the adapter and the cell position it was bound with.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddEmotionClickListener implements View.OnClickListener {

    static{
        // Runs once at class load, so clickPoint is set before any onClick can pass it to
        // Factory.makeJP.
        initJoinPoints();
    }

    final EditCollectedEmotionFragment.EditEmotionAdapter adapter;
    /**
     * Grid position captured when the cell was bound; position 0 is the add cell.
     */
    final int position;

    AddEmotionClickListener(EditCollectedEmotionFragment.EditEmotionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static JoinPoint.StaticPart clickPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("EditCollectedEmotionFragment.java", AddEmotionClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.emotion.EditCollectedEmotionFragment$EditEmotionAdapter$1", "android.view.View", "v", "", "void"), 507);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point pairs the static click description with this listener and the clicked
            // view.
            JoinPoint point = Factory.makeJP(clickPoint,this,this,v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new AddEmotionClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The caught throwable goes back out unchanged, as an unchecked throw, so onClick
            // needs no throws clause.
            throw rethrow(throwable);
        }
    }

    static final void onAddClicked(AddEmotionClickListener previous, View v, JoinPoint point) {
        // While the adapter is editing, the add cell does nothing, and taps on any other position
        // are ignored here too.
        if (!previous.adapter.editing && previous.position == 0) {
            previous.adapter.owner.openImagePicker();
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
