package com.ximalaya.ting.android.firework.base;

import android.content.Context;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;

import java.util.List;
import java.util.Map;

/**
 * What the app does for the popup library: makes the popup pages and shows them, downloads and
 * deletes their resources, logs and traces, and tells which pages take no popups.
 */
public interface IFireworkManager {
    boolean isOpen();

    boolean openNativeDialog();

    boolean preToShow();

    boolean tryToShow(FragmentActivity activity);

    Fragment createPopPage(FireworkShowInfo firework);

    /**
     * Use {@link #createPopPage(FireworkShowInfo)}.
     */
    @Deprecated
    Fragment createPopPage(Firework firework);

    void onShow(FireworkShowInfo info);

    void onJump(FireworkShowInfo info, FireworkButton fireworkButton);

    void onClose(FireworkShowInfo info);

    void onBackPressed();

    void onTraceData(long metaId, String serviceId, Map<String, String> trace);

    void onLog(Map<String, Object> map, String module, String event);

    void onLog(String module, String event, Map<String, String> map);

    void download(FireworkShowInfo firework);

    void delete(FireworkShowInfo firework);

    boolean hasOffLineRes(Firework firework);

    boolean ignorePages(String className);

    boolean ignoreFq();

    Animation createInAnim();

    Animation createOutAnim();

    List<String> getDefaultEndPage();

    String getTopPageId(Context context);
}
