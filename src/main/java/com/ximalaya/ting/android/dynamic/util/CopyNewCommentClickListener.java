/*
 * Copies the text of a NewDynamicCommentModel comment to the clipboard and closes the action
 * dialog. A click goes from onClick to PluginAgent's click advice with a fresh join point. It then
 * goes to LambdaViewClickAspectJ's around advice, which proceeds through CopyNewCommentClosure
 * into the static copyNewComment body. The body receives this listener, the view and the join
 * point.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CopyNewCommentClickListener implements View.OnClickListener {

    final Activity activity;
    final TextView textView;
    final NewDynamicCommentModel.CommentModel model;
    final XmBaseDialog dialog;

    CopyNewCommentClickListener(Activity activity, TextView textView, NewDynamicCommentModel.CommentModel model, XmBaseDialog baseDialog) {
        this.activity = activity;
        this.textView = textView;
        this.model = model;
        dialog = baseDialog;
    }

    /**
     * Creates once, from the static block, the static join-point part that every click's join
     * point shares.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DynamicActionsUtil.java", CopyNewCommentClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil$5", "android.view.View", "v", "", "void"), 243);
    }

    /**
     * Trims the shown text and removes the author prefix. It puts the result on the clipboard,
     * shows the success toast and dismisses the dialog.
     */
    static final void copyNewComment(CopyNewCommentClickListener listener, View view, JoinPoint joinPoint) {
        ClipboardManager clipboardManager = (ClipboardManager) listener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = listener.textView.getText().toString().trim();
        // Drop the "nickname：" prefix shown before the comment text
        if (listener.model.userInfo != null) {
            // Every "nickname：" occurrence is removed, using the full-width colon, so "Amy：nice"
            // copies as "nice". Without userInfo the trimmed text is copied as is.
            text = text.replace(listener.model.userInfo.nickname + "：", "");
        }
        // The clip label is null; only the plain text is set.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        CustomToast.showSuccessToast("复制成功");
        listener.dialog.dismiss();
    }

    public void onClick(View v) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Must stay in listener, view, join point order to match the casts in
            // CopyNewCommentClosure.run.
            Object[] closureState = new Object[]{this, v, joinPoint};
            clickAspect.onClick(new CopyNewCommentClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the advice escape unchanged, including checked ones.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Must come before the static block textually; otherwise this null initializer would run after
     * initStaticParts and clear the value.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }
}
