/*
 * One label group as sent by the server, holding its tags and their selection state.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PersonalLabelGroupItem {
    // 分组id
    public long tagGroupId;
    // 分组名称
    public String tagGroupName;
    // 标签列表
    public ArrayList<PersonalLabel> tags = new ArrayList<>();
    public boolean bothSame;


    /**
     * Counts the selected tags; a null list, possible if the JSON sets tags to null, gives 0.
     */
    public int getSelectSize() {
        if (tags == null) {
            return 0;
        } else {
            int count = 0;
            for (PersonalLabel tag : tags) {
                if (tag.selected) {
                    count++;
                }
            }
            return count;
        }
    }
}
