package com.ximalaya.ting.android.live.hall.entity;

import java.io.Serializable;

/**
 * A category (tab) of the entertainment room list, parsed from the server's JSON with Gson. It is
 * passed to the tab fragments in their arguments, hence Serializable.
 */
public class RoomCategoryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id of the "recommended" tab that lists all rooms. */
    public static final long DEFAULT_ID = -1;

    private long id;
    private String name;
    /** Whether the server wants the tab shown. */
    private boolean display = true;

    public RoomCategoryModel() {
    }

    public RoomCategoryModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The tab shown first, before (or without) the server's list. */
    public static RoomCategoryModel getDefaultCategory() {
        return new RoomCategoryModel(DEFAULT_ID, "推荐");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean show() {
        return display;
    }
}
