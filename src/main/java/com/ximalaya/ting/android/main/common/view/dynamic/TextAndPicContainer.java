/*
 * Feed item for a post with a title, body text, an optional link line and the picture grid from
 * PictureContainer. updateViewByData first lets the parent bind the pictures. It then fills in the
 * title, with emoji replaced by images, the first text node, and the link's title or domain. Empty
 * parts are cleared and set to GONE, so a recycled view keeps nothing from its previous content.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.TextNode;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;

import java.util.List;

/**
 * 主要是文字+多张图片
 */
public class TextAndPicContainer extends PictureContainer {
    public TextView mTitleView;
    public TextView mContentView;
    private TextView mLinkView;
    private Context mContext;

    public TextAndPicContainer(Context context) {
        super(context);
        mContext= context;
    }

    public TextAndPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext= context;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_text_pic;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Turning off clipping lets children draw past this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        mTitleView = (TextView) findViewById(R.id.main_dynamic_list_title);
        mContentView = (TextView) findViewById(R.id.main_dynamic_list_content);
        // findViewById returns null when the layout in use has no such view; updateViewByData
        // checks for that.
        mLinkView =findViewById(R.id.main_tv_dynamic_list_link);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();

        if (mDetailContent != null) {
            if (TextUtils.isEmpty(mDetailContent.title)) {
                mTitleView.setText("");
                mTitleView.setVisibility(GONE);
            } else {
                mTitleView.setVisibility(VISIBLE);
                mTitleView.setText(SeaTextUtil.replaceEmojiWithImages(mContext,mDetailContent.title));
            }

            List<TextNode> textNodes = mDetailContent.mTextNodes;
            if (ToolUtil.isEmptyCollects(textNodes)) {
                mContentView.setText("");
                mContentView.setVisibility(GONE);
            } else {
                // Only the first text node is shown.
                TextNode textNode = textNodes.get(0);
                if (textNode != null && !TextUtils.isEmpty(textNode.getParseText())) {
                    // A row count of zero or less leaves the current max lines unchanged, which
                    // may be a value set for earlier content.
                    if (textNode.row > 0) mContentView.setMaxLines(textNode.row);
                    mContentView.setVisibility(VISIBLE);
                    mContentView.setText(textNode.getParseText());
                } else {
                    mContentView.setText("");
                    mContentView.setVisibility(GONE);
                }
            }
            HttpLinkNode httpLinkNode = mDetailContent.mHttpLinkNodes;
            // Returning here skips only the link step, since it is the last one.
            if(mLinkView==null){
                return ;
            }
            if(httpLinkNode!=null){
                mLinkView.setVisibility(VISIBLE);
                // Prefers the link's title and falls back to its domain when the title is empty.
                if(!TextUtils.isEmpty(httpLinkNode.title)){
                    mLinkView.setText(httpLinkNode.title);
                }else{
                    mLinkView.setText(httpLinkNode.domain);
                }
            }else{
                mLinkView.setVisibility(GONE);
            }
        }
    }

}
