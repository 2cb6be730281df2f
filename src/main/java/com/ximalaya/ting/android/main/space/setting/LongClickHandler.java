/*
 * A long-click listener for the about screen that builds a scrollable text panel inside the
 * fragment's main_debug_container and then calls showAboutInfo to fill it. It writes the
 * fragment's scrollView and infoText fields directly. A null infoText is its only test for whether
 * the panel still needs building. PluginAgent is told of every long click before any other work,
 * and both return paths give false, so the long click is never reported as consumed.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LongClickHandler implements View.OnLongClickListener {
    final NewAboutFragment aboutFragment;

    LongClickHandler(NewAboutFragment fragment) {
        aboutFragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        PluginAgent.aspectOf().onLongClick(Factory.makeJP(joinPoint, this, this, v));
        // The fields are assigned before the container lookup. If the lookup returns null, this
        // call returns without showing info, and later long clicks skip this block because
        // infoText is no longer null.
        if (aboutFragment.infoText == null) {
            aboutFragment.scrollView = new ScrollView(aboutFragment.mActivity);
            aboutFragment.scrollView.setBackgroundColor(Color.parseColor("#22cc99"));
            aboutFragment.infoText = new TextView(aboutFragment.mActivity);
            aboutFragment.infoText.setTextColor(-16777216);
            aboutFragment.scrollView.setBackgroundColor(-1);
            aboutFragment.infoText.setPadding(BaseUtil.dp2px(aboutFragment.mActivity, 50.0f), BaseUtil.dp2px(aboutFragment.mActivity, 10.0f), BaseUtil.dp2px(aboutFragment.mActivity, 50.0f), 0);
            // The text view goes inside the scroll view, so long info text can scroll within the
            // panel.
            aboutFragment.scrollView.addView(aboutFragment.infoText, new ViewGroup.LayoutParams(-1, -1));
            ViewGroup container = (ViewGroup) aboutFragment.findViewById(R.id.main_debug_container);
            if (container == null) {
                return false;
            }
            container.addView(aboutFragment.scrollView, new ViewGroup.LayoutParams(-1, -1));
        }
        aboutFragment.showAboutInfo();
        return false;
    }

    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoint();
    }
    /**
     * The descriptor records onLongClick taking one View named v and returning boolean.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("NewAboutFragment.java", LongClickHandler.class);
        joinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                        "1", "onLongClick", "com.ximalaya.ting.android.main.space.setting.NewAboutFragment$1",
                        "android.view.View", "v", "", "boolean"),
                99);
    }

}
