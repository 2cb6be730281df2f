package com.ximalaya.ting.android.host.manager.bundleframework.resource;

import android.content.Context;
import android.content.res.AssetManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.hack.AtlasHacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed bundles' resources: each bundle's resource file is added to the app's assets, and
 * its names can be looked up (getIdentifier) where the app's own resources lack them.
 */
public class DelegateResources {
    private static final List<String> sBundleResourcePaths = new CopyOnWriteArrayList<>();
    private static final ResourceIdFetcher sResourceIdFetcher = new ResourceIdFetcher();

    /**
     * Adds a bundle's resource file (resourcePath) to the app's assets and the file to look its
     * names up in (identifierPath); a path already added is skipped.
     */
    public static synchronized void addBundleResources(String resourcePath, String identifierPath) throws Exception {
        if (resourcePath == null || sBundleResourcePaths.contains(resourcePath)) {
            return;
        }
        Context context = BaseApplication.getMyApplicationContext();
        if (context != null) {
            AssetManager assets = context.getAssets();
            AtlasHacks.AssetManager_addAssetPath.invoke(assets, resourcePath);
            if (AtlasHacks.AssetManager_ensureStringBlocks.getMethod() != null) {
                AtlasHacks.AssetManager_ensureStringBlocks.invoke(assets);
            }
        }
        sBundleResourcePaths.add(resourcePath);
        if (identifierPath != null) {
            sResourceIdFetcher.addAssetForGetIdentifier(identifierPath);
        }
    }

    public static List<String> getBundleResourcePaths() {
        return sBundleResourcePaths;
    }

    /**
     * A resource id from the bundles' files; 0 when none has the name.
     */
    public static int getIdentifier(String name, String defType, String defPackage) {
        return sResourceIdFetcher.getIdentifier(name, defType, defPackage);
    }
}
