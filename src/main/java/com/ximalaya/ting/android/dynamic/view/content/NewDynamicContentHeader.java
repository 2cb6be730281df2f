/*
 * Detail-page header for a dynamic post. It builds on the text-and-picture container and adds a
 * separator and a comment count label below it. update turns a NewDynamicDetailContent into the
 * DynamicItemContent that the parent renders, then refreshes both comment counts. Clicks go either
 * to the parent's handler or to the page's input, topic and profile screens. While attached to a
 * window it listens to DynamicOperationManager and FollowManager, and uses follow events to show
 * or hide the follow view.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;

public class NewDynamicContentHeader extends NewTextAndPicContainer implements View.OnClickListener, IDynamicContentHeader, DynamicOperationManager.IDynamicOperationCallback, FollowManager.FollowCallback {
    /**
     * The last detail passed to update. setDetailContent reads it to refresh the counts, so it
     * stays null until update runs.
     */
    protected NewDynamicDetailContent newDetailContent;
    protected TextView commentCountTv;
    /**
     * Set by the hosting page. While it is null, taps on the comment count do nothing.
     */
    private IDynamicOperationCallback operationCallback;

    public NewDynamicContentHeader(Context context) {
        super(context);
        addCommentViews();
        // INVISIBLE rather than GONE keeps the bottom line's space in the layout.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, findViewById(R.id.main_list_bottom_line));
    }

    protected void addCommentViews() {
        // Assumes the first child is a LinearLayout. The separator and the label are appended
        // after the parent's content, in that order.
        LinearLayout container = (LinearLayout) getChildAt(0);
        View separator = new View(getContext());
        // The separator spans the full width and is one pixel high.
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        separator.setBackgroundColor(Color.parseColor("#e8e8e8"));
        container.addView(separator,separatorParams);

        commentCountTv = new TextView(getContext());
        commentCountTv.setTextColor(AppColors.MID_GREY);
        commentCountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = BaseUtil.dp2px(getContext(), 16);
        params.topMargin = BaseUtil.dp2px(getContext(), 16);
        container.addView(commentCountTv, params);
    }

    @Override
    protected Layout getStaticLayout(CharSequence source, int width, int contentHeight) {
        // Ignores the width it is given and lays the text out at a fixed width of 100.
        return super.getStaticLayout(source, 100, contentHeight);
    }

    @Override
    public int getTopDistance() {
        return getTop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with removal in onDetachedFromWindow, so the managers stop
        // calling a view that has left the window.
        DynamicOperationManager.getInstance().addCallback(this);
        FollowManager.getInstance().addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DynamicOperationManager.getInstance().removeCallback(this);
        FollowManager.getInstance().removeCallback(this);
    }

    @Override
    public void setDynamicOperationCallback(IDynamicOperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    @Override
    public void update(NewDynamicDetailContent newDetailContent) {
        // Stored before setDetailContent is called, because the override below reads this field to
        // update the counts.
        this.newDetailContent = newDetailContent;
        // Copies the fields one by one into the item model the parent understands. Any field not
        // listed keeps its default.
        DynamicItemContent content = new DynamicItemContent();
        content.authorInfo = newDetailContent.authorInfo;
        content.isFollowed = newDetailContent.isFollowed;
        content.background = newDetailContent.background;
        content.challengeCount = newDetailContent.challengeCount;
        content.circleAvatar = newDetailContent.circleAvatar;
        content.city = newDetailContent.city;
        content.commentCount = newDetailContent.commentCount;
        content.contentId = newDetailContent.contentId;
        content.isCollected = newDetailContent.isCollected;
        content.mTextNodes = newDetailContent.mTextNodes;
        content.picNodeCount = newDetailContent.picNodeCount;
        content.mPictureNodes = newDetailContent.mPictureNodes;
        content.createdTs = newDetailContent.createdTs;
        content.mDynamicNodes = newDetailContent.mDynamicNodes;
        content.mTopics = newDetailContent.mTopics;
        content.praiseCount = newDetailContent.praiseCount;
        content.title = newDetailContent.title;
        content.isPraised = newDetailContent.isPraised;
        content.isDeleted = newDetailContent.isDeleted;
        content.mVoiceAudioNode = newDetailContent.mVoiceAudioNode;
        setDetailContent(content);
    }

    private void superOnClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setDetailContent(DynamicItemContent detailContent) {
        super.setDetailContent(detailContent);
        // If setDetailContent is called before update, the field is null and the counts stay as
        // the parent set them.
        updateCommentCount(newDetailContent);
    }

    @Override
    public void updateCommentCount(NewDynamicDetailContent newDetailContent) {
        if (newDetailContent == null) {
            return;
        }

        // Writes the new count into the parent's model so later parent logic sees it.
        DynamicDetailContent content = mDetailContent;
        content.commentCount = newDetailContent.commentCount;

        // A zero count leaves the label beside the comment icon empty. The added label still shows
        // its prefix followed by the formatted zero.
        if (content.commentCount == 0) {
            mCommentTv.setText("");
        } else {
            mCommentTv.setText(CountFormatUtil.formatCountChinese(content.commentCount));
        }
        commentCountTv.setText("评论 " + CountFormatUtil.formatCountChinese(mDetailContent.commentCount));
    }

    @Override
    public ImageView getFollowView() {
        return mMoreView;
    }

    @Override
    public void onClick(View v) {
        if (mDetailContent == null) {
            return;	//当数据未填充时，不响应点击事件
        }
        // Taps on like, more and the in-room view keep the parent's behaviour.
        if (v == mNewLikeWrapper) {
            superOnClick(v);
            return;
        } else if (v == mNewLikeIv) {
            superOnClick(v);
            return;
        } else if (v == mMoreView) {
            superOnClick(v);
            return;
        } else if (v.getParent() == mTopicLayout) {
            // Topic views carry their id as a Long tag and their name as text. The topic list
            // opens, and the parent also handles the tap.
            MainPageRegistry.getInstance().getMainPage().startTopicDynamicListFragment((Long) v.getTag(), ((TextView) v).getText().toString());
            superOnClick(v);
            return;
        } else if (mAvatarIv != null && (v == mAvatarIv.getMInRoomView())) {
            superOnClick(v);
            return;
        } else if (v == mCommentTv) {
            if (operationCallback != null) {
                operationCallback.showInput();
                return;
            }
        } else if ((mAvatarIv != null && v == mAvatarIv.getMAvatarView()) || v == mNickNameTv) {
            // Taps on the avatar or nickname open the author's space without animation, instead of
            // the parent's handling.
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(mDetailContent.getAuthorUid()));
            return;
        }
    }

    @Override
    public void onNewCommentPost(long id) {

    }

    @Override
    public void onCommentDelete(int commentCount, long id) {

    }

    @Override
    public void onDynamicLike(ICommonDynamicData dynamicData, long commentCount, boolean isPraise) {
        // Only like events change this header. The other operation callbacks leave it untouched.
        super.onDynamicLike(dynamicData, commentCount, isPraise);
    }

    @Override
    public void onDynamicDelete(long id) {

    }

    @Override
    public void onAnswerStateChange(long id, int isHidden) {

    }

    @Override
    public void onFollow(boolean isFollow, long toUid) {
        // Only follow events for this post's author matter.
        if (mDetailContent != null && mDetailContent.getAuthorUid() == toUid) {
            mDetailContent.isFollowed = isFollow;
            // A post by the current user never shows the follow view.
            boolean isAuthorSelf = mDetailContent.authorInfo != null && mDetailContent.authorInfo.uid == UserInfoMannage.getUid();

            // The follow view is shown only while the user is not following another author. Once
            // following, or on the user's own post, it is hidden but keeps its space.
            if (mDetailContent != null && !mDetailContent.isFollowed && !isAuthorSelf) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE,mMoreView);
            } else {
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE,mMoreView);
            }
        }
    }

    @Override
    public void onFollowError(int errorCode, String msg) {

    }

}
