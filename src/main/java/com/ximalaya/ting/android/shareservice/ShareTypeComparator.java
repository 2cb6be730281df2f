package com.ximalaya.ting.android.shareservice;

import java.util.Comparator;

/**
 * Orders share channels by ascending index for sortShareDstType; a null first argument sorts
 * before the other and a null second argument sorts after.
 */
class ShareTypeComparator implements Comparator<AbstractShareType> {

    final ShareManager2 shareManager;

    ShareTypeComparator(ShareManager2 shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public int compare(AbstractShareType type1, AbstractShareType type2) {
        if (type1 == null)
            return -1;
        if (type2 == null)
            return 1;
        return type1.getIndex() < type2.getIndex() ? -1 : 1;
    }
}
