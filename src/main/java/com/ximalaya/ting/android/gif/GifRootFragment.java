/*
 * Full-screen online GIF picker hosting two children in one container. HotGifFragment is added by
 * showHotGifs. GifSearchFragment is created on the first tap in the search box and afterwards only
 * shown or hidden. Edits in the search box are relayed to the search child. When a child reports a
 * picked GIF, this fragment builds ImageCropParams as finish data and closes; closing without a
 * pick sets an empty ImageCropParams instead. Back closes the search layer first and leaves the
 * fragment only when search is not open.
 */
package com.ximalaya.ting.android.gif;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.gif.model.IXmGifModel;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.listener.IKeyDispatch;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.ImageCropParams;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GifRootFragment extends TitleBarFragment implements IGiftGridParent, View.OnClickListener, IKeyDispatch, TextWatcher {

    private HotGifFragment hotFragment;
    /**
     * Null until the search box is first tapped; after that it is added once and only shown or
     * hidden.
     */
    GifSearchFragment searchFragment;
    SearchEditText searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    /**
     * Set once a GIF is picked, so onBackPressed then skips the search layer and leaves.
     */
    private boolean gifSelected;
    /**
     * Result handed back on finish; null means nothing has been set yet, and onBackPressed then
     * fills in an empty one.
     */
    private ImageCropParams finishData;

    public GifRootFragment() {
        super(false, null);
    }

    /**
     * Closes the search layer. If the search child consumes back itself, nothing else changes.
     * Otherwise the child is hidden, not destroyed, so a later showSearch reuses it. Precondition:
     * searchFragment must exist.
     */
    private void hideSearch() {
        if (searchFragment.onBackPressed()) {
            return;
        }
        searchEdit.setCursorVisible(false);
        // Clearing the text runs the watcher with empty text, which resets the search child's
        // query and hides its suggestions.
        searchEdit.setText("");
        MainActivity.hideSoft();
        ViewStatusUtil.setViewsVisibility(View.GONE, cancelButton);
        // The visible hint cleared here and set in showSearch is how onBackPressed tells that the
        // search layer is open.
        searchFragment.setUserVisibleHint(false);
        getChildFragmentManager().beginTransaction().hide(searchFragment).commitNowAllowingStateLoss();
    }

    /**
     * Adds the hot list on the first call and only re-shows it later; the synchronous commit makes
     * the child exist before this returns.
     */
    final void showHotGifs() {
        if (hotFragment == null) {
            hotFragment = new HotGifFragment();
            hotFragment.setParent(this);
            getChildFragmentManager().beginTransaction().add(R.id.main_child_container, hotFragment).commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(hotFragment).commitNowAllowingStateLoss();
        }
    }

    private void showSearch() {
        if (searchFragment == null) {
            searchFragment = new GifSearchFragment();
            searchFragment.setParent(this);
            getChildFragmentManager().beginTransaction().add(R.id.main_child_container, searchFragment).commitNowAllowingStateLoss();
            // The watcher is registered only when the search child is first created, so edits
            // before the first search tap reach no child.
            searchEdit.addTextChangedListener(this);
        } else {
            searchFragment.setUserVisibleHint(true);
            getChildFragmentManager().beginTransaction().show(searchFragment).commitNowAllowingStateLoss();
        }

        searchEdit.setCursorVisible(true);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, cancelButton);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwards to the search child when it exists, then shows the clear button only while
        // there is text.
        if (searchFragment != null) {
            searchFragment.afterTextChanged(s);
        }

        if (s == null || TextUtils.isEmpty(s)) {
            ViewStatusUtil.setViewsVisibility(View.GONE, clearButton);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, clearButton);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (searchFragment != null) {
            searchFragment.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returns true for Enter and Search, reporting them as handled to MainActivity, which
        // dispatches keys here. Any other key, or a null event, returns false.
        if (keyEvent != null
                && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            return true;
        }
        return false;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_fra_gif_root;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ImageView backView = (ImageView) getBackView();
        backView.setImageResource(R.drawable.main_ic_title_close);
        addTitle("在线GIF图");
        getTitleBarFragmentRootView().setBackgroundColor(AppColors.BLACKISH);
        TextView titleView = (TextView) getCenterView();
        // Title text is drawn in opaque white over the dark title bar.
        titleView.setTextColor(0xffffffff);
        searchEdit = (SearchEditText) findViewById(R.id.main_search_et);
        searchEdit.setOnEditorActionListener(new GifRootEditorActionListener(this));
        clearButton = (ImageView) findViewById(R.id.main_search_close);
        cancelButton = (TextView) findViewById(R.id.main_search_cancel);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        // The cursor stays hidden until showSearch turns it on.
        searchEdit.setCursorVisible(false);
    }

    @Override
    protected void loadData() {
        doAfterAnimation(new GifRootReadyCallback(this));
    }

    @Override
    public boolean onBackPressed() {
        // With search open and no GIF picked, back only closes the search layer (or lets the
        // search child handle it) and keeps this fragment.
        if (!gifSelected
                && searchFragment != null
                && searchFragment.isAdded()
                && searchFragment.getUserVisibleHint()) {
            if (searchFragment.onBackPressed()) {
                return true;
            }
            hideSearch();
            return true;
        }

        // Leaving: the hot child is removed before the base class handles back.
        if (hotFragment != null) {
            getChildFragmentManager().beginTransaction().remove(hotFragment).commitNowAllowingStateLoss();
        }

        // The empty ImageCropParams has no path, which BottomGifSelector reports to its caller as
        // no GIF.
        if (finishData == null) {
            finishData = new ImageCropParams();
            setFinishCallBackData(finishData);
        }
        return super.onBackPressed();
    }

    /**
     * selectedModel must be non-null. The full GIF's url and size go into path, x and y, and the
     * thumbnail's into name, width and height. BottomGifSelector treats a non-empty path as a
     * pick.
     */
    @Override
    public void onChildSelectGif(IXmGifModel selectedModel) {
        gifSelected = true;
        finishData = new ImageCropParams();
        finishData.path = selectedModel.getGif();
        finishData.x = selectedModel.getWidth();
        finishData.y = selectedModel.getHeight();
        IXmGifModel thumb = selectedModel.getThumb();
        // Without a thumbnail, name, width and height keep the defaults of a new ImageCropParams.
        if (thumb != null) {
            finishData.name = thumb.getGif();
            finishData.width = thumb.getWidth();
            finishData.height = thumb.getHeight();
        }

        setFinishCallBackData(finishData);
        finishFragment();
    }

    /**
     * Join point description for onClick, built once by preClinit in the static initializer.
     */
    private static JoinPoint.StaticPart onClickPointcut = null;

    private static void preClinit() {
        Factory factory = new Factory("GifRootFragment.java", GifRootFragment.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.gif.GifRootFragment", "android.view.View", "v", "", "void"), 135);

    }

    static {
        preClinit();
    }

    @Override
    public void onClick(View v) {
        // Same tracking path as the grid listener. The click is reported to PluginAgent, then the
        // fragment, view and join point are wrapped in a GifRootClickClosure for
        // LambdaViewClickAspectJ; handleClick holds the actual click handling.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] objects = new Object[] {this, v, joinPoint};
            clickAspect.onClick(new GifRootClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(GifRootFragment fragment, View v, JoinPoint joinPoint) {
        // Repeat clicks rejected by OneClickHelper are dropped before any dispatch.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // Dispatch is by view identity: the search box opens search, the clear button empties the
        // text, and cancel closes search.
        if (v == fragment.searchEdit) {
            fragment.showSearch();
        } else if (v == fragment.clearButton) {
            fragment.searchEdit.setText("");
        } else if (v == fragment.cancelButton) {
            fragment.hideSearch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key events are received only when hosted in MainActivity; onDestroyView unregisters with
        // the same check.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).addKeyDispatch(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).removeKeyDispatch(this);
        }
        // Clearing the text on teardown passes empty text through the watcher to the search child,
        // if the watcher was registered.
        if (searchEdit != null) {
            searchEdit.clearFocus();
            searchEdit.setText("");
        }
    }

    @Override
    public void onSuggestWordSelect(IGifRecommendKeyWord selectedWord) {
        // Setting the text goes through the text watcher just like typed input, so the search
        // child sees the new word.
        if (selectedWord != null && !TextUtils.isEmpty(selectedWord.getWord())) {
            searchEdit.setText(selectedWord.getWord());
            // The cursor lands at length minus one: for a 4-character word, setSelection(3) places
            // it before the last character.
            searchEdit.setSelection(selectedWord.getWord().length() - 1);
            searchEdit.setCursorVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (searchFragment != null) {
            searchFragment.onTextChanged(s, start, before, count);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
