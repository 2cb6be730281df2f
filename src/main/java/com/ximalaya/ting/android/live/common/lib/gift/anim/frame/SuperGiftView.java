/*
 * Plays a super gift as a frame-by-frame animation made from image files that are already stored
 * locally. preparePackAndStart finds the gift's GiftPack, first in this view's own cache and then
 * in the saved sync info through GiftResource.findLocalPack. When the gift differs from the last
 * one started, it sets the frame gap and frame paths. It then either starts playback or reports
 * failure or destruction through the callback. Attaching the view re-applies the fade and gap
 * defaults, while detaching destroys playback and clears the ready flag until onReady sets it
 * again.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.collection.LongSparseArray;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.anim.ISuperGiftView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftAnimationModel;
import com.ximalaya.ting.android.live.common.lib.gift.download.GiftResource;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftPack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.Logger;

/**
 * 超级礼物的平面动画
 */
public class SuperGiftView extends FrameAnimation implements ISuperGiftView {

    /**
     * Per-view cache of packs keyed by gift id. It is created lazily and receives a pack only
     * after that pack's frames have been configured for playback.
     */
    LongSparseArray<GiftPack> packCache;
    //上次播放的礼物id
    long lastGiftId;

    /**
     * Set by onReady and cleared on detach; isReady reports it.
     */
    private boolean ready;

    public SuperGiftView(Context context) {
        this(context,null);
    }

    public SuperGiftView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SuperGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        // Parent teardown runs first, then any view animation is cleared and frame playback is
        // stopped.
        super.destroy();
        clearAnimation();
        stop();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.i("Live", "SuperGiftView onAttachedToWindow");
        // These defaults are applied again on every attach; the 100 ms gap is replaced by the
        // pack's frame rate when a new gift is configured.
        setAlphaDuration(500L);
        setGapTime(100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.i("Live", "SuperGiftView onDetachedFromWindow");
        destroy();
        // Cleared after destroy so that isReady stays false until onReady is called again.
        ready = false;
    }

    /**
     * Left empty, so this view does no extra work with each decoded frame.
     */
    @Override
    protected void onFrameBitmap(Bitmap bitmap) {

    }

    @Override
    protected boolean isSupportDraw() {
        return false;
    }

    @Override
    public void onReady() {
        ready = true;
    }

    @Override
    public void preparePackAndStart(GiftAnimationModel animationModel, ProcessCallback callback) {
        // Models that carry an animationPath are not handled here, and the method returns without
        // touching the callback.
        if(!TextUtils.isEmpty(animationModel.animationPath)) {
            return;
        }
        if(packCache==null) {
            packCache = new LongSparseArray<>();
        }
        // Lookup order is the view cache, then the persisted pack list; findLocalPack returns a
        // pack only if its unzip directory exists.
        GiftPack pack = packCache.get(animationModel.giftId);
        if(pack==null) {
            pack = GiftResource.findLocalPack(getContext(),animationModel.giftId);
        }
        if(pack==null) {
            // On a miss, a ReleaseTask for this view runs asynchronously and the caller is told
            // the gift failed.
            MyAsyncTask.execute(new ReleaseTask(this));
            Logger.i("Live","pack "+animationModel.giftId+animationModel.giftName+" not exist local");
            if(callback!=null) {
                callback.onFail(animationModel);
            }
        }else {
            Logger.i("Live","pack found "+pack);
            if(!ToolUtil.isEmptyCollects(pack.localPaths)) {
                // Timing and frame paths are reset only when no gift has started yet or a
                // different gift is requested. Replaying the same gift reuses what is already
                // loaded, because lastGiftId is updated only after start().
                if(lastGiftId==0||lastGiftId!=animationModel.giftId) {
                    if(pack.frameRate>0) {
                        // The gap is 1000 divided by the frame rate, truncated to an int; a rate
                        // of 12 gives 83 ms, which is the same value as the fallback used when the
                        // rate is zero or negative.
                        setGapTime((int) (1000.0F/(pack.frameRate*1.0F)));
                    }else {
                        setGapTime(83);
                    }
                    setBitmapPathList(pack.localPaths);
                    packCache.put(animationModel.giftId, pack);
                }
                // If the view cannot draw, or the callback reports a pause, the callback is
                // destroyed instead of playing. lastGiftId then stays unchanged, so the next call
                // configures the frames again.
                if(!isDrawable()||(callback!=null&&callback.isPause())) {
                    if(callback!=null) {
                        callback.destroy();
                    }
                }else {
                    start();
                    lastGiftId = animationModel.giftId;
                }
            }else {
                // A pack that exists but has no local frame paths is treated as a failure.
                if(callback!=null) {
                    callback.onFail(animationModel);
                }
            }
        }
    }

}
