package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The endpoints of the home channels' feeds and their section pages: a section's list
 * (SectionActivity, SectionFragment); the channels made of sub-sections (AuthorityFragment,
 * MediaFragment); the policies (PolicyFragment); the popular list (HotEventsActivity); the politics reports (ReportMoreActivity); live bookings; the smart entry (MainActivity, SamartInterfaceUtil);
 * the 数据 channel's web pages (WebFragment, DataReportWebActivity).
 */
final class FeedsApi {

    /** PolicyFragment's page size, when it sends none. */
    static final int POLICY_PAGE_SIZE = 20;
    /** The showtypes of a live announcement that can be booked (NewsLiveSubscribeTypeViewBinder). */
    static final java.util.List<String> LIVE_SHOWTYPES = java.util.List.of("7", "24");

    private final Data data;

    private FeedsApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        FeedsApi api = new FeedsApi(server.data());
        server.route("v2/news/section", api::sectionList);
        server.route("v2/smartInterface/check", api::checkSmartInterface);
        server.route("v2/policy/list/index", api::policies);
        server.route("v2/news/list-by-type", api::popular);
        server.route("v2/qReport/list", api::reports);
        server.route("v2/living/newsOrder", api::orderLive);
        server.route("v2/authorityRelease/getSectionNews", p -> api.channel("2", "recommandNewsList", "authorityReleaseV2Vo"));
        server.route("v2/mediumProduct/getMediumProductNews", p -> api.channel("140", "recommendNewsList", "mediumProductV2Vos"));
        server.route("v2/smartInterface/set", api::setSmartInterface);
        server.context("/web/", api::webPage);
    }

    /**
     * The 数据 channel's page (/web/datareport.html, WebFragment) and each data report's page
     * (/web/report-<id>.html, DataReportWebActivity), from feeds_datareports.json: the data page
     * links each report's page (WebFragment opens each of its links in DataReportWebActivity), a
     * report's page shows its summary and links its file (/download/<file>).
     */
    private void webPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        int status = 404;
        for (JsonElement e : data.table("feeds_datareports").getAsJsonArray()) {
            JsonObject report = e.getAsJsonObject();
            String page = "/web/report-" + text(report, "id") + ".html";
            String file = data.base() + "/download/" + text(report, "file");
            if (path.equals("/web/datareport.html")) {
                status = 200;
                html.append("<p><a href=\"").append(data.base()).append(page).append("\">").append(text(report, "title"))
                        .append("</a></p>");
            } else if (path.equals(page)) {
                status = 200;
                html.append("<h1>").append(text(report, "title")).append("</h1><p>").append(text(report, "summary"))
                        .append("</p><p><a href=\"").append(file).append("\" download>下载数据</a></p>");
            }
        }
        if (status == 404) {
            html.append("<p>页面不存在</p>");
        }
        StubServer.send(exchange, status, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * SectionNews: page "page" (from 0) of the news of section "sectionid", StartApi.PAGE_SIZE a
     * page; past the last page the list is empty. A publisher's channel (citypub_channels.json)
     * is answered by CityPubApi; an unknown section is refused there.
     */
    private JsonElement sectionList(Map<String, String> params) {
        String section = params.getOrDefault("sectionid", "");
        if (section(section) == null) {
            return CityPubApi.sectionNews(data, params);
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
        JsonArray list = page(items, page, StartApi.PAGE_SIZE);
        JsonArray booked = data.store("liveOrders").getAsJsonArray(params.getOrDefault("uid", ""));
        for (JsonElement e : list) {
            if (LIVE_SHOWTYPES.contains(text(e.getAsJsonObject(), "showtype"))) {
                e.getAsJsonObject().addProperty("livingroomOrder", booked != null && booked.contains(e.getAsJsonObject().get("id")) ? "1" : "0");
            }
        }
        JsonObject news = new JsonObject();
        news.add("newsList", list);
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
     * NewPolicyV2Vo: page "page" (from 0) of "pageSize" (POLICY_PAGE_SIZE when not sent) of the
     * interpretations (section 110, readList) and of the policy files (section 111, pubList), with
     * the paging of the longer of the two.
     */
    private JsonElement policies(Map<String, String> params) {
        int page = page(params);
        int size;
        try {
            size = Integer.parseInt(params.getOrDefault("pageSize", "" + POLICY_PAGE_SIZE));
        } catch (NumberFormatException e) {
            size = -1;
        }
        if (page < 0 || size < 1) {
            return fail(1, "分页参数错误");
        }
        JsonArray read = new JsonArray();
        JsonArray pub = new JsonArray();
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            String section = text(e.getAsJsonObject(), "sectionid");
            if ("110".equals(section)) {
                read.add(e.deepCopy());
            } else if ("111".equals(section)) {
                pub.add(e.deepCopy());
            }
        }
        int records = Math.max(read.size(), pub.size());
        JsonObject answer = new JsonObject();
        answer.add("readList", page(read, page, size));
        answer.add("pubList", page(pub, page, size));
        answer.addProperty("icurrentPage", page);
        answer.addProperty("ipageSize", size);
        answer.addProperty("itotalRecords", records);
        answer.addProperty("itotalPage", (records + size - 1) / size);
        return ok(answer);
    }

    /**
     * NewsListV2Vo of list type "type": "2", the popular list, is every news item, most viewed
     * first, page "page" (from 0) of StartApi.PAGE_SIZE in middleList; past the end it is empty.
     * Another type is refused.
     */
    private JsonElement popular(Map<String, String> params) {
        if (!"2".equals(params.get("type"))) {
            return fail(1, "不支持的列表类型");
        }
        int page = page(params);
        if (page < 0) {
            return fail(1, "分页参数错误");
        }
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            all.add(e.getAsJsonObject().deepCopy());
        }
        all.sort(java.util.Comparator.comparingInt((JsonObject n) -> n.has("viewcount") ? n.get("viewcount").getAsInt() : 0).reversed());
        JsonArray sorted = new JsonArray();
        all.forEach(sorted::add);
        JsonObject answer = new JsonObject();
        answer.add("middleList", page(sorted, page, StartApi.PAGE_SIZE));
        answer.addProperty("iCurrentPage", page);
        answer.addProperty("iPageSize", StartApi.PAGE_SIZE);
        answer.addProperty("iTotalRecords", sorted.size());
        answer.addProperty("iTotalPage", (sorted.size() + StartApi.PAGE_SIZE - 1) / StartApi.PAGE_SIZE);
        return ok(answer);
    }

    /**
     * Page of the politics reports (feeds_reports.json, newest first as stored): page "page"
     * (from 0) of StartApi.PAGE_SIZE in list; past the end the list is empty.
     */
    private JsonElement reports(Map<String, String> params) {
        int page = page(params);
        if (page < 0) {
            return fail(1, "分页参数错误");
        }
        JsonArray all = data.table("feeds_reports").getAsJsonArray();
        JsonObject answer = new JsonObject();
        answer.add("list", page(all.deepCopy(), page, StartApi.PAGE_SIZE));
        answer.addProperty("iCurrentPage", page);
        answer.addProperty("iPageSize", StartApi.PAGE_SIZE);
        answer.addProperty("iTotalPage", (all.size() + StartApi.PAGE_SIZE - 1) / StartApi.PAGE_SIZE);
        return ok(answer);
    }

    /**
     * Books (type "1") or cancels (type "2") the user's (uid) reminder of live news "newsid"; a
     * list read later shows it as livingroomOrder "1". A visitor is refused; a live of the live
     * centre is booked by MiscApi.
     */
    private JsonElement orderLive(Map<String, String> params) {
        String uid = params.get("uid");
        boolean known = false;
        for (JsonElement u : data.table("users").getAsJsonArray()) {
            known |= text(u.getAsJsonObject(), "id").equals(uid);
        }
        if (!known) {
            return fail(2, "请先登录");
        }
        JsonElement live = null;
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            if (text(e.getAsJsonObject(), "id").equals(params.get("newsid")) && LIVE_SHOWTYPES.contains(text(e.getAsJsonObject(), "showtype"))) {
                live = e.getAsJsonObject().get("id");
            }
        }
        if (live == null) {
            return MiscApi.orderLiving(data, params);
        }
        String type = params.getOrDefault("type", "");
        if (!type.matches("[12]")) {
            return fail(1, "直播不存在");
        }
        JsonObject orders = data.store("liveOrders");
        if (!orders.has(uid)) {
            orders.add(uid, new JsonArray());
        }
        JsonArray booked = orders.getAsJsonArray(uid);
        booked.remove(live);
        if ("1".equals(type)) {
            booked.add(live);
        }
        return ok(new com.google.gson.JsonPrimitive(true));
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
