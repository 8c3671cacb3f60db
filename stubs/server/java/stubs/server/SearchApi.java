package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;
import static stubs.server.PoliticsApi.number;
import static stubs.server.PoliticsApi.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import th.eltavo.base.net.HttpUrl;

/**
 * The search endpoints (NewSearchActivity, SearchContentActivity): hot words are the words of
 * search_words.json, most searched first, each search of a word counting once more; hot news are
 * the news most read (viewcount); a search finds the news whose title or summary holds the
 * keyword, newest first, a page at a time.
 */
final class SearchApi {

    /** Hot words shown. */
    static final int HOT_WORDS = 6;

    private final Data data;

    private SearchApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        SearchApi api = new SearchApi(server.data());
        server.route("hot/word", api::hotWords);
        server.route("v2/news/hot-news", api::hotNews);
        server.route("v2/news/search", api::search);
    }

    /** Hotword list: the HOT_WORDS most searched words. */
    private JsonElement hotWords(Map<String, String> params) {
        List<JsonObject> words = new ArrayList<>();
        data.table("search_words").getAsJsonArray().forEach(e -> words.add(e.getAsJsonObject()));
        words.sort(Comparator.comparingInt((JsonObject w) -> w.get("count").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject word : PoliticsApi.slice(words, 0, HOT_WORDS)) {
            JsonObject hot = new JsonObject();
            hot.add("keyword", word.get("keyword"));
            answer.add(hot);
        }
        return ok(answer);
    }

    /** HotwordHotNews list: the "size" news with the most reads. */
    private JsonElement hotNews(Map<String, String> params) {
        List<JsonObject> news = new ArrayList<>();
        data.table("news").getAsJsonArray().forEach(e -> news.add(e.getAsJsonObject()));
        news.sort(Comparator.comparingInt((JsonObject n) -> n.has("viewcount") ? n.get("viewcount").getAsInt() : 0).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject n : PoliticsApi.slice(news, 0, number(params.get("size"), 5))) {
            JsonObject hot = new JsonObject();
            hot.add("id", n.get("id"));
            hot.add("title", n.get("title"));
            answer.add(hot);
        }
        return ok(answer);
    }

    /**
     * Page "page" (from 0) of "pagesize" news holding "keyword" in title or summary (type 1, news;
     * the other kinds have no items here). A request signed with times and sign must carry
     * md5(times$KEY), the key of th.eltavo.base.net.HttpUrl.
     */
    private JsonElement search(Map<String, String> params) {
        if (params.containsKey("sign") && !md5(params.getOrDefault("times", "") + "$" + HttpUrl.KEY).equals(params.get("sign"))) {
            return fail(3, "签名错误");
        }
        String keyword = params.getOrDefault("keyword", "").trim();
        if (keyword.isEmpty()) {
            return fail(1, "搜索内容不能为空");
        }
        count(keyword);
        JsonArray found = new JsonArray();
        if (number(params.get("type"), 1) == 1) {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : data.table("news").getAsJsonArray()) {
                JsonObject n = e.getAsJsonObject();
                if (text(n, "title").contains(keyword) || text(n, "summary").contains(keyword)) {
                    news.add(n);
                }
            }
            news.sort(Comparator.comparing((JsonObject n) -> text(n, "showtime")).reversed());
            news.forEach(n -> found.add(n.deepCopy()));
        }
        return ok(PoliticsApi.page(found, number(params.get("page"), 0), number(params.get("pagesize"), 20)));
    }

    /** One more search of the keyword: a hot word counts up, a new one joins the words. */
    private void count(String keyword) {
        JsonArray words = data.table("search_words").getAsJsonArray();
        for (JsonElement e : words) {
            JsonObject word = e.getAsJsonObject();
            if (keyword.equals(text(word, "keyword"))) {
                word.addProperty("count", word.get("count").getAsInt() + 1);
                return;
            }
        }
        JsonObject word = new JsonObject();
        word.addProperty("keyword", keyword);
        word.addProperty("count", 1);
        words.add(word);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
