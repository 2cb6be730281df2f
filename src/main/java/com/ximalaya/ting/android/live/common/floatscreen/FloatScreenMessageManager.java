/*
 * Keeps one process-wide manager for float-screen chat messages, built on MessageManager, and
 * loads float durations from remote configuration. getInstance creates it lazily with
 * double-checked locking. initFloatDuration reads a JSON string and parses it asynchronously,
 * passing the result to DurationConfigCallback. The config field starts null, so
 * getFloatDurationConfig returns null until it is set.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;

public class FloatScreenMessageManager extends MessageManager<CommonFloatScreenMessage> {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance from
     * another thread.
     */
    private static volatile FloatScreenMessageManager instance;

    /**
     * Package-private, so classes in this package can reach it directly.
     */
    FloatDurationConfig floatDurationConfig;

    private FloatScreenMessageManager() {
        mOrdered = false;
    }

    public static FloatScreenMessageManager getInstance() {
        if (instance == null) {
            synchronized (FloatScreenMessageManager.class) {
                if (instance == null) {
                    instance = new FloatScreenMessageManager();
                }
            }
        }
        return instance;
    }

    public FloatDurationConfig getFloatDurationConfig() {
        return floatDurationConfig;
    }

    public void initFloatDuration() {
        String string = ConfigureCenter.getInstance().getString("live", "float_duration", null);
        // A missing or empty value returns early and leaves any earlier config in place.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        log("initFloatDuration: " + string);
        new AsyncGson<FloatDurationConfig>().fromJson(string, FloatDurationConfig.class, new DurationConfigCallback(this));
    }

    /**
     * setActivity and setCurrentRoomId return an IFloatScreenView, which allows chained setup
     * calls.
     */
    public interface IFloatScreenView {
        void addToContainer(View view);

        void enter();

        boolean isAnimating();

        boolean isInSameRoom(long roomId);

        void jump();

        FloatScreenMessageManager.IFloatScreenView setActivity(FragmentActivity activity);

        FloatScreenMessageManager.IFloatScreenView setCurrentRoomId(long roomId);

        void setJumpInterceptor(FloatScreenView.IJumpInterceptor interceptor);

        void setNoticeInfo(CommonFloatScreenMessage message);
    }

    @Override
    public void release() {
        super.release();
        // Clearing the static reference makes the next getInstance build a new manager, whose
        // config is null again.
        instance = null;
    }
}
