/*
 * Builds and sends third-party ad tracking URLs by replacing placeholders with device, app and
 * time values, and splices ads into album lists at their 1-based positions. A lazily created
 * singleton holds the application context and a concurrent map from macro names to values.
 * initCommonParams fills the device and app values once, at construction. putTimeParams refreshes
 * the time values before each formatting pass in sendStatRequest and buildClickUrl. formatUrl runs
 * three placeholder passes in a fixed order, {NAME}, then [NAME], then __NAME__, and buildClickUrl
 * then chains macro replacement, device parameters and report parameters.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.MyConcurrentHashMap;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThirdAdStatUtil {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ThirdAdStatUtil instance = null;
    private static final String FIRST_OPEN_TIME_KEY = "ad_first_open_time";

    /**
     * With a null context nothing is set up: the macro map stays empty and appendDeviceParams
     * later returns URLs unchanged.
     */
    private ThirdAdStatUtil(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            initCommonParams();
        }
    }

    /**
     * Only the first call's context matters; later calls return the same instance whatever they
     * pass, so a null first context leaves the singleton without device macros for good.
     */
    public static ThirdAdStatUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ThirdAdStatUtil.class) {
                if (instance == null) {
                    instance = new ThirdAdStatUtil(context);
                }
            }
        }

        return instance;
    }

    public interface Callback {
        void execute(String param);
    }

    private Context context;
    /**
     * The name part may be empty, so "{}" matches, but replacePlaceholders leaves such a match as
     * written.
     */
    final Pattern braceMacroPattern = Pattern.compile("\\{\\w*\\}");
    final Pattern bracketMacroPattern = Pattern.compile("\\[\\w*\\]");
    /**
     * \w also matches underscores and is greedy, so "__A__B__" is one match with the name "A__B",
     * not two macros.
     */
    final Pattern underscoreMacroPattern = Pattern.compile("__\\w*__");
    //宏名到宏值的映射
    private Map<String, String> macroValues = new MyConcurrentHashMap<String, String>();

    /**
     * The first call, when nothing is stored yet, formats the current time as 14 digits
     * (yyyyMMddHHmmss) and persists it, so every later call returns that same stamp.
     */
    private String getFirstOpenTime() {
        String firstOpenTime = "";
        BaseSharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        firstOpenTime = sharedPreferencesUtil.getString(FIRST_OPEN_TIME_KEY);
        if (TextUtils.isEmpty(firstOpenTime)) {
            Date timerDate = new Date();
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            firstOpenTime = format.format(timerDate);
            sharedPreferencesUtil.saveString(FIRST_OPEN_TIME_KEY, firstOpenTime);
        }

        return firstOpenTime;
    }

    /**
     * Writes into the shared map, so each call overwrites the time and IP values used by whichever
     * formatting pass runs next.
     */
    private void putTimeParams() {
        long curTime = System.currentTimeMillis();
        Date timerDate = new Date(curTime);
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timerStr = format.format(timerDate);

        // The lowercase keys are matched as written before any uppercasing, so "{clicktime}"
        // yields epoch milliseconds, while "{ClickTime}" or "{CLICKTIME}" falls through to the
        // formatted CLICKTIME value.
        macroValues.put("TS", curTime+"");
        macroValues.put("timestamp", curTime+"");
        macroValues.put("clicktime", curTime+"");
        macroValues.put("CLICKTIME", timerStr);
        macroValues.put("IP", NetworkUtils.getPhoneIP(BaseApplication.getMyApplicationContext()));
    }

    /**
     * 将广告插入到列表适当的位置
     *
     * @param objects 列表
     * @param adDatas 广告列表
     */
    public void insertAdsIntoObjects(List<Object> objects, List<Advertis> adDatas) {
        // Positions are 1-based and are applied in adDatas order against the list as earlier ads
        // have already changed it. For example, with 5 items and an ad at position 3 on a non-ad
        // album, the ad goes in at index 2, the old item moves to index 3 and the size becomes 6.
        if (objects != null && objects.size() > 0 && adDatas != null && adDatas.size() > 0) {

            for (int i = 0; i < adDatas.size(); i++) {
                Advertis adData = adDatas.get(i);
                // A position equal to the list size targets the last element rather than
                // appending, and positions out of range are skipped.
                if (adData.getPosition() > 0 && adData.getPosition() <= objects.size()) {
                    Object object = objects.get(adData.getPosition() - 1);

                    // Nothing happens unless the element at that slot is an AlbumM: an existing ad
                    // slot is replaced in place, and any other album has the ad inserted before
                    // it.
                    if (object instanceof AlbumM) {
                        if (((AlbumM) object).isAd()) {
                            objects.remove(adData.getPosition() - 1);
                            objects.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                        } else {
                            objects.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                        }
                    }
                }
            }
        }
    }

    /**
     * OS is always stored first, so with a null context it is the only macro available.
     */
    public void initCommonParams() {
        macroValues.put("OS", "0");
        //add IMEI 和 MAC 和 androidId
        Context tmpCon = this.context;
        if (tmpCon == null) {
            return;
        }

        String cache = null;
        // If reading or hashing the IMEI throws, IMEI is stored as empty, and replacePlaceholders
        // then blanks IMEI placeholders.
        try {
            cache = MD5.md5(SerialInfo.getIMEIAndNotDefual(tmpCon));
            macroValues.put("IMEI", cache);
        } catch (Exception e) {
            macroValues.put("IMEI", "");
            e.printStackTrace();
        }

        // MAC1 is the hash of the address with its colons, MAC the hash without them. When no
        // address is found neither key is set, so {MAC} placeholders stay literal.
        cache = BaseDeviceUtil.getLocalMacAddress(tmpCon);
        if (!TextUtils.isEmpty(cache)) {
            String md5Mac = MD5.md5(cache);
            macroValues.put("MAC1", md5Mac);

            md5Mac = MD5.md5(cache.replaceAll(":", ""));
            macroValues.put("MAC", md5Mac);
        }

        // ANDROIDID holds the hashed id and ANDROIDID1 the raw one.
        cache = MD5.md5(SerialInfo.getAndroidId(tmpCon));
        macroValues.put("ANDROIDID", cache);

        macroValues.put("ANDROIDID1", SerialInfo.getAndroidId(tmpCon));
        // Encoded here because formatUrl puts macro values into the URL text as they are, and
        // every call in this class passes false for isNewUrlEncoder.
        macroValues.put("UA", URLEncoder.encode(DeviceUtil.getUserAgentByWebView(BaseApplication.getMyApplicationContext())));
        //设备操作系统的版本号
        macroValues.put("OSVS", DeviceUtil.getVersion(tmpCon));
        macroValues.put("TERM", android.os.Build.MODEL);
        macroValues.put("APPID",  "0");

        // The three aliases get the same UTF-8-encoded name; if encoding fails, none of them is
        // set.
        String appName = tmpCon.getResources().getString(R.string.host_app_name);
        try {
            appName = URLEncoder.encode(appName, "UTF-8");
            macroValues.put("APPNAME", appName);
            macroValues.put("APP", appName);
            macroValues.put("ANAME", appName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Read through getFirstOpenTime, so it stays the same across launches once it has been
        // persisted.
        macroValues.put("FIRSTOPENTIME", getFirstOpenTime());
    }

    /**
     * The time macros are refreshed right before formatting, so each ping carries the current
     * timestamp.
     */
    public void sendStatRequest(String requestUrl) {
        if (StringUtil.isEmpty(requestUrl))
            return;
        putTimeParams();
        // Formats the whole URL at once with no decoding or re-encoding, unlike replaceUrlMacros,
        // which handles each query value separately.
        requestUrl = formatUrl(requestUrl, false, false);
        CommonRequestM.pingUrl(requestUrl);
    }

    /**
     * Returns "" when the URL, the ad or the report model is missing. Values go through
     * Uri.Builder, which percent-encodes them. If anything throws, the URL passed in comes back
     * unchanged, because url is only reassigned after every parameter has been added.
     */
    private String appendReportParams(String url, Advertis adData, AdReportModel adReportModel) {
        if (!TextUtils.isEmpty(url) && adReportModel != null && adData != null) {
            try {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("logType", adReportModel.getLogType());
                builder.appendQueryParameter("time", System.currentTimeMillis() + "");
                builder.appendQueryParameter("trackId", PlayTools.getCurTrackId(BaseApplication.getMyApplicationContext()) + "");
                builder.appendQueryParameter("adItemId", adData.getAdid() + "");
                // Optional fields are added only when they are non-zero, positive or non-empty, so
                // absent values produce no key at all.
                if(adData.getResponseId() != 0)
                    builder.appendQueryParameter("responseId", adData.getResponseId()+"");
                builder.appendQueryParameter("adSource", adData.getAdtype() + "");
                builder.appendQueryParameter("positionName", adReportModel.getPositionName() + "");
                if (adReportModel.getCategoryId() != 0) {
                    builder.appendQueryParameter("categoryId", adReportModel.getCategoryId() + "");
                }

                // The same position value is sent as "frames" for focus ads and as "showPlace"
                // everywhere else.
                if ("focus".equals(adReportModel.getPositionName())) {
                    builder.appendQueryParameter("frames", adReportModel.getPosition() + "");
                } else {
                    builder.appendQueryParameter("showPlace", adReportModel.getPosition() + "");
                }

                if (adReportModel.getSubcategoryId() != 0) {
                    builder.appendQueryParameter("subcategoryId", adReportModel.getSubcategoryId() + "");
                }

                // Only the first keyword id is reported, even when there are several.
                if (adReportModel.getKeywordId() != null && adReportModel.getKeywordId().length > 0) {
                    builder.appendQueryParameter("keywordId", adReportModel.getKeywordId()[0] + "");
                }

                if (adReportModel.getSourcePage() != 0) {
                    builder.appendQueryParameter("sourcePage", adReportModel.getSourcePage() + "");
                }

                if (!TextUtils.isEmpty(adReportModel.getSourceId())) {
                    builder.appendQueryParameter("sourceId", adReportModel.getSourceId());
                }

                if (adReportModel.getAlbumId() > 0) {
                    builder.appendQueryParameter("albumId", adReportModel.getAlbumId() + "");
                }

                if (!TextUtils.isEmpty(adReportModel.getType())) {
                    builder.appendQueryParameter("type", adReportModel.getType());
                }

                if (adReportModel.getBroadcastId() > 0) {
                    builder.appendQueryParameter("broadcastId", adReportModel.getBroadcastId() + "");
                }

                if (!TextUtils.isEmpty(adReportModel.getDropDownStage())) {
                    builder.appendQueryParameter("dropDownStage", adReportModel.getDropDownStage());
                }

                // Click coordinates are sent only for the loading position.
                if ("loading".equals(adReportModel.getPositionName())) {
                    builder.appendQueryParameter("x", adReportModel.getX() + "");
                    builder.appendQueryParameter("y", adReportModel.getY() + "");
                }

                // realLink is sent only for the two cooperation positions and only when the ad has
                // one.
                if (("my_cooperation".equals(adReportModel.getPositionName())
                        || "brocaster_cooperation".equals(adReportModel.getPositionName()))
                        && !TextUtils.isEmpty(adData.getRealLink())) {
                    builder.appendQueryParameter("realLink", adData.getRealLink());
                }

                // Uri.Builder.toString gives the full URL with every appended parameter.
                url = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return url;
        }

        return "";
    }

    /**
     * 将广告插入到列表适当的位置
     *
     * @param albums  专辑列表
     * @param adDatas 广告列表
     */
    public void insertAdsIntoAlbums(List<Album> albums, List<Advertis> adDatas) {
        // Follows the same 1-based, order-dependent rules as insertAdsIntoObjects, applied to a
        // List<Album>.
        if (albums != null && albums.size() > 0 && adDatas != null && adDatas.size() > 0) {

            for (int i = 0; i < adDatas.size(); i++) {
                Advertis adData = adDatas.get(i);
                if (adData.getPosition() > 0 && adData.getPosition() <= albums.size()) {
                    Object object = albums.get(adData.getPosition() - 1);

                    if (object instanceof AlbumM) {
                        if (((AlbumM) object).isAd()) {
                            albums.remove(adData.getPosition() - 1);
                            albums.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                        } else {
                            albums.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                        }
                    }
                }
            }
        }
    }

    /**
     * 将广告插入到列表适当的位置，adtype为4的广告依次使用gdtAdList中的数据
     *
     * @param objects   专辑列表
     * @param adDatas   广告列表
     * @param gdtAdList 广点通广告数据
     */
    public void insertAdsWithGdt(List<Album> objects, List<Advertis> adDatas, List<NativeADDataRef> gdtAdList) {
        // Ads of adtype 4 take entries from gdtAdList in order. For example, with one entry and
        // three adtype-4 ads, the first ad uses entry 0 and the other two fall back to convertAd.
        // A null or empty gdtAdList means every ad is converted plainly.
        if (objects != null && objects.size() > 0 && adDatas != null && adDatas.size() > 0) {
            int gdtCount = 0;
            if (gdtAdList != null) {
                gdtCount = gdtAdList.size();
            }

            int gdtIndex = 0;
            for (int i = 0; i < adDatas.size(); i++) {
                Advertis adData = adDatas.get(i);
                // Ads whose position is out of range, or whose slot is not an AlbumM, consume no
                // gdtAdList entry.
                if (adData.getPosition() > 0 && adData.getPosition() <= objects.size()) {
                    Object object = objects.get(adData.getPosition() - 1);

                    if (object instanceof AlbumM) {
                        if (((AlbumM) object).isAd()) {
                            objects.remove(adData.getPosition() - 1);
                        }

                        // An existing ad slot has already been removed above, so every branch
                        // below inserts, and the net effect is a replacement for ad slots and an
                        // insertion otherwise.
                        if (adData.getAdtype() == 4) {
                            if (gdtCount <= 0) {
                                objects.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                            } else {
                                if (gdtAdList.size() > gdtIndex) {
                                    NativeADDataRef nativeADDataRef = gdtAdList.get(gdtIndex);
                                    objects.add(adData.getPosition() - 1, AlbumM.convertGDTAd(adData, nativeADDataRef));
                                } else {
                                    objects.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                                }
                                // The index advances even after the list is used up, so once
                                // entries run out every later adtype-4 ad stays on the fallback.
                                gdtIndex++;
                            }
                        } else {
                            objects.add(adData.getPosition() - 1, AlbumM.convertAd(adData));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" when a required input is missing. If a step throws, the URL is returned as it
     * stood before the failing step.
     */
    public String buildClickUrl(String url, Advertis adData, AdReportModel adReportModel) {
        if (adData == null || adReportModel == null || StringUtil.isEmpty(url)) {
            return "";
        }

        try {
            // The time macros must be refreshed before replacement, or the click URL would carry
            // the timestamps of an earlier call.
            putTimeParams();
            url = replaceUrlMacros(url);
            // The click token is chosen by AdManager.getToken from the ad's click tokens and added
            // as the clickToken parameter.
            url = appendDeviceParams(url, AdManager.getToken(adData.getClickTokens()));
            url = appendReportParams(url, adData, adReportModel);
        } catch (Exception e) {
            XmLogger2.logException(e);
        }

        return url;
    }

    /**
     * 将宏参数替换成实际参数
     *
     * @param url 原url
     * @return 替换宏参数后的url
     */
    public String replaceUrlMacros(String url) {
        // Returns null if parsing or rebuilding throws.
        try {
            Uri oldUri = Uri.parse(url);
            if (oldUri == null) {
                return url;
            }

            Set<String> queryKeys = oldUri.getQueryParameterNames();
            if (!ToolUtil.isEmptyCollects(queryKeys)) {
                // The part before the query (with its query cleared) is formatted on its own, and
                // the query is then rebuilt one parameter at a time.
                Uri quiteUri = oldUri.buildUpon().clearQuery().build();
                Uri.Builder builder = Uri.parse(formatUrl(quiteUri.toString(), false, false)).buildUpon();
                for (String key : queryKeys) {
                    // Each value is read already decoded, formatted, and then re-added through
                    // appendQueryParameter, which encodes it, so a substituted value containing &
                    // or = stays inside its own parameter.
                    String decodeQueryParam = oldUri.getQueryParameter(key);
                    String decodeNewQueryParam = formatUrl(decodeQueryParam, false, false);
                    // An empty value makes formatUrl return null, so it is kept as "" to preserve
                    // the key. Repeated keys collapse to their first value, because the key set is
                    // unique and getQueryParameter returns the first match.
                    if (decodeNewQueryParam == null) {
                        decodeNewQueryParam = "";
                    }
                    builder.appendQueryParameter(key, decodeNewQueryParam);
                }

                url = builder.build().toString();
            } else {
                // A URL without a query is formatted as a single string.
                url = formatUrl(url, false, false);
            }
            return url;
        } catch (Exception e) {
            XmLogger2.logException(e);
            return null;
        }
    }

    /**
     * Returns null for empty input. Placeholders with no known value survive, and every space is
     * removed, including any inside substituted values.
     */
    public String formatUrl(String oldUrl, boolean isOldUrlEncoder, boolean isNewUrlEncoder) {
        if(StringUtil.isEmpty(oldUrl))
            return null;
        // If decoding fails, the string is formatted as it was given.
        if (isOldUrlEncoder) {
            try {
                oldUrl = URLDecoder.decode(oldUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The order of the passes matters: a value put in by an earlier pass that itself contains
        // "[X]" or "__X__" is expanded by a later pass.
        String result = replacePlaceholders(oldUrl, braceMacroPattern, 1);
        result = replacePlaceholders(result, bracketMacroPattern, 1);
        result = replacePlaceholders(result, underscoreMacroPattern, 2);
        result = result.replace(" ", "");
        if (isNewUrlEncoder) {
            try {
                result = URLEncoder.encode(result, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * charNum is the width of the delimiter on each side, 1 for braces and brackets and 2 for
     * double underscores. For example, "a={OS}&b={FOO}" becomes "a=0&b={FOO}", because FOO has no
     * value.
     */
    private String replacePlaceholders(String str, Pattern pattern, int charNum) {
        StringBuffer result = new StringBuffer();
        Matcher matcher = pattern.matcher(str);
        String matchedStr;
        String value;
        while (matcher.find()) {
            matchedStr = matcher.group();
            if (matchedStr != null) {
                //去掉宏两边的标记后查找宏值，找不到时保留原文（IMEI除外）
                if (matchedStr.length() > charNum && charNum < matchedStr.length() - charNum) {
                    // Names are looked up as written, then uppercased, so "{os}" and "__OS__" both
                    // resolve to "0".
                    String rawName = matchedStr.substring(charNum, matchedStr.length() - charNum);
                    String macroName = rawName.toUpperCase();
                    value = macroValues.get(rawName);
                    // A stored empty string counts as missing, so an empty IMEI value falls
                    // through to the rule below and is blanked, while other empty names stay
                    // literal.
                    if (TextUtils.isEmpty(value))
                        value = macroValues.get(macroName);
                    if (!TextUtils.isEmpty(value))
                        matchedStr = value;
                    else if ("IMEI".equals(macroName))
                        matchedStr = "";
                }

                // Copies the text between the previous match and this one, then the chosen
                // replacement.
                matcher.appendReplacement(result, matchedStr);
            }
        }
        // Copies whatever follows the last match, without which the URL's tail would be lost.
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * 追加设备参数
     *
     * @param url url
     * @return url
     */
    private String appendDeviceParams(String url, String clickToken) {
        // Without a context no device parameters are appended at all.
        if (context == null) {
            return url;
        }

        String deviceId = "";
        StringBuilder urlBuilder = new StringBuilder(url);

        // The separator depends on whether the URL already has a query.
        if (url.contains("?")) {
            urlBuilder.append("&appid=0&device=android&android_id=");
        } else {
            urlBuilder.append("?appid=0&device=android&android_id=");
        }

        // If reading the raw Android id throws, android_id is left empty.
        try {
            urlBuilder.append(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // native_device_id carries the MD5 of the IMEI, in the same form as the IMEI macro.
        deviceId = SerialInfo.getIMEI(context);
        deviceId = MD5.md5(deviceId);

        urlBuilder.append("&native_device_id=");
        urlBuilder.append(deviceId);
        // The clickToken key is always present; its value is URL-encoded when non-empty, and
        // appended raw if encoding throws.
        urlBuilder.append("&clickToken=");
        if (!TextUtils.isEmpty(clickToken)) {
            try {
                clickToken = URLEncoder.encode(clickToken, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            urlBuilder.append(clickToken);
        }
        return urlBuilder.toString();
    }
}
