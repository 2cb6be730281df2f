/*
 * Shows a non-cancelable dialog with a title, an icon chosen by the "bindResult" flag (success or
 * alert) and one cancel button. newInstance puts both values in the arguments. onActivityCreated
 * reads them and dismisses the dialog when there are no arguments or the title is empty. Inflation
 * and clicks go through AspectJ invoker closures that end in the static inflateView and
 * handleCancelClick, so those two methods hold the real behaviour. An optional IHandleClick set by
 * the caller is told of the cancel click before the dialog dismisses.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BindResultDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String DIALOG_TAG = "BindResultDialogFragment";
    /**
     * Descriptors for the inflate call and the onClick execution, built once by the static block
     * so each join point can reuse them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    @Nullable
    private IHandleClick clickHandler;
    private Button cancelButton;

    public interface IHandleClick {
        void onClick(View view);
    }

    public static BindResultDialogFragment newInstance(String str, boolean z) {
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        bundle.putBoolean("bindResult", z);
        BindResultDialogFragment bindResultDialogFragment = new BindResultDialogFragment();
        bindResultDialogFragment.setArguments(bundle);
        return bindResultDialogFragment;
    }

    /**
     * Target of the inflate closure. onCreateView supplies the result layout, the window's content
     * view as root and attachToRoot false, so the view is returned rather than added.
     */
    static final View inflateView(BindResultDialogFragment bindResultDialogFragment, LayoutInflater layoutInflater, int i, ViewGroup viewGroup, boolean z, JoinPoint joinPoint) {
        return layoutInflater.inflate(i, viewGroup, z);
    }

    /**
     * Only the cancel button's id has an effect. The handler runs first, while the dialog is still
     * showing, and the dismiss follows even when no handler is set.
     */
    static final void handleCancelClick(BindResultDialogFragment bindResultDialogFragment, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.main_cancel) {
            if (bindResultDialogFragment.clickHandler != null) {
                bindResultDialogFragment.clickHandler.onClick(view);
            }
            bindResultDialogFragment.dismiss();
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BindResultDialogFragment.java", BindResultDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 49);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.BindResultDialogFragment", "android.view.View", "v", "", "void"), 88);
    }

    /**
     * With no arguments the views stay untouched. An empty title dismisses the dialog before any
     * click listener is attached.
     */
    private void initViews() {
        if (getArguments() == null) {
            return;
        }
        String string = getArguments().getString("title");
        boolean z = getArguments().getBoolean("bindResult");
        ImageView imageView = (ImageView) findViewById(R.id.main_iv_title);
        TextView textView = (TextView) findViewById(R.id.main_dialog_bind_title);
        if (TextUtils.isEmpty(string)) {
            dismiss();
            return;
        }
        textView.setText(string);
        imageView.setImageResource(z ? R.drawable.main_ic_pay_success_2 : R.drawable.main_icon_alert);
        this.cancelButton = (Button) findViewById(R.id.main_cancel);
        this.cancelButton.setOnClickListener(this);
        AutoTraceHelper.a((View) this.cancelButton, (Object) "");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Back presses and outside touches cannot close the dialog, so only the cancel button
        // dismisses it.
        setCancelable(false);
        if (getArguments() == null) {
            dismiss();
        } else {
            initViews();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The click goes first to PluginAgent and then to LambdaViewClickAspectJ, whose linked
            // closure ends in handleCancelClick.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new BindResultDialogClickInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        try {
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the content is
            // inflated.
            getDialog().requestWindowFeature(1);
            Window window = getDialog().getWindow();
            ViewGroup contentView = (ViewGroup) window.findViewById(android.R.id.content);
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, layoutInflater, new Object[]{Conversions.intObject(R.layout.main_dialog_bind_result), contentView, Conversions.booleanObject(false)});
            View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(new BindResultDialogFragmentInvoker(new Object[]{this, layoutInflater, Conversions.intObject(R.layout.main_dialog_bind_result), contentView, Conversions.booleanObject(false), joinPoint}).linkClosureAndJoinPoint(4112));
            // Fixes the width at 280dp and wraps the height (-2 is WRAP_CONTENT). A transparent
            // ColorDrawable lets the layout's own background show.
            window.setLayout(BaseUtil.dp2px(window.getContext(), 280.0f), -2);
            window.setBackgroundDrawable(new ColorDrawable(0));
            return view;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Must be set before the user taps cancel to take effect. Passing null leaves only the
     * dismiss.
     */
    public void setHandleClickListener(IHandleClick iHandleClick) {
        this.clickHandler = iHandleClick;
    }

    // Rethrows any throwable unchecked, as woven advice may throw checked ones.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
