package com.ximalaya.ting.android.firework.base;

import com.ximalaya.ting.android.firework.model.FireworkShowInfo;

/**
 * An action a popup can trigger in the app, known by its id.
 */
public interface DoAction {
    String getActionId();

    void doAction(FireworkShowInfo info);
}
