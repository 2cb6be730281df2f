/*
 * When run, this task replaces the owner record's mBaseAttribute with the attribute captured at
 * construction. The assignment therefore happens on whichever thread or queue executes the task.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

class BaseAttributeSetTask implements Runnable {

    final LiveBaseAttributeRecord owner;
    final LiveBaseAttributeRecord.BaseAttribute baseAttribute;

    BaseAttributeSetTask(LiveBaseAttributeRecord owner, LiveBaseAttributeRecord.BaseAttribute attribute) {
        this.owner = owner;
        this.baseAttribute = attribute;
    }

    @Override
    public void run() {
        owner.mBaseAttribute = baseAttribute;
    }
}
