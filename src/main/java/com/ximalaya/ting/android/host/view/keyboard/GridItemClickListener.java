/*
 * Handles taps in the compact emotion grid. Cells below the adapter's emotion count insert the
 * matching emoji's name and icon, and the last cell deletes. onItemClick wraps each tap in an
 * AspectJ join point, reports it to PluginAgent, then hands a GridItemClickClosure to the
 * LambdaViewClickAspectJ around advice; handleItemClick runs only when that advice proceeds. Both
 * actions go to the panel's emotionClickListener and are skipped when it is null.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * OnItemClickListener cho emotion grid trong SimpleEmotionPanel.
 * Khi click emoji, gọi insertEmotion; click ô cuối thì gọi delete.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Static description of the onItemClick execution, set once by the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SimpleEmotionPanel panel;

    static {
        initJoinPoint();
    }

    GridItemClickListener(SimpleEmotionPanel panel) {
        this.panel = panel;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SimpleEmotionPanel.java", GridItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.view.keyboard.SimpleEmotionPanel$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 105);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed so they fit the join point's Object argument array.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new GridItemClickClosure(new Object[]{this, parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows whatever the aspects throw without wrapping it.
            throw rethrow(th);
        }
    }

    static final void handleItemClick(GridItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // The cast requires the grid's adapter to be SimpleEmotionPanel.EmotionGridAdapter; any
        // other adapter throws ClassCastException.
        SimpleEmotionPanel.EmotionGridAdapter adapter = (SimpleEmotionPanel.EmotionGridAdapter) parent.getAdapter();
        if (position < adapter.getEmotionCount()) {
            // The grid position is mapped through the adapter first, so emotionManager receives
            // the adapter's index, not the raw position.
            int hashCode = adapter.toEmotionIndex(position);
            String name = listener.panel.emotionManager.getEmotionName(hashCode);
            Drawable icon = listener.panel.emotionManager.getIconDrawable(hashCode);
            if (listener.panel.emotionClickListener != null) {
                listener.panel.emotionClickListener.insertEmotion(name, icon);
            }
        } else if (position == adapter.getCount() - 1 && listener.panel.emotionClickListener != null) {
            listener.panel.emotionClickListener.delete();
        }
    }

    // Ném lại Throwable mà không cần khai báo checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged.
        throw (T) thrown;
    }
}
