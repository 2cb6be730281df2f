/*
 * Extends the hall-room presenter with one request: loading a room's online user list. The request
 * carries only the room id, and its reply goes through RoomOnlineUserCallback, which hands that
 * same room id back to the caller with the list.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.presenter.EntHallRoomPresenter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

import java.util.HashMap;

public class ConchRoomPresenter extends EntHallRoomPresenter {

    protected IConchRoomView conchView;

    public ConchRoomPresenter(IEntHallRoom.IView baseView ,ChatRoomConnectionManager manager) {
        super(baseView , manager);
        // The view passed in must implement IConchRoomView; any other IView makes this cast throw
        // ClassCastException at construction.
        conchView = (IConchRoomView) baseView;
    }

    public void loadOnlineUserList(long roomId , IPairDataCallback<Long, ConchRoomOnlineUserList> callback){
        HashMap<String,String> params = new HashMap<>();
        params.put("roomId" , String.valueOf(roomId));
        // Only roomId is sent, as a decimal string; for example, 42 becomes "42".
        ConchLiveRequest.getConchRoomOnlineUserList(params , new RoomOnlineUserCallback(this, callback , roomId));
    }
}
