package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A message about room admins (set or removed).
 */
public interface IAdminAdapterMessage extends IAdapterMessage {
}
