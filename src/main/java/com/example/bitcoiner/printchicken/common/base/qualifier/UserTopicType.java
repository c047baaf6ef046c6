/*
 * Restricts String values annotated @UserTopicType to the three constants below; lint flags other
 * literals, and with SOURCE retention the annotation is gone from the compiled code.
 */
package com.example.bitcoiner.printchicken.common.base.qualifier;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Document:UserTopic 用户相关话题类型[注解]
 */
@StringDef({UserTopicType.USER_TOPIC_TYPE, UserTopicType.USER_TOPIC_FOLLOW_TYPE, UserTopicType.USER_TOPIC_FAVORITE_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface UserTopicType {
   String USER_TOPIC_TYPE = "user_topic_type";

   String USER_TOPIC_FOLLOW_TYPE = "user_topic_follow_type";

   String USER_TOPIC_FAVORITE_TYPE = "user_topic_favorite_type";
}
