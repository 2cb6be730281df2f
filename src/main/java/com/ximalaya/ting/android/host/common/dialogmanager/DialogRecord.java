/*
 * Wraps one dialog request together with its host fragment, activity and callbacks, and shows a
 * DialogFragment through the host fragment's child FragmentManager. A static join point describing
 * DialogFragment.show(FragmentManager, String) is built once at class load. It is passed to
 * PluginAgent, with each call's arguments, after showing.
 */
package com.ximalaya.ting.android.host.common.dialogmanager;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class DialogRecord {
    private static JoinPoint.StaticPart showJoinPoint;
    protected Activity activity;
    protected IShowCallback showCallback;
    protected IDismissCallback dismissCallback;
    protected BaseFragment fragment;
    protected boolean showing;
    protected Dialog dialog;
    protected DialogFragment dialogFragment;
    protected String tag;

    static {
        initJoinPoints();
    }

    public DialogRecord(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
        // The full class name becomes the tag AppDialogManager compares, so two instances of one
        // DialogFragment class count as the same dialog; records built from a Dialog keep a null
        // tag.
        this.tag = this.dialogFragment.getClass().getName();

    }

    public DialogRecord(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setShowCallback(IShowCallback showCallback) {
        this.showCallback = showCallback;
    }

    public void setDialogFragment(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void setDismissCallback(IDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void dismiss() {
        // Dismisses only when the fragment's dialog exists and is showing;
        // dismissAllowingStateLoss avoids the exception plain dismiss raises after the host has
        // saved its state. References are cleared in every case.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.dismissAllowingStateLoss();
            showing = false;
        }

        this.activity = null;
        this.fragment = null;
        this.dismissCallback = null;
        this.showCallback = null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogRecord.java", DialogRecord.class);
        showJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "androidx.fragment.app.DialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 100);
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowing2() {
        return showing;
    }

    public void reset() {
        this.dialogFragment = null;
        this.dialog = null;
        this.activity = null;
        this.fragment = null;
        this.dismissCallback = null;
        this.showCallback = null;
    }

    public void showDialog() {
        if (dialogFragment == null) {
            return;
        }

        // There is no activity-based fallback: without a host fragment that can update its UI, the
        // call returns without showing.
        if (fragment == null || !fragment.canUpdateUi()) {
            return;
        }

        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        // This FragmentManager tag uses the simple class name and differs from the record's tag,
        // which holds the full name.
        String tag = "app_" + dialogFragment.getClass().getSimpleName();
        DialogFragment fragment = this.dialogFragment;
        JoinPoint makeJP = Factory.makeJP(showJoinPoint, this, fragment, fragmentManager, tag);

        try {
            fragment.show(fragmentManager, tag);
        } finally {
            PluginAgent.aspectOf().afterDFShow(makeJP);
        }
    }
}
