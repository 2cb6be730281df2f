/*
 * Click listener for NewDynamicCommentModel comments. Once OneClickHelper accepts the click, it
 * passes the fragment, the comment model and the dialog to DynamicActionsUtil.deleteModelComment.
 * The click first reaches PluginAgent's advice with a new join point, then
 * LambdaViewClickAspectJ's around advice, which proceeds through OneClickModelClosure into
 * forwardNewClick.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OneClickModelListener implements View.OnClickListener {

    final BaseFragment2 fragment;

    final NewDynamicCommentModel.CommentModel model;
    final XmBaseDialog dialog;

    OneClickModelListener(BaseFragment2 baseFragment, NewDynamicCommentModel.CommentModel model, XmBaseDialog baseDialog) {
        fragment = baseFragment;
        this.model = model;
        dialog = baseDialog;
    }

    /**
     * Run once from the static block; the resulting static part is shared by every click's join
     * point.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DynamicActionsUtil.java", OneClickModelListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil$6", "android.view.View", "v", "", "void"), 268);
    }

    static final void forwardNewClick(OneClickModelListener listener, View view, JoinPoint joinPoint) {
        // A click the helper does not accept returns here and nothing is forwarded.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        DynamicActionsUtil.deleteModelComment(listener.fragment, listener.model, listener.dialog);
    }

    public void onClick(View v) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Order must match OneClickModelClosure.run: listener, view, join point.
            Object[] closureState = new Object[]{this, v, joinPoint};
            clickAspect.onClick(new OneClickModelClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the caught throwable unchanged, even when it is checked.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Declared ahead of the static block so that initStaticParts runs after this null initializer,
     * not before it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }
}
