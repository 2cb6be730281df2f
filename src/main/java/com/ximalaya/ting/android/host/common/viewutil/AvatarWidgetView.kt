/*
 * Wraps an inflated layout that holds an avatar image, a widget image and an optional status
 * badge, and exposes loaders and toggles for each. Clicks on the view are routed to the avatar
 * image only. The live and in-room states both drive the same badge and differ only in the
 * listener the caller passes.
 */
package com.ximalaya.ting.android.host.common.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils
import com.ximalaya.ting.android.framework.view.image.RoundImageView
import com.ximalaya.ting.android.host.common.R
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil
import me.jessyan.autosize.utils.AutoSizeUtils

class AvatarWidgetView : FrameLayout {
    var mRootView: ViewGroup
    var mAvatarView: RoundImageView
    val mWidgetView: RoundImageView
    /**
     * The field is nullable and every use goes through ?., so if the badge lookup returns null the
     * badge calls do nothing.
     */
    var mInRoomView: View?

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.main_layout_avatar_common_view, this) as ViewGroup
        mAvatarView = mRootView.findViewById(R.id.iv_avatar)
        mWidgetView = mRootView.findViewById(R.id.iv_avatar_widget)
        mInRoomView = mRootView.findViewById(R.id.main_status_ll)
    }

    fun hideInRoomView() {
        mInRoomView?.visibility = View.GONE
    }

    /**
     * This is overridden so a listener set on this view is attached to the avatar image instead,
     * and the FrameLayout itself does not receive it.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        mAvatarView.setOnClickListener(onClickListener)
    }

    fun setInRoomClickListener(click: View.OnClickListener) {
        // Making the badge visible here means showing either state needs no separate visibility
        // call.
        mInRoomView?.run {
            visibility = View.VISIBLE
            setOnClickListener(click)
        }
    }

    // The user's own room is live: the badge shows and its click goes to the space page's listener.
    fun showLiveState(click: View.OnClickListener) {
        setInRoomClickListener(click)
    }

    fun hideLiveState() {
        hideInRoomView()
    }

    // The user is in a room: the same badge, opening that room through the listener.
    fun showInRoomState(click: View.OnClickListener) {
        setInRoomClickListener(click)
    }

    fun hideInRoomState() {
        hideInRoomView()
    }

    fun setBorder(dp: Float, color: Int) {
        // The border width is taken in dp and converted to pixels for the image view.
        mAvatarView.setBorderWidth(AutoSizeUtils.dp2px(context, dp).toFloat())
        mAvatarView.setBorderColor(color)
    }

    //必须设置默认头像
    fun loadAvatar(avatarUrl: String, defaultRes: Int) {
        DisplayUtil.obtainBuilder()
                .imageView(mAvatarView)
                .defaultImage(defaultRes)
                .url(avatarUrl)
                .display()
    }

    fun loadWidgetImage(url: String?){
        // A null or empty URL clears the widget image instead of loading one, so an earlier widget
        // does not stay shown.
        if(TextUtils.isEmpty(url)){
            mWidgetView.setImageDrawable(null)
            return
        }
        DisplayUtil.obtainBuilder()
            .imageView(mWidgetView)
            .url(url)
            .display()
    }
}
