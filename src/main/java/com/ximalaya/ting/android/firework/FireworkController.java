/*
 * Shows one popup at a time as a hidden fragment inside a full-screen container added to the
 * activity's decor view, reveals it once its content reports loaded, and tears it down on close,
 * back, jump, hide or load failure. show() runs a chain of gates (FragmentActivity,
 * FireworkUtils.isDecorViewAttached, manager.tryToShow, IFireworkPopPage, manager.preToShow)
 * before committing the hidden fragment. onLoadSuccess() then records show counts and times and
 * reveals the fragment with an enter animation. showTask, showKey, popFragment and activityRef
 * hold the current popup's state, and the close paths closeWithType() and removePopFragment()
 * clear them before the next show().
 */
package com.ximalaya.ting.android.firework;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.firework.base.IController;
import com.ximalaya.ting.android.firework.base.IFireworkManager;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class FireworkController implements IController {
    private Context context;
    private IFireworkManager manager;
    /**
     * The popup currently being handled, or null when idle; most callbacks return early on null,
     * and closing sets it back to null.
     */
    private FireworkApi.PopupState showTask;
    /**
     * Page id of the page that opened the popup, copied from showTask.pageId in show() and
     * compared in hide(Activity).
     */
    private String showKey;
    Fragment popFragment;
    /**
     * Bound to the main looper, so view removal and the post-animation runnable run on the UI
     * thread whatever thread calls in.
     */
    private Handler mainHandler=new Handler(Looper.getMainLooper());

    /**
     * Set in show() and cleared by onLoadSuccess() and closeWithType(), so restoreContainer() only
     * acts between committing the fragment and its load result or close.
     */
    WeakReference<FragmentActivity> activityRef=null;

    /**
     * Registered on the activity's FragmentManager in show() and unregistered in onLoadSuccess()
     * once the popup is revealed.
     */
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks=new FragmentAttachListener(this);

    FireworkController(Context context,IFireworkManager manager) {
        this.context=context;
        this.manager=manager;
    }

    @Override
    public void show(Fragment fragment,FireworkApi.PopupState task){
        if (task.cancelled.get()) {
            return;
        }
        this.showTask=task;

        // The fragment only supplies the host activity; a detached or finishing activity means
        // nothing is shown.
        Activity activity=fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (task==null) {
                return;
            }
            show(activity,task);
        }
    }


    @Override
    public void show(Activity activity,FireworkApi.PopupState showTask) {
        if (showTask!=null&&activity!=null) {
            FireworkShowInfo model=showTask.firework;

            // Copies the plan id, plan name and location id onto the show model so later traces
            // and reports carry them.
            model.inPlanId=showTask.plan.id;
            model.inPlanName=showTask.plan.name;
            model.setLocationId(showTask.location.getLocationId()+"");

            FireworkApi.getInstance().traceStep("real_show",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,null,"real show",showTask.location);

            // Fragment transactions need the support FragmentManager, so plain activities stop
            // here after the trace.
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            // When FireworkUtils.isDecorViewAttached reports true, the step is traced as
            // other_showing and this popup is dropped.
            if (FireworkUtils.isDecorViewAttached(activity)) {
                FireworkApi.getInstance().traceStep("real_show",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,"10","other_showing",showTask.location);
                return;
            }
            //外部正在显示的时候，退出
            if(!manager.tryToShow((FragmentActivity) activity)) {
                FireworkApi.getInstance().traceStep("real_show",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,"10","other_showing_checking_try",showTask.location);
                return;
            }
            // Stored again once the gates pass, so showTask is the popup actually being committed.
            this.showTask=showTask;
            showTask.firework.setLocationId(showTask.location.getLocationId()+"");
            // Only a Firework model gets its resources picked for the screen; other
            // FireworkShowInfo types pass through unchanged.
            if(model instanceof Firework) {
                FireworkUtils.applyResourceByScreen((Firework)model,activity);
            }
            
            Fragment popFragment=manager.createPopPage(showTask.firework);
            // Any fragment from the manager that is not an IFireworkPopPage is silently not shown,
            // and manager.preToShow() is a last veto.
            if (popFragment instanceof IFireworkPopPage) {
                if (!manager.preToShow()) {
                    return;
                }
                ViewGroup activityRoot=FireworkUtils.getDecorViewGroup(activity);
                if (activityRoot==null) {
                    return;
                }
                int layoutContainerId=R.id.firework_container_id;

                View groupView=activityRoot.findViewById(layoutContainerId);
                // An existing container is reused, forced visible and set to MATCH_PARENT (-1)
                // both ways; otherwise a new full-size FrameLayout with the shared id is added to
                // the decor view.
                if (groupView != null) {
                    if (groupView.getVisibility()!=View.VISIBLE) {
                        groupView.setVisibility(View.VISIBLE);
                    }

                    ViewGroup.LayoutParams params=groupView.getLayoutParams();
                    params.height=-1;
                    params.width=-1;
                    groupView.setLayoutParams(params);
                } else {
                    FrameLayout fl=new FrameLayout(activity);
                    ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(-1,-1);
                    fl.setId(layoutContainerId);
                    activityRoot.addView(fl,params);
                }

                showKey=showTask.pageId;

                FragmentManager fm=((FragmentActivity) activity).getSupportFragmentManager();
                FragmentTransaction transaction=fm.beginTransaction();
                activityRef=new WeakReference<>((FragmentActivity) activity);

                // Committed hidden: onLoadSuccess() reveals it only after its content loads, and
                // onLoadFail() closes it; commitAllowingStateLoss lets the commit run even after
                // the activity saved its state.
                transaction.replace(layoutContainerId,popFragment,"pop_fragment");
                transaction.hide(popFragment);

                transaction.commitAllowingStateLoss();


                this.popFragment=popFragment;
                // Non-recursive registration, so only fragments of this activity's top-level
                // FragmentManager reach FragmentAttachListener.
                fm.registerFragmentLifecycleCallbacks(lifecycleCallbacks,false);

            }
        }
    }

    @Override
    public void hide(Activity activity) {
        if (showTask==null) {
            return;
        }
        // The popup closes when the page key matches showKey; for another page it still closes
        // unless that activity itself implements IFireworkPopPage.
        if (FireworkUtils.getPageKey(activity).equals(showKey)) {

        } else {
            if (activity instanceof IFireworkPopPage) {
                return;
            } else {

            }
        }
        FireworkShowInfo model=showTask.firework;
        if (model!=null) {
            model.setStatus(3);
        }
        closeWithType("10");
    }

    @Override
    public FireworkShowInfo getCurrShowInfo() {
        return showTask!=null?showTask.firework:null;
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns false, leaving the back press to the host, when nothing is showing or the popup
        // belongs to another activity; otherwise closes with "3" and consumes the press.
        if (showTask==null) {
            return false;
        }
        if (popFragment!=null&&popFragment.getActivity()!=activity) {
            return false;
        } else {
            //3表示返回键
            closeWithType("3");
            if (manager!=null) {
                manager.onBackPressed();
            }
            return true;
        }
    }

    @Override
    public void onClose(Fragment fragment) {
        // closeWithType still runs with no task set, and then only calls manager.onClose(null).
        if (showTask!=null) {
            FireworkShowInfo model=showTask.firework;
            if (model!=null) {
                model.setStatus(2);
            }
        }
        closeWithType("1");
    }

    @Override
    public void hide(Fragment fragment) {
        if (showTask==null) {
            return;
        }
        // Only the fragment whose page key equals the task's pageId can hide the popup.
        if (!FireworkUtils.getPageKey(fragment).equals(showTask.pageId)) {
            return;
        }

        FireworkShowInfo model=showTask.firework;
        if (model!=null) {
            model.setStatus(3);
        }
        closeWithType("10");
    }

    @Override
    public boolean isOpen() {
        if (manager==null) {
            return false;
        }
        return manager.isOpen();
    }

    @Override
    public boolean isShowing() {
        if (showTask==null) {
            return false;
        }
        // A committed but still hidden fragment counts as showing, since only isAdded() is
        // checked.
        if (popFragment!=null&&popFragment.isAdded()) {
            return true;
        }
        return false;
    }

    /**
     * Shared close path. With a popup present it notifies the manager, reports planId, fireworkId,
     * locationId and the close code, saves show info, clears state, plays the exit animation and
     * deletes a Firework's cached files; otherwise it only calls manager.onClose(null). Callers
     * pass "1" from onClose, "2" from onJump, "3" from onBackPressed, "5" from onLoadFail and "10"
     * from both hide methods.
     */
    private void closeWithType(String dialogClosetypeBack) {
        activityRef=null;
        if (popFragment!=null&&showTask!=null) {
            manager.onClose(showTask.firework);
            Map<String, String> params=new HashMap<>();
            params.put("planId",showTask.plan.id+"");
            params.put("fireworkId",showTask.firework.getId()+"");
            params.put("locationId",showTask.location.locationId+"");
            params.put("closeType",dialogClosetypeBack);
            FireworkApi.getInstance().handleCloseType(params);
            // showTask is nulled just below, so temp keeps the task for the exit animation type
            // and the cache deletion.
            FireworkApi.PopupState temp=showTask;
            FireworkApi.getInstance().savePopupShowInfo(showTask);
            showTask=null;
            showKey=null;

            if (popFragment!=null) {
                animateOut(dialogClosetypeBack,temp.firework.popupType);
            }

            //当关闭此页面后，删除本地缓存文件
            if(temp.firework instanceof Firework) manager.delete((Firework) temp.firework);
        } else {
            manager.onClose(null);
        }


    }

    @Override
    public boolean pageChanged() {
        // Reports the current task's cancelled flag; false when idle.
        return showTask!=null&&showTask.cancelled.get();
    }

    @Override
    public void onJump(Fragment fragment,FireworkButton button) {
        if (showTask!=null) {
            FireworkShowInfo model=showTask.firework;
            if (model!=null) {
                model.setStatus(3);
                // Jump time comes from the synced clock before the manager and the jump report see
                // the model.
                model.setJumpTime(TimeSyncHelper.getCurrentTime());
                manager.onJump(showTask.firework,button);
                FireworkApi.getInstance().reportPopJump(showTask);
                //广告活动没有点击链接的不添加
                if(model instanceof AdModel) {
                    // For an AdModel without realLink the method returns here, so logPopupEnd and
                    // closeWithType("2") are not reached and the popup stays open.
                    if(((AdModel) model).realLink == null) return;
                }
            }
        }
        // Also reached with showTask null, in which case logPopupEnd receives null and
        // closeWithType only notifies the manager.
        FireworkApi.getInstance().logPopupEnd(showTask);
        closeWithType("2");
    }

    @Override
    public void onLoadFail() {
        if (showTask!=null) {
            // The failure is traced only when a task exists; the close with "5" runs either way.
            FireworkApi.getInstance().traceStep("load_success",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,"13","loadResFail",showTask.location);
        }
        closeWithType("5");
    }

    @Override
    public void onLoadSuccess() {
        // Clearing activityRef first ends the restoreContainer() window whatever happens below.
        activityRef=null;
        if (popFragment==null) {
            return;
        }

        if (showTask!=null) {
            // finished is set just before the reveal commit, so a second success callback for the
            // same task returns here.
            if (showTask.finished.get()) {
                return;
            }
        } else {
            return;
        }
        // Already visible: nothing more to do
        if (popFragment!=null&&!popFragment.isHidden()&&popFragment.isAdded()&&popFragment.isVisible()) {
            return;
        }
        FireworkApi.getInstance().traceStep("load_success",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,null,"succ",showTask.location);
        ViewGroup activityRoot=FireworkUtils.getDecorViewGroup((popFragment.getActivity()));
        if (activityRoot==null) {
            return;
        }
        View groupView=activityRoot.findViewById(R.id.firework_container_id);
        // The container must still exist and be visible, and the task must not be cancelled;
        // otherwise the page counts as hidden and the popup is removed without ever being shown.
        if (!showTask.cancelled.get()&&groupView!=null&&groupView.getVisibility()==View.VISIBLE) {//fw容器存在并且显示出来了

        } else {
            FireworkApi.getInstance().traceStep("load_success",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,"11","succ_pageHidden",showTask.location);
            if (popFragment!=null) {
                removePopFragment();
            }
            return;
        }

        FragmentActivity activityFit=popFragment!=null?popFragment.getActivity():null;
        // A finishing host only traces succ_act_finish and returns, leaving the task and fragment
        // in place.
        if (activityFit==null||activityFit.isFinishing()) {
            FireworkApi.getInstance().traceStep("load_success",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",false,"12","succ_act_finish",showTask.location);
            return;
        }

        FragmentManager fm=activityFit.getSupportFragmentManager();
        if (fm==null) {
            return;
        }
        fm.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        FireworkApi.getInstance().traceStep("load_success",showTask.plan.id+"",showTask.plan.name,showTask.firework.getId()+"",showTask.firework.getId()+"", showTask.plan.type+"",true,null,"succ_realShow",showTask.location);

        long now=TimeSyncHelper.getCurrentTime();

        showTask.firework.setHasShow(true);

        //remove record count ,when ignoreGlobalFuency , Global time is not be set
        if(!(showTask.eventTrigger != null && showTask.location.isIgnoreGlobalFrequence())) //设置最近一次显示时间
            FireworkApi.getInstance().recordPopupShown(now);

        showTask.firework.setRealEndTime(now);
        showTask.firework.setRealStartTime(now);

        // Updates the location's last show time and count (a count of 2 becomes 3) and the plan's
        // display number, and persists them before the reveal commit.
        showTask.location.setLastShowTime(now);
        showTask.location.setShowCount(showTask.location.getShowCount()+1);
        showTask.plan.addDisPlayNum();
        FireworkApi.getInstance().savePopupShowInfo(showTask);

        FragmentTransaction transaction=fm.beginTransaction();
        if (popFragment!=null) {
            // The enter animation follows popupType; an empty type yields 0, which means no enter
            // animation.
            transaction.setCustomAnimations(getInAnimRes(showTask.firework.popupType),0);

            transaction.show(popFragment);
        }
        showTask.finished.set(true);
        transaction.commitAllowingStateLoss();

        if (showTask.eventTrigger != null) {
            FireworkApi.getInstance().recordEventShow(now, showTask);
        }
        showTask.firework.setRealEndTime(now);

        FireworkApi.getInstance().startEarn(showTask);

        manager.onShow(showTask.firework);

    }

    /**
     * "inBottom" and "inTop" map to their slide-in resources; any other non-empty value gets the
     * default enter animation.
     */
    private int getInAnimRes(String type) {
        if(TextUtils.isEmpty(type)) return 0;
        switch (type) {
            case "inBottom":
                return R.anim.firework_in_bottom_anim;
            case "inTop":
                return R.anim.firework_in_top_anim;
        }
        return R.anim.firework_in_default_anim;
    }

    private int getOutAnimRes(String type) {
        // Mirrors getInAnimRes, except that an empty type still gets the default dismiss animation
        // rather than none.
        if(TextUtils.isEmpty(type)) return R.anim.firework_dismiss_default_anim;
        switch (type) {
            case "inBottom":
                return R.anim.firework_out_bottom_anim;
            case "inTop":
                return R.anim.firework_out_top_anim;
        }
        return R.anim.firework_dismiss_default_anim;
    }

    /**
     * Removes the pop fragment if still added and drops the reference, then removes the container
     * view directly on the main thread or posts RemoveViewRunnable from any other thread.
     */
    final void removeContainer(FragmentActivity activity,ViewGroup decorView,View container){
        if(popFragment != null && popFragment.isAdded()) {
            FragmentManager fragmentManager=activity.getSupportFragmentManager();
            if(fragmentManager != null){
                FragmentTransaction ft=fragmentManager.beginTransaction();
                ft.remove(popFragment);
                ft.commitAllowingStateLoss();
            }
            popFragment=null;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (decorView!=null) {
                if (container!=null) {
                    decorView.removeView(container);
                }
            }
        } else {
            mainHandler.post(new RemoveViewRunnable(this, decorView, container));
        }
    }


    private void removePopFragment() {
        // With a popup present, the task and key are cleared before any removal, so the controller
        // is idle even when a finishing activity makes the method return early.
        if (popFragment==null||showTask==null) {
            manager.onClose(null);
            return;
        }
        manager.onClose(showTask.firework);

        FragmentActivity activity=popFragment.getActivity();
        showTask=null;
        showKey=null;
        if (activity == null||activity.isFinishing()) {
            return;
        }
        FragmentManager fm=activity.getSupportFragmentManager();
        if(fm != null) {
            FragmentTransaction ft=fm.beginTransaction();
            ft.remove(popFragment);
            ft.commitAllowingStateLoss();
        }
        ViewGroup decorView=FireworkUtils.getDecorViewGroup(activity);
        if (decorView==null) {
            return;
        }
        View container=decorView.findViewById(R.id.firework_container_id);

        if (container==null) {
            return;
        }
        removeContainer(activity,decorView,container);
        popFragment=null;
    }

    // Re-adds a hidden container when the pop page is still around but the container is gone
    void restoreContainer(Fragment fragment){
        // Acts only for the current pop fragment; the re-added container is GONE and wrap-content,
        // so a later onLoadSuccess() sees it as not visible and removes the popup.
        if(popFragment == null || fragment != popFragment) return;
        if(activityRef != null) {
            FragmentActivity activity=activityRef.get();
            if(activity != null) {
                ViewGroup root=FireworkUtils.getDecorViewGroup(activity);
                if(root==null) return;
                View container=root.findViewById(R.id.firework_container_id);
                if (container == null) {
                    FrameLayout fl = new FrameLayout(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2,-2);
                    fl.setId(R.id.firework_container_id);
                    fl.setVisibility(View.GONE);
                    root.addView(fl,params);
                }
            }

        }
    }

    private void animateOut(String dialogClosetype,String type) {
        // popFragment is read without a null check; closeWithType() checks it before calling.
        final FragmentActivity activity=popFragment.getActivity();
        if (activity == null||activity.isFinishing()) {
            return;
        }
        ViewGroup decorView=FireworkUtils.getDecorViewGroup(activity);
        if (decorView==null) {
            return;
        }
        View container=decorView.findViewById(R.id.firework_container_id);
        if (container==null) {
            return;
        }
        // The manager may supply its own exit animation; otherwise one is loaded from popupType,
        // and a load error is printed and leaves the animation null.
        Animation animation= manager.createOutAnim();

        if(animation == null) {
            try {
                animation = AnimationUtils.loadAnimation(context,getOutAnimRes(type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Jumps ("2") and missing animations remove the container at once; otherwise the animation
        // keeps its end state through fillAfter, and ShowFireworkRunnable is posted after the
        // animation's duration, e.g. 300 ms later for a 300 ms animation.
        if (animation==null||"2".equals(dialogClosetype)) {
            removeContainer(activity,decorView,container);
            popFragment=null;
            return;
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndListener(this));

        container.startAnimation(animation);
        mainHandler.postDelayed(new ShowFireworkRunnable(this, activity, decorView, container), animation.getDuration());
    }
}
