/*
 * Shows a full-screen debug dialog for the tracing library. In it the user toggles dev and upload
 * debug, picks the trace and xlog environments, or clears cache. onCreateView inflates the layout
 * through InflateAspect, and onViewCreated hands the root to initUi, which seeds each control from
 * XMTraceApi and attaches one listener per control. Clicks go through onClick, which passes a
 * HandleClickClosure to the click aspect so that handleClick runs inside its advice.
 */
package com.ximalaya.ting.android.xmtrace.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ximalaya.commonaspectj.InflateAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TraceSettingDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static part for the inflate call in onCreateView; set by ajc$preClinit and read by makeJP.
     */
    private static JoinPoint.StaticPart inflateCallPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * The real inflate, reached through InflateViewClosure. With a null root, the view comes back
     * unattached and its layout root params are not applied.
     */
    static final View inflateView(TraceSettingDialog dialog, LayoutInflater inflater, int layoutId, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root);
    }

    /**
     * The static block calls this before any instance exists, so both static parts are set before
     * onCreateView or onClick can read them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TraceSettingDialog.java", TraceSettingDialog.class);
        inflateCallPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 33);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.xmtrace.view.TraceSettingDialog", "android.view.View",
                "v", "", "void"), 178);
    }

    private void initUi(View root) {
        CheckBox devCheckBox = root.findViewById(R.id.trace_switch_ksh_trace_debug);
        // Each control is seeded before its listener is attached, so these setChecked calls do not
        // write the setting back through a listener.
        devCheckBox.setChecked(XMTraceApi.getInstance().isDevDebug());
        devCheckBox.setOnCheckedChangeListener(new TraceDebugListener(this));

        CheckBox upCheckBox = root.findViewById(R.id.trace_switch_ksh_trace_data_debug);
        upCheckBox.setChecked(XMTraceApi.getInstance().isUploadDebug());
        upCheckBox.setOnCheckedChangeListener(new DataDebugListener(this));

        RadioGroup rg = root.findViewById(R.id.trace_choose_trace_environment);
        RadioButton rbRelease = root.findViewById(R.id.trace_trace_release);
        RadioButton rbDebug = root.findViewById(R.id.trace_trace_debug);
        RadioButton rbUat = root.findViewById(R.id.trace_trace_uat);

        // 2 checks release, 3 checks debug and 1 checks uat; any other value leaves the trace
        // group with nothing checked.
        int traceService = XMTraceApi.getInstance().getServiceType();

        if (traceService == 2) {
            rbRelease.setChecked(true);
        } else if (traceService == 3) {
            rbDebug.setChecked(true);
        } else if (traceService == 1) {
            rbUat.setChecked(true);
        }

        // Each radio button has its own listener, and each listener acts only on being checked, so
        // switching buttons writes a single service type.
        rbRelease.setOnCheckedChangeListener(new ReleaseListener(this));
        rbDebug.setOnCheckedChangeListener(new DebugListener(this));
        rbUat.setOnCheckedChangeListener(new UatListener(this));

        root.findViewById(R.id.trace_tv_trace_clear_cache).setOnClickListener(this);
        root.findViewById(R.id.trace_tv_close_dialog).setOnClickListener(this);

        // xlog 环境选择：4 为 debug，6 为 uat，其余为 release
        RadioGroup xlogRg = root.findViewById(R.id.trace_choose_xlog_environment);
        int selectId = R.id.trace_xlog_release;
        // 0 means no stored xlog environment, so the trace service type is used instead. Example:
        // with nothing stored and service type 3, dataEnvType is 3, which is neither 4 nor 6, so
        // the release button is checked.
        int dataEnvType = XMTraceApi.getInstance().getTraceConfig().getXlogEnvironment(getContext());
        if (dataEnvType == 0) {
            dataEnvType = XMTraceApi.getInstance().getServiceType();
        }
        if (dataEnvType != 4) {
            if (dataEnvType == 6) {
                selectId = R.id.trace_xlog_uat;
            }
        } else {
            selectId = R.id.trace_xlog_debug;
        }
        // The selection is checked before the listener is set, so seeding it does not call
        // setXlogEnvironment.
        xlogRg.check(selectId);
        xlogRg.setOnCheckedChangeListener(new XlogEnvListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing the decor padding and using MATCH_PARENT for both sides makes the dialog
            // fill the screen; the window is null-checked first.
            WindowManager.LayoutParams params = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Same shape as the checkbox listeners: PluginAgent sees the join point first, then
            // handleClick runs only when the click aspect runs the closure.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            final Object[] state = { this, v, joinPoint };
            clickAspect.onClick(new HandleClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.trace_dialog_style);
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            int layoutId = R.layout.trace_debug_menu_dialog;
            // The inflater is the target; the layout id and a null root are the arguments,
            // matching the inflate signature built in ajc$preClinit.
            JoinPoint joinPoint = Factory.makeJP(inflateCallPoint, this, inflater, Conversions.intObject(layoutId), null);
            com.ximalaya.commonaspectj.LayoutInflaterAspect inflateAspect = InflateAspect.aspectOf();
            final Object[] state = { this, inflater, Conversions.intObject(layoutId), null, joinPoint };
            // The cast relies on the aspect returning what InflateViewClosure.run returns, which
            // is the inflated layout.
            return (View) inflateAspect.aroundInflate(new InflateViewClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi(view);
    }

    static final void handleClick(TraceSettingDialog dialog, View v, JoinPoint joinPoint) {
        // Clear cache calls initRnManager with the host activity and then closes. The close button
        // only closes, and clicks on any other view do nothing.
        if (v.getId() == R.id.trace_tv_trace_clear_cache) {
            XMTraceApi.getInstance().initRnManager((Context) dialog.getActivity());
            // dismissAllowingStateLoss does not throw if the activity has already saved its state.
            dialog.dismissAllowingStateLoss();
        } else if (v.getId() == R.id.trace_tv_close_dialog) {
            dialog.dismissAllowingStateLoss();
        }
    }

    // 将受检异常原样抛出，无需在签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
