/*
 * Click listener that files a complaint about one partner user. onClick builds a join point,
 * reports the click to the tracing plugin agent, and hands a ReportClickClosure to the lambda
 * click aspect; the closure's run calls handleReportClick. That method dismisses the popup stored
 * at construction. It then opens the complaint dialog from the fragment for the stored user's uid.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.main.complaint.ComplaintFragment;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReportClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VoiceSlideFragment fragment;
    final PopupWindow popupWindow;
    /**
     * User whose uid is sent to the complaint dialog. It must be non-null by click time, since
     * handleReportClick reads uid without a check.
     */
    final PartnerUser user;

    static {
        ajc$preClinit();
    }

    ReportClickListener(VoiceSlideFragment context,PopupWindow popupWindow,PartnerUser user) {
        this.fragment = context;
        this.popupWindow = popupWindow;
        this.user  = user;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("VoiceSlideFragment.java", ReportClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment$3",
                "android.view.View", "v", "", "void"), 266);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Kept in the order listener, view, join point, which ReportClickClosure.run casts by
            // index.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new ReportClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleReportClick(ReportClickListener ajc$this,View v, JoinPoint ajc$tjp_0) {
        ajc$this.popupWindow.dismiss();
        // The popup is already dismissed when the dialog is requested. The same uid fills both id
        // arguments.
        ComplaintFragment.showComplaintDialog(ajc$this.fragment,ajc$this.user.uid, ajc$this.user.uid, 1);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
