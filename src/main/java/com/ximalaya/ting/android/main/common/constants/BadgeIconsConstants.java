/*
 * Lists the drawable IDs of the badge icons in one shared array.
 */
package com.ximalaya.ting.android.main.common.constants;

import com.ximalaya.ting.android.main.common.R;

/**
 * 勋章图标资源文件
 */
public interface BadgeIconsConstants {
    /**
     * Four entries, so valid indexes are 0 to 3.
     */
    int badgeResList [] = new int[] {
            R.drawable.main_ic_badge_new_star,
            R.drawable.main_ic_badge_expert,
            R.drawable.main_ic_badge_professor,
            R.drawable.main_ic_badge_genr
    };
}
