/*
 * Builds host fragments for the hybrid view module in three ways: by numeric fid through a
 * registry map, from an Intent's data URI, or from a URL string. The URI and URL paths both create
 * a NativeHybridFragment with fid 9001 and pass the URI under the argument keys loadUrl and
 * extra_url. URL strings first go through rewriteHotlineUrl, which turns hotline-host links into
 * iting component links. Each rewritten link carries a degrade URL that leads back to the original
 * page. A null result from that rewrite makes the URL builder return null instead of a fragment.
 */
package com.ximalaya.ting.android.host.hybridviewmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.hybrid.IHybridViewFragmentAction;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.net.URLEncoder;
import java.util.Map;

/**
 * @see HybridViewApplication 中注册
 */
public class FragmentActionImpl implements IHybridViewFragmentAction {

    /**
     * Registry from fid to fragment class; FragmentClassMap fills it when this instance is
     * constructed.
     */
    private Map<Integer, Class<? extends BaseFragment>> fragmentClasses = new FragmentClassMap(this);

    @Override
    public BaseFragment newFragmentByFid(int fid) throws BundleException {
        // An unregistered fid yields null here and is reported as a BundleException carrying the
        // current bundle name.
        Class<? extends BaseFragment> fragmentClass = fragmentClasses.get(fid);

        if (fragmentClass == null) {
            throw new BundleException(Configure.recordBundleModel.bundleName,
                    "fid:" + fid + " --> can not find the Class, maybe fragment is not registered");
        }

        BaseFragment fragment = null;
        try {
            // Reflective creation needs an accessible no-argument constructor; either reflection
            // failure is rethrown as a BundleException, so callers see only that type.
            fragment = fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new BundleException(Configure.recordBundleModel.bundleName,
                    "new a fragment by fid" + fid + " failure!,Execption:"
                            + e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new BundleException(Configure.recordBundleModel.bundleName,
                    "new a fragment by fid" + fid + " failure!,Execption:"
                            + e.toString());
        }

        // The fid is stamped onto the instance so the fragment records which registry entry
        // created it.
        if (fragment != null)
            fragment.fid = fid;

        return fragment;
    }

    @Override
    public BaseFragment newHybridViewFragment(Intent intent) {
        // Existing extras are kept and extended; when the Intent has none, a fresh Bundle is used
        // so the URI can still be attached.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        Uri uri = intent.getData();
        // The same URI is stored twice, once as a Parcelable and once as its string form.
        bundle.putParcelable("loadUrl", uri);
        bundle.putString("extra_url", uri.toString());
        NativeHybridFragment nativeHybridFragment = new NativeHybridFragment();
        nativeHybridFragment.fid = 9001;
        nativeHybridFragment.setArguments(bundle);
        return nativeHybridFragment;
    }

    @Override
    public BaseFragment newHybridViewFragmentByURL(String url) {
        // 处理烦人的hotline兼容问题
        String finalUrl = rewriteHotlineUrl(url);
        // An empty or null rewrite result, which includes a no_hybrid=true hotline link, produces
        // no fragment.
        if (!TextUtils.isEmpty(finalUrl)) {
            Bundle bundle = new Bundle();
            Uri uri = Uri.parse(finalUrl);
            bundle.putParcelable("loadUrl", uri);
            bundle.putString("extra_url", uri.toString());
            NativeHybridFragment nativeHybridFragment = new NativeHybridFragment();
            nativeHybridFragment.fid = 9001;
            nativeHybridFragment.setArguments(bundle);
            return nativeHybridFragment;
        }
        return null;
    }

    /**
     * Only URLs starting with the hotline host are changed; any other URL is returned unchanged.
     * Paths that match none of the known patterns also come back unchanged.
     */
    private String rewriteHotlineUrl(String url) {
        // 原生参数判断，兼容之前的hotline
        if (url.startsWith(UrlConstants.getInstanse().getHotLineHost())) {
            Uri uri = Uri.parse(url);
            // no_hybrid=true opts out of the hybrid component
            boolean noHybrid = uri.getBooleanQueryParameter("no_hybrid", false);
            // A link already marked no_hybrid=true is the degrade target built below, so returning
            // null stops it from being rewritten into a component link again.
            if (noHybrid) {
                return null;
            }
            String path = uri.getPath();
            String compPage = null;
            String compParam = null;
            String query = uri.getEncodedQuery();
            // A missing query becomes an empty string so it can be appended to compParam and
            // tested for emptiness later.
            if (query == null) {
                query = "";
            }
            // For a path like /hotline/question/123 with query a=1, compPage is "question" and
            // compParam is "questionId=123&a=1". With no query, compParam keeps a trailing "&".
            if (path.matches("^/hotline/question/\\d+$")) {
                compPage = "question";
                // The prefix "/hotline/question/" is 18 characters, so substring(18) leaves only
                // the numeric id.
                String answerId = path.substring(18);
                compParam = String.format("questionId=%1$s&%2$s", answerId, query);
            } else if (path.matches("^/hotline/answerer/\\d+$")) {
                String answerUid = path.substring(18);
                // The prefix "/hotline/answerer/" is also 18 characters. When the id equals the
                // logged-in user's uid, the "mine" page is chosen instead of "answerer", with the
                // same uid parameter.
                String uid = String.valueOf(UserInfoMannage.getUid());
                if (answerUid.equals(uid)) {
                    compPage = "mine";
                    compParam = String.format("uid=%1$s&%2$s", answerUid, query);
                } else {
                    compPage = "answerer";
                    compParam = String.format("uid=%1$s&%2$s", answerUid, query);
                }
            } else if (path.equals("/message")) {
                compPage = "message";
                compParam = query;
            } else if (path.matches("/hotline/pay/answer")) {
                compPage = "pay";
                compParam = query;
            } else if (path.equals("/")) {
                compPage = "index";
                compParam = query;
            }

            // The degrade URL is the original URL with no_hybrid=true appended, using "?" when
            // there was no query and "&" otherwise. It is wrapped in an iting open link and
            // URL-encoded a second time so it survives as a single parameter. compParam is then
            // appended as the remaining query.
            if (compPage != null) {
                url = String.format("iting://component.xm?compId=hybrid_hotline&compPage=%1$s&degradeUrl=%2$s&%3$s",
                        compPage,
                        URLEncoder.encode(String.format("iting://open?msg_type=14&url=%1$s", URLEncoder.encode(url + (TextUtils.isEmpty(query) ? "?" : "&") + "no_hybrid=true"))),
                        compParam == null ? "" : compParam);
            }
        }
        return url;
    }
}
