/*
 * Exposes a React Native module named "Shortcut" whose one method creates a launcher shortcut that
 * opens an iting URL, using an icon that is either a web image or a file stored next to the
 * currently loaded React Native bundle. Web icons are downloaded at the launcher's large-icon size
 * and handed to ShortcutImageCallback along with the promise. Local icons are looked up in the
 * loaded bundle's directory, decoded, and passed to ShortcutHelper.createShortcutWithBadge, after
 * which the promise resolves with true. A missing URL or icon, an unknown icon prefix or a missing
 * file each rejects the promise.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.ShortcutHelper;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.io.File;

@ReactModule(name = ShortcutModule.NAME)
public class ShortcutModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Shortcut";
    private static final String TAG = "ShortcutModule";

    public ShortcutModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void shortcut(ReadableMap params, Promise promise) {
        // A missing key yields an empty or null string, which the checks below turn into
        // rejections.
        String itingUrl = RNUtils.getStringValue(params, "itingUrl");
        String icon = RNUtils.getStringValue(params, "icon");
        String label = RNUtils.getStringValue(params, "label");

        //添加应用icon标签
        boolean addAppIcon = RNUtils.getBooleanValue(params, "addAppIcon", true);

        // The URL is checked first, so if both values are missing the rejection reports the URL.
        if (TextUtils.isEmpty(itingUrl)) {
            promise.reject(Boolean.FALSE.toString(), "iTingUrl is empty");
            return;
        }

        if (TextUtils.isEmpty(icon)) {
            promise.reject(Boolean.FALSE.toString(), "icon is empty");
            return;
        }

        // icon 是否是网络图片
        if (icon.startsWith("http") || icon.startsWith("https")) {
            // Sizes the download to the launcher's large icon, for example 192 gives 192x192; if
            // the context or ActivityManager is null, the options keep their defaults.
            ImageManager.Options options = new ImageManager.Options();
            ReactContext reactContext = getReactApplicationContext();
            if (reactContext != null) {
                ActivityManager am = (ActivityManager) reactContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    int iconSize = am.getLauncherLargeIconSize();
                    options.targetWidth = options.targetHeight = iconSize;
                }
            }

            // The method returns here right away, and completing the promise is left to the
            // callback.
            ImageManager.from(getReactApplicationContext().getApplicationContext())
                    .downloadBitmap(icon, options, new ShortcutImageCallback(ShortcutModule.this, itingUrl, label, promise));
            return;
        }

        // icon 是本地图片
        if (icon.startsWith("drawable")) {
            // The root view of the current React fragment shows which bundle name and version are
            // loaded, and that decides which directory the icon is read from.
            BaseFragment2 fragment = RNUtils.getReactFragment(getReactApplicationContext());
            if (fragment instanceof IScreenHanlder) {
                IScreenHanlder hanlder = (IScreenHanlder) fragment;
                View view = hanlder.getReactRootView();
                if (view instanceof XMReactView) {
                    XMReactView reactView = (XMReactView) view;
                    String version = reactView.getLoadedBundleVersion();
                    // If no version is loaded, the lookup is skipped and the call falls through to
                    // "icon not exist!".
                    if (!TextUtils.isEmpty(version)) {
                        String bundleName = reactView.getLoadedBundleName();
                        File path;
                        // version 为 10000.0.0 时，从存储卡下载目录的 xmrn 文件夹中读取
                        if (TextUtils.equals(version, "10000.0.0")) {
                            String bundleDirName = "xmrn";
                            // In this branch the directory is Downloads/xmrn/<bundleName>, with no
                            // version subfolder.
                            File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), bundleDirName + File.separator);
                            path = new File(rootFile, bundleName);
                        } else {
                            // Reads the stored request environment, which defaults to 4 in debug
                            // test-server builds and to 1 otherwise; only 1 and 6 select "xmrn",
                            // and any other value selects "xmrn_debug".
                            int requestEnv = SharedPreferencesUtil.getInstance(getReactApplicationContext()).getInt("key_request_environment", ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1);
                            boolean isProduct = (requestEnv == 1 || requestEnv == 6);
                            String bundleDirName = isProduct ? "xmrn" : "xmrn_debug";
                            File rootFile = getReactApplicationContext().getDir(bundleDirName, Context.MODE_PRIVATE);
                            // getDir adds the "app_" prefix, so bundle "b" at version "1.2.0"
                            // resolves to app_xmrn/b/1.2.0 in private app storage.
                            path = new File(rootFile, bundleName + File.separator + version);
                        }
                        if (path.exists()) {
                            // The icon string itself is used as the relative path, so
                            // "drawable/x.png" is read from <path>/drawable/x.png.
                            File file = new File(path, icon);
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ShortcutHelper.createShortcutWithBadge(getReactApplicationContext().getApplicationContext(), bitmap, itingUrl, label, addAppIcon);
                                promise.resolve(true);
                                return;
                            }
                        }

                    }
                }
            }

            // Reached whenever any step of the lookup fails: wrong fragment or view type, no
            // version, or a missing directory or file.
            promise.reject("-1", "icon not exist!");
        } else {
            // The icon matches neither the web prefix nor the "drawable" prefix.
            promise.reject("-1", "icon is invalid");
        }
    }
}
