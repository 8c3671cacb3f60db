package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The endpoints of the home channels' feeds and their section pages: a section's list
 * (SectionActivity, SectionFragment); the channels made of sub-sections (AuthorityFragment,
 * MediaFragment); the smart entry (MainActivity, SamartInterfaceUtil).
 */
final class FeedsApi {

    private final Data data;

    private FeedsApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        FeedsApi api = new FeedsApi(server.data());
        server.route("v2/news/section", api::sectionList);
        server.route("v2/smartInterface/check", api::checkSmartInterface);
        server.route("v2/authorityRelease/getSectionNews", p -> api.channel("2", "recommandNewsList", "authorityReleaseV2Vo"));
        server.route("v2/mediumProduct/getMediumProductNews", p -> api.channel("140", "recommendNewsList", "mediumProductV2Vos"));
        server.route("v2/smartInterface/set", api::setSmartInterface);
    }

    /**
     * SectionNews: page "page" (from 0) of the news of section "sectionid", StartApi.PAGE_SIZE a
     * page; past the last page the list is empty. An unknown section is refused.
     */
    private JsonElement sectionList(Map<String, String> params) {
        String section = params.getOrDefault("sectionid", "");
        if (section(section) == null) {
            return fail(3, "栏目不存在");
        }
        int page = page(params);
        if (page < 0) {
            return fail(1, "分页参数错误");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            if (section.equals(text(e.getAsJsonObject(), "sectionid"))) {
                items.add(e.deepCopy());
            }
        }
        JsonObject news = new JsonObject();
        news.add("newsList", page(items, page, StartApi.PAGE_SIZE));
        return ok(news);
    }

    /**
     * A channel made of sub-sections (feeds_sections.json's items whose parentid is {@code
     * channel}): the channel's own news under {@code recommendKey}, and under {@code groupsKey}
     * one group per sub-section, {sectionV2Vo, sectionList: its newest SECTION_ROW_SIZE items}.
     */
    private JsonElement channel(String channel, String recommendKey, String groupsKey) {
        JsonArray recommend = new JsonArray();
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            if (channel.equals(text(e.getAsJsonObject(), "sectionid"))) {
                recommend.add(e.deepCopy());
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement s : data.table("feeds_sections").getAsJsonArray()) {
            JsonObject section = s.getAsJsonObject();
            if (!channel.equals(text(section, "parentid"))) {
                continue;
            }
            JsonArray news = new JsonArray();
            for (JsonElement e : data.table("news").getAsJsonArray()) {
                if (news.size() < StartApi.SECTION_ROW_SIZE && text(section, "id").equals(text(e.getAsJsonObject(), "sectionid"))) {
                    news.add(e.deepCopy());
                }
            }
            JsonObject group = new JsonObject();
            group.add("sectionV2Vo", section.deepCopy());
            group.add("sectionList", news);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add(recommendKey, recommend);
        answer.add(groupsKey, groups);
        return ok(answer);
    }

    /**
     * Smartinterface: the channel the user (uid, else the device's uuid) watched longest in the
     * last dwell-time report (StartApi's smartReports), as its smart-entry code, with isReach 1
     * when that time reaches feeds_smartinterface.json's reachSeconds and no entry is set yet.
     */
    private JsonElement checkSmartInterface(Map<String, String> params) {
        JsonObject settings = data.table("feeds_smartinterface").getAsJsonObject();
        JsonObject report = data.store("smartReports").getAsJsonObject(who(params));
        String longest = null;
        int seconds = 0;
        if (report != null) {
            for (String channel : settings.getAsJsonObject("codes").keySet()) {
                int time = report.has(channel) ? Integer.parseInt(text(report, channel)) : 0;
                if (time > seconds) {
                    longest = channel;
                    seconds = time;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("smartInterface", longest == null ? 0 : settings.getAsJsonObject("codes").get(longest).getAsInt());
        answer.addProperty("isReach", longest != null && seconds >= settings.get("reachSeconds").getAsInt()
                && !data.store("smartInterfaces").has(who(params)) ? 1 : 0);
        return ok(answer);
    }

    /** Keeps the entry code ("smartInterface", or "smartinterface" as SamartInterfaceUtil sends it) chosen by a user or device. */
    private JsonElement setSmartInterface(Map<String, String> params) {
        String code = params.getOrDefault("smartInterface", params.get("smartinterface"));
        if (code == null || !code.matches("\\d+")) {
            return fail(1, "缺少智能进入界面");
        }
        data.store("smartInterfaces").addProperty(who(params), Integer.parseInt(code));
        return ok(null);
    }

    /** The key StartApi keeps a dwell-time report under: the uid when sent, else the uuid. */
    private static String who(Map<String, String> params) {
        return params.containsKey("uid") ? "uid:" + params.get("uid") : "uuid:" + params.getOrDefault("uuid", "");
    }

    /** The home channel or sub-section (feeds_sections.json) with this id; null when there is none. */
    JsonObject section(String id) {
        for (String table : new String[] {"sections", "feeds_sections"}) {
            for (JsonElement s : data.table(table).getAsJsonArray()) {
                if (id.equals(text(s.getAsJsonObject(), "id"))) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The "page" parameter (0 when not sent); -1 when it is no number. */
    static int page(Map<String, String> params) {
        try {
            return Integer.parseInt(params.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Items [page * size, page * size + size) of {@code all}. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(page * size + size, all.size()); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
