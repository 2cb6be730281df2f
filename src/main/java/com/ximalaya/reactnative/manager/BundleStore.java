/*
 * Contract for the stores BundleManager consults: one base bundle plus business bundles looked up
 * by name, with read, save, remove and file-cleanup operations. Read-only implementations make the
 * write methods no-ops.
 */
package com.ximalaya.reactnative.manager;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.exception.BundleStoreException;

import java.util.List;

/**
 * bundle数据的保存和读取
 */
public interface BundleStore {

    /**
     * 获取基本bundle
     */
    RNBaseBundle getBaseBundle();


    void setBaseBundle(RNBaseBundle baseBundle);

    void removeBundle(String bundleName);

    void saveBundles(List<RNBundle> bundles);

    boolean saveBundle(RNBundle bundle) throws BundleStoreException;


    /**
     * 获取所有业务bundle
     */
    List<RNBundle> getBundles();


    /**
     * 按名字取业务bundle
     */
    RNBundle getBundle(String bundleName);

    void deleteBundle(RNBundle bundle);
}
