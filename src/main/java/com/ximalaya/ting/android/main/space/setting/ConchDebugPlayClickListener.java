/*
 * Handles the play button of ConchDebugFragment's debug dialog, which starts playback of the id
 * typed into the dialog's EditText. onClick does not play directly. It builds a join point from
 * the static part, reports it to PluginAgent, then gives LambdaViewClickAspectJ a closure over
 * {this, v, point} whose run calls playConchEntFromDebugInput. The static part must exist before
 * any click, which the static initializer guarantees.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConchDebugPlayClickListener implements View.OnClickListener {

    final ConchDebugFragment fragment;
    final EditText text;
    final Dialog dialog;

    ConchDebugPlayClickListener(ConchDebugFragment fragment, EditText text, Dialog dialog) {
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
            // The aspect receives the click through this closure; the playback body lives in
            // playConchEntFromDebugInput.
            aspect.onClick(new ConchDebugPlayClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from tracing or the click body leaves onClick unchanged, with no
            // checked-exception wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * Describes the onClick(View) method signature used when the join point is made for each
     * click.
     */
    private static JoinPoint.StaticPart CLICK_STATIC_PART;

    private static void initStaticPart() {
        Factory factory = new Factory("ConchDebugFragment.java", ConchDebugPlayClickListener.class);
        CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.setting.ConchDebugFragment$2",
                        "android.view.View", "v", "", "void"), 210);
    }

    static {
        initStaticPart();
    }

    /**
     * Reads the id from the text field, closes the dialog and starts playback. Unparsable or
     * non-positive input falls back to a fixed default id instead of failing.
     */
    static final void playConchEntFromDebugInput(ConchDebugPlayClickListener _arg0, View _arg1, JoinPoint _arg2) {

        long conchEntId = 0;
        try {
            conchEntId = Long.parseLong(_arg0.text.getText().toString());
        } catch (Exception e) {
            XmLogger2.log("xm_conch", e + "");
        }
        // For example, "abc" gives 0 and "-5" gives -5, and both are replaced by the default.
        if (conchEntId <= 0) {
            conchEntId = 100024;
        }
        _arg0.dialog.dismiss();
        // Playback starts only when the host activity is a FragmentActivity; otherwise the dialog
        // still closes and nothing plays.
        if (_arg0.fragment.mActivity instanceof FragmentActivity) {
            PlayTools.playConchEntByRoomId(_arg0.fragment.mActivity, conchEntId);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
