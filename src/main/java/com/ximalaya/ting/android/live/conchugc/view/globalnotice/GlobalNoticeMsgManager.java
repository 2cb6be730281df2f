/*
 * Keeps one process-wide message manager for global notice entries and loads the timing config for
 * floating notices. getInstance builds the manager lazily, using double-checked locking on a
 * volatile field. release tears down the base manager and clears that field, so the next
 * getInstance creates a fresh manager. initFloatDuration reads a JSON string from the
 * configuration center, parses it asynchronously and stores the result for getFloatDurationConfig.
 * Views that show notices implement the nested IGlobalNoticeView contract.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.base.msgmanager.MessageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.FloatDurationConfig;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.GlobalNoticeInfo;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;

public class GlobalNoticeMsgManager extends MessageManager<GlobalNoticeInfo> {

    public static void log(String msg) {
        LiveHelper.Logger2.log("global-notice: " + msg);
    }

    private static volatile GlobalNoticeMsgManager instance;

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

    private FloatDurationConfig mFloatDurationConfig;

    private GlobalNoticeMsgManager() {
        // Sets the inherited mOrdered flag to false for this manager.
        mOrdered = false;
    }

    public FloatDurationConfig getFloatDurationConfig() {
        // Returns null until initFloatDuration has run and its asynchronous parse has delivered a
        // result, so callers must handle null.
        return mFloatDurationConfig;
    }

    public void initFloatDuration() {
        String floatDuration = ConfigureCenter.getInstance().getString("live", "float_duration", null);
        // A null or empty config string leaves the stored config untouched, so it stays null if it
        // was never parsed.
        if (TextUtils.isEmpty(floatDuration)) {
            return;
        }
        log("initFloatDuration: " + floatDuration);
        new AsyncGson<FloatDurationConfig>().fromJson(floatDuration, FloatDurationConfig.class, new AsyncGson.IResult<FloatDurationConfig>() {

            @Override
            public void postResult(FloatDurationConfig floatDurationConfig) {
                GlobalNoticeMsgManager.log("initFloatDuration, json 异步解析成功: " + floatDurationConfig);
                // This assignment happens in the parse callback, so a read made right after
                // initFloatDuration returns can still see the old value.
                mFloatDurationConfig = floatDurationConfig;
            }

            @Override
            public void postException(Exception e) {
                // On a parse failure the stack trace is printed and a debug toast is shown, and
                // the previous config is kept.
                e.printStackTrace();
                CustomToast.showDebugFailToast("解析飘屏时间配置出错：" + e.getMessage());
            }
        });
    }

    @Override
    public void release() {
        super.release();
        instance = null;
    }

    public interface IGlobalNoticeView {

        IGlobalNoticeView setActivity(FragmentActivity activity);

        void addToContainer(View view);

        void enter();

        void jump();

        void exit();

        void setNoticeInfo(GlobalNoticeInfo info);

        boolean isAnimating();

        void setRoomExitComponent(IEntRoomExitComponent exitComponent);

        IGlobalNoticeView setCurrentRoomId(long roomId);
    }
}
