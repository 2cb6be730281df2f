/*
 * Shows a list of countries with dialling codes that the user can pick from: fixed top entries
 * come first, followed by every entry of a string-array resource, with an index side bar beside
 * the list. A search mode filters the resource entries by name, full pinyin or initials. The
 * normalMode flag is the shared state that switches the visible widgets, the adapter's row headers
 * and which list a tapped position indexes into. View and item clicks are wrapped as AspectJ join
 * points and passed to tracing aspects with closures, while handleClick and handleItemClick
 * contain the click behaviour. A chosen country goes to the registered IChooseCountryListener
 * before the page closes.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.ChooseCountryActivity;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.model.InternationalCodeModel;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.view.bar.indexsidebar.BaseModel2;
import com.ximalaya.ting.android.host.view.bar.indexsidebar.IndexDataHelper;
import com.ximalaya.ting.android.host.view.bar.indexsidebar.IndexSideBar;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class ChooseCountryFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static join-point descriptors for onClick and onItemClick, filled once by ajc$preClinit in
     * the static initializer and read on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    ListView countryListView;
    EditText searchInput;
    /**
     * True while browsing the full list, false in search mode; read by updateSearchMode, the
     * adapter, back handling and both click handlers.
     */
    boolean normalMode = true;
    InputMethodManager inputMethodManager;
    private ImageView backButton;
    private TextView searchTrigger;
    private TextView titleView;
    private ImageView searchIcon;
    private IndexSideBar indexSideBar;
    private TextView indexHintView;
    private View indexBorder;
    private CountryAdapter adapter;
    /**
     * Rows shown in browse mode: topCountries first, then allCountries; item positions in browse
     * mode index into this list.
     */
    private List<InternationalCodeModel> displayList = new ArrayList();
    /**
     * Every entry parsed from the country string-array resource; the only list filterCountries
     * searches.
     */
    private List<InternationalCodeModel> allCountries = new ArrayList();
    /**
     * Matches for the current search keyword, in the order filterCountries builds; item positions
     * in search mode index into this list.
     */
    private List<InternationalCodeModel> searchResults = new ArrayList();
    private IChooseCountryListener listener;
    /**
     * Entries that showCountries places ahead of the resource entries in displayList.
     */
    private List<InternationalCodeModel> topCountries = new CountryCodeList(this);

    public ChooseCountryFragment() {
        super(true, 1, null);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Package-level static entry to the private filterCountries, so another class holding the
     * fragment can run a search.
     */
    static void access$7400(ChooseCountryFragment fragment, String keyword) {
        fragment.filterCountries(keyword);
    }

    /**
     * Builds the descriptors that makeJP pairs with each call's target and arguments in onClick
     * and onItemClick.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ChooseCountryFragment.java", ChooseCountryFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment", "android.view.View", "v", "", "void"), 124);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.account.fragment.bind.ChooseCountryFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 264);
    }

    /**
     * After the base finish, also closes the host: ChooseCountryActivity is finished outright,
     * LoginActivity only removes this fragment, and any other host gets just the base behaviour.
     */
    @Override
    public void finish() {
        super.finish();
        if (getActivity() instanceof ChooseCountryActivity) {
            getActivity().finish();
        } else if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).removeFragment(this);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_choose_country;
    }

    /**
     * Binds the views and gives the side bar a CountryIndexHelper; the adapter starts with an
     * empty list and gets data only in showCountries or filterCountries.
     */
    @Override
    protected void initUi(Bundle bundle) {
        this.backButton = (ImageView) findViewById(R.id.main_back_btn);
        this.searchTrigger = (TextView) findViewById(R.id.main_tv_search);
        this.searchInput = (EditText) findViewById(R.id.main_et_search_input);
        this.titleView = (TextView) findViewById(R.id.main_choose_country_title);
        this.searchIcon = (ImageView) findViewById(R.id.main_iv_search);
        this.countryListView = (ListView) findViewById(R.id.main_list_view);
        this.indexSideBar = (IndexSideBar) findViewById(R.id.main_side_bar);
        this.indexHintView = (TextView) findViewById(R.id.main_tv_show_index);
        this.indexSideBar.setDataHelper(new CountryIndexHelper());
        this.indexBorder = findViewById(R.id.main_index_border);
        this.adapter = new CountryAdapter(this.mContext, new ArrayList());
        bindListeners();
    }

    /**
     * Shows the loading state, then defers CountrySelectionReadyHandler until the enter animation
     * ends. Also called again when leaving search mode, so the browse list is rebuilt after
     * updateSearchMode has cleared the adapter.
     */
    @Override
    protected void loadData() {
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        doAfterAnimation(new CountrySelectionReadyHandler(this));
    }

    /**
     * In search mode, back does not leave the page: it restores browse mode, rebuilds the list and
     * consumes the event.
     */
    @Override
    public boolean onBackPressed() {
        if (this.normalMode) {
            return super.onBackPressed();
        }
        this.normalMode = true;
        updateSearchMode();
        loadData();
        return true;
    }

    /**
     * Builds a join point for this call and reports it to PluginAgent. It then passes
     * LambdaViewClickAspectJ a closure whose state holds the fragment, the view and the join
     * point, in that order. Any throwable is rethrown unchanged through rethrow$.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            clickAspect.onClick(new ChooseCountryClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this, new Object[]{parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id), joinPoint};
            clickAspect.onItemClick(new ChooseCountryItemClickInvoker(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Hides any open keyboard on every resume, after setting the tab id and running the base
     * resume.
     */
    @Override
    public void onMyResume() {
        this.tabIdInBugly = 45948;
        super.onMyResume();
        hideKeyboard();
    }

    /**
     * Supplies the image and title for the NOCONTENT state that filterCountries reports when
     * nothing matches.
     */
    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.main_no_search_result);
        setNoContentTitle("没有找到相关结果");
        return false;
    }

    /**
     * Rebuilds displayList as topCountries plus one InternationalCodeModel per resource string,
     * then attaches the adapter and the side bar and reports OK. Both lists are cleared first, so
     * repeated calls do not duplicate rows.
     */
    final void showCountries() {
        String[] stringArray = getResourcesSafe().getStringArray(R.array.main_country_list);
        this.displayList.clear();
        this.allCountries.clear();
        this.displayList.addAll(this.topCountries);
        // With a null or empty resource array, displayList holds only topCountries and the method
        // returns before binding the adapter or reporting OK.
        if (stringArray == null || stringArray.length <= 0) {
            return;
        }
        for (int i = 0; i < stringArray.length; i++) {
            this.allCountries.add(new InternationalCodeModel(stringArray[i]));
        }
        this.displayList.addAll(this.allCountries);
        this.adapter.setListData(this.displayList);
        this.countryListView.setAdapter(this.adapter);
        this.indexSideBar.setListViewWithIndexBar(this.countryListView);
        this.indexSideBar.setNeedRealIndex(true);
        this.indexSideBar.setSourceDatasAlreadySorted(true);
        // The side bar is given the same list instance that the adapter shows.
        this.indexSideBar.setSourceDatas(this.displayList);
        this.indexSideBar.setmPressedShowTextView(this.indexHintView);
        this.indexSideBar.invalidate();
        onPageLoadingCompleted(LoadCompleteType.OK);
    }

    /**
     * Does nothing unless the activity has a focused view; the keyboard is hidden from that view's
     * window token, and flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Every clickable view routes to this fragment's onClick or onItemClick; typing in the search
     * box is handled by SearchTextWatcher.
     */
    private void bindListeners() {
        this.countryListView.setOnItemClickListener(this);
        this.backButton.setOnClickListener(this);
        this.searchIcon.setOnClickListener(this);
        this.searchTrigger.setOnClickListener(this);
        AutoTraceHelper.bindData((View) this.backButton, (Object) "");
        AutoTraceHelper.bindData((View) this.searchIcon, (Object) "");
        AutoTraceHelper.bindData((View) this.searchTrigger, (Object) "");
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Browse mode shows the title, the search icon, the side bar and its border, and hides the
     * input; search mode does the reverse (0 is VISIBLE, 8 is GONE). The adapter is emptied in
     * both cases, so callers must refill it.
     */
    private void updateSearchMode() {
        int visibility = 8;
        this.searchInput.setVisibility(this.normalMode ? 8 : 0);
        this.titleView.setVisibility(this.normalMode ? 0 : 8);
        this.searchIcon.setVisibility(this.normalMode ? 0 : 8);
        this.indexSideBar.setVisibility(this.normalMode ? 0 : 8);
        View view = this.indexBorder;
        if (this.normalMode) {
            visibility = 0;
        }
        view.setVisibility(visibility);
        this.adapter.clear();
        if (!this.normalMode) {
            // The keyboard is shown on the search input 300 ms later rather than at once; leaving
            // search mode hides it immediately.
            this.searchInput.postDelayed(new ShowKeyboardRunnable(this), 300L);
        } else {
            hideKeyboard();
        }
    }

    /**
     * Rebuilds searchResults from allCountries for one keyword. countryName is matched as typed,
     * while pinyinContent and simplePinyin are matched against the upper-cased keyword.
     */
    private void filterCountries(String keyword) {
        this.searchResults.clear();
        this.adapter.notifyDataSetChanged();
        // An empty keyword leaves searchResults empty and returns without touching the page
        // state.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        boolean hasExactMatch = false;
        for (InternationalCodeModel internationalCodeModel : this.allCountries) {
            // A model is kept if any of the three fields contains the keyword and the model is not
            // already in the list; models whose initials start with the keyword go to the front,
            // and other matches are appended.
            if ((internationalCodeModel.countryName.contains(keyword) || internationalCodeModel.pinyinContent.contains(keyword.toUpperCase()) || internationalCodeModel.simplePinyin.contains(keyword.toUpperCase())) && !this.searchResults.contains(internationalCodeModel)) {
                // Example with keyword "ab": a model with initials "AB" goes to index 0 and sets
                // hasExactMatch, a later "ABX" goes to index 1, and a model matching only by name
                // is appended at the end. Prefix matches each take the same front slot, so they
                // end up in reverse scan order.
                if (internationalCodeModel.simplePinyin.startsWith(keyword.toUpperCase())) {
                    if (internationalCodeModel.simplePinyin.equals(keyword.toUpperCase())) {
                        this.searchResults.add(0, internationalCodeModel);
                        hasExactMatch = true;
                    } else if (!hasExactMatch || this.searchResults.size() <= 0) {
                        this.searchResults.add(0, internationalCodeModel);
                    } else {
                        // keep the exact initials match at the top
                        this.searchResults.add(1, internationalCodeModel);
                    }
                } else {
                    this.searchResults.add(internationalCodeModel);
                }
            }
        }
        // When nothing matches, the list is hidden and the NOCONTENT view prepared in
        // onPrepareNoContentView is shown.
        if (this.searchResults.isEmpty()) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            this.countryListView.setVisibility(8);
            return;
        }
        // A later non-empty result must make the list visible again, because an earlier empty
        // search set it to GONE.
        this.countryListView.setVisibility(0);
        this.adapter.setListData(this.searchResults);
        this.adapter.notifyDataSetChanged();
        onPageLoadingCompleted(LoadCompleteType.OK);
    }

    /**
     * Holds the views of one country row, looked up once per inflated row.
     */
    static class CountryViewHolder extends HolderAdapter.BaseViewHolder {
        public TextView indexView;
        public View borderView;
        public TextView nameView;
        public TextView codeView;

        public CountryViewHolder(View view) {
            this.indexView = (TextView) view.findViewById(R.id.main_tv_index);
            this.nameView = (TextView) view.findViewById(R.id.main_tv_country_name);
            this.codeView = (TextView) view.findViewById(R.id.main_tv_country_num);
            this.borderView = view.findViewById(R.id.main_border_bottom);
        }
    }

    /**
     * Click behaviour for the back button, the search icon and the search text view, with the
     * fragment passed as an argument. Back first leaves search mode if it is active, and only
     * otherwise closes the page; the search icon acts only in browse mode.
     */
    static final void handleClick(ChooseCountryFragment chooseCountryFragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.main_back_btn) {
            if (!chooseCountryFragment.normalMode) {
                chooseCountryFragment.normalMode = true;
                chooseCountryFragment.updateSearchMode();
                chooseCountryFragment.loadData();
                return;
            }
            chooseCountryFragment.finishFragment();
        } else if (id == R.id.main_iv_search) {
            if (chooseCountryFragment.normalMode) {
                chooseCountryFragment.normalMode = false;
                chooseCountryFragment.updateSearchMode();
                chooseCountryFragment.searchInput.requestFocus();
            }
        } else if (id == R.id.main_tv_search) {
            if (!chooseCountryFragment.normalMode && chooseCountryFragment.searchInput != null) {
                chooseCountryFragment.searchInput.getText();
            }
        }
    }

    /**
     * Picks the tapped model from displayList in browse mode or from searchResults in search mode;
     * a position outside that list gives null, and the tap is ignored.
     */
    static final void handleItemClick(ChooseCountryFragment chooseCountryFragment, AdapterView<?> adapterView, View view, int position, long id, JoinPoint joinPoint) {
        InternationalCodeModel internationalCodeModel = null;
        if (chooseCountryFragment.normalMode) {
            if (!(chooseCountryFragment.displayList == null || position < 0 || position >= chooseCountryFragment.displayList.size())) {
                internationalCodeModel = (InternationalCodeModel) chooseCountryFragment.displayList.get(position);
            }
        } else if (!(chooseCountryFragment.searchResults == null || position < 0 || position >= chooseCountryFragment.searchResults.size())) {
            internationalCodeModel = (InternationalCodeModel) chooseCountryFragment.searchResults.get(position);
        }
        // Without a registered listener nothing happens; otherwise normalMode is reset before the
        // page closes.
        if (chooseCountryFragment.listener != null && internationalCodeModel != null) {
            chooseCountryFragment.listener.onCountryChosenListener(internationalCodeModel);
            chooseCountryFragment.normalMode = true;
            chooseCountryFragment.finishFragment();
        }
    }

    /**
     * Must be called before the user taps a country, or the choice is dropped.
     */
    public void setChooseCountryListener(IChooseCountryListener iChooseCountryListener) {
        this.listener = iChooseCountryListener;
    }

    @Override
    protected String getPageLogicName() {
        return "chooseCountry";
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Receives the country the user picked, once, just before the page finishes.
     */
    public interface IChooseCountryListener {
        void onCountryChosenListener(InternationalCodeModel internationalCodeModel);
    }

    /**
     * Index helper for the side bar that fills the pinyin fields and index letters of country
     * models.
     */
    static class CountryIndexHelper extends IndexDataHelper {

        /**
         * Fills pinyinContent and simplePinyin only for models whose pinyinContent is empty, so
         * values already present are kept. Each character's converted string is upper-cased and
         * appended whole to pinyinContent, and its first character is appended to simplePinyin.
         * For example, if two characters convert to "AB" and "CD", pinyinContent becomes "ABCD"
         * and simplePinyin becomes "AC". Each converted string must be non-empty for charAt(0).
         */
        @Override
        protected void convertToPinyin(List<? extends BaseModel2> list) {
            for (InternationalCodeModel internationalCodeModel : (List<InternationalCodeModel>) (List) list) {
                String countryName = internationalCodeModel.countryName;
                if (TextUtils.isEmpty(internationalCodeModel.pinyinContent)) {
                    StringBuilder fullPinyin = new StringBuilder();
                    StringBuilder simplePinyin = new StringBuilder();
                    for (int i = 0; i < countryName.length(); i++) {
                        String upperCase = g.h.c.a.d_2.b(countryName.charAt(i)).toUpperCase();
                        fullPinyin.append(upperCase);
                        simplePinyin.append(upperCase.charAt(0));
                    }
                    internationalCodeModel.pinyinContent = fullPinyin.toString();
                    internationalCodeModel.simplePinyin = simplePinyin.toString();
                }
            }
        }

        /**
         * Sets each flagged model's indexTag to the first character of pinyinContent when that
         * character is A to Z, and to "#" otherwise: "BX" gives "B", "3X" gives "#". Models with
         * empty pinyinContent are left unchanged, and the method returns this for chaining.
         */
        @Override
        public IndexDataHelper fillIndexTags(List<? extends BaseModel2> list) {
            if (!(list == null || list.size() == 0)) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    BaseModel2 baseModel2 = list.get(i);
                    if (baseModel2.isNeedToPinyin && !TextUtils.isEmpty(baseModel2.pinyinContent)) {
                        char charAt = baseModel2.pinyinContent.charAt(0);
                        if (charAt < 'A' || charAt > 'Z') {
                            baseModel2.indexTag = "#";
                        } else {
                            baseModel2.indexTag = String.valueOf(charAt);
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Shows country rows: in browse mode it draws index headers between groups, and in search mode
     * it shows only name and code.
     */
    class CountryAdapter extends HolderAdapter<InternationalCodeModel> {
        int paddingSmall = BaseUtil.dp2px(ChooseCountryFragment.this.mContext, 15.0f);
        int paddingMedium = BaseUtil.dp2px(ChooseCountryFragment.this.mContext, 34.0f);
        int paddingLarge = BaseUtil.dp2px(ChooseCountryFragment.this.mContext, 60.0f);

        public CountryAdapter(Context context, List<InternationalCodeModel> list) {
            super(context, list);
        }

        @Override
        public void bindViewDatas(BaseViewHolder baseViewHolder, InternationalCodeModel internationalCodeModel, int i) {
            CountryViewHolder countryViewHolder = (CountryViewHolder) baseViewHolder;
            countryViewHolder.borderView.setVisibility(8);
            countryViewHolder.indexView.setVisibility(8);
            if (ChooseCountryFragment.this.normalMode) {
                if (i > 0) {
                    if (TextUtils.equals(((InternationalCodeModel) this.listData.get(i - 1)).indexTag, internationalCodeModel.indexTag)) {
                        countryViewHolder.borderView.setVisibility(0);
                    } else {
                        countryViewHolder.borderView.setVisibility(8);
                        countryViewHolder.indexView.setText(internationalCodeModel.indexTag);
                        countryViewHolder.indexView.setVisibility(0);
                    }
                } else if (i == 0) {
                    countryViewHolder.borderView.setVisibility(8);
                    countryViewHolder.indexView.setText(internationalCodeModel.pinyinContent);
                    countryViewHolder.indexView.setVisibility(0);
                }
            }
            countryViewHolder.nameView.setText(internationalCodeModel.countryName);
            // The code is shown with a leading plus sign: countryCode "86" is shown as "+86".
            countryViewHolder.codeView.setText("+" + internationalCodeModel.countryCode);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.main_item_country;
        }

        @Override
        public BaseViewHolder buildHolder(View view) {
            return new CountryViewHolder(view);
        }

        @Override
        public void onClick(View view, InternationalCodeModel internationalCodeModel, int i, BaseViewHolder baseViewHolder) {
        }
    }
}
