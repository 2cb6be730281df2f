/*
 * Click listener for a GiftWealthPrivilegeView. onClick reports the click to the tracing agent,
 * then passes a PrivilegeClickClosure to the click aspect. The closure's run calls handleClick,
 * which holds the actual behaviour.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivilegeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final GiftWealthPrivilegeView privilegeView;

    static {
        initJoinPoints();
    }

    PrivilegeClickListener(GiftWealthPrivilegeView privilegeView) {
        this.privilegeView = privilegeView;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GiftWealthPrivilegeView.java", PrivilegeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.common.lib.gift.panel.view.GiftWealthPrivilegeView$1",
                        "android.view.View", "v", "", "void"), 69);
    }

    @Override
    public void onClick(View v) {
        try {
            // 点击经由埋点切面执行
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The array order must match the positions PrivilegeClickClosure.run reads: listener,
            // view, join point.
            clickAspect.onClick(new PrivilegeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(PrivilegeClickListener privilegeClickListener, View view, JoinPoint point) {
        // When OneClickHelper rejects the click, nothing else happens.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        // The dialog is dismissed first. If progressModel is null, that is all the click does;
        // otherwise privilegeIndexUrl opens in a NativeHybridFragment from mainActivity.
        if (privilegeClickListener.privilegeView.giftDialog != null) {
            privilegeClickListener.privilegeView.giftDialog.dismiss();
        }
        if (privilegeClickListener.privilegeView.progressModel != null) {
            NativeHybridFragment.startUrl(privilegeClickListener.privilegeView.mainActivity, privilegeClickListener.privilegeView.progressModel.privilegeIndexUrl, true);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
