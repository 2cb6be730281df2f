/*
 * Builds and opens web and iTing links from live pages. appendQueryParam and appendQueryParamSafe
 * add a raw query pair to a URL through java.net.URI and fall back to the input on errors. The two
 * hybrid checks combine a prefix test with NativeHybridFragment.getPermissionHint. openHybridUrl
 * checks the activity and login state first. It then sends links accepted by getPermissionHint to
 * the router's handleITing, after a debug-only _ka check, and loads all others in a
 * NativeHybridFragment.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.net.URI;

public class LiveWebUtil {
    public static String appendQueryParam(String url, String newQueryParam) {

        // Empty or null inputs return url unchanged, including a null url.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(newQueryParam)) {
            return url;
        }
        try {
            URI oldUri = new URI(url);

            String newQuery = oldUri.getQuery();
            if (!TextUtils.isEmpty(newQuery)) {
                newQuery += "&" + newQueryParam;
            } else {
                newQuery = newQueryParam;
            }

            // The five-component constructor keeps scheme, authority, path and fragment and lets
            // URI quote characters in the new query that are illegal there. A URISyntaxException
            // goes to the catch, and the original url is returned.
            URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(),
                    newQuery, oldUri.getFragment());

            return newUri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String appendQueryParamSafe(String url, String newQueryParam) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(newQueryParam)) {
            return url;
        }
        // resultUrl starts as the input, so any exception leaves it unchanged.
        String resultUrl = url;
        try {
            URI oldUri = new URI(url);

            String newQuery = oldUri.getQuery();
            if (!TextUtils.isEmpty(newQuery)) {
                newQuery += "&" + newQueryParam;
            } else {
                newQuery = newQueryParam;
            }

            URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(),
                    newQuery, oldUri.getFragment());

            resultUrl = newUri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultUrl;
    }

    /**
     * 检测url是否针对iting授权的url
     */
    public static boolean isHybridUrlWithoutMsg14(String url) {

        boolean isItingOpenUrl = false;
        if (!TextUtils.isEmpty(url)) {
            isItingOpenUrl = url.startsWith("iting://open?msg_type=14");
        }
        boolean isPermissionHint = NativeHybridFragment.getPermissionHint(url);

        // True only when getPermissionHint accepts the url and the url does not start with the
        // iting msg_type=14 prefix.
        return isPermissionHint && ! isItingOpenUrl;
    }

    /**
     * 检测url是否针对iting授权的url
     */
    public static boolean isIconchHybridUrl(String url) {

        boolean isItingOpenUrl = false;
        if (!TextUtils.isEmpty(url)) {
            isItingOpenUrl = url.startsWith("iconch://open?msg_type=23");
        }

        boolean isPermissionHint = NativeHybridFragment.getPermissionHint(url);

        // Unlike the method above, both conditions must hold: the url must start with the iconch
        // msg_type=23 prefix and be accepted by getPermissionHint.
        return isPermissionHint && isItingOpenUrl;
    }

    /**
     * 打开链接：可由 iTing 处理的链接交给 handleITing，其余用 NativeHybridFragment 打开
     */
    public static void openHybridUrl(MainActivity context, String url, boolean needLogin) {

        if (context == null) {
            CustomToast.showDebugFailToast("activity 为空");
            return;
        }

        // For a login-required link with no logged-in user, this method only starts the login
        // flow; it does not open the url afterwards.
        if (needLogin && !UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }
        /*处理iting://系列的跳转*/
        if (NativeHybridFragment.getPermissionHint(url)) {

            try {

                // Runs before Uri.parse so that the debug _ka check sees, and may change, the url
                // that handleITing receives.
                url = addKaParamForDebug(url);

                Router.getMainActionRouter().getFunctionAction().handleITing(context, Uri.parse(url));

            } catch (Exception e) {
                // Routing failures are caught and shown only as a debug toast.
                e.printStackTrace();

                CustomToast.showDebugFailToast("iTing 打开失败：" + e.getMessage());
            }
        } else {

            // Other links open in a NativeHybridFragment with the title bar shown. extra_url is
            // always set, but loadUrl is set only for a non-empty url.
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", url);
            if (!TextUtils.isEmpty(url)) {
                bundle.putParcelable("loadUrl", Uri.parse(url));
            }
            bundle.putBoolean("show_title", true);
            context.startFragment(NativeHybridFragment.newInstance(bundle));
        }
    }

    /**
     * 调试包下检测 iTing 链接是否带 _ka=1：没有 _ka 时补上，值不为 1 或缺失时弹出提示
     */
    private static String addKaParamForDebug(String srcUrl) {

        LiveHelper.Logger2.log("checkItingAddKa h5 send iting url: " + srcUrl);

        // Outside debug builds, or for an empty url, the input is returned untouched after the log
        // above.
        if (!ConstantsOpenSdk.isDebug || TextUtils.isEmpty(srcUrl))
            return srcUrl;

        Uri srcUri = Uri.parse(srcUrl);
        String kaValue = srcUri.getQueryParameter("_ka");

        // If _ka is missing, "&_ka=1" is appended as text and the toast still shows. If _ka is
        // present, any value that is not the integer 1, such as "2" or "abc", shows the toast and
        // leaves the url as it is.
        boolean needAddKa = TextUtils.isEmpty(kaValue);

        if (!needAddKa) {
            //非空，再检测值
            try {
                int kaVal = Integer.parseInt(kaValue);
                needAddKa = kaVal != 1;
            } catch (Exception e) {
                needAddKa = true;
            }

        } else {
            srcUrl += "&_ka=1";
        }

        if (needAddKa) {
            CustomToast.showFailToast("TEST提示:直播间iTing跳转，请配置_ka=1,\n " +
                    "如果非直播间或者已配过，请忽略 \n" +
                    srcUrl);
        }

        return srcUrl;
    }

    /** 确保带上http/https
     */
    public static String ensureHttpScheme(String url) {
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }
}
