/*
 * Responds to the interest-visibility switch in MyDetailFragment. onCheckedChanged reports a join
 * point to PluginAgent and passes an OnCheckedChangedClosure to AspectJAgent, which reaches
 * trackInterestToggle. That method logs the toggle and sends the new value to the fragment's
 * modifyPersonalInfo. The static join-point descriptor is built once when the class loads.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class PublicInterestCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MyDetailFragment fragment;

    static {
        initStaticPart();
    }

    PublicInterestCheckedListener(MyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The boolean is boxed for both the join point and the closure state, in the order
            // that OnCheckedChangedClosure unpacks.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent agent = AspectJAgent.aspectOf();
            Object[] state = {this, buttonView, Conversions.booleanObject(isChecked), joinPoint};
            agent.onCheckedChanged(new OnCheckedChangedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * For example, z = true logs item id "on" and sends "isPublicInterest" = "true".
     * CompoundButton also notifies on changes made by setChecked, so setting the switch from code
     * while this listener is attached sends an update too.
     */
    static final void trackInterestToggle(PublicInterestCheckedListener publicInterestCheckedListener, CompoundButton compoundButton, boolean z, JoinPoint joinPoint) {
        new UserTracking("个人资料编辑页", "button").setSrcPageId(UserInfoMannage.getUid()).setItemId(z ? "on" : "off").setSrcModule("公开我的兴趣").statIting("event", "userPageClick");
        publicInterestCheckedListener.fragment.modifyPersonalInfo("isPublicInterest", String.valueOf(z));
    }

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("MyDetailFragment.java", PublicInterestCheckedListener.class);
        staticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.main.fragment.MyDetailFragment$2", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 165);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
