/*
 * Adds tap-to-play voice previews to a card layout. A static weak reference remembers the layout
 * that last started playback, and a click stops any other playing layout before starting this one.
 * A click on the layout that is already playing stops it instead. Clicks first pass through two
 * tracing aspects, and the second receives a closure that runs onClickBody. Player callbacks start
 * or stop the loading animation only when the player's payload is this layout's partner user.
 */
package com.ximalaya.ting.android.sea.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.view.card.CardPlayableLayout;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ListPlayableLayout extends CardPlayableLayout implements View.OnClickListener {

    public static final String TAG = ListPlayableLayout.class.getSimpleName();
    /**
     * Held weakly so a removed layout can still be collected; detaching does not clear it, only
     * destroy or the next click replaces it.
     */
    protected static WeakReference<ListPlayableLayout> mLastPlayRef;
    /**
     * Stops the last started layout if it is still playing, then forgets it.
     */
    public static void destroy() {
        if (mLastPlayRef != null && mLastPlayRef.get() != null) {
            if (mLastPlayRef.get().isPlaying()) {
                mLastPlayRef.get().stopPlayer();
            }
        }
        mLastPlayRef = null;
    }
    private void log(String msg) {
        XmLogger2.log(TAG, msg);
    }
    protected ImageView mPlayAnimationView;

    protected AnimationDrawable mAnimationDrawable;// 加载动画
    protected FrameSequenceDrawable mFrameSequenceDrawable;

    /**
     * Static idle icon, shown whenever the animation stops and when a partner with a sound is set.
     */
    protected int[] mAnimationFrame = new int[]{R.drawable.sae_icon_loading_00000};

    protected static final boolean USE_ANIMATION_DRAWABLE = true;

    public ListPlayableLayout(@NonNull Context context) {
        super(context);
    }

    public ListPlayableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canPlay() {
        // Playback needs the UI not paused, a partner, and a non-empty sound URL.
        return !uiPause && mPartnerUser != null && !TextUtils.isEmpty(mPartnerUser.soundUrl);
    }

    protected void loadAnimation() {
        // The drawable is cached only when it is an AnimationDrawable, and started here only if
        // the player is already playing; otherwise onPlayStart starts it later through
        // startAnimation.
        mPlayAnimationView.setImageResource(R.drawable.sea_voice_loading);
        if (mPlayAnimationView.getDrawable() instanceof AnimationDrawable) {
            mAnimationDrawable = (AnimationDrawable) mPlayAnimationView.getDrawable();

            if (mVoicePlayer != null && mVoicePlayer.isPlaying()) {
                mAnimationDrawable.start();
            }
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;
    static {
        prepareJoinPoints();
    }
    private static void prepareJoinPoints() {
        // Runs once in the static initializer and describes the execution of onClick(View), so
        // each click can build a join point from it.
        Factory factory = new Factory("ListPlayableLayout.java", ListPlayableLayout.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.view.ListPlayableLayout", "android.view.View", "v", "", "void"), 83);
    }

    @Override
    public void onClick(View v) {
        try {
            // Each click reports a join point to PluginAgent first, then hands
            // LambdaViewClickAspectJ a closure that wraps onClickBody with this layout, the view
            // and the join point.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            clickAspect.onClick(new ListPlayableLayout$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspects are rethrown as they are, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(ListPlayableLayout listPlayableLayout, View v, JoinPoint joinPoint) {
        // Clicks are ignored when there is nothing this layout can play.
        if (!listPlayableLayout.canPlay()) {
            return;
        }
        // Tapping the layout that is already playing acts as a pause and does not restart it.
        if (mLastPlayRef != null && mLastPlayRef.get() != null && mLastPlayRef.get() == listPlayableLayout) {
            if (listPlayableLayout.isPlaying()) {
                listPlayableLayout.log("当前正在播放，暂停");
                listPlayableLayout.stopPlayer();
                listPlayableLayout.stopAnimation();
                return;
            }
        }
        // Any other playing layout is stopped, its animation reset and its player released before
        // this one takes over.
        if (mLastPlayRef != null && mLastPlayRef.get() != null && mLastPlayRef.get().isPlaying()) {
            listPlayableLayout.log("有其他正在播放，暂停");
            mLastPlayRef.get().stopPlayer();
            mLastPlayRef.get().stopAnimation();
            mLastPlayRef.get().releasePlayer();
        }
        // This layout becomes the one that destroy and later clicks check.
        mLastPlayRef = new WeakReference<>(listPlayableLayout);
        listPlayableLayout.startPlay();
        listPlayableLayout.log("没有其他正在播放，开始播放");
        // The animation drawable is loaded once per layout and reused afterwards.
        if (listPlayableLayout.mAnimationDrawable == null) {
            listPlayableLayout.loadAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animation and playback stop when the view leaves the window, but mLastPlayRef keeps
        // pointing here until it is replaced.
        stopAnimation();
        stopPlayer();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The icon is looked up after inflation; a layout without this id gets no click handling.
        mPlayAnimationView = findViewById(R.id.sea_like_item_voice_icon);
        if (mPlayAnimationView != null) {
            mPlayAnimationView.setOnClickListener(this);
        }
    }

    @Override
    public void onPlayCompletion() {
        if (mVoicePlayer != null && mPartnerUser != null) {
            // A reference comparison: only the layout whose partner object is the player's payload
            // reacts, so callbacks for a different payload leave this icon alone.
            boolean currentSound = mVoicePlayer.getPayload() == mPartnerUser;
            if (currentSound) {
                stopAnimation();
            }
        }
    }

    @Override
    public void onPlayError() {
        if (mVoicePlayer != null && mPartnerUser != null) {
            boolean currentSound = mVoicePlayer.getPayload() == mPartnerUser;
            if (currentSound) {
                stopAnimation();
            }
        }
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        if (mVoicePlayer != null && mPartnerUser != null) {
            boolean currentSound = mVoicePlayer.getPayload() == mPartnerUser;
            if (currentSound) {
                startAnimation();
            }
        }
    }

    @Override
    public void onPlayStop(boolean destroy) {
        super.onPlayStop(destroy);
        if (mVoicePlayer != null) {
            // Unlike the other callbacks, mPartnerUser may be null here; a null payload then also
            // matches and the animation is reset.
            boolean currentSound = mVoicePlayer.getPayload() == mPartnerUser;
            if (currentSound) {
                stopAnimation();
            }
        }
    }

    @Override
    public void setPartnerUser(PartnerUser partnerUser) {
        mPartnerUser = partnerUser;
        // partnerUser must be non-null. Without a sound URL the icon is hidden but still keeps its
        // space.
        if (!TextUtils.isEmpty(partnerUser.soundUrl)) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mPlayAnimationView);
            if (mPlayAnimationView != null) {
                mPlayAnimationView.setImageResource(mAnimationFrame[0]);
            }
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mPlayAnimationView);
        }
    }

    protected void startAnimation() {
        // The first call loads and caches the drawable; later calls put the cached one back,
        // because stopAnimation replaces the icon's image with the idle frame.
        if (mAnimationDrawable == null) {
            loadAnimation();
        } else {
            mPlayAnimationView.setImageDrawable(mAnimationDrawable);
        }

        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        mAnimationDrawable.start();
    }

    @Override
    public void startPlay() {
        super.startPlay();
    }

    protected void stopAnimation() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        // mPlayAnimationView must have been found by onFinishInflate before this runs.
        mPlayAnimationView.setImageResource(mAnimationFrame[0]);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
