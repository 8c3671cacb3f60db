package stubs.server;

import static stubs.server.Endpoint.ok;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The endpoints of the misc area: the 一站通 web apps (FocusOneWebFragment).
 */
final class MiscApi {

    private final Data data;

    private MiscApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        MiscApi api = new MiscApi(server.data());
        server.route("v2/util/webapp", api::webapps);
    }

    /** FocusOneBean: the top app and the sorted app lists of misc_webapps.json. */
    private JsonElement webapps(Map<String, String> params) {
        return ok(data.table("misc_webapps").deepCopy());
    }
}
