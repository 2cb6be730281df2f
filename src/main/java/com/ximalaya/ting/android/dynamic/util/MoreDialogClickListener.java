/*
 * Handles a tap on an entry of the comment action dialog. If the entry's action text is the delete
 * label "删除", it opens a confirmation whose OK button starts the delete request through
 * ConfirmDeleteCallback, then closes the action dialog. Any other action goes to
 * DynamicActionsUtil.deleteLinesComment. Clicks reach handleMoreAction through PluginAgent's
 * advice and LambdaViewClickAspectJ's around advice, via ConfirmDeleteClosure.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MoreDialogClickListener implements View.OnClickListener {

    /**
     * Label of the tapped entry, compared with the delete label in handleMoreAction.
     */
    final String action;

    final Activity activity;

    /**
     * Supplies the comment id that ConfirmDeleteCallback sends.
     */
    final DynamicCommentModel.Lines lines;

    /**
     * Read by DeleteCommentCallback to skip the UI update once the fragment can no longer apply
     * it.
     */
    final BaseFragment2 fragment;

    /**
     * Told through deleteComment once the server confirms. A null value skips that step.
     */
    final DynamicActionsUtil.IMoreDialogListener listener;
    final XmBaseDialog dialog;

    MoreDialogClickListener(String str, Activity activity, DynamicCommentModel.Lines lines, BaseFragment2 fragment, DynamicActionsUtil.IMoreDialogListener moreDialogListener, XmBaseDialog baseDialog) {
        this.action = str;
        this.activity = activity;
        this.lines = lines;
        this.fragment = fragment;
        this.listener = moreDialogListener;
        dialog = baseDialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DynamicActionsUtil.java", MoreDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil$3", "android.view.View", "v", "", "void"), 128);
    }

    /**
     * TextUtils.equals is null-safe, so a null action takes the else branch.
     */
    static final void handleMoreAction(MoreDialogClickListener clickListener, View view, JoinPoint joinPoint) {
        if (TextUtils.equals(clickListener.action, "删除")) {
            DialogBuilder builder = (new DialogBuilder<>(clickListener.activity)).setTitle("确定删除评论？").setOkBtn("确定", new ConfirmDeleteCallback(clickListener)).setCancelBtn("取消", new CancelDialogCallback(clickListener));
            // Outside taps do not close the confirmation, so it ends only through OK or cancel.
            builder.setOutsideTouchCancel(false);
            builder.showConfirm();
            // The action dialog is dismissed right after the confirmation is shown, not after the
            // user answers.
            clickListener.dialog.dismiss();
        } else {
            DynamicActionsUtil.deleteLinesComment(clickListener.fragment, clickListener.lines, clickListener.dialog);
        }
    }

    public void onClick(View v) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Same order that ConfirmDeleteClosure.run casts: listener, view, join point.
            Object[] closureState = new Object[]{this, v, joinPoint};
            clickAspect.onClick(new ConfirmDeleteClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the advice escape unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Placed before the static block so that this null initializer cannot reset the value set by
     * initStaticParts.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }
}
