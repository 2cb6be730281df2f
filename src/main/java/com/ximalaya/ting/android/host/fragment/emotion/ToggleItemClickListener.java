/*
 * Handles taps on an emotion cell in edit mode by adding its position to, or removing it from, the
 * adapter's selection. onClick builds an AspectJ join point, reports it to PluginAgent, then wraps
 * itself, the view and the point in a ToggleItemClickClosure for LambdaViewClickAspectJ. The
 * closure's run calls onItemClicked. That method changes the shared selectedPositions set and
 * notifies the adapter, which redraws the check icons and updates the count text.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToggleItemClickListener implements View.OnClickListener {

    final EditCollectedEmotionFragment.EditEmotionAdapter adapter;
    /**
     * Position fixed at bind time; the toggle acts on this value, not on the view's current
     * position.
     */
    final int position;

    static{
        // Ensures clickPoint exists before the first click is traced.
        initJoinPoints();
    }
    ToggleItemClickListener(EditCollectedEmotionFragment.EditEmotionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static JoinPoint.StaticPart clickPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("EditCollectedEmotionFragment.java", ToggleItemClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.emotion.EditCollectedEmotionFragment$EditEmotionAdapter$2", "android.view.View", "v", "", "void"), 539);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint,this,this,v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new ToggleItemClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the caught throwable as is.
            throw rethrow(throwable);
        }
    }

    static final void onItemClicked(ToggleItemClickListener previous, View v, JoinPoint point) {
        // The int is boxed, so the set is searched by value. For example, with selection {3},
        // tapping position 3 leaves {}, and tapping 5 makes {3, 5}.
        if (previous.adapter.selectedPositions.contains(previous.position)) {
            previous.adapter.selectedPositions.remove(previous.position);
        } else {
            previous.adapter.selectedPositions.add(previous.position);
        }
        // This notify redraws the check marks, and through SelectedCountObserver it also refreshes
        // the selected count.
        previous.adapter.notifyDataSetChanged();
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
