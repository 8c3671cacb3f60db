package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;
import static stubs.server.Endpoint.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

/**
 * The points ledger: each award is an entry {category, name, integral, time, date} in the store
 * "points" under the user's id (a spend, such as a donation, is an entry with a negative integral);
 * totals and today's counts are computed from the entries. What each category earns and how often
 * is in account_points_rules.json: a daily limit, or once ever. The app's integralCategory: 0 sign-in,
 * 1 comment, 2 collect, 3 profile, 4 register, 5 subscribe, 6 daily login, 7 read, 8 share.
 */
final class PointsApi {

    private final Data data;

    private PointsApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        PointsApi api = new PointsApi(server.data());
        server.route("v2/integral/get", api::award);
        server.route("v2/integral/check", api::check);
        server.route("v2/integral/checkUserHistory", api::today);
        server.route("v2/integral/my/total/integral", api::total);
    }

    /**
     * Awards the rule's points. Past the rule's limit the answer is breturn true with success
     * false (what MyFragment reads as "already signed in"); an unknown user or category is refused.
     */
    private JsonElement award(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        JsonObject rule = rule(params.getOrDefault("integralCategory", ""));
        if (uid.isEmpty() || !known(uid)) {
            return fail(1, "请先登录");
        }
        if (rule == null) {
            return fail(2, "没有这种积分");
        }
        String category = rule.get("category").getAsString();
        int count = rule.has("once") ? count(uid, category, null) : count(uid, category, LocalDate.now().toString());
        int limit = rule.has("once") ? 1 : rule.get("dailyLimit").getAsInt();
        if (count >= limit) {
            JsonObject spent = status(true, 3, "0".equals(category) ? "今天已签到" : rule.get("name").getAsString() + "积分已达上限");
            spent.addProperty("success", false);
            return spent;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("category", category);
        entry.addProperty("name", rule.get("name").getAsString());
        entry.addProperty("integral", rule.get("points").getAsInt());
        entry.addProperty("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        entry.addProperty("date", LocalDate.now().toString());
        ledger(uid).add(entry);
        return status(true, 0, rule.get("name").getAsString() + "成功，积分+" + rule.get("points").getAsInt());
    }

    /** IntegralStatus of the once-only awards: 1 when the profile (3) or register (4) points were given. */
    private JsonElement check(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (!known(uid)) {
            return fail(1, "请先登录");
        }
        JsonObject status = new JsonObject();
        status.addProperty("informationStatus", count(uid, "3", null));
        status.addProperty("registerStatus", count(uid, "4", null));
        return ok(status);
    }

    /** IntegralStatus of today: how many times each category earned points today. */
    private JsonElement today(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (!known(uid)) {
            return fail(1, "请先登录");
        }
        String today = LocalDate.now().toString();
        JsonObject status = new JsonObject();
        status.addProperty("sign", count(uid, "0", today));
        status.addProperty("comment", count(uid, "1", today));
        status.addProperty("collection", count(uid, "2", today));
        status.addProperty("informationStatusToday", count(uid, "3", today));
        status.addProperty("registerStatusToday", count(uid, "4", today));
        status.addProperty("sunscribeStatus", count(uid, "5", today));
        status.addProperty("login", count(uid, "6", today));
        status.addProperty("read", count(uid, "7", today));
        status.addProperty("share", count(uid, "8", today));
        return ok(status);
    }

    /** TotalIntegral: the sum of the user's ledger. */
    private JsonElement total(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (!known(uid)) {
            return fail(1, "请先登录");
        }
        int sum = 0;
        for (JsonElement e : ledger(uid)) {
            sum += e.getAsJsonObject().get("integral").getAsInt();
        }
        JsonObject total = new JsonObject();
        total.addProperty("integral", sum);
        return ok(total);
    }

    /** The user's entries, oldest first. */
    JsonArray ledger(String uid) {
        JsonObject points = data.store("points");
        if (!points.has(uid)) {
            points.add(uid, new JsonArray());
        }
        return points.getAsJsonArray(uid);
    }

    private int count(String uid, String category, String date) {
        int n = 0;
        for (JsonElement e : ledger(uid)) {
            JsonObject entry = e.getAsJsonObject();
            if (category.equals(entry.get("category").getAsString()) && (date == null || date.equals(entry.get("date").getAsString()))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject rule(String category) {
        for (JsonElement e : data.table("account_points_rules").getAsJsonArray()) {
            if (category.equals(e.getAsJsonObject().get("category").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean known(String uid) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsString().equals(uid) && !user.has("loggedOff")) {
                return true;
            }
        }
        return false;
    }
}
