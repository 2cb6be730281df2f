/*
 * Click handler that collapses or expands the owner's trace container and swaps the label's left
 * icon to match, after reporting the click to PluginAgent.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewDataBindToggleListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ViewDataBindFloatPage owner;
    ViewDataBindToggleListener(ViewDataBindFloatPage owner){ this.owner = owner; }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ViewDataBindFloatPage.java", ViewDataBindToggleListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkdatabind.ViewDataBindFloatPage$2", "android.view.View", "view", "", "void"), 93);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);

        // Only VISIBLE counts as open; a container that is INVISIBLE or GONE is shown on this
        // click.
        if (owner.traceContainer.getVisibility() == View.VISIBLE) {
            owner.traceContainer.setVisibility(View.GONE);
            // Collapsed shows the up icon at the left of the label; the other three drawable slots
            // are set to null.
            owner.traceLabelView.setCompoundDrawablesWithIntrinsicBounds(owner.getContext().getResources().getDrawable(R.drawable.trace_up_icon), null, null, null);
        } else {
            owner.traceContainer.setVisibility(View.VISIBLE);
            owner.traceLabelView.setCompoundDrawablesWithIntrinsicBounds(owner.getContext().getResources().getDrawable(R.drawable.trace_down_icon), null, null, null);
        }
    }
}
