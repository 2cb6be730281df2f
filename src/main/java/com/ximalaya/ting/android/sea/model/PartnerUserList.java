/*
 * A typed list of PartnerUser entries that adds nothing to ArrayList.
 */
package com.ximalaya.ting.android.sea.model;

import java.util.ArrayList;

public class PartnerUserList extends ArrayList<PartnerUser> {
}
