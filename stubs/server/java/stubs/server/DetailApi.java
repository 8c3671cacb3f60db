package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;
import static stubs.server.StubServer.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The news detail's endpoints (BaseNewsDetailActivity and its fragments): the item with its
 * praise, collect and comment state, the article page the WebView loads (with its comments),
 * posters, in-article web apps and the web apps' pages, praise, collect and the collection list,
 * comments and their pictures (/upload, served back under /upload/); the points they earn are
 * PointsApi's.
 * Detail records are in detail_news.json keyed by the ids of news.json.
 */
final class DetailApi {

    static final int COLLECTION_PAGE_SIZE = 10;

    private final Data data;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private DetailApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        DetailApi api = new DetailApi(server.data());
        server.route("v2/news/detail", api::detail);
        server.route("v2/news/praise", api::praise);
        server.route("poster/get/poster/images", api::posterImages);
        server.route("v2/util/webapp/get", api::webapp);
        server.route("v2/news/replay/save", api::sendComment);
        server.route("v2/news/collection/save-delete", api::collect);
        server.route("v2/user/collection/list", api::collectionList);
        server.context("/upload", api::upload);
        server.context("/detail/page/", api::page);
        server.context("/detail/webapp/", api::webappPage);
        server.context("/webapp/", api::webappPage);
    }

    /**
     * The lists whose items open a news detail: the feeds, the publishers' news, the lives, the
     * politics reports, the assistant's files and interpretations, the publishers' works (whose id
     * is their newsId).
     */
    static final String[] LISTS = {"news", "citypub_news", "misc_lives", "feeds_reports", "assistant_files", "assistant_unscrambles", "misc_works"};

    /**
     * The list item of this id (LISTS, or a politics question) with its detail record laid over
     * it and detail_news.json's defaults for the detail fields it lacks; null for an unknown id.
     */
    JsonObject item(String id) {
        JsonObject item = PoliticsApi.question(data, id);
        for (String list : LISTS) {
            for (JsonElement e : data.table(list).getAsJsonArray()) {
                JsonElement itemId = e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id") : e.getAsJsonObject().get("newsId");
                if (item == null && itemId.getAsString().equals(id)) {
                    item = e.getAsJsonObject().deepCopy();
                    item.add("id", itemId);
                }
            }
        }
        if (item == null) {
            return null;
        }
        for (JsonElement e : details().getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    item.add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        for (Map.Entry<String, JsonElement> field : details().getAsJsonObject("defaults").entrySet()) {
            if (!item.has(field.getKey())) {
                item.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return item;
    }

    private JsonObject details() {
        return data.table("detail_news").getAsJsonObject();
    }

    /** NewsDetailWrapper: the item with this user's praise/collect state and the counts so far. */
    private JsonElement detail(Map<String, String> params) {
        String id = params.getOrDefault("newsid", "");
        JsonObject item = item(id);
        if (item == null) {
            return fail(1, "该新闻不存在或已下线");
        }
        String who = who(params);
        JsonObject news = new JsonObject();
        for (String key : new String[]{"title", "summary", "detail", "sectionname", "sectionid", "newstype", "showtype", "picurl",
                "linkurl", "isreplay", "isshare", "liveBroadcastType", "origin", "showtime"}) {
            if (item.has(key)) {
                news.add(key, item.get(key));
            }
        }
        news.addProperty("id", Integer.parseInt(id));
        news.addProperty("pageUrl", details().get("page").getAsString() + id + "?from=app");
        news.addProperty("ext_shareurl", details().get("shareUrl").getAsString() + id);
        news.addProperty("ext_sharepic", item.has("picurl") ? item.get("picurl").getAsString() : "");
        JsonArray praisers = list("praises", id);
        news.addProperty("praise", number(item, "praise") + praisers.size());
        news.addProperty("praiseStatus", who != null && praisers.contains(new com.google.gson.JsonPrimitive(who)) ? 1 : 0);
        int collectors = 0;
        boolean collected = false;
        for (Map.Entry<String, JsonElement> user : data.store("collections").entrySet()) {
            if (user.getValue().getAsJsonArray().contains(new com.google.gson.JsonPrimitive(id))) {
                collectors++;
                collected |= user.getKey().equals(params.get("uid"));
            }
        }
        news.addProperty("collectcount", number(item, "collectcount") + collectors);
        news.addProperty("collected", collected ? 1 : 0);
        JsonArray comments = comments(id);
        news.addProperty("replay", comments.size());
        boolean commented = false;
        for (JsonElement c : comments) {
            commented |= params.containsKey("uid") && params.get("uid").equals(text(c.getAsJsonObject(), "uid"));
        }
        news.addProperty("replayStatus", commented ? 1 : 0);
        JsonObject wrapper = new JsonObject();
        wrapper.add("news", news);
        JsonArray pics = new JsonArray();
        if (item.has("pics")) {
            for (JsonElement p : item.getAsJsonArray("pics")) {
                if (p.isJsonObject()) {
                    pics.add(p);
                } else {
                    JsonObject pic = new JsonObject();
                    pic.add("picurl", p);
                    pic.addProperty("description", "");
                    pics.add(pic);
                }
            }
        }
        wrapper.add("picsets", pics);
        wrapper.addProperty("shareFlag", "0".equals(text(item, "isshare")));
        wrapper.addProperty("shareUrl", details().get("qrCode").getAsString() + id + ".png");
        return ok(wrapper);
    }

    /** switcher "1" praises the item for this user or device, "2" takes the praise back. */
    private JsonElement praise(Map<String, String> params) {
        String id = params.getOrDefault("nid", "");
        String who = who(params);
        if (item(id) == null || who == null) {
            return fail(1, item(id) == null ? "该新闻不存在" : "缺少用户或设备标识");
        }
        JsonArray praisers = list("praises", id);
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(who);
        if ("1".equals(params.get("switcher"))) {
            if (praisers.contains(me)) {
                return fail(2, "您已经点过赞了");
            }
            praisers.add(me);
        } else {
            praisers.remove(me);
        }
        return ok(null);
    }

    /** PosterInfo: the item's poster pictures joined with "|". */
    private JsonElement posterImages(Map<String, String> params) {
        JsonObject item = item(params.getOrDefault("newsId", ""));
        if (item == null || !item.has("posterImages")) {
            return fail(1, "海报不存在");
        }
        List<String> urls = new ArrayList<>();
        item.getAsJsonArray("posterImages").forEach(u -> urls.add(u.getAsString()));
        JsonObject poster = new JsonObject();
        poster.addProperty("posterImages", String.join("|", urls));
        poster.add("title", item.get("title"));
        return ok(poster);
    }

    /** WebappInfo of the web app with this id. */
    private JsonElement webapp(Map<String, String> params) {
        for (JsonElement e : details().getAsJsonArray("webapps")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                return ok(e.deepCopy());
            }
        }
        return fail(1, "应用不存在");
    }

    /** Keeps a comment (value, picurls, quoteid: a reply) of a logged-in user on item nid. */
    private JsonElement sendComment(Map<String, String> params) {
        String id = params.getOrDefault("nid", "");
        String uid = params.get("uid");
        String value = params.getOrDefault("value", "").trim();
        String pictures = params.getOrDefault("picurls", "");
        if (uid == null) {
            return fail(1, "请先登录");
        }
        if (item(id) == null) {
            return fail(2, "该新闻不存在");
        }
        if (value.isEmpty() && pictures.isEmpty()) {
            return fail(3, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        JsonArray posted = list("comments", id);
        comment.addProperty("id", id + "-" + (posted.size() + 1));
        comment.addProperty("uid", uid);
        comment.addProperty("nickname", nickname(data, uid));
        comment.addProperty("value", value);
        comment.addProperty("picurls", pictures);
        if (params.containsKey("quoteid")) {
            comment.addProperty("quoteid", params.get("quoteid"));
        }
        comment.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        posted.add(comment);
        return ok(null);
    }

    /** flag "1" adds item nid to the user's collection (newest first), "2" takes it out. */
    private JsonElement collect(Map<String, String> params) {
        String id = params.getOrDefault("nid", "");
        String uid = params.get("uid");
        if (uid == null) {
            return fail(1, "请先登录");
        }
        if (item(id) == null) {
            return fail(2, "该新闻不存在");
        }
        JsonArray mine = list("collections", uid);
        com.google.gson.JsonPrimitive nid = new com.google.gson.JsonPrimitive(id);
        mine.remove(nid);
        if ("1".equals(params.get("flag"))) {
            JsonArray newest = new JsonArray();
            newest.add(nid);
            newest.addAll(mine);
            data.store("collections").add(uid, newest);
        }
        return ok(null);
    }

    /** Page of the user's collected items (page from 0); no payload past the last page. */
    private JsonElement collectionList(Map<String, String> params) {
        String uid = params.get("uid");
        if (uid == null) {
            return fail(1, "请先登录");
        }
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        JsonArray mine = list("collections", uid);
        JsonArray rows = new JsonArray();
        for (int i = page * COLLECTION_PAGE_SIZE; i < Math.min(mine.size(), (page + 1) * COLLECTION_PAGE_SIZE); i++) {
            JsonObject row = item(mine.get(i).getAsString());
            row.addProperty("collected", "1");
            for (String detailOnly : new String[]{"detail", "comments", "pics", "posterImages", "webapps"}) {
                row.remove(detailOnly);
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return ok(null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("iTotalPage", (mine.size() + COLLECTION_PAGE_SIZE - 1) / COLLECTION_PAGE_SIZE);
        result.addProperty("iCurrentPage", page);
        result.addProperty("iPageSize", COLLECTION_PAGE_SIZE);
        result.add("list", rows);
        return ok(result);
    }

    /**
     * POST /upload (multipart, part "image"): keeps the file and answers {"info": its URL and a comma}
     * (the app joins the answers of several uploads as they are and cuts the last comma); GET
     * /upload/name serves it.
     */
    private void upload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
            if (file == null) {
                status = 400;
                body = "{\"info\":null}".getBytes(StandardCharsets.UTF_8);
            } else {
                String name = (uploads.size() + 1) + ".png";
                uploads.put(name, file);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.addProperty("info", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + name + ",");
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            body = uploads.get(path.substring(path.lastIndexOf('/') + 1));
            type = "image/png";
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        }
        System.out.println("stub server: " + exchange.getRequestMethod() + " " + path + " -> " + status);
        send(exchange, status, type, body);
    }

    /** The bytes of the first part of a multipart/form-data body that carries a filename. */
    static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = text.indexOf(mark, at)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf(mark, at + mark.length());
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            if (text.substring(at, headersEnd).contains("filename=")) {
                return text.substring(headersEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next;
        }
        return null;
    }

    /** The article page the detail's WebView loads: the item, its pictures and web apps, and its comments. */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject item = item(path.substring(path.lastIndexOf('/') + 1));
        if (item == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body>该新闻不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><script>"
                + "function setDetailFontsize(s){document.body.className='font-'+s;}"
                + "function goAmongTopAndComment(){location.hash=location.hash=='#comments'?'#top':'#comments';}"
                + "function addcommentlat(pics,text,uid){var li=document.createElement('li');li.textContent=text;"
                + "document.getElementById('comments').appendChild(li);}"
                + "window.onload=function(){if(window.android){setDetailFontsize(android.getDetailFontsize());}};"
                + "</script></head><body><a id=\"top\"></a>");
        html.append("<h1>").append(escape(text(item, "title"))).append("</h1>");
        html.append("<p class=\"origin\">").append(escape(text(item, "origin"))).append(' ').append(escape(text(item, "showtime"))).append("</p>");
        html.append("<div class=\"content\">").append(text(item, "detail")).append("</div>");
        if (item.has("pics")) {
            for (JsonElement p : item.getAsJsonArray("pics")) {
                String url = p.isJsonObject() ? text(p.getAsJsonObject(), "picurl") : p.getAsString();
                html.append("<img src=\"").append(url).append("\" onclick=\"android.startRelativeService('hisw.news.detail.act.ImageBrowserActivity?url=")
                        .append(url).append("')\">");
            }
        }
        if (item.has("webapps")) {
            for (JsonElement w : item.getAsJsonArray("webapps")) {
                html.append("<a href=\"javascript:android.interNewsDeatil('").append(w.getAsString()).append("',1)\">服务 ")
                        .append(w.getAsString()).append("</a>");
            }
        }
        html.append("<h2>评论</h2><ul id=\"comments\">");
        for (JsonElement e : comments(text(item, "id"))) {
            JsonObject c = e.getAsJsonObject();
            html.append("<li data-id=\"").append(text(c, "id")).append("\"><b>").append(escape(text(c, "nickname"))).append("</b> ");
            if (c.has("quoteid")) {
                html.append("回复 ").append(escape(text(c, "quoteid"))).append("：");
            }
            html.append(escape(text(c, "value")));
            String pics = text(c, "picurls");
            for (String pic : pics.split(",")) {
                if (!pic.isEmpty()) {
                    html.append("<img src=\"").append(pic).append("\">");
                }
            }
            html.append(" <a href=\"javascript:android.replyOne('").append(text(c, "id")).append("')\">回复</a></li>");
        }
        html.append("</ul></body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A web app's page (the linkurl of detail_news.json's or assistant_webapps.json's web apps,
     * WebPostDetailActivity and WebPostActivity): the web app's name and the fields of the form
     * the app posted to it (or of the query string).
     */
    private void webappPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = null;
        for (JsonElement apps : new JsonElement[]{details().get("webapps"), data.table("assistant_webapps")}) {
            for (JsonElement e : apps.getAsJsonArray()) {
                if (text(e.getAsJsonObject(), "linkurl").endsWith(path)) {
                    name = text(e.getAsJsonObject(), "name");
                }
            }
        }
        if (name == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body>应用不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> fields = StubServer.parse(exchange.getRequestURI().getRawQuery());
        fields.putAll(StubServer.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>").append(escape(name))
                .append("</h1><p>收到的信息</p><ul>");
        fields.forEach((key, value) -> html.append("<li>").append(escape(key)).append("：").append(escape(value)).append("</li>"));
        html.append("</ul></body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The seed comments of item id, then those posted. */
    private JsonArray comments(String id) {
        JsonArray all = new JsonArray();
        JsonObject item = item(id);
        if (item != null && item.has("comments")) {
            int n = 0;
            for (JsonElement e : item.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("id", id + "-s" + (++n));
                all.add(c);
            }
        }
        all.addAll(list("comments", id));
        return all;
    }

    /** The stored array under key in store name, made empty on first use. */
    private JsonArray list(String store, String key) {
        JsonObject s = data.store(store);
        if (!s.has(key)) {
            s.add(key, new JsonArray());
        }
        return s.getAsJsonArray(key);
    }

    /** The nickname of the user with this uid, or 用户 and the uid for one the data lacks. */
    static String nickname(Data data, String uid) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            if (uid.equals(text(e.getAsJsonObject(), "id"))) {
                return text(e.getAsJsonObject(), "nickname");
            }
        }
        return "用户" + uid;
    }

    private static String who(Map<String, String> params) {
        return params.containsKey("uid") ? "uid:" + params.get("uid") : params.containsKey("uuid") ? "uuid:" + params.get("uuid") : null;
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
