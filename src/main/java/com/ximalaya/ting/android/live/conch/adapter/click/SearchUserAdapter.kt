/*
 * Shows user search results with the search keyword highlighted in the nickname and id. Each row
 * has an avatar that opens the user's live room when a link exists, and a follow toggle. The
 * adapter subscribes itself to FollowManager at construction, and when onFollow is called it
 * updates hasFollow on matching entries and refreshes the rows. Avatar clicks pass through
 * PluginAgent and LambdaViewClickAspectJ, and openOnlineRoom routes the link only when the aspect
 * runs the SearchUserItemClickClosure.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.common.viewutil.AvatarWidgetView
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.host.manager.follow.FollowManager
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 搜索用户结果
 */
class SearchUserAdapter(context: Context?, dataList: MutableList<PersonalInfo>) : HolderRecyclerAdapter<PersonalInfo, SearchUserAdapter.SearchUserViewHolder>(context, dataList), FollowManager.FollowCallback {

    /**
     * Sets hasFollow on every entry whose uid matches, but calls notifyItemChanged for every
     * index, matching or not, so the whole list rebinds.
     */
    override fun onFollow(follow: Boolean, uid: Long) {
        var index = 0
        for (info in mDataList) {
            if (info.uid == uid) {
                info.hasFollow = follow
            }
            notifyItemChanged(index)
            index++
        }
    }

    /**
     * Errors leave hasFollow and the rows as they are.
     */
    override fun onFollowError(code: Int, message: String?) {
    }

    override fun iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.live_layout_conch_search_user_item, SearchUserViewHolder::class.java)
    }
    /**
     * Keyword to highlight; an empty value turns highlighting off.
     */
    private var searchContent:String = ""

    /**
     * Only rows bound after this call are affected, because nothing is notified here.
     */
    fun setSearchContent(mCurSearchContent: String) {
        searchContent = mCurSearchContent
    }


    /**
     * Registering at construction lets follow changes reported by FollowManager reach onFollow
     * while this adapter stays registered.
     */
    init {
        //添加订阅
        FollowManager.getInstance().addCallback(this)
    }

    override fun onBindDataToViewHolder(holder: SearchUserViewHolder?, info: PersonalInfo, position: Int) {
        // A null nickname skips the assignment, so a recycled holder keeps the text it showed
        // before.
        info.nickname?.let {
            holder?.nicknameView?.text = highlightKeyword(it)
        }
        // Loads info.avatar into the inner avatar image, with the default avatar drawable as
        // placeholder.
        val builder = DisplayUtil.obtainBuilder()
        builder.setTarget(holder?.avatarView?.mAvatarView)
            .setPlaceholder(R.drawable.host_default_avatar)
            .setUrl(info.avatar)
            .display()
        holder?.idView?.text = highlightKeyword(info.conchShowId.toString())
        // With no room link the in-room badge is hidden. With a link, the badge is shown and the
        // avatar gets a listener holding this info.
        if (TextUtils.isEmpty(info.onlineRoomLinkUrl)) {
            holder?.avatarView?.hideInRoomView()
        } else {
            holder?.avatarView?.setOnClickListener(OpenRoomClickListener(this,info))
            holder?.avatarView?.mInRoomView?.setVisibility(View.VISIBLE)
        }

        // The label and colour follow info.hasFollow as it is at bind time.
        if (info.hasFollow){
            holder?.followView?.text = "已关注"
            holder?.followView?.setTextColor(ContextCompat.getColor(mContext,R.color.host_color_40212121))
        }else{
            holder?.followView?.text = "关注"
            holder?.followView?.setTextColor(ContextCompat.getColor(mContext,R.color.host_main_color_01))
        }
        // INVISIBLE rather than GONE keeps the button's space in the row for the signed-in user's
        // own entry.
        if (info.uid == UserInfoMannage.getUid()){
            holder?.followView?.setVisibility(View.INVISIBLE)
        }else{
            holder?.followView?.setVisibility(View.VISIBLE)
        }
        // A new listener is made on each bind, so a click acts on this row's info.
        holder?.followView?.setOnClickListener(FollowClickListener(info))

    }

    override fun onClick(view: View?, holder: SearchUserViewHolder?, position: Int, info: PersonalInfo) {
    }

    /**
     * Pattern.quote makes the keyword match literally, CASE_INSENSITIVE ignores case, and only the
     * first match is coloured. Example: keyword ab on xAByab colours indices 1 to 3 and leaves the
     * second ab plain.
     */
    private fun highlightKeyword(s: String): SpannableString? {
        val spannable = SpannableString(s)

        if (!TextUtils.isEmpty(searchContent)){
            //searchContent中的特殊字符需要转义
            try {
                val pattern: Pattern = Pattern.compile(Pattern.quote(searchContent), Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(spannable)
                if (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    //高亮匹配到的关键字
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.host_main_color_01)),
                        start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
            }
        }
        return spannable
    }

    class SearchUserViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        //昵称
        var nicknameView: TextView = itemView.findViewById(R.id.live_search_user_tv_nickname)

        //id
        var idView: TextView = itemView.findViewById(R.id.live_search_user_tv_id)

        //关注
        var followView: TextView = itemView.findViewById(R.id.live_search_user_tv_follow)

        //头像
        var avatarView: AvatarWidgetView = itemView.findViewById(R.id.live_search_user_iv_avatar)
    }

    /**
     * 关注按钮点击监听器
     */
    internal class FollowClickListener(val info: PersonalInfo) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Clicking the signed-in user's own entry does nothing, in line with its hidden
            // button.
            if (info.uid == UserInfoMannage.getUid())return
            // The choice uses hasFollow as stored. This click does not change it, so the label
            // flips only when onFollow reaches the adapter.
            if (info.hasFollow){
                // A null uid sends no request.
                info.uid?.let {
                    FollowManager.getInstance().unfollow(it, EmptyFollowCallback())
                }
            }else{
                info.uid?.let {
                    FollowManager.getInstance().follow(it, EmptyFollowCallback())
                }
            }
        }
    }

    /**
     * 头像点击监听器
     */
    internal class OpenRoomClickListener(val adapter: SearchUserAdapter, val info: PersonalInfo) : View.OnClickListener {
        companion object {
            /**
             * Static part shared by all OpenRoomClickListener instances to build each click's join
             * point.
             */
            private val runJoinPoint: JoinPoint.StaticPart = Factory("SearchUserAdapter.kt", OpenRoomClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory
                        .makeMethodSig(
                            "11",
                            "onClick",
                            "OpenRoomClickListener",
                            "",
                            "",
                            "",
                            "void"
                        ),
                    141
                )
            }

            /**
             * Takes the listener, view and join point unpacked by SearchUserItemClickClosure.run;
             * the join point itself is not read.
             */
            fun openOnlineRoom(listener: OpenRoomClickListener, view: View, joinPoint: JoinPoint?) {
                if (!TextUtils.isEmpty(listener.info.onlineRoomLinkUrl)) {
                    // The link is checked again because this runs later, through the click aspect.
                    // The room opens through the main bundle's iting handling; a context that is
                    // not an Activity, or a failing router, is only logged.
                    try {
                        Router.getMainActionRouter().functionAction
                            .handleITing(view.context as Activity, Uri.parse(listener.info.onlineRoomLinkUrl))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }

        override fun onClick(v: View) {
            // The join point and the closure state must carry this listener, the view and the join
            // point in this order for the closure's unpacking.
            val joinPoint: JoinPoint = Factory.makeJP(SearchUserAdapter.OpenRoomClickListener.Companion.runJoinPoint, this, this, v)
            try {
                // PluginAgent sees the click first, and the room opens only if
                // LambdaViewClickAspectJ proceeds the closure.
                PluginAgent.aspectOf().onClick(joinPoint)
                val clickAspect = LambdaViewClickAspectJ.aspectOf()
                val closure =
                    SearchUserItemClickClosure(arrayOf<Any?>(this, v, joinPoint))
                val proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648)
                clickAspect.onClick(proceedingJoinPoint)
            } catch (e: Throwable) {
                throw e
            }

        }
    }
}
