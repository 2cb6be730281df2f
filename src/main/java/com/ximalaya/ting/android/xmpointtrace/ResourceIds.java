package com.ximalaya.ting.android.xmpointtrace;

/**
 * The app's resource names and ids of one type (ids, layouts), as the view crawler reports them.
 */
public interface ResourceIds {
    boolean knownIdName(String name);

    int idFromName(String name);

    String nameForId(int id);
}
