/*
 * Drives the mark view and action button of an ad view pair, and carries out the actions behind
 * the button: opening a link, launching an installed app or installing a downloaded APK. bindAd
 * and bindNativeAd pick a label and a click listener from the app's install state, the map of
 * finished downloads, or the download service's status, and call showAdFallback when no action
 * applies. All methods share downloadedApks, which maps a download URL to its saved file path.
 * loadDownloadedApks fills it from shared preferences and drops entries whose file is gone, and
 * installApk rewrites the stored JSON when it finds a missing file.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告ui状态管理
 *
 */
public class AdStateManager {
    /**
     * 已下载的广告apk
     * key 为广告下载链接 url
     * value 为下载完成保存的文件
     */
    public static Map<String, String> downloadedApks;

    static {
        // Created eagerly so getAdActionText can call containsKey before loadDownloadedApks has
        // run; loadDownloadedApks later replaces this instance with the parsed map.
        downloadedApks = new HashMap<>();
    }

    public static void openUri(final Context context, String url) {

        // Null or empty URLs are ignored; a failure to start the activity, for example when no app
        // handles the scheme, is caught and only printed.
        if (TextUtils.isEmpty(url)) return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the saved file for the download URL. If the file still exists and ends in .apk, it
     * opens the system installer through a content URI; if the file is gone, it removes the stale
     * entry and persists the smaller map.
     */
    static void installApk(Context context, String url) {
        if (downloadedApks == null) {
            downloadedApks = new HashMap<>();
        }
        String filePath = downloadedApks.get(url);
        if (TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (file.exists()) {

            String temp = file.getName();
            // Upper-casing makes the check case-insensitive: "Game.apk" becomes "GAME.APK" and
            // passes, while "game.apk.tmp" returns without starting anything.
            temp = temp.toUpperCase();
            if (TextUtils.isEmpty(temp) || !temp.endsWith(".APK")) return;
            Uri apkFileUri = FileProviderUtil.fromFile(file);
            String uriString = apkFileUri.toString();
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeType = null;
            // The MIME type is derived from the extension of the provider URI string, not from the
            // File; if no type is known for that extension, nothing is started.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uriString);
            mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);

            if (TextUtils.isEmpty(mimeType)) return;
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(apkFileUri, mimeType);
            // NEW_TASK lets the installer start from a context that is not an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置7.0打开APK权限
            }
            ToolUtil.checkIntentAndStartActivity(context, installIntent);
        } else {
            CustomToast.showSuccessToast("下载的文件已经删除,请重新下载", 0L);
            // The entry is removed before serialising, so the JSON saved under
            // "downloaded_already" (the key loadDownloadedApks reads) no longer lists this URL;
            // the write happens in the AsyncGson callback and is skipped when the result is null.
            downloadedApks.remove(url);
            SharedPreferencesUtil manager = SharedPreferencesUtil.getInstance(context);
            AsyncGson<Map<String, String>> asyncGson = new AsyncGson<>();
            asyncGson.toJson(downloadedApks, new AsyncGson.DoCallBack<String>() {
                @Override
                public void onDoCall(String json) {
                    if (json != null) {
                        manager.saveString("downloaded_already", json);
                    }
                }
            });
        }
    }

    /**
     * 判断设备是否安装该应用
     *
     * @param packageName 应用包名
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or empty name gives false without a query, and NameNotFoundException is
        // swallowed, so a missing package also yields false.
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null;
    }


    /**
     * 启动已经安装的应用
     *
     * @param packageName 应用包名
     */
    static void launchApp(Context context, String packageName) {
        // Returns quietly when the name is empty or the package is not installed.
        if (TextUtils.isEmpty(packageName)) return;

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        if (resolveinfoList == null || resolveinfoList.size() == 0) {//未找到应用
            return;
        }
        // Only the first launcher activity found is used; its package and class name build an
        // explicit intent, so the launch goes straight to that component.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();

        if (resolveinfo != null) {
            String pn = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK is set because the context passed in need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(pn, className);

            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    /**
     * Only changes the existing LayoutParams in place, without calling setLayoutParams or
     * requestLayout, so the new size applies on the next layout pass; views without params are
     * left alone.
     */
    static void setLayoutSize(View v, int w, int h) {
        if (v == null || v.getLayoutParams() == null) return;
        v.getLayoutParams().width = w;
        v.getLayoutParams().height = h;
    }

    /**
     * Restores downloadedApks from the JSON saved under "downloaded_already", prunes entries whose
     * file no longer exists, and writes the map back only if something was pruned.
     */
    public static void loadDownloadedApks(Context context) {

        SharedPreferencesUtil manager = SharedPreferencesUtil.getInstance(context);
        String json = manager.getString("downloaded_already");
        if (!TextUtils.isEmpty(json)) {//解析
            Type stringStringMap = new TypeToken<Map<String, String>>() {
            }.getType();
            try {
                // A parse failure is printed and leaves downloadedApks as it was; input that Gson
                // reads as null is handled by the null check below.
                downloadedApks = new Gson().fromJson(json, stringStringMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downloadedApks == null) {
            downloadedApks = new HashMap<>();
        } else {

            Iterator<Map.Entry<String, String>> iterator = downloadedApks.entrySet().iterator();
            // Keys are collected first and removed after the loop, because removing from the map
            // while its entrySet iterator is running could throw ConcurrentModificationException.
            List<String> keys = new ArrayList<>();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                // Entries with a null path are kept, not pruned.
                if (entry.getValue() == null) continue;
                File file = new File(entry.getValue());
                if (!file.exists()) {
                    keys.add(entry.getKey());
                }
            }

            for (int i = 0; i < keys.size(); i++) {
                downloadedApks.remove(keys.get(i));
            }

            // When nothing was pruned, the stored JSON already matches the map, so no write is
            // made.
            if (!keys.isEmpty()) {
                AsyncGson<Map<String, String>> asyncGson = new AsyncGson<>();
                AsyncGson.DoCallBack<String> callBack = new DownloadedAlreadyCallbackAlt(manager);

                asyncGson.toJson(downloadedApks, callBack);
            }

        }
    }

    /**
     * Binds a non-native ad to a mark view (side) and an action button (center). A null ad, an
     * empty APK URL, or no listener for the download status shows showAdFallback instead.
     */
    public static void bindAd(Context context, View side, TextView center, Advertis ad) {
        if (side == null || center == null || context == null) return;
        if (ad == null) {
            showAdFallback(side, center, ad);
            return;
        }

        if (TextUtils.isEmpty(ad.getApkUrl())) {
            showAdFallback(side, center, ad);
            return;
        }

        // ad.getScheme() is passed as the package name, so the button reads "打开" only when a
        // package with exactly that name is installed.
        String adActionText = getAdActionText(context, ad.getScheme(), ad.getApkUrl());
        center.setText(adActionText);
        View.OnClickListener ol = null;
        // The listener is chosen by comparing with the exact strings getAdActionText returns, so
        // these literals must stay in step with it; any other label falls through to the download
        // service status.
        if ("打开".equals(adActionText)){
            ol = new SchemeClickListener(context, ad);
        } else if ("安装".equals(adActionText)){
            ol = new ApkDownloadClickListener(context, ad);
        } else {
            final int downloadStatus = DownloadServiceManage.getInstance().getDownloadStatus(ad.getApkUrl());
            ol = getAdClickListener(context, ad, downloadStatus);
        }
        if (ol == null){
            showAdFallback(side, center, ad);
            return;
        }

        // side 处理
        setLayoutSize(side, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The side gets no listener and empty trace data, so only the center button reacts to
        // clicks.
        side.setOnClickListener(null);
        AutoTraceHelper.bindData((View) side, "");
        side.setVisibility(View.VISIBLE);
        // With an image URL the mark is loaded through loadAdMarkImage, which fetches getAdMark
        // rather than getImageUrl; without one, a TextView side shows a text label and an
        // ImageView side keeps its current content.
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            loadAdMarkImage(side, ad);
        } else if (side instanceof TextView) {
            ((TextView) side).setTextSize(13);
            ((TextView) side).setText("广告");
            ((TextView) side).setBackgroundResource(R.drawable.host_circle_btn_bgk_big);
        }

        // center 处理
        setLayoutSize(center, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        center.setOnClickListener(ol);
        AutoTraceHelper.bindData((View) center, ad);
        center.setVisibility(View.VISIBLE);
        center.setClickable(true);
        center.setTextSize(13);
        center.setBackgroundResource(R.drawable.host_circle_btn_bgk_big);
    }

    /**
     * 加载资源位的广告标记
     */
    private static void loadAdMarkImage(View view, Advertis ad) {
        // A TextView target receives the downloaded bitmap through BitmapBackgroundCallback; an
        // ImageView shows it with the native ad tag drawable as placeholder; other view types are
        // left unchanged.
        if (ad == null) return;
        if (view instanceof TextView){
            ImageManager.from(BaseApplication.getMyApplicationContext()).downloadBitmap(ad.getAdMark(), new BitmapBackgroundCallback(view), false);
        } else if (view instanceof ImageView){
            ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(((ImageView) view), ad.getAdMark(), R.drawable.host_ad_tag_native);
        }

    }

    /**
     * @param side   小
     * @param center 大
     */
    public static void showAdFallback(View side, TextView center, Advertis ad) {

        // The layout depends on the side's type. A TextView side is hidden and the center shows
        // either the ad mark image or a small static label, with its click listener removed. An
        // ImageView side shows the mark and the center is hidden. Any other side type changes
        // nothing.
        if (side instanceof TextView) {
            // side 处理
            side.setVisibility(View.GONE);

            if (ad != null && !TextUtils.isEmpty(ad.getAdMark())){
                // center 处理
                center.setText(null);
                // Text and background are cleared so that content left by an earlier bindAd does
                // not stay beside the mark loaded below.
                center.setBackgroundResource(0);
                center.setClickable(false);
                center.setOnClickListener(null);
                AutoTraceHelper.bindData((View) center, "");
                center.setVisibility(View.VISIBLE);
                loadAdMarkImage(center, ad);

            } else {
                // center 处理
                ((TextView) center).setText(R.string.host_ad_str);
                center.setClickable(false);
                center.setOnClickListener(null);
                AutoTraceHelper.bindData((View) center, "");
                center.setVisibility(View.VISIBLE);
                center.setTextSize(6);
                center.setBackgroundResource(R.drawable.host_circle_btn_bgk);
            }
        } else if (side instanceof ImageView) {
            // side 处理
            if (ad != null){
                // ad may be null here, since bindAd calls this for a null ad; then the side only
                // becomes visible with its current content.
                ImageManager.from(side.getContext()).displayImage(((ImageView) side), ad.getAdMark(), R.drawable.host_ad_tag_native, 0, 0);
            }
            side.setVisibility(View.VISIBLE);

            // center 处理
            center.setVisibility(View.GONE);
        }
    }

    /**
     * For native ads, only app ads get an action button; others go to showAdFallback. getAPPStatus
     * picks both the label and the listener: status 4 gets a PauseToastClickListener, 0 an
     * AppDownloadDialogClickListener, and any other status a TextViewClickListener.
     */
    public static void bindNativeAd(Context context, View side, TextView center, Advertis ad, NativeADDataRef adData, String stat) {
        // Unlike in bindAd, a null ad does not stop binding here; loadAdMarkImage below returns
        // early for it, leaving the side without a mark.
        if (side == null || center == null || context == null || adData == null) return;
        if (!adData.isAPP()) {
            showAdFallback(side, center, ad);
            return;
        }

        String adActionText = getNativeAppStatusText(adData);
        center.setText(adActionText);

        View.OnClickListener ol = null;
        if (adData.getAPPStatus() == 4) {
            ol = new PauseToastClickListener();
        } else if (adData.getAPPStatus() == 0) {
            ol = new AppDownloadDialogClickListener(adData, center, context, ad, stat);
        } else {
            ol = new TextViewClickListener(center, adData, context, ad, stat);
        }

        // side 处理
        setLayoutSize(side, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        side.setOnClickListener(null);
        AutoTraceHelper.bindData((View) side, "");
        // The background is cleared before the mark loads, so the text-label background that
        // bindAd may have set does not remain.
        side.setBackgroundResource(0);
        loadAdMarkImage(side, ad);
        side.setVisibility(View.VISIBLE);

        // center 处理
        setLayoutSize(center, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        center.setOnClickListener(ol);
        AutoTraceHelper.bindData((View) center, ad);
        center.setVisibility(View.VISIBLE);
        center.setClickable(true);
        center.setTextSize(13);
        center.setBackgroundResource(R.drawable.host_circle_btn_bgk_big);
    }

    /**
     * Maps each status code to its button label. Unlisted codes get the generic "查看详情" label, and
     * null ad data gets a placeholder.
     */
    private static String getNativeAppStatusText(NativeADDataRef adData) {
        if (adData == null) {
            return "......";
        }
        switch (adData.getAPPStatus()) {
            case 4:
                return "暂停下载";
            case 0:
                return "点击下载";
            case 1:
                return "点击启动";
            case 2:
                return "点击更新";
            case 8:
                return "点击安装";
            case 16:
                return "下载失败,点击重试";
            default:
                return "查看详情";
        }
    }

    /**
     * Returns null for a null ad, an empty APK URL, status 3 with an openlink type other than 0 or
     * 1, status 3 with type 1 and no context, or a status not handled below; bindAd then shows the
     * fallback. Example: status 9 yields a ResumeDownloadClickListener for the APK URL.
     */
    private static View.OnClickListener getAdClickListener(Context context, Advertis ad, int downloadStatus) {
        Logger.log("DownloadService", "广告的类型是   " + downloadStatus);
        if (ad == null) {
            return null;
        }
        String adDownloadUrl = ad.getApkUrl();
        if (TextUtils.isEmpty(adDownloadUrl)) {
            return null;
        }
        View.OnClickListener ol = null;

        if (downloadStatus == 1) {
            ol = new DownloadClickListener(adDownloadUrl);
        } else if (downloadStatus == 2 || downloadStatus == 8 || downloadStatus == 9) {
            ol = new ResumeDownloadClickListener(adDownloadUrl);
        } else if (downloadStatus == 3) {
            if (ad.getLinkType() == 1 && TextUtils.isEmpty(adDownloadUrl)) {
                return null;
            }
            if (ad.getOpenlinkType() == 0) {
                ol = new AdAppDownloadClickListener(ad, adDownloadUrl);

            } else if (ad.getOpenlinkType() == 1) {
                if (context == null) return null;
                ol = new AdDialogDownloadClickListener(ad, context, adDownloadUrl);

            }
        } else if (downloadStatus == 0) {
            ol = new AdStateClickListener(context, ad);
        }
        return ol;
    }

    /**
     * An installed package takes precedence over a recorded download, which takes precedence over
     * the download service's own button text.
     */
    private static String getAdActionText(Context context, String adPackageName, String adDownloadUrl) {
        if (isPackageInstalled(context, adPackageName)) {
            return "打开";
        } else if (downloadedApks.containsKey(adDownloadUrl)) {
            return "安装";
        } else {
            return DownloadServiceManage.getInstance().getButtonText(adDownloadUrl);
        }
    }


}
