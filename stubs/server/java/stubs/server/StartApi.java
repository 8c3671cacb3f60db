package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of the app's start: splash ad and colour (SplashActivity), the device report
 * (SCpublishHelper.report), dwell-time report, version check and message badge (MainActivity),
 * the home channels (IndexFragment) and the headline feed (HotsNewsFragment).
 */
final class StartApi {

    /** HotsNewsFragment sends no page size; this many items make a page then. */
    static final int PAGE_SIZE = 5;
    /** A section row of the home feed shows this many of the section's items. */
    static final int SECTION_ROW_SIZE = 3;
    /** A report farther than this (in degrees) from every city gets the first city, the default. */
    static final double CITY_RANGE = 1.5;

    private final Data data;

    private StartApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        StartApi api = new StartApi(server.data());
        server.route("v2/util/start-logo", api::startLogo);
        server.route("IndexColour/get", api::indexColour);
        server.route("v2/client/report", api::report);
        server.route("v2/smartInterface/report/params", api::smartReport);
        server.route("v2/util/soft/update", api::softUpdate);
        server.route("v2/section/index", api::sections);
        server.route("v2/news/index/new", api::indexNews);
        server.route("v2/system/message/quantity", api::messageCount);
    }

    /** StartLogoBean, unwrapped: the ads showing today, latest start first; none is a refusal. */
    private JsonElement startLogo(Map<String, String> params) {
        String today = LocalDate.now().toString();
        List<JsonObject> showing = new ArrayList<>();
        for (JsonElement e : data.table("startlogo").getAsJsonArray()) {
            JsonObject ad = e.getAsJsonObject();
            if (text(ad, "startdate").compareTo(today) <= 0 && text(ad, "enddate").compareTo(today) >= 0) {
                showing.add(ad.deepCopy());
            }
        }
        showing.sort(Comparator.comparing((JsonObject ad) -> text(ad, "startdate")).reversed());
        JsonArray ads = new JsonArray();
        showing.forEach(ads::add);
        JsonObject answer = ads.isEmpty() ? fail(1, "暂无启动图") : ok(null);
        answer.add("object", ads);
        return answer;
    }

    /** IndexColor: "2" (grey) on the data's mourning days (MM-dd), else "1". */
    private JsonElement indexColour(Map<String, String> params) {
        JsonObject colours = data.table("indexcolor").getAsJsonObject();
        String today = LocalDate.now().toString().substring(5);
        boolean mourning = false;
        for (JsonElement day : colours.getAsJsonArray("mourningDays")) {
            mourning |= day.getAsString().equals(today);
        }
        return ok(colours.get(mourning ? "mourning" : "normal").deepCopy());
    }

    /** ReportResult: the city nearest the reported "lng,lat" location; the first city when none is near. */
    private JsonElement report(Map<String, String> params) {
        JsonArray cities = data.table("cities").getAsJsonArray();
        JsonObject city = cities.get(0).getAsJsonObject();
        String[] at = params.getOrDefault("location", "").split(",");
        try {
            double lng = Double.parseDouble(at[0]);
            double lat = Double.parseDouble(at[1]);
            double best = CITY_RANGE * CITY_RANGE;
            for (JsonElement e : cities) {
                JsonObject c = e.getAsJsonObject();
                double dx = c.get("lng").getAsDouble() - lng;
                double dy = c.get("lat").getAsDouble() - lat;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    city = c;
                }
            }
        } catch (RuntimeException noLocation) {
            // no usable location: the default city
        }
        JsonObject result = new JsonObject();
        result.add("locationid", city.get("id"));
        result.add("locationname", city.get("name"));
        return ok(result);
    }

    /** Keeps the last dwell-time report of each user (uid) or device (uuid). */
    private JsonElement smartReport(Map<String, String> params) {
        String who = params.containsKey("uid") ? "uid:" + params.get("uid") : "uuid:" + params.getOrDefault("uuid", "");
        if (who.endsWith(":")) {
            return fail(1, "缺少用户或设备标识");
        }
        JsonObject report = new JsonObject();
        params.forEach(report::addProperty);
        data.store("smartReports").add(who, report);
        return ok(null);
    }

    /** SoftUpdate when the data's version code is above the app's clientversion; no payload otherwise. */
    private JsonElement softUpdate(Map<String, String> params) {
        int client;
        try {
            client = Integer.parseInt(params.get("clientversion"));
        } catch (NumberFormatException e) {
            return fail(1, "缺少版本号");
        }
        JsonObject latest = data.table("version").getAsJsonObject();
        if (client >= latest.get("versioncode").getAsInt()) {
            return ok(null);
        }
        JsonObject update = latest.deepCopy();
        update.remove("versioncode");
        return ok(update);
    }

    /** The home channels, each with subscribedByUser "1"/"0" for a known uid. */
    private JsonElement sections(Map<String, String> params) {
        JsonObject user = user(params.get("uid"));
        JsonArray sections = data.table("sections").getAsJsonArray().deepCopy();
        if (user != null) {
            JsonArray subscribed = user.getAsJsonArray("subscriptions");
            for (JsonElement s : sections) {
                JsonObject section = s.getAsJsonObject();
                section.addProperty("subscribedByUser", subscribed.contains(section.get("id")) ? "1" : "0");
            }
        }
        return ok(sections);
    }

    /**
     * HotsNews for page "page" (from 0) of "pagesize" items (PAGE_SIZE when not sent) of section
     * "sectionid": the home section (the first) holds every item, any other one its own. Items
     * with istop "1" head page 0 as indexRollNewsList instead of joining newsList; page 0 of the
     * home section also carries the recommend grid (feeds_index.json's recommendUIList) and the
     * coming lives (livePreList, MiscApi's). Past the last page there is no payload, which
     * HotsNewsFragment reports as the last page.
     */
    private JsonElement indexNews(Map<String, String> params) {
        JsonArray sections = data.table("sections").getAsJsonArray();
        String home = text(sections.get(0).getAsJsonObject(), "id");
        String section = params.getOrDefault("sectionid", home);
        boolean known = false;
        for (JsonElement s : sections) {
            known |= section.equals(text(s.getAsJsonObject(), "id"));
        }
        if (!known) {
            return fail(3, "栏目不存在");
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "0"));
            size = Integer.parseInt(params.getOrDefault("pagesize", params.getOrDefault("pageSize", "" + PAGE_SIZE)));
        } catch (NumberFormatException e) {
            return fail(1, "分页参数错误");
        }
        if (page < 0 || size < 1) {
            return fail(1, "分页参数错误");
        }
        JsonArray roll = new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (section.equals(home) || section.equals(text(item, "sectionid"))) {
                ("1".equals(text(item, "istop")) ? roll : items).add(item.deepCopy());
            }
        }
        int from = page * size;
        if (from >= items.size() && !(page == 0 && !roll.isEmpty())) {
            return ok(null);
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + size, items.size()); i++) {
            list.add(children(items.get(i).getAsJsonObject()));
        }
        JsonObject news = new JsonObject();
        news.add("newsList", list);
        if (page == 0) {
            for (JsonElement top : roll) {
                top.getAsJsonObject().add("nid", top.getAsJsonObject().get("id"));
            }
            news.add("indexRollNewsList", roll);
            if (section.equals(home)) {
                sectionRows(list);
                news.add("recommendUIList", data.table("feeds_index").getAsJsonObject().get("recommendUIList").deepCopy());
                news.add("livePreList", MiscApi.comingLives(data, params.get("uid")));
            }
        }
        news.addProperty("page", page);
        return ok(news);
    }

    /**
     * A row whose indexSectionNews names news by id (a multi-picture row, showtype 33) is served
     * with those news items; the stored row keeps its ids.
     */
    private JsonObject children(JsonObject row) {
        if (row.has("indexSectionNews")) {
            row = row.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonElement child : row.getAsJsonArray("indexSectionNews")) {
                JsonObject news = MiscApi.news(data, text(child.getAsJsonObject(), "id"));
                if (news != null) {
                    children.add(news.deepCopy());
                }
            }
            row.add("indexSectionNews", children);
        }
        return row;
    }

    /**
     * The home feed's section rows (showtype 31, after the first page's items): one per section
     * that feeds_index.json names, with that section's newest items, each knowing its section.
     */
    private void sectionRows(JsonArray list) {
        for (JsonElement id : data.table("feeds_index").getAsJsonObject().getAsJsonArray("sectionRows")) {
            JsonObject section = null;
            for (JsonElement s : data.table("sections").getAsJsonArray()) {
                if (id.getAsString().equals(text(s.getAsJsonObject(), "id"))) {
                    section = s.getAsJsonObject();
                }
            }
            if (section == null) {
                continue;
            }
            JsonObject sectionV2Vo = new JsonObject();
            sectionV2Vo.add("id", section.get("id"));
            sectionV2Vo.add("name", section.get("name"));
            sectionV2Vo.add("sectionCode", section.get("sectionCode"));
            JsonArray children = new JsonArray();
            for (JsonElement e : data.table("news").getAsJsonArray()) {
                if (children.size() < SECTION_ROW_SIZE && id.getAsString().equals(text(e.getAsJsonObject(), "sectionid"))) {
                    JsonObject child = e.getAsJsonObject().deepCopy();
                    child.add("sectionV2Vo", sectionV2Vo);
                    children.add(child);
                }
            }
            JsonObject row = new JsonObject();
            row.add("id", section.get("id"));
            row.addProperty("showtype", "31");
            row.add("sectionname", section.get("name"));
            row.add("sectionid", section.get("id"));
            row.add("indexSectionNews", children);
            list.add(row);
        }
    }

    /** MessageCountInfo: the uid's unread messages; 0 for a visitor (no uid). */
    private JsonElement messageCount(Map<String, String> params) {
        String uid = params.get("uid");
        if (uid != null && user(uid) == null) {
            return fail(2, "用户不存在");
        }
        int unread = 0;
        for (JsonElement e : data.table("messages").getAsJsonArray()) {
            JsonObject message = e.getAsJsonObject();
            if (text(message, "touid").equals(uid) && !message.get("read").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("latestMessageQuantity", unread);
        return ok(count);
    }

    private JsonObject user(String uid) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            if (text(e.getAsJsonObject(), "id").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
