/*
 * Deferred from CategoryLoadCallback.onError, it resets the fragment's categories, reaching the
 * fragment through the parent callback and its owner.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class EmptyStateCallback implements IHandleOk {
        final CategoryLoadCallback parent;

        EmptyStateCallback(CategoryLoadCallback categoryLoadCallback) {
            this.parent = categoryLoadCallback;
        }

        @Override
        public void onReady() {
            this.parent.owner.fragment.resetCategories();
        }
    }
