/*
 * Builds a tree of records describing an activity's visible fragments, then picks out the top
 * visible view and the fragment views that count as page level. getFragmentRecords walks the
 * support fragment manager, and addDebugFragmentRecord recurses through each child manager,
 * keeping a record only when the fragment and all its ancestors are visible. getVisibleView and
 * getLevelFragment descend from the last top-level record through first children to a leaf view;
 * getLevelFragment then walks the whole tree, sets level on each record and indexes records by
 * their view's hash code.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.xmtrace.util.ContextHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment的记录信息，包括名称和所包含的子fragment信息
 */
public class FragmentRecord {
    public CharSequence fragmentName;
    public List<FragmentRecord> childFragmentRecord;
    public boolean isAdded;
    public boolean isNullContext;
    public boolean isDetached;
    public boolean isNullView;
    /**
     * Weak so a record does not keep a fragment's view alive; get() returns null once the view is
     * collected.
     */
    public WeakReference<View> weakView;
    public boolean isVisible;
    /**
     * Stays 0 unless getValidFragments marks the record as 1.
     */
    public int level;
    /**
     * Measured height of the fragment's view when the record was built; left 0 if the view was
     * null.
     */
    public int containerViewHeight;

    public FragmentRecord(CharSequence fragmentName, List<FragmentRecord> childFragmentRecord) {
        this.fragmentName = fragmentName;
        this.childFragmentRecord = childFragmentRecord;
    }

    /**
     * Child records are built before the visibility check, so a hidden fragment's subtree is
     * walked and then dropped. The name gets a trailing " *" when the back stack is empty or no
     * entry name equals the tag, two nulls counting as equal: with entries A and B and tag C, both
     * indexes miss and at the last one the name becomes "SomeFragment *".
     */
    private static void addDebugFragmentRecord(List<FragmentRecord> list, Fragment f) {
        if (f != null) {
            int backStackEntryCount = f.getFragmentManager().getBackStackEntryCount();
            CharSequence fragmentSequence = f.getClass().getSimpleName();


            if (TextUtils.equals("PlayBarFragment", fragmentSequence)) {
                //PlayBarFragment不加入记录列表.
                return;
            }

            if (backStackEntryCount == 0) {
                fragmentSequence = span(fragmentSequence, " *");
            } else {
                for (int fragmentIndex = 0; fragmentIndex < backStackEntryCount; fragmentIndex++) {
                    FragmentManager.BackStackEntry backStackEntry = f.getFragmentManager().getBackStackEntryAt(fragmentIndex);
                    if ((backStackEntry.getName() != null && backStackEntry.getName().equals(f.getTag())) || (backStackEntry.getName() == null && f.getTag() == null)) {
                        break;
                    }
                    if (fragmentIndex == backStackEntryCount - 1) {
                        //no match.
                        fragmentSequence = span(fragmentSequence, " *");
                    }
                }
            }


            FragmentRecord item = new FragmentRecord(fragmentSequence, getChildFragmentRecords(f));
            item.isAdded = f.isAdded();

            item.weakView = new WeakReference<>(f.getView());
            item.isVisible = isFragmentVisible(f);
            if (item.isVisible) {
                View contentView = f.getView();
                if (contentView != null)
                    item.containerViewHeight = contentView.getMeasuredHeight();
                list.add(item);
            }


        }
    }

    /**
     * Walks children from last to first, so the last listed visible child comes first in the
     * result. Returns null when the child manager has no fragments, but an empty list when
     * children exist and none is visible; callers check for both.
     */
    private static List<FragmentRecord> getChildFragmentRecords(Fragment fragment) {
        List<FragmentRecord> childFragmentRecord = new ArrayList<FragmentRecord>();
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null && childFragments.size() >= 1) {
            for (int i = childFragments.size() - 1; i >= 0; i--) {
                addDebugFragmentRecord(childFragmentRecord, childFragments.get(i));
            }
        } else {
            return null;
        }
        return childFragmentRecord;
    }


    private static CharSequence span(CharSequence sequence, String flags) {
        return sequence + flags;
    }


    /**
     * 获取包含子Fragment的记录信息.
     *
     * @param activity 页面信息.
     * @return 记录信息
     */
    public static List<FragmentRecord> getFragmentRecords(Activity activity) {

        // An empty list rather than null is returned for non-fragment activities or empty
        // managers, so callers can read size() directly.
        List<FragmentRecord> records = new ArrayList<>();
        if (!(activity instanceof FragmentActivity))
            return records;

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity.getSupportFragmentManager() == null) {
            return records;
        }

        List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty())
            return records;

        // Top-level fragments keep manager order, unlike children, so the last record is the last
        // listed visible fragment.
        for (Fragment fragment : fragments) {
            addDebugFragmentRecord(records, fragment);
        }
        return records;
    }


    public static Map<Integer, FragmentRecord> getLevelFragment(Activity activity) {
        List<FragmentRecord> fragmentRecords = getFragmentRecords(activity);
        int size = fragmentRecords.size();
        View curActivityContainer = null;
        if (size > 0) {
            // The last top-level record is taken as the current page, and its deepest first-child
            // view is the container getValidFragments compares against.
            curActivityContainer = getFragmentView(fragmentRecords.get(size - 1));
        }
        Map<Integer, FragmentRecord> result = new HashMap<>();
        getValidFragments(curActivityContainer, result, fragmentRecords);
        return result;
    }

    public static View getVisibleView(Activity activity) {

        View curActivityContainer = null;
        List<FragmentRecord> fragmentRecords = getFragmentRecords(activity);
        int size = fragmentRecords.size();
        if (size > 0) {
            curActivityContainer = getFragmentView(fragmentRecords.get(size - 1));
        }
        return curActivityContainer;
    }


    private static void getValidFragments(View curContainerView, Map<Integer, FragmentRecord> result, List<FragmentRecord> fragmentRecords) {
        // With a 1080-pixel screen the threshold is 540: a record that is not the current
        // container and is 600 wide gets level 1 only if it has children, while one 500 wide
        // always does.
        int width = ContextHolder.getScreenWidth();

        for (FragmentRecord record : fragmentRecords) {
            if (record.weakView == null) {
                continue;
            }

            View recordContainer = record.weakView.get();
            //非顶层容器且宽度不小于屏幕一半时，只有包含子Fragment才标记为level 1；其余情况都标记为level 1.
            if (recordContainer != curContainerView && recordContainer.getMeasuredWidth() >= width / 2) {
                if (record.childFragmentRecord != null && !record.childFragmentRecord.isEmpty()) {
                    record.level = 1;
                }
            } else {
                record.level = 1;
            }


            // Keys are view hash codes, so two records on the same view keep only the later one; a
            // parent is stored before its children.
            result.put(record.weakView.get().hashCode(), record);
            if (record.childFragmentRecord != null && !record.childFragmentRecord.isEmpty())
                getValidFragments(curContainerView, result, record.childFragmentRecord);
        }
    }

    private static View getFragmentView(FragmentRecord fragmentRecord) {
        if (!fragmentRecord.isVisible) {
            return null;
        }

        if (null == fragmentRecord.childFragmentRecord || fragmentRecord.childFragmentRecord.isEmpty()) {
            return fragmentRecord.weakView.get();
        } else {
            // Follows the first child, which is the last visible one in its manager because
            // children are listed in reverse.
            return getFragmentView(fragmentRecord.childFragmentRecord.get(0));
        }
    }

    public static boolean isFragmentVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        // The fragment itself must be resumed, but its ancestors are checked only for user-visible
        // hint and isVisible.
        if (fragment.getUserVisibleHint() && fragment.isResumed() && fragment.isVisible()) {
            return isParentFragmentVisible(fragment);
        } else {
            return false;
        }

    }

    /**
     * Check parent fragments are visible
     *
     * @param fragment fragment which need to check
     * @return true if all parents of current fragment is visible, otherwise return false.
     */
    public static boolean isParentFragmentVisible(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        // Climbs to the root; any hidden ancestor or one with its hint off makes the result false,
        // and a fragment with no parent counts as visible.
        while (parentFragment != null) {
            if (parentFragment.getUserVisibleHint() && parentFragment.isVisible()) {
                parentFragment = parentFragment.getParentFragment();
            } else {
                return false;
            }
        }
        return true;
    }
}
