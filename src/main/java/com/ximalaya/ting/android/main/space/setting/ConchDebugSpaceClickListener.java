/*
 * Handles the space button of ConchDebugFragment's debug dialog, which opens another user's space
 * page for the id typed into the EditText. Each click builds a join point from the static part and
 * reports it to PluginAgent. It then passes LambdaViewClickAspectJ a closure over {this, v, point}
 * whose run calls openSpaceFromDebugInput. The static initializer sets up the static part before
 * the first click.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConchDebugSpaceClickListener implements View.OnClickListener {

    final ConchDebugFragment fragment;
    final EditText text;
    final Dialog dialog;

    ConchDebugSpaceClickListener(ConchDebugFragment fragment, EditText text, Dialog dialog) {
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(CLICK_STATIC_PART, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The real work is reached only through this closure's run.
            aspect.onClick(new ConchDebugSpaceClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables pass out of onClick as they are, without a checked-exception wrapper.
            throw rethrow(throwable);
        }
    }

    /**
     * Signature data for onClick(View), built once and reused by every click's join point.
     */
    private static JoinPoint.StaticPart CLICK_STATIC_PART;

    private static void initStaticPart() {
        Factory factory = new Factory("ConchDebugFragment.java", ConchDebugSpaceClickListener.class);
        CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.ConchDebugFragment$1",
                        "android.view.View", "v", "", "void"), 165);
    }

    static {
        initStaticPart();
    }

    /**
     * Parses the id, pushes the space fragment without animation, then closes the dialog. The
     * dialog closes only when all of that succeeds.
     */
    static final void openSpaceFromDebugInput(
            ConchDebugSpaceClickListener _arg0, View _arg1, JoinPoint _arg2) {
        try {
            // Empty or non-numeric text, e.g. "" or "12a", throws here, so navigation and
            // dismissal are skipped.
            long id = Long.parseLong(_arg0.text.getText().toString());
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(id));
            _arg0.dialog.dismiss();
        } catch (Exception e) {
            // The exception text is toasted and the dialog stays open so the id can be corrected.
            CustomToast.showToast(e + "");
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
