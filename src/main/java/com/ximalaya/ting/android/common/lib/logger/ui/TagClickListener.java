/*
 * Filters a CommonLiveLogPage to one tag when that tag's button is clicked. Each instance holds
 * the page and the tag its button stands for. onClick makes a join point, reports it to
 * PluginAgent, and hands a TagClickClosure over itself, the view and the join point to
 * LambdaViewClickAspectJ. selectTag then sets the page filter and asks the cache to resend
 * messages.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import com.ximalaya.ting.android.common.lib.logger.CommonLiveLoggerCache;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagClickListener implements View.OnClickListener {
    final CommonLiveLogPage page;
    /**
     * Fixed when refreshTagButtons creates the button, so a click always selects the tag that
     * button was labelled with.
     */
    final String tag;

    TagClickListener(CommonLiveLogPage page, String tag) {
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        try {
            // Relies on the static part set in the static block, which runs before any instance is
            // created.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf()
                                  .onClick(
                                          new TagClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(
                                                  69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", TagClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$11", "android.view.View", "v", "", "void"), 248);
    }

    static final void selectTag(TagClickListener listener, View v, JoinPoint joinPoint) {
        // The filter is set before the resend. The cache's callback into onLevelMessageUpdate then
        // filters by the new tag; for tag "ui" only messages tagged "ui" are kept.
        listener.page.filterTag = listener.tag;
        CommonLiveLoggerCache.getInstance().sendTagMessages(listener.page.filterTag);
    }

    static {
        // Keep below the joinPointPart declaration, or its null initializer would erase this
        // value.
        initJoinPoints();
    }

    /**
     * Throws the caught Throwable unchanged via an erased cast, so no checked declaration or
     * wrapping is needed.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
