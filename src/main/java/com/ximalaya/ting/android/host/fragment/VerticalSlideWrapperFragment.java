/*
 * Bottom-anchored dialog fragment that hosts one content fragment inside a slidable layout and
 * dismisses itself when that layout reports it slid out. Callers set it up with chained setters
 * and setContentFragment before show. onCreateDialog sizes the window, and onCreateView inflates
 * the slide layout, applies height, background and icon, and adds the content as a child fragment.
 * onDestroyView removes every child fragment and, by default, drops the content reference.
 */
package com.ximalaya.ting.android.host.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.listener.AbsListScrollListener;
import com.ximalaya.ting.android.host.listener.RecyclerScrollListener;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.view.OnEdgeListenerScrollView;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 对话框形式下支持内容下滑的 wrapper Fragment，内容以 BaseVerticalSlideContentFragment 的形式注入到本 Fragment 内
 */
public class VerticalSlideWrapperFragment extends BaseDialogFragment implements VerticalSlideRelativeLayout.ISlideListener {
    // 背景
    @DrawableRes
    private int backgroundRes;
    /**
     * Applied after backgroundRes in onCreateView, so when both are set this drawable wins.
     */
    private Drawable backgroundDrawable;
    /**
     * Height in pixels; above 0 it fixes both the window height and the background container
     * height, otherwise the window wraps its content.
     */
    private int contentHeight;
    private View containerView;
    /**
     * Read in onCreateDialog, so it only takes effect if set before the dialog is created.
     */
    protected boolean adjustKeyboard;
    private boolean showSlideIcon = true;
    /**
     * Held weakly; until onCreateView adds it to the child fragment manager, contentToAdd keeps it
     * reachable (callers keep only weak references to their panels).
     */
    protected WeakReference<Fragment> contentFragment;
    /**
     * Strong reference set by setContentFragment and cleared only after the child transaction that
     * adds the content succeeds; if that add throws, it stays set.
     */
    private Fragment contentToAdd;
    /**
     * True from show until onDestroyView; dismiss does not reset it, so isShowing stays true until
     * the view is destroyed.
     */
    private boolean showing;
    /**
     * When true, onDestroyView drops contentFragment, so activity results stop being forwarded and
     * setContentFragment must be called again before the view is rebuilt.
     */
    private boolean releaseContentOnDestroy = true; // 自动回收子Fragment
    /**
     * 为 true 时在 onStart 中去掉背景变暗效果
     */
    private boolean dimEnabled = true;

    /**
     * Null until onCreateView; the height and slide setters do nothing before then, and
     * attachScrollListener would hand null to the scroll listeners.
     */
    private VerticalSlideRelativeLayout slideLayout;

    public VerticalSlideWrapperFragment setBackgroundResource(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public VerticalSlideWrapperFragment setBgDrawable(Drawable bgDrawable) {
        this.backgroundDrawable = bgDrawable;
        return this;
    }

    public VerticalSlideWrapperFragment setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        return this;
    }

    /**
     * 观察一个可滚动的 view，在其滑动到顶部时会触发本 Fragment 的滑动
     */
    public void bindSubScrollerView(View scrollerView) {
        attachScrollListener(scrollerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The content is held weakly, so nothing is forwarded once the reference is released or
        // collected.
        if (contentFragment != null && contentFragment.get() != null) {
            contentFragment.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While shown, any configuration change, such as a rotation, dismisses the dialog.
        if (isShowing()) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            return null;
        }
        dialog.setOnKeyListener(keyListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.host_transparent);
            // Bottom gravity, zero decor padding and a transparent window background leave only
            // the inflated layout's own background visible.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PadAdaptUtil.getMatchParentWidth(getActivity());
            lp.height = contentHeight > 0 ? contentHeight : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.host_dialog_push_in_out);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with this window, and the
            // input mode asks for it to be shown whenever the window gets focus.
            if (adjustKeyboard) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        setCancelable(true);
        return dialog;
    }

    /**
     * Built with the instance, so it exists when onCreateDialog installs it; onDestroy removes it
     * from the dialog again.
     */
    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            int layoutId = R.layout.host_vertical_slide_layout;
            // The layout is inflated through LayoutInflaterAspect's around advice, with a join
            // point describing LayoutInflater.inflate(int, ViewGroup) called with a null root.
            JoinPoint inflateJoinPoint = Factory.makeJP(inflateJoinPointPart, this, inflater, Conversions.intObject(layoutId), null);
            View view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new CreateViewClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), null, inflateJoinPoint}).linkClosureAndJoinPoint(4112));
            slideLayout = (VerticalSlideRelativeLayout) view.findViewById(R.id.live_vertical_slide);
            // Must follow the slideLayout lookup, since setTopHeight does nothing while
            // slideLayout is null; for example, 40 dp becomes 120 px at density 3.
            setTopHeight(BaseUtil.dp2px(getContext(), 40));
            ImageView iconImageView = view.findViewById(R.id.live_iv_vertical_slide);
            containerView = view.findViewById(R.id.live_vertical_slide_bg);
            // With a fixed height, the background container takes contentHeight and the content
            // container stretches to MATCH_PARENT inside it; with 0, both keep their layout sizes.
            if (contentHeight > 0) {
                ViewGroup.LayoutParams params = containerView.getLayoutParams();
                params.height = contentHeight;
                containerView.setLayoutParams(params);
                View contentContainerView = view.findViewById(R.id.live_vertical_slide_content);
                params = contentContainerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                contentContainerView.setLayoutParams(params);
            }
            slideLayout.setSlideListen(this);
            if (backgroundRes > 0) {
                containerView.setBackgroundResource(backgroundRes);
            }
            if (backgroundDrawable != null) {
                containerView.setBackground(backgroundDrawable);
            }
            iconImageView.setVisibility(showSlideIcon ? View.VISIBLE : View.GONE);
            // Debug builds fail fast; elsewhere a null contentFragment makes the add below throw a
            // NullPointerException, which is only logged, and the content container stays empty.
            if ((this.contentFragment == null || this.contentFragment.get() == null) && ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException("没有设置 mContentFragment!");
            }
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // executePendingTransactions runs the add immediately, so contentToAdd is cleared
                // only after the child manager holds the content fragment.
                transaction.add(R.id.live_vertical_slide_content,this.contentFragment.get()).addToBackStack(null).commit();
                fragmentManager.executePendingTransactions();
                contentToAdd = null;
            }catch (Exception e){
                JoinPoint makeJP = Factory.makeJP(createViewErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(makeJP);
                }
            }
            return view;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public VerticalSlideWrapperFragment setAdjustKeyboard(boolean adjust) {
        adjustKeyboard = adjust;
        return this;
    }

    public VerticalSlideWrapperFragment setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    /**
     * Keeps a weak and a strong reference until the view adds the fragment, and registers a
     * FragmentDismissListener for this wrapper; a null argument clears both references.
     */
    public void setContentFragment(BaseVerticalSlideContentFragment contentFragment) {
        this.contentFragment = new WeakReference<>(contentFragment);
        contentToAdd = contentFragment;
        if (contentFragment != null) {
            contentFragment.setDismissDialogNotify(new FragmentDismissListener(this));
        }
    }

    /**
     * Chosen for any other Fragment static type; a DialogFragment is switched to
     * setShowsDialog(false) so it is embedded as a plain view in the slide container instead of
     * opening its own dialog.
     */
    public void setContentFragment(Fragment contentFragment) {
        this.contentFragment = new WeakReference<>(contentFragment);
        contentToAdd = contentFragment;
        if (contentFragment instanceof DialogFragment) {
            ((DialogFragment) contentFragment).setShowsDialog(false);
        }
    }

    public void setReleaseContentOnDestroy(boolean releaseContentOnDestroy) {
        this.releaseContentOnDestroy = releaseContentOnDestroy;
    }

    private void attachScrollListener(View scrollView) {
        if (scrollView == null) {
            XmLogger2.logException(new NullPointerException("scrollerView must be nonnull"));
            return;
        }

        // ListView holds one scroll listener, so setOnScrollListener replaces any existing one,
        // while RecyclerView listeners are added alongside others; views of any other type are
        // ignored.
        if (scrollView instanceof ListView) {
            ListView listView = (ListView) scrollView;
            AbsListScrollListener scrollListener = new AbsListScrollListener(listView);
            listView.setOnScrollListener(scrollListener);
            scrollListener.setScrollerScrollListener(slideLayout);
        } else if (scrollView instanceof OnEdgeListenerScrollView) {
            ((OnEdgeListenerScrollView) scrollView).setScrollListener(slideLayout);
        } else if (scrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollView;
            RecyclerScrollListener scrollListener = new RecyclerScrollListener(recyclerView);
            recyclerView.addOnScrollListener(scrollListener);
            scrollListener.setScrollerScrollListener(slideLayout);
        }
    }

    public void setTopHeight(int height) {
        // Negative heights throw only in debug builds; elsewhere they reach the slide layout
        // unchecked, as they always do through setSlideTopHeight.
        if (height < 0 && ConstantsOpenSdk.isDebug) {
            throw new IllegalArgumentException("topHeight 不能小于 0!");
        }
        if (slideLayout != null) {
            slideLayout.setTopBoundary(height);
        }
    }

    public void setSlideTopHeight(int height) {
        if (slideLayout != null) {
            slideLayout.setTopBoundary(height);
        }
    }

    public void setSlideEnabled(boolean enabled) {
        if (slideLayout != null) {
            slideLayout.setStickToTop(enabled);
        }
    }

    public VerticalSlideWrapperFragment setShowSlideIcon(boolean showSlideIcon) {
        this.showSlideIcon = showSlideIcon;
        return this;
    }

    @Override
    public void onDestroy() {
        // Detaches the key listener so the dialog no longer calls back into this fragment;
        // mOnDestroyHandle is notified only after super.onDestroy has run.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }

        super.onDestroy();
        if (mOnDestroyHandle != null) {
            mOnDestroyHandle.onReady();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showing = false;
        if (releaseContentOnDestroy) {
            contentFragment = null;
        }
        // Null here means getChildFragmentManager threw, so there are no children to remove.
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            // Every non-null child fragment, content included, is removed in one transaction;
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit raises after
            // state has been saved.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(destroyViewErrorPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(makeJP);
            }
        }
    }

    public View getContainerView() {
        return containerView;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted to the main thread, so SoftInputModeRunnable runs after this onResume call
        // returns rather than inside it.
        ThreadUtil.postToMain(new SoftInputModeRunnable(this));
    }

    @Override
    public void onSlideOut() {
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //禁止保存
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, where DialogFragment shows the dialog; with dimEnabled false,
        // the window's dim amount is left unchanged.
        if (!dimEnabled) {
            return;
        }
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0;

        window.setAttributes(lp);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        showing = true;
    }

    /**
     * Assigned by the static block below, which must stay after these declarations because their
     * explicit null initializers run in textual order and would otherwise overwrite the parts.
     */
    private static JoinPoint.StaticPart inflateJoinPointPart = null;
    private static JoinPoint.StaticPart createViewErrorPart = null;
    private static JoinPoint.StaticPart destroyViewErrorPart = null;
    private static JoinPoint.StaticPart childManagerErrorPart = null;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("VerticalSlideWrapperFragment.java", VerticalSlideWrapperFragment.class);
        inflateJoinPointPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 86);
        createViewErrorPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 128);
        destroyViewErrorPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 307);
        childManagerErrorPart = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 364);
    }

    /**
     * With the null root that onCreateView passes, the inflated view is returned unattached.
     */
    static final View inflateLayout(VerticalSlideWrapperFragment fragment, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Returns null after printing and reporting the exception when getChildFragmentManager throws,
     * which it does while the fragment is not attached to a host; callers must null-check.
     */
    final FragmentManager getSafeChildFragmentManager() {
        try {
            return getChildFragmentManager();
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(childManagerErrorPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(makeJP);
            }
            return null;
        }
    }

    // 不声明地重新抛出 around 通知可能抛出的 Throwable
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
