/*
 * Handles the release button of the trace environment group in TraceSettingDialog. Each change
 * builds a join point and shows it to PluginAgent. It then gives AspectJAgent a ReleaseClosure
 * holding the arguments, and selectRelease runs only when that closure runs. The join point's
 * static part is made once, when the class loads.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.widget.CompoundButton;

import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ReleaseListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set once by initJoinPoint from the static block, and read by every callback.
     */
    private static JoinPoint.StaticPart onCheckedChangedPoint = null;

    static {
        initJoinPoint();
    }

    final TraceSettingDialog dialog;
    ReleaseListener(TraceSettingDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceSettingDialog.java", ReleaseListener.class);
        onCheckedChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.xmtrace.view.TraceSettingDialog$3", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 118);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The listener is both this and target; the button and the boxed flag are the
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent agent = AspectJAgent.aspectOf();
            final Object[] state = { this, buttonView, Conversions.booleanObject(isChecked), joinPoint };
            agent.onCheckedChanged(new ReleaseClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The RuntimeException return type lets this compile as a throw; the original
            // throwable escapes unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void selectRelease(ReleaseListener listener, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        // Only a check counts; the uncheck that fires when another button in the group is picked
        // is ignored. Checking sets service type 2, the value initUi maps back to this button.
        if (isChecked) {
            XMTraceApi.getInstance().setTraceService(2);
        }
    }

    // 将受检异常原样抛出，无需在签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
