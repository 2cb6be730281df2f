/*
 * Placeholder strings that mark where each chat tag image goes in message text, plus a
 * single-space separator. GiftIconCallback inserts the gift marker along with the default gift
 * drawable.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

public class TagConstants {
   public static final String ADMIN_TAG = "[admin]";
   public static final String GIFT_TAG = "[gift]";
   public static final String MEDAL_TAG = "[medal]";
   public static final String OWNER_TAG = "[owner]";
   public static final String PRESIDE_TAG = "[preside]";
   public static final String SPACE = " ";
   public static final String WEALTH_TAG = "[wealth]";
   public static final String WELCOME_TAG = "[welcome]";
}
