/*
 * Image view that plays animated frame-sequence drawables, such as those decoded from a file by
 * decodeGif, and frees them on request. showDrawable installs and starts a drawable with this view
 * as its callback, and recycleDrawable later detaches and destroys it and clears the image.
 * setAvatarInfo only feeds the name and content that setImageDrawable writes to the log, so call
 * it before showing a drawable if the log lines should carry them.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 用FrameSequenceDrawable显示头像挂件的ImageView
 */
public class AvatarDecorateImageView extends AppCompatImageView {

    public static final String TAG = "AvatarDecorateSvgView";
    private String avatarName;
    private String avatarContent;

    public AvatarDecorateImageView(@Nullable Context context) {
        super(context);
        init();
    }

    public AvatarDecorateImageView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarDecorateImageView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Null input is ignored and the current image stays. The view is made visible before the
     * drawable is installed, and the drawable gets this view as its callback before start so its
     * frame invalidations reach this view.
     */
    public void showDrawable(FrameSequenceDrawable drawable) {
        if (drawable == null) {
            return;
        }

        UIStateUtil.showViews(this);
        setImageDrawable(drawable);
        if (drawable instanceof AvatarFrameDrawable) {
            ((AvatarFrameDrawable) drawable).release();
        }
        drawable.setLoopCount(65535);
        drawable.setCallback(AvatarDecorateImageView.this);
        drawable.start();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Clears any background on every image change, including the null passed in from
        // recycleDrawable.
        setBackground(null);
        super.setImageDrawable(drawable);
        if (drawable != null) {
            logDebug("set-avatar: " + hashCode() + ", name: " + avatarName + ", content: " + avatarContent + ", drawable: " + drawable.hashCode());
        }
    }

    private static void logDebug(String text) {
        XmLogger2.log(TAG, text);
    }

    public void setAvatarInfo(String name, String content) {
        avatarName = name;
        avatarContent = content;
    }

    public void recycleDrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof FrameSequenceDrawable) {
            FrameSequenceDrawable drawable2 = (FrameSequenceDrawable) drawable;
            // The isDestroyed check stops a second call from destroying the same drawable again;
            // the callback is dropped before destroy so the drawable no longer invalidates this
            // view.
            if (!drawable2.isDestroyed()) {
                drawable2.setCallback(null);
                drawable2.destroy();
                LiveHelper.Logger2.log("zsx-66  recycleDrawable---- ");
                setImageDrawable(null);
            }
        }
    }

    /**
     * Decodes the whole file into a frame sequence and wraps it. Any exception, such as a missing
     * file, is printed and yields null, so callers must check the result; the stream is closed in
     * finally on both paths.
     */
    public static AvatarFrameDrawable decodeGif(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return new AvatarFrameDrawable(FrameSequence.decodeStream(fileInputStream));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static class AvatarFrameDrawable extends FrameSequenceDrawable {
        private boolean visible = true;

        public AvatarFrameDrawable(@NonNull FrameSequence frameSequence) {
            super(frameSequence);
        }

        public AvatarFrameDrawable(@NonNull FrameSequence frameSequence, BitmapProvider bitmapProvider) {
            super(frameSequence, bitmapProvider);
        }

        //始终保持可见，只记录传入的可见状态
        @Override
        public boolean setVisible(boolean newValue, boolean imTooLazyToSupplySemantics) {
            // Reports whether the requested visibility differs from the recorded one, but super
            // always receives true, so the base drawable is never told it is hidden.
            boolean changed = this.visible != newValue;
            super.setVisible(true, imTooLazyToSupplySemantics);
            this.visible = newValue;
            return changed;
        }

        void release() {
        }
    }
}
