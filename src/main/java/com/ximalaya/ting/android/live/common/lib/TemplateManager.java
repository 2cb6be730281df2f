/*
 * A process-wide holder of live-room templates: it requests the full template list, keeps the
 * returned model for lookups by id, and resolves templates to locally cached files. On a
 * successful fetch, TemplateCallback stores the model and CacheRefreshTask calls cacheTemplates on
 * a background thread. That method walks each template, starts preloads chosen by type, and
 * records bubble and avatar background paths in pathById. Lookups that miss call refreshIfStale,
 * which refetches when the last request is more than CACHE_TTL_MS old, so the caller gets null now
 * and can retry after the reload.
 */
package com.ximalaya.ting.android.live.common.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.utils2.TemplateCache;
import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftAnimate;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.SuperGiftSyncInfo;
import com.ximalaya.ting.android.live.common.lib.http.CommonRequestForTemplate;
import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.Md5Util;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TemplateManager implements ILiveTemplateManager {
    public static final String TAG = "LiveTemplateManager";
    /**
     * Created lazily; volatile so the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private volatile static TemplateManager instance = null;
    /**
     * Maps the template id, parsed to int, to its background image path. cacheTemplates fills it
     * for types "2" and "4" on a worker thread, and CacheRefreshTask clears it before each
     * rebuild.
     */
    volatile SparseArray<String> pathById = new SparseArray<>();
    /**
     * The last model from a successful fetch; while it is null, every lookup by id returns null.
     */
    LiveTemplateModel templateModel;

    /**
     * The minimum gap between refetches triggered by lookup misses: 10000 ms.
     */
    private static final long CACHE_TTL_MS = 10000L;
    /**
     * Checked by requestTemplates; the callback sets it back to false on both success and error.
     */
    boolean loading = false;
    /**
     * The start time of the last request; it is 0 before any request, so the first miss always
     * refetches.
     */
    private long lastRequestTime;

    private TemplateManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadData(Context context) {
        loadTemplates(context);
    }

    @Override
    public String getLocalPathById(Context context, String templateId) {
        // Type "7" resolves through its animation path and also needs an md5 match; every other
        // type uses the background image path. An unknown id, an empty url or no cache file each
        // give null.
        LiveTemplateModel.TemplateDetail templateDetail = getLiveTemplateById(templateId);
        if (templateDetail == null) {
            return null;
        }
        String url = null;
        if ("7".equals(templateDetail.getType())) {
            if (templateDetail.getAnimation() != null) {
                url = templateDetail.getAnimation().path;
            }
        } else {
            url = templateDetail.getBgImagePath();
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File templatePathFile = TemplateCache.getCacheFile(url);
        if (templatePathFile == null) {
            return null;
        }

        // 类型7需进行md5校验
        if ("7".equals(templateDetail.getType())) {
            // If the file's md5 differs from animation.md5, null is returned even though the file
            // exists.
            String md5 = Md5Util.md5File(templatePathFile);
            if (TextUtils.isEmpty(md5) || templateDetail.getAnimation() == null
                    || !md5.equals(templateDetail.getAnimation().md5)) {
                return null;
            }
        }
        return templatePathFile.getPath();
    }

    @Override
    public String getLocalPathByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File templatePathFile = TemplateCache.getCacheFile(url);
        // A zero length also covers a file that does not exist, since File.length() returns 0 for
        // it.
        if (templatePathFile == null || templatePathFile.length() <= 0) {
            return null;
        }
        return templatePathFile.getPath();

    }

    @Override
    public ITemplateDetail getTemplateById(String templateId) {
        return getLiveTemplateById(templateId);
    }

    @Override
    public LiveTemplateModel.TemplateDetail.EnterAnimation getEnterAnimTemplateById(String templateId) {
        LiveTemplateModel.TemplateDetail templateDetail = getLiveTemplateById(templateId);
        if (templateDetail != null) {
            return templateDetail.getAnimation();
        }
        return null;
    }

    @Override
    public LiveTemplateModel.TemplateDetail getLiveTemplateById(String templateId) {
        // Null until the first successful fetch.
        if (templateModel == null) {
            return null;
        }
        return templateModel.getTemplateById(templateId);
    }

    public SparseArray<String> getPathCache() {
        return pathById;
    }

    public void loadTemplates(Context context) {
        // -1 means no type filter, so the request asks for every template type.
        requestTemplates(context, -1);
    }

    private void requestTemplates(Context context, int type) {
        // Returns early while the flag is set; only the callback clears it.
        if (loading) {
            return;
        }
        // Stamped before sending, so refreshIfStale measures from the start of the request, not
        // from its completion.
        lastRequestTime = System.currentTimeMillis();

        Map<String, String> params = LiveHelper.buildNoCacheParams();
        if (type != -1) {
            params.put("type", "" + type);
        }
        // Adds the device screen level so the server can pick assets for it.
        params.put("resolutionType", "" + LiveHelper.getScreenLevel());
        // The result arrives in TemplateCallback, which schedules cacheTemplates.
        CommonRequestForTemplate.getAllTemplate(params, new TemplateCallback(this));
    }

    public static void logDebug(String msg) {
        XmLogger2.log(TAG, msg);
    }


    /**
     * Synchronized so overlapping refresh tasks run one after another rather than interleaving
     * their preloads and pathById writes.
     */
    synchronized void cacheTemplates(Map<String, LiveTemplateModel.TemplateDetail> dataMap) {
        Context context = BaseApplication.getMyApplicationContext();
        // Collects the gift animations parsed from type "17" templates.
        final SuperGiftSyncInfo superGiftSyncInfo = new SuperGiftSyncInfo();
        superGiftSyncInfo.animates = new ArrayList<>();

        // Each template is dispatched on its type string, and types not listed below are skipped.
        // Every branch except type "17" catches its own exceptions, so one bad template does not
        // stop the loop.
        for (String templateId : dataMap.keySet()) {
            LiveTemplateModel.TemplateDetail data = dataMap.get(templateId);
            // A null detail is skipped.
            if (data == null) {
                continue;
            }
            String bgImagePath = data.getBgImagePath();
            String mp4Path = data.getMp4Path();
            String litterBgImagePath = data.getLittleBgImagePath();

            logDebug("templateDetailType" + data.getType());
            ResourcePreloader downloadManager = ResourcePreloader.getInstance();

            // Downloads through the gift animation cache instead of ResourcePreloader, and has no
            // catch, so an exception here ends the whole loop and skips the templates that remain.
            if ("17".equals(data.getType())) {
                GiftAnimate animate = new GiftAnimate();
                animate.parseFromTemplate(data);
                superGiftSyncInfo.animates.add(animate);
                GiftAnimationSourceCache.getInstance().downloadAnimateAsync(true , animate);
            } else if ("3".equals(data.getType())) {
                try {
                    if (!TextUtils.isEmpty(bgImagePath)) {
                        logDebug("get TYPE_ENTER_ANIM onSuccess, save to map:( " + templateId + ", " + bgImagePath + ")");
                        downloadManager.preloadResource(context, bgImagePath, false);
                    }
                } catch (Exception e) {
                    // Each failure is printed and reported to the remote log aspect with the join
                    // point for its branch; the finally makes sure the report happens even if
                    // printing throws.
                    JoinPoint joinPoint = Factory.makeJP(pointAnimLoadError
                            , this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }

                }
            } else if ("7".equals(data.getType())) {
                try {
                    // Preloads the same animation path that getLocalPathById later checks against
                    // animation.md5.
                    LiveTemplateModel.TemplateDetail.EnterAnimation animation = data.getAnimation();
                    if (animation != null && !TextUtils.isEmpty(animation.path)) {
                        logDebug("get TYPE_ENTER_ANIM onSuccess, save to map:( " + templateId + ", " + animation.path + ")");
                        downloadManager.preloadResource(context, animation.path, false);
                    }
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(pointEnterAnimError
                            , this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            } else if ("6".equals(data.getType())) {
                // The mp4 and the background image are preloaded in separate tries, so a failure
                // on one still lets the other start.
                if (!TextUtils.isEmpty(mp4Path)) {
                    try {
                        logDebug("get TYPE_ANIMATION_SVG onSuccess, save to map:( " + templateId + ", " + bgImagePath + ")");
                        downloadManager.preloadResource(context, mp4Path, false);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(pointSvgMp4Error
                                , this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }

                if (!TextUtils.isEmpty(bgImagePath)) {
                    try {
                        logDebug("get TYPE_ANIMATION_SVG onSuccess, save to map:( " + templateId + ", " + bgImagePath + ")");
                        downloadManager.preloadResource(context, bgImagePath, false);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(pointSvgImageError
                                , this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }
            } else if ("2".equals(data.getType())) {// bubble
                try {
                    if (!TextUtils.isEmpty(bgImagePath)) {
                        // The id is parsed before the preload. A non-numeric id such as "abc"
                        // throws NumberFormatException, which the catch logs, so neither the map
                        // entry nor the preload happens. Only this branch passes true to
                        // preloadResource.
                        pathById.put(Integer.parseInt(templateId), bgImagePath);
                        logDebug("get BUBBLE onSuccess, save to map:( " + templateId + ", " + bgImagePath + ")");
                        downloadManager.preloadResource(context, bgImagePath, true);
                    }
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(pointBubbleError
                            , this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }

                }
            } else if ("4".equals(data.getType())) {// avatarS
                if (!TextUtils.isEmpty(bgImagePath)) {
                    try {
                        // Uses the same int-keyed map as type "2", so these paths are also what
                        // getCachedPathById returns.
                        pathById.put(Integer.parseInt(templateId), bgImagePath);
                        logDebug("get AVATAR_DECORATION onSuccess, save to map:( " + templateId + ", " + bgImagePath + ")");
                        downloadManager.preloadResource(context, bgImagePath, false);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(pointAvatarError
                                , this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }
            } else if ("12".equals(data.getType())) {
                // Preloads both the full and the little background image, each with its own catch.
                if (!TextUtils.isEmpty(bgImagePath)) {
                    try {
                        logDebug("get SEND_GIFT onSuccess, save to map:( " + templateId + ", " + bgImagePath + ")");
                        downloadManager.preloadResource(context, bgImagePath, false);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(pointGiftError
                                , this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }
                if (!TextUtils.isEmpty(litterBgImagePath)) {
                    try {
                        logDebug("get SEND_GIFT onSuccess, save to map:( " + templateId + ", " + litterBgImagePath + ")");
                        downloadManager.preloadResource(context, litterBgImagePath, false);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(pointGiftLittleError
                                , this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }
            }
        }
    }

    /**
     * There is one static part per catch block, so each logged stack trace is tied to its branch;
     * the static initializer fills them all before any instance exists.
     */
    private static JoinPoint.StaticPart pointAnimLoadError = null;
    private static JoinPoint.StaticPart pointEnterAnimError = null;
    private static JoinPoint.StaticPart pointSvgMp4Error = null;
    private static JoinPoint.StaticPart pointSvgImageError = null;
    private static JoinPoint.StaticPart pointBubbleError = null;
    private static JoinPoint.StaticPart pointAvatarError = null;
    private static JoinPoint.StaticPart pointGiftError = null;
    private static JoinPoint.StaticPart pointGiftLittleError = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveTemplateManager.java", TemplateManager.class);
        pointAnimLoadError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 253);
        pointEnterAnimError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 264);
        pointSvgMp4Error = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 273);
        pointSvgImageError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 282);
        pointBubbleError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 294);
        pointAvatarError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 306);
        pointGiftError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 316);
        pointGiftLittleError = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void") , 325);
    }

    /**
     * 根据模版id获取缓存的模版图路径
     *
     * @param id 模版id
     */
    public String getCachedPathById(int id) {
        // getInstance returns this same singleton. A miss, including an id that was never a type
        // "2" or "4" template, returns null and may trigger a refetch.
        String path = getInstance().getPathCache().get(id);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        refreshIfStale();
        return null;
    }

    /**
     * Reads the model rather than pathById, so it works for every template type. An unknown id or
     * an empty path both return null and may trigger a refetch.
     */
    public String getBgImagePathById(String templateId) {
        LiveTemplateModel.TemplateDetail templateDetail = getLiveTemplateById(templateId);
        if (templateDetail == null) {
            refreshIfStale();
            return null;
        }
        String bgImagePath = templateDetail.getBgImagePath();
        if (TextUtils.isEmpty(bgImagePath)) {
            refreshIfStale();
            return null;
        }
        return bgImagePath;
    }

    private void refreshIfStale() {
        // For example, with the last request at 100000 ms, a miss at 105000 does nothing and a
        // miss at 110001 refetches; requestTemplates still returns early while loading is set.
        if (System.currentTimeMillis() - lastRequestTime > CACHE_TTL_MS) {
            loadTemplates(BaseApplication.getMyApplicationContext());
        }
    }

}
