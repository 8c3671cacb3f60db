package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

/**
 * The account endpoints: log in with phone and password (LoginFragment) or with a WeChat
 * authorisation code (WXEntryActivity), SMS codes, register, reset and change the password,
 * the profile, feedback, deleting the account and the publisher verification of the personal
 * centre. Users are in users.json with a salted SHA-256 of their password, never the password
 * itself; new users are added to that table in memory. The SMS gateway's stand-in is the log: each
 * code issued is printed and kept in the store "sms" (mobile → code) until it is used.
 */
final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Data data;

    private AccountApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        AccountApi api = new AccountApi(server.data());
        server.route("v2/login/user", api::login);
        server.route("v2/login/sendsms", api::sendSms);
        server.route("v2/login/register", api::register);
        server.route("v2/login/resetPassword", api::resetPassword);
        server.route("v2/login/updatePassword", api::updatePassword);
        server.route("v2/login/byWechat", api::byWechat);
        server.route("v2/user/update", api::updateInfo);
        server.route("v2/user/update/nickname", api::updateNickname);
        server.route("v2/user/upload-headpic", api::uploadHeadpic);
        server.route("feedback", api::feedback);
        server.route("v2/logoff", api::logOff);
        server.route("v2/smartInterface/report/button/close", api::closeSmartInterface);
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
        return ok(vo(user));
    }

    /** Issues a 6-digit code: stype 1 registers a new mobile, 2 resets the password of a known one. */
    private JsonElement sendSms(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        String stype = params.getOrDefault("stype", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail(1, "请输入正确的手机号");
        }
        if ("1".equals(stype) && userByMobile(mobile) != null) {
            return fail(2, "该手机号已注册");
        }
        if ("2".equals(stype) && userByMobile(mobile) == null) {
            return fail(3, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        data.store("sms").addProperty(mobile, code);
        System.out.println("stub server: SMS to " + mobile + ": 验证码 " + code);
        return ok(null);
    }

    /** A new user from mobile, password and the SMS code issued to that mobile. */
    private JsonElement register(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        String password = params.getOrDefault("password", "");
        if (userByMobile(mobile) != null) {
            return fail(2, "该手机号已注册");
        }
        if (!useCode(mobile, params.getOrDefault("code", ""))) {
            return fail(4, "验证码错误");
        }
        JsonArray users = data.table("users").getAsJsonArray();
        int id = 0;
        for (JsonElement e : users) {
            id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("headpic", "");
        user.addProperty("sex", "0");
        user.addProperty("mobile", mobile);
        user.add("subscriptions", new JsonArray());
        setPassword(user, password);
        users.add(user);
        return ok(vo(user));
    }

    private JsonElement resetPassword(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            return fail(3, "该手机号未注册");
        }
        if (!useCode(mobile, params.getOrDefault("code", ""))) {
            return fail(4, "验证码错误");
        }
        setPassword(user, params.getOrDefault("password", ""));
        return ok(null);
    }

    private JsonElement updatePassword(Map<String, String> params) {
        JsonObject user = userById(params.get("uid"));
        if (user == null) {
            return fail(5, "请先登录");
        }
        if (!hash(user.get("salt").getAsString(), params.getOrDefault("oldpassword", "")).equals(user.get("passwordHash").getAsString())) {
            return fail(6, "旧密码错误");
        }
        setPassword(user, params.getOrDefault("newpassword", ""));
        return ok(null);
    }

    /**
     * WeChat login: the backend swaps the authorisation code for the WeChat user's openid with
     * WeChat's OAuth server, whose stand-in is the store "wechat" (code → openid, written by the
     * WeChat sign-in stand-in when the user agrees); the user bound to that openid (users.json
     * "openid") is logged in. A code is good once.
     */
    private JsonElement byWechat(Map<String, String> params) {
        JsonObject codes = data.store("wechat");
        JsonElement openid = codes.remove(params.getOrDefault("code", ""));
        if (openid == null) {
            return fail(7, "微信授权失败");
        }
        JsonArray users = data.table("users").getAsJsonArray();
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("openid") && openid.getAsString().equals(user.get("openid").getAsString()) && !user.has("loggedOff")) {
                return ok(vo(user));
            }
        }
        return fail(8, "该微信未绑定账号");
    }

    private JsonElement updateInfo(Map<String, String> params) {
        JsonObject user = userById(params.get("uid"));
        if (user == null) {
            return fail(5, "请先登录");
        }
        String sex = params.getOrDefault("sex", "");
        if (!sex.equals("1") && !sex.equals("2")) {
            return fail(9, "性别只能是男或女");
        }
        user.addProperty("sex", sex);
        return ok(null);
    }

    private JsonElement updateNickname(Map<String, String> params) {
        JsonObject user = userById(params.get("uid"));
        if (user == null) {
            return fail(5, "请先登录");
        }
        String nickname = params.getOrDefault("nickname", "").trim();
        if (nickname.isEmpty()) {
            return fail(10, "昵称不能为空");
        }
        user.addProperty("nickname", nickname);
        return ok(null);
    }

    /** The new avatar's address (the picture itself is the placeholder every /img/ address serves). */
    private JsonElement uploadHeadpic(Map<String, String> params) {
        JsonObject user = userById(params.get("uid"));
        if (user == null) {
            return fail(5, "请先登录");
        }
        String headpic = data.base() + "/img/head-" + user.get("id").getAsString() + "-" + System.currentTimeMillis() + ".png";
        user.addProperty("headpic", headpic);
        return ok(new JsonPrimitive(headpic));
    }

    /** Keeps the text under the store "feedback", one array per user. */
    private JsonElement feedback(Map<String, String> params) {
        String detail = params.getOrDefault("detail", "").trim();
        if (detail.isEmpty()) {
            return fail(11, "请输入反馈内容");
        }
        JsonObject store = data.store("feedback");
        String uid = params.getOrDefault("uid", "");
        if (!store.has(uid)) {
            store.add(uid, new JsonArray());
        }
        store.getAsJsonArray(uid).add(detail);
        return ok(null);
    }

    /** Deletes the account: it stays in the table (others' data points at its id) but can no longer log in. */
    private JsonElement logOff(Map<String, String> params) {
        JsonObject user = userById(params.get("uid"));
        if (user == null) {
            return fail(5, "请先登录");
        }
        user.addProperty("loggedOff", true);
        return ok(null);
    }

    /** Turns the smart entry off for this device (store "smartInterface": uuid → 0). */
    private JsonElement closeSmartInterface(Map<String, String> params) {
        data.store("smartInterface").addProperty(params.getOrDefault("uuid", ""), 0);
        return ok(null);
    }

    private boolean useCode(String mobile, String code) {
        JsonObject sms = data.store("sms");
        if (!sms.has(mobile) || !sms.get(mobile).getAsString().equals(code)) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    private static void setPassword(JsonObject user, String password) {
        String salt = Long.toHexString(RANDOM.nextLong());
        user.addProperty("salt", salt);
        user.addProperty("passwordHash", hash(salt, password));
    }

    private static JsonObject vo(JsonObject user) {
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"id", "nickname", "headpic", "sex", "mobile"}) {
            vo.add(key, user.get(key));
        }
        return vo;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (mobile.equals(user.get("mobile").getAsString()) && !user.has("loggedOff")) {
                return user;
            }
        }
        return null;
    }

    JsonObject userById(String id) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsString().equals(id) && !user.has("loggedOff")) {
                return user;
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
