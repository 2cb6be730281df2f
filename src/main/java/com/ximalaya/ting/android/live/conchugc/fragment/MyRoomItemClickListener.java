/*
 * Opens a room when an item in a room list is tapped, with the tap routed through two tracing
 * aspects. onItemClick builds a join point from the arguments, reports it to PluginAgent, and then
 * hands LambdaViewClickAspectJ a RoomItemClickClosure, which calls playRoom. playRoom turns the
 * list position into a room index by subtracting the header rows, reads that item from the page,
 * and starts the room by its id. The static join point is built once at class load.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MyRoomItemClickListener implements AdapterView.OnItemClickListener {
    final IEntHallRoomListPage fragment;
    public MyRoomItemClickListener(IEntHallRoomListPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(jp);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            aspectJ.onItemClick(new RoomItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void playRoom(MyRoomItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint jp) {
        // Example: with one header row, a tap at position 3 maps to room index 2. A tap on the
        // header gives -1 and is ignored, as is any index at or past the room count.
        position -= listener.fragment.getRoomHeaderCount();
        if (position < 0 || position >= listener.fragment.getRoomCount()) {
            return;
        }
        Object obj = listener.fragment.getRoomItem(position);
        // Items that are not MyRoomModel.RoomModel, null included, are ignored.
        if (!(obj instanceof MyRoomModel.RoomModel)) {
            return;
        }
        MyRoomModel.RoomModel room = (MyRoomModel.RoomModel) obj;
        PlayTools.playEntHallByRoomId(listener.fragment.getActivity(), room.roomId);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EntHallMyRoomFragment.java", MyRoomItemClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallMyRoomFragment$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 104);
    }

    // Rethrows a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }
}
