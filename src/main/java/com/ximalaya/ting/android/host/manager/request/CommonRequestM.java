/*
 * Builds the host app's HTTP calls to its backend, sends them and turns each answer into a model
 * for the caller. A public API method picks a url from UrlConstants and a parser (an
 * IRequestCallBack), then hands both, with the caller's params and callback, to one of the
 * base*Request helpers. Those helpers build an OkHttp request through BaseBuilder, put headers on
 * it through addHeader on the singleton, and pass it to doAsync or PostRequestTask; the ones that
 * build here post a build failure through delivery. The *Sync and upload helpers instead block on
 * BaseCall.doSync and give back the body, null or an exception on the calling thread. The shared
 * state is the static context, delivery and singleton, plus the instance's cached user agent and
 * last login-check time.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.freeflow.CmccFlowPageInfo;
import com.ximalaya.ting.android.host.model.YouzanAuthModel;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistoryModel;
import com.ximalaya.ting.android.host.model.plugin.PluginAndPatchModel;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.model.ad.AdCollectData;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.IUploadCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import com.ximalaya.ting.android.host.hybrid.provider.file.UploadTokenFetcher;
import com.ximalaya.ting.android.upload.http.IHeaderAdder;
import com.ximalaya.ting.android.upload.http.ITokenFetcher;
import com.ximalaya.ting.android.upload.model.TokenResponse;
import com.ximalaya.ting.android.upload.model.UploadItem;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The host's requests to its backend: each API method builds its request from UrlConstants and
 * hands the parsed answer to the caller's IDataCallBack on the main thread (through delivery).
 * Every request carries the common headers (cookie with the device and the logged-in user, user
 * agent) that addHeader puts on.
 */
public class CommonRequestM implements IHeaderAdder, ITokenFetcher {
    /**
     * Turns a response body into the caller's model.
     */
    public interface IRequestCallBack<T> {
        /**
         * Both styles are used in this package: AlbumModuleCallBack lets a parse exception
         * propagate, while CloudHistoryDeleteCallBack catches everything and answers -1; several
         * anonymous parsers below return null for an empty data field and throw on malformed JSON.
         */
        T success(String content) throws Exception;
    }

    /**
     * A model that fills itself from the response's JSON.
     */
    public interface IJsonMode {
        void fillJson(String json);
    }

    /** One Gson for the requests' JSON. */
    public static final Gson SHAREGSON = new Gson();

    /**
     * Holding a Context in a static field does not pin an Activity only because init stores the
     * application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    static Context mContext;
    /**
     * Created once at class load with a Handler on the main looper, so whatever it posts, from any
     * thread, runs on the main thread; the build-failure paths below use it rather than calling
     * the callback inline.
     */
    static ExecutorDelivery delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

    /**
     * volatile makes the double-checked locking in getInstanse correct: without it another thread
     * could see a non-null reference to an instance whose construction it cannot yet see.
     */
    private static volatile CommonRequestM singleton;

    /** When the server last answered that the login is no longer valid. */
    public long lastRequestLoginCheckTime;
    /**
     * Built on first use by getUserAgent and kept for the life of the instance; it is not
     * volatile, so two threads racing may each build and store it.
     */
    private String userAgent;

    public CommonRequestM() {
    }

    public static CommonRequestM getInstanse() {
        // The unsynchronized first check keeps the common path lock-free; the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (CommonRequestM.class) {
                if (singleton == null) {
                    singleton = new CommonRequestM();
                }
            }
        }
        return singleton;
    }

    public void init(Context context) {
        // A null context is ignored and leaves any earlier one in place; each non-null call
        // replaces the stored context with its application context.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        // Falls back to BaseApplication's context when init has not run; if that is null too, null
        // is returned, and getCommonCookie turns that into a XimalayaException.
        if (mContext == null) {
            mContext = BaseApplication.getMyApplicationContext();
        }
        return mContext;
    }

    // ---------------------------------------------------------------- common headers

    public String getVersionName() {
        // Read from the context on each call rather than cached; getUserAgent keeps its own copy
        // inside the cached user agent.
        return DeviceUtil.getVersion(getContext());
    }

    public String getUmengChannel() throws XimalayaException {
        Context context = getContext();
        // A null context yields an empty channel instead of an exception.
        return context == null ? "" : BaseDeviceUtil.getChannelInApk(context);
    }

    public String getUserAgent() throws XimalayaException {
        // Built once: with version name V, model M and SDK level 30 the text is
        // ting_V(M,Android30). Even an empty version name leaves a non-empty string cached, so the
        // check does not rebuild it later.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "ting_" + getVersionName() + "(" + Build.MODEL + ",Android" + Build.VERSION.SDK_INT + ")";
        }
        return userAgent;
    }

    public String getNetWorkType() {
        return DeviceUtil.getNetworkMode(getContext());
    }

    public String getMobileOperatorName() {
        return DeviceUtil.getCarrierOperator(getContext());
    }

    /**
     * The cookie every request sends: the device, the app and, when logged in, the user.
     * environment says which of the app's environments the cookie is for (-1: the current one).
     */
    public String getCommonCookie(int environment) throws XimalayaException {
        Context context = getContext();
        // Without a context there is no device token, so the whole cookie is refused with the
        // default error code; the base*Request helpers catch this and report it instead of sending
        // anything.
        if (context == null) {
            throw new XimalayaException(XimalayaException.ERROR_CODE_DEFALUT, "context is null");
        }
        StringBuilder builder = new StringBuilder();
        // Traced for a logged-out user with environment -1, device token T, version V, channel C,
        // package P, SDK 30, model M and network N:
        // _device=android&T&V;channel=C;impl=P;osversion=30;device_model=M;NSUP=N; and every pair,
        // the last included, ends in a semicolon.
        builder.append("_device=android&").append(DeviceUtil.getDeviceToken(context)).append('&').append(getVersionName()).append(';');
        // The _token pair, uid and token joined by an ampersand, goes in only while a user is
        // logged in, so requests made after logOut carry no user identity.
        if (UserInfoMannage.hasLogined()) {
            builder.append("_token=").append(UserInfoMannage.getUid()).append('&').append(UserInfoMannage.getToken()).append(';');
        }
        builder.append("channel=").append(getUmengChannel()).append(';');
        builder.append("impl=").append(context.getPackageName()).append(';');
        builder.append("osversion=").append(Build.VERSION.SDK_INT).append(';');
        // Uri.encode percent-encodes the model name, so a space becomes %20 and a semicolon in it
        // cannot end the pair early; the other values are appended exactly as they come.
        builder.append("device_model=").append(Uri.encode(Build.MODEL)).append(';');
        builder.append("NSUP=").append(DeviceUtil.getNetworkMode(context)).append(';');
        // Any environment of 0 or more adds env=N; so 0 is a real environment. Every call in this
        // class passes -1, so none of them sends an env pair.
        if (environment >= 0) {
            builder.append("env=").append(environment).append(';');
        }
        return builder.toString();
    }

    public String getCookieForH5() throws XimalayaException {
        // Web pages get the same cookie text the API request headers carry, with no env pair.
        return getCommonCookie(-1);
    }

    public String getCookieForH5(Uri uri) throws XimalayaException {
        return getCommonCookie(-1);
    }

    /**
     * The token an upload needs, asked of the token endpoint with the common headers.
     */
    @Override
    public TokenResponse getUploadToken(UploadItem item) {
        return new UploadTokenFetcher(null).getUploadToken(item);
    }

    /**
     * Puts the common headers on a request.
     */
    @Override
    public Request.Builder addHeader(Request.Builder builder, Map<String, String> params, String url) throws XimalayaException {
        // OkHttp's header() replaces a value already set under the same name, so this Cookie
        // overwrites any the builder had; the domain helpers below call header() again afterwards
        // and so replace this one in turn.
        builder.header("Cookie", getCommonCookie(-1));
        builder.header("Cookie2", "$version=1");
        builder.header("Accept", "*/*");
        builder.header("user-agent", getUserAgent());
        return builder;
    }

    public Request.Builder addHeader(Request.Builder builder, Map<String, String> params) throws XimalayaException {
        return addHeader(builder, params, null);
    }

    /**
     * Puts the common headers on a request that has no params.
     */
    public Request.Builder addHeader(Request.Builder builder) throws XimalayaException {
        return addHeader(builder, null, null);
    }

    // ---------------------------------------------------------------- sending

    /**
     * Sends a request built here and parses its answer for the caller (see RequestHttpCallBack).
     */
    static <T> void doAsync(Request request, String url, Map<String, String> params, IDataCallBack<T> callback,
                            IRequestCallBack<T> parser, String extra, int timeout) {
        // RequestHttpCallBack is given everything needed to handle the answer: the caller's
        // callback, the request itself, its url and params, the parser and extra; the timeout goes
        // to BaseCall unchanged.
        BaseCall.getInstanse().doAsync(request, new RequestHttpCallBack(callback, request, url, params, parser, extra), timeout);
    }

    static <T> void doAsync(Request request, String url, Map<String, String> params, IDataCallBack<T> callback,
                            IRequestCallBack<T> parser, int timeout) {
        // The overload with no extra value; the default for the helpers below.
        doAsync(request, url, params, callback, parser, null, timeout);
    }

    public static <T> void baseGetRequest(String url, Map<String, String> params, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        Request request;
        try {
            // The params are used twice: urlGet puts them in the query and addHeader receives them
            // as well. Only XimalayaException is caught, the one getCommonCookie throws without a
            // context; then nothing is sent and, when there is a callback, the code and message
            // are posted through delivery.
            request = getInstanse().addHeader(BaseBuilder.urlGet(url, params), params, url).build();
        } catch (XimalayaException e) {
            if (callback != null) {
                delivery.postError(e.getErrorCode(), e.getErrorMessage(), callback);
            }
            return;
        }
        doAsync(request, url, params, callback, parser, BaseCall.DEFAULT_TIMEOUT);
    }

    public static <T> void basePostRequest(String url, Map<String, String> params, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        // Null content and a null mime type make PostRequestTask send the params as a form, with
        // the default timeout.
        new PostRequestTask(null, url, params, null, callback, parser, BaseCall.DEFAULT_TIMEOUT).run();
    }

    /**
     * Posts body as JSON (PostRequestTask takes the content first and its mime type fourth) or, with
     * no body, the params as a form.
     */
    public static <T> void basePostRequest(String url, Map<String, String> params, IDataCallBack<T> callback,
                                           IRequestCallBack<T> parser, String body, int timeout) {
        // The json mime type is passed whatever body is; statOnlineAd uses this overload with null
        // params and the records as the body.
        new PostRequestTask(body, url, params, "application/json", callback, parser, timeout).run();
    }

    /**
     * The content gzipped (UTF-8), as the gzip posts send it.
     */
    private static byte[] gzip(String content) throws java.io.IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(bos);
        // A null content gzips zero bytes, giving a valid but empty gzip stream rather than an
        // exception.
        gzip.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
        // close() has to come before toByteArray: it finishes the deflater and writes the gzip
        // trailer, so bytes read earlier would be a cut-off stream.
        gzip.close();
        return bos.toByteArray();
    }

    public static <T> void basePostRequestWithGzipedStr(String url, String content, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        Request request;
        try {
            // A gzipped application/json post with no params; gzip can throw IOException, which is
            // why the catch here takes any Exception and not only XimalayaException.
            request = getInstanse().addHeader(BaseBuilder.urlGzipedPost(url, gzip(content), "application/json"), null, url).build();
        } catch (Exception e) {
            if (callback != null) {
                // Any build failure, from gzip or the cookie, is reported with BaseCall's default
                // code and the exception's message, which may be null.
                delivery.postError(BaseCall.ERROR_CODE_DEFALUT, e.getMessage(), callback);
            }
            return;
        }
        doAsync(request, url, null, callback, parser, BaseCall.DEFAULT_TIMEOUT);
    }

    /**
     * As basePostRequestWithGzipedStr, answering on the calling thread.
     */
    public static <T> void basePostRequestWithGzipedStrSync(String url, String content, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        // Building, sending and reading all happen on the calling thread, which blocks until the
        // body is read, and the callback is called directly rather than through delivery.
        try {
            Request request = getInstanse().addHeader(BaseBuilder.urlGzipedPost(url, gzip(content), "application/json"), null, url).build();
            Response response = BaseCall.getInstanse().doSync(request);
            String body = new BaseResponse(response).getResponseBodyToString();
            if (callback != null) {
                // A null parser gives onSuccess(null). An exception from the parser, or from
                // onSuccess itself, lands in the catch below and is passed to onError with the
                // default code.
                callback.onSuccess(parser == null ? null : parser.success(body));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(BaseCall.ERROR_CODE_DEFALUT, e.getMessage());
            }
        }
    }

    public static <T> void basePostRequestWithStr(String url, String content, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        Request request;
        try {
            // Unlike the overload below, no params are given to addHeader or doAsync.
            request = getInstanse().addHeader(BaseBuilder.urlPost(url, content), null, url).build();
        } catch (XimalayaException e) {
            if (callback != null) {
                delivery.postError(e.getErrorCode(), e.getErrorMessage(), callback);
            }
            return;
        }
        doAsync(request, url, null, callback, parser, BaseCall.DEFAULT_TIMEOUT);
    }

    /**
     * Posts content as the body; the params go into the request's signature headers.
     */
    public static <T> void basePostRequestWithStr(String url, Map<String, String> params, String content, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        basePostRequestWithStr(url, params, content, callback, parser, BaseCall.DEFAULT_TIMEOUT);
    }

    /**
     * As above, with the given timeout in milliseconds.
     */
    public static <T> void basePostRequestWithStr(String url, Map<String, String> params, String content, IDataCallBack<T> callback, IRequestCallBack<T> parser, int timeout) {
        Request request;
        try {
            request = getInstanse().addHeader(BaseBuilder.urlPost(url, content), params, url).build();
        } catch (XimalayaException e) {
            if (callback != null) {
                delivery.postError(e.getErrorCode(), e.getErrorMessage(), callback);
            }
            return;
        }
        doAsync(request, url, params, callback, parser, timeout);
    }

    public void getStringRequest(String url, Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(url, params, callback, new ParseRawString());
    }

    private static String syncBody(Request request) throws Exception {
        // Blocks the calling thread until BaseCall returns the response; BaseResponse then reads
        // the body as text. Failures are thrown, and each caller decides whether they become null,
        // a XimalayaException or propagate further.
        Response response = BaseCall.getInstanse().doSync(request);
        return new BaseResponse(response).getResponseBodyToString();
    }

    /**
     * A GET answered on the calling thread; null when it fails.
     */
    public static String baseGetSync(String url, Map<String, String> params, int timeout) {
        try {
            // Any failure, whether the cookie, the network or reading the body, yields null, so
            // the caller cannot tell one kind from another.
            return syncBody(getInstanse().addHeader(BaseBuilder.urlGet(url, params), params, url).build());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A GET answered on the calling thread, with the cookie for the given domain.
     */
    public static String baseGetSyncThrowXmErrWithDomain(String domain, String url, Map<String, String> params) throws XimalayaException {
        Request.Builder builder = getInstanse().addHeader(BaseBuilder.urlGet(url, params), params, url);
        // This replaces the Cookie addHeader just set. domain is placed straight in front of the
        // common cookie with nothing in between, so any separator has to be part of domain itself.
        builder.header("Cookie", domain + getInstanse().getCommonCookie(-1));
        return syncBodyThrowXmErr(builder.build());
    }

    /**
     * As syncBody, a failure of any kind given as a XimalayaException (network errors as
     * NETWORK_ERROR).
     */
    private static String syncBodyThrowXmErr(Request request) throws XimalayaException {
        try {
            return syncBody(request);
        } catch (XimalayaException e) {
            throw e;
        } catch (Exception e) {
            throw new XimalayaException(XimalayaException.NETWORK_ERROR, e.getMessage());
        }
    }

    /**
     * A POST of the params as JSON, answered on the calling thread, with the cookie for the domain.
     */
    public static String basePostRequestParamsToJsonSyncWithDomain(String domain, String url, Map<String, String> params) throws XimalayaException {
        // Null params are sent as {}; otherwise a map of a to 1 and b to 2 becomes
        // {"a":"1","b":"2"}, in the map's iteration order. The same params also go to addHeader.
        String json = new Gson().toJson(params == null ? new HashMap<String, String>() : params);
        Request.Builder builder = getInstanse().addHeader(BaseBuilder.urlPost(url, json), params, url);
        builder.header("Cookie", domain + getInstanse().getCommonCookie(-1));
        return syncBodyThrowXmErr(builder.build());
    }

    // ---------------------------------------------------------------- errors

    /**
     * Handles the answers every request may get (the login has expired); true when it was handled
     * and the caller's callback must not be called.
     */
    static <T> boolean requestErrorDoSomething(JSONObject json, String url, Map<String, String> params, IDataCallBack<T> callback,
                                               IRequestCallBack<T> parser, boolean handle, String extra) {
        // Nothing is done without a parsed answer or when the caller passes handle false.
        if (json == null || !handle) {
            return false;
        }
        // A missing ret reads as 0. Only ret 50 for a logged-in user counts as an expired login;
        // ret 50 with nobody logged in returns false, so the normal callback path goes on.
        int ret = json.optInt("ret", 0);
        if (ret == 50 && UserInfoMannage.hasLogined()) {
            // The time is stored before logOut runs, so code that reacts to the logout already
            // reads the new value.
            getInstanse().lastRequestLoginCheckTime = System.currentTimeMillis();
            UserInfoMannage.logOut(getContext());
            // The callback receives code 50 and the server's msg, or a fixed fallback text when
            // the msg key is absent; posting through delivery brings it to the main thread.
            delivery.postError(ret, json.optString("msg", "登录已失效，请重新登录"), callback);
            return true;
        }
        return false;
    }

    static <T> void onFailureHandle(int code, String message, String url, Map<String, String> params, IDataCallBack<T> callback,
                                    IRequestCallBack<T> parser, boolean handle) {
        if (callback != null) {
            // A null or empty message is replaced by a fixed fallback text so the callback always
            // has something to show; with a null callback nothing is posted at all.
            delivery.postError(code, TextUtils.isEmpty(message) ? "网络请求失败" : message, callback);
        }
    }

    /**
     * Keeps the server's A/B test cookie for the next requests.
     */
    static void saveAbTestCookie(Response response) {
        // Skipped without a response or a context. An absent or empty x-abtest header leaves the
        // earlier stored value in place rather than clearing it.
        if (response == null || getContext() == null) {
            return;
        }
        String abTest = response.header("x-abtest");
        if (!TextUtils.isEmpty(abTest)) {
            // Stored under abtest in the request_cookie preferences; apply() writes to disk in the
            // background and returns at once, so the calling thread does not wait for storage.
            getContext().getSharedPreferences("request_cookie", Context.MODE_PRIVATE).edit().putString("abtest", abTest).apply();
        }
    }

    static ListModeBase<Radio> convertRaidoMToRadio(ListModeBase<? extends Radio> list) {
        // A null page gives null back rather than an empty page.
        if (list == null) {
            return null;
        }
        // The copy into a fresh List of Radio is needed because a ListModeBase of a Radio subclass
        // is not a ListModeBase<Radio> in Java's generics; a null inner list becomes an empty one.
        List<Radio> radios = new ArrayList<>();
        if (list.getList() != null) {
            radios.addAll(list.getList());
        }
        ListModeBase<Radio> result = new ListModeBase<>();
        result.setList(radios);
        // Only the list, maxPageId, pageId and totalCount are carried over to the new page.
        result.setMaxPageId(list.getMaxPageId());
        result.setPageId(list.getPageId());
        result.setTotalCount(list.getTotalCount());
        return result;
    }

    static YouzanAuthModel onYouzanAuthModelGot(String content) throws Exception {
        JSONObject json = new JSONObject(content);
        // optString gives the data object back as JSON text, which Gson then parses; missing or
        // empty data yields null instead of a model, and content that is not JSON throws from the
        // JSONObject constructor.
        String data = json.optString("data");
        return TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, YouzanAuthModel.class);
    }

    // ---------------------------------------------------------------- the app's requests

    public static String genSignature(Context context, Map<String, String> params) {
        return DeviceUtil.genSignature(context, params);
    }

    public static void getNonceRequest(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getNonceUrl(), params, callback, new NonceCallback());
    }

    public static void getShareContent(Map<String, String> params, IDataCallBack<ShareContentModel> callback) {
        // Sent as a POST form, while the typed overload below asks with a GET.
        basePostRequest(UrlConstants.getInstanse().getShareContentUrl(), params, callback, new ShareContentCallback());
    }

    /**
     * The share content of one kind of item (type: "track", "album", ...); the fields the caller
     * filled in the model (ids, where it goes) stay when the server sends none.
     */
    public static void getShareContent(String type, final ShareContentModel model, Map<String, String> params,
                                       IDataCallBack<ShareContentModel> callback) {
        baseGetRequest(UrlConstants.getInstanse().getShareContent(type), params, callback, new IRequestCallBack<ShareContentModel>() {
            @Override
            public ShareContentModel success(String content) throws Exception {
                // Gson returns null for an empty body, and that null is passed on as is, with
                // nothing filled in.
                ShareContentModel result = new Gson().fromJson(content, ShareContentModel.class);
                if (result != null && model != null) {
                    // Each of the three fields falls back to the caller's value only when the
                    // server's is null or empty; a non-empty server value always wins.
                    if (TextUtils.isEmpty(result.trackId)) {
                        result.trackId = model.trackId;
                    }
                    if (TextUtils.isEmpty(result.albumId)) {
                        result.albumId = model.albumId;
                    }
                    if (TextUtils.isEmpty(result.thirdPartyName)) {
                        result.thirdPartyName = model.thirdPartyName;
                    }
                }
                return result;
            }
        });
    }

    public static void getShareContentNew(Map<String, String> params, IDataCallBack<ShareContentModel> callback) {
        basePostRequest(UrlConstants.getInstanse().getShareContentNew(), params, callback, new ShareContentCallback());
    }

    public static void shareApp(Map<String, String> params, IDataCallBack<ShareContentModel> callback) {
        // shareApp and shareRedEnvelop ask with a GET while getShareContentNew posts a form; all
        // three share the ShareContentCallback parser.
        baseGetRequest(UrlConstants.getInstanse().shareApp(), params, callback, new ShareContentCallback());
    }

    public static void shareRedEnvelop(Map<String, String> params, IDataCallBack<ShareContentModel> callback) {
        baseGetRequest(UrlConstants.getInstanse().shareRedEnvelop(), params, callback, new ShareContentCallback());
    }

    /**
     * Coupon shares: of an activity when the params name one, else of an album; description is the
     * text shown when the server sends none.
     */
    public static void shareCoupon(Map<String, String> params, final String description, IDataCallBack<ShareContentModel> callback) {
        // Only the key's presence matters: an activityId mapped to null or an empty string still
        // picks the activity url.
        String url = params != null && params.containsKey("activityId")
                ? UrlConstants.getInstanse().shareCouponForActivity() : UrlConstants.getInstanse().shareCouponForAlbum();
        baseGetRequest(url, params, callback, new IRequestCallBack<ShareContentModel>() {
            @Override
            public ShareContentModel success(String content) throws Exception {
                ShareContentModel model = new Gson().fromJson(content, ShareContentModel.class);
                // The caller's description replaces only a null or empty content; a null model, as
                // Gson gives for an empty body, is returned without it.
                if (model != null && TextUtils.isEmpty(model.content)) {
                    model.content = description;
                }
                return model;
            }
        });
    }

    public static void shareContentWeikeCourse(Map<String, String> params, IDataCallBack<ShareContentModel> callback) {
        baseGetRequest(UrlConstants.getInstanse().shareContentUrl(), params, callback, new ShareContentCallback());
    }

    public static void shareContentRewardWeikeCourse(long id, int shareType, IDataCallBack<ShareContentModel> callback) {
        // The id and the share type are built into the url, so no params are sent.
        baseGetRequest(UrlConstants.getInstanse().getRewardShareWeikeContentUrl(id, shareType), null, callback, new ShareContentCallback());
    }

    public static void shareContentFreeListen(Map<String, String> params, IDataCallBack<ShareContentModel> callback) {
        basePostRequest(UrlConstants.getInstanse().shareFreeListenSuccess(), params, callback, new ShareContentCallback());
    }

    public static void startShare(Map<String, String> params, IDataCallBack<Boolean> callback) {
        // ParseRetIsZero produces the Boolean answer; startShare and startShareNew differ only in
        // their url.
        basePostRequest(UrlConstants.getInstanse().startShare(), params, callback, new ParseRetIsZero());
    }

    public static void startShareNew(Map<String, String> params, IDataCallBack<Boolean> callback) {
        basePostRequest(UrlConstants.getInstanse().startShareNew(), params, callback, new ParseRetIsZero());
    }

    public static void getCollectAlbums(Map<String, String> params, IDataCallBack<Map<Long, Integer>> callback) {
        baseGetRequest(UrlConstants.getInstanse().getAlbumCollect(), params, callback, new LongIntMapCallback());
    }

    public static void collectAlbumAddOrDel(Map<String, String> params, IDataCallBack<String> callback, boolean isCancel) {
        // isCancel true removes the album from the collection and false adds it; both post the
        // same params and get the answer as a plain string.
        String url = isCancel ? UrlConstants.getInstanse().collectAlbumDel() : UrlConstants.getInstanse().collectAlbumAdd();
        basePostRequest(url, params, callback, new PlainStringCallback());
    }

    public static void batchCollectAlbum(Map<String, String> params, IDataCallBack<Integer> callback) {
        basePostRequest(UrlConstants.getInstanse().batchAlbumSubscribe(), params, callback, new IRequestCallBack<Integer>() {
            @Override
            public Integer success(String content) throws Exception {
                // A missing ret becomes -1; a body that cannot be parsed as JSON throws from the
                // constructor instead.
                return new JSONObject(content).optInt("ret", -1);
            }
        });
    }

    /**
     * Subscribes the albums collected before sign-in ("albumIds", comma separated), answered on the
     * calling thread.
     */
    public static Response postCollectAlbums(Map<String, String> params) throws Exception {
        String url = UrlConstants.getInstanse().batchAlbumSubscribe();
        // The OkHttp Response comes back open; the caller owns it and has to close it once the
        // body has been read.
        return BaseCall.getInstanse().doSync(getInstanse().addHeader(BaseBuilder.urlPost(url, params), params, url).build());
    }

    /**
     * The address of a video file: the file id under the api version on its domain, with ep and
     * duration as the query. Null without a domain or file id.
     */
    public static String getAntiLeechUrl(Map<String, String> params) {
        // Only domain and file_id are required; api_version and ep are added only when non-empty.
        if (params == null || TextUtils.isEmpty(params.get("domain")) || TextUtils.isEmpty(params.get("file_id"))) {
            return null;
        }
        // Traced with domain D, api_version v2, file_id a/b, ep e and duration 30, the result is
        // D/download/v2/a/b?ep=e&duration=30.
        Uri.Builder builder = Uri.parse(params.get("domain")).buildUpon().appendPath("download");
        if (!TextUtils.isEmpty(params.get("api_version"))) {
            builder.appendPath(params.get("api_version"));
        }
        // appendEncodedPath keeps file_id exactly as given, so its slashes split it into path
        // segments and its percent-escapes stay, where appendPath would encode them.
        builder.appendEncodedPath(params.get("file_id"));
        if (!TextUtils.isEmpty(params.get("ep"))) {
            builder.appendQueryParameter("ep", params.get("ep"));
        }
        // Unlike ep, duration is appended without an emptiness check.
        builder.appendQueryParameter("duration", params.get("duration"));
        return builder.build().toString();
    }

    public static void getAlbumSimpleInfo(Map<String, String> params, IDataCallBack<AlbumM> callback) {
        baseGetRequest(UrlConstants.getInstanse().getAlbumSimpleInfo(), params, callback, new SimpleAlbumCallBack());
    }

    public static void getPlayHistory(Map<String, String> params, IDataCallBack<ListModeBase<TrackM>> callback) {
        // The params go to the parser as well as into the query.
        baseGetRequest(UrlConstants.getInstanse().getPlayHistory(), params, callback, new ParseTrackHistory(params));
    }

    public static void getTrackInfoDetail(Map<String, String> params, IDataCallBack<TrackM> callback) {
        baseGetRequest(UrlConstants.getInstanse().getTrackInfo(), params, callback, new TrackCallback());
    }

    /**
     * The tracks named by params' trackIds (comma separated), in the server's order.
     */
    public static void getTrackInfoListDetail(Map<String, String> params, IDataCallBack<List<Track>> callback) {
        baseGetRequest(UrlConstants.getInstanse().getTrackListInfo(), params, callback, new IRequestCallBack<List<Track>>() {
            @Override
            public List<Track> success(String content) throws Exception {
                // The tracks are copied into a new ArrayList typed List of Track; if
                // TrackListCallback gives null, the constructor throws and the answer does not
                // reach the callback as a success.
                return new ArrayList<Track>(new TrackListCallback().success(content));
            }
        });
    }

    /**
     * An album (param albumId) with its first page of tracks.
     */
    public static void getAlbumInfo(Map<String, String> params, IDataCallBack<AlbumM> callback) {
        // The params go to AlbumTracksCallBack as well as into the query.
        baseGetRequest(UrlConstants.getInstanse().getAlbumData(), params, callback, new AlbumTracksCallBack(params));
    }

    /**
     * A page (params pageId, pageSize) of an album's tracks (param albumId).
     */
    public static void getNewsTrackList(Map<String, String> params, IDataCallBack<ListModeBase<TrackM>> callback) {
        baseGetRequest(UrlConstants.getInstanse().getAlbumTrackList(), params, callback, new ParseTracksWithParams(params));
    }

    /**
     * The play url that a protected url stands for: the answer's url when its ret is 0.
     */
    public static void updateAnswerTrackForPlay(String url, Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(url, params, callback, new IRequestCallBack<String>() {
            @Override
            public String success(String content) throws Exception {
                JSONObject json = new JSONObject(content);
                // A missing ret counts as -1, so only an explicit 0 passes; otherwise the server's
                // msg, empty when absent, becomes the exception message.
                if (json.optInt("ret", -1) != 0) {
                    throw new Exception(json.optString("msg"));
                }
                // A missing url key yields the empty string, not null.
                return json.optString("url");
            }
        });
    }

    /**
     * The picture urls of a track (param trackId), from the reply's "images" array.
     */
    public static void getTrackImages(Map<String, String> params, IDataCallBack<List<String>> callback) {
        baseGetRequest(UrlConstants.getInstanse().getTrackImages(), params, callback, new IRequestCallBack<List<String>>() {
            @Override
            public List<String> success(String content) throws Exception {
                List<String> images = new ArrayList<>();
                // A missing or non-array images field gives an empty list rather than null.
                JSONArray array = new JSONObject(content).optJSONArray("images");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        images.add(array.optString(i));
                    }
                }
                return images;
            }
        });
    }

    /**
     * Tells the music server that a background sound was downloaded (isDownload) or used.
     */
    public static void reportBgMusicDownloadOrUse(long musicId, boolean isDownload) {
        Map<String, String> params = new HashMap<>();
        params.put("musicId", String.valueOf(musicId));
        params.put("type", isDownload ? "download" : "use");
        // No callback is passed, so the caller learns nothing of the outcome.
        basePostRequest(UrlConstants.getInstanse().getReportBgMusicDownloadOrUseUrl(), params, null, new ParseRawString());
    }

    public static void getProgressSchedules(Map<String, String> params, IDataCallBack<Map<String, List<Schedule>>> callback, Radio radio) {
        // The radio is handed to ParseRadioSchedules together with the answer.
        baseGetRequest(UrlConstants.getInstanse().getProgressSchedules(), params, callback, new ParseRadioSchedules(radio));
    }

    public static void getCurrentRadioProgram(Map<String, String> params, IDataCallBack<Program> callback, Radio radio) {
        baseGetRequest(UrlConstants.getInstanse().getCurrentRadioProgramUrl(), params, callback, new RadioProgramCallback(radio));
    }

    public static void checkVersionUpdate(Map<String, String> params, IDataCallBack<CheckVersionResult> callback) {
        baseGetRequest(UrlConstants.getInstanse().getCheckVersionUrl(), params, callback, new ParseVersionCheck());
    }

    public static void getAccessToken(Map<String, String> params, IDataCallBack<String> callback) {
        // Posted as a form; AccessTokenCallback turns the answer into the token string.
        basePostRequest(UrlConstants.getInstanse().getAccessToken(), params, callback, new AccessTokenCallback());
    }

    public static void getLocation(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getLocation(), params, callback, new ParseRawString());
    }

    public static void getCmccProxyInfo(Map<String, String> params, IDataCallBack<CmccFlowPageInfo> callback) {
        baseGetRequest(UrlConstants.getInstanse().getCmccProxyInfo(), params, callback, new ParseCmccFlowPage());
    }

    /**
     * The score (points) rules, as the server's JSON.
     */
    public static void getScoreConfig(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getBehaviorScore(), params, callback, new ParseRawString());
    }

    /**
     * The user's points, as the server's JSON.
     */
    public static void queryPoints(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getUserPointsUrl(), params, callback, new ParseRawString());
    }

    public void getPointsToken(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getActiveToken(), params, callback, new TokenCallBack());
    }

    public void postPointsToken(Map<String, String> params, IDataCallBack<String> callback) {
        basePostRequest(UrlConstants.getInstanse().earnIntegral(), params, callback, new PlainStringCallback());
    }

    /**
     * The url of the points mall page for the signed-in user, as the server's JSON ("url").
     */
    public static void getoDuiBaMall(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getDuiBaUrl(), params, callback, new ParseRawString());
    }

    public static void getYouzanAuthInfoLogin(Map<String, String> params, IDataCallBack<YouzanAuthModel> callback) {
        // The logged-in and guest variants differ only in the url they post to; both parse with
        // YouzanAuthCallBack.
        basePostRequest(UrlConstants.getInstanse().getYouzanAuthInfoLogin(), params, callback, new YouzanAuthCallBack());
    }

    public static void getYouzanAuthInfoNoLogin(Map<String, String> params, IDataCallBack<YouzanAuthModel> callback) {
        basePostRequest(UrlConstants.getInstanse().getYouzanAuthInfoNoLogin(), params, callback, new YouzanAuthCallBack());
    }

    public static void postPrivacyAgreed(Map<String, String> params, IDataCallBack<Boolean> callback) {
        basePostRequest(UrlConstants.getInstanse().postAgreePrivacyUrl(), params, callback, new ParseRetIsZero());
    }

    public static void postPushCallBackMessage(Map<String, String> params, IDataCallBack<Object> callback) {
        basePostRequest(UrlConstants.getInstanse().getPushCallBackUrl(), params, callback, new IRequestCallBack<Object>() {
            @Override
            public Object success(String content) throws Exception {
                // The body is passed on unchanged, typed only as Object.
                return content;
            }
        });
    }

    public static void uploadErrorInfo(String errorInfo, IDataCallBack<Boolean> callback) {
        // The error text is gzipped and posted as JSON; a build or gzip failure reaches the
        // callback through delivery instead of being thrown.
        basePostRequestWithGzipedStr(UrlConstants.getInstanse().uploadErrorInfo(), errorInfo, callback, new ParseRetIsZero());
    }

    /**
     * Pays with the user's coins; the server's answer as JSON.
     */
    public static void xiPay(Map<String, String> params, IDataCallBack<JSONObject> callback) {
        basePostRequest(UrlConstants.getInstanse().xiPay(), params, callback, new IRequestCallBack<JSONObject>() {
            @Override
            public JSONObject success(String content) throws Exception {
                // A body that is not a JSON object throws here instead of reaching the callback as
                // a success.
                return new JSONObject(content);
            }
        });
    }

    /**
     * What the user still has to pay for an order, as the server's JSON.
     */
    public static void getDifference(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getMyDifference(), params, callback, new ParseRawString());
    }

    public static void VerifyIdentifyCode(Map<String, String> params, IDataCallBack<String> callback) {
        basePostRequest(UrlConstants.getInstanse().checkCode(), params, callback, new ParseRawString());
    }

    public static void mobileResume(Map<String, String> params, IDataCallBack<String> callback) {
        // Null params are replaced by an empty map before posting.
        basePostRequest(UrlConstants.getInstanse().mobileResume(), params == null ? new HashMap<String, String>() : params, callback, new ParseRawString());
    }

    /**
     * Tells the server of this installation once the user has agreed to the privacy policy.
     */
    public static void firstInstallReportAfterUserAgreed() {
        Map<String, String> params = new HashMap<>();
        try {
            // If the channel cannot be read, the stack trace is printed and the report goes
            // without a channel; version is added in every case.
            params.put("channel", getInstanse().getUmengChannel());
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
        params.put("version", getInstanse().getVersionName());
        basePostRequest(UrlConstants.getInstanse().activateApp(), params, null, new ParseRawString());
    }

    public static void statCollectRegisterFlow(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Posts only the given type, with no callback.
        basePostRequest(UrlConstants.getInstanse().getPostRegisterFlow(), params, null, new ParseRawString());
    }

    /**
     * Counts an ad's shows and clicks (AdCollectData records) with the ad server.
     */
    public static void statOnlineAd(Collection<?> records, IDataCallBack callback) {
        // A null or empty collection sends nothing and never calls the callback, so a caller
        // waiting on it gets no answer in that case.
        if (records == null || records.isEmpty()) {
            return;
        }
        // The records go as one JSON array body, for example two records give [{...},{...}], with
        // no params.
        basePostRequest(UrlConstants.getInstanse().getPostOnlineAd(), null, callback, new ParseRawString(),
                new Gson().toJson(records), BaseCall.DEFAULT_TIMEOUT);
    }

    public static void statOnlineAd(Collection<?> records) {
        statOnlineAd(records, null);
    }

    public static void statOnlineAd(AdCollectData record) {
        if (record != null) {
            // A null record is ignored; one record is wrapped in a one-element list.
            statOnlineAd(Collections.singletonList(record), null);
        }
    }

    /**
     * Calls an ad's monitoring url, answer ignored.
     */
    public static void pingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Only the user agent is set: no cookie or other common header goes with this call,
            // and no callback receives the answer.
            Request.Builder builder = BaseBuilder.urlGet(url, null);
            builder.header("user-agent", getInstanse().getUserAgent());
            BaseCall.getInstanse().doAsync(builder.build(), null);
        } catch (Exception e) {
            // Building or starting the call may throw, for example on a url OkHttp cannot parse;
            // the trace is printed and the exception goes no further.
            e.printStackTrace();
        }
    }

    /**
     * Calls a third party's monitoring url as the WebView would, with its user agent.
     */
    public static void pingInmobi(String url, String userAgent) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Request.Builder builder = BaseBuilder.urlGet(url, null);
            // A blank userAgent leaves the header unset here rather than falling back to the app's
            // own.
            if (!TextUtils.isEmpty(userAgent)) {
                builder.header("user-agent", userAgent);
            }
            BaseCall.getInstanse().doAsync(builder.build(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getImageBytesByUrl(String url, final IDataCallBack<byte[]> callback) {
        Request request;
        try {
            // A plain GET without the common headers; a url that cannot be parsed is caught and
            // posted to the callback through delivery.
            request = BaseBuilder.urlGet(url, null).build();
        } catch (Exception e) {
            if (callback != null) {
                delivery.postError(BaseCall.ERROR_CODE_DEFALUT, e.getMessage(), callback);
            }
            return;
        }
        // This two-argument doAsync takes no timeout; DataCallbackAdapter receives the answer for
        // the callback.
        BaseCall.getInstanse().doAsync(request, new DataCallbackAdapter(callback));
    }

    /**
     * Uploads the files (as a multipart form, beside the params) on the calling thread; the
     * server's answer, or null when it fails.
     */
    public static String uploadFileWithUrl(String url, Map<String, File> files, Map<String, String> params, Object callback) {
        // Fields are added before files, so in the body every text field precedes the file parts.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than left out.
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Each file becomes a part named by its key, with the file's own name and
                // application/octet-stream; a null File throws NullPointerException here, before
                // the try, so it is not turned into a null result.
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        try {
            Request.Builder builder = new Request.Builder().url(url).post(body.build());
            // params also go to addHeader; any failure from here on, building or sending, returns
            // null.
            return syncBody(getInstanse().addHeader(builder, params, url).build());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uploads the files to the upload server's address for the kind of upload (UploadType's name),
     * on the calling thread; the server's answer, or null when it fails (told to the callback).
     */
    public static String uploadFile(String uploadType, Map<String, File> files, Map<String, String> params, IUploadCallBack callback) {
        // The upload address and the type are joined with no separator added: address U and type T
        // give U followed by dtres/T/upload, so U has to end with a slash for a well-formed path.
        String url = UrlConstants.getInstanse().getUploadNetAddress() + "dtres/" + uploadType + "/upload";
        String result = uploadFileWithUrl(url, files, params, callback);
        if (callback != null) {
            // null is the only failure signal uploadFileWithUrl gives, so it becomes onError with
            // the default code; any answer, even an empty one, counts as success.
            if (result == null) {
                callback.onError(BaseCall.ERROR_CODE_DEFALUT, "upload failed: " + url);
            } else {
                callback.onSuccess();
            }
        }
        return result;
    }

    /**
     * The device id the analytics SDK issues (umid); this build carries no such SDK, so null.
     */
    public static String getUMID(Context context) {
        return null;
    }

    // ---------------------------------------------------------------- emotions

    /**
     * One page (from 1) of the emotions in fashion now.
     */
    public static void getTrendingEmotion(int page, IDataCallBack<EmotionM> callback) {
        Map<String, String> params = new HashMap<>();
        // The page goes into p unchecked, so 0 or a negative page reaches the server as is.
        params.put("p", String.valueOf(page));
        baseGetRequest(UrlConstants.getInstanse().getTrendingEmotionUrl(), params, callback, new ParseEmotion());
    }

    /**
     * One page (from 1) of the emotions that match the keyword.
     */
    public static void searchEmotion(String keyword, int page, IDataCallBack<EmotionM> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        params.put("p", String.valueOf(page));
        // Same params as the trending list plus q, but parsed by ParseEmotionData rather than
        // ParseEmotion.
        baseGetRequest(UrlConstants.getInstanse().getSearchEmotionUrl(), params, callback, new ParseEmotionData());
    }

    /**
     * The download address of a paid track, read from the charge server's answer; null without one.
     */
    public static String getChargeDownloadUrl(Map<String, String> params, Track track) throws Exception {
        // track must not be null, since its data id ends the url: base B and id 123 give B/123.
        // The call blocks, and network or JSON failures are thrown to the caller.
        String url = UrlConstants.getInstanse().getTrackPayDownloadUrl() + "/" + track.getDataId();
        String body = syncBody(getInstanse().addHeader(BaseBuilder.urlGet(url, params), params, url).build());
        JSONObject json = new JSONObject(body);
        // A missing ret counts as -1, so any answer without an explicit 0 yields null.
        if (json.optInt("ret", -1) != 0) {
            return null;
        }
        // With the null fallback an absent downloadUrl gives null; the track is updated only with
        // a non-empty address, though an empty one is still returned.
        String downloadUrl = json.optString("downloadUrl", null);
        if (!TextUtils.isEmpty(downloadUrl)) {
            track.setDownloadUrl(downloadUrl);
        }
        return downloadUrl;
    }

    /**
     * Fills the track's download fields from the server, on the calling thread.
     */
    public static Track getDownloadTrackInfoSyn(Track track) throws Exception {
        // Blocks the calling thread; the answer and the given track go to
        // TrackM.parseTrackByGetDownloadInfo, whose result is returned. getDownloadVideoInfoSync
        // differs only in asking for the video kind.
        String url = UrlConstants.getInstanse().getTrackDownloadInfo("track", String.valueOf(track.getDataId()));
        String body = syncBody(getInstanse().addHeader(BaseBuilder.urlGet(url, null), null, url).build());
        return TrackM.parseTrackByGetDownloadInfo(track, body);
    }

    public static Track getDownloadVideoInfoSync(Track track) throws Exception {
        String url = UrlConstants.getInstanse().getTrackDownloadInfo("video", String.valueOf(track.getDataId()));
        String body = syncBody(getInstanse().addHeader(BaseBuilder.urlGet(url, null), null, url).build());
        return TrackM.parseTrackByGetDownloadInfo(track, body);
    }

    public void getDownloadTrackInfo(Map<String, String> params, IDataCallBack<Track> callback) {
        // Null params put an empty id into the url; a map without trackId passes null to
        // getTrackDownloadInfo.
        String trackId = params == null ? "" : params.get("trackId");
        baseGetRequest(UrlConstants.getInstanse().getTrackDownloadInfo("track", trackId), params, callback, new ParseTrackDownloadInfo(this));
    }

    /**
     * Tells the server which CDN a download went through (params: what it measured).
     */
    public static void collectDownloadCDN(Track track, Map<String, String> params) throws Exception {
        // The params are copied so adding trackId never changes the caller's map; a trackId from
        // the track overrides any the caller gave.
        Map<String, String> form = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (track != null) {
            form.put("trackId", String.valueOf(track.getDataId()));
        }
        basePostRequest(UrlConstants.getInstanse().getPostCDN(), form, null, new ParseRawString());
    }

    public void statCollectKdCDN(Map<String, String> params) {
        // Posts the params unchanged to the same url collectDownloadCDN uses, with no callback.
        basePostRequest(UrlConstants.getInstanse().getPostCDN(), params, null, new ParseRawString());
    }

    public JSONObject pushReceive(Map<String, String> params) throws Exception {
        String url = UrlConstants.getInstanse().pushReceive();
        // Blocks the calling thread; an answer that is not a JSON object throws JSONException to
        // the caller.
        return new JSONObject(syncBody(addHeader(BaseBuilder.urlPost(url, params), params, url).build()));
    }

    public JSONObject pushClick(Map<String, String> params) throws Exception {
        String url = UrlConstants.getInstanse().pushClick();
        // Works as pushReceive, only with its own url.
        return new JSONObject(syncBody(addHeader(BaseBuilder.urlPost(url, params), params, url).build()));
    }

    public void updataHead(Map<String, String> params, IDataCallBack<String> callback) {
        // The params only, with no files; the overload below sends a multipart form.
        basePostRequest(UrlConstants.getInstanse().updataHead(), params, callback, new ParseRawString());
    }

    /**
     * Uploads the new head picture: the params' File values go as files of a multipart form, the
     * other params and extraParams as its fields. async false answers on the calling thread.
     */
    public void updataHead(Map params, Map extraParams, IDataCallBack<String> callback, boolean async) {
        String url = UrlConstants.getInstanse().updataHead();
        Map<String, File> files = new HashMap<>();
        Map<String, String> fields = new HashMap<>();
        // params are walked before extraParams, so when both hold the same key text the value from
        // extraParams wins; null values are skipped and keys pass through String.valueOf, so a
        // null key becomes the text null.
        for (Map<?, ?> map : new Map[]{params, extraParams}) {
            if (map == null) {
                continue;
            }
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // A File value becomes a file part and anything else text via String.valueOf, so a
                // key with a File in one map and text in the other ends up in both maps.
                if (entry.getValue() instanceof File) {
                    files.put(String.valueOf(entry.getKey()), (File) entry.getValue());
                } else if (entry.getValue() != null) {
                    fields.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        // With async false the upload runs on the calling thread and the callback is called
        // directly, with the server's text or, when null came back, onError with the default code.
        if (!async) {
            String result = uploadFileWithUrl(url, files, fields, callback);
            if (callback != null) {
                if (result == null) {
                    callback.onError(BaseCall.ERROR_CODE_DEFALUT, "upload failed: " + url);
                } else {
                    callback.onSuccess(result);
                }
            }
            return;
        }
        // The async path builds the same multipart form itself: text fields first, then each file
        // as an application/octet-stream part named by its key.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
        }
        Request request;
        try {
            // Only the text fields go to addHeader; a cookie failure is posted through delivery
            // and nothing is sent.
            request = addHeader(new Request.Builder().url(url).post(body.build()), fields, url).build();
        } catch (XimalayaException e) {
            if (callback != null) {
                delivery.postError(e.getErrorCode(), e.getErrorMessage(), callback);
            }
            return;
        }
        // The server's answer reaches the callback through ParseRawString.
        doAsync(request, url, fields, callback, new ParseRawString(), BaseCall.DEFAULT_TIMEOUT);
    }

    // ---------------------------------------------------------------- user

    /**
     * The signed-in user's profile (uid and token in params), as the server's JSON.
     */
    public static void getUserInfo(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().getUserInfo(), params, callback, new ParseRawString());
    }

    /**
     * Saves the changed fields of the user's profile (nickname, intro, birthday, region, ...).
     */
    public static void doModifyPersonalInfo(Map<String, String> params, IDataCallBack<String> callback) {
        basePostRequest(UrlConstants.getInstanse().doModifyNicknameAndIntro(), params, callback, new ParseRawString());
    }

    /**
     * The app's switches and CDN domains, as the server's JSON.
     */
    public static void updateAppConfig(Map<String, String> params, IDataCallBack<String> callback) {
        baseGetRequest(UrlConstants.getInstanse().updateAppConfig(), params, callback, new ParseRawString());
    }

    /**
     * The focus pictures (banners) of a channel.
     */
    public static void getFocusAd(Map<String, String> params, IDataCallBack<List<BannerModel>> callback) {
        // BannerListCallBack turns the answer into the list of banners.
        baseGetRequest(UrlConstants.getInstanse().getFocusAd(), params, callback, new BannerListCallBack());
    }


    // ---------------------------------------------------------------- bundles

    public void getLastestPluginInfoList(Map<String, String> params, IDataCallBack<PluginInfoModel> callback) {
        // No bundle is given, so the url for a null BundleModel is used.
        getLastestPluginInfoList(params, callback, null);
    }

    public void getLastestPluginInfoList(Map<String, String> params, IDataCallBack<PluginInfoModel> callback, BundleModel bundleModel) {
        baseGetRequest(UrlConstants.getInstanse().getLastestPluginInfoListUrl(bundleModel), params, callback, new IRequestCallBack<PluginInfoModel>() {
            @Override
            public PluginInfoModel success(String content) throws Exception {
                String data = new JSONObject(content).optString("data");
                // A TypeToken is needed because Gson cannot see List's element type at runtime;
                // missing or empty data, or an empty list, gives null, and only the first entry is
                // returned.
                List<PluginInfoModel> list = TextUtils.isEmpty(data) ? null
                        : new Gson().<List<PluginInfoModel>>fromJson(data, new TypeToken<List<PluginInfoModel>>() {
                }.getType());
                return list == null || list.isEmpty() ? null : list.get(0);
            }
        });
    }

    public void getLastPatchInfo(Map<String, String> params, IDataCallBack<List<PluginInfoModel>> callback) {
        baseGetRequest(UrlConstants.getInstanse().getLastestPluginPatchUrl(null), params, callback, new IRequestCallBack<List<PluginInfoModel>>() {
            @Override
            public List<PluginInfoModel> success(String content) throws Exception {
                String data = new JSONObject(content).optString("data");
                // The whole list is returned, or null when data is missing or empty; the url is
                // the one for a null BundleModel.
                return TextUtils.isEmpty(data) ? null
                        : new Gson().<List<PluginInfoModel>>fromJson(data, new TypeToken<List<PluginInfoModel>>() {
                }.getType());
            }
        });
    }

    public void getPluginAndPatchInfo(Map<String, String> params, IDataCallBack<PluginAndPatchModel> callback) {
        baseGetRequest(UrlConstants.getInstanse().getPluginAndPatchInfoUrl(), params, callback, new IRequestCallBack<PluginAndPatchModel>() {
            @Override
            public PluginAndPatchModel success(String content) throws Exception {
                String data = new JSONObject(content).optString("data");
                // data is parsed as one PluginAndPatchModel; missing or empty data gives null.
                return TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, PluginAndPatchModel.class);
            }
        });
    }

    public void downloadPluginStatistics(Map<String, String> params, IDataCallBack<String> callback) {
        basePostRequest(UrlConstants.getInstanse().getPluginDownloadStatisticsUrl(), params, callback, new ParseRawString());
    }

    // ---------------------------------------------------------------- cloud history

    public void getCloudHistory(Map<String, String> params, IDataCallBack<CloudHistoryModel> callback) {
        // CloudHistoryParser is given this instance along with each answer.
        baseGetRequest(UrlConstants.getInstanse().getCloudHistoryUrl(), params, callback, new CloudHistoryParser(this));
    }

    public void mergeCloudHistory(Map<String, String> params, IDataCallBack<Long> callback) {
        // SyncPointCallBack turns the merge answer into the Long the callback expects.
        basePostRequest(UrlConstants.getInstanse().mergeCloudHistoryUrl(), params, callback, new SyncPointCallBack(this));
    }

    public void deleteCloudHistory(Map<String, String> params, IDataCallBack<Long> callback) {
        // Deleting and clearing post to different urls but read the answer the same way, so both
        // callbacks receive -1 whenever no sync point came back.
        basePostRequest(UrlConstants.getInstanse().deleteCloudHistoryUrl(), params, callback, new CloudHistoryDeleteCallBack(this));
    }

    public void clearCloudHistory(Map<String, String> params, IDataCallBack<Long> callback) {
        basePostRequest(UrlConstants.getInstanse().clearCloudHistoryUrl(), params, callback, new CloudHistoryDeleteCallBack(this));
    }

    public void batchDeleteCloudHistory(Map<String, String> params, IDataCallBack<Void> callback) {
        // VoidCallBack answers with a Void, so the callback only learns whether the call succeeded
        // or failed.
        basePostRequest(UrlConstants.getInstanse().batchDeleteCloudHistoryUrl(), params, callback, new VoidCallBack(this));
    }
}
