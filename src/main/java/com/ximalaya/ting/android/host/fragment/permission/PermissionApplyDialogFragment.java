/*
 * Shows an untitled, non-cancelable dialog on a transparent window, inflating a permission-request
 * layout and wiring its close icon and confirm text to CloseClickListener and
 * ConfirmClickListener. Callers register an OnDialogClickListener through setListener. The click
 * listeners read the package-private listener field at tap time and call onClose or onConfirm.
 * Layout inflation goes through LayoutInflaterAspect with an InflateClosure whose run calls back
 * into inflateLayout. The static join point describing that inflate call is built once when the
 * class loads.
 */
package com.ximalaya.ting.android.host.fragment.permission;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;

import org.aspectj.lang.JoinPoint;

public class PermissionApplyDialogFragment extends BaseDialogFragment {
    /**
     * Static part of the inflate join point, filled by initJoinPoints before any instance can
     * exist.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    /**
     * Package-private so the click listeners can read it, and it may stay null, in which case taps
     * do nothing.
     */
    OnDialogClickListener listener;

    static {
        initJoinPoints();
    }

    public interface OnDialogClickListener {
        void onClose();

        void onConfirm();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PermissionApplyDialogFragment.java", PermissionApplyDialogFragment.class);
        inflateJoinPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "1",
                        "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot",
                        "",
                        "android.view.View"),
                47);
    }

    /**
     * Takes no arguments, so the click listener has to be supplied afterwards through setListener.
     */
    public static PermissionApplyDialogFragment newInstance() {
        PermissionApplyDialogFragment fragment = new PermissionApplyDialogFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Window features must be requested before the dialog's content is set, which is why
            // this comes before inflating.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps cannot cancel the dialog.
            setCancelable(false);
            if (getDialog().getWindow() != null) {
                // A transparent window leaves only the inflated layout's own background visible.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            int layoutId = R.layout.host_dialog_permission_apply;
            // Packs layout id, container and attachToRoot false for the aspect, and false leaves
            // attaching the returned view to the dialog machinery.
            JoinPoint inflateCall = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPoint, this, inflater,
                    new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), container, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
            // the inflate call is routed through the layout inflater aspect
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateClosure(new Object[]{this,
                    inflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), container, org.aspectj.runtime.internal.Conversions.booleanObject(false), inflateCall})
                    .linkClosureAndJoinPoint(4112));
            // Both ids must exist in this layout, or the setOnClickListener calls below throw
            // NullPointerException.
            ImageView close = view.findViewById(R.id.host_fra_permission_apply_close);
            TextView confirm = view.findViewById(R.id.host_fra_permission_apply_confirm);
            close.setOnClickListener(new CloseClickListener(this));
            confirm.setOnClickListener(new ConfirmClickListener(this));
            return view;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Clicks read the field when tapped, so the most recent listener set before a tap is the one
     * called.
     */
    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Performs the real inflate that the aspect wraps and returns whatever LayoutInflater.inflate
     * returns.
     */
    static final View inflateLayout(final PermissionApplyDialogFragment fragment, LayoutInflater inflater, int resource, ViewGroup container, boolean attachToRoot, JoinPoint joinPoint){
        return inflater.inflate(resource,container,attachToRoot);
    }

    // rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
