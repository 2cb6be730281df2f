package com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an anchor chat message class with the item type its list row uses. AnchorItemTypeBinder reads
 * it at run time, so it is kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnchorItemType {
    int value();
}
