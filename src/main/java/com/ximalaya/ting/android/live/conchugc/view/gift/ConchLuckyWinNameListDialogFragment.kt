/*
 * Shows a right-sliding dialog that lists lucky winners, loaded once through
 * ConchRoomRequest.getLuckyWinUsers into a LuckyWinNameListAdapter inside a
 * SmartRefreshRecycleView. init binds the views, attaches an empty adapter and disables
 * pull-to-refresh; load sends the request, and its callback routes to onRefreshSuccess or
 * onRefreshError. Both handlers return early when canUpdateUi() is false. Otherwise they end the
 * refresh state and either fill the adapter or show a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift

import android.os.Bundle
import android.widget.ImageView

import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment
import com.ximalaya.ting.android.live.conchugc.R
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest
import com.ximalaya.ting.android.live.conchugc.entity.LuckyWinUserBean
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

/**
 * Declared open; the refresh view, adapter and onRefreshError are protected, so subclasses can
 * reach them.
 */
open class ConchLuckyWinNameListDialogFragment:LiveBaseDialogFragment() {

    private var mDialogHeight = 0f

    private lateinit var mBackView:ImageView

    protected lateinit var mRefreshView:SmartRefreshRecycleView

    /**
     * Null until init creates it, so callers use safe calls.
     */
    protected var mLuckyWinNameListAdapter:LuckyWinNameListAdapter? = null

    override fun getCustomLayoutParams(): LiveBaseDialogFragment.DialogParams? {
        val customLayoutParams = super.getCustomLayoutParams()
        customLayoutParams!!.windowAnimations = R.style.host_popup_window_from_right_animation
        return customLayoutParams
    }

    override fun getDialogHeight(): Int {
        // Height passed through newInstance, otherwise the base class default
        mDialogHeight = arguments?.getFloat(KEY_DIALOG_HEIGHT, 0f) ?: 0f

        // Zero, including a missing argument, selects the base height; otherwise the float is
        // truncated, e.g. 480.9f gives 480.
        if (mDialogHeight != 0f) {
            return mDialogHeight.toInt()
        }
        return super.getDialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.live_dialog_lucky_win_name_list
    }

    override fun init() {
        mBackView = findViewById(R.id.live_dialog_lucky_back) as ImageView
        mRefreshView = findViewById(R.id.live_dialog_lucky_rv) as SmartRefreshRecycleView

        mBackView.setOnClickListener { dismiss() }

        // The adapter starts with an empty list so the list view has an adapter before the
        // response arrives.
        mLuckyWinNameListAdapter = LuckyWinNameListAdapter(context, ArrayList<LuckyWinUserBean>())
        mRefreshView.adapter = mLuckyWinNameListAdapter
        // With refresh disabled, load is the only trigger, but the handlers still call
        // finishRefresh to end any refresh state.
        mRefreshView.setEnableRefresh(false)
    }

    override fun load() {
        loadRefresh()
    }

    private fun loadRefresh(){
        ConchRoomRequest.getLuckyWinUsers(object : IDataCallBack<List<LuckyWinUserBean>?> {
            override fun onSuccess(t: List<LuckyWinUserBean>?) {
                onRefreshSuccess(t)
            }

            override fun onError(code: Int, message: String) {
                onRefreshError(code,message)
            }
        })
    }

    private fun onRefreshSuccess(winUserList: List<LuckyWinUserBean>?){
        // When canUpdateUi() is false, the handler touches no view, and finishRefresh is skipped
        // as well.
        if (!canUpdateUi()){
            return
        }

        // Null and empty results are handled alike: the adapter keeps its current list and only a
        // toast appears.
        if(winUserList == null || winUserList.size == 0){
            mRefreshView.finishRefresh()
            CustomToast.showFailToast("还没有人中奖哦")
            return
        }
        else{
            // The whole list is replaced and fully re-bound; there is no item-level diff.
            mLuckyWinNameListAdapter?.setDataList(winUserList)
            mLuckyWinNameListAdapter?.notifyDataSetChanged()
            mRefreshView.finishRefresh()
        }
    }

    protected fun onRefreshError(code:Int,message: String?){
        if (!canUpdateUi()){
            return
        }
        // The message from the error callback is shown unchanged.
        CustomToast.showFailToast(message)
        mRefreshView.finishRefresh()
    }

    companion object {
        private const val KEY_DIALOG_HEIGHT = "key_dialog_height"

        /**
         * This builds the base class itself, so a subclass needs its own factory to get the height
         * argument.
         */
        fun newInstance(dialogHeight: Float): ConchLuckyWinNameListDialogFragment {
            val dialogFragment = ConchLuckyWinNameListDialogFragment()
            val args = Bundle()

            args.putFloat(KEY_DIALOG_HEIGHT, dialogHeight)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
