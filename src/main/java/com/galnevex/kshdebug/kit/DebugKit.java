/*
 * Contract for one debug tool: an id, string resources for name and description, a drawable icon,
 * and enable and disable hooks.
 */
package com.galnevex.kshdebug.kit;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface DebugKit {


    int getKitId();


    @StringRes int getName();


    @StringRes int getDescription();


    @DrawableRes  int getIcon();


    void onEnable(Context context);


    void onDisable(Context context);
}
