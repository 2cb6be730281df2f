/*
 * Shows a scrollable text page whose HTML comes from ConchRoomRequest.getRankDocument. initUi
 * binds the back button and the text view. loadData marks the page as loading and sends the
 * request. Its callback either renders the HTML and marks the page OK, or switches to the
 * network-error state. The success path writes into mTvContentView, so it relies on initUi having
 * set it.
 */
package com.ximalaya.ting.android.live.conchugc.view.rank

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.ximalaya.ting.android.framework.fragment.BaseActivityLikeFragment
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment
import com.ximalaya.ting.android.live.conchugc.R
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class RankUnKnowContentDialogFragment : BaseVerticalSlideContentFragment() {
    private lateinit var mBackView: ImageView
    private lateinit var mTvContentView: TextView

    override fun getContainerLayoutId(): Int {
        return R.layout.live_dialog_conch_ent_rank_unknow_content
    }

    override fun initUi(savedInstanceState: Bundle?) {
        mBackView = findViewById(R.id.live_dialog_rank_unKnow_back)
        mTvContentView = findViewById(R.id.live_dialog_rank_unKnow_content)

        // Back is handed to the hosting fragment. If the parent is not a BaseActivityLikeFragment,
        // the tap does nothing.
        mBackView.setOnClickListener {
            val parentFragment = parentFragment
            if (parentFragment is BaseActivityLikeFragment) {
                parentFragment.onBackPressed()
            }
        }
    }

    override fun loadData() {
        loadRankUnKnowContent()
    }


    private fun loadRankUnKnowContent() {
        onPageLoadingCompleted(LoadCompleteType.LOADING)
        ConchRoomRequest.getRankDocument(object : IDataCallBack<String> {
            override fun onSuccess(t: String?) {
                // ScrollingMovementMethod lets the TextView scroll long text itself instead of
                // clipping it.
                mTvContentView.movementMethod = ScrollingMovementMethod.getInstance()
                // FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH separates paragraphs with a single line
                // break rather than a blank line.
                mTvContentView.text =
                    HtmlCompat.fromHtml(t!!, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
                onPageLoadingCompleted(LoadCompleteType.OK)
            }

            override fun onError(code: Int, message: String?) {
                onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
