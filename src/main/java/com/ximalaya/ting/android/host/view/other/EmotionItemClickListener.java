/*
 * Handles taps on the emotion grid: a tap on an emotion cell inserts that emotion's name and icon
 * into the selector's edit text, and a tap on the last cell deletes from it. onItemClick does no
 * editing itself. It builds a join point from ajc$tjp_0, reports it to PluginAgent, and then hands
 * LambdaViewClickAspectJ a closure holding the listener and the click arguments. handleItemClick
 * takes those same arguments and does the edit. The static initializer must set ajc$tjp_0 before
 * any click arrives.
 */
package com.ximalaya.ting.android.host.view.other;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/*
表情点击事件
 */
class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Static description of the onItemClick execution, built once by ajc$preClinit and reused for
     * every join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    final EmotionSelector emotionSelector;

    EmotionItemClickListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            // The closure array holds the listener first, then parent, view, boxed position, boxed
            // id and the join point, in the order handleItemClick declares its parameters.
            clickAspect.onItemClick(new ItemClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked or not, leave onItemClick unchanged even though
            // the method declares no exceptions.
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(EmotionItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        EmotionSelector.EmotionAdapter adapter;
        String name;
        Drawable icon;
        EmotionSelector emotionSelector;
        adapter = (EmotionSelector.EmotionAdapter) parent.getAdapter();
        // Cells below getEmotionCount are emotions, and their position is mapped with
        // toEmotionIndex before lookup; only the last cell deletes. For example, with 20 emotions
        // in 21 cells, positions 0 to 19 insert and 20 deletes, but with 22 cells position 20 does
        // nothing.
        if (position < adapter.getEmotionCount()) {
            int emotionPosition = adapter.toEmotionIndex(position);
            name = listener.emotionSelector.mEmotionUtil.getEmotionName(emotionPosition);
            icon = listener.emotionSelector.mEmotionUtil.getIconDrawable(emotionPosition);
            emotionSelector = listener.emotionSelector;
            emotionSelector.insertEmotion(emotionSelector.mEditText, name, icon);
        } else if (position == adapter.getCount() - 1) {
            emotionSelector = listener.emotionSelector;
            emotionSelector.deleteEmotion(emotionSelector.mEditText);
        }
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("EmotionSelector.java", EmotionItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 241);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T compiles without a throws clause for checked types, so the
        // caller's throw statement is never reached.
        throw (T) thrown;
    }
}
