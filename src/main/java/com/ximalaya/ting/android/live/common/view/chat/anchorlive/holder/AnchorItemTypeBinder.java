/*
 * Fills in a message's item type from the AnchorItemType annotation on its runtime class. This
 * only happens while the type is still negative, so a type that was set earlier is never
 * overwritten.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.BaseAnchorMessage;

public class AnchorItemTypeBinder {
    public static void bindAnnotatedItemType(BaseAnchorMessage msg) {
        // Null messages, and classes without the annotation, leave the item type unchanged.
        if (msg != null && msg.getItemType() < 0) {
            Class clz = msg.getClass();
            boolean isAnnotationPresent = clz.isAnnotationPresent(AnchorItemType.class);
            if (isAnnotationPresent) {
                AnchorItemType annotation = (AnchorItemType) clz.getAnnotation(AnchorItemType.class);
                if (annotation == null) {
                    return;
                }

                msg.setItemType(annotation.value());
            }
        }
    }
}
