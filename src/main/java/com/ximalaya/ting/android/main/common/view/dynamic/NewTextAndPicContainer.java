/*
 * Extends the picture container with the item's text body and an optional link line. When the
 * layout holds a StaticLayoutView, getStaticLayout measures the first text node; if the text runs
 * past its row limit, it is cut and ended with a grey "... 更多" suffix. Otherwise the plain
 * TextView shows the text with a max-lines limit, and the link view shows the link node's title or
 * domain. getStaticLayout reuses one TextPaint and one Canvas across calls and takes an optional
 * text colour from the StaticLayoutView's tag. updateViewByData relies on the views found in
 * initViews.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.TextNode;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.view.StaticLayoutView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewTextAndPicContainer extends NewPictureContainer {

    /**
     * Six characters long; its length sets how far back the cut point moves, and its last two
     * characters are the part coloured grey.
     */
    private final String ELLIPSIS_END_STRING = "... 更多";
    /**
     * [匹配表情规则]
     *  <ul>
     *      <li>1. 匹配 '[]' 包裹的内容</li>
     *      <li>2. 不匹配内容不能为 '[[]]'、'[[]'、'[]]'</li>
     *  </ul>
     */
    private static Pattern pEmotion = Pattern.compile("\\[[^\\[\\]]*\\]");

    public TextView mContentView;

    private Context mContext;
    private StaticLayoutView mStaticLayoutView;

    /**
     * Created once on first use and reconfigured on every getStaticLayout call, so colour and size
     * never carry over from a previous item.
     */
    private TextPaint mTextPaint;
    private Canvas mCanvas;

    private TextView mLinkView; // 链接View

    public NewTextAndPicContainer(Context context) {
        super(context);

        this.mContext = context;
    }

    public NewTextAndPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Children may draw outside their bounds and padding, and the whole container receives
        // clicks through this class's onClick.
        setClipChildren(false);
        setClipToPadding(false);
        this.setOnClickListener(this);

        mContentView = findViewById(R.id.main_dynamic_list_content);
        mLinkView = findViewById(R.id.main_tv_dynamic_list_link);
        // Both text views are optional in the layout, so each is null-checked before a listener is
        // attached.
        if (mContentView != null) {
            mContentView.setOnClickListener(this);
        }

        mStaticLayoutView = (StaticLayoutView) findViewById(R.id.main_dynamic_view_static_layout);
        if (mStaticLayoutView != null) {
            mStaticLayoutView.setOnClickListener(this);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_new_dynamic_list_type_text_pic;
    }

    // 返回更多按钮View
    public ImageView getFollowTv() {
        return mMoreView;
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();

        // A StaticLayoutView in the layout takes precedence: the TextView is hidden, and the link
        // view is only updated in the TextView branch below.
        if (mStaticLayoutView != null) {
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            mStaticLayoutView.setVisibility(View.VISIBLE);

            List<?> textNodes = mDetailContent.mTextNodes;
            if (!ToolUtil.isEmptyCollects(textNodes)) {
                TextNode textNode = (TextNode) textNodes.get(0);
                if (textNode != null && !TextUtils.isEmpty(textNode.getParseText())) {
                    
                    // Only the first text node is shown; its row value is the line limit, and the
                    // width is the screen width minus 85dp.
                    Layout staticLayout = getStaticLayout(textNode.getParseText(), textNode.row,
                            BaseUtil.getScreenWidth(mContext) - BaseUtil.dp2px(mContext, 85f));
                    mStaticLayoutView.setLayout(staticLayout);
                } else {
                    mStaticLayoutView.setVisibility(View.GONE);
                }
            } else {
                mStaticLayoutView.setVisibility(View.GONE);
            }

        } else if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);

            if (mDetailContent == null) {
                return;
            }

            List<?> textNodes = mDetailContent.mTextNodes;
            if (ToolUtil.isEmptyCollects(textNodes)) {
                mContentView.setText("");
                mContentView.setVisibility(View.GONE);
            } else {
                TextNode textNode = (TextNode) textNodes.get(0);
                if (textNode != null && !TextUtils.isEmpty(textNode.getParseText())) {
                    // A row of zero or less leaves whatever max-lines value the view already had.
                    if (textNode.row > 0) {
                        mContentView.setMaxLines(textNode.row);    
                    }

                    mContentView.setVisibility(View.VISIBLE);
                    mContentView.setText(textNode.getParseText());
                    mContentView.setTextColor(ContextCompat.getColor(getContext(), R.color.host_black));
                } else {
                    mContentView.setText("");
                    mContentView.setVisibility(View.GONE);
                }
            }

            HttpLinkNode node = mDetailContent.mHttpLinkNodes;
            if (mLinkView == null) {
                return;
            }
            if (node != null) {
                mLinkView.setVisibility(View.VISIBLE);
                // A link without a title shows its domain instead.
                if (!TextUtils.isEmpty(node.title)) {
                    mLinkView.setText(node.title);
                } else {
                    mLinkView.setText(node.domain);
                }
            } else {
                mLinkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count comes from mDetailContent, and the argument is only checked for null; the later
     * setText wins, so the text ends as 评论 plus the capped count, even for zero.
     */
    public void updateCommentCount(NewDynamicDetailContent mContainer) {
        if (mContainer == null) {
            return;
        }

        mCommentTv.setText(mDetailContent.commentCount == 0 ? "" : CountFormatUtil.formatCountCapped
                (mDetailContent.commentCount));
        mCommentTv.setText("评论 " + CountFormatUtil.formatCountCapped(mDetailContent.commentCount));
    }
    
    /**
     * Returns a layout of the text at the given width; when it needs more than maxLine lines, the
     * text is cut so the suffix ends the last allowed line. Emoji are turned into images before
     * measuring, so line breaks match what is drawn.
     */
    protected Layout getStaticLayout(CharSequence text, int maxLine, int width) {
        text = SeaTextUtil.replaceEmojiWithImages(mContext,text);

        if (mTextPaint == null) {
            mTextPaint = new TextPaint();
        }
        mTextPaint.setAntiAlias(true);
        // 默认_color
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.host_black));
        // 默认_size 14sp
        mTextPaint.setTextSize(BaseUtil.sp2px(mContext, 14f));

        // An optional tag of the form "textColor", one separator character, then a colour
        // Color.parseColor accepts; for example "textColor:#FF0000" gives "#FF0000".
        String tag = (String) mStaticLayoutView.getTag();
        if (tag.startsWith("textColor")) {
            String _color = tag.substring(10);
            int color = Color.parseColor(_color);
            mTextPaint.setColor(color);
        }

        // A line spacing multiplier of 1.4, no added spacing, and font padding included; this
        // first layout only serves to count lines.
        StaticLayout layout = new StaticLayout(text, mTextPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.4f, 0, true);
        try {
            boolean truncated = false;
            if (layout.getLineCount() > maxLine) {
                // The character offset just after the last allowed line; with maxLine 3 this is
                // the end of the third line.
                int maxLineEnd = layout.getLineEnd(maxLine - 1);
                String newText;
                // More than six characters guarantees that idx, the end minus the six-character
                // suffix, is positive.
                if (maxLineEnd > 6) {
                    // 1. get substring
                    // >> 截断取
                    EmotionUtil emotionUtil = EmotionUtil.getInstance();
                    // The cut point moves back by the suffix length so the suffix fits. The window
                    // spans from idx - 5 (or 0, if smaller) to maxLineEnd, so window position
                    // idx - start is idx. For example,
                    // maxLineEnd 100 gives idx 94 and the window [89, 100).
                    int idx = maxLineEnd - ELLIPSIS_END_STRING.length();
                    int start = Math.max(0, idx - 5);
                    String subString = text.subSequence(start, maxLineEnd).toString();
                    Matcher m = pEmotion.matcher(subString);
                    int offset = 0;
                    while (m.find()) {
                        String match = m.group();
                        if (emotionUtil.isEmotionName(match)) { // 符合匹配规则
                            // A known emotion that starts before the cut and ends after it would
                            // be split. With window [89, 100) and idx 94, "[smile]" at window
                            // positions 3 to 10 straddles position 5, so offset becomes 3.
                            if (m.end() > idx - start && m.start() < idx - start) { // 存在交互
                                offset = m.start();
                                break;
                            }
                        }
                    }

                    // 2. 截断下标转成字符串
                    if (offset > 0) {
                        // maxLineEnd minus the window length equals start, so the cut falls at
                        // start plus offset, just before the emotion; in the example, at 92.
                        newText = text.subSequence(0, maxLineEnd - subString.length() + offset) +
                                ELLIPSIS_END_STRING;
                    } else {
                        // Offset stays 0 when no known emotion straddles the cut, or when one
                        // starts at window position 0, and the text is then cut plainly at idx.
                        newText = text.subSequence(0, idx) + ELLIPSIS_END_STRING;
                    }
                } else {
                    // With six characters or fewer up to the cut, the suffix is appended to the
                    // whole text instead of replacing its tail.
                    newText = text + ELLIPSIS_END_STRING;
                }

                // 3. 再次转成 newText
                text = SeaTextUtil.replaceEmojiWithImages(mContext,newText);
                truncated = true;
            }

            SpannableString spannableString = new SpannableString(text);
            if (truncated) {
                try {
                    // Colours the last two characters grey; right after the append above, these
                    // are the closing characters of the suffix.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                    .main_bdbdbd)),
                            spannableString.length() - 2, spannableString.length(), Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rebuilt with the same width and spacing, so the shortened text wraps the same way as
            // the measured one.
            layout = new StaticLayout(spannableString, mTextPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1.4f, 0f, true);

            if (mCanvas == null) {
                mCanvas = new Canvas();
            }
            // 在空Canvas上预先绘制一次
            layout.draw(mCanvas);
        } catch (StringIndexOutOfBoundsException e) {
            // If a substring index goes out of range, the layout measured first, without
            // truncation, is returned.
            e.printStackTrace();
        }
        return layout;
    }

}
