/*
 * Drives the home page: room categories, the paged room list with its banner and side sections,
 * room creation, the weekly rank URL, and entering a room. Each request gets a callback object
 * that holds this model and writes into its LiveData fields. Observers read those fields. Paging
 * state lives in pageNum, which RoomListCallback advances after each successful response. The
 * category and banner data are also cached as JSON in MMKV, so a failed or offline load can still
 * show the last saved data.
 */
package com.ximalaya.ting.android.live.conch.home

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.host.livedata.StringLiveData
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction
import com.ximalaya.ting.android.host.util.server.NetworkUtils
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult
import com.ximalaya.ting.android.live.conch.model.HomeGameModel
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil
import java.util.HashMap

class ConchHomeViewModel : UiStateViewModel() {

    val categoryLiveData =
        MutableLiveData<UpdateUiState<ConchRoomModel>>()

    val bannerLiveData =
        MutableLiveData<UpdateUiState<ConchRoomListModel.MultiFocusPicture>>()

    val roomListLiveData =
        MutableLiveData<ListDataUiState<ConchRoomListModel.PageRoomModel.Room>>()

    val roomsLiveData = MutableLiveData<List<ConchRoomListModel.PageRoomModel.Room>>()

    val fastJoinLiveData =
        MutableLiveData<ConchRoomListModel.FastJoinEntrance>()

    val gameListLiveData = MutableLiveData<List<HomeGameModel>>()

    val createRoomLiveData = MutableLiveData<CreateRoomResult>()

    /**
     * Page sent as pageId. Refresh resets it to 1 and RoomListCallback adds one on success, so
     * refresh, success, then a load-more requests page 2.
     */
    var pageNum = 1

    var pageSize = 20


    val weekRankUrl = StringLiveData()

    /**
     * The current uid is sent as a string. The result reaches createRoomLiveData through
     * CreateRoomCallback.
     */
    fun createRoom() {
        val map: HashMap<String, String> = HashMap()
        map["uid"] = UserInfoMannage.getUid().toString()
        ConchLiveRequest.openConchLiveRoom(map, CreateRoomCallback(this))
    }

    /**
     * When offline, no request is made. The state is marked failed but carries the last category
     * JSON saved by RoomCategoryCallback, or null data if nothing was saved. Online, the same
     * state object is handed to RoomCategoryCallback to fill in.
     */
    fun loadCategories(context: FragmentActivity) {
        val state =
            UpdateUiState<ConchRoomModel>()
        if (!NetworkUtils.isNetworkAvaliable(context)) {
            //调用API之前，先判断网络是否连接
            state.setSuccess(false
            )
            state.setErrorMsg("请检查网络")
            val roomCategoryStr = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                .getString("key_home_room_category", "")
            if (TextUtils.isEmpty(roomCategoryStr)) {
                state.setData(null)
            } else {
                state.setData(GsonUtils.fromJson(roomCategoryStr, ConchRoomModel::class.java))
            }
            categoryLiveData.setValue(state)
            return
        }
        ConchLiveRequest.getRoomCategory(RoomCategoryCallback(this, state))
    }

    /**
     * A non-refresh call sends whatever pageNum the previous successful response left behind. It
     * does not increment pageNum itself.
     */
    fun loadRoomList(refresh: Boolean, mCategoryId: String) {
        if (refresh) {
            pageNum = 1
        }
        val requestParams = HashMap<String, String>()
        requestParams["categoryId"] = mCategoryId
        requestParams["pageId"] = pageNum.toString()
        requestParams["pageSize"] = pageSize.toString()

        ConchLiveRequest.getConchHomeList(requestParams, RoomListCallback(this, refresh))
    }

    /**
     * The URL is fetched at most once while it is non-empty. Later calls hand the held value back
     * to the LiveData instead of requesting again.
     */
    fun loadWeekRankUrl(context: Context) {
        if (!NetworkUtils.isNetworkAvaliable(context)) {
            //调用API之前，先判断网络是否连接
            CustomToast.showFailToast("请检查网络")
            return
        }
        if (!TextUtils.isEmpty(weekRankUrl.value)) {
            // Assigning the held value back makes observers receive the URL again without a
            // network round trip.
            weekRankUrl.value = weekRankUrl.value
            return
        }
        ConchLiveRequest.getWeekRankUrl(WeekRankCallback(this))
    }

    /**
     * Failures in the router lookup or the cast to ILiveAppFunctionAction are caught and printed,
     * so the user stays on the current screen.
     */
    fun enterRoom(context: FragmentActivity, channelRoomType: Int, roomId: Long) {
        try {
            // 获取LiveActionRouter
            val liveActionRouter = Router.getLiveActionRouter()
            // 得到ILiveFunctionAction实例对象
            val functionAction = liveActionRouter.getFunctionAction()
            val liveAppFunctionAction = functionAction as ILiveAppFunctionAction
            // Type 9 goes to startConchPGCLiveRoom. Every other value goes to
            // startConchUGCLiveRoom.
            if (channelRoomType == 9) {
                liveAppFunctionAction.startConchPGCLiveRoom(context, roomId)
            } else {
                liveAppFunctionAction.startConchUGCLiveRoom(context, roomId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
}
