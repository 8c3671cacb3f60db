package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One path of the stand-in: takes the request's parameters (query string and urlencoded form,
 * merged) and returns the JSON body to send. The static helpers build the app's HttpResult
 * wrapper.
 */
@FunctionalInterface
public interface Endpoint {

    JsonElement answer(Map<String, String> params);

    /** {"breturn":true,"errorinfo":"","iretrun":0,"success":true,"object":payload}; a null payload is left out. */
    static JsonObject ok(JsonElement payload) {
        JsonObject result = status(true, 0, "");
        if (payload != null) {
            result.add("object", payload);
        }
        return result;
    }

    /** A refused request: breturn and success false, the code in iretrun, the reason in errorinfo. */
    static JsonObject fail(int code, String message) {
        return status(false, code, message);
    }

    static JsonObject status(boolean ok, int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("breturn", ok);
        result.addProperty("errorinfo", message);
        result.addProperty("iretrun", code);
        result.addProperty("success", ok);
        return result;
    }
}
