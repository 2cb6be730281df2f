/*
 * Handles a tap on one answer sheet item by forwarding its position, item holder and sheet to the
 * sheetCallback of the owning AnswerSheetLayout. onClick builds an AspectJ join point from a
 * static part created once and passes it to the PluginAgent click aspect. It then hands a closure
 * holding this listener, the view and the join point to LambdaViewClickAspectJ, which is the route
 * by which onClickBody is reached.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import com.ximalaya.ting.android.main.common.model.answer.AnswerSheet;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class AnswerSheetClickListener implements View.OnClickListener {
    final AnswerSheet sheet;
    final int position;
    final AnswerSheetLayout.ItemHolder itemHolder;
    final AnswerSheetLayout sheetLayout;
    /**
     * Built once in the static initializer and shared by the join points of all clicks.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AnswerSheetLayout.java", AnswerSheetClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerSheetLayout$1", "android.view.View", "v", "", "void"), 191);
    }

    AnswerSheetClickListener(AnswerSheetLayout answerSheetLayout, int i, AnswerSheetLayout.ItemHolder itemHolder, AnswerSheet answerSheet) {
        this.sheetLayout = answerSheetLayout;
        this.position = i;
        this.itemHolder = itemHolder;
        this.sheet = answerSheet;
    }

    // Actual click handling, invoked through the woven click closure.
    static final void onClickBody(AnswerSheetClickListener answerSheetClickListener, View view, JoinPoint joinPoint) {
        // If the layout has no callback, the click is ignored.
        if (answerSheetClickListener.sheetLayout.sheetCallback != null) {
            answerSheetClickListener.sheetLayout.sheetCallback.onSheetSelect(answerSheetClickListener.position, answerSheetClickListener.itemHolder, answerSheetClickListener.sheet);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The closure arguments are in the same order as onClickBody's parameters: listener,
            // view, join point.
            Object[] closureArgs = {this, view, joinPoint};
            clickAspect.onClick(new AnswerPrepareClickInvoker(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects or the click body propagates unchanged, including
            // checked exceptions.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked, so the original throwable is thrown as
        // it is.
        throw (T) thrown;
    }
}
