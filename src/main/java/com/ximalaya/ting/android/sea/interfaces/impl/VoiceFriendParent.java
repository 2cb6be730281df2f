/*
 * Joins SearchPartnerParent, HallListParent, ChatPartnerParent and IParentFragment into one type
 * and adds no members of its own.
 */
package com.ximalaya.ting.android.sea.interfaces.impl;

import com.ximalaya.ting.android.sea.interfaces.IParentFragment;

public interface VoiceFriendParent extends SearchPartnerParent, HallListParent, ChatPartnerParent, IParentFragment {
}
