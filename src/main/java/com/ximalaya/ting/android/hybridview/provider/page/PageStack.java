/*
 * A process-wide static stack of H5 container fragments, each paired with a key. fragmentStack and
 * keyStack are pushed and popped together, so index i in each refers to the same page. pageCounts
 * tracks how many stack entries hold each key. pushPage adds entries. popFragment removes the top
 * entry, and popUntil unwinds down to a key.
 */
package com.ximalaya.ting.android.hybridview.provider.page;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.hybridview.HybridContainerHelper;
import com.ximalaya.ting.android.hybridview.IfragmentCarrier;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * @Description: 保存有URL输入H5容器的stack
 */
public class PageStack {

    /**
     * Weak references keep the stack from holding fragments alive, so an entry's get() may return
     * null.
     */
    private static Stack<WeakReference<Fragment>> fragmentStack = new Stack<>();
    /**
     * Kept the same size as fragmentStack, with one key per pushed fragment.
     */
    private static Stack<String> keyStack = new Stack<>();
    /**
     * A key that is absent here means zero entries, and a count is removed rather than stored as
     * zero.
     */
    private static Map<String, Integer> pageCounts = new HashMap<>();

    // 错误码
    // 无效的URL
    public static final int CODE_INVALID_URI = -2;
    public static final int CODE_INVALID_STATE = -3;
    // 已经在栈顶
    public static final int CODE_ALREADY_TOP = -4;
    public static final int CODE_CLOSED = -5;
    public static final int CODE_FAILED = -6;
    // not found
    public static final int CODE_NOT_FOUND = -10;

    /**
     * Returns 0 on success. An unsupported or null URI empties the whole stack and returns -2.
     * Pushing the fragment that is already on top returns -4 and adds nothing.
     */
    public static int pushPage(Fragment fragment, Uri uri, String tag) {
        if (uri == null || !isSupportedUri(uri)) {
            clearAll();
            return CODE_INVALID_URI;
        }
        // 不能连续打开2个相同的页面
        if (fragmentStack.size() > 0 && fragmentStack.peek().get() == fragment) {
            return CODE_ALREADY_TOP;
        }
        pushEntry(tag, fragment);
        return 0;
    }

    private static boolean isSupportedUri(Uri uri) {
        String host = uri.getHost();
        String scheme = uri.getScheme();
        return "component.xm".equals(host)
                || "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * All three structures are cleared together, and only when the fragment stack has entries.
     */
    public static void clearAll() {
        if (!fragmentStack.empty()) {
        	fragmentStack.clear();
            keyStack.clear();
            pageCounts.clear();
        }
    }

    private static boolean containsPageKey(String key) {
        if (keyStack.empty()) {
            return false;
        }
        // Stack.search returns the 1-based distance from the top, or -1 when the key is absent.
        return keyStack.search(key) >= 0;
    }

    public static WeakReference<Fragment> topFragmentRef() {
        // Throws on an empty stack. getTopPage is the null-returning form.
        return fragmentStack.lastElement();
    }
    
    public static boolean isTopFragment(Fragment fragment) {
    	if (fragmentStack.empty()) {
    		return false;
    	}
    	return fragment == fragmentStack.peek().get();
    }

    /**
     * Does nothing unless the given fragment is the current top. The top's key count is
     * decremented and removed when it reaches one.
     */
    public static void popFragment(Fragment fragment) {
        if (fragmentStack.size() > 0 && fragmentStack.peek().get() == fragment) {
            fragmentStack.pop();
            String key = keyStack.pop();
            if (pageCounts.containsKey(key)) {
                int count = pageCounts.get(key);
                if (count <= 1) {
                    pageCounts.remove(key);
                } else {
                    pageCounts.put(key, count - 1);
                }
            }
        }
    }

    /**
     * Pops entries from the top down to the bottom-most entry with the key, and pops that entry
     * too. A matching entry whose count is above one is treated as an upper entry and unwound. For
     * example, keys [A, B, A, C] with popUntil("A") pop C, then the upper A (count drops to 1),
     * then B, then the last A, returning 0. Returns -10 for a null or absent key.
     */
    public static int popUntil(String key) {
        if (key == null) {
            return CODE_NOT_FOUND;
        }
        while (containsPageKey(key)) {
            String topKey = keyStack.peek();
            int count = 0;
            if (pageCounts.containsKey(topKey)) {
                count = pageCounts.get(topKey);
            }
            if (key.equals(topKey) && count <= 1) {
                WeakReference<Fragment> fragmentRef = fragmentStack.peek();
                // If the target's fragment has been collected or fails the lifecycle check, the
                // entry is still removed but -10 is returned.
                if (fragmentRef == null || fragmentRef.get() == null || !HybridContainerHelper.checkLifecycle(fragmentRef.get())) {
                    keyStack.pop();
                    fragmentStack.pop();
                    if (pageCounts.containsKey(topKey)) {
                        pageCounts.remove(topKey);
                    }
                    return CODE_NOT_FOUND;
                }
                if (fragmentStack.size() > 0) {
                    String poppedKey = keyStack.pop();
                    Fragment topFragment = fragmentStack.pop().get();
                    // 释放ref
                    if (topFragment instanceof IfragmentCarrier) {
                        ((IfragmentCarrier) topFragment).destoryCurrentFragmentDirectly();
                    }
                    if (pageCounts.containsKey(poppedKey)) {
                        pageCounts.remove(poppedKey);
                    }
                }
                return 0;
            }
            keyStack.pop();
            Fragment fragment = fragmentStack.pop().get();
            // 释放ref
            if (HybridContainerHelper.checkLifecycle(fragment) && fragment instanceof IfragmentCarrier) {
                ((IfragmentCarrier) fragment).destoryCurrentFragmentDirectly();
            }
            // A count of zero means the key had no map entry, so the map is left as is.
            if (count == 1) {
                pageCounts.remove(topKey);
            } else if (count > 1) {
                pageCounts.put(topKey, count - 1);
            }
        }
        return CODE_NOT_FOUND;
    }

    /**
     * Pushes onto both stacks together and increments the key's count. Pushing "A" twice leaves
     * pageCounts A=2.
     */
    private static void pushEntry(String tag, Fragment fragment) {
        fragmentStack.push(new WeakReference<>(fragment));
        keyStack.push(tag);
        int count = 1;
        if (pageCounts.containsKey(tag)) {
            count += pageCounts.get(tag);
        }
        pageCounts.put(tag, count);
    }

    public static boolean isKeyStackEmpty() {
        return keyStack.size() == 0;
    }

    public static String topKey() {
        // Throws on an empty stack. getTopPageKey is the null-returning form.
        return keyStack.lastElement();
    }
    
    public static boolean containsFragment(Fragment fragment) {
    	// A linear scan from bottom to top that skips null and cleared references.
    	for (WeakReference<Fragment> ref : fragmentStack) {
    		if (ref == null) {
    			continue;
    		}
    		if (ref.get() == null) {
    			continue;
    		}
    		if (ref.get() == fragment) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * These three methods delegate unchanged to pushPage, popUntil and popFragment.
     */
    public static int addPage(Fragment fragment, Uri uri, String tag) {
        return pushPage(fragment, uri, tag);
    }

    public static int popToPage(String key) {
        return popUntil(key);
    }

    public static void removePage(Fragment fragment) {
        popFragment(fragment);
    }

    public static boolean isEmpty() {
        return fragmentStack.empty();
    }

    public static WeakReference<Fragment> getTopPage() {
        // Checks for an empty stack first, so callers get null instead of the exception
        // topFragmentRef would throw.
        return fragmentStack.empty() ? null : topFragmentRef();
    }

    public static String getTopPageKey() {
        return keyStack.empty() ? null : topKey();
    }
}
