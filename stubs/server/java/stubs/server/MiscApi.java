package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of the misc area: the 一站通 web apps (FocusOneWebFragment); the live centre
 * (LiveFragment, LiveAppointmentFragment): each live of misc_lives.json starts startOffsetMinutes
 * from now and lasts durationMinutes, so it is on now, coming or past by the clock; bookings are
 * kept per user; my reading (RecentlyReadNewsActivity, PushHistoryNewsActivity): the items each
 * reader (uid, or uuid for a visitor) opened in the detail, latest first, and the push history of
 * misc_push_history.json.
 */
final class MiscApi {

    private final Data data;

    private MiscApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        MiscApi api = new MiscApi(server.data());
        server.route("v2/util/webapp", api::webapps);
        server.route("v2/living/center", api::livingCenter);
        server.route("v2/living/news", api::livingNews);
        server.route("v2/living/reservation", api::reservations);
        server.watch("v2/news/detail", api::recordRead);
        server.route("v2/user/recentlyReadNews", api::recentlyRead);
        server.route("v2/push_history/get_personal_push_history", api::pushHistory);
    }

    /** FocusOneBean: the top app and the sorted app lists of misc_webapps.json. */
    private JsonElement webapps(Map<String, String> params) {
        return ok(data.table("misc_webapps").deepCopy());
    }

    static final DateTimeFormatter SHOW_TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    /** Show type of a live on now (NewsLiveStatusHolder draws "8" as 正在直播); "9" is a replay. */
    static final String LIVE_NOW = "8";
    static final String REPLAY = "9";

    /**
     * LiveAnnounce: page "page" (from 0) of "pagesize" lives that have started, on now first, then
     * the past ones latest first; and, on the first page, the coming ones, soonest first.
     */
    private JsonElement livingCenter(Map<String, String> params) {
        int page;
        int size;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "0"));
            size = Integer.parseInt(params.getOrDefault("pagesize", "20"));
        } catch (NumberFormatException e) {
            return fail(1, "分页参数错误");
        }
        if (page < 0 || size < 1) {
            return fail(1, "分页参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> started = new ArrayList<>();
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject live : lives(params.get("uid"), now)) {
            (start(live, now).isAfter(now) ? coming : started).add(live);
        }
        started.sort(Comparator.comparing((JsonObject l) -> !LIVE_NOW.equals(l.get("showtype").getAsString()))
                .thenComparing(l -> start(l, now), Comparator.reverseOrder()));
        coming.sort(Comparator.comparing(l -> start(l, now)));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(page * size + size, started.size()); i++) {
            list.add(started.get(i));
        }
        JsonObject newsPage = new JsonObject();
        newsPage.addProperty("iTotalPage", (started.size() + size - 1) / size);
        newsPage.addProperty("iCurrentPage", page);
        newsPage.addProperty("iPageSize", size);
        newsPage.add("list", list);
        JsonObject announce = new JsonObject();
        announce.add("livingCenterNewsPage", newsPage);
        JsonArray reservations = new JsonArray();
        if (page == 0) {
            coming.forEach(reservations::add);
        }
        announce.add("livingReservationNews", reservations);
        return ok(announce);
    }

    /** LivingNews: the live on now (isLive 1), or isLive 0 when none is. */
    private JsonElement livingNews(Map<String, String> params) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject living = new JsonObject();
        living.addProperty("isLive", 0);
        for (JsonObject live : lives(null, now)) {
            if (LIVE_NOW.equals(live.get("showtype").getAsString())) {
                living.addProperty("isLive", 1);
                living.add("newsId", live.get("id"));
                living.add("newstype", live.get("newstype"));
                break;
            }
        }
        return ok(living);
    }

    /** FeedsApi's v2/living/newsOrder for a live of the live centre (misc_lives.json). */
    static JsonElement orderLiving(Data data, Map<String, String> params) {
        return new MiscApi(data).orderLiving(params);
    }

    /** Books (type 1) or cancels (type 2) the user's booking of a coming live; true when done. */
    private JsonElement orderLiving(Map<String, String> params) {
        String uid = params.get("uid");
        if (uid == null || uid.isEmpty()) {
            return fail(2, "请先登录");
        }
        String type = params.getOrDefault("type", "");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail(1, "预约类型错误");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject live = null;
        for (JsonObject l : lives(null, now)) {
            if (l.get("id").getAsString().equals(params.get("newsid"))) {
                live = l;
            }
        }
        if (live == null) {
            return fail(3, "直播不存在");
        }
        if ("1".equals(type) && !start(live, now).isAfter(now)) {
            return fail(4, "直播已开始，无需预约");
        }
        JsonObject bookings = data.store("liveBookings");
        if (!bookings.has(uid)) {
            bookings.add(uid, new JsonArray());
        }
        JsonArray mine = bookings.getAsJsonArray(uid);
        mine.remove(live.get("id"));
        if ("1".equals(type)) {
            mine.add(live.get("id"));
        }
        JsonObject answer = ok(null);
        answer.addProperty("object", true);
        return answer;
    }

    /** Page of NewsListShowV2Vo: the coming lives, soonest first, with the user's bookings marked. */
    private JsonElement reservations(Map<String, String> params) {
        int page;
        int size;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "0"));
            size = Integer.parseInt(params.getOrDefault("pagesize", "20"));
        } catch (NumberFormatException e) {
            return fail(1, "分页参数错误");
        }
        if (page < 0 || size < 1) {
            return fail(1, "分页参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject live : lives(params.get("uid"), now)) {
            if (start(live, now).isAfter(now)) {
                coming.add(live);
            }
        }
        coming.sort(Comparator.comparing(l -> start(l, now)));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(page * size + size, coming.size()); i++) {
            list.add(coming.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("iTotalPage", (coming.size() + size - 1) / size);
        result.addProperty("iCurrentPage", page);
        result.addProperty("iPageSize", size);
        result.add("list", list);
        return ok(result);
    }

    /** The lives as NewsListShowV2Vo, with showtime, showtype and the uid's livingroomOrder computed for now. */
    private List<JsonObject> lives(String uid, LocalDateTime now) {
        JsonElement booked = uid == null ? null : data.store("liveBookings").get(uid);
        List<JsonObject> lives = new ArrayList<>();
        for (JsonElement e : data.table("misc_lives").getAsJsonArray()) {
            JsonObject live = e.getAsJsonObject().deepCopy();
            LocalDateTime start = start(live, now);
            LocalDateTime end = start.plusMinutes(live.get("durationMinutes").getAsLong());
            live.addProperty("showtime", start.format(SHOW_TIME));
            live.addProperty("showtype", !start.isAfter(now) && now.isBefore(end) ? LIVE_NOW : REPLAY);
            live.addProperty("viewcountIsShow", start.isAfter(now) ? 0 : 1);
            live.addProperty("livingroomOrder", booked != null && booked.getAsJsonArray().contains(live.get("id")) ? "1" : "0");
            lives.add(live);
        }
        return lives;
    }

    private static LocalDateTime start(JsonObject live, LocalDateTime now) {
        return now.withSecond(0).withNano(0).plusMinutes(live.get("startOffsetMinutes").getAsLong());
    }

    /** Items a page of my reading holds (the app sends only the page). */
    static final int READING_PAGE_SIZE = 10;

    private static String reader(Map<String, String> params) {
        String uid = params.get("uid");
        return uid != null && !uid.isEmpty() ? "uid:" + uid : "uuid:" + params.getOrDefault("uuid", "");
    }

    /** A detail read of a known item moves it to the head of the reader's history. */
    private void recordRead(Map<String, String> params) {
        JsonPrimitive newsid = new JsonPrimitive(params.getOrDefault("newsid", ""));
        if (news(newsid.getAsString()) == null || reader(params).equals("uuid:")) {
            return;
        }
        synchronized (data) {
            JsonObject history = data.store("readHistory");
            if (!history.has(reader(params))) {
                history.add(reader(params), new JsonArray());
            }
            JsonArray read = history.getAsJsonArray(reader(params));
            read.remove(newsid);
            JsonArray latestFirst = new JsonArray();
            latestFirst.add(newsid);
            latestFirst.addAll(read);
            history.add(reader(params), latestFirst);
        }
    }

    /** Page of NewsListShowV2Vo: the reader's read items, latest first. */
    private JsonElement recentlyRead(Map<String, String> params) {
        if (reader(params).equals("uuid:")) {
            return fail(1, "缺少用户或设备标识");
        }
        List<JsonObject> items = new ArrayList<>();
        JsonElement read = data.store("readHistory").get(reader(params));
        if (read != null) {
            for (JsonElement id : read.getAsJsonArray()) {
                items.add(news(id.getAsString()).deepCopy());
            }
        }
        return readingPage(params, items);
    }

    /** Page of NewsListShowV2Vo: the pushed items, latest push first, each with its pushTime. */
    private JsonElement pushHistory(Map<String, String> params) {
        List<JsonObject> pushes = new ArrayList<>();
        for (JsonElement e : data.table("misc_push_history").getAsJsonArray()) {
            JsonObject item = news(e.getAsJsonObject().get("newsid").getAsString()).deepCopy();
            item.add("pushTime", e.getAsJsonObject().get("pushTime"));
            pushes.add(item);
        }
        pushes.sort(Comparator.comparing((JsonObject item) -> item.get("pushTime").getAsString()).reversed());
        return readingPage(params, pushes);
    }

    private JsonElement readingPage(Map<String, String> params, List<JsonObject> items) {
        int page;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            return fail(1, "分页参数错误");
        }
        if (page < 0) {
            return fail(1, "分页参数错误");
        }
        JsonArray list = new JsonArray();
        for (int i = page * READING_PAGE_SIZE; i < Math.min(page * READING_PAGE_SIZE + READING_PAGE_SIZE, items.size()); i++) {
            list.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("iTotalPage", (items.size() + READING_PAGE_SIZE - 1) / READING_PAGE_SIZE);
        result.addProperty("iCurrentPage", page);
        result.addProperty("iPageSize", READING_PAGE_SIZE);
        result.add("list", list);
        return ok(result);
    }

    private JsonObject news(String id) {
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
