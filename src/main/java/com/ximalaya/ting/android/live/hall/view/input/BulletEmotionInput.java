/*
 * Supplies a keyboard layout for bullet input whose emoji source is one shared manager; that
 * manager's loadMyEmojiData only calls buildMyEmojiData, and click tracing is switched off by an
 * empty override.
 */
package com.ximalaya.ting.android.live.hall.view.input;

import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiManager;
import com.ximalaya.ting.android.live.common.input.manager.LiveEmojiManager;

public class BulletEmotionInput extends LiveKeyBoardLayout {

    private static class OnlyDefaultEmojiManager extends LiveEmojiManager {

        /**
         * Volatile so the double-checked lock in getInstance hands other threads a fully built
         * instance.
         */
        private static volatile OnlyDefaultEmojiManager instance;

        public static OnlyDefaultEmojiManager getInstance() {
            if (instance == null) {
                synchronized (OnlyDefaultEmojiManager.class) {
                    if (instance == null) {
                        instance = new OnlyDefaultEmojiManager();
                    }
                }
            }
            return instance;
        }

        @Override
        public void loadMyEmojiData() {
            buildMyEmojiData();
        }
    }


    @Override
    protected void traceClickEvent(String flag) {

    }

    @Override
    protected IEmojiManager getEmotionManager() {
        // Every instance of this layout shares the same manager, created lazily on the first call.
        return OnlyDefaultEmojiManager.getInstance();
    }

    public BulletEmotionInput(Context context) {
        super(context);
    }

    public BulletEmotionInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
