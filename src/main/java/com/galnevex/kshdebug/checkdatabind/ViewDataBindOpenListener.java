/*
 * Click handler that reports the click to the PluginAgent aspect and then detaches
 * ViewDataBindFloatPage, closing the data-bind detail page.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewDataBindOpenListener implements View.OnClickListener{

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ViewDataBindFloatPage owner;
    ViewDataBindOpenListener(ViewDataBindFloatPage owner){ this.owner = owner; }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ViewDataBindFloatPage.java", ViewDataBindOpenListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkdatabind.ViewDataBindFloatPage$1", "android.view.View", "v", "", "void"), 86);
    }

    @Override
    public void onClick(View v) {
        // The join point is built from the static descriptor created in ajc$preClinit; the class
        // initializer runs before any instance exists, so the descriptor is always ready when a
        // click arrives.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);

        PageManager.getInstance().detach(ViewDataBindFloatPage.class);
    }
}
