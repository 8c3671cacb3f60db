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
 * misc_push_history.json; publishers' works (WorkManagementFragment(s), MyFragment): the approval
 * state of each publisher's application (misc_publishers.json, by uid: 1 approved, 0 in review),
 * the work tabs, and each publisher's works by state (0 draft, 1 in review, 2 to publish,
 * 3 online), moved on or deleted as the publisher manages them.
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
        server.route("v2/release/number/verify", api::verify);
        server.route("v2/release/number/menu", api::releaseMenus);
        server.route("v2/release/number/data", api::works);
        server.route("v2/release/number/product/manage", api::manageWork);
        server.route("v2/release/number/product/manage/delete", api::deleteWork);
        server.route("v2/release/number/add/manuscript", api::addManuscript);
        server.route("v2/release/number/apply", api::applyPublisher);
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
        List<JsonObject> coming = coming(params.get("uid"));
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

    /** StartApi's livePreList: the coming lives, soonest first, with the user's bookings marked. */
    static JsonArray comingLives(Data data, String uid) {
        JsonArray lives = new JsonArray();
        new MiscApi(data).coming(uid).forEach(lives::add);
        return lives;
    }

    /** The coming lives, soonest first, with the user's bookings marked. */
    private List<JsonObject> coming(String uid) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject live : lives(uid, now)) {
            if (start(live, now).isAfter(now)) {
                coming.add(live);
            }
        }
        coming.sort(Comparator.comparing(l -> start(l, now)));
        return coming;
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
        if (news(data, newsid.getAsString()) == null || reader(params).equals("uuid:")) {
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
                items.add(news(data, id.getAsString()).deepCopy());
            }
        }
        return readingPage(params, items);
    }

    /** Page of NewsListShowV2Vo: the pushed items, latest push first, each with its pushTime. */
    private JsonElement pushHistory(Map<String, String> params) {
        List<JsonObject> pushes = new ArrayList<>();
        for (JsonElement e : data.table("misc_push_history").getAsJsonArray()) {
            JsonObject item = news(data, e.getAsJsonObject().get("newsid").getAsString()).deepCopy();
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

    /** The item of news.json with this id, or null. */
    static JsonObject news(Data data, String id) {
        for (JsonElement e : data.table("news").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** VerifyInfo status of the uid's publisher application: 1 approved, 0 in review, 2 none. */
    private JsonElement verify(Map<String, String> params) {
        String uid = params.get("uid");
        if (uid == null || uid.isEmpty()) {
            return fail(2, "请先登录");
        }
        JsonElement status = data.table("misc_publishers").getAsJsonObject().get(uid);
        JsonObject info = new JsonObject();
        info.addProperty("status", status == null ? 2 : status.getAsInt());
        return ok(info);
    }

    /** Page of ReleaseMenu: the work tabs. */
    private JsonElement releaseMenus(Map<String, String> params) {
        JsonObject page = new JsonObject();
        page.addProperty("iTotalPage", 1);
        page.addProperty("iCurrentPage", 0);
        page.add("list", data.table("misc_release_menus").deepCopy());
        return ok(page);
    }

    /** An approved publisher's uid, or null. */
    private String publisher(Map<String, String> params) {
        String uid = params.get("uid");
        JsonElement status = uid == null ? null : data.table("misc_publishers").getAsJsonObject().get(uid);
        return status != null && status.getAsInt() == 1 ? uid : null;
    }

    /** The work of this publisher with this newsId, or null. */
    private JsonObject work(String uid, String newsId) {
        for (JsonElement e : data.table("misc_works").getAsJsonArray()) {
            JsonObject work = e.getAsJsonObject();
            if (work.get("uid").getAsString().equals(uid) && work.get("newsId").getAsString().equals(newsId)) {
                return work;
            }
        }
        return null;
    }

    /**
     * Page of ReleaseNumberNews: the publisher's works in state "type", latest first, "limit" a page;
     * "start" counts pages from 1 (WorkManagementFragments sends 1 first and 0 on a refresh, both
     * the first page).
     */
    private JsonElement works(Map<String, String> params) {
        String uid = publisher(params);
        if (uid == null) {
            return fail(2, "发布号未通过审核");
        }
        int state;
        int page;
        int size;
        try {
            state = Integer.parseInt(params.getOrDefault("type", ""));
            page = Math.max(Integer.parseInt(params.getOrDefault("start", "1")), 1) - 1;
            size = Integer.parseInt(params.getOrDefault("limit", "10"));
        } catch (NumberFormatException e) {
            return fail(1, "参数错误");
        }
        if (page < 0 || size < 1) {
            return fail(1, "分页参数错误");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.table("misc_works").getAsJsonArray()) {
            JsonObject work = e.getAsJsonObject();
            if (work.get("uid").getAsString().equals(uid) && work.get("state").getAsInt() == state) {
                mine.add(0, work.deepCopy());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(page * size + size, mine.size()); i++) {
            list.add(mine.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("iTotalPage", (mine.size() + size - 1) / size);
        result.addProperty("iCurrentPage", page);
        result.addProperty("iPageSize", size);
        result.add("list", list);
        return ok(result);
    }

    /**
     * Moves a work on from the state it is in (menuType): status 1 submits a draft, passes one in
     * review, publishes one to publish and withdraws an online one to the drafts; status 0 sends
     * one in review back to the drafts.
     */
    private JsonElement manageWork(Map<String, String> params) {
        String uid = publisher(params);
        if (uid == null) {
            return fail(2, "发布号未通过审核");
        }
        JsonObject work = work(uid, params.getOrDefault("newsId", ""));
        if (work == null) {
            return fail(3, "作品不存在");
        }
        int state = work.get("state").getAsInt();
        if (!String.valueOf(state).equals(params.get("menuType"))) {
            return fail(4, "作品状态已变化");
        }
        boolean forward = "1".equals(params.get("status"));
        if (!forward && state != 1) {
            return fail(1, "操作错误");
        }
        work.addProperty("state", !forward || state == 3 ? 0 : state + 1);
        return ok(null);
    }

    /** Deletes the publisher's work. */
    private JsonElement deleteWork(Map<String, String> params) {
        String uid = publisher(params);
        if (uid == null) {
            return fail(2, "发布号未通过审核");
        }
        JsonObject work = work(uid, params.getOrDefault("newsId", ""));
        if (work == null) {
            return fail(3, "作品不存在");
        }
        data.table("misc_works").getAsJsonArray().remove(work);
        return ok(null);
    }

    static final DateTimeFormatter DETAIL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Keeps an uploaded article as the publisher's work in review, with the next free newsId, and
     * its detail record (detail_news.json): an article by the publisher's nickname, the body as
     * its detail, a video link as its linkurl.
     */
    private JsonElement addManuscript(Map<String, String> params) {
        String uid = publisher(params);
        if (uid == null) {
            return fail(2, "发布号未通过审核");
        }
        String title = params.getOrDefault("title", "").trim();
        String richText = params.getOrDefault("richText", "").trim();
        if (title.isEmpty() || richText.isEmpty()) {
            return fail(1, "稿件标题和内容不能为空");
        }
        JsonArray works = data.table("misc_works").getAsJsonArray();
        int next = 0;
        for (JsonElement e : works) {
            next = Math.max(next, e.getAsJsonObject().get("newsId").getAsInt());
        }
        JsonObject work = new JsonObject();
        work.addProperty("newsId", String.valueOf(next + 1));
        work.addProperty("uid", uid);
        work.addProperty("title", title);
        work.addProperty("showType", params.getOrDefault("showType", "1"));
        for (String key : new String[]{"summary", "keyword", "videoLinkUrl", "originUrl", "coverImage", "richText"}) {
            if (params.containsKey(key)) {
                work.addProperty(key, params.get(key));
            }
        }
        work.addProperty("state", 1);
        works.add(work);
        JsonObject detail = new JsonObject();
        detail.add("id", work.get("newsId"));
        detail.addProperty("newstype", "1");
        detail.addProperty("origin", DetailApi.nickname(data, uid));
        detail.addProperty("showtime", LocalDateTime.now().format(DETAIL_TIME));
        detail.addProperty("detail", richText);
        if (!params.getOrDefault("videoLinkUrl", "").isEmpty()) {
            detail.addProperty("linkurl", params.get("videoLinkUrl"));
        }
        JsonArray details = data.table("detail_news").getAsJsonObject().getAsJsonArray("items");
        // a deleted work's record under the same newsId goes
        details.asList().removeIf(e -> e.getAsJsonObject().get("id").equals(detail.get("id")));
        details.add(detail);
        return ok(null);
    }

    /** The fields ReleaseActivity sends with a publisher application, each required. */
    static final String[] APPLICATION_FIELDS = {"releaseNumberName", "briefIntroduction", "applicantName", "idCard",
        "telephone", "industry", "idCardImagePositive", "idCardImageNegative", "releaseNumberIcon"};

    /**
     * Keeps the logged-in user's publisher application, checked against the SMS code issued to its
     * telephone (AccountApi's "sms" store), and puts it in review (misc_publishers: 0).
     */
    private JsonElement applyPublisher(Map<String, String> params) {
        String uid = params.get("uid");
        if (uid == null || uid.isEmpty()) {
            return fail(2, "请先登录");
        }
        JsonObject application = new JsonObject();
        for (String field : APPLICATION_FIELDS) {
            String value = params.getOrDefault(field, "").trim();
            if (value.isEmpty()) {
                return fail(1, "申请信息不完整");
            }
            application.addProperty(field, value);
        }
        JsonObject publishers = data.table("misc_publishers").getAsJsonObject();
        if (publishers.has(uid) && publishers.get(uid).getAsInt() != 2) {
            return fail(3, publishers.get(uid).getAsInt() == 1 ? "已入驻，无需重复申请" : "申请正在审核中");
        }
        JsonObject sms = data.store("sms");
        String telephone = application.get("telephone").getAsString();
        if (!sms.has(telephone) || !sms.get(telephone).getAsString().equals(params.get("code"))) {
            return fail(4, "验证码错误");
        }
        sms.remove(telephone);
        data.store("publisherApplications").add(uid, application);
        publishers.addProperty(uid, 0);
        return ok(null);
    }
}
