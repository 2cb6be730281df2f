/*
 * Stores the xlog environment picked in TraceSettingDialog's radio group. Each change builds a
 * join point and shows it to PluginAgent's radio-group hook. It then gives AspectJAgent an
 * XlogEnvClosure holding the arguments, and applyXlogEnvironment runs only when that closure runs.
 * The join point's static part is built once, when the class loads.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.widget.RadioGroup;

import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class XlogEnvListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set once by initJoinPoint from the static block, and read by every callback.
     */
    private static JoinPoint.StaticPart onCheckedChangedPoint = null;

    static {
        initJoinPoint();
    }

    final TraceSettingDialog dialog;
    /**
     * The dialog is kept because applyXlogEnvironment needs its context to store the choice.
     */
    XlogEnvListener(TraceSettingDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceSettingDialog.java", XlogEnvListener.class);
        onCheckedChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.xmtrace.view.TraceSettingDialog$6", "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 165);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // The listener is both this and target; the group and the boxed checked id are the
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedPoint, this, this, group, Conversions.intObject(checkedId));
            PluginAgent.aspectOf().rGOnCheckedChanged(joinPoint);
            AspectJAgent agent = AspectJAgent.aspectOf();
            final Object[] state = { this, group, Conversions.intObject(checkedId), joinPoint };
            agent.rGOnCheckedChanged(new XlogEnvClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The RuntimeException return type lets this compile as a throw; the original
            // throwable escapes unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Example: picking trace_xlog_uat stores 6. Any other id, including -1 when the group is
     * cleared, stores 1 rather than the 0 that initUi treats as unset.
     */
    static final void applyXlogEnvironment(XlogEnvListener listener, RadioGroup group, int checkedId,
                                           JoinPoint joinPoint) {
        // 4 为 debug，6 为 uat，其余为 release(1)
        int targetEnvType = checkedId == R.id.trace_xlog_debug ? 4 : checkedId == R.id.trace_xlog_uat ? 6 : 1;
        XMTraceApi.getInstance().getTraceConfig().setXlogEnvironment(listener.dialog.getContext(), targetEnvType);
    }

    // 将受检异常原样抛出，无需在签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
