/*
 * Gson model for one room mode category inside ConchRoomModeList.data, filled from JSON by field
 * name.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import java.util.ArrayList;

public class CreateModeItem implements NoProguard {
    public long id;
    public String name;
    public int status;
    public String iconUrl;
    public int position;
    public ArrayList<String> titles;
    public String coverUrl;
    public int color;
    public boolean select;
}
