/*
 * Toggles click interception on the border page from the menu checkbox. When checked it registers
 * the owner's view filter and view-select listener and relabels the box; when unchecked it removes
 * both. It works on the owner's own filter and listener instances, so a removal undoes exactly
 * what onViewCreated or an earlier check added.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.widget.CompoundButton;

import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CheckedBorderListener implements CompoundButton.OnCheckedChangeListener
{

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ClickViewBorderFloatPage owner;
    CheckedBorderListener(ClickViewBorderFloatPage owner){ this.owner = owner; }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ClickViewBorderFloatPage.java", CheckedBorderListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.galnevex.kshdebug.kit.checkdatabind.ClickViewBorderFloatPage$2", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 134);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Boxes isChecked with Conversions so the join point carries both arguments before the
        // aspect sees the change.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions.booleanObject(isChecked));
        PluginAgent.aspectOf().onCheckedChanged(joinPoint);

        if (isChecked) {
            buttonView.setText("不跳\n转");
            ViewFilterRegistry.addFilter(owner.viewFilter);
            DebugViewHelper.setOnViewSelect(owner.viewSelectListener);
        } else {
            // Removal runs in reverse order to the checked branch: filter first, then listener,
            // then label.
            ViewFilterRegistry.removeFilter(owner.viewFilter);
            DebugViewHelper.setOnViewSelect(null);
            buttonView.setText("跳转");
        }
    }
}
