/*
 * Keeps CreateDynamicFragment in step with edits in the container view. A focus change shows the
 * input bar and retargets the keyboard, a removed item scrolls the content back, and new content
 * counts switch the publish button.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.dynamic.view.DynamicContainerView;

/**
 * 动态内容变更监听器
 * 监听动态内容的各类变更事件
 *
 */
class DynamicContentChangeListener implements DynamicContainerView.IContentChangeListener {

    final CreateDynamicFragment fragment;

    DynamicContentChangeListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInsertItem(DynamicContainerView.DynamicItem item) {
    }

    @Override
    public void onFocusChange() {
        fragment.showInputLayout();
        fragment.keyboardLayout.setCurrentInputSource(fragment.mContainerView.getCurrentEditText());
    }

    @Override
    public void onRemoveItem(DynamicContainerView.DynamicItem item) {
        // The scroll is adjusted only when the container is taller than paddingRight, the height
        // LayoutMeasureListener stores.
        if (fragment.mContainerView.getHeight() > fragment.paddingRight) {
            fragment.mContainerView.resetTranslation();
            int itemHeight = item.getHeight();
            int scrollY = fragment.contentScroll.getScrollY();
            // Clamps the scroll so it stops at the top: scrollY 120 with item height 200 scrolls
            // by -120, not -200.
            if (scrollY - itemHeight < 0) {
                itemHeight = scrollY;
            }
            fragment.contentScroll.scrollBy(0, -itemHeight);
        }
    }

    @Override
    public void onContentChange(int totalTextLength, int imageCount, int gifCount) {
        // Publishing is enabled only when there is at least one character, image or GIF.
        if (totalTextLength == 0 && imageCount == 0 && gifCount == 0) {
            fragment.publishButton.setEnabled(false);
            fragment.isModified = false;
        } else {
            fragment.publishButton.setEnabled(true);
            fragment.isModified = true;
        }
        // The three counts are kept in fields named marginBottom, marginTop and paddingLeft.
        fragment.marginBottom = totalTextLength;
        fragment.marginTop = imageCount;
        fragment.paddingLeft = gifCount;
    }
}
