package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;
import static stubs.server.StubServer.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The city channel and the publishers' accounts: the city list (CitySelectActivity), a city's
 * news and channels (CityFragment), channel pages and their matrix (PublishListSectionActivity,
 * MatrixListFragment), subscribing, the publishers' feed with "not interested" (ReleaseFragment),
 * more channels by category and keyword (SubscribeMoreActivity), the account matrix
 * (ReleaseWeixinWeiboActivity) with a Weibo account's page, and my subscriptions (MySubscribeActivity).
 * Channels are in citypub_channels.json ("area" is the section id of their city, 0 for the whole
 * province; "parentid" makes an account part of a channel's matrix; "matrixtype" 1 publisher,
 * 2 WeChat, 3 Weibo), their news in citypub_news.json. Subscriptions are kept in the user's
 * "subscriptions" of users.json (as the home channels read them), or for a visitor per device in
 * the store "subscriptions"; exclusions per device in the store "exclusions".
 */
final class CityPubApi {

    static final int PAGE_SIZE = 5;
    static final double CITY_RANGE = 1.5;

    private final Data data;

    private CityPubApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        CityPubApi api = new CityPubApi(server.data());
        server.route("v2/location/list/vo", api::locationList);
        server.route("v2/citynews/list", api::cityNews);
        server.route("v2/section/matrix-list", api::matrixList);
        server.route("v2/section/subscribe", api::subscribe);
        server.route("v2/section/subscribe-manage", api::subscribeManage);
        server.route("v2/section/subscription-category-items", api::categoryItems);
        server.route("v2/news-subscribe/matrixList", api::accountMatrix);
        server.route("v2/news-subscribe/personalize", api::publishersFeed);
        server.route("v2/news-preference/exclude", api::exclude);
        server.route("v2/news-subscribe/mysubscribe", api::mySubscriptions);
        server.context("/weibo/", api::weiboPage);
    }

    /** ClassLocationVo: every city with its first spell, and the city nearest "lat,lng" when sent. */
    private JsonElement locationList(Map<String, String> params) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : data.table("cities").getAsJsonArray()) {
            JsonObject city = e.getAsJsonObject().deepCopy();
            String spell = spell(text(city, "name"));
            city.addProperty("spell", spell);
            city.addProperty("firstspell", spell.isEmpty() ? "" : spell.substring(0, 1).toUpperCase());
            areas.add(city);
        }
        JsonObject vo = new JsonObject();
        vo.add("areaList", areas);
        String[] at = params.getOrDefault("location", "").split(",");
        if (at.length == 2) {
            try {
                JsonObject near = nearest(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                if (near != null) {
                    vo.add("location", near);
                }
            } catch (NumberFormatException e) {
                return fail(1, "位置格式错误");
            }
        }
        return ok(vo);
    }

    /** CityNews of city "locationid" (0: the first city), page "page" from 0: its channels, top news and news. */
    private JsonElement cityNews(Map<String, String> params) {
        JsonObject city = city(params.getOrDefault("locationid", "0"));
        if (city == null) {
            return fail(3, "城市不存在");
        }
        int page = number(params.get("page"));
        if (page < 0) {
            return fail(1, "分页参数错误");
        }
        String area = text(city, "sectionid");
        Subscriber who = new Subscriber(params);
        JsonArray sections = new JsonArray();
        for (JsonObject channel : channels()) {
            if (area.equals(text(channel, "area")) && text(channel, "parentid").isEmpty()) {
                sections.add(section(channel, who));
            }
        }
        JsonArray top = new JsonArray();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : news()) {
            JsonObject channel = channel(text(item, "sectionid"));
            if (channel != null && area.equals(text(channel, "area"))) {
                if ("1".equals(text(item, "istop"))) {
                    top.add(newsRow(item, who));
                } else {
                    items.add(item);
                }
            }
        }
        JsonObject list = pageOf(items, page, who);
        JsonObject cityNews = new JsonObject();
        cityNews.addProperty("page", page);
        cityNews.add("newslist", list);
        if (page == 0) {
            cityNews.add("sectionlist", sections);
            cityNews.add("topnewslist", top);
        }
        return ok(cityNews);
    }

    /** FeedsApi's v2/news/section for a publisher's channel (ids apart from the home sections'). */
    static JsonElement sectionNews(Data data, Map<String, String> params) {
        return new CityPubApi(data).sectionNews(params);
    }

    /** SectionNews of channel "sectionid", page "page" from 0: its top news on page 0, then its news; none past the end. */
    private JsonElement sectionNews(Map<String, String> params) {
        String id = params.getOrDefault("sectionid", "");
        if (channel(id) == null) {
            return fail(3, "栏目不存在");
        }
        int page = number(params.get("page"));
        Subscriber who = new Subscriber(params);
        JsonArray recommend = new JsonArray();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : news()) {
            if (id.equals(text(item, "sectionid"))) {
                if ("1".equals(text(item, "istop"))) {
                    recommend.add(newsRow(item, who));
                } else {
                    items.add(item);
                }
            }
        }
        JsonArray list = pageOf(items, page, who).getAsJsonArray("list");
        if (list.isEmpty() && (page > 0 || recommend.isEmpty())) {
            return ok(null);
        }
        JsonObject news = new JsonObject();
        news.add("newsList", list);
        if (page == 0) {
            news.add("recommendNewsList", recommend);
        }
        return ok(news);
    }

    /** Page of SectionV2Vo: the accounts of channel "sectionid"'s matrix, page "page" from 0. */
    private JsonElement matrixList(Map<String, String> params) {
        String id = params.getOrDefault("sectionid", "");
        if (channel(id) == null) {
            return fail(3, "栏目不存在");
        }
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject channel : channels()) {
            if (id.equals(text(channel, "parentid"))) {
                accounts.add(channel);
            }
        }
        int page = number(params.get("page"));
        JsonObject result = sectionPage(accounts, page, new Subscriber(params));
        result.addProperty("iCurrentPage", page);
        return ok(result);
    }

    /** Follows (type 1) or unfollows (type 2) the channel "sectionid" for the user or device; answers the channel. */
    private JsonElement subscribe(Map<String, String> params) {
        String id = params.getOrDefault("sectionid", "");
        JsonObject channel = channel(id);
        if (channel == null) {
            for (JsonElement s : data.table("sections").getAsJsonArray()) {
                if (id.equals(text(s.getAsJsonObject(), "id"))) {
                    channel = s.getAsJsonObject();
                }
            }
        }
        if (channel == null) {
            return fail(3, "栏目不存在");
        }
        String type = params.getOrDefault("type", "");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail(1, "订阅类型错误");
        }
        Subscriber who = new Subscriber(params);
        if (who.list == null) {
            return fail(2, "缺少用户或设备标识");
        }
        JsonPrimitive key = new JsonPrimitive(id);
        who.list.remove(key);
        if ("1".equals(type)) {
            who.list.add(key);
        }
        return ok(section(channel, who));
    }

    /** SectionListData: the categories, and channels not yet followed as recommendations. */
    private JsonElement subscribeManage(Map<String, String> params) {
        Subscriber who = new Subscriber(params);
        JsonArray recommend = new JsonArray();
        for (JsonObject channel : channels()) {
            if (text(channel, "parentid").isEmpty() && !who.follows(text(channel, "id"))) {
                recommend.add(section(channel, who));
            }
        }
        JsonObject result = new JsonObject();
        result.add("ificationList", data.table("citypub_categories").deepCopy());
        result.add("recommendList", recommend);
        return ok(result);
    }

    /**
     * SubscriptionCategoryItemsList: the channels of category "id" whose name holds "keyword"; the
     * city category only those of city section "areasection" when one is sent. "page" is the page
     * the app has (0: none); the answer is the next one.
     */
    private JsonElement categoryItems(Map<String, String> params) {
        String category = params.getOrDefault("id", "");
        String area = params.getOrDefault("areasection", "0");
        String keyword = params.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject channel : channels()) {
            if (category.equals(text(channel, "category")) && text(channel, "parentid").isEmpty()
                    && text(channel, "name").contains(keyword)
                    && (!"3".equals(category) || "0".equals(area) || area.equals(text(channel, "area")))) {
                found.add(channel);
            }
        }
        return ok(nextPage(found, params));
    }

    /** SubscriptionCategoryItemsList: the accounts of "matrixtype" (1 publisher, 2 WeChat, 3 Weibo) whose name holds "keyword". */
    private JsonElement accountMatrix(Map<String, String> params) {
        String type = params.getOrDefault("matrixtype", "");
        String keyword = params.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject channel : channels()) {
            if (type.equals(text(channel, "matrixtype")) && text(channel, "name").contains(keyword)) {
                found.add(channel);
            }
        }
        return ok(nextPage(found, params));
    }

    /**
     * NewsSubscribeBean: the news of the channels followed, with every channel's pinned news,
     * less what this device marked "not interested", page "page" from 0; "updateNum" counts the
     * items newer than "nid" (the first item the app holds), the channels not yet followed come as
     * recommendations.
     */
    private JsonElement publishersFeed(Map<String, String> params) {
        Subscriber who = new Subscriber(params);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : news()) {
            if ((who.follows(text(item, "sectionid")) || "1".equals(text(item, "istop"))) && !excluded(params, text(item, "id"))) {
                items.add(item);
            }
        }
        int page = number(params.get("page"));
        JsonObject result = pageOf(items, page, who);
        long nid = number(params.get("nid"));
        int updates = 0;
        for (JsonObject item : items) {
            updates += nid > 0 && item.get("id").getAsLong() > nid ? 1 : 0;
        }
        JsonArray recommend = new JsonArray();
        for (JsonObject channel : channels()) {
            if (text(channel, "parentid").isEmpty() && !who.follows(text(channel, "id")) && recommend.size() < 4) {
                recommend.add(section(channel, who));
            }
        }
        JsonObject feed = new JsonObject();
        feed.add("list", result.get("list"));
        feed.addProperty("page", page);
        feed.addProperty("updateNum", updates);
        feed.add("sectionList", recommend);
        return ok(feed);
    }

    /** ExcludeResultBean: news "nid" no longer comes back to this device. */
    private JsonElement exclude(Map<String, String> params) {
        String nid = params.getOrDefault("nid", "");
        String device = params.getOrDefault("uuid", "");
        if (device.isEmpty()) {
            return fail(2, "缺少设备标识");
        }
        boolean known = false;
        for (JsonObject item : news()) {
            known |= nid.equals(text(item, "id"));
        }
        if (!known) {
            return fail(3, "新闻不存在");
        }
        JsonObject store = data.store("exclusions");
        if (!store.has(device)) {
            store.add(device, new JsonArray());
        }
        store.getAsJsonArray(device).add(nid);
        return ok(null);
    }

    /** MySubscribeBean: the news of the channels followed, less the excluded, page "page" from 0. */
    private JsonElement mySubscriptions(Map<String, String> params) {
        Subscriber who = new Subscriber(params);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : news()) {
            if (who.follows(text(item, "sectionid")) && !excluded(params, text(item, "id"))) {
                items.add(item);
            }
        }
        return ok(pageOf(items, number(params.get("page")), who));
    }

    /** The page of a Weibo account's "weibolink" (/weibo/<channel id>, WebActivity): its name, detail and posts. */
    private void weiboPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject account = channel(path.substring(path.lastIndexOf('/') + 1));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        int status = 200;
        if (account == null || !"3".equals(text(account, "matrixtype"))) {
            status = 404;
            html.append("<p>该微博账号不存在</p>");
        } else {
            html.append("<h1>").append(text(account, "name")).append("</h1><p>").append(text(account, "weibodetial")).append("</p><ul>");
            for (JsonObject item : news()) {
                if (text(account, "id").equals(text(item, "sectionid"))) {
                    html.append("<li>").append(text(item, "title")).append(' ').append(text(item, "showtime")).append("</li>");
                }
            }
            html.append("</ul>");
        }
        send(exchange, status, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    /** Whose subscriptions a request reads: the user's (uid) in users.json, else the device's (uuid). */
    private final class Subscriber {
        final JsonArray list;

        Subscriber(Map<String, String> params) {
            String uid = params.getOrDefault("uid", "0");
            String uuid = params.getOrDefault("uuid", "");
            JsonArray found = null;
            if (!uid.isEmpty() && !"0".equals(uid)) {
                for (JsonElement e : data.table("users").getAsJsonArray()) {
                    if (uid.equals(text(e.getAsJsonObject(), "id"))) {
                        found = e.getAsJsonObject().getAsJsonArray("subscriptions");
                    }
                }
            } else if (!uuid.isEmpty()) {
                JsonObject store = data.store("subscriptions");
                if (!store.has(uuid)) {
                    store.add(uuid, new JsonArray());
                }
                found = store.getAsJsonArray(uuid);
            }
            list = found;
        }

        boolean follows(String id) {
            return list != null && list.contains(new JsonPrimitive(id));
        }
    }

    private boolean excluded(Map<String, String> params, String nid) {
        JsonArray list = data.store("exclusions").getAsJsonArray(params.getOrDefault("uuid", ""));
        return list != null && list.contains(new JsonPrimitive(nid));
    }

    /** The channel as SectionV2Vo, "subscribedByUser" 1 or 2 for this user or device. */
    private JsonObject section(JsonObject channel, Subscriber who) {
        JsonObject vo = channel.deepCopy();
        vo.addProperty("subscribedByUser", who.follows(text(channel, "id")) ? "1" : "2");
        boolean matrix = false;
        for (JsonObject c : channels()) {
            matrix |= text(channel, "id").equals(text(c, "parentid"));
        }
        vo.addProperty("issubscribematrix", matrix ? 1 : 0);
        return vo;
    }

    /** A news item as the rows read it, with its channel (name, icon, follow state). */
    private JsonObject newsRow(JsonObject item, Subscriber who) {
        JsonObject row = item.deepCopy();
        JsonObject channel = channel(text(item, "sectionid"));
        if (channel != null) {
            JsonObject vo = section(channel, who);
            row.add("sectionV2Vo", vo);
            row.add("sectionname", channel.get("name"));
            row.add("sectionico", channel.get("picurl"));
            row.add("sectionDetail", channel.get("detial"));
            row.addProperty("hasMatrix", number(text(channel, "hasmatrix")));
            row.add("sectionsubscribe", vo.get("subscribedByUser"));
            row.addProperty("noweditid", "2".equals(text(channel, "matrixtype")) ? 1 : "3".equals(text(channel, "matrixtype")) ? 2 : 0);
        }
        return row;
    }

    /** {list, itotalPage, itotalRecords, ipageSize, icurrentPage} and the same under the MySubscribeBean names. */
    private JsonObject pageOf(List<JsonObject> items, int page, Subscriber who) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < Math.min((page + 1) * PAGE_SIZE, items.size()); i++) {
            list.add(newsRow(items.get(i), who));
        }
        int pages = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("itotalPage", pages);
        result.addProperty("itotalRecords", items.size());
        result.addProperty("ipageSize", PAGE_SIZE);
        result.addProperty("icurrentPage", page);
        result.addProperty("iTotalPage", pages);
        result.addProperty("iTotalRecords", items.size());
        result.addProperty("iPageSize", PAGE_SIZE);
        result.addProperty("iCurrentPage", page);
        return result;
    }

    private JsonObject sectionPage(List<JsonObject> channels, int page, Subscriber who) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < Math.min((page + 1) * PAGE_SIZE, channels.size()); i++) {
            list.add(section(channels.get(i), who));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("iTotalPage", (channels.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("iTotalRecords", channels.size());
        result.addProperty("iPageSize", PAGE_SIZE);
        return result;
    }

    /** "page" is how many pages the app holds: the answer is page number page + 1 (from 1). */
    private JsonObject nextPage(List<JsonObject> channels, Map<String, String> params) {
        int held = number(params.get("page"));
        JsonObject result = sectionPage(channels, held, new Subscriber(params));
        result.addProperty("iCurrentPage", held + 1);
        return result;
    }

    private List<JsonObject> channels() {
        List<JsonObject> list = new ArrayList<>();
        data.table("citypub_channels").getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject channel(String id) {
        for (JsonObject channel : channels()) {
            if (text(channel, "id").equals(id)) {
                return channel;
            }
        }
        return null;
    }

    private List<JsonObject> news() {
        List<JsonObject> list = new ArrayList<>();
        data.table("citypub_news").getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject city(String id) {
        JsonArray cities = data.table("cities").getAsJsonArray();
        if ("0".equals(id)) {
            return cities.get(0).getAsJsonObject();
        }
        for (JsonElement e : cities) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        double range = CITY_RANGE * CITY_RANGE;
        for (JsonElement e : data.table("cities").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            double dx = c.get("lng").getAsDouble() - lng;
            double dy = c.get("lat").getAsDouble() - lat;
            if (dx * dx + dy * dy < range) {
                range = dx * dx + dy * dy;
                best = c;
            }
        }
        return best == null ? null : best.deepCopy();
    }

    /** The initials of a name's pinyin, from the GB2312 level-1 table (ordered by pinyin). */
    static String spell(String name) {
        int[] starts = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
                3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
        String letters = "abcdefghjklmnopqrstwxyz";
        StringBuilder out = new StringBuilder();
        for (char ch : name.toCharArray()) {
            byte[] b = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
            int code = b.length < 2 ? 0 : ((b[0] & 0xff) - 0xa0) * 100 + ((b[1] & 0xff) - 0xa0);
            for (int i = 0; i < letters.length(); i++) {
                if (code >= starts[i] && code < starts[i + 1]) {
                    out.append(letters.charAt(i));
                }
            }
        }
        return out.toString();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
