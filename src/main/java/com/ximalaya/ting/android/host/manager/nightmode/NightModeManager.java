package com.ximalaya.ting.android.host.manager.nightmode;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Night mode: a dim layer (the mock view) laid over every activity while it is on. Keeps the
 * user's choice and tells the activities when it or the layer's colour changes.
 */
public class NightModeManager {
    private static final String PREFS_NAME = "night_mode";
    private static final String KEY_NIGHT_MODE = "key_night_mode_on";
    /** The dim layer: black at 45% opacity. */
    private static final int MOCK_COLOR = 0x73000000;

    private static volatile NightModeManager sInstance;

    private final Context mContext;
    private final List<NightModeChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mNightMode;

    /**
     * Told when night mode is switched and when the layer's colour changes.
     */
    public interface NightModeChangeListener {
        void onMockColorChange(int color);

        void onNightModeChange(boolean isNightMode);
    }

    private NightModeManager(Context context) {
        mContext = context.getApplicationContext();
        mNightMode = getPreferences().getBoolean(KEY_NIGHT_MODE, false);
    }

    public static NightModeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NightModeManager.class) {
                if (sInstance == null) {
                    sInstance = new NightModeManager(context);
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return mNightMode;
    }

    public boolean isNightModeOn() {
        return mNightMode;
    }

    public int getMockColor() {
        return MOCK_COLOR;
    }

    public int getOverlayColor() {
        return MOCK_COLOR;
    }

    public void setNightMode(Context context, boolean nightMode) {
        getPreferences().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
        if (mNightMode != nightMode) {
            mNightMode = nightMode;
            for (NightModeChangeListener listener : mListeners) {
                listener.onNightModeChange(nightMode);
            }
        }
    }

    public void addNightModeChangeListener(NightModeChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNightModeChangeListener(NightModeChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Reads the saved choice again (another process may have changed it) and applies it.
     */
    public static void reloadNightMode() {
        NightModeManager manager = sInstance;
        if (manager != null) {
            manager.setNightMode(manager.mContext, manager.getPreferences().getBoolean(KEY_NIGHT_MODE, false));
        }
    }

    /**
     * The app exits: the listeners (activities) are let go.
     */
    public static void onAppExit() {
        NightModeManager manager = sInstance;
        if (manager != null) {
            manager.mListeners.clear();
        }
    }

    /**
     * A new dim layer for an activity, in the layer's colour.
     */
    public static View createMockView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(MOCK_COLOR);
        return view;
    }

    public static View createOverlayView(Context context) {
        return createMockView(context);
    }
}
