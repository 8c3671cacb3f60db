package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * The account endpoints: log in with phone and password (LoginFragment). Users are in
 * users.json with a salted SHA-256 of their password, never the password itself.
 */
final class AccountApi {

    private final Data data;

    private AccountApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        AccountApi api = new AccountApi(server.data());
        server.route("v2/login/user", api::login);
    }

    /** UserV2Vo of the user with this mobile, when the password's hash matches. */
    private JsonElement login(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        String password = params.getOrDefault("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            return fail(1, "请输入手机号和密码");
        }
        JsonObject user = userByMobile(mobile);
        if (user == null || !hash(user.get("salt").getAsString(), password).equals(user.get("passwordHash").getAsString())) {
            return fail(2, "手机号或密码错误");
        }
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"id", "nickname", "headpic", "sex", "mobile"}) {
            vo.add(key, user.get(key));
        }
        return ok(vo);
    }

    JsonObject userByMobile(String mobile) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String hash(String salt, String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
