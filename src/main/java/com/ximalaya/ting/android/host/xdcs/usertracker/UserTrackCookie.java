/*
 * Keeps one process-wide set of tracking values (content source, medium, term, item, category,
 * recommendation track and source, ad id and track id, traffic, a tid) and turns them into HTTP
 * cookie strings. getXMLYResource joins the non-empty source fields into "key:value" pairs
 * separated by "&", and the cookie getters URL-encode that text. An ad cookie is produced only
 * while the snapshot taken by setXmAdResource still equals the current resource string, so
 * setXmAdResource has to be called after the source fields are set. setXmPlayResource snapshots
 * the resource for playback, saves it and passes it with the tid to XmPlayerManager.
 */
package com.ximalaya.ting.android.host.xdcs.usertracker;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置数据打包相关
 */
public class UserTrackCookie {

    private static UserTrackCookie instance;
    /**
     * The JVM initializes HolderClass once, on the first call here, so the single instance is
     * created lazily and under the class-initialization lock.
     */
    public static UserTrackCookie getInstance() {
        return HolderClass.instance;
    }

    /**
     * 静态内部类
     */
    private static class HolderClass{
        private static final UserTrackCookie instance = new UserTrackCookie();
    }

    /**
     * 唯一id，用户一次app生命周期内唯一
     */
    private String xmTid;

    /**
     * Reused on every push to the player: it is cleared and then refilled with just the "tid"
     * entry, whose value may be null.
     */
    private Map<String, String> xmResourceMap = new HashMap<>();
    /**
     * 广告内容id
     */
    private volatile String xmAd;

    /**
     * 广告时间（客户端打点时间，非广告自带的时间)
     */
    private volatile  String xmAdTime;

    /**
     * 广告对应专辑页的c_resource
     */
    private volatile String xmAdResource;

    /**
     * 增加用户触达广告时配广告的流量ID
     */
    private volatile long xmAdTrackId;
    /**
     * 一次关键行为对应的内容资源
     */
    private volatile String xmTraffic;

    /**
     * 信源场景，内容来源的页面，用位置标识这个对象或者功能,也可以叫入口标记 如 为首页-猜你喜听
     */
    private volatile String xmSource;
    /**
     * 信源对象，内容来源的对象 如 专辑id
     */
    private volatile String xmMedium;
    /**
     * 信源内容，对象的内容 如 若是首页，则外露推荐 若是二级页，则模块名
     */
    private volatile String xmTerm;
    /**
     * 列表类的资源，如专辑类资源，无法用专辑id满足数据上传时，则需要带上item 识别点击的是那一个item
     */
    private volatile String xmItem;
    /**
     * 内容ID
     */
    private volatile String xmCategoryId;

    /**
     * 推荐追踪id, 播放页信源，用做作为对象的推荐id 如 热点id
     */
    private volatile String xmRecTrack;
    /**
     *
     * 业务线/推荐的形式 使用对象的ID
     * 如 热点推荐、相似推荐等
     */
    private volatile String xmRecSrc;

    /**
     * 播放资源cookie，与信源标记保持一致
     */
    private volatile String xmPlayResource;


    /**
     * Nulls the tid, source, ad, play-resource, recommendation and traffic fields and zeroes the
     * ad track id; xmItem and xmResourceMap keep their values.
     */
    public void clear(){
        xmTid = null;
        xmSource = null;
        xmMedium = null;
        xmTerm = null;
        xmCategoryId = null;
        xmAd = null;
        xmAdTime = null;
        xmAdResource = null;
        xmPlayResource = null;
        xmRecSrc = null;
        xmRecTrack = null;
        xmTraffic = null;
        xmAdTrackId = 0;
    }

    /**
     * 清理信源相关信息
     */
    public void clearXMLYResource(){
        // Clears every field getXMLYResource reads except xmItem, so with item "5" the resource
        // string afterwards is "&xm_item:5".
        xmSource = null;
        xmMedium = null;
        xmTerm = null;
        xmCategoryId = null;
        xmCategoryId = null;
        xmRecSrc = null;
        xmRecTrack = null;
    }

    public String getPlayOffLineXmPlayResourceCookie() {
        // Returns null rather than an empty string when no play resource is stored.
        return TextUtils.isEmpty(xmPlayResource) ? null : xmPlayResource;
    }

    public String getXMAdContent() {

        // The time part is read from the clock on each call, not taken from xmAdTime; with ad id
        // "12" the result is "xm_ad:12&xm_adTime:" followed by the current millis, or "" when no
        // ad id is set.
        String xmAdContent = TextUtils.isEmpty(xmAd) ? "" : "xm_ad:" + xmAd

                + "&xm_adTime:" + System.currentTimeMillis();
        return xmAdContent;
    }

    /**
     * 获取广告httpcookie
     * @return 广告httpcookie
     */
    public String getXMAdResourceCookie(){
        // Returns null when the resource snapshot is stale or no ad id is set; getXMAdContent runs
        // twice, so the cookie carries the second clock reading.
        boolean isMatch = isResourceMatch();

        if (!isMatch || TextUtils.isEmpty(getXMAdContent())) {
            return null;
        }

        // Encoding turns ':' into %3A and '&' into %26, so the cookie value contains no raw
        // separators.
        String xmAdstr =  "x_xmly_content=" + URLEncoder.encode(getXMAdContent());
        return xmAdstr;
    }

    public String getXMLYResource() {
        // Pairs always appear in this order, and only xm_source lacks a leading "&". For example,
        // source "home", medium "123" and nothing else gives "xm_source:home&xm_medium:123". The
        // result is "" (never null) when every field is empty.
        return (TextUtils.isEmpty(xmSource) ? "" : "xm_source:" + xmSource)
                + (TextUtils.isEmpty(xmMedium) ? "" : "&xm_medium:" + xmMedium)
                + (TextUtils.isEmpty(xmItem) ? "" : "&xm_item:" + xmItem)
                + (TextUtils.isEmpty(xmTerm) ? "" : "&xm_term:" + xmTerm)
                + (TextUtils.isEmpty(xmCategoryId) ? "" : "&xm_categoryId:" + xmCategoryId)
                + (TextUtils.isEmpty(xmRecTrack) ? "" : "&rec_track:" + xmRecTrack)
                + (TextUtils.isEmpty(xmRecSrc) ? "" : "&rec_src:" + xmRecSrc);
    }

    public String getXMRecSrc() {
        return xmRecSrc;
    }

    public String getXmAdId() {
        return xmAd;
    }

    public long getXmAdTrackId() {
        return xmAdTrackId;
    }

    public String getXmCategoryId(){
        return xmCategoryId;
    }

    public String getXmItem() {
        return xmItem;
    }

    public String getXmMedium() {
        return xmMedium;
    }

    public String getXmPlayResourceCookie() {
        // The play cookie is "x_xmly_play_resource=" plus the encoded snapshot; null when nothing
        // is stored or encoding throws.
        if (TextUtils.isEmpty(xmPlayResource)) {
            return null;
        }
        try {
            String xmPlayResourcerstr =  "x_xmly_play_resource=" + URLEncoder.encode(xmPlayResource);
            return xmPlayResourcerstr;
        } catch (Exception e) {
           e.printStackTrace();
        }

        return null;
    }

    public String getXmRecTrack() {
        return xmRecTrack;
    }

    /**
     * 获取资源httpcookie
     * @return 资源httpcookie
     */
    public String getXmResourceCookie(){
        String cookie = null;
        // Returns null when the resource string is empty; otherwise the result looks like
        // "x_xmly_resource=<enc>;x_xmly_tid=<enc>;x_xmly_ts=<millis>;".
        if(TextUtils.isEmpty(getXMLYResource())){
            return cookie;
        }
        try {
            cookie =  "x_xmly_resource=" + URLEncoder.encode(getXMLYResource());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tid segment is added only when a tid has been set.
        if(!TextUtils.isEmpty(xmTid)){
            try {
                cookie = cookie + ";x_xmly_tid=" + URLEncoder.encode(xmTid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The timestamp is taken fresh on every call and ends the cookie with a trailing ';'.
            cookie = cookie + ";x_xmly_ts=" + URLEncoder.encode(System.currentTimeMillis() + "") + ";";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cookie;
    }

    public String getXmSource() {
        return xmSource;
    }

    public String getXmTerm() {
        return xmTerm;
    }

    public String getXmTid() {
        return xmTid;
    }

    public String getXmTrafficContent() {
        return xmTraffic;
    }

    private UserTrackCookie() {
    }

    /**
     * 若广告打点资源与当前不一致，则不将广告cookie带上
     * @return boolean
     */
    public boolean isResourceMatch() {
        String xmlyResource = getXMLYResource();
        // TextUtils.equals counts two nulls as equal, but getXMLYResource never returns null, so
        // this is false until setXmAdResource has been called.
        boolean isMatch = TextUtils.equals(xmAdResource, xmlyResource);
        return isMatch;
    }


    /**
     *
     * @param xm_ad  广告id
     * @param xm_adTime 广告时间
     * @param adTrackId 广告流量Id
     */
    public void setXmAdContent(long xm_ad, long xm_adTime, long adTrackId) {
        // Ids are stored as decimal text; for example, 12 becomes "12".
        this.xmAd = xm_ad + "";
        this.xmAdTime = xm_adTime + "";
        this.xmAdTrackId = adTrackId;
    }

    /**
     *  信源信息中有广告内容打点，则缓存
     * @param xm_ad 广告内容
     * @param xm_adTime 打点时间
     */
    public void setXmAdContent(String xm_ad, long xm_adTime) {
        // This overload has no track id, so the value from an earlier long-based call is reset to
        // 0.
        this.xmAd = xm_ad;
        this.xmAdTime = xm_adTime + "";
        this.xmAdTrackId = 0;
    }

    /**
     * 当前资源cookie广告cookie资源一致时才将广告cookie添加到请求中
     */
    public void setXmAdResource() {
        // The snapshot stays valid only until a setter changes a source field; after that the ad
        // cookie is dropped until this is called again.
        this.xmAdResource = getXMLYResource();
    }

    /**
     * 设置内容ID
     * @param xm_categoryId 内容ID
     */
    public void setXmCategoryId(String xm_categoryId){
        this.xmCategoryId = xm_categoryId;
    }

    /**
     * 设置信源内容
     *
     */
    public void setXmContent(String xm_source/* 信源场景 如 为首页-猜你喜听*/,
                             String xm_medium/* 信源对象 如 专辑id*/, String xm_term/* 信源内容 如 若是首页，则外露推荐 若是二级页，则模块名*/) {
        // Clearing item, recommendation and category keeps values from an earlier source out of
        // the new resource string.
        this.xmSource = xm_source;
        this.xmMedium = xm_medium;
        this.xmTerm = xm_term;

        this.xmItem = null;

        this.xmRecTrack = null;
        this.xmRecSrc = null;

        this.xmCategoryId = null;

    }

    /**
     * 增加拦截
     * @param xm_delete  需要过滤的信源信息
     */
    public void setXmContentWithIntercept(String xm_source/* 信源场景 如 为首页-猜你喜听*/,
                                          String xm_medium/* 信源对象 如 专辑id*/, String xm_term/* 信源内容 如 若是首页，则外露推荐 若是二级页，则模块名*/, String... xm_delete){
        // If the current xmSource equals any non-empty entry in xm_delete, the whole update is
        // skipped; a null or empty xm_delete always applies the update. For example, with xmSource
        // "A" and xm_delete "A", nothing changes. Unlike the three-argument setXmContent, xmItem
        // is kept.
        if (xm_delete != null && xm_delete.length > 0) {
            for (String temp : xm_delete){
                if (!TextUtils.isEmpty(temp) && TextUtils.equals(temp, xmSource)){
                    return;
                }
            }
        }

        this.xmSource = xm_source;
        this.xmMedium = xm_medium;
        this.xmTerm = xm_term;

        this.xmRecTrack = null;
        this.xmRecSrc = null;

        this.xmCategoryId = null;
    }

    public void setXmPlayResource() {
        // The snapshot is saved under "xm_play_resource" so that setXmPlayResourceForPlayBar can
        // reload it when the in-memory field is empty.
        xmPlayResource = getXMLYResource();
        xmResourceMap.clear();
        xmResourceMap.put("tid", xmTid);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("xm_play_resource", xmPlayResource);
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).updateXmPlayResource(xmPlayResource);
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).updateXmResourceParams(xmResourceMap);
    }

    /**
     * 从播放 resource 需要单独调用这个
     */

    public void setXmPlayResourceForPlayBar() {
        //for PlayBar
        xmResourceMap.clear();
        // Falls back to the saved snapshot. Unlike setXmPlayResource(), it does not recompute from
        // the current source fields and does not save anything.
        if (TextUtils.isEmpty(xmPlayResource)) {
            xmPlayResource = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("xm_play_resource");
        }
        xmResourceMap.put("tid", xmTid);
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).updateXmPlayResource(xmPlayResource);
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).updateXmResourceParams(xmResourceMap);
    }

    /**
     *  信源信息中有热点信息，则缓存
     */
    public void setXmRecContent(String recTrack,String recSrc ) {
        // Call this after any setXmContent variant that resets these two fields, otherwise they
        // are erased.
        this.xmRecSrc = recSrc;
        this.xmRecTrack = recTrack;
    }

    /**
     * 设置唯一ID，在app声明周期内唯一
     * @param xmTid
     */
    public void setXmTid(String xmTid) {
        // The tid is appended to the resource cookie and placed into the map sent to the player.
        this.xmTid = xmTid;
    }

    /**
     *  信源信息中有流量打点内容，则缓存
     * @param xm_traffic 流量打点内容
     */
    public void setXmTrafficContent(String xm_traffic) {
        this.xmTraffic = xm_traffic;
    }

    /**
     * The id argument is ignored; apart from that it matches the three-argument setXmContent but
     * keeps xmItem.
     */
    @Deprecated
    public void setXmContent(long id,String xm_source/* 信源场景 如 为首页-猜你喜听*/,
                             String xm_medium/* 信源对象 如 专辑id*/, String xm_term/* 信源内容 如 若是首页，则外露推荐 若是二级页，则模块名*/) {
        this.xmSource = xm_source;
        this.xmMedium = xm_medium;
        this.xmTerm = xm_term;

        this.xmRecTrack = null;
        this.xmRecSrc = null;

        this.xmCategoryId = null;

    }

    /**
     * Only sets the field: nothing is saved and nothing is passed to the player.
     */
    public void setXmPlayResource(String playResource) {
        xmPlayResource = playResource;
    }

    /**
     * 设置信源内容
     */
    public void setXmContent(String xm_source/* 信源场景 如 为首页-猜你喜听*/,
                             String xm_medium/* 信源对象 如 专辑id*/,
                             String xm_term/* 信源内容 如 若是首页，则外露推荐 若是二级页，则模块名*/,
                             String xm_recTrack,/* 热点id */String xm_recSrc /*相似推荐*/,
                             String xm_item, String xm_categoryId) {
        // Sets every field getXMLYResource reads, nulls included, so nothing from earlier calls
        // remains in the resource string.
        this.xmSource = xm_source;
        this.xmMedium = xm_medium;
        this.xmTerm = xm_term;

        this.xmRecTrack = xm_recTrack;
        this.xmRecSrc = xm_recSrc;

        this.xmItem = xm_item;
        this.xmCategoryId = xm_categoryId;

    }

    /**
     * Parameter order here is source, medium, item, term; in the seven-argument overload term is
     * third.
     */
    public void setXmContent(String xm_source/* 信源场景 如 为首页-猜你喜听*/, String xm_medium/* 信源对象 如 专辑id*/, String xm_item/* 列表类资源 如 具体专辑*/,
                             String xm_term/* 信源内容 如 若是首页，则外露推荐 若是二级页，则模块名*/) {
        this.xmSource = xm_source;
        this.xmMedium = xm_medium;
        this.xmItem = xm_item;
        this.xmTerm = xm_term;

        this.xmRecTrack = null;
        this.xmRecSrc = null;

        this.xmCategoryId = null;

    }
}
