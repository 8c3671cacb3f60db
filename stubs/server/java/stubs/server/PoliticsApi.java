package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The politics (问政) endpoints: the politics feed and its reports (PoliticsFragment; the
 * reports' own list, ReportMoreActivity, is FeedsApi's), question categories and related
 * questions (InquiriesAct, SubmitResultActivity), posting a question (AskAct; its pictures go to
 * DetailApi's /upload), the departments' red and black list (RaBLFrg) and a department's
 * questions (QuestionListFragment). Departments, categories and seed questions are in
 * politics_*.json, the reports in feeds_reports.json; a posted question joins
 * politics_questions and waits for its reply. Also registers the search and assistant endpoints.
 */
final class PoliticsApi {

    /** Questions of the feed on one page. */
    static final int FEED_PAGE = 5;
    /** The feed's report block goes after this many questions. */
    static final int REPORT_POSITION = 2;
    /** Questions of a department's list on one page (QuestionListFragment sends no size). */
    static final int LIST_PAGE = 10;
    /** The first seed question's id; a posted one takes the next after the seeds (a news detail's id is a number). */
    static final int FIRST_ID = 6001;

    private final Data data;

    private PoliticsApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        PoliticsApi api = new PoliticsApi(server.data());
        server.route("v2/question/list", api::feed);
        server.route("v2/question/realm-and-type", api::categories);
        server.route("v2/findHotPoliticsPage", api::byCategory);
        server.route("v2/question/add", api::add);
        server.route("v2/question/hot-black", api::redAndBlack);
        server.route("v2/question/hot_question_list", api::departQuestions);
        SearchApi.register(server);
        AssistantApi.register(server);
    }

    /**
     * QaV2Vo of page "page" (from 0): the questions marked istop as topList and the reports as
     * reportList on page 0, and FEED_PAGE questions, newest first, as secList.
     */
    private JsonElement feed(Map<String, String> params) {
        int page = number(params.get("page"), 0);
        List<JsonObject> all = questions(q -> true);
        List<JsonObject> rows = slice(all, page, FEED_PAGE);
        if (rows.isEmpty() && page > 0) {
            return ok(null);
        }
        JsonObject qa = new JsonObject();
        qa.addProperty("position", REPORT_POSITION);
        qa.add("secList", rows(rows));
        if (page == 0) {
            qa.add("topList", rows(questions(q -> "1".equals(text(q, "istop")))));
            qa.add("reportList", reportRows(data.table("feeds_reports").getAsJsonArray()));
        }
        qa.addProperty("icurrentPage", page);
        qa.addProperty("ipageSize", FEED_PAGE);
        qa.addProperty("itotalRecords", all.size());
        qa.addProperty("itotalPage", pages(all.size(), FEED_PAGE));
        return ok(qa);
    }

    /** HuBean: the question categories. */
    private JsonElement categories(Map<String, String> params) {
        JsonObject hu = new JsonObject();
        hu.add("typeCategoryList", data.table("politics_categories").deepCopy());
        return ok(hu);
    }

    /** QaV2Vo whose topList is page "page" (from 1) of "pagesize" answered questions of category "type". */
    private JsonElement byCategory(Map<String, String> params) {
        String category = params.getOrDefault("type", "");
        int size = number(params.get("pagesize"), FEED_PAGE);
        int page = Math.max(number(params.get("page"), 1) - 1, 0);
        List<JsonObject> found = questions(q -> text(q, "category").equals(category) && !text(q, "reply").isEmpty());
        JsonObject qa = new JsonObject();
        qa.add("topList", rows(slice(found, page, size)));
        return ok(qa);
    }

    /** Stores a question from a logged-in user; title, detail, linkman and telephone are required. */
    private JsonElement add(Map<String, String> params) {
        if (!params.containsKey("uid")) {
            return fail(1, "请先登录");
        }
        for (String field : new String[]{"title", "detail", "linkman", "telephone"}) {
            if (params.getOrDefault(field, "").trim().isEmpty()) {
                return fail(2, "请完善咨询信息");
            }
        }
        JsonArray questions = data.table("politics_questions").getAsJsonArray();
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(FIRST_ID + questions.size()));
        q.addProperty("departid", number(params.get("departid"), -1));
        q.addProperty("category", number(params.get("category"), -1));
        for (String field : new String[]{"title", "detail", "linkman", "telephone", "uid", "picurls"}) {
            q.addProperty(field, params.getOrDefault(field, ""));
        }
        q.addProperty("reply", "");
        q.addProperty("addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        q.addProperty("istop", "0");
        questions.add(q);
        return ok(null);
    }

    /**
     * HotListVo list: the departments with answered questions (isblack 0, the red list) or with
     * unanswered ones (isblack 1, the black list), most first.
     */
    private JsonElement redAndBlack(Map<String, String> params) {
        boolean black = number(params.get("isblack"), 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.table("politics_departs").getAsJsonArray()) {
            JsonObject depart = e.getAsJsonObject();
            int id = depart.get("id").getAsInt();
            int count = questions(q -> number(text(q, "departid"), 0) == id && text(q, "reply").isEmpty() == black).size();
            if (count > 0) {
                JsonObject hot = new JsonObject();
                hot.addProperty("departid", id);
                hot.add("departname", depart.get("name"));
                hot.add("headpic", depart.get("headpic"));
                hot.addProperty("count", count);
                list.add(hot);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject h) -> h.get("count").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return ok(answer);
    }

    /**
     * Page of department "departid"'s questions: type 0 all, 1 answered, 2 waiting; "page" from 0,
     * the answer's iCurrentPage counts from 1 (the next page to ask for from 0).
     */
    private JsonElement departQuestions(Map<String, String> params) {
        int departid = number(params.get("departid"), 0);
        int type = number(params.get("type"), 0);
        int page = number(params.get("page"), 0);
        JsonObject depart = null;
        for (JsonElement e : data.table("politics_departs").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == departid) {
                depart = e.getAsJsonObject();
            }
        }
        if (depart == null) {
            return fail(1, "没有这个部门");
        }
        List<JsonObject> found = questions(q -> number(text(q, "departid"), 0) == departid
                && (type == 0 || (type == 1) == !text(q, "reply").isEmpty()));
        JsonArray rows = rows(found);
        for (JsonElement row : rows) {
            JsonObject section = new JsonObject();
            section.addProperty("id", String.valueOf(departid));
            section.add("name", depart.get("name"));
            section.add("topgraph", depart.get("headpic"));
            row.getAsJsonObject().add("sectionV2Vo", section);
        }
        return ok(page(rows, page, LIST_PAGE));
    }

    /**
     * The question of this id as a news detail's item: its feed row, with the question and the
     * reply (or that it waits for one) as the detail; null when there is none.
     */
    static JsonObject question(Data data, String id) {
        PoliticsApi api = new PoliticsApi(data);
        List<JsonObject> found = api.questions(q -> text(q, "id").equals(id));
        if (found.isEmpty()) {
            return null;
        }
        JsonObject q = found.get(0);
        JsonObject item = api.rows(found).get(0).getAsJsonObject();
        String reply = text(q, "reply");
        item.addProperty("detail", "<p>" + DetailApi.escape(text(q, "detail")) + "</p><p>"
                + (reply.isEmpty() ? "等待答复" : "答复：" + DetailApi.escape(reply)) + "</p>");
        return item;
    }

    /** The questions that pass the filter, newest first. */
    private List<JsonObject> questions(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.table("politics_questions").getAsJsonArray()) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing((JsonObject q) -> text(q, "addtime")).reversed());
        return found;
    }

    /** A question as a NewsListShowV2Vo row: showtype 22 when answered, 23 while waiting. */
    private JsonArray rows(List<JsonObject> questions) {
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions) {
            JsonObject row = new JsonObject();
            row.add("id", q.get("id"));
            row.add("title", q.get("title"));
            row.add("summary", q.get("detail"));
            row.add("origin", q.get("linkman"));
            row.add("showtime", q.get("addtime"));
            row.add("istop", q.get("istop"));
            row.addProperty("newstype", "6");
            row.addProperty("sectionid", "120");
            row.addProperty("sectionname", "问政");
            row.addProperty("showtype", text(q, "reply").isEmpty() ? "23" : "22");
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray reportRows(Iterable<? extends JsonElement> reports) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : reports) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("newstype", "1");
            row.addProperty("showtype", "3");
            row.addProperty("sectionname", "问政报告");
            rows.add(row);
        }
        return rows;
    }

    /** Page "page" (from 0) of all the rows; iCurrentPage is page + 1, so that a client counting from 0 asks for it next. */
    static JsonObject page(JsonArray rows, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 0) * size; i < Math.min(rows.size(), (page + 1) * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("iTotalPage", pages(rows.size(), size));
        result.addProperty("iCurrentPage", page + 1);
        result.addProperty("iPageSize", size);
        result.add("list", list);
        return result;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(page, 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int total, int size) {
        return (total + size - 1) / size;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
