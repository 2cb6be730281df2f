/*
 * Formats text for live TextViews. Messages are HTML-escaped, their newlines become <br>, emotions
 * are parsed, and then each URLSpan is swapped for a span that reports clicks to an IOnUrlClick
 * callback. Font helpers load files from the assets "fonts" folder; loadTypeface caches by font
 * name, applyTypeface does not. escapeHtml must run before the newline replacement so that the
 * inserted <br> tags stay as markup.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.File;

public class LiveTextUtil {

    public static final String FONT_XIMA_REGULAR = "XimaZhiboti-Regular.ttf";
    public static final String FONT_DIN_CONDENSED_BOLD = "DINCondensedBold.ttf";
    public static final String FONT_DS_DIGITAL = "DSDigitalNormal.TTF";
    public static final String FONT_FUTURA = "futuraLT.ttf";
    public static final String FONT_XMZ_NUMBER = "xmzbnumber-Regular.ttf";
    private static final String FONTS_DIR = "fonts";

    /**
     * The raw text goes straight to emotion parsing with no escapeHtml step, unlike setHtmlText;
     * then it gets the same URL span replacement.
     */
    public static void setEscapedText(TextView textView, String text, IOnUrlClick onUrlClick, IOnTextClick goToRoomCallback ) {
        CharSequence spanned = EmotionUtil.getInstance().parseEmotions((CharSequence) text);
        setClickableText(textView, spanned, onUrlClick, goToRoomCallback);
    }

    /**
     * Keyed by font file name. Only successful loads are stored, so a failed name is tried again
     * on its next request.
     */
    private static final ArrayMap<String, Typeface> fontCache = new ArrayMap<>();

    /**
     * 从本地字体文件新建Typeface并存入缓存
     *
     * @param context  context
     * @param fontName 字体名称
     * @return 字体
     */
    public static Typeface loadTypeface(Context context, String fontName) {
        // The asset path is "fonts" plus the file separator plus the name, e.g.
        // "fonts/futuraLT.ttf". Returns null when context is null or loading fails.
        if (context == null) {
            return null;
        }
        Typeface typeface = fontCache.get(fontName);
        if (typeface != null) {
            return typeface;
        }
        try {
            String fontFile = FONTS_DIR + File.separator + fontName;
            typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
            fontCache.put(fontName, typeface);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger.log("FontUtil", "getTypeface" + e);
        }
        return typeface;
    }

    /**
     * 给TextView设置字体
     *
     * @param textView   TextView
     * @param fontName 字体名称
     */
    public static void applyTypeface(TextView textView, String fontName) {
        // Creates a new Typeface on every call without touching fontCache. If loading fails, the
        // TextView keeps its current typeface.
        if (textView == null) {
            return;
        }
        Typeface typeface = null;
        try {
            String fontFile = FONTS_DIR + File.separator + fontName;
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), fontFile);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger.log("FontUtil", "setTypeface" + e);
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Both null and "" count as empty, so either one returns defaultString.
     */
    public static String orDefault(String orString, String defaultString) {
        return TextUtils.isEmpty(orString) ? defaultString : orString;
    }

    /**
     * The padding value is passed unchanged to setCompoundDrawablePadding, and a negative value
     * leaves the current padding alone. A resource id of 0 means no drawable on that side.
     */
    public static void setDrawables(TextView tvText, int leftResId, int topResId, int rightResId, int bottomResId, int dp) {
        if (dp >= 0) {
            tvText.setCompoundDrawablePadding(dp);
        }
        tvText.setCompoundDrawablesWithIntrinsicBounds(leftResId, topResId, rightResId, bottomResId);
    }


        public static void setHtmlText(TextView textView, String message, IOnUrlClick onUrlClick, IOnTextClick onTextClick) {
        /*
         *这里不能直接用html.fromHtml接口，否则可能会把message中包含的html的标签解析掉。
         * 故手动进行转义。
         */
        message = escapeHtml(message);
        // Escaping must come before this line. Otherwise the inserted <br> would itself become
        // "&lt;br&gt;". For example "a<b\nc" becomes "a&lt;b<br>c". message must not be null,
        // since escapeHtml reads its length.
        message = message.replaceAll("\\n", "<br>");
        CharSequence spanned = EmotionUtil.getInstance().parseEmotions((CharSequence) message);
        setClickableText(textView, spanned, onUrlClick, onTextClick);
    }

    /**
     * Escapes text the same way as setHtmlText, but uses the HTML variant of emotion parsing and
     * returns the result instead of setting it on a view.
     */
    public static CharSequence toHtml(String message) {
        message = escapeHtml(message);
        message = message.replaceAll("\\n", "<br>");
        CharSequence spanned = EmotionUtil.getInstance().parseEmotionsHtml(message);
        return spanned;
    }



    /**
     * 1.设置text
     * 2.设置movement method
     * 3.如果有链接，替换掉URLSpan.
     */
    public static void setClickableText(TextView textView, CharSequence charsequence, final IOnUrlClick commonClickCallback,
                                        final  IOnTextClick onSpannableClick ) {
        textView.setText(charsequence);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The text is read back from the TextView after the movement method is set, rather than
        // using the argument, so the Spannable check looks at what the view actually holds.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // URL spans are found on the view's text but replaced on a copy. The copy keeps their
            // start and end offsets, and the copy is then set on the view.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                style.removeSpan(url);
                style.setSpan(new UrlClickableSpan(url.getURL(), commonClickCallback), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
            // The touch listener, which carries onSpannableClick, is only installed when the text
            // is Spannable; plain text gets no listener.
            textView.setOnTouchListener(new ClickableSpanTouchListener(onSpannableClick));
        }
    }



    /**
     * Besides <, > and &, spaces become &nbsp;, so "a b" gives "a&nbsp;b". A null argument throws
     * NullPointerException.
     */
    public static String escapeHtml(CharSequence text) {
        StringBuilder out = new StringBuilder();
        appendEscaped(out, text, 0, text.length());
        return out.toString();
    }

    /**
     * Example: "<a & b>" gives "&lt;a&nbsp;&amp;&nbsp;b&gt;". Quotes and every other character are
     * copied unchanged.
     */
    private static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<')
                out.append("&lt;");
            else if (c == '>')
                out.append("&gt;");
            else if (c == '&')
                out.append("&amp;");
            else if (c == ' ') {
                out.append("&nbsp;");
            } else
                out.append(c);
        }
    }

    public interface IOnTextClick {
        void onTextClick();
    }

    public interface IOnUrlClick {
        void onUrlClick(String url);
    }

    /**
     * Holds the original URL and forwards clicks to the callback. With a null callback, a click
     * does nothing.
     */
    static class UrlClickableSpan extends ClickableSpan {
        private final String url;
        private IOnUrlClick callback;

        UrlClickableSpan(String url, IOnUrlClick callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget) {

            handleClick(this, widget);
        }


        static final void handleClick(UrlClickableSpan url, View widget) {
            if (url.callback != null) {
                url.callback.onUrlClick(url.url);
            }

        }


    }
}
