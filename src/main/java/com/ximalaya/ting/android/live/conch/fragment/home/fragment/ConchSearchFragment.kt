/*
 * Runs the search page: an input box with a clear icon and a cancel button, a flow of tags rebuilt
 * from the history kept by the SearchHistoryManager view model, and a result page shown in a child
 * fragment. Submitting text from the keyboard or tapping a history tag both go through
 * showSearchResult, which creates one ConchSearchResultFragment, hands it the query and adds it to
 * the child back stack only if it is not yet there. Back presses pop that entry first, empty the
 * box and clear the shown results, so the page returns to the history view. Lifecycle callbacks
 * registered in initData and removed in onDestroyView hide the keyboard when a result fragment
 * resumes.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.host.fragment.BaseVmFragment
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil
import com.ximalaya.ting.android.host.view.layout.FlowLayout
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.adapter.click.SearchLikeAdapter
import com.ximalaya.ting.android.live.conch.home.SearchHistoryManager
import com.ximalaya.ting.android.live.conch.model.ConchSearchHistoryBean
import com.ximalaya.ting.android.live.conch.model.ConchSearchLikeItemBean
import me.jessyan.autosize.utils.AutoSizeUtils

class ConchSearchFragment : BaseVmFragment<SearchHistoryManager>() {

    companion object {
        fun newInstance():ConchSearchFragment {
            return ConchSearchFragment()
        }
    }

    private lateinit var searchRv: RecyclerView
    internal lateinit var etSearch: AppCompatEditText
    internal lateinit var clearView: ImageView
    private lateinit var cancelView: TextView
    private lateinit var deleteHistoryTips: TextView
    private lateinit var deleteHistoryWrapper: ViewGroup
    private lateinit var searchHistoryFlow: FlowLayout
    private lateinit var changeLikeWrapper: ViewGroup

    /**
     * Created on the first search and reused for every later one, so its results list and query
     * survive between searches.
     */
    private var resultFragment: ConchSearchResultFragment? = null
    internal val forwardFragmentNames = listOf(
        "ConchEntRoomFragment",
        "BaseSpaceFragment"
    )
    internal val reverseFragmentNames = listOf(
        "BaseSpaceFragment",
        "ConchEntRoomFragment"
    )
    /**
     * Starts at -1.
     */
    internal var selectedIndex = -1

    inner class BackClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            onBackPressed()
        }
    }

    inner class ClearTextClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            etSearch.text?.clear()
        }
    }

    inner class SearchHistoryClearListener: View.OnClickListener {
        override fun onClick(v: View?) {
            viewModel.clearSearchHistory(mActivity)
        }
    }

    inner class SearchFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            if (f is ConchSearchResultFragment) {
                KeyboardUtils.hideSoftInput(etSearch)
            }
        }
    }

    private val fragmentLifecycleCallbacks = SearchFragmentLifecycleCallbacks()

    override fun initData() {
        val manageFragment = manageFragment
        // Registered with recursive set to false, so only fragments held directly by the manage
        // fragment's child manager are reported; the matching unregister call is in onDestroyView.
        manageFragment?.childFragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks,false)
    }

    override fun getContainerLayoutId(): Int {
        return R.layout.live_fra_conch_search
    }

    override fun initUi(savedInstanceState: Bundle?) {
        searchRv = findViewById(R.id.live_fra_search_want_rv)
        etSearch = findViewById(R.id.live_fra_et_search)
        clearView = findViewById(R.id.live_fra_iv_clear_text)
        cancelView = findViewById(R.id.live_fra_search_cancel)
        deleteHistoryWrapper = findViewById(R.id.live_fra_search_history_delete_wrapper)
        changeLikeWrapper = findViewById(R.id.live_fra_search_change_wrapper)
        deleteHistoryTips = findViewById(R.id.live_fra_search_history_tips)
        searchHistoryFlow = findViewById(R.id.live_fra_search_fl_history)

        clearView.setOnClickListener(ClearTextClickListener())
        cancelView.setOnClickListener(BackClickListener())
        deleteHistoryWrapper.setOnClickListener(SearchHistoryClearListener())
        changeLikeWrapper.setOnClickListener {
        }

        bindInputListeners()
    }

    override fun loadData() {
        // The true flag is passed on to the view model along with the activity; the rendered list
        // arrives later through SearchHistoryObserver.
        viewModel.getSearchHistory(mActivity,true)
    }

    override fun onBackPressed(): Boolean {
        //如果当前搜索界面显示的是结果页，那么回退一级到搜索历史中
        val childFragmentManager = childFragmentManager
        // A non-empty back stack means the result page added by showSearchResult is on screen.
        if (childFragmentManager.backStackEntryCount > 0) {
            val backStackEntryAt = childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1)
            // Flag 1 pops inclusively, so the top entry itself is removed: with the single entry
            // that showSearchResult adds, the count goes from 1 to 0 and the result fragment is
            // taken off.
            childFragmentManager.popBackStack(backStackEntryAt.id, 1)
            // The box is emptied so the history view does not keep the old query; the text watcher
            // then hides the clear icon.
            etSearch.setText("")
            etSearch.clearFocus()
            // Empties the reused result fragment's list, so stale rows are not seen when the next
            // search shows it again.
            resultFragment?.createViewModel()
            return true
        }
        // With no result page showing, the back press is left to the base class.
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        // Done before the base teardown, while etSearch is still bound.
        KeyboardUtils.hideSoftInput(etSearch)
        super.onDestroyView()
        val manageFragment = manageFragment
        manageFragment?.childFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    }

    inner class SearchFocusRunnable: Runnable {
        override fun run() {
            KeyboardUtils.showSoftInput(etSearch)
        }
    }

    override fun onMyResume() {
        super.onMyResume()
        val childFragmentManager = childFragmentManager
        // The keyboard is only raised when the history view is showing; with a result page on the
        // stack it stays down.
        if (childFragmentManager.backStackEntryCount == 0) {
            // Posted to the main thread 200 ms later instead of being called directly inside the
            // resume pass.
            ThreadUtil.postMainDelayed(SearchFocusRunnable(),200L)
        }
    }

    private fun renderLikeItems(list: List<ConchSearchLikeItemBean>) {
        // A fresh two-column grid and adapter are set on each call, replacing whatever list was
        // shown before.
        searchRv.layoutManager = GridLayoutManager(mActivity,2)
        val searchLikeAdapter = SearchLikeAdapter(mActivity,list)
        searchLikeAdapter.setRecyclerItemClickListener(SearchLikeItemClickListener(
            searchLikeAdapter,this,list))
        searchRv.adapter = searchLikeAdapter
        searchRv.adapter?.notifyDataSetChanged()
    }

    inner class SearchEditorActionListener: TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击搜索按钮
                // 隐藏软键盘
                val imm = v
                    .context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden even when the box is empty.
                imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
                val search : String = etSearch.text.toString()
                if (!TextUtils.isEmpty(search)) {
                    showSearchResult(search)
                }
                // The search action is always consumed, even when nothing is searched because the
                // text is empty; any other action returns false so the default handling goes on.
                return true
            }
            return false
        }
    }

    inner class SearchTextWatcher: TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val searchContent = s.toString()
            //输入框没有内容时隐藏清空图标
            if (TextUtils.isEmpty(searchContent)) {
                // An empty box means there is nothing to clear, so the icon is removed from
                // layout.
                clearView.visibility = View.GONE
            }
            else{
                clearView.visibility = View.VISIBLE
            }
        }

        override fun afterTextChanged(s: Editable) {
        }

    }

    private fun bindInputListeners(){
        // Both listeners are added once, from initUi, after etSearch has been found.
        etSearch.addTextChangedListener(SearchTextWatcher())
        //监听键盘enter 发起搜索
        etSearch.setOnEditorActionListener(SearchEditorActionListener())
    }

    /**
     * This page's search history, for the listeners of the package.
     */
    internal val historyManager: SearchHistoryManager
        get() = viewModel

    /**
     * Observing with viewLifecycleOwner stops updates once the view is destroyed.
     */
    override fun initView() {
        viewModel.historyLiveData.observe(viewLifecycleOwner, SearchHistoryObserver())
    }

    inner class SearchHistoryObserver: Observer<List<ConchSearchHistoryBean>> {
        override fun onChanged(t: List<ConchSearchHistoryBean>?) {
            // A null list is ignored, leaving the tags that are already shown.
            if (t == null) {
                return
            }
            //更新界面
            renderSearchHistory(t)
        }
    }

    private fun renderSearchHistory(list: List<ConchSearchHistoryBean>){
        // An empty history hides the tags, the tips text and the delete button together, so no
        // empty header is left on screen.
        if (list.isEmpty()){
            //历史隐藏
            searchHistoryFlow.removeAllViews()
            UIStateUtil.hideViews(searchHistoryFlow,deleteHistoryTips,deleteHistoryWrapper)
            return
        }
        UIStateUtil.showViews(searchHistoryFlow,deleteHistoryTips,deleteHistoryWrapper)
        // Every update rebuilds the whole flow from the list, so its order is the view model's
        // order.
        searchHistoryFlow.removeAllViews()
        for (index in list.indices) {
            val historyItem = list[index]
            val historyView = createHistoryView(historyItem.mSearchContent,index)
            val layoutParams = FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT
            )
            // Ten dp to the left and above each tag, none to the right or below, spaces the tags
            // in the flow.
            layoutParams.setMargins(
                BaseUtil.dp2px(context, 10f),
                BaseUtil.dp2px(context, 10f),
                BaseUtil.dp2px(context, 0f),
                BaseUtil.dp2px(context, 0f)
            )
            searchHistoryFlow.addView(historyView,layoutParams)
        }
    }

    inner class SearchHistoryTagClickListener(private val content: String,
                                               private val position: Int): View.OnClickListener {
        override fun onClick(v: View) {
            // Tapping a tag searches again with the tag's full text, even when the label shows it
            // cut short.
            showSearchResult(content)
        }
    }

    private fun createHistoryView(content: String,position: Int) : TextView{
        val textView = TextView(context)
        textView.text = content
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // context!! throws if the fragment is no longer attached when a tag is built.
        textView.setTextColor(ContextCompat.getColor(context!!,R.color.host_color_212121))
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        // With maxLines 1 and END ellipsis, text wider than 100 dp is cut with an ellipsis.
        textView.maxWidth = AutoSizeUtils.dp2px(mContext, 100f)
        textView.setBackgroundResource(R.drawable.live_conch_search_history_item_bg)
        val startPadding = 15f
        val topPadding = 5f
        val endPadding = 15f
        val bottomPadding = 5f
        textView.setPadding(
            BaseUtil.dp2px(context, startPadding),
            BaseUtil.dp2px(context, topPadding),
            BaseUtil.dp2px(context, endPadding),
            BaseUtil.dp2px(context, bottomPadding)
        )
        textView.gravity = Gravity.CENTER
        textView.setOnClickListener(SearchHistoryTagClickListener(content,position))

        return textView
    }

    internal fun showSearchResult(content: String) {
        if (resultFragment == null) {
            resultFragment = ConchSearchResultFragment.newInstance()
        }
        // The query is always handed over first; if the fragment is already added and resumed,
        // this alone reruns the search and no transaction follows.
        resultFragment!!.search(content)
        val supportFragmentManager = childFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()

        val resultTag = "ConchSearchResultFragment"
        // Both the tag lookup and isAdded must show the fragment absent, so repeated searches
        // never stack a second copy or back stack entry.
        if (supportFragmentManager.findFragmentByTag(resultTag) == null) {
            if (!resultFragment!!.isAdded) {
                // addToBackStack is what lets onBackPressed find an entry and pop the result page.
                beginTransaction.add(R.id.live_fra_search_fl_result, resultFragment!!,resultTag)
                    .addToBackStack("")
                    .setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                    .commit()
            }
        }
    }
}
