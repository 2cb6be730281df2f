/*
 * Shows, hides or rewires a "share" button in a hybrid web page's title bar as pages load, and
 * runs the default share flow when it is tapped. Page start resets the button state to its origin
 * value. Page finish then either removes the button (hide query parameter), adds or rebinds the
 * default button, or hands off to the fragment's advert or native handlers. A default share runs
 * JavaScript in the web view to collect title, description, image and link, opens the share panel,
 * and registers a one-shot result listener. The fragment is held weakly, so each step first checks
 * that it still exists and can update its UI.
 */
package com.ximalaya.ting.android.host.fragment.other.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.web.InternalDomainChecker;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.utils.ShareEventJs;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareButtonHandler {

    /**
     * Only DEFAULT, ADD_BY_ADVERT and SET_BY_NATIVE change what checkAndSendMessage does; any
     * other state, including SET_BY_YA and SET_BY_JSSDK, leaves the button untouched unless the
     * hide parameter is present.
     */
    public static final int SHARE_BUTTON_DEFAULT = 0;
    public static final int SHARE_BUTTON_ADD_BY_ADVERT = 1;
    public static final int SHARE_BUTTON_SET_BY_YA = 2;
    public static final int SHARE_BUTTON_SET_BY_JSSDK = 3;
    public static final int SHARE_BUTTON_SET_BY_NATIVE = 4;

    public static final String TAG = "ShareButtonHandler";

    /**
     * The current state applies to the loaded page only; the origin state is what every page start
     * restores.
     */
    private int mShareButtonState = SHARE_BUTTON_DEFAULT;
    private int mOriginShareButtonState = SHARE_BUTTON_DEFAULT;

    /**
     * Decides per URL whether the button is removed regardless of state.
     */
    private IShareHider mIShareHider = new ShareHideHandler();
    /**
     * Set by callers; while null, the share panel gets the default channel list.
     */
    private JSONArray mShareChannelArray = null;

    /**
     * Weak so this handler does not keep the fragment alive; lookups may return null once it is
     * gone.
     */
    private WeakReference<NativeHybridFragment> mNativeHybridFragmentRef;

    public ShareButtonHandler(NativeHybridFragment container) {
        mNativeHybridFragmentRef = new WeakReference<>(container);
    }

    /**
     * Runs after each page finish and picks one action from the hide check and the current state.
     */
    private void checkAndSendMessage(final String url) {
        final NativeHybridFragment nativeHybridFragment = getNativeHybridFragment();
        if (nativeHybridFragment == null || !nativeHybridFragment.canUpdateUi()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only URLs beginning with "http" (https included) are handled; any other scheme leaves
        // the button as it was.
        if (!isHttpUrl(url)) {
            return;
        }
        if (mIShareHider.shouldHideShareButton(url)) {
            if (nativeHybridFragment.getTitleViewInterface().getActionMenu("share") != null) {
                nativeHybridFragment.getTitleViewInterface().removeActionMenu("share");
            }
        } else if (getShareButtonState() ==  SHARE_BUTTON_DEFAULT) {
            // Adds a button only if none exists. Otherwise it rebinds the existing one, so no
            // second "share" item appears. The click reads the web view's URL at tap time, not the
            // finished URL, so a later navigation shares the page actually shown.
            if (nativeHybridFragment.getTitleViewInterface().getActionMenu("share") == null) {
                XmLogger2.log(TAG,"add share button for default ");
                MenuItemHolder menuItemHolder = new MenuItemHolder("share", "分享",
                    "host_image_share", -1, new MenuItemHolder.OnMenuItemClickedListener() {
                    @Override
                    public void onMenuItemClicked() {
                        String realUrl = nativeHybridFragment.getWebView().getUrl();
                        if (realUrl != null && isHttpUrl(realUrl)) {
                            handleDefaultShareAction(nativeHybridFragment.getWebView(), realUrl);
                        }
                    }
                });
                // The action bar must be refreshed for the new item to appear.
                nativeHybridFragment.getTitleViewInterface().addActioneMenu(menuItemHolder);
                nativeHybridFragment.getTitleViewInterface().updateActionBar();
            } else {
                XmLogger2.log(TAG,"reset share button for default ");

                MenuItemHolder menuItemHolder = nativeHybridFragment.getTitleViewInterface().getActionMenu("share");
                menuItemHolder.setOnMenuItemClickedListener(new MenuItemHolder.OnMenuItemClickedListener() {
                    @Override
                    public void onMenuItemClicked() {
                        String realUrl = nativeHybridFragment.getWebView().getUrl();
                        if (realUrl != null && isHttpUrl(realUrl)) {
                            handleDefaultShareAction(nativeHybridFragment.getWebView(), realUrl);
                        }
                    }
                });
            }
        } else if (getShareButtonState() == SHARE_BUTTON_ADD_BY_ADVERT) {
            // Advert and native states delegate the button entirely to the fragment.
            nativeHybridFragment.handleAdvertShareButton();
        } else if (getShareButtonState() == SHARE_BUTTON_SET_BY_NATIVE) {
            nativeHybridFragment.handleNativeShareButton();
        }
    }

    private static final int MAX_SHARE_CONTENT_LENGTH = 30;

    /**
     * Caps text for the share card: a 45-character title becomes its first 30 characters plus
     * "...", so 33 in total. A 30-character string is kept whole, and null or empty becomes "".
     */
    private String limitLength(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > MAX_SHARE_CONTENT_LENGTH) {
                str = str.substring(0, MAX_SHARE_CONTENT_LENGTH) + "...";
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Builds a new array from the literal on each call; it is null only if parsing throws.
     */
    private JSONArray getDefaultChanelArray() {
        JSONArray channelArray = null;
        try {
            channelArray = new JSONArray("[\"weixin\", \"weixinGroup\", \"qq\", \"qzone\", \"tSina\"]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelArray;
    }

    public int getShareButtonState() {
        return mShareButtonState;
    }

    /**
     * Only the URL drives the decision; the web view argument is not read.
     */
    public void handlePageFinish(WebView webView, String url) {
        checkAndSendMessage(url);
    }

    /**
     * Resetting here stops a state set during one page (via setShareButtonState) from carrying
     * into the next, while the origin state persists.
     */
    public void handlePageStarted(WebView webView, String url) {
        resetShareButtonState();
    }

    public void resetShareButtonState() {
        mShareButtonState = mOriginShareButtonState;
    }

    public void onDestroy() {

    }

    public void setOriginShareButtonState(int state) {
        mOriginShareButtonState = state;
    }

    public void setShareButtonState(int shareButtonState) {
        mShareButtonState = shareButtonState;
    }

    /**
     * Null is ignored, so this method cannot switch back to the default channels once a list is
     * set.
     */
    public void setShareChannelArray(JSONArray channelArray) {
        if (channelArray != null) {
            mShareChannelArray = channelArray;
        }
    }

    /**
     * The given URL is used only as the fallback link and description when the page script
     * supplies none.
     */
    public void doShare(String url){
        NativeHybridFragment nativeHybridFragment = getNativeHybridFragment();
        if (nativeHybridFragment == null) return;
        handleDefaultShareAction(nativeHybridFragment.getWebView(), url);
    }

    /**
     * Works only on API 19 and above, where evaluateJavascript exists.
     */
    private void handleDefaultShareAction(final WebView shareWebView, final String realUrl) {
        if (Build.VERSION.SDK_INT >= 19) {
            shareWebView.evaluateJavascript(JS_GET_IMG_SRC, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The callback arrives asynchronously, so the fragment is checked again.
                    final NativeHybridFragment nativeHybridFragment = getNativeHybridFragment();
                    if (nativeHybridFragment == null || !nativeHybridFragment.canUpdateUi()) {
                        return;
                    }
                    String title = ((TextView) nativeHybridFragment.getTitleViewInterface().titleView()).getText().toString();

                    String desc = "";
                    String shareUrl = "";
                    String img = "";
                    // The script's result arrives JSON-encoded. A result that is not a JSON
                    // object, such as null, makes parsing fail, and the method returns without
                    // sharing.
                    String realValue = getRealUrl(value);
                    SimpleShareData.Params params = null;
                    if (!TextUtils.isEmpty(realValue)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(realValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject == null) return;

                        // optString yields "" for missing keys, so once the object parses, the
                        // title-bar text is replaced; a missing title ends up as the fixed
                        // fallback text below, not the bar text.
                        title = jsonObject.optString("title");
                        desc = jsonObject.optString("desc");
                        img = jsonObject.optString("imgUrl");
                        shareUrl = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(shareUrl)) {
                            // Passes "uid=" plus the current user id to WebUtil.replaceQueryParam
                            // along with the link.
                            shareUrl = WebUtil.replaceQueryParam(shareUrl, "uid=" + UserInfoMannage.getUid());
                        }
                        // The script already makes relative image sources absolute; anything still
                        // not http is dropped.
                        if (!isHttpUrl(img)) {
                            img = "";
                        }

                        // Params are attached only when srcId is non-empty; srcType and subType
                        // default to "".
                        if (jsonObject.has("params")){
                            JSONObject kvStrings = jsonObject.optJSONObject("params");
                            if (kvStrings != null){
                                String srcId = kvStrings.optString("srcId","");
                                String srcType = kvStrings.optString("srcType","");
                                String subType = kvStrings.optString("subType","");
                                if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmptyOrNull(srcId)){
                                    params = new SimpleShareData.Params(srcId,srcType,subType);
                                }
                            }
                        }
                    }
                    // The page URL fills an empty link and an empty description. The description
                    // is then truncated like any text, e.g. a 60-character URL becomes 30
                    // characters plus "...".
                    if (TextUtils.isEmpty(shareUrl)) {
                        shareUrl = realUrl;
                    }
                    if (TextUtils.isEmpty(desc)) {
                        desc = realUrl;
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = "来自示例应用的分享";
                    }

                    title = limitLength(title);
                    desc = limitLength(desc);
                    // Guard before sharing: the link (from the script or the fallback) must begin
                    // with "http".
                    if (!TextUtils.isEmpty(shareUrl) && isHttpUrl(shareUrl)) {
                        SimpleShareData shareData = new SimpleShareData(shareUrl, img, title,
                                desc, "");

                        if (params != null){
                            shareData.setParams(params);
                        }
                        Activity activity = nativeHybridFragment.getActivity();

                        // The result listener is set on the shared ShareResultManager right after
                        // the panel opens, and each branch clears it after one result.
                        ShareHelper.shareWithChannelsAndReturn(activity, mShareChannelArray == null ? getDefaultChanelArray() : mShareChannelArray, shareData, "link", "");
                        ShareResultManager.getInstance().setListener(new ShareResultManager.ShareListener() {
                            @Override
                            public void onShareFail(String channel) {

                                ShareResultManager.getInstance().clearListener();
                            }

                            @Override
                            public void onShareSuccess(String channel) {
                                final BaseFragment baseFragment = getNativeHybridFragment();
                                if (baseFragment == null || !baseFragment.canUpdateUi()) {
                                    ShareResultManager.getInstance().clearListener();
                                    return;
                                }
                                Uri uri = null;
                                // The page is told about success only when the page URL, not the
                                // shared link, is an internal domain.
                                if (shareWebView != null && (uri = Uri.parse(realUrl)) != null && uri.getHost() != null && InternalDomainChecker.getInstance().isInternalUrl(realUrl)) {
                                    ShareEventJs.dispatchShareSuccess(shareWebView, "native", channel);
                                }
                                ShareResultManager.getInstance().clearListener();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns null when the reference is missing or the fragment has been collected.
     */
    private NativeHybridFragment getNativeHybridFragment() {
        if (mNativeHybridFragmentRef == null) {
            return null;
        }
        return mNativeHybridFragmentRef.get();
    }

    /**
     * Prefers a page-provided window.ly._getShareData(). Otherwise it takes the first img src made
     * absolute, the meta description or the first 100 characters of body text without newlines,
     * and then the URL. It returns title, desc, imgUrl and url.
     */
    private static final String JS_GET_IMG_SRC = "(function(){var imgUrl=\"\";var desc=\"\";var url=window.location.href;try{return window.ly._getShareData()}catch(e){}try{var imgEls=document.getElementsByTagName(\"img\");if(imgEls.length>0){imgUrl=imgEls[0].getAttribute(\"src\")||\"\";if(/^http(s)?/.test(imgUrl)){}else{if(imgUrl.indexOf(\"//\")==0){imgUrl=window.location.protocol+imgUrl}else{if(imgUrl.indexOf(\"/\")==0){imgUrl=window.location.protocol+\"//\"+window.location.host+imgUrl}else{imgUrl=imgUrl&&window.location.protocol+\"//\"+window.location.host+\"/\"+imgUrl}}}}var descEl=document.querySelector('meta[name=\"description\"]');if(descEl){desc=descEl.getAttribute(\"content\")}desc=desc||document.body.innerText.replace(/(\\r\\n)|(\\n)/g,\"\").slice(0,100)||url}catch(e){}desc=desc||url;return{title:document.title,desc:desc,imgUrl:imgUrl,url:url}})();";

    /**
     * Strips one pair of surrounding quotes from a JSON string result, e.g. "\"abc\"" becomes abc;
     * other values pass through unchanged.
     */
    private String getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("\"") && url.endsWith("\"")) {
            return url.substring(url.indexOf("\"") + 1, url.lastIndexOf("\""));
        }
        return url;
    }

    private boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http");
    }

    /**
     * Hides only when the query parameter _default_share equals "0". Non-hierarchical URIs such as
     * mailto: never hide.
     */
    class ShareHideHandler implements IShareHider {

        @Override
        public boolean shouldHideShareButton(String url) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.isHierarchical()) {
                    if ("0".equalsIgnoreCase(uri.getQueryParameter("_default_share"))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
