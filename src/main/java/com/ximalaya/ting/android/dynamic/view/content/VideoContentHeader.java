/*
 * Content header for video posts that adds a text line under the title. bindContent lets the
 * parent bind first. It then adjusts spacing depending on whether a title exists, and fills the
 * text line from the post's video node, hiding it when there is no text.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VideoNode;

public class VideoContentHeader extends DynamicContentHeader {
    protected TextView contentTv;

    public VideoContentHeader(Context context) {
        super(context);
    }

    public VideoContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_layout_content_detail_header_for_video;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This view is found in the video layout returned by getLayoutId, so the lookup depends on
        // that layout.
        contentTv = findViewById(R.id.dynamic_content_content_tv);
    }

    @Override
    protected void bindContent(DynamicDetailContent newDetailContent) {
        super.bindContent(newDetailContent);
        if (!TextUtils.isEmpty(newDetailContent.title)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            // When a title is present, it gets an 18dp top margin.
            lp.topMargin = BaseUtil.dp2px(getContext(), 18f);
            titleView.setLayoutParams(lp);
        } else {
            // Without a title, the title is hidden and the author block moves down to clear the
            // action bar and the status bar, plus 16dp of spacing.
            titleView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) authorInfoLayout.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height) + BaseUtil.getStatusBarHeight(getContext()) + BaseUtil.dp2px(getContext(), 16f);
            authorInfoLayout.setLayoutParams(lp);
        }

        // Reads the model kept by the parent rather than the argument. If the parent stored none,
        // the text line is left as it was.
        DynamicDetailContent detailContent = contentData;
        if (detailContent == null) {
            return;
        }
        VideoNode videoNode = detailContent.getCopyVideoNode();
        // A missing node or empty text hides the line entirely.
        if (videoNode == null || TextUtils.isEmpty(videoNode.text)) {
            ViewStatusUtil.setViewsVisibility(View.GONE, contentTv);
            return;
        }
        contentTv.setText(videoNode.text);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, contentTv);

    }
}
