/* Part of the backend stand-in (see Backend): the requests of the app's start. */
package backend;

final class StartApi {
    private StartApi() {
    }

    static void register() {
        // The collector and the statistics posts: accepted.
        Backend.route("POST", "/api/v1/realtime", call -> Json.obj("ret", 0));
    }
}
