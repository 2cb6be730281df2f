/*
 * Collects static helpers for a trace-inspection tool. They fall into five groups:
 * reflection-based JSON conversion of arbitrary objects, fuzzy edit-distance matching of page and
 * view ids against the configuration held by XMTraceApi, and walks over fragment trees to find
 * visible fragments. The rest read page data from intents, bundles and data providers, or format
 * numbers and coloured text. The similarity helpers share one ranking holder, Before3, which keeps
 * the three best scores. Callers read the ranking in descending order through beforeTo3.
 */
package com.ximalaya.ting.android.xmpointtrace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ViewSnapshot;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.view.IBannerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * All members are static and the class holds no static fields, so its methods keep no state
 * between calls and may be called in any order.
 */
public class Utils {

    /**
     * Walks the object's declared fields breadth-first and returns true as soon as a field's
     * declared type name appears a second time anywhere in the walk. Two sibling fields of the
     * same type therefore also give true, not only a true back-reference. Null input and
     * boxed-primitive or String input give false. Only fields declared on the runtime class itself
     * are seen, not inherited ones.
     */
    public static boolean checkObjCircleRef(Object o) {
        if (o == null) {
            return false;
        }
        if (isNormalType(o)) {
            return false;
        }
        // The queue holds pending (owner, field) pairs, and the map records every declared field
        // type name already visited.
        Queue<WrapField> queue = new LinkedList<>();
        Map<String, Object> map = new HashMap<>();
        getSubFiled(queue, o);
        if (queue.size() <= 0) {
            return false;
        }
        WrapField head = null;
        while (true) {
            head = queue.poll();
            if (head == null) {
                break;
            }
            String name = head.field.getType().getName();
            // The check is made on the declared type, before the field value is read, so a field
            // whose value is null still counts towards a repeat.
            if (map.get(name) != null) {
                return true;
            }
            map.put(name, head.field.getType());
            try {
                // Only non-null, non-leaf values are expanded further. A read failure is printed
                // and the walk goes on with the next queued field.
                Object data = head.field.get(head.object);
                if (data != null && !isNormalType(data)) {
                    getSubFiled(queue, data);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Treats the boxed primitive wrappers and String as leaf values that need no field walk.
     */
    private static boolean isNormalType(Object data) {
        return data instanceof Integer || data instanceof Long || data instanceof Double || data instanceof Float ||
                data instanceof Byte || data instanceof String || data instanceof Short ||
                data instanceof Character || data instanceof Boolean ||

                data.getClass() == int.class || data.getClass() == long.class ||
                data.getClass() == double.class || data.getClass() == float.class ||
                data.getClass() == byte.class || data.getClass() == short.class ||
                data.getClass() == char.class || data.getClass() == boolean.class;

    }

    /**
     * Class-based counterpart used while enqueuing fields: primitives, their wrappers and String
     * are leaves, and any other declared type is walked.
     */
    private static boolean isNormalType(Class cls) {
        return cls == Integer.class || cls == Long.class || cls == Double.class || cls == Float.class ||
                cls == Byte.class || cls == String.class || cls == Short.class ||
                cls == Character.class || cls == Boolean.class ||

                cls == int.class || cls == long.class ||
                cls == double.class || cls == float.class ||
                cls == byte.class || cls == short.class ||
                cls == char.class || cls == boolean.class;

    }

    /**
     * Enqueues every declared field whose type is not a leaf type, paired with the object it
     * belongs to, so the caller can read its value later.
     */
    private static void getSubFiled(Queue<WrapField> queue, Object o) {
        Field[] fields = o.getClass().getDeclaredFields();
        if (fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                if (field == null) {
                    continue;
                }
                Class<?> type = field.getType();
                if (!isNormalType(type)) {
                    // Needed so that the later Field.get on private fields does not throw
                    // IllegalAccessException.
                    field.setAccessible(true);
                    WrapField wrapField = new WrapField(o, field);
                    queue.add(wrapField);
                }
            }
        }
    }

    /**
     * Pairs a Field with the instance it must be read from, because the same Field is read on
     * different owners during the walk.
     */
    static class WrapField {
        public Object object;
        public Field field;

        public WrapField(Object object, Field field) {
            this.object = object;
            this.field = field;
        }
    }

    /**
     * Ranks configured track-event view ids by similarity to a view on the given page and returns
     * up to three results, best first. Page configs are split by whether their logical-page set
     * names the page's class or the class joined with the view text.
     */
    public static List<CheckResult.SimilarityTrace> getSimilarityView(String pageId, String viewText, ConfigDataModel cache) {
        // The page class is the text before the first dash, e.g. "MainActivity-3" gives
        // "MainActivity". A pageId without a dash is used whole.
        String aClass = pageId.split("-")[0];
        String aFragment = aClass + viewText;
        List<ConfigModel> aTempConfig = new ArrayList<>();
        List<ConfigModel> fragConfig = new ArrayList<>();
        for (ConfigModel configModel : cache.pages) {
            if (configModel.logicPagesSet == null) {
                continue;
            }
            // A config that names the class is never also put in the fragment list, because the
            // class match is tested first.
            if (configModel.logicPagesSet.get(aClass) != null) {
                aTempConfig.add(configModel);
            } else if (configModel.logicPagesSet.get(aFragment) != null) {
                fragConfig.add(configModel);
            }

        }
        String substring;
        // Example: pageId "MainActivity-3" with viewText "Home" yields "MainActivityHome-3". Empty
        // or null text leaves no fragment-form id, which later skips the fragment-form comparison.
        if (!TextUtils.isEmpty(viewText)) {
            substring = pageId.substring(aClass.length());
            substring = aClass + viewText + substring;
        } else {
            substring = null;
        }
        // The fragment-matched configs go in as the first argument and are scored against the
        // fragment-form id. The class-matched configs go in second and are scored against the raw
        // pageId.
        List<CheckResult.SimilarityTrace> viewSimilarityId = getViewSimilarityId(fragConfig, aTempConfig, substring, pageId);
        return viewSimilarityId;
    }

    //计算页面 ID 与各配置页面 ID 的相似度，取最相似的前三个
    public static List<CheckResult.SimilarityTrace> getPageSimilarityTrace(ConfigDataModel cache, String fid, String pid) {
        // Type 1 makes the ranking slots SimilarityPage objects. Each page scores the better of
        // its ratio against fid alone and against fid+pid, and its exposure metaId is attached
        // when it places.
        Before3 before = new Before3(1);
        String fpid = fid + pid;
        for (ConfigModel configModel : cache.pages) {
            float fval = getSimilarityRatio(fid, configModel.pageId);
            float pval = getSimilarityRatio(fpid, configModel.pageId);
            before.setValue(Math.max(fval, pval), configModel.pageId, configModel.exposureEvent);
        }
        return beforeTo3(before);
    }

    /**
     * Emits filled slots in max, mid, min order, so the list is sorted by descending score and
     * holds zero to three entries.
     */
    private static List<CheckResult.SimilarityTrace> beforeTo3(Before3 before) {
        final List<CheckResult.SimilarityTrace> result = new ArrayList<>(3);
        if (before.maxV != null) {
            result.add(before.maxV);
        }
        if (before.midV != null) {
            result.add(before.midV);
        }
        if (before.minV != null) {
            result.add(before.minV);
        }
        return result;
    }

    /**
     * Fixed-size top-three ranking. Scores start at 0 and comparisons are strict, so a score must
     * be above 0 to be kept. A tie with a slot's score falls through to the slot below.
     */
    static class Before3 {
        /**
         * 1 selects SimilarityPage entries; any other value selects SimilarityView.
         */
        int type;
        CheckResult.SimilarityTrace maxV;
        float max;
        CheckResult.SimilarityTrace midV;
        float mid;
        CheckResult.SimilarityTrace minV;
        float min;

        Before3(int type) {
            this.type = type;
        }

        CheckResult.SimilarityTrace createSim() {
            CheckResult.SimilarityTrace similarity = null;
            if (type == 1) {
                similarity = new CheckResult.SimilarityPage();
            } else {
                similarity = new CheckResult.SimilarityView();
            }

            return similarity;
        }

        /**
         * Places a score into the first slot it strictly beats and shifts lower slots down. Scores
         * 0.5, 0.8, 0.6 end as max 0.8, mid 0.6, min 0.5. Returns the slot object that now holds
         * the id so the caller can add metadata, or null if the score did not place.
         */
        CheckResult.SimilarityTrace setV(float current, String id) {
            if (current > max) {
                // 原最大值、次大值依次下移
                minV = midV;
                min = mid;
                midV = maxV;
                mid = max;
                maxV = createSim();
                maxV.id = id;
                maxV.similarity = current;
                return max(current);
            } else if (current > mid) {
                minV = midV;
                min = mid;
                midV = createSim();
                midV.id = id;
                midV.similarity = current;
                return mid(current);
            } else if (current > min) {
                // The bottom slot has nothing below it to shift into, so an existing entry object
                // is reused and overwritten in place.
                if (minV == null) {
                    minV = createSim();
                }
                minV.id = id;
                minV.similarity = current;
                return min(current);
            } else {
                return null;
            }
        }

        /**
         * Page variant: attaches the exposure metaId only when the config has an exposure event.
         */
        void setValue(float value, String id, ConfigModel.ExposureEvent exposureEvent) {
            CheckResult.SimilarityTrace similarityPage = setV(value, id);
            if (similarityPage == null) {
                return;
            }
            if (exposureEvent != null) {
                similarityPage.metaId = exposureEvent.metaId;
            }
        }

        /**
         * View variant: the id comes from the track event, and its metaId is always copied onto
         * the placed entry.
         */
        void setValue(float value, ConfigModel.TrackEvent trackEvent) {
            CheckResult.SimilarityTrace similarityPage = setV(value, trackEvent.viewId);
            if (similarityPage == null) {
                return;
            }
            similarityPage.metaId = trackEvent.metaId;
        }

        /**
         * Each helper records the new threshold score for its slot and returns that slot's entry
         * for setV to hand back.
         */
        private CheckResult.SimilarityTrace max(float value) {
            max = value;
            return maxV;
        }

        private CheckResult.SimilarityTrace mid(float value) {
            mid = value;
            return midV;
        }

        private CheckResult.SimilarityTrace min(float value) {
            min = value;
            return minV;
        }
    }

    /**
     * Type 2 makes SimilarityView entries. The first pass uses setV, so those entries carry no
     * metaId. The second pass uses setValue and copies the track event's metaId.
     */
    private static List<CheckResult.SimilarityTrace> getViewSimilarityId(List<ConfigModel> configModels, List<ConfigModel> fragConfig, String fragmentId, String activityId) {
        Before3 before = new Before3(2);
        // The fragment-form id pass runs only when such an id exists and there are configs to
        // score.
        if (configModels.size() > 0 && !TextUtils.isEmpty(fragmentId)) {
            for (ConfigModel configModel : configModels) {
                for (ConfigModel.TrackEvent trackEvent : configModel.trackEvens) {
                    float fval = getSimilarityRatio(fragmentId, trackEvent.viewId);
                    before.setV(fval, trackEvent.viewId);
                }
            }
        }
        if (fragConfig.size() > 0) {
            for (ConfigModel configModel : fragConfig) {
                for (ConfigModel.TrackEvent trackEvent : configModel.trackEvens) {
                    float aval = getSimilarityRatio(activityId, trackEvent.viewId);
                    before.setValue(aval, trackEvent);
                }
            }
        }
        return beforeTo3(before);
    }

    /**
     * 根据 Page id
     */
    public static int checkPageIsTracked(Object activity) {
        // 1， 解析到页面的 ID:
        String pageId = "";
        // Only Activity and Fragment inputs set a page id. Fragments also contribute the tag read
        // from their root view, so one fragment class can map to several configured pages.
        String fragmentViewText = null;
        if (activity instanceof Activity) {
            pageId = activity.getClass().getCanonicalName();
        } else if (activity instanceof Fragment) {
            Fragment fragment = (Fragment) activity;
            pageId = fragment.getClass().getCanonicalName();
            fragmentViewText = ViewUtils.getFragmentTag(fragment.getView());
        }

        //打点配置解析
        //解析的配置表
        ConfigDataModel cache = XMTraceApi.getInstance().getConfigDataModel();
        // 0 means no tracked page: either no configuration is loaded or no page matched.
        if (cache == null) {
            return 0;
        }
        // Pages are scanned in config order. The first config whose pageId ends with this id, or
        // equals the plain class name, and that has an exposure event supplies the returned
        // metaId.
        final String id = pageId + ViewUtils.formatFragmentTag(fragmentViewText);
        for (ConfigModel configModel : cache.pages) {
            //根据 page ID 定制
            if (configModel.pageId.endsWith(id)) {
                if (configModel.exposureEvent != null) {
                    return configModel.exposureEvent.metaId;
                }

            }
            //根据 activity class name 全局
            if (configModel.pageId.equals(pageId)) {
                if (configModel.exposureEvent != null) {
                    return configModel.exposureEvent.metaId;
                }
            }
        }
        return 0;
    }

    /**
     * Adds the metaIds of all track events on configs matching the object's page into result (the
     * Set drops duplicates). Returns the first non-zero exposure metaId, or 0 when nothing is
     * configured or the canonical name is null, as for anonymous and local classes.
     */
    public static int getAllMetaIds(Object o, @NonNull Set<Integer> result) {
        ConfigDataModel dataModel = XMTraceApi.getInstance().getConfigDataModel();
        if (dataModel == null) {
            return 0;
        }
        if (dataModel.pages == null) {
            return 0;
        }
        String className = o.getClass().getCanonicalName();
        if (className == null) {
            return 0;
        }
        String fid = o instanceof Fragment ? ViewUtils.getFragmentTag(((Fragment) o).getView()) : null;
        // Reduces the canonical name to its simple class name, e.g. "a.b.HomeFragment" becomes
        // "HomeFragment", because logical page sets are keyed by simple names.
        String[] split = className.split("\\.");
        className = split[split.length - 1];
        // For a non-fragment, fid is null and string concatenation appends the text "null", so the
        // fragment-form key then matches only a config keyed that way.
        String fragmentID = className + fid;
        List<ConfigModel> temp = new ArrayList<>();
        List<ConfigModel> fragment = new ArrayList<>();
        for (ConfigModel configModel : dataModel.pages) {
            if (configModel.logicPagesSet == null) {
                continue;
            }
            if (configModel.logicPagesSet.get(className) != null) {
                temp.add(configModel);
            } else if (configModel.logicPagesSet.get(fragmentID) != null) {
                fragment.add(configModel);
            }
        }
        int exposureMetaId = 0;
        // Fragment-matched configs are read before class-matched ones, so their exposure metaId
        // wins when both supply one.
        if (fragment.size() > 0) {
            for (ConfigModel configModel : fragment) {
                if (exposureMetaId == 0 && configModel.exposureEvent != null) {
                    exposureMetaId = configModel.exposureEvent.metaId;
                }
                if (configModel.trackEvens == null) {
                    continue;
                }
                for (ConfigModel.TrackEvent trackEvent : configModel.trackEvens) {
                    result.add(trackEvent.metaId);
                }
            }
        }
        if (temp.size() > 0) {
            for (ConfigModel configModel : temp) {
                if (exposureMetaId == 0 && configModel.exposureEvent != null) {
                    exposureMetaId = configModel.exposureEvent.metaId;
                }
                if (configModel.trackEvens == null) {
                    continue;
                }
                for (ConfigModel.TrackEvent trackEvent : configModel.trackEvens) {
                    result.add(trackEvent.metaId);
                }

            }
        }
        return exposureMetaId;
    }

    /**
     * Smallest of three ints, used for the edit-distance recurrence.
     */
    private static int min(int one, int two, int three) {
        return Math.min(Math.min(one, two), three);
    }

    /**
     * 算法复杂度 O(n*m)
     */
    private static int compare(String str, String target) {
        int d[][]; // 矩阵
        int n = str.length();
        int m = target.length();
        int i; // 遍历str的
        int j; // 遍历target的
        char ch1; // str的
        char ch2; // target的
        int temp; // 记录相同字符,在某个矩阵位置值的增量,不是0就是1
        // An empty string is as far from the other as the other's length, which also covers both
        // being empty.
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        // d[i][j] is the edit distance between the first i chars of str and the first j chars of
        // target. Row and column 0 are the costs of deleting or inserting everything.
        d = new int[n + 1][m + 1];
        for (i = 0; i <= n; i++) { // 初始化第一列
            d[i][0] = i;
        }

        for (j = 0; j <= m; j++) { // 初始化第一行
            d[0][j] = j;
        }

        for (i = 1; i <= n; i++) { // 遍历str
            ch1 = str.charAt(i - 1);
            // 去匹配target
            for (j = 1; j <= m; j++) {
                ch2 = target.charAt(j - 1);
                // Chars whose codes differ by exactly 32 count as equal, which makes ASCII letters
                // match regardless of case. "Home" against "home" costs 0, and "kitten" against
                // "sitting" costs 3.
                if (ch1 == ch2 || ch1 == ch2 + 32 || ch1 + 32 == ch2) {
                    temp = 0;
                } else {
                    temp = 1;
                }
                // 左边+1,上边+1, 左上角+temp取最小
                d[i][j] = min(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1]
                        + temp);
            }
        }
        // The bottom-right cell is the distance between the whole strings.
        return d[n][m];
    }

    /**
     * Normalised similarity in the range 0 to 1. Example: "abc" against "abd" has distance 1 and
     * longer length 3, so it gives 1 - 1/3 ≈ 0.667. Null input gives 0.
     */
    public static float getSimilarityRatio(String str, String target) {
        if (str == null || target == null) {
            return 0;
        }
        int max = Math.max(str.length(), target.length());
        // Distance never exceeds the longer length, so the result stays within 0 to 1. Two empty
        // strings divide 0 by 0 in float and give NaN, which fails every comparison in Before3.
        return 1 - (float) compare(str, target) / max;
    }


    /**
     * Climbs the whole parent chain and returns false at the first ancestor that is hidden, not
     * added, lacks a view, has a non-VISIBLE view or has its user-visible hint off. A fragment
     * with no parent is visible by this rule.
     */
    public static boolean isParentFraVisible(Fragment fragment) {
        Fragment parentFraV = fragment.getParentFragment();
        while (parentFraV != null) {
            boolean parentFragmentResume = parentFraV.isAdded() && !parentFraV.isHidden()
                    && parentFraV.getView() != null && parentFraV.getView().getVisibility() == View.VISIBLE;
            if (parentFraV.isHidden() || !parentFraV.getUserVisibleHint() || !parentFragmentResume) {
                return false;
            }
            parentFraV = parentFraV.getParentFragment();
        }
        return true;
    }


    /**
     * 是否在 fragment 中可见，增加 fragment 是否可见
     */
    public static boolean isFragmentVisible(Fragment fragment) {
        // Own checks run first, and the ancestor walk runs only when the fragment itself is
        // resumed and hinted visible.
        return fragment.getUserVisibleHint() && fragment.isResumed() && isParentFraVisible(fragment);
    }

    /**
     * Depth-first walk of child fragment managers. A child that is added, shown, has a view and is
     * hinted visible is descended into, and it is added to the set only if all its ancestors pass
     * isParentFraVisible. A child failing the first test has its whole subtree skipped.
     */
    @SuppressLint("RestrictedApi")
    public static void getChildFragmentForFragment(Fragment fragment, Set<Fragment> fragmentList) {
        if (fragment != null && fragment.getChildFragmentManager() != null
                && fragment.getChildFragmentManager().getFragments() != null) {
            final List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if (fragments.size() <= 0) return;
            for (final Fragment fm : fragments) {
                boolean childFragmentResume = fm != null && fm.isAdded() && !fm.isHidden()
                        && fm.getView() != null;
                if (childFragmentResume && fm.getUserVisibleHint()) {
                    if (Utils.isParentFraVisible(fm)) {
                        fragmentList.add(fm);
                    }
                    // Recursion happens even when an ancestor is invisible, but every descendant
                    // then fails isParentFraVisible, so none of them is added either.
                    getChildFragmentForFragment(fm, fragmentList);
                }

            }
        }
    }

    /**
     * Starts from the activity's top-level support fragments with the same tests as the child
     * walk. Returns an empty set for activities that are not FragmentActivity, and never returns
     * null.
     */
    public static Set<Fragment> getAllAliveFragmentForActivity(Activity activity) {
        Set<Fragment> fragmentList = new HashSet<>();
        if (!(activity instanceof FragmentActivity)) return fragmentList;
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity.getSupportFragmentManager() == null) return fragmentList;
        final List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() <= 0) return fragmentList;
        for (final Fragment parentFra : fragments) {
            if (parentFra != null && parentFra.isAdded() && !parentFra.isHidden()
                    && parentFra.getUserVisibleHint() && parentFra.getView() != null) {
                if (Utils.isParentFraVisible(parentFra)) {
                    fragmentList.add(parentFra);
                }
                getChildFragmentForFragment(parentFra, fragmentList);
            }
        }
        return fragmentList;
    }

    /**
     * Uses the launching intent's extras and the data provider found on the window's decor view.
     */
    public static Map getActivityPageData(Activity t) {
        return getActivityPageData(t.getIntent(), t.getWindow().getDecorView());
    }

    /**
     * Returns null only when there are neither intent extras nor provider data. Otherwise it
     * delegates, and the delegate returns a map, possibly empty, rather than null.
     */
    public static Map getActivityPageData(Intent intent, View view) {
        AutoTraceHelper.IDataProvider iDataProvider = ViewUtils.getPageDataProvider(view);
        Bundle bundle = intent != null ? intent.getExtras() : null;
        Object appendData = null;
        if (iDataProvider != null) {
            appendData = iDataProvider.getData();
        }
        if (bundle == null && appendData == null) {
            return null;
        }
        return getFragmentPageData(bundle, appendData);
    }

    /**
     * Provider data attached to the fragment's root view, or null when no provider is found.
     */
    public static Object getAppendData(Fragment fragment) {
        AutoTraceHelper.IDataProvider iDataProvider = ViewUtils.getFragmentDataProvider(fragment.getView());
        Object appendData = null;
        if (iDataProvider != null) {
            appendData = iDataProvider.getData();
        }
        return appendData;
    }

    /**
     * Reads the Bundle's internal mMap by reflection and adds the provider data under the empty
     * key. The map read from the field is used directly, so that entry goes into the same map
     * object. Any failure, a non-Map value, or an empty result gives a fresh empty map.
     */
    public static Map getFragmentPageData(Bundle bundle, Object appendData) {
        Map ret = new HashMap<>();
        if (bundle == null && appendData == null) return ret;
        Object resultO = null;
        try {
            if (bundle != null) {
                // From API 21 the mMap field is declared on Bundle's superclass BaseBundle, so the
                // lookup must go one class up. Before that it sits on Bundle itself.
                if (Build.VERSION.SDK_INT <= 20) {
                    Field map = bundle.getClass().getDeclaredField("mMap");
                    map.setAccessible(true);
                    resultO = map.get(bundle);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    Field map = bundle.getClass().getSuperclass().getDeclaredField("mMap");
                    map.setAccessible(true);
                    resultO = map.get(bundle);
                }
            }
            // With no bundle there is nothing to read, so a new map is created just to carry the
            // provider data.
            if (resultO == null) {
                resultO = new HashMap<String, Object>();
            }
            if (resultO instanceof Map) {
                Map resultValue = (Map<String, Object>) resultO;
                if (appendData != null) {
                    resultValue.put("", appendData);
                }
                if (resultValue.size() == 0) {
                    return ret;
                }
                return (Map<String, Object>) resultO;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Rounds the share d/valueCount up to a coarse value from its leading digit. For 350 over 5,
     * the share 70.0 has first digit 7, which becomes 8, and the integer part has 2 digits, giving
     * 8 × 10 = 80. A one-digit integer part, including any share below 1, returns 10.
     */
    public static double getLargerInterger(double d, int valueCount) {
        if (d > 1) {
            String temp = String.valueOf(d / valueCount);
            int number = Integer.valueOf(temp.substring(0, 1));
            number += 1;
            // The position of the dot equals the number of integer digits; with no dot, the whole
            // length is used.
            int num = temp.indexOf(".");
            if (num == -1) {
                num = temp.length();
            }
            if (num == 1) {
                return 10;
            }
            double intNumber = number * Math.pow(10, num - 1) ;
            return intNumber;
        } else {
            // Values up to 1 are scaled by 100, rounded, and scaled back. For d 0.5 over 1, 50
            // rounds to 60, so the result is 0.6.
            return getLargerInterger(d * 100, valueCount)/100;
        }
    }

    /**
     * Colours chars from start up to, but not including, end. Inclusive-end spans also cover text
     * inserted at the end boundary but not at the start.
     */
    public static SpannableString getSp(String originString, int start, int end, int color){
        SpannableString spannableString = new SpannableString(originString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    // 向上最多查找几层父 View，遇到已记录页面 tag 的 View 即停止
    private static boolean hasHorizontalScrollViewParent(View target) {
        View parentView = target;
        int depth = 0;
        Object parentRunner = null;
        while (parentView.getParent() != null && parentView.getParent() instanceof View) {
            depth++;
            // At most four ancestors are tested for HorizontalScrollView before depth 5 stops the
            // loop. The page tag is read before moving up, so the parent of the tagged view is
            // still tested and the loop ends on the next pass.
            if (parentRunner != null || depth >= 5) {
                break;
            }
            parentRunner = parentView.getTag(R.id.trace_record_page_class_current);
            if (parentView.getParent() instanceof HorizontalScrollView) {
                return true;
            }
            parentView = (View) parentView.getParent();
        }
        return false;
    }

    /**
     * True when the view is a list, recycler, table, radio group, pager or flipper, sits directly
     * in an IBannerView, has a HorizontalScrollView among its near ancestors, or
     * ViewUtils.isBedimView accepts it.
     */
    private static boolean needBedimPositionOfView(View view) {
        return ViewUtils.isBedimView(view)
                || view instanceof AbsListView
                || view instanceof RecyclerView
                || view instanceof TableRow
                || view instanceof TableLayout
                || hasHorizontalScrollViewParent(view)
                || view.getParent() instanceof IBannerView
                || view instanceof RadioGroup
                || view instanceof ViewPager
                || view instanceof ViewFlipper;
    }

    /**
     * Views always serialise as "{}". Objects without a repeated field type go through Gson, and
     * the rest go through fastjson with ViewSnapshot's value filter. Any exception is printed and
     * gives "{}".
     */
    public static String obj2Json(Object obj) {
        try {
            if (obj instanceof View) {
                return "{}";
            }
            // Gson walks fields recursively, so it is used only when the type walk found no
            // repeated field type. Everything else goes to fastjson.
            if (!checkObjCircleRef(obj)) {
                return new GsonBuilder().create().toJson(obj);
            }
            return JSON.toJSONString(obj, new ViewSnapshot.EmptyValueFilterForString(), new SerializerFeature[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "{}";
    }

    /**
     * Same routing as obj2Json, but the Gson path is pretty-printed. The fastjson path passes no
     * features, so its output stays compact.
     */
    public static String obj2JsonPretty(Object obj) {
        try {
            if (obj instanceof View) {
                return "{}";
            }
            if (!checkObjCircleRef(obj)) {
                return new GsonBuilder().setPrettyPrinting().create().toJson(obj);
            }
            return JSON.toJSONString(obj, new ViewSnapshot.EmptyValueFilterForString(), new SerializerFeature[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "{}";
    }
}
