/*
 * Runs after the delay set by FragmentShowListener and reloads meta ids for the page's start and
 * end dates only if pageMetaId still differs from the fragment's id.
 */
package com.galnevex.kshdebug.kit.hotchart;

class PageShowCheckTask implements Runnable {
    final FragmentShowListener owner;
    final int pageId;

    PageShowCheckTask(FragmentShowListener owner, int pageId) {
        this.owner = owner;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        if (owner.page.pageMetaId != pageId) {
            owner.page.loadMetaIds(owner.page.startDate, owner.page.endDate);
        }
    }
}
