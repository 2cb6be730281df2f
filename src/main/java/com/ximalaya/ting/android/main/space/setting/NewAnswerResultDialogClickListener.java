/*
 * Handles the confirm button of a debug dialog that opens an answer-result page by id. onClick
 * builds an AspectJ join point, reports it to PluginAgent, and wraps this listener, the view and
 * the join point in a NewAnswerResultDialogClickClosure for LambdaViewClickAspectJ. handleClick
 * reads the id, dismisses the dialog and starts the result fragment without animation.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewAnswerResultDialogClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by all clicks; only the per-call join point
     * is created in onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    final ConchDebugFragment fragment;
    final EditText input;
    final Dialog dialog;

    static {
        initStaticPart();
    }

    NewAnswerResultDialogClickListener(ConchDebugFragment fragment, EditText input, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    // Static join point describing onClick, used by the click tracing aspects
    private static void initStaticPart() {
        Factory factory = new Factory("ConchDebugFragment.java", NewAnswerResultDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.ConchDebugFragment$4",
                        "android.view.View", "v", "", "void"), 311);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // handleClick is reached through NewAnswerResultDialogClickClosure.run when the
            // around-advice proceeds.
            LambdaViewClickAspectJ.aspectOf().onClick(new NewAnswerResultDialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the aspects throw is rethrown unchanged and without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(NewAnswerResultDialogClickListener listener, View v, JoinPoint	jp) {
        long answerId;
        try {
            // Empty or non-numeric text makes parseLong throw; the error is logged and the id
            // becomes 0.
            answerId = Long.parseLong(listener.input.getText().toString());
        } catch (Exception e) {
            XmLogger.d("xm_conch", "" + e);
            answerId = 0;
        }
        // Any id that is not positive becomes 100024. For example, "7" opens 7, while "0", "x" and
        // "-3" open 100024.
        if (answerId <= 0) {
            answerId = 100024;
        }
        // The dialog is dismissed before the new fragment starts, whether or not the typed id was
        // valid.
        listener.dialog.dismiss();
        FragmentNavigator.startFragmentNoAnim(
                MainPageRegistry.getInstance().getMainPage().newAnswerResultFragment(answerId));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
