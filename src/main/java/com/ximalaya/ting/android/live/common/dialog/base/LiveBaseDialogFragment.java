/*
 * A base dialog fragment for live screens that inflates a subclass layout into a ParamsDialog
 * whose window is sized and placed from DialogParams: by default a bottom-anchored, full-width,
 * 350dp-high sheet. Once the activity is created, it runs the subclass's init, then the optional
 * lifecycle callback, then load. Subclasses report load results through onLoadCompleted, which
 * lays a centred loading, network-error or no-content view over the root view, or removes that
 * overlay. Results go to an IDialogFragmentCallBack either at once or deferred until
 * onDestroyView. Show and dismiss events fan out to listener lists that are cleared when the view
 * is destroyed.
 */
package com.ximalaya.ting.android.live.common.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 直播的Dialog基类
 * 统一处理一些逻辑，如：
 * 1. findViewById的安全处理（findViewById的View可能为null，其子View的findViewById就会出现空指针）
 * 2. 获取资源文件时的安全性处理（getResourcesSafe）
 * 3. 可设置生命周期回调接口
 * 4. 统一控制一些默认行为以及“占位页”的展示（如数据加载中，无网络，无内容）
 */
public abstract class LiveBaseDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {
    public static final int STATE_LOADING = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_NETWORK_ERROR = 2;
    public static final int STATE_NO_CONTENT = 3;
    /**
     * The canonical class name serves as the log tag here and inside ParamsDialog.
     */
    public static final String TAG = LiveBaseDialogFragment.class.getCanonicalName();
    protected int mStyle;
    protected IDialogFragmentCallBack mFragmentCallBack;
    /**
     * This is set in onAttach and is null before it, so getDialogHeight and the placeholder-view
     * builders need the fragment to be attached.
     */
    @NonNull
    public Activity mActivity;
    // 生命周期回调（默认不处理，如果设置了就能收到回调）
    private DialogLifeCallBack mLifeCallBack;
    /**
     * Created lazily by addChildView and added as a full-size last child of the root view; it is
     * detached and dropped when STATE_OK arrives.
     */
    private RelativeLayout mStateViewContainer;
    private ArrayList<DialogInterface.OnDismissListener> mDismissListeners;
    private ArrayList<DialogInterface.OnShowListener> mShowListeners;
    /**
     * Holds the parameters that are delivered in onDestroyView; a later deferred call replaces
     * earlier ones.
     */
    private Object[] mParams;
    /**
     * Records whether the most recent setCallbackData call was immediate; while true,
     * onDestroyView skips the deferred delivery.
     */
    private boolean mBackHanded = false;

    public LiveBaseDialogFragment(IDialogFragmentCallBack callBack) {
        mFragmentCallBack = callBack;
    }

    public LiveBaseDialogFragment() {
        super();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public abstract void load();

    protected boolean onBackPressed() {
        return false;
    }

    public void setFragmentCallBack(IDialogFragmentCallBack callBack) {
        mFragmentCallBack = callBack;
    }

    /**
     * 如果页面关闭，子Fragment的setCallbackData将不会传问父Fragment。
     * 因为此时已经onDestroy了，只有当mParams!=null且此fragment走了整个生命周期方法后才能收到回调
     */
    public void setCallbackData(boolean isImmediate, Object... params) {
        // The last call decides. After setCallbackData(false, a) then setCallbackData(true, b), b
        // goes out now and a is never sent. In the reverse order, b goes out now and a is sent at
        // onDestroyView.
        mBackHanded = false;
        if (isImmediate) {
            if (mFragmentCallBack != null) {
                mFragmentCallBack.callBack(getClass(), params);
            }
            // This is set even when no callback is registered, so stored deferred params are
            // suppressed anyway.
            mBackHanded = true;
            return;
        }

        mParams = params;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XmLogger2.log(TAG, "LiveBaseDialog onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature is requested before the layout is inflated and returned as the
            // dialog content.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses change the window by overriding getCustomLayoutParams; a null result or a
        // style of 0 falls back to the transparent live style in ParamsDialog.
        Dialog dialog = new ParamsDialog(getActivity(), getCustomLayoutParams());
        dialog.setOnShowListener(this);
        // Routing dismiss to this fragment makes onDismiss run the registered dismiss listeners.
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        XmLogger2.log(TAG, "onActivityCreated");
        // Order matters: init prepares views before the lifecycle callback sees them, and load
        // starts only after both.
        init();
        if (mLifeCallBack != null) {
            mLifeCallBack.onActivityCreated();
        }
        load();
    }

    @Override
    public void onPause() {
        // The callback is told before super.onPause, while on resume it is told after
        // super.onResume, so it always sees the fragment in its active state.
        XmLogger2.log(TAG, "LiveBaseDialog onPause");
        if (mLifeCallBack != null) {
            mLifeCallBack.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        XmLogger2.log(TAG, "LiveBaseDialog onResume");
        if (mLifeCallBack != null) {
            mLifeCallBack.onResume();
        }
        if (getDialog() != null) {
            // The key listener is reinstalled on every resume, which replaces any key listener set
            // on the dialog since the last one.
            getDialog().setOnKeyListener(new BackKeyListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mLifeCallBack != null) {
            mLifeCallBack.onViewCreated(view);
        }
    }

    @Override
    public void onDestroyView() {
        // Deferred params reach the parent only if a callback is still set and no immediate
        // delivery came after them.
        if (mParams != null && mFragmentCallBack != null && !mBackHanded) {
            mFragmentCallBack.callBack(getClass(), mParams);
        }

        mParams = null;
        super.onDestroyView();
        // The callback is dropped only after super.onDestroyView, so any later immediate
        // setCallbackData finds it null and sends nothing.
        mFragmentCallBack = null;

        // The lists are emptied but kept, so listeners added afterwards are still stored and
        // called.
        if (mDismissListeners != null) {
            mDismissListeners.clear();
        }
        if (mShowListeners != null) {
            mShowListeners.clear();
        }
    }

    @Override
    public void onDestroy() {
        // The lifecycle callback survives view recreation and is released only when the fragment
        // itself is destroyed.
        mLifeCallBack = null;
        super.onDestroy();
    }

    public void finish() {
        dismiss();
    }

    /**
     * 获取自定义的窗口属性，默认使用buildDefaultParams
     */
    public DialogParams getCustomLayoutParams() {
        return buildDefaultParams();
    }

    /**
     * 默认的Dialog窗口属性，如宽高、位置、样式等
     */
    public DialogParams buildDefaultParams() {
        // The defaults describe a bottom sheet: full width, height from getDialogHeight, slide-up
        // window animation and a transparent style.
        DialogParams params = new DialogParams();
        params.style = R.style.LiveCommonTransparentDialog;
        params.windowAnimations = R.style.host_popup_window_from_bottom_animation;
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getDialogHeight();
        return params;
    }

    public int getDialogHeight() {
        // 350dp is converted to pixels for the attached activity, so a subclass overrides this to
        // change only the height.
        return AutoSizeUtils.dp2px(mActivity, 350);
    }

    public boolean isShowing() {
        // The dialog counts as showing only while the fragment can still update its UI.
        return canUpdateUi() && getDialog() != null && getDialog().isShowing();
    }

    public void addShowListener(DialogInterface.OnShowListener listener) {
        // Null listeners are ignored, and contains stops the same listener from being added twice.
        if (listener == null) {
            return;
        }
        if (mShowListeners == null) {
            mShowListeners = new ArrayList<>();
        }
        if (!mShowListeners.contains(listener)) {
            mShowListeners.add(listener);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        XmLogger2.log(TAG, "onShow");
        if (mShowListeners != null) {
            for (DialogInterface.OnShowListener listener : mShowListeners) {
                listener.onShow(dialog);
            }
        }
    }

    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        // Duplicates are filtered by contains, as in addShowListener; there is no null check here.
        if (mDismissListeners == null) {
            mDismissListeners = new ArrayList<>();
        }
        if (!mDismissListeners.contains(listener)) {
            mDismissListeners.add(listener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismiss handling runs first, then each listener in the order it was added.
        super.onDismiss(dialog);
        if (mDismissListeners != null) {
            for (DialogInterface.OnDismissListener listener : mDismissListeners) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * Only the four STATE_ constants are handled; any other value does nothing.
     */
    protected void onLoadCompleted(int state) {
        if (!canUpdateUi()) {
            return;
        }
        switch (state) {
            case STATE_OK:
                // A container that exists but is not attached is left in place and reused by the
                // next addChildView.
                if (mStateViewContainer != null && mStateViewContainer.getParent() != null) {
                    mStateViewContainer.removeAllViews();
                    ((ViewGroup) mStateViewContainer.getParent()).removeView(mStateViewContainer);
                    mStateViewContainer = null;
                }
                break;
            case STATE_LOADING:
                // A fresh loading view is inflated on each call, and it is forced visible in case
                // an override returns it hidden.
                View loadingView = getLoadingView();
                loadingView.setVisibility(View.VISIBLE);
                addChildView(loadingView);
                break;
            case STATE_NETWORK_ERROR:
                addChildView(getNetworkErrorView());
                break;
            case STATE_NO_CONTENT:
                addChildView(getNoContentView());
                break;
        }
    }

    public void setLifeCallBack(DialogLifeCallBack lifeCallBack) {
        mLifeCallBack = lifeCallBack;
    }

    private void addChildView(View view) {
        // Nothing happens once the UI cannot be updated or before the root view exists. The root
        // view must be a ViewGroup, because it is cast as one below.
        if (!canUpdateUi() || view == null || getView() == null) {
            return;
        }
        if (mStateViewContainer == null) {
            mStateViewContainer = new RelativeLayout(mActivity);
        }

        // 状态容器已被添加过时，若其父View不是此fragment的根View则需要重新添加
        if (mStateViewContainer.getParent() != null) {
            // If the root view was recreated, the container still hangs under the old parent, so
            // it is moved onto the current root.
            if (mStateViewContainer.getParent() != getView()) {
                ((ViewGroup) mStateViewContainer.getParent()).removeView(mStateViewContainer);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) getView()).addView(mStateViewContainer, params);
            }
        } else {
            // Added last with MATCH_PARENT, the container is stacked on top of the layout's
            // existing children.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getView()).addView(mStateViewContainer, params);
        }

        if (view.getParent() != null) {
            // If the view already sits in the container, it is only made visible and the other
            // children are left in place.
            if (view.getParent() == mStateViewContainer) {
                view.setVisibility(View.VISIBLE);
                return;
            }
            ((ViewGroup) view.getParent()).removeView(view);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Clearing first keeps one state view at a time, so a network-error view replaces a
        // loading one.
        mStateViewContainer.removeAllViews();
        mStateViewContainer.addView(view, params);
    }

    protected View getLoadingView() {
        // The view is inflated without a parent, so addChildView supplies its centred layout
        // params.
        return LayoutInflater.from(mActivity).inflate(R.layout.host_view_progress, null);
    }

    @Override
    public View findViewById(int id) {
        // This returns null instead of throwing while the fragment has no view yet.
        View view = getView() != null ? getView().findViewById(id) : null;
        return view;
    }

    /**
     * 空内容显示页面
     */
    protected View getNoContentView() {
        TextView view = new TextView(mActivity);
        view.setTextColor(getResourcesSafe().getColor(R.color.live_black_111111));
        view.setText(" 暂无内容 ");
        return view;
    }

    /**
     * 网络异常显示页面
     */
    protected View getNetworkErrorView() {
        TextView view = new TextView(mActivity);
        view.setTextColor(getResourcesSafe().getColor(R.color.live_black_111111));
        view.setText(" 网络错误 ");
        return view;
    }

    public Window getWindow() {
        // Before onAttach, the window comes from getActivity, and it is null when the fragment is
        // detached.
        if (mActivity == null) {
            if (getActivity() != null) {
                return getActivity().getWindow();
            }
            return null;
        }
        return mActivity.getWindow();
    }

    /**
     * A dialog that applies its DialogParams to the window each time content is set, which is
     * where size, gravity and animation take effect.
     */
    protected static class ParamsDialog extends XmBaseDialog {
        private DialogParams params;

        public ParamsDialog(@NonNull Context context, DialogParams params) {
            // A null params or a non-positive style selects the transparent live dialog style.
            super(context, params != null && params.style > 0 ? params.style : R.style.LiveCommonTransparentDialog);
            this.params = params;
        }

        /**
         * This constructor leaves params null, so initAttributes returns without changing the
         * window.
         */
        public ParamsDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            XmLogger2.log(TAG, " onCreate ");
        }

        @Override
        public void setContentView(@LayoutRes int layoutResID) {
            super.setContentView(layoutResID);
            initAttributes();
        }

        @Override
        public void setContentView(@NonNull View view) {
            try {
                super.setContentView(view);
            } catch (Throwable throwable) {
                // A failure while setting content is reported to the crash reporter and swallowed;
                // the window attributes are then left unapplied.
                CrashReport.postCatchedException(throwable);
                return;
            }
            initAttributes();
        }

        @Override
        public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
            super.setContentView(view, params);
            initAttributes();
        }

        protected void initAttributes() {
            XmLogger2.log(TAG, "initAttributes ");
            if (params == null) {
                return;
            }

            Window window = getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            // A positive value is a pixel size, MATCH_PARENT and WRAP_CONTENT are copied as they
            // are, and 0 or any other negative keeps the window's own width. For example, the
            // default width of MATCH_PARENT gives p.width of -1.
            if (params.width > 0) {
                p.width = params.width;
            } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (params.height > 0) {
                p.height = params.height;
            } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // A gravity of 0 leaves the window's gravity alone; the default Gravity.BOTTOM is
            // positive and is applied.
            if (params.gravity > 0) {
                p.gravity = params.gravity;
            }
            if (params.windowAnimations > 0) {
                window.setWindowAnimations(params.windowAnimations);
            }
            // Margins and offsets are copied only when non-zero, so DialogParams cannot force them
            // back to 0.
            if (params.horizontalMargin != 0) {
                p.horizontalMargin = params.horizontalMargin;
            }
            if (params.verticalMargin != 0) {
                p.verticalMargin = params.verticalMargin;
            }
            if (params.offsetX != 0) {
                p.x = params.offsetX;
            }
            if (params.offsetY != 0) {
                p.y = params.offsetY;
            }
            // Unlike the other fields, this one is always applied; it defaults to true.
            setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            // The modified attributes take effect only once they are written back to the window.
            window.setAttributes(p);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            XmLogger2.log(TAG, "FragmentDialog onBackPressed");
        }
    }

    /**
     * Called from onActivityCreated (between init and load), onResume, onPause and onViewCreated.
     */
    public interface DialogLifeCallBack {
        void onActivityCreated();

        void onResume();

        void onPause();

        void onViewCreated(View view);
    }

    /**
     * Receives the concrete dialog class from getClass() together with the parameters from
     * setCallbackData.
     */
    public interface IDialogFragmentCallBack {
        void callBack(Class clazz, Object... params);
    }

    /**
     * The methods are empty, so callers override only the events they need.
     */
    public static class DialogLifeCallBackAdapter implements DialogLifeCallBack {
        @Override
        public void onActivityCreated() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onViewCreated(View view) {

        }
    }

    /**
     * For most fields, 0 means "leave the window's value"; see initAttributes for how each one is
     * applied.
     */
    public static class DialogParams {
        public int width = 0;
        public int height = 0;
        public int gravity;
        public int style;
        public int windowAnimations = 0;
        public boolean canceledOnTouchOutside = true;
        public float horizontalMargin = 0;
        public float verticalMargin = 0;
        public int offsetX = 0;
        public int offsetY = 0;

        public DialogParams() {

        }

        @Override
        public String toString() {
            // Only size, gravity and style appear in the string.
            return "LiveFragmentDialogParams{" +
                    "width=" + width +
                    ", height=" + height +
                    ", gravity=" + gravity +
                    ", style=" + style +
                    '}';
        }
    }

    /**
     * A generic dialog built from a layout id with empty init and load, so its content is wired up
     * through the lifecycle callback's onViewCreated.
     */
    public static class FragmentImpl extends LiveBaseDialogFragment {
        protected int layoutId;
        protected DialogParams dialogParams;

        public static FragmentImpl newInstance(int layoutId, DialogParams dialogParams, DialogLifeCallBack lifeCallBack) {
            FragmentImpl fragment = new FragmentImpl();
            fragment.layoutId = layoutId;
            fragment.setLifeCallBack(lifeCallBack);
            // A null dialogParams makes getCustomLayoutParams fall back to the default bottom
            // sheet.
            fragment.dialogParams = dialogParams;
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return layoutId;
        }

        @Override
        public void init() {

        }

        @Override
        public void load() {

        }

        @Override
        public DialogParams getCustomLayoutParams() {
            return dialogParams == null ? super.getCustomLayoutParams() : dialogParams;
        }
    }

    /**
     * Returns null for a null contentView. The cast is unchecked, so asking for the wrong type
     * fails with a ClassCastException at the caller's assignment, not here.
     */
    public static <T> T findViewById(View contentView, final int n) {
        View viewById;
        if (contentView != null) {
            viewById = contentView.findViewById(n);
        } else {
            viewById = null;
        }
        return (T) viewById;
    }
}
