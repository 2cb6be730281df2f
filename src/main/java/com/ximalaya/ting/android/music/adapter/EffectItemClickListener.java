/*
 * Click handler for the delete button of one row in SelectedMusicEffectAdapter, bound to the
 * BgSound shown in that row. onClick hands the click to the PluginAgent and LambdaViewClickAspectJ
 * aspects; the latter receives a SelectedEffectClickClosure, and running that closure calls
 * handleRemoveClick. handleRemoveClick edits the adapter's sound list and reports the removal, and
 * staticPart is built once when the class loads.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.View;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EffectItemClickListener implements View.OnClickListener {
    final SelectedMusicEffectAdapter adapter;
    final BgSound sound;

    EffectItemClickListener(SelectedMusicEffectAdapter adapter, BgSound sound) {
        this.adapter = adapter;
        this.sound = sound;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new SelectedEffectClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Nothing happens when ToolUtil reports the list as empty. Otherwise List.remove drops the
     * first element equal to the bound sound. If the sound is already gone, the list stays the
     * same, but the redraw and the listener call still happen.
     */
    final static void handleRemoveClick(EffectItemClickListener listener, View view, JoinPoint joinPoint) {
        //移除
        if (!ToolUtil.isEmptyCollects(listener.adapter.soundList)) {
            listener.adapter.soundList.remove(listener.sound);
            // Rebinding all rows also rebuilds each delete listener against the shifted positions.
            listener.adapter.notifyDataSetChanged();
            if (listener.adapter.listener != null) {
                listener.adapter.listener.onRemoveItem(listener.sound);
            }
        }
    }

    private static JoinPoint.StaticPart staticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("SelectedMusicEffectAdapter.java", EffectItemClickListener.class);
        // Signature of the row click method that the join point reports to both aspects.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.adapter.SelectedMusicEffectAdapter$1", "android.view.View", "v", "", "void"), 82);
    }

    static {
        initJoinPoint();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
