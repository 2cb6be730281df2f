/*
 * Describes one post: its id and title, its author, an ordered list of typed content nodes, an
 * optional background given by URL or color, creation and update timestamps, and the circle and
 * topic ids it belongs to.
 */
package com.ximalaya.ting.android.dynamic.model;

import java.util.List;

public class DynamicPostModel {
    public long id;
    public String title;
    public AuthorInfoModel author;
    public List<Node> nodes;
    public Background background;
    public long createdTs;
    public long updatedTs;
    public long circleId;
    public long topicId;

    public static class Node {
        public String type;
        public String content;
    }

    public static class Background {
        public String url;
        public String color;
    }
}
