package stubs.server;

import static stubs.server.Endpoint.ok;
import static stubs.server.PoliticsApi.number;
import static stubs.server.PoliticsApi.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The assistant chat's endpoints (IntelligentAssistantActivity): a question is answered from the
 * news, files, interpretations, web apps (assistant_*.json) and answered politics questions whose
 * title holds one of its words or whose tags one of its words holds; the label the user chose
 * (type 1 news, 2 web apps, 3 files, 4 interpretations, 5 asks, 0 all) picks the lists and the
 * reply row's kind. An answer carries the page to ask next ("page"), which the row's 换一换 asks.
 * Each exchange is kept per user (uid, else uuid) for the history. The latest pushes are
 * assistant_pushes.json's news, latest first.
 */
final class AssistantApi {

    /** Items of each list in one answer ("iPage" pages through more). */
    static final int ANSWER_SIZE = 4;
    /** The reply row's kind (AiHistoryV2Vo.type) for each label: all, news, web apps, files, interpretations, asks. */
    static final int[] KIND = {9, 2, 8, 5, 6, 7};
    static final String NOTHING = "对不起，没有找到相关内容。";

    private final Data data;

    private AssistantApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        AssistantApi api = new AssistantApi(server.data());
        server.route("v2/lucene/newSearch", api::ask);
        server.route("v2/lucene/getNewHistory", api::history);
        server.route("v2/push_history/getTop", api::pushes);
    }

    /** AiHistoryV2Vo answering "search" for label "type"; stores the exchange. */
    private JsonElement ask(Map<String, String> params) {
        String question = params.getOrDefault("search", "").trim();
        int label = number(params.get("type"), 0);
        label = label < 0 || label >= KIND.length ? 0 : label;
        int page = number(params.get("iPage"), 0);
        String[] words = question.split("[\\s,，。.？?！!、]+");
        JsonObject lists = new JsonObject();
        boolean found = false;
        if (label == 0 || label == 1) {
            found |= add(lists, "newsList", match(data.table("news").getAsJsonArray(), "title", words), page);
        }
        if (label == 0 || label == 2) {
            found |= add(lists, "webappList", match(data.table("assistant_webapps").getAsJsonArray(), "name", words), page);
        }
        if (label == 0 || label == 3) {
            found |= add(lists, "fileList", rows(match(data.table("assistant_files").getAsJsonArray(), "title", words)), page);
        }
        if (label == 0 || label == 4) {
            found |= add(lists, "unscramble", rows(match(data.table("assistant_unscrambles").getAsJsonArray(), "title", words)), page);
        }
        if (label == 0 || label == 5) {
            JsonArray answered = new JsonArray();
            for (JsonElement e : data.table("politics_questions").getAsJsonArray()) {
                if (!text(e.getAsJsonObject(), "reply").isEmpty()) {
                    answered.add(e);
                }
            }
            found |= add(lists, "askList", rows(match(answered, "title", words)), page);
        }
        int kind = found ? KIND[label] : 1;
        lists.addProperty("type", kind);
        JsonObject answer = new JsonObject();
        answer.addProperty("type", kind);
        answer.addProperty("pv", 0);
        answer.addProperty("context", found ? question : NOTHING);
        answer.addProperty("searchKey", question);
        answer.addProperty("addtime", System.currentTimeMillis());
        answer.add("aichatHistoryV2Vo", lists);
        answer.addProperty("page", page + 1);
        if (page == 0) {
            JsonArray history = exchanges(params);
            answer.addProperty("id", "answer-" + (history.size() + 2));
            JsonObject asked = new JsonObject();
            asked.addProperty("type", 1);
            asked.addProperty("pv", 1);
            asked.addProperty("context", question);
            asked.addProperty("addtime", System.currentTimeMillis());
            history.add(asked);
            history.add(answer.deepCopy());
        }
        return ok(answer);
    }

    /** Page "page" (from 0) of "pagesize" rows of the user's exchanges, newest first. */
    private JsonElement history(Map<String, String> params) {
        JsonArray newestFirst = new JsonArray();
        JsonArray history = exchanges(params);
        for (int i = history.size() - 1; i >= 0; i--) {
            newestFirst.add(history.get(i));
        }
        return ok(PoliticsApi.page(newestFirst, number(params.get("page"), 0), number(params.get("pagesize"), 20)));
    }

    /** Page "page" (from 0) of "pagesize" pushed news, latest push first. */
    private JsonElement pushes(Map<String, String> params) {
        List<JsonObject> pushes = new ArrayList<>();
        data.table("assistant_pushes").getAsJsonArray().forEach(e -> pushes.add(e.getAsJsonObject()));
        pushes.sort(Comparator.comparing((JsonObject p) -> text(p, "pushTime")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject push : pushes) {
            for (JsonElement e : data.table("news").getAsJsonArray()) {
                if (text(e.getAsJsonObject(), "id").equals(text(push, "newsid"))) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.add("pushTime", push.get("pushTime"));
                    rows.add(row);
                }
            }
        }
        return ok(PoliticsApi.page(rows, number(params.get("page"), 0), number(params.get("pagesize"), 3)));
    }

    private JsonArray exchanges(Map<String, String> params) {
        String who = params.containsKey("uid") ? "uid:" + params.get("uid") : "uuid:" + params.getOrDefault("uuid", "");
        JsonObject store = data.store("assistantHistory");
        if (!store.has(who)) {
            store.add(who, new JsonArray());
        }
        return store.getAsJsonArray(who);
    }

    /** The items whose field holds one of the words, or whose tags one of the words holds. */
    private static JsonArray match(JsonArray items, String field, String[] words) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean hit = false;
            for (String word : words) {
                if (word.isEmpty()) {
                    continue;
                }
                hit |= text(item, field).contains(word);
                if (item.has("tags")) {
                    for (JsonElement tag : item.getAsJsonArray("tags")) {
                        hit |= word.contains(tag.getAsString());
                    }
                }
            }
            if (hit) {
                JsonObject copy = item.deepCopy();
                copy.remove("tags");
                found.add(copy);
            }
        }
        return found;
    }

    /** Files, interpretations and questions as NewsListShowV2Vo rows. */
    private static JsonArray rows(JsonArray items) {
        for (JsonElement e : items) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("newstype", "1");
            row.addProperty("showtype", "1");
            if (row.has("addtime")) {
                row.add("showtime", row.remove("addtime"));
            }
        }
        return items;
    }

    /** Puts page "page" of the list under "key"; true when that page has items. */
    private static boolean add(JsonObject lists, String key, JsonArray items, int page) {
        JsonArray list = PoliticsApi.page(items, page, ANSWER_SIZE).getAsJsonArray("list");
        lists.add(key, list);
        return list.size() > 0;
    }
}
