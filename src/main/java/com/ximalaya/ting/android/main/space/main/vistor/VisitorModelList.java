/*
 * One page of visitors in lines, with hasMore telling the callbacks whether load-more stays
 * enabled.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class VisitorModelList {
    public ArrayList<VisitorModel> lines;

    public boolean hasMore;
}
