/*
 * Switches LoginFragment between password login and SMS-code login when the user picks a tab in a
 * radio group, and records a page-click event naming the chosen tab. onCheckedChanged does not
 * switch directly. It builds a join point, shows it to the tracing plugin, then hands an around
 * closure to the point-trace agent. The switch happens only when that agent runs the closure,
 * which calls handleCheckedChange.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.widget.RadioGroup;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class LoginTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Static description of onCheckedChanged shared by every instance, filled by the static block
     * when the class loads.
     */
    private static JoinPoint.StaticPart joinPoint;
    final LoginFragment fragment;

    LoginTypeCheckListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        Factory jp = new Factory("LoginFragment.java", LoginTypeCheckListener.class);
        joinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.account.fragment.login.LoginFragment$7", "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 847);
    }

    /**
     * The password tab sets mode 1 and the SMS tab sets mode 2; any other id leaves the mode
     * unchanged and records nothing.
     */
    static final void handleCheckedChange(LoginTypeCheckListener checkListener, RadioGroup group, int checkedId, JoinPoint jP) {
        if(checkedId == R.id.main_login_with_pwd) {
            // defaultLoginMode is set before refreshLoginMode gets the same value, so the two stay
            // equal.
            checkListener.fragment.defaultLoginMode = 1;
            checkListener.fragment.refreshLoginMode(1);
            new UserTracking("accountLogin", "button").setSrcModule("TAB").setItemId("密码登录").statIting("event", "pageClick");
        } else if(checkedId == R.id.main_login_without_pwd) {
            checkListener.fragment.defaultLoginMode = 2;
            checkListener.fragment.refreshLoginMode(2);
            new UserTracking("accountLogin", "button").setSrcModule("TAB").setItemId("短信验证登录").statIting("event", "pageClick");
        }

    }

    static {
        initPointcut();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // checkedId is boxed because join point arguments and closure state are object arrays.
            JoinPoint jP = Factory.makeJP(joinPoint, this, this, group, Conversions.intObject(checkedId));
            PluginAgent.aspectOf().rGOnCheckedChanged(jP);
            AspectJAgent agent = AspectJAgent.aspectOf();
            Object[] closureState = new Object[]{this, group, Conversions.intObject(checkedId), jP};
            // The state order must match the casts in LoginRadioCheckClosure.run: listener, group,
            // boxed id, join point.
            agent.rGOnCheckedChanged((new LoginRadioCheckClosure(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
