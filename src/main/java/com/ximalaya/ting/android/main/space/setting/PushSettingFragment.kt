/*
 * Shows the user's push notification switches as a vertical list and sends each toggle to the
 * server. loadData shows the loading state and asks for the list, and PushListCallback then stores
 * the models and rebuilds the rows inside mRootView, so that itemViews and models line up by
 * index. Tapping a row checks the network, shows a progress dialog and posts the flipped closed
 * flag. SwitchUpdateCallback then writes that flag into the model at the same index and rebinds
 * the row, and it dismisses the dialog on both success and error. initUi must run before any list
 * callback, since it assigns mRootView.
 */
package com.ximalaya.ting.android.main.space.setting

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.fragment.TitleBarFragment
import com.ximalaya.ting.android.host.model.PushSettingModel
import com.ximalaya.ting.android.host.request.NewCommonRequest
import com.ximalaya.ting.android.host.util.server.NetworkUtils
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog
import com.ximalaya.ting.android.main.mine_space.R
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import me.jessyan.autosize.utils.AutoSizeUtils

class PushSettingFragment : TitleBarFragment() {

    private var progressDialog: SingleMessageProgressDialog? = null



    /**
     * Assigned in initUi, and read by addItems and PushListCallback, so neither may run before
     * initUi.
     */
    private lateinit var mRootView: LinearLayout

    /**
     * Holds one row per model: itemViews[i] is the row bound to models[i], and
     * SwitchUpdateCallback looks both up by the same position.
     */
    private val itemViews = mutableListOf<FrameLayout>()
    private var models = mutableListOf<PushSettingModel>()

    override fun enableTitleBarUnderline() = true

    override fun getContentViewLayoutId() = R.layout.main_fra_push_setting

    override fun initUi(savedInstanceState: Bundle?) {
        addTitle("推送设置")
        mRootView = findViewById(R.id.main_push_container) as LinearLayout
        // The content stays hidden until a successful list response makes it visible.
        fadeContentView.visibility = View.GONE
    }

    override fun loadData() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        requestSettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a switch request still in flight would leave its progress dialog showing
        // after the view is gone.
        progressDialog?.dismiss()
    }

    private fun requestSettings() {
        NewCommonRequest.queryPushSetting(PushListCallback(this))
    }

    private fun postSwitchStatus(position: Int, pushId: String, closed: Boolean) {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            CustomToast.showFailToast("网络异常，请检查网络连接设置")
            return
        }

        // A new dialog is made for each request, and the field keeps only the latest one, which
        // both SwitchUpdateCallback paths dismiss.
        progressDialog = SingleMessageProgressDialog(mActivity)
        progressDialog?.setMessage("请稍后...")
        progressDialog?.show()
        NewCommonRequest.postPushSwitchStatus(pushId, closed, SwitchUpdateCallback(this, position, closed))
    }

    private fun addItems(list: List<PushSettingModel>) {
        // toMutableList copies the list but not its elements, so each item here is the same object
        // as in models. The closed value that SwitchUpdateCallback writes is therefore read by
        // this row's next click, and repeated taps keep alternating.
        list.forEachIndexed { i, item ->
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.main_fra_push_item, null, false) as FrameLayout

            bindItemView(view, item)

            itemViews.add(view)

            // thin divider between two items
            if (i > 0) {
                mRootView.addView(View(requireContext()).apply {
                    background =
                        ContextCompat.getDrawable(requireContext(), R.color.host_color_1a000000)
                }, LinearLayout.LayoutParams(AutoSizeUtils.dp2px(requireContext(), 340f), AutoSizeUtils.dp2px(requireContext(), 0.5f)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            }

            mRootView.addView(view)
            // a click asks the server to flip the item's closed state
            view.setOnClickListener {
                // The position i is captured per row and matches the row's index in both itemViews
                // and models.
                postSwitchStatus(i, item.itemId.toString(), !item.closed)
            }
        }
    }

    private fun bindItemView(view: FrameLayout, item: PushSettingModel) {
        val title = view.findViewById<TextView>(R.id.main_fra_push_title)
        val switch = view.findViewById<ImageView>(R.id.main_fra_push_switch)
        title.text = item.itemTitle
        // A closed item shows the off switch image; any other item shows the on image.
        switch.setImageResource(if (item.closed) R.drawable.host_switch_close else R.drawable.host_switch_open)
    }

    private inner class PushListCallback(private val fragment: PushSettingFragment) :
        IDataCallBack<List<PushSettingModel>> {
        override fun onSuccess(list: List<PushSettingModel>?) {
            // When canUpdateUi reports false, the response is dropped and the page keeps its
            // loading state.
            if (!canUpdateUi()) {
                return
            }

            // A null list skips the rebuild but still marks loading as OK and shows the content.
            list?.let {
                fragment.models = it.toMutableList()
                // Clearing the views and itemViews first keeps the indexes aligned with the newly
                // assigned models when the list loads again.
                fragment.mRootView.removeAllViews()
                fragment.itemViews.clear()
                addItems(it)
            }

            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
            fadeContentView.visibility = View.VISIBLE
        }

        override fun onError(i: Int, s: String?) {
            CustomToast.showToast(s ?: "请求失败")
            // The content stays hidden from initUi, and the page shows the network-error state
            // instead.
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
        }
    }

    private inner class SwitchUpdateCallback(
        private val fragment: PushSettingFragment,
        private val position: Int, private val closed: Boolean
    ) : IDataCallBack<Boolean> {
        override fun onSuccess(b: Boolean?) {
            // A null result leaves the row unchanged. Any non-null value, true or false, applies
            // the requested closed value.
            b?.let {
                val view = fragment.itemViews[position]
                val model = fragment.models[position]

                // The write goes into the shared model object, so the switch image and the next
                // click's flipped value both follow it.
                model.closed = closed
                bindItemView(view, model)
            }
            progressDialog?.dismiss()
        }

        override fun onError(i: Int, s: String?) {
            // On failure the model and the row keep their previous state.
            CustomToast.showToast(s ?: "更新状态失败")
            progressDialog?.dismiss()
        }
    }
}
