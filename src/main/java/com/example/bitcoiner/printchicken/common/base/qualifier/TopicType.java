/*
 * Restricts String values annotated @TopicType to the four constants below under lint; with SOURCE
 * retention, any other string still runs with no runtime check.
 */
package com.example.bitcoiner.printchicken.common.base.qualifier;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Document:Topic 检索话题类型[注解]
 */
@StringDef({TopicType.TOPIC_TYPE_RECENT, TopicType.TOPIC_TYPE_JOBS, TopicType.TOPIC_TYPE_NOBODY, TopicType.TOPIC_TYPE_VOTE})
@Retention(RetentionPolicy.SOURCE)
public @interface TopicType {
    String TOPIC_TYPE_RECENT = "recent";

    String TOPIC_TYPE_JOBS = "jobs";

    String TOPIC_TYPE_NOBODY = "bobody";

    String TOPIC_TYPE_VOTE = "vote";
}
