/*
 * Runs on the main thread: puts the sized images into the draft, then starts publishing through
 * the fragment's presenter.
 */
package com.ximalaya.ting.android.dynamic.fragment;

class SubmitDraftTask implements Runnable {
    final LoadImageSizesTask owner;

    SubmitDraftTask(LoadImageSizesTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.draft.setImages(owner.loadedItems);
        owner.fragment.presenter.publish(owner.draft);
    }
}
