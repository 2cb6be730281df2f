/*
 * Receives the log-off notice text, renders it as HTML into the fragment's scrollable content view
 * and reports the page load outcome.
 */
package com.ximalaya.ting.android.account.fragment.logoff

import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.core.text.HtmlCompat

import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

internal class LogOffContentCallback(private val fragment: LogOffFragment) : IDataCallBack<String> {

    override fun onSuccess(result: String?) {
        // Reveals the container that loadingState hid while the request was pending.
        fragment.getFadeContent().visibility = View.VISIBLE
        fragment.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        // The !! throws on a null body; paragraph separators become single line breaks.
        fragment.tvContent.text = HtmlCompat.fromHtml(result!!, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        // Every failure maps to the network-error page state, whatever the error code.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
    }
}
