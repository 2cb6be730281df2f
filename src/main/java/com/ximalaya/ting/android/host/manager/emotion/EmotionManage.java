/*
 * Holds the emotion picker's model as a singleton that is created on first use: an ordered list of
 * tabs plus the emotion lists behind them. The tabs' page counts are laid end to end to form one
 * global page index. The constructor registers a login listener and adds the normal tab, then the
 * favorite tab if a user is logged in, then the hot tab and the xiCat tab read from raw JSON
 * resources. Favorites are kept per uid as a JSON array inside the "collected_emotion" preference
 * map, and each add or remove rewrites that array. Every change to the tabs or lists ends by
 * notifying the registered change listeners.
 */
package com.ximalaya.ting.android.host.manager.emotion;

import android.text.TextUtils;
import android.util.JsonWriter;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM.Emotion;
import com.ximalaya.ting.android.host.data.model.emotion.HotTagM;
import com.ximalaya.ting.android.host.data.model.emotion.HotTagM.HotTag;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MD5;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmotionManage {
    public static final String EMPTY_TEXT = "";

    /**
     * The normal tab is a 7 by 4 grid; EmotionTab keeps one of its 28 cells free on each page, so
     * each page shows 27 emotions.
     */
    public static final int NORMAL_COLUMN_COUNT = 7;
    public static final int NORMAL_ROW_COUNT = 4;

    /**
     * Every tab other than normal uses a 4 by 2 grid, so each page shows 8 items.
     */
    public static final int GRID_COLUMN_COUNT = 4;

    public static final int GRID_ROW_COUNT = 2;

    /**
     * These are the tab keys. FAVORITE_TAB_KEY and XI_CAT_KEY also key emotionsByKey, while normal
     * items come from EmotionUtil and hot items come from hotTags.
     */
    public final static String HOT_TAB_KEY = "hot";
    public final static String NORMAL_TAB_KEY = "normal";
    public final static String FAVORITE_TAB_KEY = "favorite";
    public final static String XI_CAT_KEY = "xiCat";

    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * notifyEmotionChanged calls these in the order they were added. Nothing stops duplicates, so
     * a listener added twice fires twice.
     */
    private List<IEmotionChangeListener> listeners = new ArrayList<>();

    /**
     * The order of this list fixes the global page index that findTabAt, getTabIndex,
     * getCountBefore and getPositionInTab all walk.
     */
    private List<EmotionTab> tabs = new ArrayList<>();

    private Map<String, List<Emotion>> emotionsByKey = new HashMap<>();

    public static interface IEmotionChangeListener {
        void emotionChanged();
    }

    /**
     * Holds one tab's page geometry. pageCount is always the count divided by pageSize, rounded
     * up, and is recomputed whenever the count changes.
     */
    public static class EmotionTab {
        public int pageCount;//当前tab对应页数
        public int itemWidth;//宽
        public int itemHeight;//高
        public int columns;//列数
        public int rows;//行数
        public String key;
        public int count;//当前tab表情个数

        public int pageSize;//一页表情显示个数
        public int paddingSlots;//列表顺序的占位

        public int iconRes = View.NO_ID;//图标

        public String subtitle = "";

        EmotionTab(String key, int count) {
            this.key = key;
            this.count = count;
            if (isNormalTab()) {
                columns = NORMAL_COLUMN_COUNT;
                rows = NORMAL_ROW_COUNT;
                itemWidth = 35;
                itemHeight = 35;
                paddingSlots = 0;
                // With 100 normal emotions, pageSize is 27 and pageCount is (100 + 26) / 27 = 4.
                pageSize = columns * rows - 1;//4*7, one slot per page is reserved
                // This is ceiling division without floating point; a count of 0 gives 0 pages, so
                // the tab takes up no page in the global index.
                pageCount = (this.count + pageSize - 1) / pageSize;
            } else {
                columns = GRID_COLUMN_COUNT;
                rows = GRID_ROW_COUNT;
                itemWidth = 60;
                itemHeight = 60;
                pageSize = columns * rows;
                // For example, 10 items at 8 per page gives (10 + 7) / 8 = 2 pages.
                pageCount = (this.count + pageSize - 1) / pageSize;
                // Hot and favorite tabs get no padding slots; every other grid tab, such as xiCat,
                // gets 20.
                if (TextUtils.equals(key, HOT_TAB_KEY) || TextUtils.equals(key, FAVORITE_TAB_KEY)) {
                    paddingSlots = 0;
                } else {
                    paddingSlots = 20;
                }
            }
        }

        public boolean isNormalTab() {
            return TextUtils.equals(key, NORMAL_TAB_KEY);
        }

        /**
         * The normal tab's count is fixed, so only grid tabs change. For example, removing 1 from
         * a count of 9 takes pageCount from 2 to 1.
         */
        public void removeCount(int i) {
            if (isNormalTab()) {
                return;
            }
            count -= i;
            pageCount = (this.count + pageSize - 1) / pageSize;
        }

        public void addCount(int i) {
            if (isNormalTab()) {
                return;
            }
            count += i;
            pageCount = (this.count + pageSize - 1) / pageSize;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

    /**
     * type tells a caller how to read payload: an Integer drawable id for TYPE_NORMAL, a HotTag
     * for TYPE_HOT and an Emotion for TYPE_FAVORITE.
     */
    public static class EmotionItem {
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({TYPE_NORMAL, TYPE_HOT, TYPE_FAVORITE})
        public @interface ItemType {}

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_HOT = 1;
        public static final int TYPE_FAVORITE = 2;

        @ItemType public int type;
        public Object payload;
    }

    private ILoginStatusChangeListener loginListener;

    private List<HotTag> hotTags;

    private SharedPreferencesUtil preferences;

    /**
     * Rebuilds the hot tab from the size of hotTags, so hotTags must be non-null. An existing hot
     * tab is replaced at its own index so the tab order stays the same; otherwise the new tab is
     * appended.
     */
    private void refreshHotTab() {
        EmotionTab tab = new EmotionTab(HOT_TAB_KEY, hotTags.size());
        tab.setIconRes(R.drawable.host_ic_emotion_hot);
        int i = 0;
        while (i < tabs.size()) {
            EmotionTab t = tabs.get(i);
            if (TextUtils.equals(t.key, HOT_TAB_KEY)) {
                break;
            }
            i++;
        }
        if (i < tabs.size()) {
            tabs.set(i, tab);
        } else {
            tabs.add(tab);
        }
    }

    /**
     * Walks the running total of pageCount and returns the first tab whose total passes index.
     * With page counts 4, 2 and 1, index 5 returns the second tab (4 is not above 5, but 6 is),
     * and index 7 returns null.
     */
    @Nullable
    public EmotionTab findTabAt(int index) {
        int i = 0;
        int count = 0;
        EmotionTab tab;
        do {
            tab = tabs.get(i);
            count += tab.pageCount;
            if (count > index) {
                return tab;
            }
            i++;
        } while (count <= index && i < tabs.size());

        return null;
    }

    /**
     * The sum of all pageCount values; global page indices run from 0 up to one less than this.
     */
    public int getTotalCount() {
        int result = 0;
        for (EmotionTab tab : tabs) {
            result += tab.pageCount;
        }
        return result;
    }

    /**
     * Reads the hot tags from a raw resource. If the resource text is empty, the tags already
     * loaded are kept and no one is notified.
     */
    public void loadHotTags() {
        String json = readRawResource(R.raw.host_hot_tag);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        HotTagM model = new HotTagM(json);

        if (hotTags == null) {
            hotTags = new ArrayList<>();
        }
        hotTags.clear();
        // An empty HotTag always sits at index 0, so the hot tab's count is the size of the data
        // list plus one.
        hotTags.add(new HotTag());
        hotTags.addAll(model.data_list);

        refreshHotTab();
        notifyEmotionChanged();
    }

    /**
     * Appends an xiCat tab each time it runs; only the constructor calls it. The tab's count comes
     * from model.count, not from the list size. Listeners are notified even when the list is
     * empty, and a JSONException skips both the tab and the notice.
     */
    private void loadXiCatEmotions() {
        String json = readRawResource(R.raw.host_emotion_ximao);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            EmotionM model = new EmotionM(json);
            if (model.emojis != null && !model.emojis.isEmpty()) {
                emotionsByKey.put(XI_CAT_KEY, model.emojis);
                EmotionTab tab = new EmotionTab(XI_CAT_KEY, model.count);
                tab.setIconRes(R.drawable.host_ximao_tab);
                tabs.add(tab);
            }
            notifyEmotionChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once, through InstanceHolder. The order of the steps fixes the initial tab order:
     * normal, then favorite if logged in, then hot, then xiCat.
     */
    private EmotionManage() {
        preferences = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext());
        if(loginListener==null) {
            loginListener = new EmotionLoginListener(this);
        }
        // Nothing in this class removes this listener, so it stays registered for as long as the
        // singleton lives.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginListener);

        EmotionTab tab = new EmotionTab(NORMAL_TAB_KEY, EmotionUtil.getInstance().count());
        tab.setIconRes(R.drawable.host_ic_emotion_default);
        tabs.add(tab);

        // When no user is logged in at startup, the favorite tab appears only after a login event,
        // and it is appended after the hot and xiCat tabs.
        if (UserInfoMannage.hasLogined()) {
            loadFavorites(UserInfoMannage.getUid());
        }

        //加载热搜表情以及西猫的表情
        hotTags = new ArrayList<>();
        loadHotTags();
        loadXiCatEmotions();
    }

    /**
     * Rebuilds the favorite list and tab for uid from preferences, then replaces both whatever was
     * shown before. The login loaders call it on the main thread.
     */
    void loadFavorites(long uid) {
        List<Emotion> emotions = new ArrayList<>();
        // An empty Emotion placeholder is always kept at index 0 and is never written to
        // preferences.
        emotions.add(new Emotion());
        Map<String, String> hashMap = preferences.getHashMapByKey("collected_emotion");
        String collect = hashMap.get(String.valueOf(uid));
        try {
            // If the uid has no entry or the entry is malformed, the exception is caught, and the
            // list keeps only the placeholder.
            JSONArray array = new JSONArray(collect);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                emotions.add(new Emotion(object.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count includes the placeholder, so 3 stored favorites give a count of 4, which fits
        // on 1 page of 8.
        EmotionTab tab = new EmotionTab(FAVORITE_TAB_KEY, emotions.size());
        tab.setIconRes(R.drawable.host_ic_emotion_collection);
        // An existing favorite tab is replaced at its own index, so switching users does not move
        // it.
        int i = 0;
        while (i < tabs.size()) {
            EmotionTab t = tabs.get(i);
            if (TextUtils.equals(t.key, FAVORITE_TAB_KEY)) {
                break;
            }
            i++;
        }
        if (i < tabs.size()) {
            tabs.set(i, tab);
        } else {
            tabs.add(tab);
        }

        emotionsByKey.put(FAVORITE_TAB_KEY, emotions);

        notifyEmotionChanged();
    }

    @Nullable
    public EmotionTab getTab(int pos) {
        // Returns null when pos is outside the list instead of throwing.
        if (tabs != null && pos >= 0 && pos < tabs.size()) {
            return tabs.get(pos);
        }
        return null;
    }

    /**
     * Sums the page counts of the tabs before index tab. With page counts 4, 1 and 2, tab 2 gives
     * 5. tab must not exceed tabs.size(), because subList throws past it; a negative tab gives -1.
     */
    public int getCountBefore(int tab) {
        if (tabs != null && tab >= 0) {
            List<EmotionTab> subList = tabs.subList(0, tab);
            int count = 0;
            for (EmotionTab emotionTab : subList) {
                count += emotionTab.pageCount;
            }
            return count;
        }
        return -1;
    }

    /**
     * Removal uses Emotion equality through removeAll. If nothing matched, nothing is changed,
     * saved or notified. The favorite tab's count goes down by the size of the argument list.
     */
    public void removeFavorites(List<Emotion> emotions) {
        if (emotions == null || emotions.isEmpty()) {
            return;
        }

        List<Emotion> list = emotionsByKey.get(FAVORITE_TAB_KEY);
        if (list == null || list.isEmpty()) {
            return;
        }

        boolean remove = list.removeAll(emotions);
        if (!remove) {
            return;
        }

        emotionsByKey.put(FAVORITE_TAB_KEY, list);
        for (EmotionTab tab : tabs) {
            if (TextUtils.equals(FAVORITE_TAB_KEY, tab.key)) {
                tab.removeCount(emotions.size());
            }
        }

        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        try {
            writer.beginArray();
            // Index 0 is skipped so the placeholder never reaches storage.
            for (Emotion emotion : list.subList(1, list.size())) {
                emotion.writeJson(writer);
            }
            writer.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the current uid's entry is rewritten; entries for other uids in the same map stay
        // as they were.
        HashMap<String, String> hashMapByKey = preferences.getHashMapByKey("collected_emotion");
        hashMapByKey.put(String.valueOf(UserInfoMannage.getUid()), stringWriter.toString());
        preferences.saveHashMap("collected_emotion", hashMapByKey);

        notifyEmotionChanged();
    }

    @Nullable
    public List<Emotion> getFavorites() {
        return emotionsByKey == null ? null : emotionsByKey.get(FAVORITE_TAB_KEY);
    }

    /**
     * Reads the whole raw resource as text, 256 chars at a time, using the platform default
     * charset. On an error it returns whatever was read so far, which may be empty, and callers
     * treat empty as "nothing to load".
     */
    private String readRawResource(int resId) {
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = BaseApplication.getMyApplicationContext().getResources().openRawResource(resId);
            InputStreamReader reader = new InputStreamReader(inputStream);
            char[] buffer = new char[256];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        // The regex \n removes every newline, so the JSON reaches the parsers as one line.
        return sb.toString().replaceAll("\\n", EMPTY_TEXT);
    }

    /**
     * Maps a global page to the index of its tab. With page counts 4, 1 and 2, pos 4 gives 1 and
     * pos 7 gives -1.
     */
    public int getTabIndex(int pos) {
        if (tabs == null) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < tabs.size(); i++) {
            sum += tabs.get(i).pageCount;
            if (pos < sum) {
                return i;
            }
        }
        return -1;
    }

    public List<EmotionTab> getTabs() {
        return tabs;
    }

    /**
     * Subtracts the pages of the earlier tabs, so the result is a page offset within the tab. Tabs
     * are matched by key: with page counts 4, 1 and 2, pos 5 in the third tab gives 0. An unknown
     * key gives -1.
     */
    public int getPositionInTab(int pos, EmotionTab tab) {
        int result = 0;
        for (EmotionTab eachTab : tabs) {
            if (TextUtils.equals(eachTab.key, tab.key)) {
                return pos - result;
            }
            result += eachTab.pageCount;
        }

        return -1;
    }

    /**
     * Here posInTab is an item index within the tab, not a page. Hot and list-backed tabs return
     * null when the index is past the end.
     */
    @Nullable
    public EmotionItem getItem(String tabKey, int posInTab) {
        EmotionItem embeded = new EmotionItem();
        if (TextUtils.equals(tabKey, NORMAL_TAB_KEY)) {
            // The payload is the drawable resource id that EmotionUtil gives for this index.
            int iconAt = EmotionUtil.getInstance().getIconResIdAt(posInTab);

            embeded.type = EmotionItem.TYPE_NORMAL;
            embeded.payload = iconAt;
            return embeded;
        } else if (TextUtils.equals(tabKey, HOT_TAB_KEY)) {
            // Index 0 is the empty HotTag placeholder added by loadHotTags.
            if (hotTags == null || posInTab >= hotTags.size()) {
                return null;
            }
            HotTag item = hotTags.get(posInTab);
            if (item == null) {
                return null;
            }
            embeded.type = EmotionItem.TYPE_HOT;
            embeded.payload = item;
            return embeded;
        } else {
            List<Emotion> emotions = emotionsByKey.get(tabKey);
            if (emotions == null || posInTab >= emotions.size()) {
                return null;
            }
            Emotion item = emotions.get(posInTab);
            if (item == null) {
                return null;
            }
            // Every list-backed tab, xiCat included, is tagged TYPE_FAVORITE.
            embeded.type = EmotionItem.TYPE_FAVORITE;
            embeded.payload = item;
            return embeded;
        }
    }

    public void removeEmotionChangeListener(IEmotionChangeListener listener) {
        listeners.remove(listener);
    }

    public void addFavorite(Emotion emotion) {
        List<Emotion> list = new ArrayList<>();
        list.add(emotion);
        addFavorites(list);
    }

    /**
     * Adds each emotion that is not already a favorite. If anything was added, it updates the
     * favorite tab, saves the whole list under the current uid, notifies listeners and shows a
     * success toast.
     */
    public void addFavorites(List<Emotion> emotions) {
        if (emotions == null || emotions.isEmpty()) {
            return;
        }

        List<Emotion> favorites = emotionsByKey.get(FAVORITE_TAB_KEY);
        // The list is null when favorites were never loaded. In that case a placeholder is added
        // first, and since no favorite tab exists, no tab count changes.
        if (favorites == null) {
            favorites = new ArrayList<>();
            favorites.add(new Emotion());
        }
        boolean exit;
        List<Emotion> added = new ArrayList<>();
        for (Emotion n : emotions) {
            exit = true;
            // An emotion counts as already stored if its main matches a stored one, or if both
            // have the same non-empty assetPath. The placeholder at index 0 is left out of the
            // check.
            for (Emotion o : favorites.subList(1, favorites.size())) {
                if (TextUtils.equals(n.main, o.main) || (!TextUtils.isEmpty(n.assetPath) && !TextUtils.isEmpty(o.assetPath) && TextUtils.equals(n.assetPath, o.assetPath))) {
                    exit = false;
                    break;
                }
            }
            if (exit) {
                added.add(n);
            }
        }
        // When every emotion was already stored, the method shows a failure toast and returns,
        // leaving storage untouched.
        if (added.isEmpty()) {
            CustomToast.showFailToast("表情已收藏!");
            return;
        }
        favorites.addAll(added);

        emotionsByKey.put(FAVORITE_TAB_KEY, favorites);
        for (EmotionTab tab : tabs) {
            if (TextUtils.equals(FAVORITE_TAB_KEY, tab.key)) {
                tab.addCount(added.size());
            }
        }

        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        try {
            writer.beginArray();
            for (Emotion emotion : favorites.subList(1, favorites.size())) {
                emotion.writeJson(writer);
            }
            writer.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is saved under UserInfoMannage.getUid() at the time of the call, not under the
        // uid the list was loaded for.
        HashMap<String, String> hashMapByKey = preferences.getHashMapByKey("collected_emotion");
        hashMapByKey.put(String.valueOf(UserInfoMannage.getUid()), stringWriter.toString());
        preferences.saveHashMap("collected_emotion", hashMapByKey);

        notifyEmotionChanged();

        CustomToast.showSuccessToast("收藏表情成功");
    }

    /**
     * Changes the caller's map and returns that same map. timestamp and app_id are added before
     * signing, so both are covered by the signature, while signature itself is not.
     */
    public static Map<String, String> addSignedParams(String secretReverse, Map<String, String> params) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("app_id", APP_ID);
        String sig = computeSignature(secretReverse, params);
        params.put("signature", sig);
        return params;
    }

    /**
     * Sorts the keys through a TreeMap, puts secretReverse first, joins the pairs as key=value&,
     * drops the last char and upper-cases the MD5 hex. With secret s and the pairs b=2 and a=1,
     * the hashed text is sa=1&b=2.
     */
    public static String computeSignature(String secretReverse, Map<String, String> params) {
        TreeMap<String, String> map = new TreeMap<>(params);
        StringBuilder builder = new StringBuilder(secretReverse);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        // Removes the '&' that follows the last pair.
        builder.deleteCharAt(builder.length() - 1);
        return MD5.md5(builder.toString()).toUpperCase();
    }

    public static EmotionManage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * InstanceHolder is loaded the first time getInstance runs, so the constructor runs exactly
     * once and only when the manager is first needed.
     */
    private static class InstanceHolder {
        private static final EmotionManage INSTANCE = new EmotionManage();
    }

    public void addEmotionChangeListener(IEmotionChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Runs on the calling thread and goes through listeners in the order they were added.
     */
    private void notifyEmotionChanged() {
        if (listeners != null) {
            for (IEmotionChangeListener l : listeners) {
                l.emotionChanged();
            }
        }
    }
}
