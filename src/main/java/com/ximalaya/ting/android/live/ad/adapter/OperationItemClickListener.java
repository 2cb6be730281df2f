/*
 * Click listener for image operation items that ends in a local load-URL broadcast read by
 * AdUrlReceiver. onClick builds a join point, reports it to PluginAgent, then gives
 * LambdaViewClickAspectJ a ClickActionClosure whose run calls sendLoadUrlBroadcast. The broadcast
 * carries the item's target URL, the holder's adapter position, the popup flag and the adapter's
 * slot number.
 */
package com.ximalaya.ting.android.live.ad.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.zhpan.bannerview.BaseViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OperationItemClickListener implements View.OnClickListener {

    /**
     * Static part describing the execution of onClick, shared by every instance and built once in
     * the static initializer.
     */
    private static JoinPoint.StaticPart onClickPoint;

    final LooperOperationAdapter adapter;
    final OperationInfo.OperationItemInfo item;
    final BaseViewHolder holder;

    static {
        Factory factory = new Factory("LooperOperationAdapter.java", OperationItemClickListener.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.ad.view.LooperOperationAdapter$1",
                        "android.view.View", "v", "", "void"), 110);
    }

    OperationItemClickListener(LooperOperationAdapter adapter, OperationInfo.OperationItemInfo item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint jPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(jPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, jPoint};
            // The state order (listener, view, join point) must match the indexes
            // ClickActionClosure.run reads.
            clickAspect.onClick(new ClickActionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown as is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    static final void sendLoadUrlBroadcast(OperationItemClickListener listener, View v, JoinPoint jPoint) {
        // OneClickHelper filters repeated clicks; when it returns false, no broadcast is sent.
        if (OneClickHelper.getInstance().onClick(v)) {
            Intent intent = new Intent();
            intent.setAction("com.ximalaya.ting.android.action.ACTION_LOAD_URL");
            intent.putExtra("extra_url", listener.item.getTargetUrl());
            intent.putExtra("extra_from_index", listener.holder.getAdapterPosition());
            // True for any nonzero showPopup, which makes AdUrlReceiver open the URL in a dialog.
            intent.putExtra("extra_use_dialog", listener.item.getShowPopup());
            intent.putExtra("extra_position_num", listener.adapter.position);
            // The action string must match the one AdUrlReceiver checks, or the click is silently
            // dropped.
            LocalBroadcastManager.getInstance(listener.adapter.getContext()).sendBroadcast(intent);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
