/*
 * Reacts to a tap on the per-row delete popup by building a two-button confirmation dialog and
 * closing the popup. Each instance is created for one row and keeps the fragment, the anchor id of
 * that row and the popup window it belongs to. The click is routed through PluginAgent and a
 * closure passed to LambdaViewClickAspectJ; the body stores the new dialog in the fragment's
 * deleteGuardDialog field, so the dialog's own listeners, MyJoinedGuardianDeleteClickListener$1
 * for delete and $2 for cancel, and the fragment's later dismiss call all reach the same dialog
 * instance.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.dialog.RadioAleartTwoOptionDialogFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyJoinedGuardianDeleteClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Two static parts: ajc$tjp_0 describes the call to the dialog's show, ajc$tjp_1 the execution
     * of this onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    final MyJoinedGuardianFragment fragment;
    final long deleteAnchorId;
    /**
     * The popup this listener is attached to; it is dismissed once the dialog has been shown.
     */
    final PopupWindow tipWindow;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("MyJoinedGuardianFragment.java", MyJoinedGuardianDeleteClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.biz.radio.dialog.RadioAleartTwoOptionDialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 164);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.fragment.MyJoinedGuardianFragment$3", "android.view.View", "v", "", "void"), 146);
    }

    MyJoinedGuardianDeleteClickListener(MyJoinedGuardianFragment fragment, long deleteAnchorId, PopupWindow tipWindow) {
        this.fragment = fragment;
        this.deleteAnchorId = deleteAnchorId;
        this.tipWindow = tipWindow;
    }

    static final  void onClick_aroundBody0(MyJoinedGuardianDeleteClickListener this$1, View v, JoinPoint joinPoint) {
        // A new dialog is created on every tap and replaces any earlier one in the field, so
        // dismissDeleteGuardDialog only ever reaches the latest.
        this$1.fragment.deleteGuardDialog = new RadioAleartTwoOptionDialogFragment();
        RadioAleartTwoOptionDialogFragment.BuilderConfig config = new RadioAleartTwoOptionDialogFragment.BuilderConfig();
        // Left button 取消 gets the cancel listener, right button 删除 gets the listener that actually
        // deletes the row's anchor id.
        this$1.fragment.deleteGuardDialog.setBuilderConfig(config.setLeftName("取消").setRightName("删除").setTips("删除本条守护主播记录？")
                .setLeftClickListener(new MyJoinedGuardianDeleteClickListener$2(this$1))
                .setRightClickListener(new MyJoinedGuardianDeleteClickListener$1(this$1)));
        BaseDialogFragment dialog = this$1.fragment.deleteGuardDialog;
        FragmentManager fragmentManager = this$1.fragment.getChildFragmentManager();
        // The join point records the dialog as target and the manager and tag as arguments,
        // matching the show call below.
        JoinPoint showPoint = Factory.makeJP(ajc$tjp_0, this$1, dialog, fragmentManager, "alert_dialog");

        try {
            dialog.show(fragmentManager, "alert_dialog");
        } finally {
            // In finally, so PluginAgent is told about the show even when show throws.
            PluginAgent.aspectOf().afterDFShow(showPoint);
        }

        // Runs only after show returned normally; if show throws, the popup stays open.
        this$1.tipWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The click body runs only through this closure, never directly from onClick.
            LambdaViewClickAspectJ.aspectOf().onClick(new MyJoinedGuardianDeleteClickListener$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
