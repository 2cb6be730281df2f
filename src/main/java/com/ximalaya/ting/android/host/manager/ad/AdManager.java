/*
 * Static helpers that carry ads from server responses to the screen and back to the reporting
 * service. Response bodies can be checked against an MD5 signature and parsed into Advertis lists
 * stamped with their responseId, and banners are converted into the same Advertis shape so one
 * reporting path serves both. Exposure and click reports go through batchAdRecord, which copies
 * the ads into an AdReportTask and puts it on a shared queue; a drainer is started only while
 * atomicBoolean is still false. Failed records sit in noSuccessRecords until checkHasErrorRecord
 * resends them. Clicks enter through handlerAdClick or hanlderSoundAdClick and reach
 * CommonHandlerAdClick, which first pings the click and third-party stat URLs and then opens a
 * deeplink, an in-app page, a web page or an external browser, or starts a download.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.ad.AdCollectData;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.ad.AnchorAlbumAd;
import com.ximalaya.ting.android.host.model.ad.MadHouseRequestModel;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.rank.BannerM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.AdShareDataForOpenSDK;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告管理类
 */
public class AdManager {

    public static final int    AD_MASK_HEIGHT           = 12;

    public static final String APPID                    = "YOUR_APP_ID";

    /**
     * Key for the placement name in an ad request map; checkNeedRequestAd reads the same literal
     * "name" when it checks the blacklist.
     */
    public static final String PARAM_AD_NAME            = "name";

    public static final String RESPONE_HEADER           = "x-ad-dg";

    /**
     * 为false时不校验广告内容，直接返回
     */
    public static boolean      checkAdContent           = true;

    /**
     * Set when the class loads, so checkHasErrorRecord cannot resend failed records until 60
     * seconds after that; each resend moves it forward to the time of that resend.
     */
    private static long        lastCheckTime            = System.currentTimeMillis();
    /**
     * One Rect shared by every isShowHalfOnLocalRect call to avoid an allocation per check; it
     * expects those calls to come from the UI thread, where view geometry is read anyway.
     */
    private static Rect        mRect                    = new Rect();
    /**
     * Sent as adPlayVersion in the linkClose record that onWebViewDestory builds for ads whose
     * soundType is zero or more.
     */
    public static String       PARAM_AD_PLAY_NEW_VERSION= "1";

    /**
     * 是否为url添加 ts- 默认添加
     */
    public static boolean      addUrlTs                 = true;

    /**
     * Values of Advertis.getLinkType(). When a click comes through handlerAdClick,
     * CommonHandlerAdClick acts on NONE and WEB by opening a page and on ACTIVITY by downloading,
     * and ignores every other value.
     */
    public static final int    LINK_TYPE_NONE           = 0;
    public static final int    LINK_TYPE_WEB            = 1;
    public static final int    LINK_TYPE_ACTIVITY       = 2;
    public static final int    LINK_TYPE_OPEN_THIRD_BROWSER = 3;
    public static final int    LINK_TYPE_ALBUM_INFO     = 4;
    public static final int    LINK_TYPE_TRACK_INFO     = 5;
    public static final int    LINK_TYPE_ANCHOR_INFO    = 6;
    public static final int    LINK_TYPE_GOTO_AD        = 7;

    public static final int SHARE_AD_SOURCE_PAGE_SOUND = 1;
    public static final int SHARE_AD_SOURCE_PAGE_ALBUM = 2;
    public static final int SHARE_AD_SOURCE_PAGE_ANCHOR = 3;
    public static final int SHARE_AD_SOURCE_PAGE_LISTENER = 4;
    public static final String POSTER_ADID = "7090623283192975";
    public static final String WELCOME_ADID = "6070153943139639";
    public static final String WELCOME_NATIVE_ADID = "6010122294407761";
    public static final String PLAY_CENTER_LARGER_ADID = "5050426294900038";
    public static final String PLAY_CENTER_SMALL_ADID = "7080120214009170";
    public static final String CATEGORY_DETAIL_ADID = "8080027885500018";
    public static final String PLAY_OLD_SOUND_ADID = "6020825825904039";
    public static final String DANMU_ADID = "4090627243198937";
    /**
     * Placement names for which no request should be made; checkNeedRequestAd answers requests for
     * them with a null result. The set starts empty here.
     */
    public static Set<String> dontRequestAdList = new HashSet<String>() ;//客户端请求广告黑名单

    /**
     * 广告位名称
     */
    public @interface positionName{}

    /**
     * 广告的展示类型
     */
    public @interface ShowType {

    }

    /**
     * 打点类型
     */
    public @interface logType {

    }

    /**
     * Pending AdReportTask runnables. batchAdRecord appends to this queue every time, but it
     * starts the drainer only when atomicBoolean is false.
     */
    static LinkedBlockingQueue<Runnable> mRunnableQueues             = new LinkedBlockingQueue<>();
    /**
     * Shows that a drainer has been scheduled. batchAdRecord sets it before it schedules
     * AdRunnableQueueDrainer, so while it stays true, later calls only add to the queue.
     */
    static AtomicBoolean                 atomicBoolean               = new AtomicBoolean(false);

    // 接口签名参数
    public static final String           KEY                         = "&key=YOUR_SIGN_KEY";

    /**
     * Capacity given to the cache of records that could not be sent.
     */
    private static final int             MAX_COUNT                   = 200;

    // 无法统计的广告
    @Nullable
    final static LinkedHashMap<AdCollectData, String> noSuccessRecords = new AdCollectLruCache(MAX_COUNT, 0.75F, true);

    public static AlbumEventManage.IOnCollectByUser onCollectByUser = new AdCollectByUserListener();

    /**
     * Cached thread pool behind postRecord; it creates threads through AdRecordThreadFactory when
     * none are idle, so report work is not limited to a fixed number of workers.
     */
    private static ExecutorService pool = Executors.newCachedThreadPool(new AdRecordThreadFactory());

    /**
     * Builds a report model from the log type and placement name, then takes the single-ad path
     * that wraps the ad into a one-element batch.
     */
    public static void adRecord(Context context, Advertis advertis, @logType String logType, @positionName String positionName) {
        adRecord(context, advertis, new AdReportModel.Builder(logType, positionName).build());
    }

    /**
     * 发送当前索引后跟的一页
     *
     * @param list  专辑列表
     * @param index 当前列表选中的专辑所在的位置
     */
    public static void adRecordAnchorAd(List<? extends Album> list, int index) {
        // A null list records nothing; entries that are not ads are skipped, but they still take
        // up a position.
        if (list != null) {
            for (Album album : list) {
                // Only AlbumM entries with ad info are reported, and that ad info must be an
                // AnchorAlbumAd for the cast to succeed.
                if (album instanceof AlbumM) {
                    AlbumM tmpAlbum = (AlbumM) album;
                    if (tmpAlbum.getAdInfo() != null) {
                        AnchorAlbumAd tmpAd = (AnchorAlbumAd) tmpAlbum.getAdInfo();
                        AdManager.adRecord(CommonRequestM.getContext(), tmpAd, tmpAd.createAdReportModel("tingShow", index).build());
                    }
                }
                // The position advances for every element, ad or not, so each ad is reported at
                // its own list position; e.g. starting index 10 with ads in the 1st and 3rd
                // entries reports positions 10 and 12.
                index++;
            }
        }
    }

    /**
     * 当子页面返回时，刷新当前可以显示的item条目
     *
     * @param adapter  适配器
     * @param listView 下拉刷新列表
     */
    public static void adRecordAnchorAdOnResume(@Nullable HolderAdapter adapter, @Nullable RefreshLoadMoreListView listView) {
        // Does nothing unless the adapter, the refresh list and its inner ListView all exist.
        if (adapter != null && listView != null && listView.getRefreshableView() != null) {
            // Header views take up the first child positions, so subtracting them turns a ListView
            // position into an adapter index. While a header is still on screen the result is
            // negative, which is why it is clamped to 0.
            int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition() - listView.getRefreshableView().getHeaderViewsCount();
            if (firstVisiblePosition < 0) {
                firstVisiblePosition = 0;
            }
            // The number of child views on screen limits the loop, so only rows the user can see
            // now are reported again.
            int count = listView.getRefreshableView().getChildCount();
            int listCount = adapter.getCount();
            // Reporting runs only when the adapter holds more items than first + count, which
            // keeps every listDatas.get(i) inside the list; e.g. first 3 and count 5 need at least
            // 9 items.
            if (listCount > firstVisiblePosition + count) {
                List listDatas = adapter.getListData();
                if (!ToolUtil.isEmptyCollects(listDatas)) {
                    for (int i = firstVisiblePosition; i < firstVisiblePosition + count; i++) {
                        Object object = listDatas.get(i);
                        if (object instanceof AlbumM) {
                            AlbumM tmpAlbum = (AlbumM) object;
                            if (tmpAlbum.getAdInfo() != null) {
                                AnchorAlbumAd tmpAd = (AnchorAlbumAd) tmpAlbum.getAdInfo();
                                // The position comes from the album's stored list index, not from
                                // the loop counter, so it matches the index used when the row was
                                // first reported.
                                AdManager.adRecord(CommonRequestM.getContext(), tmpAd, tmpAd.createAdReportModel("tingShow", tmpAlbum.getIndexOfList()).build());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 为广告url加上时间戳
     *
     * @param url
     * @return
     */
    public static String addTsToUrl(String url) {
        // With addUrlTs switched off, or an empty url, the input is returned unchanged.
        if (!addUrlTs || TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.endsWith("/")) {
            url = url + "ts-" + System.currentTimeMillis();
        } else {
            url = url + "/ts-" + System.currentTimeMillis();
        }
        return url;
    }

    /**
     * 在图片上添加水印
     *
     * @param src          原始图片
     * @param watermarkStr 水印文案
     * @param size         文字字体大小
     * @param color        文字颜色
     * @param marginBottom 文字距图片底部的距离
     * @param marginRight  文字距图片右边的距离
     * @return 加上水印的bitmap
     */
    public static Bitmap addWaterMark(Bitmap src, String watermarkStr, float size, int color, int marginBottom, int marginRight) {
        // A missing image or empty text gives null, not the unmarked source, so callers must
        // handle null.
        if (src == null || TextUtils.isEmpty(watermarkStr)) {
            return null;
        }
        // copy() needs a config; a bitmap that reports none is copied as ARGB_8888.
        Bitmap.Config srcConfig = src.getConfig();
        if (srcConfig == null) {
            srcConfig = Bitmap.Config.ARGB_8888;
        }
        // Draws on a mutable copy, so the canvas can paint on it while src is left as it was.
        Bitmap result = src.copy(srcConfig, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(color);
        Rect bounds = new Rect();
        // Measures the text relative to its baseline; bounds.bottom is how far the glyphs reach
        // below it.
        paint.getTextBounds(watermarkStr, 0, watermarkStr.length(), bounds);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Places the text at the bottom right: x = width − text width − marginRight, baseline =
        // height − descent − marginBottom. e.g. a 400×200 image, 80 px of text, descent 4 and both
        // margins 10 give x 310 and baseline 186.
        canvas.drawText(watermarkStr, result.getWidth() - bounds.width() - marginRight, result.getHeight() - bounds.bottom - marginBottom, paint);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Banner转换为广告
     *
     * @param bannerM
     * @return
     */
    public static Advertis bannerToThirdAd(BannerM bannerM) {
        // A null banner gives null.
        if (bannerM == null) {
            return null;
        }
        // Fields are read from a copy made by BannerM's copy constructor, so the conversion reads
        // a separate object and not the caller's banner.
        BannerM tmpBannerM = new BannerM(bannerM);
        Advertis advertis = new Advertis();
        // The banner id is narrowed to int; an id above the int range wraps around.
        advertis.setAdid((int) tmpBannerM.getBannerId());
        advertis.setAdtype(tmpBannerM.getAdtype());
        advertis.setName(tmpBannerM.getBannerShortTitle());
        advertis.setDescription(tmpBannerM.getBannerTitle());
        advertis.setImageUrl(tmpBannerM.getBannerUrl());
        advertis.setClickUrls(tmpBannerM.getClickUrls());
        advertis.setShowUrls(tmpBannerM.getShowUrls());
        advertis.setLinkUrl(tmpBannerM.getBannerRedirectUrl());
        advertis.setShareFlag(tmpBannerM.isShareFlag());
        advertis.setShareData(tmpBannerM.getShareData());
        advertis.setOpenlinkType(tmpBannerM.getOpenlinkType());
        advertis.setThirdStatUrl(tmpBannerM.getThirdStatUrl());
        advertis.setThirdShowStatUrls(tmpBannerM.getThirdShowStatUrls());
        advertis.setThirdClickStatUrls(tmpBannerM.getThirdClickStatUrls());
        advertis.setClickTokens(tmpBannerM.getClickTokens());
        advertis.setShowTokens(tmpBannerM.getShowTokens());
        advertis.setRealLink(tmpBannerM.getRealLink());
        advertis.setResponseId(tmpBannerM.getResponseId());
        advertis.setIsInternal(tmpBannerM.getIsInternal());
        advertis.setLandScape(tmpBannerM.isLandScape());
        return advertis;
    }

    public static void batchAdRecord(Context context, List<? extends Advertis> adList, @logType String logType, @positionName String positionName) {
        batchAdRecord(context, adList, AdReportModel.newBuilder(logType, positionName).build());
    }

    /**
     * The list overload of bannerToThirdAd keeps only banners with content type 10; the result
     * then goes through batchAdRecord.
     */
    public static void batchAdRecordByBannerM(Context context, List<BannerM> bannerMList, AdReportModel adReportModel) {
        batchAdRecord(context, bannerToThirdAd(bannerMList), adReportModel);
    }

    /**
     * Click type 2 marks an ad that cannot be clicked, and null cannot be clicked either;
     * handlerAdClick checks this only after it has set the tracking cookies.
     */
    public static boolean canClick(Advertis advertis) {
        return advertis != null && advertis.getClickType() != 2;
    }

    /**
     * Null on both sides is no change, null on one side is a change, and otherwise the adid values
     * are compared.
     */
    private static boolean checkAdIdIsChange(Advertis ad1, Advertis ad2) {
        if (ad1 == null && ad2 == null) {
            return false;
        }
        if (ad1 == null || ad2 == null) {
            return true;
        } else {
            return ad1.getAdid() != ad2.getAdid();
        }
    }

    /**
     * Null on both sides is no change and null on one side is a change; otherwise the inner lists
     * go to the list overload, which treats an empty list like null.
     */
    public static boolean checkAdIdIsChanges(AdvertisList l1, AdvertisList l2) {
        if (l1 == null && l2 == null) {
            return false;
        }
        if (l1 == null || l2 == null) {
            return true;
        }
        return checkAdIdIsChanges(l1.getAdvertisList(), l2.getAdvertisList());
    }

    /**
     * Both image URLs empty counts as unchanged, exactly one empty counts as changed, and
     * otherwise the strings are compared; e.g. "a.png" vs "a.png" gives false and "" vs "b.png"
     * gives true.
     */
    public static boolean checkAdImageIsChange(Advertis ad1, Advertis ad2) {
        if (ad1 == null && ad2 == null) {
            return false;
        }
        if (ad1 == null || ad2 == null) {
            return true;
        }
        boolean b1 = TextUtils.isEmpty(ad1.getImageUrl());
        boolean b2 = TextUtils.isEmpty(ad2.getImageUrl());
        if (b1 && b2) {
            return false;
        }
        if (!b1 && !b2) {
            return !ad1.getImageUrl().equals(ad2.getImageUrl());
        }
        return true;
    }

    public static boolean checkAdImageIsChanges(List<Advertis> l1, List<Advertis> l2) {
        // Empty lists are treated as null, so an empty list compared with null counts as
        // unchanged.
        if (l1 != null && l1.size() == 0) {
            l1 = null;
        }
        if (l2 != null && l2.size() == 0) {
            l2 = null;
        }
        if (l1 == null && l2 == null) {
            return false;
        }
        if (l1 == null || l2 == null) {
            return true;
        } else {
            // Different sizes count as changed without checking elements. Otherwise elements are
            // compared position by position, so the same ads in a new order also count as changed.
            if (l1.size() != l2.size()) {
                return true;
            }
            for (int i = 0; i < l1.size(); i++) {
                if (checkAdImageIsChange(l1.get(i), l2.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the body only when dg equals MD5(response + KEY); a missing or mismatched dg gives
     * "", which parsing turns into no ads. With checkAdContent false the check is skipped and
     * every body passes.
     */
    public static String checkAdIsRight(String response, String dg) {
        if (!checkAdContent) {
            return response;
        }
        if (TextUtils.isEmpty(dg)) {
            return "";
        }
        if (dg.equals(MD5.md5(response + KEY))) {
            return response;
        }
        return "";
    }

    /**
     * An anchor ad counts as clickable only if it has a real link or a link URL to open.
     */
    public static boolean checkAnchorAdCanClick(AnchorAlbumAd ad) {
        if (ad == null) {
            return false;
        } else if (!TextUtils.isEmpty(ad.getRealLink()) || !TextUtils.isEmpty(ad.getLinkUrl())) {
            return true;
        }
        return false;
    }

    /**
     * 去除多余的madhouse广告，最多保留两个
     *
     * @param list 广告列表
     * @return 有该广告时返回列表最后一个元素的下标，没有则返回-1
     */
    public static int checkAndOnlyOneMadHouse(List<Advertis> list) {
        // A null or empty list gives -1 and is not touched.
        if (ToolUtil.isEmptyCollects(list)) {
            return -1;
        }
        int index = -1;
        int count = 0;
        Iterator<Advertis> iterator = list.iterator();
        while (iterator.hasNext()) {
            index++;
            Advertis advertis = iterator.next();
            // Entries with adtype 6 are counted, and the third and every later one are removed
            // through the iterator, which is how a list can be changed during the loop without
            // ConcurrentModificationException.
            if (advertis != null && advertis.getAdtype() == 6) {
                count++;
                if (count > 2) {
                    iterator.remove();
                }
            }
        }
        // When any such ad is found, the result is the last index of the trimmed list, not the
        // ad's own position; e.g. types [6,1,6,6] lose the last 6, the size becomes 3, and 2 is
        // returned.
        return count > 0 ? list.size() - 1 : -1;
    }

    /**
     * 在非主线程中调用，可能会请求服务器。
     * 请求返回结果会替换列表中对应位置的广告
     *
     * @param advertises 广告列表
     * @param positionName 广告的位置名称
     */
    @WorkerThread
    public static void checkAndRequestMadHouse(List<Advertis> advertises, String positionName) {
        if (ToolUtil.isEmptyCollects(advertises)) {
            return;
        }
        // The slot to replace is the last element of the list after trimming, as returned by
        // checkAndOnlyOneMadHouse.
        int index = checkAndOnlyOneMadHouse(advertises);
        if (index > -1) {
            // The request runs before the removal, because requestMadHouse copies position, link
            // and share settings from that same ad.
            List<Advertis> madHouses = requestMadHouse(positionName, advertises.get(index));
            // The element is removed even when the request gives null, so the slot disappears if
            // there is nothing to put in its place.
            advertises.remove(index);
            if (madHouses != null) {
                advertises.addAll(index, madHouses);
            }
        }
    }

    /**
     * Resends only when records are waiting, more than 60 seconds have passed since the last
     * resend, and the network is connected.
     */
    public static void checkHasErrorRecord() {
        if (!ToolUtil.isEmptyMap(noSuccessRecords) && System.currentTimeMillis() - lastCheckTime > 60 * 1000 && NetworkType.isConnected(BaseApplication.getMyApplicationContext())) {
            lastCheckTime = System.currentTimeMillis();
            // The records are copied before the shared map is cleared; the copy goes both to the
            // request and to NoSuccessRecordsCallback, so the callback still has the records that
            // were sent.
            LinkedHashMap<AdCollectData, String> map = new LinkedHashMap<>(noSuccessRecords);
            CommonRequestM.statOnlineAd(map.keySet(), new NoSuccessRecordsCallback(map));
            noSuccessRecords.clear();
        }
    }

    /**
     * 检查该广告是否请求
     *
     * @param params   请求广告的参数
     * @param callback 回调，用与返回服务端的广告
     * @param <T>      结果类型
     * @return 是否返回广告
     */
    public static <T> boolean checkNeedRequestAd(Map<String, String> params, IDataCallBack<T> callback) {
        // Null or empty params always go ahead with the request.
        if (!ToolUtil.isEmptyMap(params)) {
            String name = params.get("name");
            // For a blacklisted placement the callback gets onSuccess(null) at once, and the
            // caller is told false so it skips the network.
            if (dontRequestAdList.contains(name)) {
                if (callback != null) {
                    //返回空
                    callback.onSuccess(null);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 检验Ad的View是否超过一半在Listview
     *
     * @param child    检测广告的view
     * @param listView
     * @return true 在listview中  false不在listview中 或在listview中小于一半
     */
    public static boolean checkViewIsVisOverHalfOnListView(View child, ListView listView) {

        if (child == null || listView == null) {
            return false;
        }
        // The ad view may sit one or two levels inside the row view, so its parent and then its
        // grandparent are looked up as direct children of the list.
        int childIndex = listView.indexOfChild(child);
        if (childIndex == -1 && child.getParent() instanceof View) {
            childIndex = listView.indexOfChild((View) child.getParent());
            if (childIndex == -1 && child.getParent().getParent() instanceof View) {
                childIndex = listView.indexOfChild((View) child.getParent().getParent());
            }
        }
        // Rows strictly between the first and last visible children are fully on screen and count
        // as visible; e.g. first visible 10 and last 15 make child indexes 1 to 4 true.
        if (childIndex > 0 && childIndex < listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) {
            return true;
        }
        // The edge rows, index 0 and the last one, may be cut off, so they are measured with
        // isShowHalfOnLocalRect; a view not found (-1) or beyond the range gives false.
        if (childIndex == listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() || childIndex == 0) {
            return isShowHalfOnLocalRect(child);
        }
        return false;
    }

    /**
     * 下载广告的安装包
     *
     * @param url     下载路径
     * @param advertis 广告
     */
    private static void downloadFile(String url, Advertis advertis) {
        // The ad id is passed to the download service only when isDownloadAd is 1, and 0
        // otherwise; any failure to start is printed and ignored.
        try {
            DownloadServiceManage.getInstance().startDownloadWithStatus(url, advertis != null && advertis.getIsDownloadAd() == 1 ? advertis.getAdid() : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null gives null; otherwise the "ad" query parameter is read from the ad's link URL.
     */
    public static String getAdIdFromUrl(@Nullable Advertis advertis) {
        if (advertis == null) {
            return null;
        }
        return getAdIdFromUrl(advertis.getLinkUrl());
    }

    /**
     * 获取投放时间内的广告
     *
     * @param list 待检查的列表
     * @return 投放时间内的广告
     */
    public static Advertis getFirstDeliverTimeAd(List<Advertis> list) {
        // Returns the first ad in list order whose delivery window contains now, or null when none
        // does or the list is empty.
        if (!ToolUtil.isEmptyCollects(list)) {
            for (Advertis advertis : list) {
                if (isDeliveryTime(advertis)) {
                    return advertis;
                }
            }
        }
        return null;
    }

    /**
     * Maps a trimmed placement name to a MadHouse slot id and creative size with api type 2; an
     * empty or unknown name gives null, so requestMadHouse sends no request for it.
     */
    private static MadHouseRequestModel getMadHouseByPositionName(String from) {
        if (TextUtils.isEmpty(from)) {
            return null;
        }
        from = from.trim();
        String adspaceId;
        int height, width;
        if (from.equals("banner")) {
            adspaceId = "C5EEF1CB333D6DEB";
            width = 720;
            height = 170;
        } else if (from.equals("find_native")) {
            adspaceId = "5134A6A29800BB13";
            width = 710;
            height = 256;
        } else if (from.equals("comm_top")) {
            adspaceId = "3AF8D066E720D231";
            width = 640;
            height = 190;
        } else if (from.equals("cate_list")) {
            adspaceId = "F822DF1B535343B7";
            width = 195;
            height = 195;
        } else if (from.equals("feed_follow")) {
            adspaceId = "117F30493DCC83E5";
            width = 195;
            height = 195;
        } else if (from.equals("native_play")) {
            adspaceId = "7DADE6CAB1CC7B5C";
            width = 195;
            height = 195;
        } else if (from.equals("cata_banner")) {
            adspaceId = "E5AD8086FF01390C";
            width = 720;
            height = 170;
        } else if (from.equals("find_banner")) {
            adspaceId = "B36A88E4D8CF45BB";
            width = 720;
            height = 170;
        } else {
            adspaceId = "";
            width = 0;
            height = 0;
        }
        if (TextUtils.isEmpty(adspaceId)) {
            return null;
        }
        return new MadHouseRequestModel(adspaceId, width, height, 2);
    }

    /**
     * 获取随机投放时间内的广告
     *
     * @param list 待检测列表
     * @return 随机投放时间内的广告
     */
    public static Advertis getRandomDeliverTimeAd(List<Advertis> list) {
        if (ToolUtil.isEmptyCollects(list)) {
            return null;
        }
        // Collects every ad inside its delivery window, then picks one of them at random.
        List<Advertis> resultList = new ArrayList<>();
        for (Advertis advertis : list) {
            if (isDeliveryTime(advertis)) {
                resultList.add(advertis);
            }
        }
        if (!ToolUtil.isEmptyCollects(resultList)) {
            // The remainder of nextInt() by the size lies between −(size−1) and size−1, so abs
            // gives a valid index; e.g. size 3 and nextInt −7 give remainder −1, which becomes
            // index 1.
            return resultList.get(Math.abs(new Random().nextInt() % resultList.size()));
        }
        return null;
    }

    /**
     * Takes the first token by removing it from the list, so repeated calls on the same list use
     * the tokens one after another; a null or empty list gives "".
     */
    public static String getToken(List<String> tokens) {
        if (ToolUtil.isEmptyCollects(tokens)) {
            return "";
        }
        return getToken(tokens.remove(0));
    }

    /**
     * Sends the slot and size as string parameters through the main bundle's function action; any
     * exception from the router is printed and the callback is not called.
     */
    public static void getWelcomeMadAd(String adspaceId, int width, int height, String apiType, IDataCallBack<List<Advertis>> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("adspaceid", adspaceId);
        params.put("width", width + "");
        params.put("height", height + "");
        params.put("apitype", apiType);
        try {
            Router.getMainActionRouter().getFunctionAction().getWelcomeMadAd(params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty link does nothing.
     */
    private static void gotoExteralWeb(Context context, String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(linkUrl);
        intent.setData(uri);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The start is posted to the main looper, so this can be called from a worker thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new StartActivityRunnable(context, intent));
    }

    /**
     * 进入内部广告的页面
     *
     * @param context  启动的context上下文
     * @param linkUrl  广告内部url
     * @param advertis 广告实体
     */
    private static void gotoWeb(Context context, String linkUrl, Advertis advertis) {
        if (advertis == null) {
            return;
        }
        // Share data is used only when the ad's shareFlag is set.
        AdShareDataForOpenSDK shareDataForOpenSDK = null;
        if (advertis.isShareFlag()) {
            shareDataForOpenSDK = advertis.getShareData();
        }
        boolean isLandScape = advertis.isLandScape();
        Activity top = BaseApplication.getTopActivity();

        if (!TextUtils.isEmpty(linkUrl)) {
            // jt参数为iting链接时直接跳转到应用内页面
            if (linkUrl.contains("jt=")) {
                // Only a jt value with the iting scheme is handled early: the full link is pinged
                // so the click is counted, then the jt target is routed in the app. A jt with any
                // other scheme goes on to the web page below.
                String jtUrl = Uri.parse(linkUrl).getQueryParameter("jt");
                if (jtUrl != null && jtUrl.startsWith("iting://")) {
                    CommonRequestM.pingUrl(linkUrl);
                    try {
                        Router.getMainActionRouter().getFunctionAction().handleITing(top, Uri.parse(jtUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            } else if (linkUrl.startsWith("iting://")) {
                // A link that is itself an iting URL is routed directly, without a ping.
                try {
                    Router.getMainActionRouter().getFunctionAction().handleITing(top, Uri.parse(linkUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        // With MainActivity on top, the page opens as a hybrid fragment inside it; otherwise it
        // opens as a separate WebActivity.
        if (top != null && top instanceof MainActivity) {
            String localUrl = linkUrl;
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", localUrl);
            bundle.putBoolean("is_landscape", isLandScape);
            // isInternal -1 leaves is_external_url unset; 0 sets it to true and any other value
            // sets it to false.
            if (advertis.getIsInternal() != -1) {
                bundle.putBoolean("is_external_url", advertis.getIsInternal() == 0);
            }

            // setBundleShare keeps an is_external_url already put above, so the ad's own setting
            // takes precedence over the share data.
            if (shareDataForOpenSDK != null) {
                setBundleShare(bundle, shareDataForOpenSDK);
            }
            BaseFragment webFragment = NativeHybridFragment.newInstance(bundle);
            ((MainActivity)top).startFragment(webFragment);
        } else {
            Intent intent = new Intent(BaseApplication.getMyApplicationContext(), WebActivity.class);
            intent.putExtra("extra_url", linkUrl);
            intent.putExtra("is_landscape", isLandScape);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (advertis.getIsInternal() != -1) {
                intent.putExtra("is_external_url", advertis.getIsInternal() == 0);
            }

            if (shareDataForOpenSDK != null) {
                // On the intent path, the share data sets the external flag only when the ad left
                // it unset (isInternal -1).
                setIntentShare(intent, shareDataForOpenSDK, advertis.getIsInternal() == -1);
            }
            // context cannot be null here, because both click entry points return early on a null
            // context.
            context.startActivity(intent);
        }
    }

    public static void handlerAdClick(Context context, Advertis advertis, IGoMyWebCallBack iGoMyWebCallBack, AdReportModel adReportModel) {
        // A null context, ad or report model does nothing, not even the tracking cookies.
        if (context == null || advertis == null || adReportModel == null) {
            return;
        }

        // 根据分类ID设置点击来源
        int categoryId = adReportModel.getCategoryId();
        // Sets the click source for user tracking from the category: 33 gives paidCategory, -2
        // homepage, -3 live and -4 radio, and any other positive id gives category with the id;
        // zero and other negative ids set nothing.
        switch (categoryId) {
            case 33:
                UserTrackCookie.getInstance().setXmContent("focus", "paidCategory", null);
                break;
            case -2:
                UserTrackCookie.getInstance().setXmContent("focus", "homepage", null);
                break;
            case -3:
                //直播
                UserTrackCookie.getInstance().setXmContent("focus", "live", null);
                break;
            case -4:
                //电台
                UserTrackCookie.getInstance().setXmContent("focus", "radio", null);
                break;
            default:
                if (adReportModel.getCategoryId() > 0) {
                    UserTrackCookie.getInstance().setXmContent("focus", "category", adReportModel.getCategoryId() + "");
                }
                break;

        }
        // When the link URL carries an "ad" parameter, that id is stored in the tracking cookie
        // with the click time.
        String adID = getAdIdFromUrl(advertis);
        if (!TextUtils.isEmpty(adID)) {
            UserTrackCookie.getInstance().setXmAdResource();
            UserTrackCookie.getInstance().setXmAdContent(adID, System.currentTimeMillis());
        }
        // A non-clickable ad stops here, after tracking but before any stat ping or navigation.
        if (!canClick(advertis)) {
            return;
        }
        CommonHandlerAdClick(context, advertis, iGoMyWebCallBack, adReportModel, false);
    }

    public static void hanlderSoundAdClick(Context context, @Nullable Advertis advertis, @positionName String positionName) {
        // Reports sound-ad clicks with log type soundClick for the given placement.
        hanlderSoundAdClick(context, advertis, AdReportModel.newBuilder("soundClick", positionName).build());
    }

    /**
     * True only for these two ad hosts; null gives false.
     */
    public static boolean isAdRequest(String domain) {
        if (domain == null) {
            return false;
        }
        return domain.equals("adse.app.example") || domain.equals("adse.test.app.example");
    }

    public static boolean isCSJAd(Advertis advertis) {
        if (advertis == null) {
            return false;
        }
        return isCSJAd(advertis.getAdtype());
    }

    /**
     * 广告是否在投放时间内
     *
     * @param advertis 广告
     * @return true 表示在投放时间内，false表示不在投放时间内
     */
    public static boolean isDeliveryTime(Advertis advertis) {
        if (advertis == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The window includes both ends; e.g. start 1000 and end 2000 give true at now 2000 and
        // false at 2001.
        return advertis.getStartAt() <= currentTimeMillis && currentTimeMillis <= advertis.getEndAt();
    }

    public static boolean isGdtAd(Advertis advertis) {
        if (advertis == null) {
            return false;
        }
        return isGdtAd(advertis.getAdtype());
    }

    public static boolean isShowHalfOnLocalRect(View view) {
        if (view == null) {
            return false;
        }
        // getGlobalVisibleRect returns false when the view is entirely clipped, and a zero height
        // is rejected before the division-free ratio test.
        if (view.getGlobalVisibleRect(mRect) && view.getHeight() > 0) {
            // More than half visible means visible height × 2 > full height; e.g. for height 100,
            // 51 visible pixels give true and exactly 50 give false.
            if ((mRect.bottom - mRect.top) * 2 > view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True means the anchor ad is not to be recorded: a null ad or the home_recommend_for_you
     * placement.
     */
    public static boolean noRecordAnchorPosition(AnchorAlbumAd anchorAlbumAd) {
        if (anchorAlbumAd == null) {
            return true;
        }
        if (TextUtils.equals("home_recommend_for_you", anchorAlbumAd.getPositionName())) {
            //为你推荐统计
            return true;
        }
        return false;
    }

    public static void onWebViewDestory(Advertis advertis, String where) {
        if (advertis == null) {
            return;
        }
        // Runs on the pool thread; the record is built when the task runs, so closeTime is taken
        // then, while clickTime comes from when the ad was clicked, and the server can work out
        // how long the page was open.
        postRecord(() -> {
            AdReportModel.Builder adBuilder = new AdReportModel.Builder("linkClose", where)
                    .clickTime(advertis.getOnClickCurrTime());
            adBuilder.closeTime(System.currentTimeMillis());
            if (advertis.getSoundType() >= 0) {
                try {
                    adBuilder.adPlayVersion(PARAM_AD_PLAY_NEW_VERSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Uses the application context, since the page whose close is being reported may
            // already be gone.
            CommonRequestM.statOnlineAd(thirdAdToAdCollect(BaseApplication.getMyApplicationContext(), advertis, adBuilder.build()));
        });
    }

    /**
     * Throws on malformed JSON; an empty response or an empty data field gives null.
     */
    public static List<Advertis> parseToThirdAd(String response) throws Exception {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(response);
        long responseId = jsonObject.optLong("responseId");
        String data = jsonObject.optString("data");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // data holds a JSON array that Gson decodes into the list; responseId is copied onto each
        // ad so that thirdAdToAdCollect can include it in later reports.
        List<Advertis> list = new Gson().fromJson(data, new AdListTypeToken().getType());
        if (!ToolUtil.isEmptyCollects(list)) {
            for (Advertis advertis : list) {
                advertis.setResponseId(responseId);
            }
        }
        return list;
    }

    public static Advertis parseToThirdAdSingle(String response) throws Exception {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(response);
        long responseId = jsonObject.optLong("responseId");
        String data = jsonObject.optString("data");

        // An empty object "{}" is treated as no ad, so Gson does not build an empty Advertis.
        if (TextUtils.isEmpty(data) || "{}".equals(data)) {
            return null;
        }
        Advertis advertis = new Gson().fromJson(data, new AdTypeToken().getType());
        if (advertis != null) {
            advertis.setResponseId(responseId);
        }
        return advertis;
    }

    public static void postRecord(Runnable runnable) {
        // Report work runs on the cached pool, off the caller's thread.
        pool.submit(runnable);
    }

    /**
     * 请求一个madhouse 获取对应的结果
     *
     * @param from 广告位名称
     * @return 新广告列表
     */
    @WorkerThread
    @Nullable
    public static List<Advertis> requestMadHouse(String from, Advertis srcAdvertis) {
        // The GET below is blocking, so on the main thread the method gives null instead of
        // sending it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //当前不能在主线程中
            return null;
        }
        // Unknown placements have no slot, so nothing is requested for them.
        MadHouseRequestModel madHouseRequestModel = getMadHouseByPositionName(from);
        if (madHouseRequestModel == null) {
            return null;
        }

        // Every value is put as a string because the map is sent as query parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("adspaceid", madHouseRequestModel.getAdspaceid() + "");
        map.put("width", madHouseRequestModel.getWidth() + "");
        map.put("height", madHouseRequestModel.getHeight() + "");
        map.put("apitype", madHouseRequestModel.getApiType() + "");

        map.put("bid", "1234");
        map.put("adtype", "2");
        try {
            // Text values are URL-encoded as UTF-8; an encoding failure only drops that key.
            map.put("appname", URLEncoder.encode("示例应用", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("conn", "1");
        map.put("carrier", "1");

        if (!map.containsKey("apitype")) {
            map.put("apitype", "4");
        }
        map.put("os", "0");
        map.put("osv", "" + Build.VERSION.RELEASE);
        // Device identifiers and the phone IP are read through the app's device utilities at
        // request time.
        map.put("imei", SerialInfo.getIMEI(BaseApplication.getMyApplicationContext()));
        map.put("wma", DeviceUtil.getFormatMacAddress(BaseApplication.getMyApplicationContext()));
        map.put("aid", SerialInfo.getAndroidId(BaseApplication.getMyApplicationContext()));
        try {
            map.put("device", URLEncoder.encode(Build.BRAND + Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ua", "mozilla");
        map.put("ip", NetworkUtils.getPhoneIP(BaseApplication.getMyApplicationContext()));
        map.put("pid", "385");
        map.put("pcat", "1");

        // Blocking GET with a timeout value of 3000, which is why the main-thread guard above is
        // needed.
        CommonRequestM.baseGetSync(UrlConstants.getInstanse().getWelcomeMadAd(), map, 3000);

        // 请求结果暂未解析
        List<Advertis> list = null;

        // For each non-null result, position, link and share settings are taken from srcAdvertis,
        // so a replacement ad behaves like the ad whose slot it fills.
        if (!ToolUtil.isEmptyCollects(list)) {
            for (Advertis result : list) {
                if (result == null) {
                    continue;
                }
                result.setPosition(srcAdvertis.getPosition());
                result.setLinkUrl(srcAdvertis.getLinkUrl());
                result.setShareFlag(srcAdvertis.isShareFlag());
                result.setShareData(srcAdvertis.getShareData());
                result.setLinkType(result.getLinkType());
            }
        }


        return list;
    }

    public static Bundle setBundleShare(Bundle bundle, @Nullable AdShareDataForOpenSDK shareData) {
        // Null input gives null; otherwise the share button is switched on and the share fields
        // are written, while an is_external_url already in the bundle is kept.
        if (bundle == null || shareData == null) {
            return null;
        }
        bundle.putBoolean("show_share_btn", true);
        bundle.putString("share_cover_path", shareData.getLinkCoverPath());
        bundle.putString("share_content", shareData.getLinkContent());
        bundle.putString("share_title", shareData.getLinkTitle());
        bundle.putString("share_url", shareData.getLinkUrl());
        if (!bundle.containsKey("is_external_url")) {
            bundle.putBoolean("is_external_url", shareData.isExternalUrl());
        }

        return bundle;
    }

    public static Intent setIntentShare(Intent intent, @Nullable AdShareDataForOpenSDK shareData, boolean rewrite) {
        // Null input gives null; the share fields are always written, but is_external_url is
        // written only when rewrite is true.
        if (intent == null || shareData == null) {
            return null;
        }
        intent.putExtra("show_share_btn", true);
        intent.putExtra("share_cover_path", shareData.getLinkCoverPath());
        intent.putExtra("share_content", shareData.getLinkContent());
        intent.putExtra("share_title", shareData.getLinkTitle());
        intent.putExtra("share_url", shareData.getLinkUrl());
        if (rewrite) {
            intent.putExtra("is_external_url", shareData.isExternalUrl());
        }
        return intent;
    }

    /**
     * 将thirdAd转换为AdCollectData，方便统一进行记录调用
     *
     * @param context      上下文
     * @param advertis     请求广告
     * @param adReportModel 打点的类型
     * @return AdCollectData 可以直接调用统计的类型
     */
    public static AdCollectData thirdAdToAdCollect(Context context, Advertis advertis, AdReportModel adReportModel) {
        // Any null argument gives null, which callers must handle before sending.
        if (context == null || advertis == null || adReportModel == null) {
            return null;
        }
        AdCollectData adCollectData = adReportModel.createAdCollectData();
        // A missing adpr is sent as an empty string, not left null.
        if (advertis.getAdpr() == null) {
            adCollectData.setAdpr("");
        } else {
            adCollectData.setAdpr(advertis.getAdpr());
        }
        // A non-zero adid in the report model takes precedence over the ad's own id.
        if (adReportModel.getAdid() != 0) {
            adCollectData.setAdItemId(adReportModel.getAdid() + "");
        } else {
            adCollectData.setAdItemId(advertis.getAdid() + "");
        }
        adCollectData.setAdSource("" + advertis.getAdtype());
        adCollectData.setAndroidId(SerialInfo.getAndroidId(context));
        adCollectData.setResponseId(advertis.getResponseId() + "");
        adCollectData.setTime(System.currentTimeMillis() + "");

        // In the player process the service is read directly, and elsewhere the current sound
        // comes through XmPlayerManager. Kind "track" fills trackId and any other kind fills
        // radioId; with nothing playing, neither is set.
        if (BaseUtil.isPlayerProcess(context)) {
            XmPlayerService xmPlayerService = XmPlayerService.getPlayerSrvice();
            if (xmPlayerService != null) {
                PlayableModel playableModel = xmPlayerService.getCurrPlayModel();
                if (playableModel != null) {
                    if ("track".equals(playableModel.getKind())) {
                        adCollectData.setTrackId("" + advertis.getTrackId());
                    } else {
                        adCollectData.setRadioId("" + advertis.getRadioId());
                    }
                }
            }
        } else {
            PlayableModel playableModel = XmPlayerManager.getInstance(context).getCurrSound();
            if (playableModel != null) {
                if ("track".equals(playableModel.getKind())) {
                    adCollectData.setTrackId("" + advertis.getTrackId());
                } else {
                    adCollectData.setRadioId("" + advertis.getRadioId());
                }
            }
        }
        // Takes the first show token (see getToken), so each record built from this ad uses up one
        // entry of its token list; e.g. tokens [a, b] give a, then b, then "".
        adCollectData.setShowToken(getToken(advertis.getShowTokens()));
        adCollectData.setRecSrc(advertis.getRecSrc());
        adCollectData.setRecTrack(advertis.getRecTrack());
        adCollectData.setBucketIds(advertis.getBucketIds());
        adCollectData.setAdBucketIds(advertis.getAdBucketIds());
        // realLink is reported only for the two cooperation placements, with null sent as "".
        if ("my_cooperation".equals(adReportModel.getPositionName()) || "brocaster_cooperation".equals(adReportModel.getPositionName())) {
            adCollectData.setRealLink(advertis.getRealLink() != null ? advertis.getRealLink() : "");
        }
        return adCollectData;
    }

    /**
     * 去除多余的字段
     * 如当前广告位置不需要cateID信息等
     *
     * @param adReportModel 将要统计的广告
     */
    public static void trimAdReportModel(AdReportModel adReportModel) {
        if (adReportModel == null) {
            return;
        }
        // Recommendation placements are not tied to a category, so category, subcategory and
        // keyword are cleared before the click URL is built.
        if ("home_guess_you_like".equals(adReportModel.getPositionName())
                ||
                "home_recommend_for_you".equals(adReportModel.getPositionName())
                ||
                "guess_you_like".equals(adReportModel.getPositionName())
                ||
                "album_detail_relative_recommend".equals(adReportModel.getPositionName())
                ||
                "track_detail_relative_recommend".equals(adReportModel.getPositionName())
                ||
                "search_result_relative_recommend".equals(adReportModel.getPositionName())) {
            adReportModel.setCategoryId(0);
            adReportModel.setSubcategoryId(0);
            adReportModel.setKeywordId(null);
        } else if ("home_category_card".equals(adReportModel.getPositionName())) {
            //分类卡片不统计keywordID
            adReportModel.setKeywordId(null);
        } else if ("category_recommend".equals(adReportModel.getPositionName())
                ||
                "payable_recommend".equals(adReportModel.getPositionName())) {
            // These placements keep the category but drop the subcategory.
            adReportModel.setSubcategoryId(0);
        } else if ("category_keyword".equals(adReportModel.getPositionName())
                ||
                "payable_keyword".equals(adReportModel.getPositionName())) {
            adReportModel.setSubcategoryId(0);
        }
    }

    public static void updateAdIdFromThirdAd(Advertis advertis) {
        if (advertis == null) {
            return;
        }
        // Fills the id only when it is missing (zero or less). An "ad" parameter that is not a
        // number, or is out of int range, leaves the id unchanged and is printed.
        if (advertis.getAdid() <= 0) {
            String adId = getAdIdFromUrl(advertis);
            if (TextUtils.isEmpty(adId)) {
                return;
            }
            try {
                advertis.setAdid(Integer.valueOf(adId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录广告
     *
     * @param context   上下文
     * @param advertis  第三方广告
     * @param adReportModel 记录广告的类型
     */
    public static void adRecord(Context context, Advertis advertis, AdReportModel adReportModel) {
        // A null ad does nothing; a single ad is wrapped so it follows the same queued batch path.
        if (advertis == null) {
            return;
        }
        SingleAdvertisList advertisList = new SingleAdvertisList(advertis);
        batchAdRecord(context, advertisList, adReportModel);
    }

    public static void hanlderSoundAdClick(Context context, @Nullable Advertis advertis, AdReportModel adReportModel) {
        if (context == null) {
            return;
        }
        if (advertis == null) {
            return;
        }
        // Click type 0 means no action, so there is no tracking, no ping and no navigation.
        if (advertis.getClickType() == 0) {
            return;
        }
        //广告发送来源（clickURL）
        UserTrackCookie.getInstance().setXmAdResource();
        //广告位id（adId）
        UserTrackCookie.getInstance().setXmAdContent(advertis.getAdid(), System.currentTimeMillis(), advertis.getTrackId());
        // Passing true makes navigation follow the click type instead of the link type.
        CommonHandlerAdClick(context, advertis, null, adReportModel, true);

    }

    /**
     * 内部实现广告点击事件，不对外提供
     *
     * @param context       上下文
     * @param advertis      广告信息
     * @param goMyWebCallBack 当LINK_TYPE_WEB时，需要调用这个
     * @param adReportModel     打点信息
     */
    private static void CommonHandlerAdClick(Context context, Advertis advertis, IGoMyWebCallBack goMyWebCallBack, AdReportModel adReportModel, boolean isFromHanlderSoundAdClick) {
        // Trimming comes first, so fields cleared for the placement never reach the click URLs
        // built below.
        trimAdReportModel(adReportModel);
        List<String> clickUrls = advertis.getClickUrls();
        if (clickUrls != null) {
            for (String url : clickUrls) {
                // Ads of adtype 5 are pinged with the WebView user agent; all other click URLs go
                // through ThirdAdStatUtil.
                if (advertis.getAdtype() == 5) {
                    CommonRequestM.pingInmobi(url, DeviceUtil.getUserAgentByWebView(context));
                } else {
                    ThirdAdStatUtil.getInstance(context).sendStatRequest(url);
                }
            }
        }
        if (advertis.getThirdClickStatUrls() != null) {
            for (String url : advertis.getThirdClickStatUrls()) {
                // URLs pointing at the app's own third-party record endpoint are rebuilt with
                // buildClickUrl to carry the ad and report fields; other URLs are sent as they
                // are.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://ad.app.example/adrecord/thirdAdRecord") || url.startsWith("http://ad.test.app.example/adrecord/thirdAdRecord"))) {
                    CommonRequestM.pingUrl(ThirdAdStatUtil.getInstance(context).buildClickUrl(url, advertis, adReportModel));
                } else {
                    ThirdAdStatUtil.getInstance(context).sendStatRequest(url);
                }
            }
        }
        int linkType = advertis.getLinkType();
        String linkUrl = null;
        String realLinkUrl = null;
        // With a realLink, the page opened is the formatted realLink and the link URL becomes a
        // click-record URL that is pinged on its own. Without one, the built click URL is both the
        // record and the target.
        if (!TextUtils.isEmpty(advertis.getRealLink())) {
            linkUrl = ThirdAdStatUtil.getInstance(context).formatUrl(advertis.getRealLink(), false, false);
            realLinkUrl = ThirdAdStatUtil.getInstance(context).buildClickUrl(advertis.getLinkUrl(), advertis, adReportModel);
        } else {
            linkUrl = ThirdAdStatUtil.getInstance(context).buildClickUrl(advertis.getLinkUrl(), advertis, adReportModel);
        }
        if (!TextUtils.isEmpty(realLinkUrl)) {
            CommonRequestM.pingUrl(realLinkUrl);
        }

        // For adtype 8 or 4 (the isGdtAd values), or when the report model asks to ignore the
        // target, reporting is done and nothing opens.
        if (advertis.getAdtype() == 8 || advertis.getAdtype() == 4 || adReportModel.isIgnoreTarget()) {
            return;
        }

        // 品牌专区使用realUrl跳转
        if ("brand_feature".equals(adReportModel.getPositionName()) && adReportModel.getAlbumId() > 0L) {
            if (TextUtils.isEmpty(adReportModel.getRealUrl())) {
                return;
            }
            linkUrl = adReportModel.getRealUrl();
        }

        // The deeplink is tried first, and only when some installed activity can handle it.
        if (!TextUtils.isEmpty(advertis.getDpRealLink())) {//优先尝试deeplink跳转
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(advertis.getDpRealLink());
            intent.setData(uri);
            if (context == null) {
                context = BaseApplication.getMyApplicationContext();
            }
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    //通过Runnable启动
                    ThreadUtil.postToMain(new StartActivityTask(context, intent));
                    // After launching the deeplink, the method returns when getXiaomiVersion is
                    // empty; when it returns a value, the normal navigation below also runs.
                    if (TextUtils.isEmpty(ToolUtil.getXiaomiVersion())) {
                        return;
                    }
                }
            } catch (Throwable e) {
                // Any failure while resolving or posting is printed and the click falls through to
                // normal navigation.
                e.printStackTrace();
            }
        }

        if (isFromHanlderSoundAdClick) {
            // For sound ads, click type 1 opens the in-app page, 3 the external browser, and 7
            // sends the local "goto_ad_action" broadcast; any other type opens nothing.
            switch (advertis.getClickType()) {
                case 1:
                    gotoWeb(context, linkUrl, advertis);
                    break;
                case 3:
                    gotoExteralWeb(context, linkUrl);
                    break;
                case 7:
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("goto_ad_action"));
                    break;
                default:
                    break;
            }
        } else {
        switch (linkType) {
            case LINK_TYPE_NONE:
            case LINK_TYPE_WEB:
                // openlinkType 1 sends even a web link to the external browser.
                if (advertis.getOpenlinkType() == 1) {   // 跳转外部浏览器
                    gotoExteralWeb(context, linkUrl);
                } else {
                    // The callback can veto the in-app page by returning false; without a callback
                    // the page opens.
                    if (goMyWebCallBack != null) {
                        if (goMyWebCallBack.goMyWeb(advertis, linkUrl)) {
                            gotoWeb(context, linkUrl, advertis);
                        }
                    } else {
                        gotoWeb(context, linkUrl, advertis);
                    }
                }
                break;
            case LINK_TYPE_ACTIVITY:
                // For LINK_TYPE_ACTIVITY the link is treated as an installer and downloaded.
                downloadFile(linkUrl, advertis);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 记录广告
     *
     * @param context        上下文
     * @param adList         广告列表
     * @param adReportModel 广告记录类型，需要记录什么信息
     */
    public static void batchAdRecord(Context context, List<? extends Advertis> adList, AdReportModel adReportModel) {
        // A null or empty argument records nothing.
        if (context == null || adList == null || adList.isEmpty() || adReportModel == null) {
            return;
        }
        // The list is copied, so the caller can change its own list after the call without
        // changing the queued task.
        ArrayList<? extends Advertis> newList = new ArrayList<>(adList);
        AdReportTask adReportTask = new AdReportTask(context, adReportModel, newList);
        // If a drainer is already scheduled, the task is only queued. Otherwise the flag is set,
        // the task is queued, and a drainer is started on MyAsyncTask.
        if (atomicBoolean.get()) {
            mRunnableQueues.offer(adReportTask);
        } else {
            atomicBoolean.set(true);
            mRunnableQueues.offer(adReportTask);
            MyAsyncTask.execute(new AdRunnableQueueDrainer());
        }
    }

    /**
     * Same rules as checkAdImageIsChanges but comparing adid: empty counts as null, a size
     * difference is a change, and ids are compared position by position.
     */
    public static boolean checkAdIdIsChanges(List<Advertis> l1, List<Advertis> l2) {
        if (l1 != null && l1.size() == 0) {
            l1 = null;
        }
        if (l2 != null && l2.size() == 0) {
            l2 = null;
        }
        if (l1 == null && l2 == null) {
            return false;
        }
        if (l1 == null || l2 == null) {
            return true;
        } else {
            if (l1.size() != l2.size()) {
                return true;
            }
            for (int i = 0; i < l1.size(); i++) {
                if (checkAdIdIsChange(l1.get(i), l2.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getAdIdFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A quick substring filter first; the text after '?' is split into pairs, and with no
            // '?' the whole url is used because indexOf gives -1.
            if (url.contains("ad")) {
                String keyAndValue = url.substring(url.indexOf('?') + 1);
                if (TextUtils.isEmpty(keyAndValue)) {
                    return null;
                }
                String[] arr = keyAndValue.split("&");
                for (String tmpStr : arr) {
                    String[] items = tmpStr.split("=");
                    if ("ad".equals(items[0])) {
                        return items.length > 1 ? items[1] : null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Converts a non-empty token through EncryptUtil; an empty token is returned unchanged, and on
     * any failure the raw token is returned.
     */
    public static String getToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            try {
                return EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).convertToken(BaseApplication.getMyApplicationContext(), token);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    public static void handlerAdClick(Context context, Advertis advertis, @positionName String where) {
        // Reports with log type tingClick for the given placement, and without a web callback, so
        // pages open directly.
        handlerAdClick(context, advertis, null, new AdReportModel.Builder("tingClick", where).build());
    }

    public static void handlerAdClick(Context context, Advertis advertis, AdReportModel adReportModel) {
        handlerAdClick(context, advertis, null, adReportModel);
    }

    public static List<Advertis> bannerToThirdAd(List<BannerM> bannerMList) {
        if (bannerMList == null) {
            return null;
        }
        // Duplicates are removed through HashSet, so results follow the set's iteration order, not
        // the input order; only content type 10 is kept.
        HashSet<BannerM> bannerMHashSet = new HashSet<>(bannerMList);
        List<Advertis> advertisList = new ArrayList<>();
        for (BannerM bannerM : bannerMHashSet) {
            if (bannerM != null && bannerM.getBannerContentType() == 10) {
                advertisList.add(bannerToThirdAd(bannerM));
            }
        }
        return advertisList;
    }

    public static boolean isCSJAd(int adtype) {
        // True only for adtype 10014.
        switch (adtype) {
            case 10014:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDropDownSecondType(int adType) {
        // True only for adtype 23, 26 and 27.
        switch (adType) {
            case 23:
            case 27:
            case 26:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGdtAd(int adtype) {
        // True for adtype 8 and 4, the same values at which CommonHandlerAdClick stops before
        // navigation.
        switch (adtype) {
            case 8:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Called before an in-app page opens; returning true lets gotoWeb go ahead, while false stops
     * navigation after the click has already been reported.
     */
    public interface IGoMyWebCallBack {
        boolean goMyWeb(Advertis advertis, String newUrl);
    }
}
