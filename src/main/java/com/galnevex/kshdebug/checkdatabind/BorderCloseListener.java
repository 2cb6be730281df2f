/*
 * Click handler for the menu's back button that shuts the whole data-bind check tool down. It
 * reports the click to the PluginAgent aspect, then closes the data-bind page and detaches the
 * border, view-check, view-selected and data-bind float pages. It also clears the active flag and
 * stops LayoutBorderManager.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.settings.SettingFlags;
import com.galnevex.kshdebug.kit.layoutborder.LayoutBorderManager;
import com.galnevex.kshdebug.kit.viewcheck.ViewCheckManager;
import com.galnevex.kshdebug.kit.viewselected.ViewSelectedFloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BorderCloseListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ClickViewBorderFloatPage owner;
    BorderCloseListener(ClickViewBorderFloatPage owner){ this.owner = owner; }

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer to build the join-point descriptor that every onClick
     * call reuses.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ClickViewBorderFloatPage.java", BorderCloseListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkdatabind.ClickViewBorderFloatPage$3", "android.view.View", "view", "", "void"), 179);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracking aspect before any page is torn down, so it is
        // recorded even if a later teardown step throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);

        PageEvents.closeDataBindPage();
        PageManager.getInstance().detach(ClickViewBorderFloatPage.class);
        SettingFlags.setActive(false);
        LayoutBorderManager.getInstance().stop();
        PageManager.getInstance().detach(ViewCheckManager.class);
        PageManager.getInstance().detach(ViewCheckFloatPage.class);
        PageManager.getInstance().detach(ViewSelectedFloatPage.class);
        PageManager.getInstance().detach(ViewDataBindFloatPage.class);
    }
}
