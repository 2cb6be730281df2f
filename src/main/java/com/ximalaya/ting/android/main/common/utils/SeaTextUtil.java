/*
 * Text helpers for user content. They turn escaped or loosely written anchor tags into a plain `<a
 * href=...>` form and unescape a few HTML entities. They also swap bracketed emotion names for
 * inline image spans, measure and truncate text with each emotion counted as one character, and
 * route link taps in a TextView through ClickableSpanTouchListener. Emotion names are checked with
 * EmotionUtil, so a bracketed word it does not know stays as plain text.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SeaTextUtil {

    /**
     * Matches one bracketed token with no nested brackets, such as "[smile]"; whether it counts as
     * an emotion is decided later.
     */
    private static Pattern emojiPattern = Pattern.compile("\\[[^\\[\\]]*\\]");
    /**
     * The anchor pattern is passed through escapeHtml first, so it matches anchors whose angle
     * brackets appear as entities, such as `&lt;a href="u"&gt;t&lt;/a&gt;`.
     */
    private static Pattern linkPattern = Pattern.compile(escapeHtml("<[\\s]*a[\\s]*href[\\s]*=[\\s]*(?:'|\")(.+?)(?:'|\")(?:.*?)>(.+?)<[\\s]*/[\\s]*a[\\s]*>"));
    /**
     * Group 1 captures the quoted href value and group 2 the link text.
     */
    private static Pattern plainLinkPattern = Pattern.compile("<[\\s]*a[\\s]*href[\\s]*=[\\s]*(?:'|\")(.+?)(?:'|\")(?:.*?)>(.+?)<[\\s]*/[\\s]*a[\\s]*>");

    /**
     * Removes only opening tags that begin exactly with "<a href", and every "</a>", keeping the
     * link text between them.
     */
    public static String stripLinkTags(String html) {
        return html.replaceAll("<a href[^>]*>", "").replaceAll("</a>", "");
    }

    /**
     * Rewrites each anchor as `<a href=LINK>TEXT</a>` with trimmed values, dropping quotes and
     * other attributes; for example `<a  href = 'x.com' target="_b"> hi </a>` becomes `<a
     * href=x.com>hi</a>`.
     */
    public static String rewriteLinks(String html) {
        Matcher matcher = plainLinkPattern.matcher(html);
        String link;
        String text;
        String src;
        String dst;
        while (matcher.find()) {
            src = matcher.group();
            link = matcher.group(1).trim();
            text = matcher.group(2).trim();
            // The matcher keeps scanning the original string while html is reassigned, and replace
            // swaps every occurrence of the matched anchor.
            if ((dst = "<a href=" + link + ">" + text + "</a>") != null) {
                html = html.replace(src, dst);
            }
        }
        return html;
    }

    /**
     * True when the whole trimmed string matches a loose URL shape: an optional http or https
     * scheme, a host part, optional path segments without commas, semicolons or CJK characters,
     * and an optional suffix. The pattern is compiled on every call.
     */
    public static boolean isUrl(String url){
        String http="((https|http)?://)?";
        String ww="([a-z0-9]+[.])|(www.)";
        String domain="\\w+[.|\\/]";
        String first="([a-z0-9]{0,})?";
        String second="[[.]([a-z0-9]{0,})]+";
        String thirdly="((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?";
        String four="([.][a-z0-9]{0,}+|/?)";
        String regex=("("+http+ww+")"+domain+first+second+thirdly+four).trim();
        Pattern pat = Pattern.compile(regex);
        Matcher mat=pat.matcher(url.trim());
        return  mat.matches();
    }

    /**
     * Unescapes each entity-escaped anchor, then normalizes all anchors with rewriteLinks; for
     * example `&lt;a href="u"&gt;t&lt;/a&gt;` becomes `<a href="u">t</a>` and then `<a
     * href=u>t</a>`. Null or empty input gives "".
     */
    public static String formatLinks(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        Matcher matcher = linkPattern.matcher(html);
        String src;
        String dst;
        while (matcher.find()) {
            src = matcher.group();
            dst = unescapeHtml(src);
            if (dst != null) {
                html = html.replace(src, dst);
            }
        }
        return rewriteLinks(html);
    }

    /**
     * &amp; is replaced after &lt; and &gt;, so "&amp;lt;" becomes "&lt;", not "<".
     */
    public static String unescapeHtml(String html) {
        // Null passes through unchanged.
        if (html == null) {
            return html;
        }
        return html.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&nbsp;", " ");
    }

    /**
     * Each known emotion token becomes an EmojiImageSpan made from its icon bitmap at half the
     * intrinsic size; getSize later resizes the span to the line height. Null or empty input gives
     * "".
     */
    public static CharSequence replaceEmojiWithImages(Context context, CharSequence originText) {
        Matcher matcher;
        if (TextUtils.isEmpty(originText)) {
            return "";
        }
        SpannableString spannableString = new SpannableString(originText);
        matcher = emojiPattern.matcher(originText);
        EmotionUtil emotionUtil = EmotionUtil.getInstance();
        while (matcher.find()) {
            String key = matcher.group();
            if (emotionUtil.isEmotionName(key)) {
                int drawableId = emotionUtil.getIconResIdByName(key);
                Drawable emojiDrawable = context.getResources().getDrawable(drawableId);
                Bitmap bitmap = BitmapUtils.getBitmap(emojiDrawable, emojiDrawable.getIntrinsicWidth() / 2, emojiDrawable.getIntrinsicHeight() / 2);
                spannableString.setSpan(new EmojiImageSpan(context, bitmap), matcher.start(), matcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * Counts each known emotion as one character: with "[smile]" known, "ab[smile]" gives 9 - 7 +
     * 1 = 3. Null gives 0.
     */
    public static int getEmojiAdjustedLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        int length = text.length();
        Matcher matcher = emojiPattern.matcher(text);
        EmotionUtil emotionUtil = EmotionUtil.getInstance();
        while (matcher.find()) {
            String key = matcher.group();
            if (emotionUtil.isEmotionName(key)) {
                length -= key.length();
                length = length + 1;
            }
        }

        return length;
    }

    public static void setTextWithLinks(TextView textView, CharSequence text) {
        textView.setText(text);
        // Setting a movement method makes TextView keep its text as a Spannable, which the
        // instanceof check below relies on.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence currentText = textView.getText();
        if (currentText instanceof Spannable) {
            int end = currentText.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Span positions are read from the TextView's text; the builder's copy has the same
            // spans at the same positions.
            SpannableStringBuilder style = new SpannableStringBuilder(currentText);
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.removeSpan(url);
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
            // Replaces any touch listener already on the view, so taps on these ranges go to
            // MyURLSpan.onClick.
            textView.setOnTouchListener(new ClickableSpanTouchListener());
        }
    }

    /**
     * Escapes '<', '>', '&' and the space character as entities; linkPattern is built from this
     * output.
     */
    public static String escapeHtml(CharSequence text) {
        StringBuilder out = new StringBuilder();
        appendEscaped(out, text, 0, text.length());
        return out.toString();
    }

    private static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {
        char c;
        for (int i = start; i < end; i++) {
            c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == ' ') {
                out.append("&nbsp;");
            } else {
                out.append(c);
            }
        }
    }

    public static class EmojiImageSpan extends ImageSpan {

        /**
         * Pixels added before the icon when drawing and to the reported width.
         */
        private final static int iconPadding = 3;

        public EmojiImageSpan(Drawable d) {
            super(d);
        }

        public EmojiImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        public EmojiImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


            Drawable d = getDrawable();
            canvas.save();
            // Lines the drawable's bottom up with the font descent below baseline y, so the icon
            // sits in the line like a glyph.
            int transY = y + paint.getFontMetricsInt().descent - d.getBounds().bottom;
            canvas.translate(x + iconPadding, transY);
            d.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // The icon is a square as tall as ascent to descent; for example ascent -30 and
            // descent 8 give 38 px, and the reported width is 41.
            int size = fontMetricsInt.descent - fontMetricsInt.ascent;

            Drawable d = getDrawable();

            if (d != null) {
                d.setBounds(0, 0, size, size);
            }

            // Copies the paint's own metrics, so the span does not change the line height.
            if (fm != null) {
                fm.top = fontMetricsInt.top;
                fm.bottom = fontMetricsInt.bottom;
                fm.ascent = fontMetricsInt.ascent;
                fm.descent = fontMetricsInt.descent;
            }

            return size + iconPadding;
        }
    }

    // 计算截断位置，表情 [xxx] 只计为一个字符
    public static int findTruncateIndex(String text, int len) {
        // Counts units, where a bracket token EmotionUtil knows is one unit, and returns the index
        // where unit len+1 starts, or len when the text fits. With "[smile]" known and len 2,
        // "a[smile]b" counts a=1, [smile]=2, b=3 and returns 8.
        int i;
        int beginEmotion;
        int index = 0;
        for (i = 0; i < text.length(); i++) {
            index++;
            int start = i;
            char ch = text.charAt(i);
            if (ch == '[') {
                beginEmotion = i;
                // Tries each later ']' in turn and stops at the first substring that is a known
                // emotion; if none is found, the '[' counts as one unit alone.
                for (int j = beginEmotion + 1; j < text.length(); j++) {
                    if (text.charAt(j) == ']') {
                        String temp = text.substring(beginEmotion, j + 1);
                        if (EmotionUtil.getInstance().isEmotionName(temp)) {
                            i = j;
                            break;
                        }
                    }
                }
            }
            if (index > len) {
                // start is the token's first index, so truncation never splits an emotion.
                return start;
            }
        }

        return len;
    }

    /**
     * Replaces URLSpan in setTextWithLinks; ClickableSpan keeps the link look, but this click
     * handler performs no action.
     */
    static class MyURLSpan extends ClickableSpan {

        private final String url;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
