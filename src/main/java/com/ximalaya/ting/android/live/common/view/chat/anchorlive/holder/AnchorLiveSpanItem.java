/*
 * Shows a push notice as one text block: the message data, with emoticons expanded, in a muted
 * color, followed by an optional link line. The link line carries the message url in a ClickSpan.
 * A tap on it goes through tracing hooks to dispatchClick, which hands the url and the item's
 * current data position to the adapter's ItemListener as onItingMessageClick. LinkMovementMethod
 * is installed so that taps reach the span.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.ColorUtils2;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PushNotifyMessage;
import com.ximalaya.ting.android.live.common.view.chat.tag.TagSpanUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 推送消息，带有跳转的文字
 */
public class AnchorLiveSpanItem extends AnchorLiveTextViewItem<PushNotifyMessage> {

    /**
     * Both colors are resolved once, when the class loads, and are shared by every item.
     */
    private static final int TEXT_COLOR = ColorUtils2.getMainActivityColor(R.color.live_color_B3F1F1F1);
    private static final int LINK_COLOR = ColorUtils2.getMainActivityColor(R.color.live_color_5895E0);

    public AnchorLiveSpanItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    public void bindData(PushNotifyMessage message, int position) {
        super.bindData(message, position);
        bindSpanText(message);
    }

    /**
     * Builds the text afresh on each bind, so a recycled item keeps nothing from the message it
     * showed before.
     */
    private void bindSpanText(PushNotifyMessage message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(message.getData())) {
            String content = TextUtils.isEmpty(message.getData()) ? "" : message.getData();
            ForegroundColorSpan textColor = new ForegroundColorSpan(TEXT_COLOR);
            appendSpan(builder,
                    TagSpanUtil.expandEmoticons(context, content),
                    textColor, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The link part starts with a line break and its span covers that break too; the span
        // stores the url, not the text that is shown.
        if (!TextUtils.isEmpty(message.getUrlText())) {
            appendSpan(builder, "\n" + message.getUrlText(),
                    new ClickSpan(this, message.getUrl(), LINK_COLOR), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Without the movement method, taps on a ClickableSpan in a TextView are not delivered to
        // it.
        contentView.setText(builder);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts the span on exactly the appended range: with 5 characters already in the builder,
     * appending "abc" spans 5 to 8. Empty text adds nothing and sets no span.
     */
    private static SpannableStringBuilder appendSpan(SpannableStringBuilder ssb, CharSequence text, Object what, int flags) {
        if (TextUtils.isEmpty(text)) return ssb;
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(what, start, ssb.length(), flags);
        return ssb;
    }

    /**
     * Clickable part of the link line; text holds the url to report and color the paint color,
     * where 0 keeps the paint's default.
     */
    static class ClickSpan extends ClickableSpan {
        private static JoinPoint.StaticPart staticPart = null;
        private final AnchorLiveSpanItem item;
        private String text;
        private int color;

        static {
            initStaticPart();
        }

        public ClickSpan(AnchorLiveSpanItem item, String text, int color) {
            super();
            this.item = item;
            this.text = text;
            this.color = color;
        }

        /**
         * Builds the static join-point description once per class; onClick pairs it with this span
         * and the clicked view for tracing.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("AnchorLivePushViewItem.java", ClickSpan.class);
            staticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLivePushViewItem$ClickSpan",
                            "android.view.View", "widget", "", "void"), 89);
        }

        /**
         * When the span is a View.OnClickListener, the click is reported to PluginAgent and
         * dispatch is handed to LambdaViewClickAspectJ through a ClickSpanClosure; otherwise
         * dispatchClick runs directly.
         */
        @Override
        public void onClick(@NotNull View widget) {
            try {
                JoinPoint point = Factory.makeJP(staticPart, this, this, widget);
                boolean isClickListener = this instanceof View.OnClickListener;
                if (isClickListener) {
                    PluginAgent.aspectOf().onClick(point);
                }
                if (isClickListener) {
                    LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
                    Object[] state = {this, widget, point};
                    aspect.onClick(new ClickSpanClosure(state).linkClosureAndJoinPoint(69648));
                    return;
                }
                dispatchClick(this, widget, point);
            } catch (Throwable throwable) {
                // Any Throwable, checked ones included, is rethrown unchanged and not wrapped.
                throw rethrow(throwable);
            }
        }

        /**
         * An empty url reports nothing. The position comes from getDataPosition at click time, not
         * from the bind, and a null adapter listener ends the call quietly.
         */
        static final void dispatchClick(ClickSpan span, View widget, JoinPoint point) {
            if (!TextUtils.isEmpty(span.text)) {
                AnchorLiveChatListView.ItemListener listener =
                        (AnchorLiveChatListView.ItemListener) span.item.holder.getAdapter().getItemClickListener();
                if (listener == null) return;
                listener.onItingMessageClick(span.text, span.item.getDataPosition());
            }
        }

        /**
         * Keeps the link look from super but removes the underline and applies the stored color
         * when it is not 0.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            if (color != 0) ds.setColor(color);
        }

        // 不声明受检异常地重新抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
