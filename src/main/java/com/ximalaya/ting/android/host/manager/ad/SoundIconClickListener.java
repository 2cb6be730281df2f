/*
 * Handles taps on the welcome video ad's sound icon. onClick reports the click to PluginAgent and
 * routes it through a WelComeAdSoundClickClosure, held by LambdaViewClickAspectJ, to
 * toggleSoundIcon. toggleSoundIcon flips the mute state of the video view and sets the icon to
 * match.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SoundIconClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;

    final WelcomeAdManager welcomeAdManager;

    static {
        initStaticParts();
    }

    SoundIconClickListener(WelcomeAdManager welcomeAdManager) {
        this.welcomeAdManager = welcomeAdManager;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("WelcomeAdManager.java", SoundIconClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager$3", "android.view.View", "v", "", "void"), 297);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The toggle runs only when the aspect invokes the closure. The array order (listener,
            // view, join point) must match WelComeAdSoundClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new WelComeAdSoundClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows checked throwables unchanged without declaring them on onClick.
            throw sneakyThrow(throwable);
        }
    }

    static final void toggleSoundIcon(SoundIconClickListener soundIconClickListener, View view, JoinPoint joinPoint) {
        // Without a video view the tap is ignored and the icon keeps its current image.
        if (soundIconClickListener.welcomeAdManager.videoAdView != null) {
            boolean hasSound = soundIconClickListener.welcomeAdManager.videoAdView.toggleMute();
            // Uses the value toggleMute returns: true picks the sound-on image, false the muted
            // one, so the icon follows the view's real state rather than a local flag.
            soundIconClickListener.welcomeAdManager.soundControlView.setImageResource(hasSound ? R.drawable.host_hav_sound_for_wel : R.drawable.host_no_sound_for_wel);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
