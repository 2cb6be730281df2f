/*
 * Hosts a stack of child fragments inside one container view. Each pushed fragment is kept in
 * mStacks as a soft reference with an optional tag, and the last entry is treated as the visible
 * top. Every push goes through pushFragment, which first evicts a same-class entry that may not
 * repeat, then records the new entry, adds the fragment to the container with custom or default
 * animations, and notifies stack listeners. Pops by count or tag commit a remove transaction for
 * each popped fragment and fire remove callbacks, then show the new top again or, once the stack
 * is empty, call the host BaseFragmentActivity's onResumeMy. A push into an empty stack calls
 * onPauseMy on the same activity, so the two calls bracket the time the stack holds fragments, and
 * back presses reach the top fragment before it is popped.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FragmentUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageFragment extends BaseFragment {

    //fragment的栈
    public List<MySoftReference> mStacks = new ArrayList<>();
    /**
     * Set by onBackPressed: true when the top fragment consumed the back event itself, false when
     * the manager popped it.
     */
    private boolean isFragmentInsideBack = false;
    /**
     * Notified from initUi, so it only receives onCreated if it is set before the view is built.
     */
    private IManageFragmeStateChange mManageFragmeStateChange;
    /**
     * onBackPressed sets this to true on every back press that reaches a non-empty stack; nothing
     * here resets it except setCurFragmentFinish.
     */
    private boolean isCurFragmentFinish = false;

    public ManageFragment() {
        super();
    }

    public boolean getCurFragmentFinish() {
        return isCurFragmentFinish;
    }


    public void setCurFragmentFinish(boolean flag) {
        isCurFragmentFinish = flag;
    }


    /**
     * Removes every still-referenced fragment in one transaction and then empties the list,
     * cleared entries included. Unlike the pop methods, it fires no remove callbacks and does not
     * call the activity's onResumeMy.
     */
    public void clearAllFragmentFromStacks() {
        //滚出栈，但是没有finish
        if (mStacks.size() > 0) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (MySoftReference reference : mStacks) {
                Fragment fragment = reference.get();
                if (fragment != null) {
                    fragmentTransaction.remove(fragment);
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).setIsAdd(false);
                    }
                }
            }
            // commitAllowingStateLoss lets this run even after the host's state was saved; the
            // removal may then not be part of a restored state.
            fragmentTransaction.commitAllowingStateLoss();

            mStacks.clear();
        }
    }

    /**
     * Scans from the top for the given fragment by identity. On a match it may first show that
     * fragment, then pops every entry above it, clearing each popped BaseFragment's added flag and
     * removing it in its own transaction. No remove callbacks fire. Example: with stack [A, B, C,
     * D] and fragment B, D and then C are popped, leaving [A, B].
     */
    public void clearTopFragment(BaseFragment fragment, boolean needHideOutFrament) {
        if (mStacks != null && !mStacks.isEmpty()) {
            for (int i = mStacks.size() - 1; i >= 0; i--) {
                Fragment preFragment = mStacks.get(i).get();
                if (fragment == preFragment) {
                    if (needHideOutFrament) {
                        FragmentUtil.hideOrShowFragment(preFragment, false);
                    }
                    List<MySoftReference> temp = null;
                    temp = mStacks;
                    // Walking from the end down to i + 1 makes each remove(j) take the current
                    // last element. Entries whose referent is cleared or not a BaseFragment still
                    // leave the list, but no transaction is committed for them.
                    for (int j = mStacks.size() - 1; j > i; j--) {
                        Fragment topFragment = temp.remove(j).get();
                        if (topFragment instanceof BaseFragment) {
                            ((BaseFragment) topFragment).setIsAdd(false);
                            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                            fragmentTransaction.remove(topFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        }
    }


    /**
     * 压回到fragment到托管fragment中
     *
     * @param fragment 要被压回的fragment
     */
    private void pushFragment(Fragment fragment, @Nullable String tag, int in, int out) {
        //如果已经存在一个要添加的fragmetn
        removeFragmentFromStacks(fragment, true);

        // This check comes after the eviction above. A push into an empty stack pauses the host
        // activity, and this pairs with the onResumeMy calls made when a pop leaves the stack
        // empty.
        if (mStacks.size() <= 0)
        {
            Activity activity = this.getActivity();
            if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity)
            {
                ((BaseFragmentActivity)activity).onPauseMy();
            }
        }
        if (fragment != null) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment =(BaseFragment)fragment;
                // If isAddFix reports true the push stops here, before any entry, transaction or
                // callback, although the eviction and the activity pause above have already
                // happened.
                if(baseFragment.isAddFix()){
                    return;
                }
                baseFragment.setIsAdd(true);
            }
            // The entry is appended before the transaction commits, so getCurrentFragment returns
            // this fragment at once.
            mStacks.add(new MySoftReference(fragment, tag));

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Animation choice: if in and out are both nonzero and neither is -1, they are set as
            // enter, exit and pop animations and stored. If both are nonzero and either is -1,
            // they are only stored. A zero in either selects the default slide animations.
            // Example: in = 5, out = -1 sets no animation here, and removeFragment later sees the
            // -1 and skips animating too.
            if (in != 0 && out != 0) {
                if (in != -1 && out != -1) {
                    fragmentTransaction.setCustomAnimations(in, out, in, out);
                    Bundle bundle = null;
                    if (fragment.getArguments() != null) {
                        bundle = fragment.getArguments();
                    } else {
                        bundle = new Bundle();
                    }
                    // Stored in the fragment's arguments so that removeFragment can replay the
                    // same animations when this fragment is popped.
                    bundle.putInt("in_anim", in);
                    bundle.putInt("out_anim", out);
                    fragment.setArguments(bundle);
                } else {
                    Bundle bundle = null;
                    if (fragment.getArguments() != null) {
                        bundle = fragment.getArguments();
                    } else {
                        bundle = new Bundle();
                    }
                    // Storing the -1 marker makes removeFragment skip animation for this fragment
                    // as well.
                    bundle.putInt("in_anim", in);
                    bundle.putInt("out_anim", out);
                    fragment.setArguments(bundle);

                }
            } else {
                //使用默认的动画
                fragmentTransaction.setCustomAnimations(R.anim.framework_slide_in_right, R.anim.framework_slide_out_right,R.anim.framework_slide_in_right, R.anim.framework_slide_out_right);
            }

            // Added rather than replaced, so the fragments underneath stay in the container; their
            // visibility is handled separately by hidePreFragment and showPreFragment.
            fragmentTransaction.add(R.id.base_manage_layout, fragment);
            fragmentTransaction.commitAllowingStateLoss();
            // Listeners hear about the add right after the commit is scheduled, not after the
            // transaction has run.
            execStackAddCallback(fragment);
        }
    }


    /**
     * The added flag is cleared only for a BaseFragment. A null fragment does nothing.
     */
    private void removeFragment(Fragment fragment, boolean applyAnimator) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (applyAnimator) {
                int in = 0;
                int out = 0;
                // Reads the animation ids stored by pushFragment. Missing arguments or a missing
                // key leave 0, which selects the default slide animations.
                Bundle args = fragment.getArguments();
                if (args != null) {
                    in = args.getInt("in_anim");
                    out = args.getInt("out_anim");
                }
                if (in != 0 && out != 0) {
                    // A -1 in either value marks a fragment that was pushed without custom
                    // animation, so none is set for its removal.
                    if (in != -1 && out != -1) {
                        fragmentTransaction.setCustomAnimations(in, out, in, out);
                    }
                } else {
                    fragmentTransaction.setCustomAnimations(R.anim.framework_slide_in_right, R.anim.framework_slide_out_right, R.anim.framework_slide_in_right, R.anim.framework_slide_out_right);
                }
            }

            fragmentTransaction.remove(fragment);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setIsAdd(false);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void pushFragment(Fragment fragment, int in, int out) {
        pushFragment(fragment, null, in, out);
    }

    @Override
    protected String getPageLogicName() {
        return "managerFragment";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.framework_fra_manage;
    }


    /**
     * Recreates the list only if it has been set to null; several other methods use mStacks
     * without a null check.
     */
    public void init(){
        if (mStacks == null) {
            mStacks = new ArrayList();
        }
    }


    /**
     * Counts entries, including those whose fragment reference has been cleared.
     */
    public int getStackNum() {
        return mStacks.size();
    }

    /**
     * 使用默认的动画压入一个fragment
     */
    public void startFragment(Fragment fragment, View container) {

        if (fragment == null) {
            return;
        }

        // The container argument is not used. Passing 0, 0 selects the default slide animations.
        pushFragment(fragment, 0, 0);
    }


    /**
     * 按Back键的时候，触发栈中fragment的back事件，如果没有处理back事件
     * fragment调用默认的back事件，将fragment用默认的出栈方法处理
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {

        // Returns true whenever the stack is non-empty, whether or not the top consumed the event,
        // so the host only handles back itself when nothing is stacked.
        if (mStacks.size() > 0) {
            BaseActivityLikeFragment fragment = (BaseActivityLikeFragment) getCurrentFragment();
            setCurFragmentFinish(true);
            if (!fragment.onBackPressed()) {
                // The top fragment's getUnderThisHasPlayFragment value is passed as
                // needPrePreFragment. When it is false, the entry below the top is shown, or the
                // activity's own content if the top is the only entry, before the top is popped
                // with animation.
                showPreFragment(fragment.getUnderThisHasPlayFragment(), false);
                removeTopFragment();
                isFragmentInsideBack = false;
            } else {
                isFragmentInsideBack = true;
            }
            return true;
        }
        return false;
    }

    public boolean isFragmentInsideBack() {
        return isFragmentInsideBack;
    }

    /**
     * 从fragment的栈中删除一个fragment
     *
     * @param fragment 要删除的fragment
     * @param sameClass 是否要删除重名的fragment
     */
    public void removeFragmentFromStacks(Fragment fragment, boolean sameClass) {

        if (fragment == null) {
            return;
        }

        if (mStacks.size() > 0) {

            // If the target is the current top, removal goes through the normal back path, where
            // the fragment may intercept it; sameClass plays no part in that case.
            if (fragment == getCurrentFragment()) {
                onBackPressed();
            } else {

                Iterator<MySoftReference> iterator = mStacks.iterator();
                while (iterator.hasNext()) {
                    Fragment f = iterator.next().get();
                    // Entries whose fragment was cleared are pruned while scanning.
                    if (f == null) {
                        iterator.remove();
                    } else {
                        if (sameClass) {
                            // In sameClass mode any entry of exactly the same class matches, but
                            // only when the passed fragment is a BaseActivityLikeFragment that
                            // reports it cannot repeat. Only the lowest match is removed, and it
                            // is removed without animation.
                            if (f.getClass().equals(fragment.getClass()) && BaseActivityLikeFragment.class.isInstance(fragment)) {
                                BaseActivityLikeFragment targetFragment = (BaseActivityLikeFragment) fragment;
                                if (!targetFragment.canRepeatInActivity()) {
                                    iterator.remove();
                                    removeFragment(f, false);
                                    // The callback receives the passed fragment, not the evicted
                                    // instance f.
                                    execStackRemoveCallback(fragment);
                                    return;
                                }
                            }
                        } else {
                            if (f == fragment) {
                                iterator.remove();
                                // Animates only when no entry follows the removed one in the list.
                                removeFragment(f, !iterator.hasNext());
                                execStackRemoveCallback(fragment);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除栈定上的几个fragment
     * @param removeNum
     */
    public void removeTopFragments(int removeNum) {
        // An endIndex of 0 pops the whole stack when removeNum is at least the stack size.
        // Example: with size 5 and removeNum 2, endIndex is 3 and indices 4 and 3 are popped. A
        // removeNum of zero or less gives endIndex >= size, so nothing is popped.
        int endIndex = 0;
        int stackSieze = mStacks.size();
        if (removeNum < mStacks.size()) {
            endIndex = stackSieze - removeNum;
        }
        for (int i = stackSieze - 1; i >= endIndex; i--) {
            SoftReference<Fragment> reference = mStacks.remove(i);
            Fragment topFragment = reference.get();
            // For a cleared reference, removeFragment gets null and does nothing, and the callback
            // is also passed null.
            removeFragment(topFragment, false);
            execStackRemoveCallback(topFragment);
        }

        // The new top is shown again. If the stack is now empty or its top reference was cleared,
        // the host activity's onResumeMy runs instead.
        Fragment fragmenc = getCurrentFragment();
        if(fragmenc != null) {
            FragmentUtil.hideOrShowFragment(fragmenc, false);
        }else{
            Activity activity = this.getActivity();
            if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity)
            {
                ((BaseFragmentActivity)activity).onResumeMy();
            }
        }
    }

    /**
     * 删除tag对应的fragment之上的所有fragment
     * @param tag
     */
    public void removeTagTop(String tag) {
        if (TextUtils.isEmpty(tag)){
            return;
        }
        int endIndex = 0;
        int stackSieze = mStacks.size();
        // Finds the highest entry carrying the tag. The scan stops above index 0, so a tag found
        // only at the bottom, or no match at all, leaves endIndex at 0 and pops everything above
        // the bottom entry. Example: tags [a, b, c, d] with tag b give endIndex 1, which pops d
        // and then c.
        for (int i = stackSieze - 1; i > 0 ; i--) {
            SoftReference<Fragment> reference = mStacks.get(i);
            // Calling equals on the non-empty tag keeps this from failing on entries pushed with a
            // null tag.
            if(!tag.equals(((MySoftReference)reference).getFragmentTag())){
                continue;
            }
            endIndex = i;
            break;
        }
        for (int i = stackSieze - 1; i > endIndex; i--) {
            Fragment topFragment = mStacks.remove(i).get();
            removeFragment(topFragment, false);
            execStackRemoveCallback(topFragment);
        }

        Fragment fragmenc = getCurrentFragment();
        if(fragmenc != null){
            FragmentUtil.hideOrShowFragment(fragmenc, false);
        }else{
            Activity activity = this.getActivity();
            if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity)
            {
                ((BaseFragmentActivity)activity).onResumeMy();
            }
        }
    }

    /**
     * 删除tag对应的fragment之上的所有fragment，并返回当前栈顶的fragment
     * @param tag
     * @return
     */
    public Fragment removeTopAndReturnTagFragment(String tag) {
        int stackSieze = mStacks.size();

        int index = -1;

        if (TextUtils.isEmpty(tag)){
            return null;
        }

        for (int i = stackSieze - 1; i >= 0 ; i--) {
            SoftReference<Fragment> reference = mStacks.get(i);
            if(!tag.equals(((MySoftReference)reference).getFragmentTag())){
                continue;
            }

            index = i;
            break;
        }
        // Unlike removeTagTop, a missing tag leaves the stack untouched and returns null.
        if(index < 0){
            return null;
        }
        for (int i = stackSieze - 1; i > index; i--) {
            Fragment topFragment = mStacks.remove(i).get();
            removeFragment(topFragment, false);
            execStackRemoveCallback(topFragment);
        }


        Fragment fragmenc = getCurrentFragment();
        if(fragmenc != null){
            FragmentUtil.hideOrShowFragment(fragmenc, false);
        }else{
            Activity activity = this.getActivity();
            if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity)
            {
                ((BaseFragmentActivity)activity).onResumeMy();
            }
        }
        // Returns the new top. This is the tagged fragment unless its reference was cleared, in
        // which case it is null and the activity has been resumed.
        return fragmenc;
    }

    /**
     * 删除指定tag的fragment
     */
    public void removeTag(String tag) {
        if (TextUtils.isEmpty(tag)){
            return;
        }
        int stackSieze = mStacks.size();
        // Removes only the topmost entry carrying the tag, without animation. It neither shows the
        // entry below nor resumes the activity, even if the stack becomes empty.
        for (int i = stackSieze - 1; i >= 0 ; i--) {
            SoftReference<Fragment> reference = mStacks.get(i);
            if(!tag.equals(((MySoftReference)reference).getFragmentTag())){
                continue;
            }
            mStacks.remove(i);
            Fragment topFragment = reference.get();
            removeFragment(topFragment, false);
            execStackRemoveCallback(topFragment);
            return;

        }
    }

    public void removeTopFragment() {
        Fragment fragment = getCurrentFragment();
        // If the top reference was cleared, this does nothing and the dead entry stays in place.
        if(fragment != null){
            mStacks.remove(mStacks.size() - 1);
            // The removal is animated, replaying the animations stored for this fragment at push
            // time.
            removeFragment(fragment, true);
            execStackRemoveCallback(fragment);
            // Resumes the host activity once nothing usable remains on top, matching the pause
            // done on a push into an empty stack.
            if (getCurrentFragment() == null){
                Activity activity = this.getActivity();
                if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity)
                {
                    ((BaseFragmentActivity)activity).onResumeMy();
                }
            }
        }
    }

    /**
     * 查找某一个对象，查找的依据是className
     *
     * @param className 要查找fragment的className
     * @return 返回查找到的fragment
     */
    public BaseFragment findFragment(String className) {
        // Matches the fully qualified class name and searches from the top, so the most recently
        // pushed instance wins. A match that is not a BaseFragment is skipped and the search
        // continues downward.
        if (mStacks != null && !mStacks.isEmpty()) {
            for (int i = mStacks.size() - 1; i >= 0; i--) {
                Fragment fragment = mStacks.get(i).get();
                if (fragment != null && fragment.getClass().getName().equals(className)) {
                    if (fragment instanceof BaseFragment) {
                        return (BaseFragment) fragment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 得到栈中的当前显示的一个fragment，通常是从栈顶取
     *
     * @return 返回一个BasseFragment
     */
    public Fragment getCurrentFragment() {
        // Returns null both for an empty stack and when the top reference was cleared; callers
        // handle the two cases alike.
        if (mStacks != null && mStacks.size() > 0) {
            return mStacks.get(mStacks.size() - 1).get();
        }
        return null;
    }

    /**
     * 获得fragment的栈深度
     *
     * @return 返回栈中已填充的fragment的数量
     */
    public int getFragmentCount() {
        if (mStacks == null) {
            return 0;
        }
        return mStacks.size();
    }

    /**
     * 当低内存的时候，清除掉一部分在栈中的fragment
     */
    public void cleanFragmentsAsLowMemory() {
        // Goes from the bottom up through the stackSize - 1 entries under the top, counted before
        // pruning, so the top stays. Cleared references are pruned and high-priority ones
        // skipped. Example: [A high, B high, C] skips A and B and keeps C. No remove callbacks
        // fire.
        int stackSize = mStacks.size();
        if (stackSize > 1) {
            int cleanCont = 0;
            Iterator<MySoftReference> iterator = mStacks.iterator();
            while (iterator.hasNext() && cleanCont != stackSize - 1) {
                cleanCont++;
                Fragment fragment = null;
                MySoftReference reference = iterator.next();
                fragment = reference.get();
                if (fragment == null) {
                    iterator.remove();
                    continue;
                }
                if (fragment instanceof BaseFragment && (((BaseFragment) fragment).isHighPriority())) {
                    continue;
                }
                iterator.remove();
                // Removed without animation; if the fragment is a BaseFragment, its added flag is
                // cleared.
                removeFragment(fragment, false);
            }
        }
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void loadingViewCallback(LoadingViewShowType type) {

    }

    @Override
    protected boolean uploadUmeng() {
        return false;
    }

    @Override
    protected void initUi(Bundle bundle) {
        // Runs when the manager's UI is initialised, letting the listener know the container
        // exists before fragments are pushed into it.
        if (mManageFragmeStateChange != null) {
            mManageFragmeStateChange.onCreated();
        }
    }

    @Override
    protected void loadData() {

    }


    public void setManageFragmeStateChange(IManageFragmeStateChange listener) {
        mManageFragmeStateChange = listener;
    }

    public interface IManageFragmeStateChange {
        void onCreated();
    }

    /**
     * needPrePreFragment true hides the current top, and false hides the entry just below it.
     * needvisibilityMode sets that fragment's root view to GONE instead of using a fragment hide.
     * With one entry and false, or with an empty or cleared top and true, the host activity hides
     * its own content instead; an empty or cleared top with false does nothing.
     */
    public void hidePreFragment(boolean needPrePreFragment, boolean needvisibilityMode) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (mStacks.size() >= 1) {
                MySoftReference reference = mStacks.get(mStacks.size() - 1);
                // A cleared top reference stops the call without hiding anything.
                if (reference.get() == null) {
                    return;
                }
                if (needPrePreFragment) {
                    if (needvisibilityMode) {
                        View view = ((Fragment) reference.get()).getView();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    } else {
                        FragmentUtil.hideOrShowFragment(reference.get(), true);
                    }
                } else {
                    if (mStacks.size() >= 2) {
                        SoftReference<Fragment> referencePre = mStacks.get(mStacks.size() - 2);
                        // A cleared entry below the top stops the call; nothing further down is
                        // considered.
                        if (referencePre.get() == null) {
                            return;
                        }
                        if (needvisibilityMode) {
                            View view = ((Fragment) referencePre.get()).getView();
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            FragmentUtil.hideOrShowFragment(referencePre.get(), true);
                        }
                    } else if (mStacks.size() == 1) {
                        Activity activity = this.getActivity();
                        if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).hideFragment(needvisibilityMode);
                        }
                    }
                }
            }
        } else {
            if (needPrePreFragment) {
                Activity activity = this.getActivity();
                if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).hideFragment(needvisibilityMode);
                }
            }
        }
    }

    /**
     * Mirrors hidePreFragment and makes the same target visible again. onBackPressed calls it
     * before popping, so the view underneath is shown while the top leaves.
     */
    public void showPreFragment(boolean needPrePreFragment, boolean needvisibilityMode) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (mStacks.size() >= 1) {
                MySoftReference reference = mStacks.get(mStacks.size() - 1);
                if (reference.get() == null) {
                    return;
                }
                if (needPrePreFragment) {

                    if (needvisibilityMode) {
                        View view = ((Fragment) reference.get()).getView();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        FragmentUtil.hideOrShowFragment(reference.get(), false);
                    }

                } else {
                    if (mStacks.size() >= 2) {
                        SoftReference<Fragment> referencePre = mStacks.get(mStacks.size() - 2);
                        if (referencePre.get() == null) {
                            return;
                        }

                        if (needvisibilityMode) {
                            View view = ((Fragment) referencePre.get()).getView();
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            FragmentUtil.hideOrShowFragment(referencePre.get(), false);
                        }

                    } else if (mStacks.size() == 1) {
                        Activity activity = this.getActivity();
                        if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).showFragment(needvisibilityMode);
                        } else {
                            // Only in debug builds, a toast flags that there is no usable host
                            // activity to show content from.
                            if (ConstantsOpenSdk.isDebug) {
                                CustomToast.showToast("此处可能出现导致白屏222");
                            }
                        }
                    }

                }
            }
        } else if (currentFragment == null && needPrePreFragment) {
            Activity activity = this.getActivity();
            if (activity != null && (!activity.isFinishing()) && activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).showFragment(needvisibilityMode);
            } else {
                if (ConstantsOpenSdk.isDebug) {
                    CustomToast.showToast("此处可能出现导致白屏111");
                }
            }
        }

    }

    public void startFragment(Fragment fragment) {
        pushFragment(fragment, (int) 0, (int) 0);
    }

    public Fragment startFragment(Class<?> fragmentClass, Bundle b) {
        Fragment f = null;
        try {
            // Instantiates through the class's public no-arg constructor. Any exception, including
            // a missing constructor or a failure during the push, is swallowed, and the method
            // returns whatever instance was made, or null.
            Object o = fragmentClass.newInstance();
            if (o != null && o instanceof Fragment) {
                f = (Fragment) o;
            }
            // A null bundle keeps whatever arguments the new instance set itself.
            if (null != f && b != null) {
                f.setArguments(b);
            }
            if (f != null) {
                startFragment(f);
            } else {
                XmLogger2.log((Object) "fragment生成失败！！！");
            }
        } catch (Exception e) {

        }
        return f;
    }

    public void startFragment(Fragment fragment, int in, int out) {
        pushFragment(fragment, in, out);

    }


    public void startFragment(Fragment fragment, String tag, int in, int out) {
        pushFragment(fragment, tag, in, out);

    }


    public Fragment startFragment(Fragment fragment, Bundle bundle) {
        if (fragment == null) {
            return null;
        }

        // A null bundle keeps existing arguments. The tag and container overloads below pass the
        // bundle to setArguments even when it is null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        startFragment(fragment);

        return fragment;
    }

    public Fragment startFragment(Fragment fragment, Bundle bundle, View container) {
        if (fragment == null) {
            return null;
        }
        // The container is not used; 0, 0 selects the default slide animations.
        startFragment(fragment, bundle, container, (int) 0, (int) 0);
        return fragment;
    }


    public Fragment startFragment(Fragment fragment, Bundle bundle, String tag, int in, int out) {
        if (fragment == null) {
            return null;
        }
        // The bundle is set unconditionally, so a null bundle replaces any earlier arguments
        // before the push adds animation keys.
        fragment.setArguments(bundle);
        pushFragment(fragment, tag, in, out);
        return fragment;
    }
    public Fragment startFragment(Fragment fragment, Bundle bundle, View container, int in, int out) {
        if (fragment == null) {
            return null;
        }
        // As above, setArguments runs even for a null bundle, and the container argument is not
        // used.
        fragment.setArguments(bundle);
        startFragment(fragment, in, out);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void execStackAddCallback(Fragment fragment) {
        // Listeners are called in registration order; none are called until one has been added.
        if (mStackChangeListeners != null) {
            for (StackChangeListener listener : mStackChangeListeners) {
                listener.onEntryAdd(fragment);
            }
        }
    }

    private void execStackRemoveCallback(Fragment fragment) {
        // Called once per popped entry, so a multi-entry pop notifies each listener several times,
        // top entry first.
        if (mStackChangeListeners != null) {
            for (StackChangeListener listener : mStackChangeListeners) {
                listener.onEntryRemove(fragment);
            }
        }
    }

    public void addStackChangeListener(StackChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Created lazily on the first registration.
        if (mStackChangeListeners == null) {
            mStackChangeListeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice per event.
        mStackChangeListeners.add(listener);
    }

    public void removeStackChangeListener(StackChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (mStackChangeListeners != null) {
            // ArrayList.remove(Object) drops only the first matching registration.
            mStackChangeListeners.remove(listener);
        }
    }

    private ArrayList<StackChangeListener> mStackChangeListeners;

    public interface StackChangeListener {
        void onEntryAdd(Fragment fragment);

        void onEntryRemove(Fragment fragment);
    }

    /**
     * Soft reference that also carries the tag given at push time. The referent can be cleared
     * under memory pressure, which is why stack readers check get() for null.
     */
    public static class MySoftReference extends SoftReference<Fragment> {

        private final String fragmentTag;

        /**
         * The tag may be null; the tag lookups compare with tag.equals on their own non-empty
         * argument, so null-tagged entries simply never match.
         */
        public MySoftReference(Fragment referent, String fragmentTag) {
            super(referent);
            this.fragmentTag = fragmentTag;
        }

        public String getFragmentTag() {
            return fragmentTag;
        }
    }
}
