/*
 * Handles the confirm button of a debug dialog that opens an answer page by id. onClick builds an
 * AspectJ join point and reports it to the PluginAgent tracing aspect. It then passes a
 * ConchDebugEntryClickClosure, holding this listener, the view and the join point, to
 * LambdaViewClickAspectJ. handleClick reads the typed id, dismisses the dialog and starts the
 * answer fragment with a cover.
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

class NewAnswerDialogClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every click, so each onClick only has to
     * create the per-call join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    final ConchDebugFragment fragment;
    final EditText input;
    final Dialog dialog;

    static {
        initStaticPart();
    }

    NewAnswerDialogClickListener(ConchDebugFragment fragment, EditText input, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    // Static join point describing onClick, used by the click tracing aspects
    private static void initStaticPart() {
        Factory factory = new Factory("ConchDebugFragment.java", NewAnswerDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.ConchDebugFragment$3",
                        "android.view.View", "v", "", "void"), 261);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ConchDebugEntryClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the aspects throw is rethrown unchanged and without wrapping, even a
            // checked exception.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(NewAnswerDialogClickListener listener, View v, JoinPoint	jp) {
        long answerId;
        try {
            // Any parse failure, such as empty or non-numeric text, is logged and treated as 0.
            answerId = Long.parseLong(listener.input.getText().toString());
        } catch (Exception e) {
            XmLogger.d("xm_conch", "" + e);
            answerId = 0;
        }
        // Zero and negative ids fall back to the fixed id 100024. For example, "42" opens 42,
        // while "", "abc" and "-5" all open 100024.
        if (answerId <= 0) {
            answerId = 100024;
        }
        // The dialog is dismissed before navigation, and this happens on invalid input too,
        // because bad input falls back to the default id instead of aborting.
        listener.dialog.dismiss();

        FragmentNavigator.startFragmentWithCover(MainPageRegistry.getInstance().getMainPage()
                .newAnswerFragment(answerId));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
