/*
 * A dialog fragment base that builds its content container from the subclass layout and lays
 * loading, network-error and no-content overlays over it according to a PageState. onCreateView
 * picks a root container and inflates getContainerLayoutId() through LayoutInflaterAspect's around
 * advice, then builds centered wrap-content layoutParams that match the container's class.
 * onViewCreated hands the view to initUi, onActivityCreated calls loadData when the user-visible
 * hint is set, and later calls to onPageLoadingCompleted swap overlays. Each overlay field holds
 * one view, which is removed from its parent and nulled before another state is shown.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseLoadDialogFragment extends BaseDialogFragment {
    /**
     * Static join-point parts for the three inflate calls in onCreateView. ajc$preClinit fills
     * them from the static initializer, and they are null until then.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    /**
     * Passed to onPageLoadingCompleted to choose which overlay sits on top of mContainerView.
     */
    public enum PageState {
        OK, // 正常
        NETWOEKERROR, // 网络异常
        NOCONTENT, // 页面无内容
        LOADING // 页面加载中
    }

    /**
     * Root returned by onCreateView. Every overlay is added to it as a child, so it must be a
     * ViewGroup whenever onPageLoadingCompleted has to attach an overlay.
     */
    public View mContainerView; // 内容容器()

    protected Activity mActivity;

    /**
     * Set to true just before loadData runs in onActivityCreated, and never reset in this class.
     */
    protected boolean hasLoadData = false;
    /**
     * When true, the wrapping container made in onCreateView gets the common dialog background.
     * When false, resource 0 clears the background.
     */
    protected boolean parentNeedBg = true;
    /**
     * Built in onCreateView to match mContainerView's class and passed to every overlay addView.
     * It stays null if onCreateView returns early through the window branch.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Read on each NETWOEKERROR update to decide whether the whole error view gets a retry
     * listener or has its listener cleared.
     */
    private boolean isNetworkErrorViewClickable = true;
    /**
     * Background drawable for the no-content button, and the image set when
     * setNoContentImageViewVisibility returns true.
     */
    private int mDefaultNocontentBg = R.drawable.host_bg_rect_stroke_0d000000_radius_4;
    private int defaultNoContentImage = R.drawable.host_no_content;

    /**
     * @return fragment content root view layout id
     */
    public abstract int getContainerLayoutId();

    /**
     * Called from onViewCreated with the view onCreateView returned.
     */
    protected abstract void initUi(View view, Bundle savedInstanceState);

    /**
     * Called from onActivityCreated when the user-visible hint is set, and again by
     * RetryLoadListener after the LOADING overlay is shown.
     */
    protected abstract void loadData();

    private int mContentViewBackgroundColor = com.ximalaya.ting.android.framework.R.color.framework_white_ffffff;
    /**
     * Each overlay field is null whenever its overlay is not attached. onPageLoadingCompleted
     * builds one on demand through the matching getXxxView method.
     */
    private View mNetworkErrorView; // 网络错误View
    private View mNoContentView; // 无内容View
    private View mLoadingView; // 加载中View

    /**
     * An empty title or subtitle hides that TextView instead of showing blank text. The button
     * label is used only when onPrepareNoContentView returns true.
     */
    private String mNoContentTitle = "暂无内容";
    private String mNoContentSubtitle = "";
    private String noContentBtnName ="去看看";

    /**
     * 加载指示并 提供简单本地化布局（复写该函数） 默认调用 View.inflate
     *
     * @return 指示数据正在被加载 的View
     */
    protected View getLoadingView() {
        // Inflated with no parent, so the layout's own root params are dropped.
        // onPageLoadingCompleted attaches it with layoutParams instead.
        View loadView = View.inflate(getActivity(), R.layout.host_view_progress, null);
        return loadView;
    }

    /**
     * 网络有问题 并 提供简单本地化布局（复写该函数） 默认调用 View.inflate
     * <p>
     * 网络问题的UI.
     *
     * @return 网络有状况的 View
     */
    protected View getNetworkErrorView() {
        // Hook evaluated before inflation. True (the default) shows the reload button and gives it
        // a ReloadClickListener; false leaves the button as the layout defines it.
        boolean isNeedReloadBtn = setNetworkErrorButtonVisiblity();
        View networkErrorLayout = View.inflate(getActivity(), R.layout.host_no_net_layout, null);
        if(isNeedReloadBtn) {
            TextView noNetBtnText = (TextView) networkErrorLayout.findViewById(R.id.btn_no_net);
            // Guards against a layout that has no btn_no_net view.
            if(noNetBtnText != null) {
                noNetBtnText.setVisibility(View.VISIBLE);
                noNetBtnText.setOnClickListener(new ReloadClickListener(this));
                AutoTraceHelper.bindData((View) noNetBtnText, (Object) "");
            }
        }
        return networkErrorLayout;
    }
    /**
     * Builds the no-content view in a fixed order: onPrepareNoContentView runs first and decides
     * the click target. With a button, only the button gets NoContentClickListener; without one,
     * only the image gets EmptyPageClickListener.
     */
    protected View getNoContentView() {
        boolean isNeedJump = onPrepareNoContentView();
        View noContentView = View.inflate(getActivity(), R.layout.host_no_content_layout, null);
        ImageView noContentImageView = (ImageView) noContentView.findViewById(R.id.image_no_content);
        // Despite the variable name, true (the default) sets defaultNoContentImage, and false
        // keeps whatever image the layout declares.
        boolean imageViewNeedHide = setNoContentImageViewVisibility();
        if(imageViewNeedHide) {
            noContentImageView.setImageResource(defaultNoContentImage);
        }
        TextView noContentTitleText = (TextView) noContentView.findViewById(R.id.tv_no_content_title);
        // The hook runs before the text and visibility below are applied. Any text it sets is
        // replaced when mNoContentTitle is non-empty, and the view is hidden when the title is
        // empty.
        setNoContentTitleLayout(noContentTitleText);
        if(!TextUtils.isEmpty(mNoContentTitle)) {
            noContentTitleText.setText(mNoContentTitle);
        } else {
            noContentTitleText.setVisibility(View.GONE);
        }
        TextView noContentSubTitleText = (TextView) noContentView.findViewById(R.id.tv_no_content_subtitle);
        if(!TextUtils.isEmpty(mNoContentSubtitle)) {
            noContentSubTitleText.setText(mNoContentSubtitle);
        } else {
            noContentSubTitleText.setVisibility(View.GONE);
        }
        if(isNeedJump) {
            TextView noContentBtnText = (TextView) noContentView.findViewById(R.id.btn_no_content);
            noContentBtnText.setVisibility(View.VISIBLE);
            noContentBtnText.setText(noContentBtnName);
            noContentBtnText.setOnClickListener(new NoContentClickListener(this));
            // Uses mActivity, which is set in onAttach, so this view can only be built after the
            // fragment is attached.
            LocalImageUtil.setBackgroundDrawable(noContentBtnText, ContextCompat.getDrawable(mActivity, mDefaultNocontentBg));
            AutoTraceHelper.bindData((View) noContentBtnText, (Object) "");
        } else {
            noContentImageView.setOnClickListener(new EmptyPageClickListener(this));
            AutoTraceHelper.bindData((View) noContentImageView, (Object) "");
        }

        return noContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared after super so the first onPageLoadingCompleted from loadData builds fresh
        // overlays for this view tree.
        mLoadingView = null;
        mNetworkErrorView = null;
        mNoContentView = null;
        // loadData runs here only when the user-visible hint is true; otherwise this method leaves
        // hasLoadData false and loads nothing.
        if (getUserVisibleHint()) {
            hasLoadData = true;
            loadData();
            XmLogger2.log(this + "__onActivityCreated_loadData");
        }

        XmLogger2.log("BaseFragment0 onActivityCreated getUserVisibleHint11:" + getUserVisibleHint() +" classname:"+this.getClass().getName());
        if (isNetworkErrorViewClickable) {
            if (mNetworkErrorView != null) {
                mNetworkErrorView.setOnClickListener(new RetryLoadListener(this));
                AutoTraceHelper.bindData(mNetworkErrorView, "");
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the activity for the drawable lookup in getNoContentView.
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any throwable from the aspect-driven inflate, checked or not, leaves through rethrow as
        // the same object.
        try {
            Window window = null;
            Dialog dialog = getDialog();
            if (dialog != null) {
                // A window feature has to be requested before the dialog's content is set, so it
                // is done before any view is returned.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                window = dialog.getWindow();
            }
            // Match-parent params, applied to mContainerView only on the path that reaches the end
            // of this method.
            ViewGroup.LayoutParams wlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The three factories are tried in a chain: error only if loading is null, and
            // no-content only if both are null. The default getLoadingView returns a view, so the
            // overlay branch below runs. These views only pick the branch and are never attached.
            View loadingView = getLoadingView();
            View networkErrorView = null;
            View noContentView = null;
            if (loadingView == null) {
                networkErrorView = getNetworkErrorView();
                if (networkErrorView == null) {
                    noContentView = getNoContentView();
                }
            }
            // With no overlay view and a dialog window, the layout is inflated with attachToRoot
            // false, using the sliding container or the window content frame only as the params
            // parent. It returns at once and skips wlp and layoutParams.
            if (loadingView == null && networkErrorView == null && noContentView == null) {
                if (window != null) {
                    if (canSwapVertical()) {
                        VerticalSlideRelativeLayout realContainer = new VerticalSlideRelativeLayout(getActivity());
                        setSlideListener(realContainer);
                        int containerLayoutId = getContainerLayoutId();
                        // A join point describing the inflate call goes, with its arguments, into
                        // the closure state. LayoutInflaterAspect.aroundInflate runs its advice
                        // and, when it proceeds, the closure performs the inflate.
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, inflater,
                                new Object[]{Conversions.intObject(containerLayoutId), realContainer, Conversions.booleanObject(false)});
                        LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
                        Object[] state = {this, inflater, Conversions.intObject(containerLayoutId), realContainer,
                                Conversions.booleanObject(false), joinPoint};
                        mContainerView = (View) inflaterAspect.aroundInflate(new SlideRootPageInflateClosure(state).linkClosureAndJoinPoint(4112));
                    } else {
                        int containerLayoutId = getContainerLayoutId();
                        ViewGroup root = window.findViewById(android.R.id.content);
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, inflater,
                                new Object[]{Conversions.intObject(containerLayoutId), root, Conversions.booleanObject(false)});
                        LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
                        Object[] state = {this, inflater, Conversions.intObject(containerLayoutId), root,
                                Conversions.booleanObject(false), joinPoint};
                        mContainerView = (View) inflaterAspect.aroundInflate(new ContentRootPageInflateClosure(state).linkClosureAndJoinPoint(4112));
                    }
                    return mContainerView;
                }
            } else {
                // Overlay path: a new container becomes the root, and inflate attaches to it with
                // true. When inflate proceeds normally, LayoutInflater returns the root itself, so
                // mContainerView is this FrameLayout or VerticalSlideRelativeLayout rather than
                // the layout's own root.
                ViewGroup realContainer;
                if (canSwapVertical()) {
                    realContainer = new VerticalSlideRelativeLayout(getActivity());
                    setSlideListener((VerticalSlideRelativeLayout) realContainer);
                } else {
                    realContainer = new FrameLayout(getActivity());
                }
                realContainer.setBackgroundResource(parentNeedBg ? R.drawable.host_bg_common_dialog : 0);
                int containerLayoutId = getContainerLayoutId();
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                        new Object[]{Conversions.intObject(containerLayoutId), realContainer, Conversions.booleanObject(true)});
                LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(containerLayoutId), realContainer,
                        Conversions.booleanObject(true), joinPoint};
                mContainerView = (View) inflaterAspect.aroundInflate(new PageInflateClosure(state).linkClosureAndJoinPoint(4112));
            }
            mContainerView.setLayoutParams(wlp);
            // Makes the container consume taps that land on it.
            mContainerView.setClickable(true);
            // Overlays added later need params of the type their parent expects, centered. For
            // example, a FrameLayout container gives FrameLayout.LayoutParams with wrap-content
            // size and gravity CENTER. The plain fallback params carry no centering.
            if (mContainerView instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else if (mContainerView instanceof RelativeLayout) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (mContainerView instanceof LinearLayout) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return mContainerView;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears overlay click listeners so the destroyed views stop referring to this fragment
        // through them. The fields themselves are cleared in the next onActivityCreated.
        super.onDestroyView();
        if (mNetworkErrorView != null) {
            mNetworkErrorView.setOnClickListener(null);
            AutoTraceHelper.bindData(mNetworkErrorView, "");
        }
        if (mNoContentView != null) {
            mNoContentView.setOnClickListener(null);
            AutoTraceHelper.bindData(mNoContentView, "");
        }
    }

    /**
     * With needReLoad false, an overlay of the requested kind that is already attached is brought
     * to front instead of rebuilt.
     */
    public void onPageLoadingCompleted(PageState state) {
        onPageLoadingCompleted(state, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi(view, savedInstanceState);
    }

    protected void onNoContentButtonClick(View v) {

    }

    /**
     * Takes effect on the next NETWOEKERROR update, including for an error view that is reused.
     */
    public void setNetworkErrorViewClickable(boolean clickable) {
        this.isNetworkErrorViewClickable = clickable;
    }

    /**
     * Default behaviour is swipe-to-dismiss through SlideDismissListener. Override to change what
     * a slide-out does.
     */
    protected void setSlideListener(VerticalSlideRelativeLayout container) {
        container.setSlideListen(new SlideDismissListener(this, container));
    }

    // makes the dialog's decor view visible again once shown
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    /**
     * Default false, so the overlay path wraps the layout in a FrameLayout. Return true to use
     * VerticalSlideRelativeLayout with slide-out dismissal.
     */
    public boolean canSwapVertical() {
        return false;
    }

    /**
     * A null or empty message shows nothing. Otherwise a short toast appears at the screen center.
     */
    protected void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastCompat toast = ToastCompat.makeText(getContext(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Does nothing unless canUpdateUi allows it. Each case first removes the other overlays from
     * their parents and nulls them. For an overlay state, an existing view of that kind is reused
     * and brought to front unless needReLoad is true, in which case it is rebuilt. Example: after
     * LOADING, a NOCONTENT call removes the spinner and adds a new no-content view with
     * layoutParams. OK removes all three overlays.
     */
    public void onPageLoadingCompleted(PageState state, boolean needReLoad) {
        if (!canUpdateUi())
            return;
        switch (state) {
            case NETWOEKERROR: {
                if (mLoadingView != null) {
                    ViewGroup vp = (ViewGroup) mLoadingView.getParent();
                    if (vp != null) {
                        vp.removeView(mLoadingView);
                    }
                    mLoadingView = null;
                }
                if (mNoContentView != null) {
                    ViewGroup vp = (ViewGroup) mNoContentView.getParent();
                    if (vp != null) {
                        vp.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }
                if (needReLoad && mNetworkErrorView != null) {
                    ViewGroup vp = (ViewGroup) mNetworkErrorView.getParent();
                    if (vp != null) {
                        vp.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }
                if (mNetworkErrorView == null) {
                    mNetworkErrorView = getNetworkErrorView();
                    // If mContainerView is null, the new view stays in the field unattached, and a
                    // later call only brings it to front.
                    if (mNetworkErrorView != null && mContainerView != null) {
                        ViewGroup contentView = (ViewGroup) mContainerView;
                        contentView.addView(mNetworkErrorView, layoutParams);
                    }
                } else {
                    // Moves the view to the end of its parent's child order, so it draws above the
                    // content.
                    mNetworkErrorView.bringToFront();
                }
                if (mNetworkErrorView != null) {
                    // The listener is reassigned on every error update, so a reused error view
                    // follows the current isNetworkErrorViewClickable value.
                    if (isNetworkErrorViewClickable) {
                        mNetworkErrorView.setOnClickListener(new RetryClickListener(this));
                        AutoTraceHelper.bindData(mNetworkErrorView, "");
                    } else {
                        mNetworkErrorView.setOnClickListener(null);
                        AutoTraceHelper.bindData(mNetworkErrorView, "");
                    }
                }

                break;
            }
            case NOCONTENT: {
                if (mNetworkErrorView != null) {
                    ViewGroup vp = (ViewGroup) mNetworkErrorView.getParent();
                    if (vp != null) {
                        vp.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }
                if (mLoadingView != null) {
                    ViewGroup vp = (ViewGroup) mLoadingView.getParent();
                    if (vp != null) {
                        vp.removeView(mLoadingView);
                    }
                    mLoadingView = null;
                }
                if (needReLoad && mNoContentView != null) {
                    ViewGroup vp = (ViewGroup) mNoContentView.getParent();
                    if (vp != null) {
                        vp.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }
                if (mNoContentView == null) {
                    mNoContentView = getNoContentView();
                    if (mNoContentView != null && mContainerView != null) {
                        ViewGroup contentView = (ViewGroup) mContainerView;
                        contentView.addView(mNoContentView, layoutParams);
                    }
                } else {
                    mNoContentView.bringToFront();
                }

                break;
            }
            case OK: {
                if (mNetworkErrorView != null) {
                    ViewGroup vp = (ViewGroup) mNetworkErrorView.getParent();
                    if (vp != null) {
                        vp.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }
                if (mLoadingView != null) {
                    ViewGroup vp = (ViewGroup) mLoadingView.getParent();
                    if (vp != null) {
                        vp.removeView(mLoadingView);
                    }
                    mLoadingView = null;
                }
                if (mNoContentView != null) {
                    ViewGroup vp = (ViewGroup) mNoContentView.getParent();
                    if (vp != null) {
                        vp.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }
                break;
            }
            case LOADING: {
                if (mNetworkErrorView != null) {
                    ViewGroup vp = (ViewGroup) mNetworkErrorView.getParent();
                    if (vp != null) {
                        vp.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }
                if (mNoContentView != null) {
                    ViewGroup vp = (ViewGroup) mNoContentView.getParent();
                    if (vp != null) {
                        vp.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }
                if (needReLoad && mLoadingView != null) {
                    ViewGroup vp = (ViewGroup) mLoadingView.getParent();
                    if (vp != null) {
                        vp.removeView(mLoadingView);
                    }
                    mLoadingView = null;
                }
                if (mLoadingView == null) {
                    mLoadingView = getLoadingView();
                    if (mLoadingView != null && mContainerView != null) {
                        // Forced visible before attaching, whatever visibility the loading view
                        // came with.
                        mLoadingView.setVisibility(View.VISIBLE);
                        ViewGroup contentView = (ViewGroup) mContainerView;
                        contentView.addView(mLoadingView, layoutParams);
                    }
                } else {
                    mLoadingView.bringToFront();
                }
                break;
            }
        }

    }

    // inflate bodies invoked by the woven inflate closures
    static final View inflate_aroundBody0(BaseLoadDialogFragment instance, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    static final View inflate_aroundBody2(BaseLoadDialogFragment instance, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    static final View inflate_aroundBody4(BaseLoadDialogFragment instance, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    static {
        // Runs once at class load, so the join-point parts exist before any onCreateView uses
        // them.
        ajc$preClinit();
    }

    /**
     * Hook read by getNetworkErrorView. The default true shows the reload button.
     */
    protected boolean setNetworkErrorButtonVisiblity() {
        return true;
    }

    /**
     * Hook read by getNoContentView. The default true applies defaultNoContentImage.
     */
    protected boolean setNoContentImageViewVisibility() {
        return true;
    }

    /**
     * No-op hook that receives the title view before its text and visibility are set.
     */
    protected void setNoContentTitleLayout(View noContentTitleText) {

    }

    /**
     * Default false: no button is shown, and the image takes the click instead.
     */
    protected boolean onPrepareNoContentView() {
        return false;
    }

    private static void ajc$preClinit() {
        // Each static part describes a call to LayoutInflater.inflate(int, ViewGroup, boolean)
        // made from this class.
        Factory factory = new Factory("BaseLoadDialogFragment.java", BaseLoadDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 102);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 110);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 112);
    }

    // rethrows throwables from the aspect without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is actually cast and the original
        // throwable is thrown as is. The RuntimeException return type lets callers write throw
        // rethrow(t) so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
