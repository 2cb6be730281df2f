/*
 * Click listener for a ranking row's nickname that clicks the same row's avatar instead. onClick
 * builds a JoinPoint for its own execution from the static part set at class load and reports it
 * to PluginAgent's aspect. It then hands LambdaViewClickAspectJ a PerformAvatarClickClosure
 * holding {this, v, joinPoint}. Running that closure calls performAvatarClick, which calls
 * performClick on holder.avatarImage, so whatever listener the avatar has handles the click.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PerformAvatarClickListener implements View.OnClickListener {

    //adapter reference
    final RankingListAdapter adapter;
    /**
     * The avatar is reached through the holder when the click happens, not when the listener is
     * constructed.
     */
    final RankingListAdapter.RankItemViewHolder holder;

    PerformAvatarClickListener(RankingListAdapter adapter, RankingListAdapter.RankItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * This null initializer must stay before the static block, which assigns the real value;
     * static initializers run in text order.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("RankingListAdapter.java", PerformAvatarClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.answer.RankingListAdapter$2", "android.view.View", "v", "", "void"), 125);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new PerformAvatarClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void performAvatarClick(PerformAvatarClickListener listener, View view, JoinPoint joinPoint) {
        listener.holder.avatarImage.performClick();
    }

    // Rethrows a checked throwable from the woven advice without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
