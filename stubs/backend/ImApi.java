/* Part of the backend stand-in (see Backend): the IM login requests, answered with the address of the IM server (ImServer). */
package backend;

import java.util.List;
import java.util.Map;

final class ImApi {
    private ImApi() {
    }

    static void register() throws Exception {
        ImServer.start();
        // The private chat's (and xpush's) connection servers: IMCsInfo and CsInfo read data.appId, userId, csAddrList.
        Backend.route("GET", "/imc-(vistor-push-)?login-web/login(/ts-\\d+)?", call -> Json.ok(Json.obj(
                "appId", call.param("appId"), "userId", call.longParam("userId", 0), "csAddrList", addresses())));
        // A room's chat servers: ChatRoomLoginInfo reads data.chatId, userId, timeStamp, controlCsInfo, pushCsInfo.
        Backend.route("GET", "/rmc?-login/v3/login(/ts-\\d+)?", call -> Json.ok(Json.obj(
                "chatId", call.longParam("roomId", 0), "userId", call.longParam("userId", 0),
                "timeStamp", System.currentTimeMillis(), "controlCsInfo", addresses(), "pushCsInfo", addresses())));
    }

    private static List<Map<String, Object>> addresses() {
        String address = ImServer.address();
        int colon = address.lastIndexOf(':');
        return List.of(Json.obj("ip", address.substring(0, colon), "port", Integer.parseInt(address.substring(colon + 1))));
    }
}
