/*
 * Base for text chat rows: it adds a content TextView and two ways to fill it, and both run
 * emotion parsing on the text. One colors only a prefix with textColor; the other wraps the name
 * and body in HTML font tags. The notice blue and default text colors are static: the first
 * instance built reads them from resources, and every later instance shares them.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;

public abstract class AnchorLiveTextViewItem<T extends IAnchorLiveMessage> extends AnchorLiveBaseViewItem<T> {


    /**
     * Starts as a parsed literal and is replaced by the resource color when the first item is
     * built.
     */
    public static int noticeBlueColor = Color.parseColor("#6EF1FF");
    public static int defaultTextColor;
    protected TextView contentView;
    protected Drawable backgroundDrawable;
    protected int textColor = AnchorLiveTextViewItem.noticeBlueColor;

    public AnchorLiveTextViewItem(ViewGroup parent, int itemViewType) {
        super(parent, itemViewType);
        contentView = (TextView) findViewById(R.id.live_content);

        // A defaultTextColor of 0 marks the colors as not loaded; once they are set, later items
        // skip the resource reads.
        if (defaultTextColor == 0 && getContext() != null && getContext().getResources() != null) {
            noticeBlueColor = getContext().getResources().getColor(R.color.live_color_chat_notice_blue);
            defaultTextColor = getContext().getResources().getColor(R.color.live_color_70fff1f1f1_2a2a2a);
        }
        // Assigned again here because the field initializer ran before the resource load, when the
        // static value may still have been the literal.
        textColor = noticeBlueColor;
    }

    /**
     * Returns this so calls can be chained.
     */
    public AnchorLiveTextViewItem<T> setTextColor4(int textColor) {
        this.textColor = textColor;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_anchor_live_admin;
    }


    protected void setColoredText(TextView contentView, String prefix, String data) {
        if (contentView == null)
            return;

        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        if (TextUtils.isEmpty(data)) {
            data = "";
        }

        SpannableString spannedData = EmotionUtil.getInstance().buildSpannable(data);
        SpannableString sp = new SpannableString(prefix + spannedData);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
        // The span covers only the prefix, and the rest keeps the TextView's own color. Example: a
        // prefix of 7 characters colors characters 0 through 6.
        sp.setSpan(foregroundColorSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(sp);
    }


    protected void setHtmlText(TextView tv, String name, String data) {
        if (tv == null)
            return;

        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        if (TextUtils.isEmpty(data)) {
            data = "";
        }

        // These colors are fixed here and do not follow textColor or noticeBlueColor.
        name = "<font color=\"#6EF1FF\">" + name + "</font>";
        data = "<font color=\"#5895E0\">" + data + "</font>";
        CharSequence text = EmotionUtil.getInstance().parseEmotionsHtml(name + data);
        tv.setText(text);
    }
}
