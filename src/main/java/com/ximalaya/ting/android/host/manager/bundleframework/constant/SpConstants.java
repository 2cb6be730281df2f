/*
 * Names of the stored files and the keys used in them. Fixed keys are plain constants. Per-bundle
 * or per-patch keys are built by adding a fixed suffix to the bundle or patch name, so many
 * bundles can share one file without their keys clashing.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.constant;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

/**
 * 处理存储bundle信息的中转类
 */
public class SpConstants {
    // 共享文件名
    public static final String FILE_PLUGIN_SHARE_FILE = "plugin_share_file";
    public static final String FILE_HOST_SHARE_FILE = "host_patch_file";

    // 是否需要退出主进程
    public static final String KEY_NEED_EXIT_PROCESS_MAIN = "need_exit_process_main";
    // 是否需要退出播放进程
    public static final String KEY_NEED_EXIT_PROCESS_PLAY = "need_exit_process_play";

    // 存储补丁信息
    public static final String KEY_HOST_PATCH_LOAD_SUCCESS = "patch_load_success";
    public static final String KEY_HOST_STATE_PATCH_VERSION = "state_patch_version";
    public static final String KEY_HOST_STATE_BUNDLE_VERSION = "state_bundle_version";
    public static final String KEY_HOST_PATCH_VERSION = "patch_version";
    // 是否使用merge
    public static final String KEY_USE_MERGED_REQUEST = "use_merged_request";
    // 适用新插件服务
    public static final String KEY_USE_NEW_PLUGIN_SERVER = "use_new_plugin_server";
    // 数据缓存刷新间隔
    public static final String KEY_FLUSH_CACHE_INTERVAL = "flush_cache_interval";

    /************************* KEY相关 *******************************/
    public static String KEY_DOWNLOAD_BUNDLE_MODEL(BundleModel model) {
        // The download key is the bare bundle name. For a bundle named "a" this gives "a", while
        // the saved-model key below gives "a_info", so the two never collide. A null model throws
        // NullPointerException here, as in every builder that reads model.bundleName.
        return model.bundleName;
    }

    public static String KEY_SAVE_BUNDLE_MODEL(BundleModel model) {
        return model.bundleName + "_info";
    }

    public static String NEED_REVERT_PLUGIN(BundleModel model) {
        return model.bundleName + "_need_revert_plugin";
    }

    public static String NEED_REVERT_PLUGIN_PATCH(BundleModel model) {
        return model.bundleName + "_need_revert_plugin_patch";
    }

    /**
     * Keyed by a patch name string rather than a BundleModel, so patch entries follow whatever
     * naming the caller passes. For example, "p" gives "p_patch_version".
     */
    public static String KEY_PATCH_VERSION(String patchName) {
        return patchName + "_patch_version";
    }

    public static String KEY_PATCH_STATUS(String patchName) {
        return patchName + "_patch_status";
    }

    public static String KEY_PLUGIN_DOWNLOAD_STATISTIC_VERSION(BundleModel model) {
        return model.bundleName + "_statistic_download_plugin_version";
    }

    public static String KEY_PLUGIN_INSTALL_STATISTIC_VERSION(BundleModel model) {
        return model.bundleName + "_statistic_install_plugin_version";
    }

    /**
     * Uses the same suffix as KEY_APP_APPLY_VERSION_SUFFIX below. If either string is changed
     * without the other, keys built here and keys matched by suffix stop agreeing.
     */
    public static String KEY_BUNDLE_APPLY_VERSION_FOUR(BundleModel bundleModel) {
        return bundleModel.bundleName + "_app_apply_version";
    }

    public static final String KEY_APP_APPLY_VERSION_SUFFIX = "_app_apply_version";
}
