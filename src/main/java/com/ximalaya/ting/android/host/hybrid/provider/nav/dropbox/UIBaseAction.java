/*
 * Turns an icon name sent by a hybrid page into something a title-bar button can show: a built-in
 * drawable resource name or a file path inside the component's unpacked package. Both lookup
 * methods follow the same order: an empty name gives null, fixed keywords map to fixed drawables,
 * then a name with a drawable id is returned as is, then an image file under
 * comps/<componentId>/<version>/res/img/<density>/ is tried, and finally a fallback drawable. The
 * two methods differ only in the "scan" and "buy" drawables and in their fallback. Path lookup
 * tries the device's own density folder first, then scans every folder from xxhdpi down.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav.dropbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.hybrid.utils.FileUtils2;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.ui.HybridBaseUIAction;

import java.io.File;

public abstract class UIBaseAction extends HybridBaseUIAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Builds the full path of an image in the component package; it may return a path that does
     * not exist, or "" when no density folder holds the file, so callers must check existence.
     */
    private static String resolveComponentIconPath(Component component, String iconName, Context context) {
        // Counts every '/' or '\' anywhere in the name, then drops that many leading characters,
        // so "//icon.png" has 2 and becomes "icon.png".
        int slashCount = 0;
        for (int i = 0; i < iconName.length(); i++) {
            if (iconName.charAt(i) == '/' || iconName.charAt(i) == '\\') {
                slashCount++;
            }
        }
        if (slashCount > 0) {
            iconName = iconName.substring(slashCount, iconName.length());
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        String compsDir = context.getFileStreamPath("comps").getAbsolutePath();
        // For a device at 480 dpi this gives comps/<id>/<version>/res/img/xxhdpi/<iconName> under
        // the app's private files directory.
        String iconPath = compsDir + "/" + component.getComponentId() + "/" + component.getVersion() + "/res/img/" + densityBucket(displayMetrics.densityDpi) + "/" + iconName;
        if (!FileUtils2.isFileExist(iconPath)) {
            // Falls back to any density folder, highest first.
            iconPath = findDensityFile(compsDir + "/" + component.getComponentId() + "/" + component.getVersion() + "/res/img/", iconName);
        }
        // Shows a toast with the path when HybridEnv.shouldRemoveCacheZip() is true and no file
        // exists; the null guard keeps the existence check from getting a null path.
        if (HybridEnv.shouldRemoveCacheZip() && !FileUtils2.isFileExist(iconPath != null ? iconPath : "")) {
            ToastCompat.makeText(context, "path: " + iconPath + " not exist!", Toast.LENGTH_SHORT).show();
        }
        return iconPath;
    }

    /**
     * 解析图标名称，以便标题按钮设置icon时使用
     * @param iconName 图标名称
     * @param component js组件对象
     * @return 解析后的图标名称
     */
    protected static String findIconResName(String iconName, Component component, Context context) {
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        if ("search".equals(iconName)) {
            return "component_titlebar_search_selector";
        } else if ("scan".equals(iconName)) {
            return "component_home_saoyisao_selector";
        } else if ("share".equals(iconName)) {
            return "host_image_share";
        } else if ("more".equals(iconName)) {
            return "component_titlebar_more_selector";
        } else if ("camera".equals(iconName)) {
            return "component_icon_camera";
        } else if ("buy".equals(iconName)) {
            return "component_buy_selector";
        } else {
            // 当前icon名称可以作为R的资源被找到
            if (HybridEnv.getResourceId(iconName, "drawable") > 0) {
                return iconName;
            }

            // 在js zip包内部资源中找icon
            if (context != null && component != null && !TextUtils.isEmpty(iconName)) {
                String iconPath = resolveComponentIconPath(component, iconName, context);
                // A computed path is only returned if the file really exists; otherwise the fixed
                // fallback below is used.
                if (FileUtils2.isFileExist(iconPath)) {
                    return iconPath;
                }
            }

           // An unknown icon that is not found shows the "more" button image.
           return "component_titlebar_more_selector";
        }
    }

    /**
     * 解析图标名称，以便标题按钮设置icon时使用
     * @param iconName 图标名称
     * @param component js组件对象
     * @return 解析后的图标名称
     */
    protected static String findIconResNameForFade(String iconName, Component component, Context context) {
        // Same lookup as findIconResName, but "scan" and "buy" map to plain normal images instead
        // of selectors, and an unknown icon falls back to the share image.
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        if ("search".equals(iconName)) {
            return "component_titlebar_search_selector";
        } else if ("scan".equals(iconName)) {
            return "component_icon_nav_saoyisao_normal";
        } else if ("share".equals(iconName)) {
            return "host_image_share";
        } else if ("more".equals(iconName)) {
            return "component_titlebar_more_selector";
        } else if ("camera".equals(iconName)) {
            return "component_icon_camera";
        } else if ("buy".equals(iconName)) {
            return "component_icon_shoppingcart_pink_normal";
        } else {
            // 当前icon名称可以作为R的资源被找到
            if (HybridEnv.getResourceId(iconName, "drawable") > 0) {
                return iconName;
            }

            // 在js zip包内部资源中找icon
            if (context != null && component != null && !TextUtils.isEmpty(iconName)) {
                String iconPath = resolveComponentIconPath(component, iconName, context);
                if (FileUtils2.isFileExist(iconPath)) {
                    return iconPath;
                }
            }

            return "host_image_share";
        }
    }

    private static String findDensityFile(String basePath, String fileName) {
        String[] densityBuckets = {"mdpi", "hdpi", "xhdpi", "xxhdpi"};
        // Walks the array backwards, so xxhdpi is checked first and mdpi last.
        for (int i = densityBuckets.length - 1; i >= 0; i--) {
            File f = new File(basePath + densityBuckets[i] + "/" + fileName);
            // Requires a regular file, so a directory with the icon's name does not count.
            if (f.exists() && f.isFile()) {
                return basePath + densityBuckets[i] + "/" + fileName;
            }
        }
        // Returns "" instead of null when nothing is found.
        return "";
    }

    /**
     * Maps 1–160 dpi to mdpi, 161–240 to hdpi, 241–320 to xhdpi and higher values to xxhdpi; 0 or
     * a negative value also ends up as hdpi, because it fails the first check but passes "<= 240".
     */
    private static String densityBucket(int densityDpi) {
        if (densityDpi <= 160 && densityDpi > 0) {
            return "mdpi";
        }
        if (densityDpi <= 240) {
            return "hdpi";
        }
        if (densityDpi <= 320) {
            return "xhdpi";
        }
        return "xxhdpi";
    }
}
