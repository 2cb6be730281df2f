/*
 * Click handler for the submit button of CheckNameInputFloatPage. After reporting the click to
 * PluginAgent, it uses the typed name, or the current time if the field is empty. It toggles the
 * input page and starts a check with that name on the page PageManager holds under
 * page_check_float.
 */
package com.galnevex.kshdebug.tracecheck;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.text.SimpleDateFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;

    final CheckNameInputFloatPage page;
    /**
     * The field's text is read on each click, not when the listener is created.
     */
    final EditText inputField;

    static {
        initStaticParts();
    }

    SubmitClickListener(CheckNameInputFloatPage page, EditText editText) {
        this.page = page;
        this.inputField = editText;
    }

    // Join point metadata for the traced onClick execution
    private static void initStaticParts() {
        Factory factory = new Factory("CheckNameInputFloatPage.java", SubmitClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.tracecheck.CheckNameInputFloatPage$2",
                        "android.view.View", "view", "", "void"), 53);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);

        String inputText = inputField.getText().toString();

        // TextUtils.isEmpty catches null and zero-length text only, so a name made of spaces is
        // kept as typed.
        if (TextUtils.isEmpty(inputText)) {
            inputText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        }

        // The input page is toggled before startCheck, so the name page is dealt with before the
        // result page switches to its checking state.
        PageManager.getInstance().togglePage(CheckNameInputFloatPage.class);

        // The cast assumes page_check_float holds a CheckResultFloatPage; any other page type
        // would throw ClassCastException.
        CheckResultFloatPage floatPage = (CheckResultFloatPage) PageManager.getInstance()
                .getPage("page_check_float");
        // If no page is registered under that key, the name is dropped and no check starts.
        if (floatPage != null) {
            floatPage.startCheck(inputText);
        }
    }
}
