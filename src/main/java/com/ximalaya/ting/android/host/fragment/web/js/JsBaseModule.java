/*
 * Base for the native modules that the web page calls: it holds the context, the hosting web
 * fragment and an activity, and offers the two routes back to the page. doJsCall posts a
 * NativeCallTask to the WebView so the nativeCall script runs on the view's own queue.
 * doJsCallback delegates to the fragment's JS interface. Subclasses also get UI-thread posting,
 * URL-encoded JSON building and toast helpers that stay silent without an activity.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js 调 Native 的基类
 */
public abstract class JsBaseModule {

    protected static final String TAG = "JSBaseModule";

    protected final Context mContext;
    protected final IWebFragment.IJSInterface mParentFragment;
    /**
     * Not final: it comes from the fragment when there is one, otherwise from the application's
     * top activity at construction time, and it may be null, which the toast helpers and
     * subclasses check.
     */
    protected Activity mActivity;


    public JsBaseModule(Context context, IWebFragment.IJSInterface fragment) {
        this.mContext = context;
        this.mParentFragment = fragment;

        if (mParentFragment != null) {
            mActivity = mParentFragment.getActivity();
        } else {
            mActivity = BaseApplication.getTopActivity();
        }
    }

    /**
     * 销毁时调用，默认不做处理
     */
    public void destroy() {
    }

    /**
     * 执行 native 调用 js。 最后执行 javascript 调用
     *
     * @param argument     带到 js 方法的参数
     * @param functionName js 中 nativeCall 对象上的方法名
     */
    public void doJsCall(final String argument, final String functionName) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        // With no fragment or WebView there is nowhere to post, so the call is dropped silently.
        if (mParentFragment == null || mParentFragment.getWebView() == null) {
            return;
        }

        NativeCallTask task = new NativeCallTask(this, functionName, argument);
        mParentFragment.getWebView().post(task);
    }

    /**
     * js  callback 的返回通道
     */
    public void doJsCallback(final String result, final String callback) {
        XmLogger2.log(TAG, "doJsCallback IN");

        if (TextUtils.isEmpty(callback)) {
            return;
        }

        if (mParentFragment != null) {
            mParentFragment.getJSInterface().doJsCallback(result,callback);
        }

        XmLogger2.log(TAG, "doJsCallback OUT");
    }

    /**
     * Builds a two-key JSON object and URL-encodes it, so ("a","1","b","2") yields the encoded
     * form of {"a":"1","b":"2"}; if encoding fails it returns an empty string.
     */
    public String getRecordParams(String name1, String value1, String name2, String value2) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(name1, value1);
            jsonObject.put(name2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String data = URLEncoder.encode(jsonObject.toString(), "UTF-8");
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 在 UI 线程中执行
     */
    protected void runOnUiThread(Runnable runnable) {
        // The runnable is dropped, not queued, when the fragment or its activity is missing.
        if (mParentFragment != null && mParentFragment.getActivity() != null) {
            mParentFragment.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * 吐司toast
     */
    public void showToastLong(String msg) {
        // The long and short variants behave the same: both call CustomToast.showToast with no
        // duration, and an empty message or missing activity shows nothing.
        if (!TextUtils.isEmpty(msg) && mActivity != null) {
            CustomToast.showToast(msg);
        }
    }

    /**
     * 吐司toast
     */
    public void showToastShort(String msg) {
        if (!TextUtils.isEmpty(msg) && mActivity != null) {
            CustomToast.showToast(msg);
        }
    }

    /**
     * 吐司toast
     */
    @Deprecated
    public void showToastLong(int msgId) {
        // Ids of zero or below are ignored.
        if (msgId > 0 && mActivity != null) {
            CustomToast.showToast(msgId);
        }
    }

    /**
     * 吐司toast
     */
    @Deprecated
    public void showToastShort(int msgId) {
        if (msgId > 0 && mActivity != null) {
            CustomToast.showToast(msgId);
        }
    }

}
