/*
 * Parses a bundle configuration JSON object into an optional base bundle and an optional list of
 * business bundles, read from the "base" object and the "business" array. The string constructor
 * parses raw text in non-preset mode. The JSONObject constructor lets callers choose preset mode,
 * which builds AssetBaseBundle and FileBundle instances instead of RNBaseBundle and RNBundle.
 * Either field stays null when its key is missing, so callers must null-check both. JSON errors
 * surface as BundleConfigException.
 */
package com.ximalaya.reactnative.manager;

import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.AssetBaseBundle;
import com.ximalaya.reactnative.bundle.FileBundle;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.exception.BundleConfigException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleConfig {

    private RNBaseBundle baseBundle;
    private List<RNBundle> businessBundles;


    /**
     * A null or empty string is rejected before any parsing, and malformed text is wrapped in
     * BundleConfigException.
     */
    public BundleConfig(String jsonString) throws BundleConfigException {
        if (TextUtils.isEmpty(jsonString)) {
            throw new BundleConfigException("config cannot be null");
        }
        try {
            JSONObject dataJson = new JSONObject(jsonString);
            parse(dataJson, false);
        } catch (JSONException e) {
            throw new BundleConfigException(e);
        }
    }

    public BundleConfig(JSONObject dataJson, boolean isPreset) throws BundleConfigException {
        parse(dataJson, isPreset);
    }

    public RNBaseBundle getBaseBundle() {
        return baseBundle;
    }

    public List<RNBundle> getBusinessBundles() {
        return businessBundles;
    }

    /**
     * 解析json
     */
    private void parse(JSONObject root, boolean isPreset) throws BundleConfigException {
        if (root == null) {
            throw new BundleConfigException("config cannot be null");
        }

        JSONObject baseObject = root.optJSONObject("base");
        if (baseObject != null) {
            this.baseBundle = isPreset ?
                    new AssetBaseBundle(baseObject)
                    : new RNBaseBundle(baseObject);
        }

        JSONArray array = root.optJSONArray("business");
        if (array != null)
            try {
                int count = array.length();
                // The list is allocated only when count > 0, so an empty "business" array leaves
                // businessBundles null rather than empty.
                if (count > 0) {
                    JSONObject bundleObj;
                    RNBundle bundle;
                    this.businessBundles = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        // getJSONObject throws for an element that is not an object, which aborts
                        // the whole parse instead of skipping that entry.
                        bundleObj = array.getJSONObject(i);
                        bundle = isPreset ?
                                new FileBundle(bundleObj)
                                : new RNBundle(bundleObj);
                        businessBundles.add(bundle);
                    }
                }
            } catch (JSONException e) {
                throw new BundleConfigException(e);
            }
    }
}
