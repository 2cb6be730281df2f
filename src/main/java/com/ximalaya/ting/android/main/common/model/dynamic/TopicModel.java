/*
 * Holds the topic id and name read from topicsSource array entries.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

public class TopicModel {
    public long id;
    public String name;
}
