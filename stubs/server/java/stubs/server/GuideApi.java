package stubs.server;

import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The first-run guide's interest tags (ChooseFavorGuideActivity, ChooseFavorGuideFragment). */
final class GuideApi {

    /** A guide page shows a 3 x 3 grid. */
    static final int PAGE_SIZE = 9;

    private final Data data;

    private GuideApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        GuideApi api = new GuideApi(server.data());
        server.route("v2/tag/filter", api::tags);
    }

    /** PreferenceBean: page `page` (from 0) of the tags, with the paging counts. */
    private JsonElement tags(Map<String, String> params) {
        JsonArray all = data.table("tags").getAsJsonArray();
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("iTotalRecords", all.size());
        bean.addProperty("iCurrentPage", page);
        bean.addProperty("iPageSize", PAGE_SIZE);
        bean.addProperty("iTotalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        bean.add("list", list);
        return ok(bean);
    }
}
