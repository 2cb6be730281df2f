/*
 * Author identity and circle medal contract; getMedalGrade drives DynamicDetailContent's medal
 * view helper.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

public interface IUserCircleModel {
    long getAuthorUid();
    String getAuthorName();
    int getMedalGrade();
    long getMedalCircleId();
}
