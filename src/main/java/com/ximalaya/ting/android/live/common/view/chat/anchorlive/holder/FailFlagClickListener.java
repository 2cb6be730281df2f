/*
 * Handles taps on a sending item's status icon. onClick reports the tap to PluginAgent, then gives
 * LambdaViewClickAspectJ a FailFlagClickClosure. When that closure runs, dispatchClick sends
 * onFailFlagClick to the adapter's item listener. onClick itself never calls dispatchClick, so the
 * listener is reached only through the closure.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FailFlagClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    /**
     * The message captured when the item was bound; this is what onFailFlagClick receives.
     */
    final IAnchorLiveMessage message;

    static {
        initStaticPart();
    }

    FailFlagClickListener(AnchorLiveSendItem owner, IAnchorLiveMessage message) {
        this.owner = owner;
        this.message = message;
    }

    final AnchorLiveSendItem owner;

    /**
     * Builds the static join-point description once per class; onClick pairs it with this listener
     * and the view for tracing.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("AnchorLiveSendViewItem.java", FailFlagClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveSendViewItem$1",
                        "android.view.View", "v", "", "void"), 38);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            aspect.onClick(new FailFlagClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Skips the call when the holder or adapter is null or the adapter's click listener is not an
     * ItemListener. The position comes from getDataPosition at click time.
     */
    static final void dispatchClick(FailFlagClickListener listener, View v, JoinPoint point) {
        AnchorLiveSendItem owner = listener.owner;
        if (owner.holder != null && owner.holder.getAdapter() != null
                && owner.holder.getAdapter().getItemClickListener() instanceof AnchorLiveChatListView.ItemListener) {
            ((AnchorLiveChatListView.ItemListener) owner.holder.getAdapter().getItemClickListener()).
                    onFailFlagClick(listener.message, v, owner.getDataPosition());
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
