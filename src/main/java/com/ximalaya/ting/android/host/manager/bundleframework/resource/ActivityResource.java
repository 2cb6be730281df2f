package com.ximalaya.ting.android.host.manager.bundleframework.resource;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * An activity's resources over an asset manager that holds the app's and the bundles' files; a
 * name the app lacks is looked up in the bundles.
 */
public class ActivityResource extends Resources {

    public ActivityResource(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        int id = super.getIdentifier(name, defType, defPackage);
        if (id == 0) {
            id = DelegateResources.getIdentifier(name, defType, defPackage);
        }
        return id;
    }
}
