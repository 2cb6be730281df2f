package com.ximalaya.ting.android.live.ktv.manager;

import com.ximalaya.ting.android.live.ktv.fragment.KtvFragment;

import java.lang.ref.WeakReference;

/**
 * Holds the KTV room that is open (weakly) and the state that lives as long as that room: the
 * room binds itself and calls init when created, and release when its view goes.
 */
public class KtvManager {

    private static volatile KtvManager instance;
    private static WeakReference<KtvFragment> fragmentRef;

    public static KtvManager getInstance() {
        if (instance == null) {
            synchronized (KtvManager.class) {
                if (instance == null) {
                    instance = new KtvManager();
                }
            }
        }
        return instance;
    }

    public static void bindFragment(KtvFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * The open room, or null once it is released or collected.
     */
    public static KtvFragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    /**
     * Starts the room's state afresh.
     */
    public void init() {
        KtvMusicSymbolManager.getInstance().reset();
    }

    public static void release() {
        fragmentRef = null;
        KtvMusicSymbolManager.getInstance().reset();
        instance = null;
    }
}
