/*
 * Opens the room of a recommended host tapped in the room header list. onItemClick uploads a click
 * trace and looks up the tapped user in the fragment's headerViews by position. If that user has a
 * room link, it passes the link as a Uri to handleITing on the main action router. Exceptions from
 * routing are printed and reported to LogAspect rather than thrown out of the click handler.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.MainActionRouter
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.main.chat.adapter.ChatRoomHeaderAdapter
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean
import com.ximalaya.ting.android.remotelog.LogAspect
import com.ximalaya.ting.android.xmtrace.XMTraceApi
import org.aspectj.runtime.reflect.Factory
import org.aspectj.lang.JoinPoint

internal class RecommendHostItemClickListener<T, V>(val fragment: AddRoomHeaderSessionListFragment): HolderRecyclerAdapter.IOnRecyclerItemClickListener<ChatUserInRoomBean, ChatRoomHeaderAdapter.RoomHeaderViewHolder> {
    companion object {
        /**
         * Describes the printStackTrace call in the catch block. It is assigned by the companion
         * init before any click can reach it.
         */
        private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

        private fun initJoinPoints() {
            val factory = Factory("AddRoomHeaderSessionListFragment.kt", RecommendHostItemClickListener::class.java)
            `ajc$tjp_0` = factory.makeSJP(
                "method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                71
            )
        }

        init {
            initJoinPoints()
        }
    }

    override fun onItemClick(
        view: View?,
        holder: ChatRoomHeaderAdapter.RoomHeaderViewHolder?,
        bean:  ChatUserInRoomBean?,
        position: Int
    ) {
       XMTraceApi.Trace().click(36383, "recommendHost").put("currPage", "code-message").upload()
        // The row is read from headerViews by position, not from the bean argument, so position
        // must be a valid index into headerViews. The entry must also be a ChatUserInRoomBean, or
        // the cast throws.
        val url = (fragment.headerViews[position] as ChatUserInRoomBean).onlineRoomLinkUrl
        // A null or empty link means the tap does nothing beyond the trace upload.
        if (!TextUtils.isEmpty(url)) {
            //跳入对应直播间
            try {
                val mainActionRouter: MainActionRouter = Router.getMainActionRouter()
                mainActionRouter.functionAction.handleITing(fragment.fragmentActivity, Uri.parse(url))
            } catch (e: Exception) {
                val point = Factory.makeJP(`ajc$tjp_0`, this, e)
                // The finally block makes sure LogAspect is told about the exception even if
                // printing it throws.
                try {
                    e.printStackTrace()
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point)
                }
            }
        }
    }
}
