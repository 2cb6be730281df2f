/*
 * Holds the profile of a post or comment author and maps the author's circle medal grade to a
 * badge drawable resource.
 */
package com.ximalaya.ting.android.dynamic.model;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.main.common.model.dynamic.item.UserCircleMedal;

public class AuthorInfoModel {
    public String avatar;
    public long uid;
    public String nickname;
    public int gender;
    public UserCircleMedal userCircleMedal;

    /**
     * Grade stays -1 when there is no medal, which falls through to 0 for no drawable. Grades 1, 2
     * and 3 each pick their own badge, and any grade of 4 or more shares one; for example, grade 7
     * returns main_ic_badge_genr.
     */
    public int getDrawableIdByGrade() {
        int grade = -1;
        if (userCircleMedal != null) {
            grade = userCircleMedal.currentAcquireGrade;
        }

        if (grade == 1) {
            return R.drawable.main_ic_badge_new_star;
        } else if (grade == 2) {
            return R.drawable.main_ic_badge_expert;
        } else if (grade == 3) {
            return R.drawable.main_ic_badge_professor;
        } else if (grade >= 4) {
            return R.drawable.main_ic_badge_genr;
        }

        return 0;
    }

}
