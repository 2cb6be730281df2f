/*
 * Shows the header of a voice post's detail page. It extends a shared voice container with a
 * divider and a comment-count line, and keeps the view in sync with global like and follow events.
 * update() converts the detail model into a list-item model and passes it to setDetailContent,
 * which renders it in the superclass and then refreshes both comment-count labels from the stored
 * detail model. Listeners on the operation and follow managers are registered while the view is
 * attached to a window and removed on detach. Like and follow events change the shown item only
 * when its content id or author uid matches.
 */
package com.ximalaya.ting.android.dynamic.view.content

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ximalaya.ting.android.dynamic.R
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.host.common.viewutil.AppColors
import com.ximalaya.ting.android.host.manager.follow.FollowManager
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer

class NewDynamicVoiceContentHeader(context: Context?) : VoiceChooseContainer(context!!),
    View.OnClickListener, DynamicOperationManager.IDynamicOperationCallback,
    FollowManager.FollowCallback, IDynamicContentHeader {
    /**
     * Set by setDynamicOperationCallback; while null, clicks on the comment label fall through to
     * the superclass handler.
     */
    private var operationCallback: IDynamicOperationCallback? = null
    /**
     * The last model given to update(); setDetailContent reads it to refresh comment counts, so
     * calling setDetailContent directly before any update() leaves the counts unchanged.
     */
    private var dynamicContent: NewDynamicDetailContent? = null
    /**
     * Extra label appended below the content; it shows 评论 followed by the capped comment count.
     */
    private var commentCountTv: TextView? = null

    init {
        initCommentViews()
        // Hides the container's bottom separator; INVISIBLE keeps its space in the layout, unlike
        // GONE.
        ViewStatusUtil.setViewsVisibility(
            View.INVISIBLE,
            findViewById<View>(R.id.main_list_bottom_line)
        ) //不要底部分割线

    }

    private fun initCommentViews() {
        // Assumes the container's first child is a LinearLayout, and the cast throws otherwise;
        // the divider and label are added after its existing children.
        val linearLayoutmain = getChildAt(0) as LinearLayout

        val view = View(context)
        // A full-width divider exactly 1 pixel high, not converted from dp.
        val llp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        view.setBackgroundColor(Color.parseColor("#e8e8e8"))
        linearLayoutmain.addView(view, llp)
        commentCountTv = TextView(context)
        commentCountTv!!.setTextColor(AppColors.MID_GREY)
        commentCountTv!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.leftMargin = BaseUtil.dp2px(context, 16f)
        lp.topMargin = BaseUtil.dp2px(context, 16f)
        linearLayoutmain.addView(commentCountTv, lp)
    }

    override fun getFollowView(): ImageView {
        return mMoreView
    }

    override fun getTopDistance(): Int {
        return top
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here is paired with removal in onDetachedFromWindow, so the singletons only
        // hold this header while it is attached.
        DynamicOperationManager.getInstance().addCallback(this)
        FollowManager.getInstance().addCallback(this)
    }

    override fun onClick(v: View?) {
        // With no content bound, no click is handled at all, not even by the superclass.
        if (mDetailContent == null) {
            return
        }
        if (v === mMoreView) {
            super.onClick(v)
            return
        }
        if (v === mCommentTv && operationCallback != null) {
            operationCallback!!.showInput()
            return
        }
        // Both the avatar and the nickname open the author's space page without a transition
        // animation.
        if (v === mAvatarIv || v === mNickNameTv) {
            MainPageRegistry.getInstance().mainPage.newOtherSpaceFragment(
                mDetailContent!!.authorUid
            ).let {
                FragmentNavigator.startFragmentNoAnim(it)
            }
            return
        }
        super.onClick(v)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DynamicOperationManager.getInstance().removeCallback(this)
        FollowManager.getInstance().removeCallback(this)
    }

    /**
     * Only like and follow events change this header; the other operation events are ignored.
     */
    override fun onAnswerStateChange(feedId: Long, addCount: Int) {}
    override fun onDynamicDelete(feedId: Long) {}
    override fun onCommentDelete(count: Int, feedId: Long) {}
    override fun onNewCommentPost(feedId: Long) {}
    override fun onDynamicLike(
        data: ICommonDynamicData,
        feedId: Long,
        like: Boolean
    ) {
        // Events for other posts are ignored; the count moves by exactly one per event, e.g. 5
        // likes becomes 6 on a like and 4 on an unlike.
        if (mDetailContent != null && mDetailContent?.contentId == feedId) {
            mDetailContent!!.isPraised = like
            if (like) {
                mDetailContent!!.addLikeCount(1)
            } else {
                mDetailContent!!.deleteLikeCount(1)
            }
            updateViewByData()
        }
    }

    override fun onFollow(follow: Boolean, uid: Long) {
        // A null content gives null here, which never equals uid, so the !! below only runs with
        // content bound.
        if (mDetailContent?.authorUid == uid) {
            mDetailContent!!.isFollowed = follow
            updateViewByData()
        }
    }

    override fun onFollowError(code: Int, message: String) {}
    override fun setDetailContent(detailContent: DynamicItemContent) {
        super.setDetailContent(detailContent)
        updateCommentCount(dynamicContent)
    }

    override fun setDynamicOperationCallback(callback: IDynamicOperationCallback) {
        operationCallback = callback
    }

    /**
     * Copies the detail model field by field into a fresh DynamicItemContent, because the
     * superclass renders item models.
     */
    override fun update(dynamicDetailContent: NewDynamicDetailContent) {
        // Stored before setDetailContent runs, because setDetailContent reads it to refresh the
        // comment count.
        dynamicContent = dynamicDetailContent
        DynamicItemContent().let {
            it.authorInfo = dynamicDetailContent.authorInfo
            it.isFollowed = dynamicDetailContent.isFollowed
            it.background = dynamicDetailContent.background
            it.challengeCount = dynamicDetailContent.challengeCount
            it.circleAvatar = dynamicDetailContent.circleAvatar
            it.city = dynamicDetailContent.city
            it.commentCount = dynamicDetailContent.commentCount
            it.contentId = dynamicDetailContent.contentId
            it.isCollected = dynamicDetailContent.isCollected

            it.mTextNodes = dynamicDetailContent.mTextNodes
            it.picNodeCount = dynamicDetailContent.picNodeCount

            it.mPictureNodes = dynamicDetailContent.mPictureNodes

            it.createdTs = dynamicDetailContent.createdTs
            it.mDynamicNodes = dynamicDetailContent.mDynamicNodes
            it.mTopics = dynamicDetailContent.mTopics
            it.praiseCount = dynamicDetailContent.praiseCount
            it.title = dynamicDetailContent.title
            it.isPraised = dynamicDetailContent.isPraised
            it.isDeleted = dynamicDetailContent.isDeleted
            it.mVoiceAudioNode = dynamicDetailContent.mVoiceAudioNode

            setDetailContent(it)
        }
    }

    override fun updateCommentCount(content: NewDynamicDetailContent?) {
        if (content == null) {
            return
        }
        // Requires setDetailContent to have bound a content; the detail model's count overwrites
        // the item's own count.
        mDetailContent!!.commentCount = content.commentCount
        // With 0 comments the compact label is blank, while the header label still shows 评论
        // followed by the formatted zero.
        if (mDetailContent!!.commentCount == 0) {
            mCommentTv.text = ""
        } else {
            mCommentTv.text =
                CountFormatUtil.formatCountCapped(
                    mDetailContent!!.commentCount
                )
        }
        commentCountTv!!.text = "评论 " + CountFormatUtil.formatCountCapped(
            mDetailContent!!.commentCount
        )
    }
}
