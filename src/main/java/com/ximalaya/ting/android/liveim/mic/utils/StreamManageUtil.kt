/*
 * Works out which remote streams to start and stop when the list of users on the mic changes,
 * keeping the caller's playingStreams map (uid string to stream id) in step. getAddStreams returns
 * users not yet playing and adds them to the map; getDeleteStreams returns map entries whose uid
 * has left and removes them. Both mutate the map passed in, and one shared instance is reached
 * through instance.
 */
package com.ximalaya.ting.android.liveim.mic.utils

import com.ximalaya.ting.android.liveav.lib.data.StreamInfo
import com.ximalaya.ting.android.liveim.mic.data.JoinMicUserInfo

class StreamManageUtil private constructor() {
    /**
     * 获取新增streamInfo
     */
    fun getAddStreams(
        joinMicUserInfos: List<JoinMicUserInfo>,
        playingStreams: HashMap<String, String>,
        currentUid: Long
    ): MutableList<StreamInfo> {
        val addList = ArrayList<JoinMicUserInfo>()
        if (joinMicUserInfos.size > 0) {
            for (i in joinMicUserInfos.indices) {
                val infoTmp = joinMicUserInfos[i]
                // Skips users already playing and the current user, so the local stream is never
                // added. Example: playing {"1","2"}, mic users 2 and 3, current uid 9: only uid 3
                // is added.
                if (!playingStreams.keys.contains(
                        infoTmp
                            .uid.toString())
                    && infoTmp.uid != currentUid){
                    // A uid listed twice is added twice here; the map keeps its last stream id but
                    // the returned list holds two entries.
                    addList.add(infoTmp)
                }
            }
        }

        val addInfos = HashMap<String, String>()
        val needForPlayStreamInfos = ArrayList<StreamInfo>()

        if (addList.size > 0) {
            for (i in addList.indices) {
                val infoTmp = addList[i]
                addInfos[infoTmp.uid.toString()] = infoTmp.streamId
                needForPlayStreamInfos.add(
                    StreamInfo(infoTmp.uid.toString(), infoTmp.streamId, false)
                )
            }
        }
        // Records the new streams so the next call does not return them again.
        playingStreams.putAll(addInfos)
        return needForPlayStreamInfos
    }

    /**
     * 获取需要删减的streamInfo
     */
    fun getDeleteStreams(
        joinMicUserInfos: List<JoinMicUserInfo>,
        playingStreams: HashMap<String, String>
    ): MutableList<StreamInfo> {
        //最新的麦位上的uid列表
        val currentUserIds = ArrayList<String>()
        for (i in joinMicUserInfos.indices) {
            currentUserIds.add(
                joinMicUserInfos[i].uid.toString()
            )
        }

        // Entries are gathered first and removed afterwards, so playingStreams is never changed
        // while it is being iterated. An empty user list marks every playing stream for removal.
        val needDeleteStreams = LinkedHashMap<String, String>()
        for ((key, value) in playingStreams) {
            if (!currentUserIds.contains(key)) {
                needDeleteStreams[key] = value
            }
        }

        val needForDeleteStreamInfos =
            ArrayList<StreamInfo>()
        for ((key, value) in needDeleteStreams) {
            // Example: playing {"1","2","3"}, mic users 2 and 3: "1" is removed and returned.
            playingStreams.remove(key)
            needForDeleteStreamInfos.add(
                StreamInfo(key, value, false)
            )
        }
        return needForDeleteStreamInfos
    }

    private object SingletonHolder {
        val holder = StreamManageUtil()
    }

    companion object {
        @JvmStatic
        val instance: StreamManageUtil = SingletonHolder.holder
    }

}
