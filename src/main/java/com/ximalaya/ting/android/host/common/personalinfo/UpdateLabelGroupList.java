/*
 * Names a list type of UpdateLabelGroupItem entries with no added behaviour.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import java.util.ArrayList;

public class UpdateLabelGroupList extends ArrayList<UpdateLabelGroupItem> {
}
