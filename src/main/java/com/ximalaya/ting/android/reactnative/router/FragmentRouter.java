/*
 * Builds and opens React Native fragments for the host app. newRNFragment maps the name "rn",
 * which needs a non-empty "bundle" argument, to a ReactFragment, and in debug builds maps "rntest"
 * to a ReactTestFragment; the interceptor overload builds only the "rn" kind. startRNFragment acts
 * only on MainActivity. For the bundles in specialBundleNames it reuses an already open
 * ReactFragment of the same bundle instead of pushing a new one, and otherwise starts a fresh
 * fragment from newRNFragment.
 */
package com.ximalaya.ting.android.reactnative.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFragmentRouter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.reactnative.RNApplication;
import com.ximalaya.ting.android.reactnative.fragment.ReactFragment;
import com.ximalaya.ting.android.reactnative.fragment.ReactHybridFragment;
import com.ximalaya.ting.android.reactnative.fragment.debug.ReactTestFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentRouter implements IRNFragmentRouter {

    private static final String rnFragmentName = "rn";
    private static final String rnTestFragmentName = "rntest";
    /**
     * Bundles that startRNFragment keeps as a single reusable page rather than opening again.
     */
    private static final String[] specialBundleNames = new String[]{"rn_kg", "rn_asmr"};

    @Override
    public BaseFragment newHybridFragment(String hybridUrl, boolean needLoginFlag) {
        return ReactHybridFragment.newInstanceByUrl(hybridUrl, needLoginFlag);
    }

    @Override
    public BaseFragment newRNFragment(String fragmentName, Bundle arguments) {
        // Example: name "rn" with bundle "rn_asmr" yields a ReactFragment, while the same name
        // with no bundle yields null.
        if (rnFragmentName.equals(fragmentName)) {
            String bundle = arguments == null ? null : arguments.getString("bundle");
            if (TextUtils.isEmpty(bundle)) {
                return null;
            }

            // The custom host is set only once RNApplication reports it is initialized; the
            // fragment is still created either way.
            if (RNApplication.getInstance().inited()) {
                XMReactNativeApi.setCustomHost(bundle);
            }
            ReactFragment fragment = new ReactFragment();
            fragment.setArguments(arguments);
            return fragment;
        } else if (rnTestFragmentName.equals(fragmentName) && ConstantsOpenSdk.isDebug) {
            ReactTestFragment fragment = new ReactTestFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
        return null;
    }

    @Override
    public void startRNFragment(Activity activity, String fragmentName, Bundle arguments) {
        // For any other activity type this call does nothing.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            ManageFragment manageFragment = mainActivity.getManageFragment();
            // Works on a copy so that removeFragmentFromStacks can change the real stack while the
            // loop runs.
            List<ManageFragment.MySoftReference> stacks = new ArrayList<>(manageFragment.mStacks);
            String bundle = arguments == null ? null : arguments.getString("bundle");
            Fragment findFragment = null;
            boolean find = false;
            // reuse an open fragment of a special bundle and drop the fragments above it
            outer:
            for (int i = 0; i < stacks.size(); i++) {
                Fragment f = stacks.get(i).get();
                if (f instanceof ReactFragment) {
                    for (String specialBundleName : specialBundleNames) {
                        // A match needs both the open fragment and the request to name the same
                        // special bundle. The new arguments go to it through setArguments2, and
                        // continue outer skips the removal below for it.
                        if (TextUtils.equals(((ReactFragment) f).getBundleName(), specialBundleName) && TextUtils.equals(specialBundleName, bundle)) {
                            ((ReactFragment) f).setArguments2(arguments);
                            findFragment = f;
                            find = true;
                            continue outer;
                        }
                    }
                }
                // Once a match is found, every later entry in the list that is not itself a match
                // is removed from the stack.
                if (find) {
                    manageFragment.removeFragmentFromStacks(f, false);
                }
            }
            if (findFragment == null) {
                // hide the play bar before opening a special bundle
                for (String specialBundleName : specialBundleNames) {
                    // Only requests for a special bundle hide the play fragment.
                    if (arguments != null && TextUtils.equals(arguments.getString("bundle"), specialBundleName)) {
                        mainActivity.hidePlayFragmentWillShow(null, false);
                    }
                }
                mainActivity.startFragment(newRNFragment(fragmentName, arguments));
            }
        }
    }

    /**
     * Follows the same rules as the two-argument version for "rn", but the fragment comes from
     * createWithInterceptor; every other name, including "rntest", gives null.
     */
    @Override
    public BaseFragment newRNFragment(String fragmentName, Bundle arguments, ILoadBundleErrorInterceptor interceptor) {
        if (rnFragmentName.equals(fragmentName)) {
            String bundle = arguments == null ? null : arguments.getString("bundle");
            if (TextUtils.isEmpty(bundle)) {
                return null;
            }

            if (RNApplication.getInstance().inited()) {
                XMReactNativeApi.setCustomHost(bundle);
            }
            ReactFragment fragment = ReactFragment.createWithInterceptor(interceptor);
            fragment.setArguments(arguments);
            return fragment;
        } else {
            return null;
        }
    }
}
