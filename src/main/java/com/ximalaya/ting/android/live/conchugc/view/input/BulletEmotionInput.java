/*
 * A keyboard and emotion input layout that swaps in its own emoji manager. getEmotionManager
 * returns one shared OnlyDefaultEmojiManager for every instance, and that manager's
 * loadMyEmojiData calls buildMyEmojiData directly. Tab click tracing is overridden to do nothing.
 */
package com.ximalaya.ting.android.live.conchugc.view.input;

import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.live.common.input.LiveKeyBoardLayout;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiManager;
import com.ximalaya.ting.android.live.common.input.manager.LiveEmojiManager;

// 单独的输入面板，只使用默认表情
public class BulletEmotionInput extends LiveKeyBoardLayout {

    public BulletEmotionInput(Context context) {
        super(context);
    }

    @Override
    protected IEmojiManager getEmotionManager() {
        return OnlyDefaultEmojiManager.getInstance();
    }

    @Override
    protected void traceClickEvent(String tabTitle) {

    }

    public BulletEmotionInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Built lazily with double-checked locking on a volatile field, so every BulletEmotionInput
     * view shares one manager and its emoji data.
     */
    private static class OnlyDefaultEmojiManager extends LiveEmojiManager {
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
}
