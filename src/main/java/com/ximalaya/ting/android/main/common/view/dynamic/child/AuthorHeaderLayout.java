/*
 * Shows an author's nickname and, when the author's medal grade maps to a drawable, a medal icon
 * beside it in one horizontal row. Construction inflates the nickname layout into this view.
 * setUserCircleModel then refreshes the medal first and the nickname second from the same model.
 * The medal ImageView is created only when first needed and is appended after the inflated
 * children, so it sits to their right.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.IUserCircleModel;

public class AuthorHeaderLayout extends LinearLayout implements View.OnClickListener {

    private TextView mNickView;
    private String mNickName;
    private long uid;

    private ImageView mMedalView;

    private IUserCircleModel mUserCircleModel;

    public AuthorHeaderLayout(Context context) {
        super(context);
        init();
    }

    public AuthorHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with this view as root attaches the layout's children directly, which is why
        // the nickname view can be found on this view right after.
        inflate(getContext(), R.layout.main_layout_author_header, this);

        mNickView = findViewById(R.id.main_list_nick);
        mNickView.setOnClickListener(this);
    }

    private void initMedalView() {
        if (mMedalView == null) {
            // The icon is built from the top activity rather than this view's context and is added
            // only once; later calls reuse it.
            mMedalView = new ImageView(BaseApplication.getTopActivity());
            mMedalView.setOnClickListener(this);
            addView(mMedalView);
        }
    }

    public TextView getNickView() {
        return mNickView;
    }

    @Override
    public void onClick(View v) {
        if (v == mNickView) {
            //点击昵称
            return;
        }
        else if (v == mMedalView) {
            //点击光环
            return;
        }
    }

    private void updateCircleInfo() {
        // A missing model or a grade of zero or below hides the medal; for example, grade 0 gives
        // no icon.
        if (mUserCircleModel == null || mUserCircleModel.getMedalGrade() <= 0) {
            ViewStatusUtil.setViewsVisibility(View.GONE, mMedalView);
            return;
        }

        int bg = DynamicDetailContent.getDrawableIdByGradle(mUserCircleModel.getMedalGrade());
        //头像角标
        if (bg > 0) {
            // The image is created only here, so it exists only after some grade has mapped to a
            // positive drawable id; any other id hides it.
            initMedalView();

            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mMedalView);
            mMedalView.setImageResource(bg);
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, mMedalView);
        }
    }

    private void updateNick() {
        // With a null model, the previous nickname text, stored name and uid stay as they were.
        if (mUserCircleModel == null) return;
        mNickName = mUserCircleModel.getAuthorName();
        uid = mUserCircleModel.getAuthorUid();
        if (mNickView != null) {
            mNickView.setText(mUserCircleModel.getAuthorName());
        }
    }

    public void setUserCircleModel(IUserCircleModel circleModel) {
        this.mUserCircleModel = circleModel;
        updateCircleInfo();
        updateNick();
    }
}
