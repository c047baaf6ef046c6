/*
 * Limits int values marked @ClickType to 1000 or 1001 under lint; SOURCE retention keeps the
 * annotation out of the compiled classes.
 */
package com.example.bitcoiner.printchicken.common.base.qualifier;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ClickType.CLICK_TYPE_USER_CLICKED, ClickType.CLICK_TYPE_TOPIC_CLICKED})
@Retention(RetentionPolicy.SOURCE)
public @interface ClickType {
   int CLICK_TYPE_USER_CLICKED = 1000;

   int CLICK_TYPE_TOPIC_CLICKED = 1001;
}
