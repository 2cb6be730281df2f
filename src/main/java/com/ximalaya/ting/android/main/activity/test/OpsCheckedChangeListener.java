/*
 * Checked-change listener for TestActivity's visual regression check switch. The event is traced
 * by PluginAgent, then given to AspectJAgent as a CheckedChangeClosure that calls
 * handleCheckedChange. That method turns the check on or off in XMTraceApi. When it turns the
 * check on, it either shows the ops name XMTraceApi already holds or calls
 * TestActivity.bindKshCheckBox with the checkbox.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class OpsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TestActivity activity;
    final CheckBox checkBox;
    final TextView label;

    static {
        ajc$preClinit();
    }

    OpsCheckedChangeListener(TestActivity act, CheckBox chk, TextView lbl) {
        activity = act;
        checkBox = chk;
        label = lbl;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent.aspectOf().onCheckedChanged(new CheckedChangeClosure(new Object[]{this, buttonView, Conversions.booleanObject(isChecked), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestActivity.java", OpsCheckedChangeListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.main.activity.test.TestActivity$4", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 392);
    }

    static final void handleCheckedChange(OpsCheckedChangeListener listener, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        // The flag is set in XMTraceApi for both states before anything else, so unchecking needs
        // only this call.
        XMTraceApi.getInstance().setRegressionTestCheck(isChecked);
        if (isChecked) {
            String opsName = XMTraceApi.getInstance().getTestUserOpsId();
            // With no known ops name, the activity's bindKshCheckBox takes over and the label is
            // left unchanged here.
            if (opsName == null) {
                listener.activity.bindKshCheckBox(listener.checkBox);
            } else {
                // Uses the same label format as LabelPostRunnable but sets it directly, without
                // posting.
                listener.label.setText("可视化回归自动校验：" + opsName);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
