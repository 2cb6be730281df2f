/*
 * Extends NewPictureContainer with its own content layout, a follow button and a comment count.
 * initViews runs the parent's setup before looking up both views. Clicks on the follow button are
 * consumed and do nothing, while other clicks go to the parent. updateViewByData adds
 * mDetailContent's commentCount, formatted and capped, after the parent's update.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.NewPictureContainer;

/**
 * 动态内容Item view container
 */
public class DynamicContentContainer extends NewPictureContainer {

    protected TextView commentCountView;
    protected TextView followButton;

    public DynamicContentContainer(Context context) {
        super(context);
    }


    public DynamicContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.dynamic_layout_dynamic_content;
    }


    @Override
    protected void initViews() {
        super.initViews();
        followButton = (TextView) findViewById(R.id.main_dynamic_content_follow);
        followButton.setOnClickListener(this);
        commentCountView = (TextView) findViewById(R.id.dynamic_comment_count_tv);
    }


    @Override
    public void onClick(View vv) {

        // Returning here keeps the follow click from reaching the parent's click handling.
        if (vv == followButton){
            return;
        }

        super.onClick(vv);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        commentCountView.setText("评论 " + CountFormatUtil.formatCountCapped(mDetailContent.commentCount));
    }


}
