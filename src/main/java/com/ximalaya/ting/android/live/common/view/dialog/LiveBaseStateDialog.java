/*
 * Base for live-streaming dialogs that lay a loading, network-error or no-content view over their
 * own layout. onCreate inflates the subclass layout into mDialogParentView and sizes the window.
 * onStart clears mDismissed and calls loadData; the reload button in the error views calls
 * loadData again. Each non-OK state in updatePageState inflates a fresh view, and addChildView
 * puts it, centered and alone, in a lazily created RelativeLayout on top of the parent view;
 * STATE_OK detaches that container. Every inflate goes through LayoutInflaterAspect via an
 * AroundClosure whose state array is {dialog, inflater, boxed resource id, root, join point}.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.manager.DialogTracker;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播业务中需要展示的 dialog 的父类，包含loading,重试等View
 */

public abstract class LiveBaseStateDialog extends Dialog {

  /**
   * Page states for updatePageState: 0 loading, 1 ok, 2 network error, 3 no content. Any other
   * value matches no case and changes nothing.
   */
  public static final int STATE_LOADING = 0;
  public static final int STATE_OK = 1;
  public static final int STATE_NETWORK_ERROR = STATE_OK + 1;
  public static final int STATE_NO_CONTENT = STATE_NETWORK_ERROR + 1;

  /**
   * Static descriptions of the four inflate calls, one per closure. They are created once in the
   * static initializer and reused for each join point.
   */
  private static JoinPoint.StaticPart onCreateInflateJoinPoint;
  private static JoinPoint.StaticPart loadingInflateJoinPoint;
  private static JoinPoint.StaticPart networkErrorInflateJoinPoint;
  private static JoinPoint.StaticPart noContentInflateJoinPoint;

  protected final Context mContext;

  /**
   * Root view inflated from getLayoutId in onCreate. Before onCreate it is null, and addChildView
   * then does nothing.
   */
  protected View mDialogParentView;

  /**
   * True from construction until onStart, and again after onStop. While it is true,
   * updatePageState and addChildView return without touching any views.
   */
  public boolean mDismissed = true;

  /**
   * Overlay holding at most one state view. It is created on the first non-OK state, and is
   * detached and set to null on STATE_OK.
   */
  protected RelativeLayout mStateViewContainer;

  static {
    initJoinPoints();
  }

  public boolean dismissed() {
    return mDismissed;
  }

  /**
   * Uses the half-transparent dialog theme and registers each new dialog with DialogTracker.
   */
  public LiveBaseStateDialog(@NonNull Context context) {
    super(context, R.style.LiveHalfTransparentDialog);
    mContext = context;
    DialogTracker.getInstance().trackDialog(this);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("LiveBaseStateDialog.java", LiveBaseStateDialog.class);
    onCreateInflateJoinPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
            "android.view.View"), 50);
    loadingInflateJoinPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
            "android.view.View"), 98);
    networkErrorInflateJoinPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
            "android.view.View"), 106);
    noContentInflateJoinPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
            "android.view.View"), 116);
  }

  /**
   * This method and the three below are the bodies that the inflate closures run. The join point
   * is unused, and with the null root that callers pass, the inflated view comes back unattached.
   */
  static final View inflateOnCreate(LiveBaseStateDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
    return inflater.inflate(resource, root);
  }

  static final View inflateLoadingView(LiveBaseStateDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
    return inflater.inflate(resource, root);
  }

  static final View inflateNetworkError(LiveBaseStateDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
    return inflater.inflate(resource, root);
  }

  static final View inflateNoContent(LiveBaseStateDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
    return inflater.inflate(resource, root);
  }

  /**
   * Called from onStart each time the dialog starts, and from the reload button of the error and
   * no-content views.
   */
  protected abstract void loadData();

  // 加载中的View
  protected View getLoadingView() {
    try {
      LayoutInflater inflater = LayoutInflater.from(mContext);
      int resource = R.layout.host_view_progress;
      // The join point records this dialog as caller, the inflater as target, and the resource id
      // and null root as arguments. The state array must keep the order that
      // LoadingViewInflateClosure casts.
      JoinPoint joinPoint = Factory.makeJP(loadingInflateJoinPoint, this, inflater, Conversions.intObject(resource), null);
      LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
      Object[] state = {this, inflater, Conversions.intObject(resource), null, joinPoint};
      // The aspect receives the closure rather than the inflater, and whatever it returns is cast
      // to View.
      return (View) aspect.aroundInflate(new LoadingViewInflateClosure(state).linkClosureAndJoinPoint(4112));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // 网络请求失败的View
  // 默认一个重新的加载的文字提示
  protected View getNetworkErrorView() {
    try {
      LayoutInflater inflater = LayoutInflater.from(mContext);
      int resource = R.layout.live_common_include_error_action;
      JoinPoint joinPoint = Factory.makeJP(networkErrorInflateJoinPoint, this, inflater, Conversions.intObject(resource), null);
      LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
      Object[] state = {this, inflater, Conversions.intObject(resource), null, joinPoint};
      View view = (View) aspect.aroundInflate(new NetworkErrorInflateClosure(state).linkClosureAndJoinPoint(4112));
      // The layout must contain live_error_tip and live_sure_reload. The same layout serves the
      // no-content view, with a different tip text.
      TextView textView = view.findViewById(R.id.live_error_tip);
      textView.setText("网络加载失败了(￣.￣)");
      initReloadBtn(view);
      return view;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Uses the same layout and reload button as the network-error view; only the tip text differs.
   */
  protected View getNoContentView() {
    try {
      LayoutInflater inflater = LayoutInflater.from(mContext);
      int resource = R.layout.live_common_include_error_action;
      JoinPoint joinPoint = Factory.makeJP(noContentInflateJoinPoint, this, inflater, Conversions.intObject(resource), null);
      LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
      Object[] state = {this, inflater, Conversions.intObject(resource), null, joinPoint};
      View view = (View) aspect.aroundInflate(new NoContentInflateClosure(state).linkClosureAndJoinPoint(4112));
      TextView textView = view.findViewById(R.id.live_error_tip);
      textView.setText("暂无内容哦(￣.￣)");
      initReloadBtn(view);
      return view;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Precondition: the view must contain live_sure_reload. A new listener is set on each call, so
   * every freshly inflated error view reloads through this dialog.
   */
  private void initReloadBtn(View view) {
    if (view == null) {
      return;
    }
    TextView reloadBtn = view.findViewById(R.id.live_sure_reload);
    reloadBtn.setOnClickListener(new ReloadClickListener(this));
  }

  protected abstract int getLayoutId();

  protected abstract void initViews();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = LayoutInflater.from(mContext);
      // getLayoutId is read once per onCreate. The null root makes the inflated view an unattached
      // root, which setContentView then installs.
      int layoutId = getLayoutId();
      JoinPoint joinPoint = Factory.makeJP(onCreateInflateJoinPoint, this, inflater, Conversions.intObject(layoutId), null);
      LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
      Object[] state = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
      mDialogParentView = (View) aspect.aroundInflate(new OnCreateInflateClosure(state).linkClosureAndJoinPoint(4112));
      setContentView(mDialogParentView);
      Window window = getWindow();
      // Gravity, width and height come from the overridable getters; by default the window is
      // centered and MATCH_PARENT both ways. Outside touches are set to cancel only when a window
      // exists.
      if (window != null) {
        window.setWindowAnimations(getWindowAnimation());
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        window.setAttributes(params);
      }
      // initViews runs last, so subclasses find mDialogParentView already installed as content and
      // the window already sized.
      initViews();
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * 显示对话框后加载数据
   */
  @Override
  protected void onStart() {
    // Cleared before loadData, so state updates made during loadData are not dropped by the
    // dismissed check.
    mDismissed = false;
    super.onStart();
    loadData();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Set after super.onStop, so updatePageState calls that arrive after the stop do nothing.
    mDismissed = true;
  }

  // 更新页面的状态, 子类可以根据自己的情况 根据返回值而定
  protected void updatePageState(int pageState) {
    if (dismissed()) {
      return;
    }
    // Example: LOADING and then NETWORK_ERROR first attaches the container with the loading view,
    // then swaps in a newly inflated error view. A later OK detaches the container, and the
    // subclass layout shows through.
    switch (pageState) {
      case STATE_LOADING:
        View loadingView = getLoadingView();
        UIStateUtil.showViews(loadingView);
        addChildView(loadingView);
        break;
      case STATE_NETWORK_ERROR:

        // 加载出错
        View errorView = getNetworkErrorView();
        UIStateUtil.showViews(errorView);
        addChildView(errorView);
        break;
      case STATE_NO_CONTENT:
        // 内容为空
        View noContentView = getNoContentView();
        UIStateUtil.showViews(noContentView);
        addChildView(noContentView);
        break;
      case STATE_OK:
        // 展示正常的布局
        // 然后需要移除 加载失败和loading的布局
        if (mStateViewContainer != null && mStateViewContainer.getParent() != null) {
          mStateViewContainer.removeAllViews();
          ((ViewGroup) mStateViewContainer.getParent()).removeView(mStateViewContainer);
          mStateViewContainer = null;
        }

        break;
    }

  }

  /**
   * Overridable host for the overlay. addChildView casts it to ViewGroup, so an override must
   * return a ViewGroup.
   */
  protected View getStateParentView() {
    return mDialogParentView;
  }

  // 添加子View
  // 将loading和 加载失败的 View 添加到 mStateViewContainer 里
  private void addChildView(View childView) {
    // Returns early when the dialog is dismissed, when there is no child view, or before onCreate
    // has set the parent view.
    if (dismissed() || childView == null || getStateParentView() == null) {
      return;
    }
    if (mStateViewContainer == null) {
      mStateViewContainer = new RelativeLayout(mContext);
    }
    // The container is added as the host's last child at MATCH_PARENT size. If it sits under a
    // different parent, for example after getStateParentView changes, it is moved to the current
    // host.
    if (mStateViewContainer.getParent() == null) {
      // 父View 是dialog的父View
      ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ((ViewGroup) getStateParentView()).addView(mStateViewContainer, marginLayoutParams);
    } else if (mStateViewContainer.getParent() != getStateParentView()) {
      ((ViewGroup) mStateViewContainer.getParent()).removeView(mStateViewContainer);
      ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ((ViewGroup) getStateParentView()).addView(mStateViewContainer, marginLayoutParams);
    }
    // childView 还没有父View, 直接添加就好
    if (childView.getParent() == null) {

    } else if (childView.getParent() == mStateViewContainer) {
      // childView已经添加到父布局上。这里不需要再添加
      childView.setVisibility(View.VISIBLE);
      // The same instance is already shown, so it is only made visible again, without clearing the
      // container.
      return;
    } else {
      // childView的父View 不是 mStateViewContainer, 需要从childView的父View上移除，然后再添加到 mStateViewContainer 上
      ((ViewGroup) childView.getParent()).removeView(childView);
    }
    // Any other child is centered and replaces the container's previous content, so only one state
    // view shows at a time.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    mStateViewContainer.removeAllViews();
    mStateViewContainer.addView(childView, layoutParams);
  }

  /**
   * This and the getters below supply the values onCreate applies to the window. Subclasses
   * override them to change animation, gravity or size.
   */
  protected int getWindowAnimation() {
    return R.style.live_DialogWindowAnimationFade;
  }

  protected int getGravity() {
    return Gravity.CENTER;
  }

  protected int getDialogWidth() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  protected int getDialogHeight() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  // 将受检异常原样抛出
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable propagates unchanged. T is
    // inferred as RuntimeException at call sites, so no throws clause is needed, and the return
    // type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
