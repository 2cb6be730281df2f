/*
 * Base interceptor that blocks the popup when the fragment's simple class name is in
 * ignoredFragments, which subclasses fill in their constructors.
 */
package com.ximalaya.ting.android.host.manager.push;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

abstract class FragmentNameInterceptor implements IPushPageInterceptor {
        List<String> ignoredFragments = new ArrayList<>();

        @Override
        public boolean intercept(Fragment fragment) {
            return ignoredFragments.contains(fragment.getClass().getSimpleName());
        }
    }
