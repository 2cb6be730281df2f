/*
 * Click listener for a SelectDecorateDialog that toggles whether one decoration is worn. A click
 * is reported to two tracing aspects and wrapped in a DecorateClickClosure. When the closure runs,
 * handleClickAction closes the dialog and asks the fragment to request the opposite selection
 * state for that one item, passing the given callback along.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;

import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DressClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SelectDecorateDialog dialog;
    final BaseDecorateFragment fragment;
    final AllDecorateModel.DressBasesBean bean;
    /**
     * Raw callback passed unchanged to requestDecorateItems; its result type is not fixed here.
     */
    final IDataCallBack callback;

    DressClickListener(BaseDecorateFragment fragment, SelectDecorateDialog dialog,
                       AllDecorateModel.DressBasesBean bean, IDataCallBack callback) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.bean = bean;
        this.callback = callback;
    }

    // Static join point describing onClick for the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseDecorateFragment.java", DressClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment$2",
                        "android.view.View", "view", "", "void"), 162);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point carries the clicked view as its single argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new DecorateClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClickAction(DressClickListener listener, View view, JoinPoint joinpoint) {
        // The dialog is dismissed before the request is sent, so it closes whatever the result.
        listener.dialog.dismiss();
        // The flag inverts the bean's current state: a worn item (selected true) is requested with
        // false, an unworn one with true. Only this item's id is sent, as a one-element array.
        listener.fragment.requestDecorateItems(
                !listener.bean.selected,
                new long[]{listener.bean.id},
                listener.callback);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
