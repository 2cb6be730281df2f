package com.ximalaya.ting.android.live.lib.redpacket;

import java.util.List;

/**
 * The red packets of a room: the plain ones and the timed ones.
 */
public class RedPacketListModel {
    public List<RedPacketItem> redPacketList;
    public List<RedPacketItem> timedRedPacketList;
}
