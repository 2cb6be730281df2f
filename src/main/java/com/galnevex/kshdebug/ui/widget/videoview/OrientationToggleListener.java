/*
 * Click listener that flips the host activity between portrait and landscape. Before the switch,
 * each click is wrapped in an AspectJ join point and handed to PluginAgent's click hook. That join
 * point is built from a static part prepared once at class load.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击切换方向监听器
 */
class OrientationToggleListener implements View.OnClickListener {

    // AspectJ 埋点用的静态连接点
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MyVideoView videoView;

    static {
        initStaticParts();
    }

    OrientationToggleListener(MyVideoView videoView) {
        super();
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyVideoView.java", OrientationToggleListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$1",
                        "android.view.View", "v", "", "void"), 121);
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target, and the clicked view as
        // the argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        // isPortrait is only read here, and the requested orientation is the opposite of what it
        // says, so the flag must match the current orientation.
        if (videoView.isPortrait){
            videoView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            videoView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
