/*
 * Read-only store backed by two preset files in the app's assets "rn" folder: rn_base_config holds
 * the base bundle object and rnconfig holds the business bundle array. Both are combined into one
 * JSON object and parsed in preset mode, yielding AssetBaseBundle and FileBundle instances. The
 * config is loaded lazily on the first read and kept for the life of the store, and every write
 * method does nothing.
 */
package com.ximalaya.reactnative.store;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleConfig;
import com.ximalaya.reactnative.manager.BundleStore;
import com.ximalaya.reactnative.utils.IoUtils;
import com.ximalaya.reactnative.utils.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从assets/rn文件夹获取默认构建的bundle列表
 */
public class AssetBundleStore implements BundleStore {
    private Context context;
    private BundleConfig config;


    public AssetBundleStore(Context context) {
        // Holds the application context rather than the given one, so the store does not pin a
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }


    @Override
    public RNBaseBundle getBaseBundle() {
        ensureConfigLoaded();
        return config != null ? config.getBaseBundle() : null;
    }

    @Override
    public void setBaseBundle(RNBaseBundle baseBundle) {
        //nothing to do
    }

    @Override
    public void removeBundle(String bundleName) {
        //nothing to do
    }

    @Override
    public RNBundle getBundle(String bundleName) {
        // An empty name returns null before the config is loaded; otherwise the preset list is
        // scanned linearly.
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        List<RNBundle> bundles = getBundles();
        if (bundles != null) {
            for (RNBundle bundle : bundles) {
                if (bundleName.equals(bundle.getBundleName())) {
                    return bundle;
                }
            }
        }
        return null;
    }

    @Override
    public void saveBundles(List<RNBundle> bundles) {

    }

    @Override
    public boolean saveBundle(RNBundle bundle){
        return false;
    }

    @Override
    public List<RNBundle> getBundles() {
        ensureConfigLoaded();
        return config != null ? config.getBusinessBundles() : null;
    }

    @Override
    public void deleteBundle(RNBundle newBundle) {

    }

    private void ensureConfigLoaded() {
        // A failed load leaves config null, so every later read tries the assets again.
        if (this.config == null) {
            this.config = readAssetConfig();
        }
    }

    private BundleConfig readAssetConfig() {
        InputStream in = null;
        JSONObject configJson = null;
        BundleConfig config = null;
        String path;
        try {
            // A missing or unparsable base file makes the whole load return null, so business
            // bundles are never read without a base.
            try {
                path = "rn" + File.separator + "rn_base_config";
                in = context.getAssets().open(path);
                String string = IoUtils.readString(in);
                configJson = new JSONObject();
                configJson.put("base", new JSONObject(string));
            } catch (Exception e) {
                Logger2.error("preset base config parse failed!", e);
                return null;
            } finally {
                // The first stream is closed here, before in is reused for the business file.
                IoUtils.closeQuietly((Closeable) in);
            }
            // A business file failure is only logged; configJson still holds "base", so the store
            // ends up with a base and a null business list.
            path = "rn" + File.separator + "rnconfig";
            in = context.getAssets().open(path);
            String string = IoUtils.readString(in);
            configJson.put("business", new JSONArray(string));
        } catch (Exception e) {
            Logger2.error("preset business config parse failed!", e);
        } finally {
            IoUtils.closeQuietly((Closeable) in);
        }
        // configJson is non-null here because the only path that leaves it null has already
        // returned.
        try {
            config = new BundleConfig(configJson, true);
        } catch (Exception e) {
            Logger2.error("preset config parse failed!", e);
        }
        return config;
    }

}
