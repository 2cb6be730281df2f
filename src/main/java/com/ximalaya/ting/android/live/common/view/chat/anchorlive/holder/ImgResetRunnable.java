/*
 * Main-thread task that ImgDisplayCallback posts when a picture load yields no bitmap; it puts a
 * default drawable into the item's image view. As in GifStopRunnable, the body sits between
 * CpuAspect beforeRun and afterRun calls. They receive a join point made from a static part
 * prepared at class load.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.R;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ImgResetRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Holds the display callback, not the item; the image view is reached through the callback's
     * own holder field.
     */
    final ImgDisplayCallback holder;


    ImgResetRunnable(ImgDisplayCallback imgDisplayCallback) {
        this.holder = imgDisplayCallback;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.holder.holder.imageView.setImageDrawable(this.holder.holder.context.getResources().getDrawable(R.drawable.host_image_default_202));
        } finally {
            // Runs even if setting the drawable throws, so beforeRun and afterRun stay paired.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AnchorLiveImgViewItem.java", ImgResetRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveImgViewItem$2$1", "", "", "", "void"), 192);
    }
}
