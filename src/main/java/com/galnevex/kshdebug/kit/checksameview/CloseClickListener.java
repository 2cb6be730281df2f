/*
 * Handles the close button of the same-view info page. Each click is first reported to the tracing
 * plugin agent as an AspectJ join point. It then switches view checking off in settings and
 * removes the three related floating pages from the page manager. The join point's static part
 * describing onClick is built once when the class loads and reused for every click.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.kit.viewcheck.ViewCheckManager;
import com.galnevex.kshdebug.settings.ViewCheckSettings;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {
    final SameViewInfoFloatPage page;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SameViewInfoFloatPage.java", CloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checksameview.SameViewInfoFloatPage$1", "android.view.View", "v", "", "void"), 79);
    }

    CloseClickListener(SameViewInfoFloatPage sameViewInfoFloatPage) {
        this.page = sameViewInfoFloatPage;
    }

    /* Turns view checking off and closes its pages. */
    @Override
    public void onClick(View v) {
        // Reporting comes before any page is removed, so the agent sees the click even though the
        // page that owns this listener is torn down right after.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        // Removal is by page class: both same-view pages and the view-check page itself are
        // removed.
        ViewCheckSettings.setViewCheckOpen(this.page.getContext(), false);
        PageManager.getInstance().removePage(SameViewFloatPage.class);
        PageManager.getInstance().removePage(SameViewInfoFloatPage.class);
        PageManager.getInstance().removePage(ViewCheckManager.class);
    }

    /**
     * This field has no initializer, so the value assigned by the static block above is kept even
     * though the declaration comes later in the class.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
}
