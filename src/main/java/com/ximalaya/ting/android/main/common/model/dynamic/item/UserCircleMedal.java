/*
 * Plain holder pairing a circle id with a medal grade.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

public class UserCircleMedal {

    /**
     * 用户当前获得的粉丝勋章等级
     */
    public int currentAcquireGrade;
    /**
     * 圈子Id
     */
    public long circleId;
}
