/*
 * Resolves resource identifiers against extra resource paths. addAssetForGetIdentifier builds a
 * fresh AssetManager for each path through reflective AtlasHacks handles and appends it to a
 * static list. getIdentifier asks each stored manager in order until one returns a nonzero id.
 * Because the list is static, all instances share the registered paths, and a lookup finds nothing
 * until some path has been added.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.resource;

import android.content.res.AssetManager;
import android.os.Build;

import com.ximalaya.ting.android.host.manager.bundleframework.hack.AtlasHacks;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceIdFetcher {
    
    public static class ResInfo {
        public int    resId;
        public String type;
        
        public ResInfo(String type, int resId) {
            this.resId = resId;
            this.type = type;
        }
        
    }
    
    /**
     * Shared by every instance; managers are appended in registration order, which is also the
     * lookup order.
     */
    private static ArrayList<AssetManager>  assetList           = new ArrayList<>();
    private        Map<String, ResInfo>     resIdentifierMap    = new ConcurrentHashMap<>();
    
    
    public ResourceIdFetcher() {
    }
    
    /**
     * @param path 资源路径
     * @description 添加用于查找资源ID的AssetManager，只在API level>20，即5.0以上才生效
     */
    public void addAssetForGetIdentifier(String path) throws InstantiationException, IllegalAccessException, InvocationTargetException {
        // Any failure, including a missing reflective handle, is caught, so a bad path leaves the
        // list unchanged.
        try {
            if (AtlasHacks.AssetManager_addAssetPath != null && AtlasHacks.AssetManager_ensureStringBlocks != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {//Android 5.0
                AssetManager asset = (AssetManager) AssetManager.class.newInstance();
                AtlasHacks.AssetManager_addAssetPath.invoke(asset, path);
                AtlasHacks.AssetManager_ensureStringBlocks.invoke(asset);
                assetList.add(asset);// add 新的asset
            }
        } catch (Throwable e) {
        }
        
    }

    public int getIdentifier(String name, String defType, String defPackage) {
        // Returns 0 up to API 19. API 20 passes this check, but addAssetForGetIdentifier only
        // registers a manager above API 20.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//Android 4.4
            return 0;
        }
        // This single attr lookup answers 0 without asking any manager.
        if ("mzThemeColor".equals(name) && "attr".equals(defType)) {
            return 0;
        }
        int result = 0;
        // The earliest added manager wins. For example, if the first returns 0 and the second
        // returns an id, that id is returned. An invoke that throws leaves result at 0 and the
        // loop moves on.
        for (int i = 0; i < assetList.size(); i++) {
            AssetManager assetManager = assetList.get(i);
            try {
                result = (Integer) AtlasHacks.AssetManager_getResourceIdentifier.invoke(assetManager, name, defType, defPackage);
            } catch (Exception ex) {

            }
            if (result != 0) {
                // 有一个结果就直接Break，不再遍历
                break;
            }
        }
        return result;
    }
}
