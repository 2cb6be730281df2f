/*
 * Turns bracketed emotion tokens such as "[name]" in text into icons, using two parallel
 * resource-id arrays read once from typed arrays: one holds name strings and one holds icons,
 * matched by index. A lazily filled cache maps each found name to its index, so later lookups skip
 * the linear scan over name strings. Text is styled in two ways: parseEmotions and
 * parseEmotionsHtml rewrite each known token into an HTML img tag that HtmlImageGetter resolves,
 * while buildSpannable and insertEmotion attach ImageSpans directly. The singleton's constructor
 * runs initResources with the application context, so the arrays are set before any instance
 * method runs. The EditText helpers delete or locate a whole token around the cursor.
 */
package com.ximalaya.ting.android.host.util.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具
 * <p>
 * 这里使用了直接引用资源id来加载drawable
 */
public class EmotionUtil {
    /**
     * Application context stored by initResources; it stays null when initResources got unusable
     * arguments, and buildSpannable then returns plain text.
     */
    private Context context;
    private Resources resources;

    // 表情名字的资源id
    private int[] nameResIds = null;
    // 表情图标的资源id
    private int[] iconResIds = null;

    /**
     * Filled only on a successful lookup; misses are not stored, so an unknown name rescans the
     * whole name array on every call.
     */
    private ArrayMap<String, Integer> indexCache;

    /**
     * Matches one bracket pair with no bracket inside, e.g. in "a[[smile]" it finds "[smile]", not
     * "[[smile]"; it also matches "[]".
     */
    Pattern emotionPattern = Pattern.compile("\\[[^\\[\\]]*\\]");

    private HtmlImageGetter imageGetter;

    /**
     * 单例模式，采用静态内部类实现单例
     */
    private static class EmotionUtilHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the instance is built
         * lazily and only once under JVM class-initialisation rules.
         */
        private static final EmotionUtil instance = new EmotionUtil();
    }

    public static EmotionUtil getInstance() {
        return EmotionUtilHolder.instance;
    }

    /**
     * A value saved under "default_emotion_height" wins; otherwise the fallback is a fixed value
     * on notched screens or two fifths of the screen height, e.g. a 2000 px screen gives 800.
     */
    public static int getDefaultEmotionHeight(Context context) {
        int defaultHeight;
        if (StatusBarManager.FEATURE_BANG_SCREEN) {
            defaultHeight = 831;
        } else {
            defaultHeight = BaseUtil.getScreenHeight(context) * 2 / 5;
        }
        return SharedPreferencesUtil.getInstance(context).getInt("default_emotion_height", defaultHeight);
    }

    public static void saveDefaultEmotionHeight(Context context, int height) {
        SharedPreferencesUtil.getInstance(context).saveInt("default_emotion_height", height);
    }

    private EmotionUtil() {
        initResources(BaseApplication.getMyApplicationContext(),
                R.array.emotion_names, R.array.emotion_icons);
    }

    /**
     * Turns each "\n" into "<br>" so line breaks survive Html.fromHtml in toSpanned, which would
     * otherwise treat them as plain whitespace; null becomes "".
     */
    private CharSequence newlineToBr(String s) {
        if (s == null) {
            s = "";
        }

        Pattern p = Pattern.compile("\n");
        Matcher matcher = p.matcher(s);
        String ret = s;
        while (matcher.find()) {
            ret = ret.replace(matcher.group(), "<br>");
        }

        return ret;
    }

    /**
     * 解译消息内容中的表情
     */
    public CharSequence parseEmotions(CharSequence text) {
        String res = text.toString();
        if (res == null) {
            res = "";
        }

        // The matcher scans the original string, while String.replace swaps every occurrence of a
        // token at once, so a repeated token is rewritten on its first match and later matches
        // change nothing.
        Matcher m = emotionPattern.matcher(res);
        String emotionName;
        while (m.find()) {
            String cmatch = m.group();
            if (!isEmotionName(cmatch)) {
                continue;
            }

            emotionName = cmatch;
            int rs = getIconResIdByName(emotionName);
            // The full resource name has the form "package:type/entry"; HtmlImageGetter keeps only
            // the part after the last "/", e.g. "pkg:drawable/foo" becomes "foo", and looks it up
            // as a drawable.
            String pEmotionName = resources.getResourceName(rs);
            res = res.replace(emotionName, "<img src = '" + pEmotionName + "'/>");
        }

        return Html.fromHtml(res, imageGetter, null);
    }

    /**
     * Returns 0 for an unknown name; the parsing methods here check isEmotionName first, so they
     * never pass 0 on to a resource lookup.
     */
    public int getIconResIdByName(String name) {
        int indexof = indexOfName(name);
        if (indexof != -1) {
            return iconResIds[indexof];
        }

        return 0;
    }

    /**
     * Gives the same result as getIconResIdByName.
     */
    public int getIconResIdForName(String name) {
        int indexof = indexOfName(name);
        if (indexof != -1) {
            return iconResIds[indexof];
        }
        return 0;
    }

    /**
     * 获得名字对应的索引，可以用于确定对应资源的Id。
     */
    public int indexOfName(String name) {
        // 名字为空，直接返回失败
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        // 缓存中找过了，直接返回
        if (indexCache == null) {
            indexCache = new ArrayMap<>();
        }
        // On a cache miss the name is compared with each resolved name string in order, so with
        // duplicate names the first index wins and is cached.
        int indexOfCache = indexCache.get(name) == null ? -1 : indexCache.get(name);
        if (indexOfCache != -1) {
            return indexOfCache;
        } else {
            // 缓存为空，搜搜，顺便加缓存
            for (int i = 0; i < nameResIds.length; ++i) {
                if (name.equals(resources.getString(nameResIds[i]))) {
                    try{
                        indexCache.put(name, i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 判断是否是表情对应的名字。
     */
    public boolean isEmotionName(String name) {
        return indexOfName(name) != -1;
    }

    /**
     * Each known token gets an ImageSpan over its exact characters, so the underlying text still
     * holds "[name]".
     */
    public SpannableString buildSpannable(String value) {
        if (context == null) {
            return new SpannableString(value);
        }

        if (TextUtils.isEmpty(value)) {
            return new SpannableString("");
        }

        SpannableString spannable = new SpannableString(value);

        String emotionName;
        Pattern pattern = emotionPattern;
        Matcher m = pattern.matcher(value);
        while (m.find()) {
            String cmatch = m.group();
            if (!isEmotionName(cmatch)) {
                continue;
            }
            emotionName = cmatch;
            int rs = getIconResIdByName(emotionName);

            Drawable d = context.getResources().getDrawable(rs);
            // Draws the icon at half its intrinsic size, e.g. a 96 x 96 drawable is shown at 48 x
            // 48.
            d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
            ImageSpan span = new ImageSpan(d);
            spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * 根据序号（序号和名字数组对应）获取名字
     * 注意，这里参数是序号，而不是资源id
     */
    public String getEmotionName(int id) {
        // Takes an index into the name array, as returned by indexOfName; out-of-range values give
        // null.
        if (id < 0 || id >= nameResIds.length) {
            return null;
        }
        return resources.getString(nameResIds[id]);
    }

    @Deprecated
    public String getEmotionNameById(int id) {
        // Takes a string resource id; 0 is treated as no name.
        if (id == 0) {
            return null;
        }
        return resources.getString(id);
    }

    public CharSequence toSpanned(String contentStr) {
        // Newlines must become <br> before the HTML parse, or they would be lost.
        return parseEmotions(newlineToBr(contentStr));
    }

    /**
     * 删除光标前一个表情
     */
    public boolean deleteEmotionBeforeCursor(EditText mETContent) {
        // Uses the selection start as the cursor. Returns false only when it sits at position 0;
        // otherwise it always deletes something.
        int selectionEnd = mETContent.getSelectionStart();

        if (selectionEnd == 0) {
            return false;
        }

        String text = mETContent.getEditableText().toString();
        String subText1 = text.substring(0, selectionEnd - 1);
        String subText2 = text.substring(selectionEnd - 1, selectionEnd);

        // When the character before the cursor is "]" and the text from the last earlier "[" to
        // the cursor is a known name, the whole token is removed, e.g. "hi[smile]" with the cursor
        // at the end loses 7 characters; any other case removes one character.
        if (text.contains("[") && text.contains("]") && "]".equals(subText2)) {
            // subText1 stops before the "]", so lastIndexOf finds the bracket that opens this
            // token.
            int index = subText1.lastIndexOf("[");
            if (index >= 0) {
                String emotionName = text.substring(index, selectionEnd);
                if (isEmotionName(emotionName)) {
                    mETContent.getEditableText().delete(index, selectionEnd);
                    return true;
                }
            }
        }
        mETContent.getEditableText().delete(selectionEnd - 1, selectionEnd);

        return true;
    }

    public int getIconResIdAt(int i) {
        if (i >= 0 && i < iconResIds.length) {
            return iconResIds[i];
        }
        return 0;
    }

    /**
     * The arrays are built with equal length, but the minimum keeps the count valid if either is
     * shorter.
     */
    public int count() {
        if (iconResIds == null || nameResIds == null) {
            return 0;
        }
        return Math.min(iconResIds.length, nameResIds.length);
    }

    public Drawable getIconDrawable(int i) {
        if (i >= 0 && i < iconResIds.length) {
            return ContextCompat.getDrawable(context, iconResIds[i]);
        }
        return null;
    }

    public void initResources(Context context, int nameArrayId, int iconArrayId) {
        // Runs at most once: it returns early when context, resources and both arrays are already
        // set. A call with unusable arguments leaves context null, so a later valid call can still
        // initialise.
        if (this.context != null && this.resources != null && this.nameResIds != null && this.iconResIds != null) {
            // 说明已经被初始化过了
            return;
        }

        if (context != null && nameArrayId != 0 && iconArrayId != 0) {
            this.context = context.getApplicationContext();
            this.resources = this.context.getResources();

            // Gives the HTML parsing paths icons drawn at 20 x 20 dp.
            imageGetter = new HtmlImageGetter(context, 20, 20);

            TypedArray tArrayIcons = null;
            TypedArray tArrayIndex = null;
            try {
                tArrayIcons = this.resources.obtainTypedArray(iconArrayId);
                tArrayIndex = this.resources.obtainTypedArray(nameArrayId);
                // Keeps only the first min(lengths) entries so name i always pairs with icon i,
                // e.g. 40 names and 38 icons keep 38; an entry that is not a resource reads as 0.
                int maxCanUseCount = Math.min(tArrayIcons.length(), tArrayIndex.length());
                iconResIds = new int[maxCanUseCount];
                nameResIds = new int[maxCanUseCount];
                for (int i = 0; i < maxCanUseCount; i++) {
                    iconResIds[i] = tArrayIcons.getResourceId(i, 0);
                    nameResIds[i] = tArrayIndex.getResourceId(i, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (tArrayIcons != null) {
                    // The finally block recycles both typed arrays whether reading succeeded or
                    // threw.
                    tArrayIcons.recycle();
                }

                if (tArrayIndex != null) {
                    tArrayIndex.recycle();
                }
            }
        } else {
            // Empty arrays make lookups return -1 or 0 instead of failing on null.
            iconResIds = new int[0];
            nameResIds = new int[0];
        }
    }

    /**
     * 插入表情
     */
    public void insertEmotion(EditText mETContent, String emotionName, Drawable emotion) {
        // Inserts the name text at the cursor with an ImageSpan over all of it, drawn as a 24 dp
        // square bitmap, so the stored text keeps "[name]" for deleteEmotionBeforeCursor and
        // findEmotionRange.
        int selectionStart = mETContent.getSelectionStart();
        Bitmap bitmap = BitmapUtils.getBitmap(emotion, BaseUtil.dp2px(context, 24), BaseUtil.dp2px(context, 24));
        ImageSpan span = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(emotionName);
        spannableString.setSpan(span, 0, emotionName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mETContent.requestFocus();
        mETContent.getEditableText().insert(selectionStart, spannableString);
    }

    /**
     * 指定获得范围内表情的开始位置和结束位置
     */
    public boolean findEmotionRange(String rawStr, int cursorIndex, int[] range) {
        // On success, range[0] holds the index of "[" and range[1] the index of "]", both
        // inclusive.
        if (cursorIndex <= 0) {
            return false;
        }

        if (!rawStr.contains("[") || !rawStr.contains("]")) {
            return false;
        }
        if (range == null || range.length < 2) {
            Log.e("", "Range array size must be 2!");
            return false;
        }

        // If the character before the cursor is "]", the nearest earlier "[" starts the candidate;
        // otherwise the nearest "[" at or before cursorIndex - 1 starts it and the first "]" at or
        // after the cursor ends it. For example, "a[smile]b" with cursor 4 gives range 1..7 and
        // checks "[smile]".
        char c = rawStr.charAt(cursorIndex - 1);
        if (c == ']') {
            // 情况1：光标前是后中括号，向前找前中括号
            range[1] = cursorIndex - 1;
            for (int i = range[1] - 1; i >= 0; --i) {
                c = rawStr.charAt(i);
                if (c == '[') {
                    range[0] = i;
                    String expression = rawStr.substring(range[0], range[1] + 1);
                    return isEmotionName(expression);
                }
            }
        }

        for (int i = cursorIndex - 1; i >= 0; --i) {
            c = rawStr.charAt(i);
            if (c == '[') {
                // 情况2：前面有[，即[oooox，或者[oo[ox；
                range[0] = i;
                // 找到第一个]，前面遇到[就是非法了
                for (int j = cursorIndex; j < rawStr.length(); ++j) {
                    c = rawStr.charAt(j);
                    // Another "[" before the closing bracket means the cursor is not inside a
                    // single token.
                    if (c == '[') {
                        return false;
                    } else if (c == ']') {
                        range[1] = j;
                        String expression = rawStr.substring(range[0], range[1] + 1);
                        return isEmotionName(expression);
                    }
                }
                return false;
            }
        }

        return false;
    }


    /**
     * Accepts null as "" and, like parseEmotions, rewrites each known token into an img tag that
     * imageGetter resolves, here with an added style attribute.
     */
    public CharSequence parseEmotionsHtml(String value) {
        if (value == null) {
            value = "";
        }

        Matcher m = emotionPattern.matcher(value);
        String emotionName;
        while (m.find()) {
            String cmatch = m.group();
            if (!isEmotionName(cmatch)) {
                continue;
            }
            emotionName = cmatch;
            int rs = getIconResIdByName(emotionName);
            String pEmotionName = resources.getResourceName(rs);

            value = value.replace(emotionName, "<img src = '" + pEmotionName + "' style='width:20%;height:20%;' />");
        }

        return Html.fromHtml(value, imageGetter, null);
    }
}
