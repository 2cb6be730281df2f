/*
 * Reuses every ConchRoomDetail field unchanged and adds one static flag shared by all instances.
 */
package com.ximalaya.ting.android.live.conch.model;

import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;

public class CreateRoomResult extends ConchRoomDetail {
    public static boolean FIRST_OPENING;
}
