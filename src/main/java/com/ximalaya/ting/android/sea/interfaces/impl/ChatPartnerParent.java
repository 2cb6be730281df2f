package com.ximalaya.ting.android.sea.interfaces.impl;

/**
 * One of the roles of the voice friend page toward its child pages (see VoiceFriendParent).
 */
public interface ChatPartnerParent {
}
