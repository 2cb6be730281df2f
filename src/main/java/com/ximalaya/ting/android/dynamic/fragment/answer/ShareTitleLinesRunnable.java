/*
 * Runnable posted to the share card's title view. It switches the title to two lines when the text
 * is wider than the view minus 20 dp. The body is wrapped in CpuAspect beforeRun/afterRun calls.
 * Those calls use an AspectJ join point whose static part is built once when the class is
 * initialized.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.share.ConchShareBitmapDialog;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShareTitleLinesRunnable implements Runnable {
    /**
     * Shared by all instances; assigned once by initJoinPoints from the static block.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final AnswerShareCard parent;
    final ConchShareBitmapDialog.ShareBitmapViews holder;

    static {
        initJoinPoints();
    }

    ShareTitleLinesRunnable(AnswerShareCard parent, ConchShareBitmapDialog.ShareBitmapViews holder) {
        this.parent = parent;
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerResultFragment.java", ShareTitleLinesRunnable.class);
        // The signature strings here are metadata that CpuAspect receives through each join point;
        // they do not affect the title logic.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerResultFragment$6$1", "", "", "", "void"), 374);
    }

    @Override
    public void run() {
        // A fresh join point per run ties the shared static part to this instance as both this and
        // target.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // wrap long titles onto a second line
            if (holder.topTitle != null && holder.topTitle.getPaint() != null) {
                double width = holder.topTitle.getPaint().measureText(parent.fragment.shareModel.title);
                // Example: a 300 px title view at density 3 leaves 300 - 60 = 240 px, so a title
                // measuring 250 px gets two lines.
                double needWidth = holder.topTitle.getWidth() - BaseUtil.dp2px(parent.getContext(), 20);
                if (width > needWidth) {
                    // This only ever raises the line count; a title that fits keeps whatever line
                    // setting the view already had.
                    holder.topTitle.setLines(2);
                }
            }
        } finally {
            // afterRun is in finally, so each beforeRun is paired with it even if measuring
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
