/*
 * Hosts the account log-off screen: it binds its views in initUi, fetches the notice text in
 * loadData, and exposes its views and state to the package's listener and callback classes through
 * internal members. The confirm listener sets confirming and on a later tap calls requestLogOff,
 * which posts the request and keeps a progress dialog that the result callback or onDestroyView
 * dismisses. The content stays hidden from loadingState until the content callback shows it.
 */
package com.ximalaya.ting.android.account.fragment.logoff

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.ximalaya.ting.android.account.R
import com.ximalaya.ting.android.account.request.MainAccountRequest
import com.ximalaya.ting.android.apm.fragmentmonitor.FragmentMonitor
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.fragment.TitleBarFragment
import com.ximalaya.ting.android.host.util.server.NetworkUtils
import com.ximalaya.ting.android.host.view.CustomSizeCheckBox
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog

class LogOffFragment : TitleBarFragment() {

    /**
     * Assigned in initUi; reading them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var tvTitle: TextView
    internal lateinit var tvContent: TextView
    internal lateinit var tvLogOff: TextView
    private lateinit var tvCancel: TextView
    internal lateinit var checkBox: CustomSizeCheckBox
    internal lateinit var ivTitleIcon: ImageView
    internal lateinit var llProtocol: LinearLayout
    internal lateinit var llConfirmWrapper: LinearLayout

    internal var dialog: SingleMessageProgressDialog? = null
    /**
     * False until the first accepted confirm tap; the confirm listener reads it to choose between
     * showing the confirmation panel and sending the request.
     */
    internal var confirming = false

    override fun getContentViewLayoutId() = R.layout.main_fra_log_off

    override fun initUi(bundle: Bundle?) {
        addTitle("注销账号")
        tvTitle = findViewById(R.id.main_fra_tv_title)
        tvContent = findViewById(R.id.main_fra_tv_content)
        checkBox = findViewById(R.id.ctProtocol)
        tvLogOff = findViewById(R.id.tvConfirm)
        tvCancel = findViewById(R.id.tvCancel)
        ivTitleIcon = findViewById(R.id.main_fra_iv_title)
        llProtocol = findViewById(R.id.main_fra_ll_protocol)
        llConfirmWrapper = findViewById(R.id.main_fra_ll_log_off_confirm)

        checkBox.setOnCheckedChangeListener(CheckedChangeListener(this))
        tvLogOff.setOnClickListener(ConfirmClickListener(this))
        tvCancel.setOnClickListener(CancelClickListener(this))
    }

    override fun loadData() {
        // Enters the loading state before the request so the callback can later switch it to OK or
        // network error.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        loadLogOffContent()
    }


    override fun loadingState() {
        FragmentMonitor.getInstance().onLoadingState(this)
        super.loadingState()
        getFadeContent().visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any progress dialog still showing so it does not outlive the view.
        dialog?.dismiss()
    }

    private fun loadLogOffContent() {
        MainAccountRequest.requestLogOffContent(LogOffContentCallback(this))
    }

    internal fun requestLogOff() {
        // Returns before the dialog is created when offline, so no dialog opens without a request
        // behind it.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            CustomToast.showFailToast("网络异常，请检查网络连接设置")
            return
        }
        dialog = SingleMessageProgressDialog(mActivity).apply {
            setMessage("正在注销")
            show()
        }
        MainAccountRequest.postLogOff(LogOffResultCallback(this))
    }


    internal fun getHostActivity(): FragmentActivity = mActivity

    internal fun getFadeContent(): View = fadeContentView

    override fun enableTitleBarUnderline() = true
}
