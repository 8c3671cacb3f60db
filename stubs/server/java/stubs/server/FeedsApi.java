package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The endpoints of the home channels' feeds and their section pages: a section's list
 * (SectionActivity, SectionFragment).
 */
final class FeedsApi {

    private final Data data;

    private FeedsApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        FeedsApi api = new FeedsApi(server.data());
        server.route("v2/news/section", api::sectionList);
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

    JsonObject section(String id) {
        for (JsonElement s : data.table("sections").getAsJsonArray()) {
            if (id.equals(text(s.getAsJsonObject(), "id"))) {
                return s.getAsJsonObject();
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
