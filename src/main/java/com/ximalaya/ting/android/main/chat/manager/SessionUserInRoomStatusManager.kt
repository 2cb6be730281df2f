/*
 * Polls the server for which users in the session list are currently in a room. observeSession
 * stores the uid list and attaches a lifecycle observer to the owner. ON_RESUME starts one polling
 * coroutine in the owner's lifecycleScope. ON_PAUSE stops requests through pollingEnabled without
 * ending the loop, and ON_DESTROY clears observing. Each reply is stored in usersInRoom and
 * published through userStatusLiveData, and the observing flag keeps a second loop from starting
 * while one runs.
 */
package com.ximalaya.ting.android.main.chat.manager

import android.util.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean
import com.ximalaya.ting.android.main.chat.request.ChatRequest
import com.ximalaya.ting.android.remotelog.LogAspect
import com.ximalaya.ting.android.xmutil.XmLogger2
import org.aspectj.runtime.reflect.Factory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.aspectj.lang.JoinPoint
import java.util.ArrayList
import java.util.HashMap

/**
 * 会话列表中用户所在房间状态的轮询管理
 *
 */
object SessionUserInRoomStatusManager {

    /**
     * True while a polling loop runs. While it is true, observeSession refreshes at once instead
     * of attaching another observer.
     */
    var observing = false

    var userStatusLiveData = MutableLiveData<ArrayMap<Long, ChatUserInRoomBean>>()

    /**
     * Keyed by uid and refilled in full by UserInRoomCallback on each successful reply. This same
     * instance is what the LiveData carries.
     */
    var usersInRoom = ArrayMap<Long, ChatUserInRoomBean>()

    var uids: MutableList<Long> = ArrayList()
    /**
     * Cleared on pause and set on resume. While it is false, the loop keeps running but
     * refreshUserStatus sends nothing.
     */
    var pollingEnabled=true

    fun refreshUserStatus() {
        // No request is sent for an empty uid list. The list is sent as JSON, so uids 1 and 2
        // become {"uids":[1,2]}.
        if (!uids.isNullOrEmpty()&&pollingEnabled){
            var   reqParams = HashMap<String, Any>()
            reqParams["uids"] = uids

            ChatRequest.postChatUsersInRoom(GsonUtils.toJson(reqParams), UserInRoomCallback())
        }
    }
    fun containsUser(uid:Long):Boolean{
        return usersInRoom.containsKey(uid)
    }
    fun observeSession(owner: LifecycleOwner, uids:List<Long>?) {
          // A null list becomes empty, which stops requests until a later call supplies uids.
          this.uids=(uids ?: ArrayList()) as MutableList<Long>
        if (observing)
        {
            refreshUserStatus()
            return
        }
        // If the owner is already resumed, the lifecycle brings the new observer up to that state
        // and sends it ON_RESUME, so polling starts right away.
        owner.lifecycle.addObserver(SessionLifecycleObserver(owner))
    }

    internal class SessionLifecycleObserver(val owner: LifecycleOwner) : LifecycleObserver {
        companion object {
            private lateinit var `ajc$tjp_0`: JoinPoint.StaticPart

            private fun initJoinPoints() {
                val factory = Factory("SessionUserInRoomStatusManager.kt", SessionLifecycleObserver::class.java)
                `ajc$tjp_0` = factory.makeSJP(
                    "method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                    103
                )
            }

            init {
                initJoinPoints()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPauseMethod() {
            XmLogger2.log("SessionUserInRoomStatusManager:", "onPauseMethod:")
            pollingEnabled=false
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroyMethod() {
            XmLogger2.log("SessionUserInRoomStatusManager:", "onDestroyMethod:")
            // The loop in the owner's lifecycleScope is cancelled here, so a later owner may start a new one.
            observing = false
        }
        /**
         * Re-enables requests. If a loop is already running from an earlier resume, this call only
         * sets the flag.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResumeMethod() {
            XmLogger2.log("SessionUserInRoomStatusManager:", "onResumeMethod:")
            pollingEnabled=true
            if (observing) {
                return
            }
            observing = true
            try {
                // The first request goes out at once, before any delay. The loop runs at most
                // 10000 rounds 10 s apart, about 27.8 hours, unless the owner's scope is cancelled
                // first.
                owner.lifecycleScope.launch {
                   // 每 10 秒刷新一次状态
                   repeat(10000) {
                       refreshUserStatus()
                       delay(10*1000)
                   }
                }
            } catch (e: java.lang.Exception) {
               val point = Factory.makeJP(`ajc$tjp_0`, this, e)
               try {
                   e.printStackTrace()
               } finally {
                   LogAspect.aspectOf().afterPrintStackTrace(point)
               }
           }

        }

    }
}
