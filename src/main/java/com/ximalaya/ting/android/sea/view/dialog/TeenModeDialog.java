/*
 * Shows a non-cancelable teen mode notice with two actions, and both of them dismiss the dialog.
 * The set link opens the teen mode page, and the acknowledge button uploads a click trace event.
 * Each setContentView override re-applies the window settings and rebinds the two views, so the
 * layout set in the constructor is wired right away. onCreate uploads an exposure event. The
 * optional state callback gets onStart when the dialog's window is attached and onFinish when it
 * is detached.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFunctionAction;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

public class TeenModeDialog extends XmBaseDialog {
    private TextView mSetTv;
    private Button mKnowBtn;
    private ISeaFunctionAction.ITeenDialogStateCallback mCallback;

    public TeenModeDialog(@NonNull Context context) {
        // With no theme given, the host top-action dialog style is used.
        super(context, R.style.host_top_action_dialog);
        setContentView(R.layout.sea_fra_teen_mode);
    }

    public TeenModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.sea_fra_teen_mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uploads an exposure event with metaId 36363 each time onCreate runs.
        new XMTraceApi.EventBuilder()
                .setMetaId(36363)
                .setServiceId("dialogView")
                .put("currPage", "TeenModeDialog")
                .upload();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Each overload runs the same two steps after super, so views are looked up again whenever
        // the content is replaced.
        super.setContentView(layoutResID);
        initAttributes();
        initUi();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        initAttributes();
        initUi();
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initAttributes();
        initUi();
    }

    private void initUi() {
        // Both ids must exist in the layout, or the listener calls below throw a
        // NullPointerException.
        mSetTv = findViewById(R.id.sea_set_tv);
        mKnowBtn = findViewById(R.id.sea_know_btn);
        mSetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the teen mode page without animation, passing false to the page factory,
                // then closes the dialog.
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newTeenModeFragment(false));
                dismiss();
            }
        });
        mKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button reports a click event, with metaId 36364.
                new XMTraceApi.EventBuilder()
                        .setMetaId(36364)
                        .setServiceId("dialogClick")
                        .put("currModule", "TeenModeDialog")
                        .put("currPage", "TeenModeDialog")
                        .upload();
                dismiss();
            }
        });
    }

    protected void initAttributes() {
        Window window = getWindow();
        // The attributes are read and written back unchanged, so the only effect is that neither
        // an outside touch nor back cancels the dialog.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is optional and must be set before show to receive onStart.
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCallback != null) {
            mCallback.onFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // Defers to Dialog, which does not dismiss here because cancelable was set to false.
        super.onBackPressed();
    }

    /**
     * Should be called before the dialog is shown so that onStart is not missed.
     */
    public void setTeenDialogStateCallback(ISeaFunctionAction.ITeenDialogStateCallback callback) {
        mCallback = callback;
    }
}
