package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * People and messages: user pages, follows and fans (account_follows.json: follower → followee),
 * letters between users (messages.json, the table whose unread ones StartApi counts: a sent letter
 * is added there, so it shows in both users' conversations, and reading a conversation marks the
 * letters to the reader as read), system messages (account_system_messages.json) and users' comments
 * (account_comments.json: a comment quotes the comment quoteid, or the news when quoteid is 0).
 */
final class PeopleApi {

    /** Letters of a conversation per page; page 1 is the latest. */
    static final int CHAT_PAGE = 20;
    /** Lists the app sends no page size for. */
    static final int PAGE_SIZE = 10;

    private final Data data;

    private PeopleApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        PeopleApi api = new PeopleApi(server.data());
        server.route("v2/user/detail", api::detail);
        server.route("v2/user/follow", api::follow);
        server.route("v2/user/follow/list", p -> api.people(p, true));
        server.route("v2/user/fans/list", p -> api.people(p, false));
        server.route("v2/get/message/list", api::letters);
        server.route("v2/get/conversations", api::conversation);
        server.route("v2/send/message", api::send);
        server.route("v2/message/system/list", api::system);
        server.route("v2/user/replay/list", p -> api.comments(p, false));
        server.route("v2/user/quote-replay-list", p -> api.comments(p, true));
    }

    /** UserDetailV2Vo: type 0 the caller's own page, type 1 the page of checkedUid with the caller's follow status. */
    private JsonElement detail(Map<String, String> params) {
        String me = params.getOrDefault("uid", "");
        String whose = "1".equals(params.get("type")) ? params.getOrDefault("checkedUid", "") : me;
        JsonObject user = user(whose);
        if (user == null) {
            return fail(1, whose.equals(me) ? "请先登录" : "用户不存在");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("uid", whose);
        vo.add("nickName", user.get("nickname"));
        vo.add("headPic", user.get("headpic"));
        vo.add("sex", user.get("sex"));
        vo.addProperty("status", follows(me, whose) ? "1" : "0");
        vo.addProperty("fansNumber", count(whose, false));
        vo.addProperty("followNumber", count(whose, true));
        return ok(vo);
    }

    /** followUid follows (type 1) or stops following (type 0) uid; answers the new status. */
    private JsonElement follow(Map<String, String> params) {
        String follower = params.getOrDefault("followUid", "");
        String followee = params.getOrDefault("uid", "");
        if (user(follower) == null) {
            return fail(1, "请先登录");
        }
        if (user(followee) == null) {
            return fail(2, "用户不存在");
        }
        if (follower.equals(followee)) {
            return fail(3, "不能关注自己");
        }
        JsonArray relations = data.table("account_follows").getAsJsonArray();
        boolean follow = "1".equals(params.get("type"));
        if (follow && !follows(follower, followee)) {
            JsonObject relation = new JsonObject();
            relation.addProperty("follower", follower);
            relation.addProperty("followee", followee);
            relations.add(relation);
        } else if (!follow) {
            for (int i = relations.size() - 1; i >= 0; i--) {
                JsonObject r = relations.get(i).getAsJsonObject();
                if (r.get("follower").getAsString().equals(follower) && r.get("followee").getAsString().equals(followee)) {
                    relations.remove(i);
                }
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", follows(follower, followee) ? 1 : 0);
        return ok(status);
    }

    /** UserFollowListV2Vo: the users uid follows (follows) or the users who follow uid (fans), newest first. */
    private JsonElement people(Map<String, String> params, boolean follows) {
        String me = params.getOrDefault("uid", "");
        if (user(me) == null) {
            return fail(1, "请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonArray relations = data.table("account_follows").getAsJsonArray();
        for (int i = relations.size() - 1; i >= 0; i--) {
            JsonObject r = relations.get(i).getAsJsonObject();
            String other = follows ? r.get("followee").getAsString() : r.get("follower").getAsString();
            JsonObject user = user(other);
            if ((follows ? r.get("follower") : r.get("followee")).getAsString().equals(me) && user != null) {
                JsonObject vo = new JsonObject();
                vo.addProperty("uid", other);
                vo.add("nickName", user.get("nickname"));
                vo.add("headPic", user.get("headpic"));
                vo.addProperty("status", follows(me, other) ? "1" : "0");
                vo.addProperty("fansNumber", count(other, false));
                rows.add(vo);
            }
        }
        return ok(page(rows, params));
    }

    /** Page of PrivateLetterV2Vo: one summary per user uid has letters with, latest conversation first. */
    private JsonElement letters(Map<String, String> params) {
        String me = params.getOrDefault("uid", "");
        if (user(me) == null) {
            return fail(1, "请先登录");
        }
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonElement e : data.table("messages").getAsJsonArray()) {
            JsonObject letter = e.getAsJsonObject();
            String from = letter.get("fromuid").getAsString();
            String to = letter.get("touid").getAsString();
            String other = from.equals(me) ? to : to.equals(me) ? from : null;
            if (other != null && (!latest.containsKey(other)
                    || letter.get("time").getAsString().compareTo(latest.get(other).get("time").getAsString()) >= 0)) {
                latest.put(other, letter);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject user = user(e.getKey());
            if (user == null) {
                continue;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("uid", e.getKey());
            vo.add("nickName", user.get("nickname"));
            vo.add("headPic", user.get("headpic"));
            vo.add("newMessageTime", e.getValue().get("time"));
            vo.add("currentMessage", e.getValue().get("content"));
            rows.add(vo);
        }
        rows.sort((a, b) -> b.get("newMessageTime").getAsString().compareTo(a.get("newMessageTime").getAsString()));
        return ok(page(rows, params));
    }

    /** List of ConversationV2Vo between uid and targetUid, oldest first; page 1 is the latest CHAT_PAGE letters. */
    private JsonElement conversation(Map<String, String> params) {
        String me = params.getOrDefault("uid", "");
        String other = params.getOrDefault("targetUid", "");
        if (user(me) == null) {
            return fail(1, "请先登录");
        }
        List<JsonObject> letters = new ArrayList<>();
        for (JsonElement e : data.table("messages").getAsJsonArray()) {
            JsonObject letter = e.getAsJsonObject();
            String from = letter.get("fromuid").getAsString();
            String to = letter.get("touid").getAsString();
            if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                letters.add(letter);
                if (to.equals(me)) {
                    letter.addProperty("read", true);
                }
            }
        }
        letters.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        int page = Math.max(1, parse(params.get("page"), 1));
        int end = Math.max(0, letters.size() - (page - 1) * CHAT_PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject letter : letters.subList(Math.max(0, end - CHAT_PAGE), end)) {
            JsonObject vo = new JsonObject();
            vo.add("message", letter.get("content"));
            vo.add("uid", letter.get("fromuid"));
            JsonObject sender = user(letter.get("fromuid").getAsString());
            vo.add("headPic", sender == null ? null : sender.get("headpic"));
            list.add(vo);
        }
        return ok(list);
    }

    /** A letter from uid to targetUid. */
    private JsonElement send(Map<String, String> params) {
        String me = params.getOrDefault("uid", "");
        String other = params.getOrDefault("targetUid", "");
        String message = params.getOrDefault("message", "").trim();
        if (user(me) == null) {
            return fail(1, "请先登录");
        }
        if (user(other) == null || other.equals(me)) {
            return fail(2, "用户不存在");
        }
        if (message.isEmpty()) {
            return fail(3, "消息不能为空");
        }
        JsonArray table = data.table("messages").getAsJsonArray();
        JsonObject letter = new JsonObject();
        letter.addProperty("id", table.size() + 1);
        letter.addProperty("fromuid", me);
        letter.addProperty("touid", other);
        letter.addProperty("content", message);
        letter.addProperty("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        letter.addProperty("read", false);
        table.add(letter);
        return ok(null);
    }

    /** Page of SystemmessageVo for uid, latest first. */
    private JsonElement system(Map<String, String> params) {
        String me = params.getOrDefault("uid", "");
        if (user(me) == null) {
            return fail(1, "请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.table("account_system_messages").getAsJsonArray()) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(me)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> b.get("addtime").getAsString().compareTo(a.get("addtime").getAsString()));
        return ok(page(rows, params));
    }

    /**
     * Page of ReplayVo, latest first: the comments uid wrote (mine), or the comments that quote one
     * of uid's (quotes); each with the comment it answers in "replay" (for a comment on the news
     * itself, the news title as its content).
     */
    private JsonElement comments(Map<String, String> params, boolean quotes) {
        String me = params.getOrDefault("uid", "");
        if (user(me) == null) {
            return fail(1, "请先登录");
        }
        JsonArray all = data.table("account_comments").getAsJsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject comment = e.getAsJsonObject();
            JsonObject quoted = null;
            for (JsonElement q : all) {
                if (q.getAsJsonObject().get("id").getAsInt() == comment.get("quoteid").getAsInt()) {
                    quoted = q.getAsJsonObject();
                }
            }
            boolean mine = comment.get("uid").getAsString().equals(me);
            if (quotes ? quoted != null && quoted.get("uid").getAsString().equals(me) && !mine : mine) {
                JsonObject vo = comment.deepCopy();
                JsonObject replay = quoted != null ? quoted.deepCopy() : new JsonObject();
                if (quoted == null) {
                    replay.add("content", comment.get("title"));
                }
                vo.add("replay", replay);
                rows.add(vo);
            }
        }
        rows.sort((a, b) -> b.get("addtime").getAsString().compareTo(a.get("addtime").getAsString()));
        return ok(page(rows, params));
    }

    /** {iCurrentPage, iTotalPage, iPageSize, list} of the rows on the asked page. */
    static JsonObject page(List<JsonObject> rows, Map<String, String> params) {
        int size = Math.max(1, parse(params.get("pageSize"), PAGE_SIZE));
        int page = Math.max(1, parse(params.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("iCurrentPage", page);
        result.addProperty("iTotalPage", (rows.size() + size - 1) / size);
        result.addProperty("iPageSize", size);
        result.add("list", list);
        return result;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private boolean follows(String follower, String followee) {
        for (JsonElement e : data.table("account_follows").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("follower").getAsString().equals(follower) && r.get("followee").getAsString().equals(followee)) {
                return true;
            }
        }
        return false;
    }

    /** How many users uid follows (follows) or has as fans. */
    private int count(String uid, boolean follows) {
        int n = 0;
        for (JsonElement e : data.table("account_follows").getAsJsonArray()) {
            n += e.getAsJsonObject().get(follows ? "follower" : "followee").getAsString().equals(uid) ? 1 : 0;
        }
        return n;
    }

    private JsonObject user(String id) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsString().equals(id) && !user.has("loggedOff")) {
                return user;
            }
        }
        return null;
    }
}
