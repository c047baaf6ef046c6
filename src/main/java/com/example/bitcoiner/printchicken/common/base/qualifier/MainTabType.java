/*
 * Restricts String values annotated @MainTabType to the four tab keys below, checked by lint at
 * compile time; with SOURCE retention nothing is left at runtime to validate values.
 */
package com.example.bitcoiner.printchicken.common.base.qualifier;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Document:Main tab 主界页面TAB类型[注解]
 */
@StringDef({MainTabType.MAIN_TAB_TYPE_ME, MainTabType.MAIN_TAB_TYPE_RECOMMENDED, MainTabType.MAIN_TAB_TYPE_TOPICS, MainTabType.MAIN_TAB_TYPE_WIKI})
@Retention(RetentionPolicy.SOURCE)
public @interface MainTabType {
   String MAIN_TAB_TYPE_ME = "me";

   String MAIN_TAB_TYPE_RECOMMENDED = "recommended";

   String MAIN_TAB_TYPE_TOPICS = "topics";

   String MAIN_TAB_TYPE_WIKI = "wiki";
}
