/*
 * Handles taps on the input dashboard's add-link button by passing each click through two tracing
 * aspects and then opening an AddHttpLinkDialog. onClick builds a join point for the click and
 * hands it to PluginAgent's onClick advice. It then gives LambdaViewClickAspectJ a
 * LinkPanelClickClosure holding this listener, the view and the join point. showAddLinkDialog does
 * the real work: it drops clicks that OneClickHelper rejects, wires the dialog back to this
 * listener through a LinkPanelForwarder, shows it on the fragment's manager and reports the show
 * to PluginAgent.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddLinkClickListener implements View.OnClickListener {

    final KeyboardInitialUtil.ILinkPanelListener listener;
    final KeyboardInitialUtil util;
    /**
     * Supplies the FragmentManager the dialog is shown on, which is read at click time rather than
     * at construction.
     */
    final BaseFragment2 fragment;

    AddLinkClickListener(KeyboardInitialUtil util, KeyboardInitialUtil.ILinkPanelListener listener, BaseFragment2 fragment) {
        this.util = util;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new LinkPanelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void showAddLinkDialog(AddLinkClickListener o, View v, JoinPoint joinPoint) {
        // A click the helper rejects ends here, so no dialog is created.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        AddHttpLinkDialog dialog = new AddHttpLinkDialog();
        dialog.setEditLinkPanel(new LinkPanelForwarder(o));
        FragmentManager fragmentManager = o.fragment.getFragmentManager();
        String tag = "add_http_link_dialog";
        JoinPoint makeJP = Factory.makeJP(showDialogJoinPoint, o, dialog, fragmentManager, tag);
        try {
            dialog.show(fragmentManager, tag);
        } finally {
            // This runs in finally so that PluginAgent is told of the show even if show() throws.
            PluginAgent.aspectOf().afterDFShow(makeJP);
        }
    }

    // Rethrows a throwable from the click advice without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the caught object leaves unchanged, checked or
        // not. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart showDialogJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        Factory factory = new Factory("KeyboardInitialUtil.java", AddLinkClickListener.class);
        showDialogJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.dynamic.dialog.AddHttpLinkDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 87);
        // Both static parts are built at class load, before any onClick or showAddLinkDialog call
        // can use them to make a join point.
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil$2", "android.view.View", "v", "", "void"), 64);
    }

}
