/*
 * Keeps one shared manager of GlobalNoticeInfo messages, built on MessageManager with its mOrdered
 * flag cleared. initFloatDuration reads a JSON string from t.b() under "live"/"float_duration" and
 * parses it on a background path with AsyncGson. The result is stored only when parsing succeeds,
 * so getFloatDurationConfig stays null until then and whenever the string is empty. release clears
 * the singleton, so the next getInstance builds a new manager with no config loaded.
 * IGlobalNoticeView describes the notice view that callers drive.
 */
package com.ximalaya.ting.android.live.hall.view.globalnotice;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.a.t;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.hall.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.FloatDurationConfig;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.GlobalNoticeInfo;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;

/**
 * 用于控制全站通告
 */
public class GlobalNoticeMsgManager extends MessageManager<GlobalNoticeInfo> {

    /**
     * volatile is needed so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile GlobalNoticeMsgManager instance;
    /**
     * Written from the AsyncGson callback. It is not checked with isError here, so readers must
     * handle both null and invalid values.
     */
    private FloatDurationConfig mFloatDurationConfig;

    private GlobalNoticeMsgManager() {
        // mOrdered is inherited from MessageManager and is set false for this manager only.
        mOrdered = false;
    }

    public static GlobalNoticeMsgManager getInstance() {
        if (instance == null) {
            synchronized (GlobalNoticeMsgManager.class) {
                if (instance == null) {
                    instance = new GlobalNoticeMsgManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        // The base class is released before the reference is dropped. Callers still holding the
        // old instance keep a released manager.
        super.release();
        instance = null;
    }

    public static void log(String msg) {
        // Every line gets the "global-notice: " prefix so these logs can be filtered together.
        LiveHelper.c_2.a("global-notice: " + msg);
    }

    public FloatDurationConfig getFloatDurationConfig() {
        return mFloatDurationConfig;
    }

    public void initFloatDuration() {
        String floatDurationJson = t.b().getString("live", "float_duration", null);
        // A missing or empty string returns early and keeps any config loaded before.
        if (TextUtils.isEmpty(floatDurationJson)) return;
        log("initFloatDuration: " + floatDurationJson);
        AsyncGson<FloatDurationConfig> gson = new AsyncGson<>();
        gson.fromJson(floatDurationJson, FloatDurationConfig.class, new AsyncGson.IResult<FloatDurationConfig>() {
            @Override
            public void postResult(FloatDurationConfig data) {
                log("initFloatDuration, json 异步解析成功: " + data);
                // Assigned later, after this method has already returned, so a read made right
                // after initFloatDuration can still see the old value.
                mFloatDurationConfig = data;
            }

            @Override
            public void postException(Exception e) {
                // On a parse error the stored config is left as it was, and only a debug toast and
                // a stack trace report it.
                e.printStackTrace();
                CustomToast.showDebugFailToast("解析飘屏时间配置出错：" + e.getMessage());
            }
        });
    }


    public interface IGlobalNoticeView {
        void enter();

        void jump();

        void exit();

        void addToContainer(View view);

        boolean isAnimating();

        /**
         * Both setters return IGlobalNoticeView, so activity and room id can be set in one chained
         * call.
         */
        IGlobalNoticeView setActivity(FragmentActivity activity);

        IGlobalNoticeView setCurrentRoomId(long roomId);

        void setNoticeInfo(GlobalNoticeInfo noticeInfo);

        void setRoomExitComponent(IEntRoomExitComponent iEntRoomExitComponent);
    }
}
