/*
 * Returns Android string resources by id, fetching the app context's Resources once and keeping
 * them in a static field.
 */
package com.mob.secverify.pure.operator;

import android.content.res.Resources;

import com.mob.mini.MiniSDK;
import com.mob.mini.tools.ObjectFileStore;

public class ResourceHelper extends ObjectFileStore {

    private static Resources resources;

    public static String getString(int id) {
        if (resources == null) {
            resources = MiniSDK.getContext().getResources();
        }
        return resources.getString(id);
    }

}
