/*
 * Shows the text input when its view is clicked. onClick builds a join point, reports it to
 * PluginAgent, and hands LambdaViewClickAspectJ a ShowInputClickClosure holding itself, the view
 * and the join point. The work is done in showInputField, which that closure calls. showInputField
 * makes the keyboard layout and its input row visible, focuses contentEdit, then asks the input
 * method service to show the soft keyboard for it.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowInputClickListener implements View.OnClickListener {
    final CreateDynamicFragment2 fragment;

    ShowInputClickListener(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);

            // The array order must match the casts in ShowInputClickClosure.run.
            Object[] state = new Object[]{this, v, joinPoint};
            LambdaViewClickAspectJ.aspectOf().onClick(new ShowInputClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    static final void showInputField(ShowInputClickListener this_, View v, JoinPoint joinPoint) {
        this_.fragment.keyboardLayout.setVisibility(View.VISIBLE);
        this_.fragment.keyboardLayout.setInputLayoutVisible(true);
        // Focus is requested before showSoftInput, because the input method framework shows the
        // keyboard for a focused view.
        this_.fragment.contentEdit.requestFocus();
        //弹起键盘
        InputMethodManager inputManager = (InputMethodManager) this_.fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and then no keyboard is requested.
        if (inputManager != null) {
            inputManager.showSoftInput(this_.fragment.contentEdit, 0);
        }

    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initPointcuts(){
        Factory joinPointFactory = new Factory("CreateDynamicFragment2.java", ShowInputClickListener.class);
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2$3", "android.view.View", "v", "", "void"), 275);

    }
    static {
        initPointcuts();
    }

    /**
     * Must stay without an initializer: static initializers run in textual order, so one here
     * would overwrite what initPointcuts assigned.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
}
