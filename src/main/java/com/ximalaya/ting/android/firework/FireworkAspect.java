/*
 * An AspectJ aspect plus static hooks that link host pages to FireworkApi. Methods annotated with
 * FireworkCallback are intercepted and routed by callback type to the api's PopActionCallback.
 * Back presses are debounced per activity before they reach the api, and fragment visibility hooks
 * forward pages to onPageShown or onPageHidden. The popup fragment is any IFireworkPopPage tagged
 * "pop_fragment". Its host is a FrameLayout with id firework_container_id in the decor view: the
 * container is created on pause and hidden when the fragment is hidden and the controller's page
 * has changed, and the fragment itself is removed when its activity is destroyed.
 */
package com.ximalaya.ting.android.firework;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.reflect.Factory;

@Aspect
public class FireworkAspect {

	/**
	 * Matches execution of any method carrying FireworkCallback and binds that annotation, so the
	 * advice can read its callbackType.
	 */
	@Pointcut("execution(@com.ximalaya.ting.android.firework.base.FireworkCallback * *(..)) && @annotation(data)")
	public void fireworkCallback(FireworkCallback data) {

	}

	@Before("fireworkCallback(pageData)")
	public void onCallback(JoinPoint joinPoint, FireworkCallback pageData){
		// Runs before the annotated method body; a callbackType other than the four known strings
		// is ignored.
		String callbackType = pageData.callbackType();
		if("onLoadSuccess".equals(callbackType)){
			FireworkApi.getInstance().getPopActionCallback().onLoadSuccess();
		}else if("onLoadFail".equals(callbackType)){
			FireworkApi.getInstance().getPopActionCallback().onLoadFail();
		}else if("onJump".equals(callbackType)){
			// For onJump the first argument must be a Fragment or the cast throws; a second
			// argument that is not a FireworkButton is passed on as null.
			Fragment fragment = (Fragment) joinPoint.getArgs()[0];
			if(joinPoint.getArgs()[1] instanceof FireworkButton){
				FireworkApi.getInstance().getPopActionCallback().onJump(fragment, (FireworkButton)joinPoint.getArgs()[1]);
			}else{
				FireworkApi.getInstance().getPopActionCallback().onJump(fragment, null);
			}
		}else if("onClose".equals(callbackType)){
			FireworkApi.getInstance().getPopActionCallback().onClose((Fragment) joinPoint.getArgs()[0]);
		}
	}

	/**
	 * The advice above for a pop page whose FireworkCallback methods are not woven: the page's
	 * method hands on its name and arguments, and the method's own annotation goes to onCallback.
	 */
	public static void beforeCallback(Object page, String methodName, Object... args) {
		// getMethods covers public methods, inherited ones included; the first annotated method
		// with a matching name wins and the loop stops, so overloads are not told apart.
		for (Method method : page.getClass().getMethods()) {
			FireworkCallback callback = method.getAnnotation(FireworkCallback.class);
			if (callback != null && method.getName().equals(methodName)) {
				// The synthetic join point carries page as this and as target, and args as its
				// arguments, which is all that onCallback reads.
				aspectOf().onCallback(Factory.makeJP(null, page, page, args), callback);
				return;
			}
		}
	}

	public static FireworkAspect instance = null;

	private static Throwable initError = null;

	static {
		try {
			init();
		} catch (Throwable t) {
			initError = t;
		}
	}
	
	public static FireworkAspect aspectOf() {
		return getInstance();
	}

	public static FireworkAspect getInstance() {
		if (instance == null) {
			throw new NoAspectBoundException("com.ximalaya.ting.android.firework.FireworkAgent", initError);
		}
		return instance;
	}
	
	public static boolean isInitialized() {
		return instance != null;
	}
	
	private static void init() {
		instance = new FireworkAspect();
	}

	public static void onFragmentShown(Object thiz) {
		if (!(thiz instanceof Fragment)) {
			return;
		}

		final Fragment fragment = (Fragment) thiz;
		// Forwarded to showFragment only when the fragment is marked user-visible and is not
		// hidden.
		if (fragment.getUserVisibleHint() && !fragment.isHidden()) {
			showFragment(fragment);
		}
	}

	public static void onFragmentHidden(Object thiz) {
		if (!(thiz instanceof Fragment)) {
			return;
		}

		final Fragment fragment = (Fragment) thiz;

		// A fragment that is not hidden and is visible per FireworkUtils goes to pauseFragment,
		// which repeats its own visibility checks.
		if (!fragment.isHidden() && FireworkUtils.isFragmentVisible(fragment)) {
			pauseFragment(fragment);
		}
	}

	public static void releaseActivity(Activity activity) {
		FireworkApi.getInstance().onPageShown((Object) activity);
	}

	// Activity销毁时移除残留的弹框Fragment
	private static GenericLifecycleObserver destroyObserver = new GenericLifecycleObserver() {
		@Override
		public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
			// Only the destroy event of a FragmentActivity matters; every other event returns at
			// once.
			if (event != Lifecycle.Event.ON_DESTROY) {
				return;
			}

			if (!(lifecycleOwner instanceof FragmentActivity)) {
				return;
			}

			FragmentActivity activity = (FragmentActivity) lifecycleOwner;

			try {
				List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
				if (fragments == null || fragments.size() == 0) {
					return;
				}


				boolean hasImpl = false;
				// All tagged popup fragments are removed in one transaction, committed only if at
				// least one was found. commitAllowingStateLoss avoids the IllegalStateException a
				// plain commit throws after state is saved, and any exception here is swallowed.
				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				for (Fragment fragment : fragments) {
					if (fragment instanceof IFireworkPopPage) {
						if ("pop_fragment".equals(fragment.getTag())) {
							hasImpl = true;
							ft.remove(fragment);
						}
					}
				}
				if (hasImpl) {
					ft.commitAllowingStateLoss();
				}

			} catch (Exception ex) {}
		}
	};

	// 弹框Fragment被隐藏时，同时隐藏其所在的容器
	@Before("execution(boolean androidx.fragment.app.FragmentManagerImpl.execPendingActions(..))")
	public void beforeExecPendingActions(JoinPoint joinPoint) {
		// Runs before every pending-transaction pass of a FragmentManager, but returns at once
		// unless the controller reports a popup showing.
		if (!FireworkApi.getInstance().isControllerShowing()) {
			return;
		}
		if (!(joinPoint.getThis() instanceof FragmentManager)) {
			return;
		}

		List<Fragment> fragments = ((FragmentManager)joinPoint.getThis()).getFragments();
		if (fragments == null || fragments.size() == 0) {
			return;
		}
		Fragment popFrag = null;

		for (Fragment item : fragments) {
			if (item instanceof IFireworkPopPage) {
				if ("pop_fragment".equals(item.getTag())) {
					popFrag = item;
					break;
				}
			}
		}
		if (popFrag == null) {
			return;
		}

		if (!popFrag.isHidden()) {
			return;
		}

		// The do-while(false) is a breakable block: the container is hidden only if the
		// controller's page changed and the hidden popup's view sits directly in the firework
		// container.
		do {
			if (!FireworkApi.getInstance().isControllerPageChanged()) {
				break;
			}
			if (popFrag.getView() == null) {
				break;
			}
			if (!(popFrag.getView().getParent() instanceof View)) {
				break;
			}
			View parent = (View) popFrag.getView().getParent();
			if (parent.getId() != R.id.firework_container_id) {
				break;
			}
			parent.setVisibility(View.GONE);
		} while (false);
	}

	public static void onFragmentVisibilityChanged(Object thiz, boolean isVisible) {
		if (!(thiz instanceof Fragment)) {
			return;
		}

		final Fragment fragment = (Fragment) thiz;

		if (!isVisible) {
			pauseFragment(fragment);
		} else {
			showFragment(fragment);
		}
	}

	public static void onFragmentHiddenChanged(Object thiz, boolean isVisible) {
		if (!(thiz instanceof Fragment)) {
			return;
		}

		final Fragment fragment = (Fragment) thiz;

		// Here a true flag goes to pauseFragment and a false one to showFragment, the reverse of
		// onFragmentVisibilityChanged.
		if (isVisible) {
			pauseFragment(fragment);
		} else {
			showFragment(fragment);
		}
	}

	public static void setPageLogicName(@NonNull View root, String pageLogicName) {
		if (root == null) {
			return;
		}

		// The name is stored as a view tag under firework_page_logic_name on the page's root view;
		// a null root is ignored.
		root.setTag(R.id.firework_page_logic_name, pageLogicName);
	}


	/**
	 * Debounce state for back presses. These are instance fields on the single aspect instance,
	 * and a lastHash of 0 means nothing has been recorded.
	 */
	private int lastHash = 0;
	private long lastTime = 0;

	// 同一Activity在500ms内重复的返回键事件只处理一次
	@Before("execution(void onBackPressed()) && target(android.app.Activity) && !within(androidx.fragment..*)")
	public void beforeOnBackPressed(JoinPoint joinPoint) {
		if (!(joinPoint.getTarget() instanceof Activity)) {
			return;
		}

		
		// Example: a press on an activity at t=1000 is handled; a press on it at 1400 is dropped
		// (400 ≤ 500) without moving lastTime, and one at 1501 is handled. Activities are matched
		// by hashCode.
		if (lastHash != 0 && joinPoint.getTarget().hashCode() == lastHash && TimeSyncHelper.currentTimeMillis() - lastTime <= 500) {
			return;	
		}
		
		lastHash = joinPoint.getTarget().hashCode();
		lastTime = TimeSyncHelper.currentTimeMillis();
		
		FireworkApi.getInstance().onActivityBackPressed((Activity) joinPoint.getTarget());
	}

	/** Same as beforeOnBackPressed, for activities that call the aspect themselves. */
	public void beforeBackPressed(JoinPoint joinPoint) {
		beforeOnBackPressed(joinPoint);
	}

	@Before("execution(void onPause()) && target(android.app.Activity) && !within(androidx.fragment..*)")
	public void beforeOnPause(JoinPoint joinPoint) {
		if (!(joinPoint.getThis() instanceof Activity)) {
			return;
		}

		Activity activity = (Activity) joinPoint.getThis();
		if (activity == null) {
			return;
		}

		if (!(activity instanceof FragmentActivity)) {
			return;
		}

		FragmentManager mgr = ((FragmentActivity)activity).getSupportFragmentManager();
		if (mgr == null) {
			return;
		}

		List<Fragment> fragments = mgr.getFragments();

		Fragment popFrag = null;
		if (fragments != null && fragments.size() > 0) {
			for (Fragment item : fragments) {
				if (item instanceof IFireworkPopPage) {
					if ("pop_fragment".equals(item.getTag())) {
						popFrag = item;
						break;
					}
				}
			}
		}

		if (popFrag == null) {
			return;
		}

		// When a popup fragment exists, a full-size hidden container is added to the decor view;
		// an existing view with the container id stops a second one from being added.
		ViewGroup decorGroup = FireworkUtils.getDecorViewGroup(activity);
		if (decorGroup == null) {
			return;
		}
		do {
			if (decorGroup.findViewById(R.id.firework_container_id) != null) {
				break;
			}
			FrameLayout container = new FrameLayout(activity);
			container.setId(R.id.firework_container_id);
			decorGroup.addView(
				container,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			);
			container.setVisibility(View.GONE);
		} while (false);
	}

	/**
	 * Registers the shared destroyObserver, which removes popup fragments when this activity is
	 * destroyed.
	 */
	private static void observeLifecycle(FragmentActivity activity) {
		activity.getLifecycle().addObserver(destroyObserver);
	}

	/**
	 * Forwards the fragment to FireworkApi.onPageHidden with no checks of its own.
	 */
	private static void showFragment(Fragment fragment) {
		FireworkApi.getInstance().onPageHidden(fragment);
	}

	private static void pauseFragment(Fragment fragment) {
		if (fragment == null) {
			return;
		}

		// onPageShown is reached only when the fragment is user-visible, resumed and visible per
		// FireworkUtils.
		boolean sound = fragment.getUserVisibleHint()
				&& fragment.isResumed()
				&& FireworkUtils.isFragmentVisible(fragment);
		if (sound) {
			FireworkApi.getInstance().onPageShown(fragment);
		}
	}

	/**
	 * Passes the activity to FireworkApi.onPageHidden; releaseActivity passes it to onPageShown
	 * instead.
	 */
	public static void attachActivity(Activity activity) {
		FireworkApi.getInstance().onPageHidden((Object) activity);
	}

	@Deprecated
	public static void ensureContainer(Activity activity) {
		if (activity == null) {
			return;
		}

		// The same container setup as beforeOnPause, except that it needs no popup fragment and
		// sizes the container WRAP_CONTENT rather than MATCH_PARENT.
		ViewGroup decorGroup = null;
		View decorView = activity.getWindow().getDecorView();
		if (decorView instanceof ViewGroup) {
			decorGroup = (ViewGroup) decorView;
		}
		if (decorGroup == null) {
			return;
		}

		do {
			if (decorGroup.findViewById(R.id.firework_container_id) != null) {
				break;
			}
			FrameLayout container = new FrameLayout(activity);
			container.setId(R.id.firework_container_id);
			decorGroup.addView(
					container,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			);
			container.setVisibility(View.GONE);
		} while (false);

	}
}
