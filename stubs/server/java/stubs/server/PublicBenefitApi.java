package stubs.server;

import static stubs.server.Endpoint.fail;
import static stubs.server.Endpoint.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Public benefit: the channel (PublicBenefitFragment), the project list (DonateActivity), a
 * project's detail and donor ranking (PublicBenefitDetailFragment), donating points
 * (IntegralDonateActivity) and my welfare (WelfareFragment, DonationRecordFragment).
 * Projects are in citypub_projects.json ("raised" is what they held before the server started).
 * A donation is kept in the store "donations" ({uid, project, integral, time}) and, as the spend of
 * the points ledger, as an entry with a negative integral in the store "points" under the user's id
 * (the account branch's ledger: a user's points are the sum of his entries there).
 * A project a user starts (PublicProjectActivity) is kept in the store "createdProjects" under his id.
 * Each project's introduction page is /h5/project/<id>.
 */
final class PublicBenefitApi {

    static final int PAGE_SIZE = 10;
    /** The public benefit channel's id in sections.json. */
    static final String CHANNEL = "130";

    private final Data data;

    private PublicBenefitApi(Data data) {
        this.data = data;
    }

    static void register(StubServer server) {
        PublicBenefitApi api = new PublicBenefitApi(server.data());
        server.route("v2/commonweal/getCommonweal", api::channel);
        server.route("v2/publicWelfare/list", api::list);
        server.route("v2/publicWelfare/detail", api::detail);
        server.route("v2/integral/ranking_list", api::ranking);
        server.route("v2/integral/donation", api::donate);
        server.route("v2/integral/donated_total_integral", api::donatedTotal);
        server.route("v2/publicWelfare/personal_list", api::myDonations);
        server.route("v2/publicWelfare/personal_created_list", api::myProjects);
        server.route("v2/publicWelfare/create", api::create);
        server.route("v2/publicWelfare/personal/detail", api::personalDetail);
        server.context("/h5/project/", api::projectPage);
    }

    /**
     * A project's introduction page (its pagUrl, PublicBenefitDetailFragment's 项目介绍): the
     * project's name, picture, introduction, goal and points raised, from citypub_projects.json
     * or, for a project a user started, from what he wrote.
     */
    private void projectPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        JsonObject project = project(id);
        if (project != null) {
            project = project.deepCopy();
            project.addProperty("raised", raised(project));
        }
        JsonObject store = data.store("createdProjects");
        for (String user : store.keySet()) {
            for (JsonElement e : store.getAsJsonArray(user)) {
                JsonObject mine = e.getAsJsonObject();
                if (id.equals(mine.get("publicWefareId").getAsString())) {
                    project = new JsonObject();
                    project.add("projectName", mine.get("title"));
                    project.add("mainImage", mine.get("picUrl"));
                    project.addProperty("briefIntroduction", text(mine, "briefIntroduction") + " " + text(mine, "projectContent"));
                    project.add("integralGoal", mine.get("integralGoal"));
                    project.add("raised", mine.get("integral"));
                }
            }
        }
        String html = project == null ? "<html><body>项目不存在</body></html>"
                : "<html><head><meta charset=\"utf-8\"></head><body><h1>" + text(project, "projectName") + "</h1><img src=\""
                + text(project, "mainImage") + "\"><p>" + text(project, "briefIntroduction") + "</p><p>目标 "
                + text(project, "integralGoal") + " 积分，已筹 " + text(project, "raised") + " 积分</p></body></html>";
        StubServer.send(exchange, project == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * CommonwealV2Vo: the channel's pictures and phone; page 0 carries every project as the
     * carousel and the channel's sections (feeds_sections.json's whose parentid is CHANNEL), other
     * pages a page of the projects.
     */
    private JsonElement channel(Map<String, String> params) {
        JsonObject vo = data.table("citypub_commonweal").getAsJsonObject().deepCopy();
        int page = number(params.get("page"));
        JsonArray rows = new JsonArray();
        List<JsonObject> projects = projects();
        for (int i = page * PAGE_SIZE; i < Math.min((page + 1) * PAGE_SIZE, projects.size()); i++) {
            rows.add(newsRow(projects.get(i)));
        }
        vo.add(page == 0 ? "recommendNewsList" : "newsList", rows);
        if (page == 0) {
            JsonArray sections = new JsonArray();
            for (JsonElement s : data.table("feeds_sections").getAsJsonArray()) {
                if (CHANNEL.equals(text(s.getAsJsonObject(), "parentid"))) {
                    sections.add(s.deepCopy());
                }
            }
            vo.add("sectionV2VoList", sections);
        }
        return ok(vo);
    }

    /** Page of PublicBenefitInfo: the projects, page "page" from 1. */
    private JsonElement list(Map<String, String> params) {
        int page = Math.max(1, number(params.get("page"))) - 1;
        List<JsonObject> projects = projects();
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min((page + 1) * PAGE_SIZE, projects.size()); i++) {
            JsonObject p = projects.get(i);
            JsonObject info = new JsonObject();
            info.add("newsId", p.get("newsId"));
            info.add("publicWefareId", p.get("id"));
            info.add("title", p.get("projectName"));
            info.add("picUrl", p.get("mainImage"));
            info.add("createTime", p.get("createTime"));
            info.addProperty("integral", raised(p));
            info.addProperty("donationTimes", donationTimes(p));
            list.add(info);
        }
        return ok(page(list, projects.size(), page, PAGE_SIZE));
    }

    /** PublicBenefit of "newsId" (or "publicWelfareId"), with the points raised so far. */
    private JsonElement detail(Map<String, String> params) {
        JsonObject project = project(params.getOrDefault("newsId", params.getOrDefault("publicWelfareId", "")));
        if (project == null) {
            return fail(3, "项目不存在");
        }
        JsonObject vo = project.deepCopy();
        vo.remove("raised");
        vo.addProperty("integral", raised(project));
        return ok(vo);
    }

    /** RankEntity of "publicWelfareId": the donors by their points given, most first, page "page" of "pageSize". */
    private JsonElement ranking(Map<String, String> params) {
        String id = params.getOrDefault("publicWelfareId", "");
        if (project(id) == null) {
            return fail(3, "项目不存在");
        }
        Map<String, Integer> byUser = new LinkedHashMap<>();
        for (JsonElement e : donations()) {
            JsonObject d = e.getAsJsonObject();
            if (id.equals(d.get("project").getAsString())) {
                byUser.merge(d.get("uid").getAsString(), d.get("integral").getAsInt(), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(byUser.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int size = Math.max(1, number(params.getOrDefault("pageSize", "" + PAGE_SIZE)));
        int page = Math.max(0, number(params.get("page")) - 1);
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min((page + 1) * size, ranked.size()); i++) {
            JsonObject user = user(ranked.get(i).getKey());
            JsonObject info = new JsonObject();
            info.addProperty("uid", ranked.get(i).getKey());
            info.add("nickName", user.get("nickname"));
            info.add("headPortrait", user.get("headpic"));
            info.addProperty("totalIntegral", ranked.get(i).getValue());
            info.addProperty("order", i + 1);
            list.add(info);
        }
        JsonObject rank = new JsonObject();
        rank.addProperty("totalMember", ranked.size());
        rank.add("list", list);
        return ok(rank);
    }

    /** Gives "integral" points of the user to project "newsId": refused past the user's points. */
    private JsonElement donate(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        }
        JsonObject project = project(params.getOrDefault("newsId", ""));
        if (project == null) {
            return fail(3, "项目不存在");
        }
        int integral = number(params.get("integral"));
        if (integral <= 0) {
            return fail(4, "请选择捐赠积分");
        }
        if (integral > points(uid)) {
            return fail(5, "积分不足");
        }
        String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        JsonObject donation = new JsonObject();
        donation.addProperty("uid", uid);
        donation.add("project", project.get("id"));
        donation.addProperty("integral", integral);
        donation.addProperty("time", now);
        donations().add(donation);
        JsonObject spend = new JsonObject();
        spend.addProperty("category", "donation");
        spend.addProperty("name", "公益捐赠：" + project.get("projectName").getAsString());
        spend.addProperty("integral", -integral);
        spend.addProperty("time", now);
        spend.addProperty("date", LocalDate.now().toString());
        ledger(uid).add(spend);
        return ok(null);
    }

    /** DonatedTotalIntegral: all the points the user gave. */
    private JsonElement donatedTotal(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        }
        int sum = 0;
        for (JsonElement e : donations()) {
            JsonObject d = e.getAsJsonObject();
            sum += uid.equals(d.get("uid").getAsString()) ? d.get("integral").getAsInt() : 0;
        }
        JsonObject total = new JsonObject();
        total.addProperty("donatedTotalIntegral", sum);
        return ok(total);
    }

    /** Page of PublicBenefitInfo, page "page" from 1: each project the user gave to, with his points, times and last time. */
    private JsonElement myDonations(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        }
        Map<String, JsonObject> byProject = new LinkedHashMap<>();
        for (JsonElement e : donations()) {
            JsonObject d = e.getAsJsonObject();
            if (!uid.equals(d.get("uid").getAsString())) {
                continue;
            }
            JsonObject p = project(d.get("project").getAsString());
            JsonObject info = byProject.computeIfAbsent(p.get("id").getAsString(), k -> {
                JsonObject i = new JsonObject();
                i.add("newsId", p.get("newsId"));
                i.add("publicWefareId", p.get("id"));
                i.add("title", p.get("projectName"));
                i.add("picUrl", p.get("mainImage"));
                i.addProperty("integral", 0);
                i.addProperty("donationTimes", 0);
                return i;
            });
            info.addProperty("integral", info.get("integral").getAsInt() + d.get("integral").getAsInt());
            info.addProperty("donationTimes", info.get("donationTimes").getAsInt() + 1);
            info.add("donatedTime", d.get("time"));
        }
        int page = Math.max(1, number(params.get("page"))) - 1;
        List<JsonObject> all = new ArrayList<>(byProject.values());
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min((page + 1) * PAGE_SIZE, all.size()); i++) {
            list.add(all.get(i));
        }
        return ok(page(list, all.size(), page, PAGE_SIZE));
    }

    /** Page of PublicBenefitInfo, page "page" from 1 of "pageSize": the projects the user started (the store "createdProjects" under his id). */
    private JsonElement myProjects(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        }
        JsonArray mine = data.store("createdProjects").getAsJsonArray(uid);
        JsonArray list = new JsonArray();
        int size = Math.max(1, number(params.getOrDefault("pageSize", "" + PAGE_SIZE)));
        int page = Math.max(1, number(params.get("page"))) - 1;
        for (int i = page * size; mine != null && i < Math.min((page + 1) * size, mine.size()); i++) {
            list.add(mine.get(i));
        }
        return ok(page(list, mine == null ? 0 : mine.size(), page, size));
    }

    /** Keeps the project the user started (a PublicBenefitInfo row of his created list, with what he wrote): refused without a login or a name. */
    private JsonElement create(Map<String, String> params) {
        String uid = params.getOrDefault("uid", "");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        }
        if (params.getOrDefault("projectName", "").isEmpty()) {
            return fail(2, "项目名称不能为空！");
        }
        JsonObject store = data.store("createdProjects");
        int count = 0;
        for (String user : store.keySet()) {
            count += store.getAsJsonArray(user).size();
        }
        if (!store.has(uid)) {
            store.add(uid, new JsonArray());
        }
        JsonObject project = new JsonObject();
        project.addProperty("publicWefareId", String.valueOf(9501 + count));
        project.addProperty("newsId", "0");
        project.addProperty("title", params.get("projectName"));
        project.addProperty("picUrl", params.get("mainImage"));
        project.addProperty("briefIntroduction", params.get("briefIntroduction"));
        project.addProperty("projectContent", params.get("projectContent"));
        project.addProperty("creator", params.get("creator"));
        project.addProperty("integralGoal", params.get("integralGoal"));
        project.addProperty("telphone", params.get("telphone"));
        project.addProperty("createTime", LocalDate.now().toString());
        project.addProperty("integral", 0);
        project.addProperty("donationTimes", 0);
        store.getAsJsonArray(uid).add(project);
        return Endpoint.status(true, 0, "项目已提交，等待审核");
    }

    /** PublicBenefit of "publicWelfareId" among the projects that the user ("uid") started. */
    private JsonElement personalDetail(Map<String, String> params) {
        JsonArray mine = data.store("createdProjects").getAsJsonArray(params.getOrDefault("uid", ""));
        String id = params.getOrDefault("publicWelfareId", "");
        for (JsonElement e : mine == null ? new JsonArray() : mine) {
            JsonObject project = e.getAsJsonObject();
            if (id.equals(project.get("publicWefareId").getAsString())) {
                JsonObject vo = new JsonObject();
                vo.addProperty("id", id);
                vo.add("newsId", project.get("newsId"));
                vo.add("projectName", project.get("title"));
                vo.add("mainImage", project.get("picUrl"));
                vo.add("integral", project.get("integral"));
                vo.add("integralGoal", project.get("integralGoal"));
                vo.add("briefIntroduction", project.get("briefIntroduction"));
                vo.addProperty("pagUrl", data.base() + "/h5/project/" + id);
                return ok(vo);
            }
        }
        return fail(3, "项目不存在");
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject newsRow(JsonObject project) {
        JsonObject row = new JsonObject();
        row.add("id", project.get("id"));
        row.add("title", project.get("projectName"));
        row.add("picurl", project.get("mainImage"));
        row.addProperty("newstype", "22");
        row.addProperty("showtype", "13");
        row.add("summary", project.get("briefIntroduction"));
        row.addProperty("integral", raised(project));
        return row;
    }

    private static JsonObject page(JsonArray list, int total, int page, int size) {
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("iTotalPage", (total + size - 1) / size);
        result.addProperty("iTotalRecords", total);
        result.addProperty("iPageSize", size);
        result.addProperty("iCurrentPage", page + 1);
        return result;
    }

    private int raised(JsonObject project) {
        int sum = project.get("raised").getAsInt();
        for (JsonElement e : donations()) {
            JsonObject d = e.getAsJsonObject();
            sum += project.get("id").getAsString().equals(d.get("project").getAsString()) ? d.get("integral").getAsInt() : 0;
        }
        return sum;
    }

    private int donationTimes(JsonObject project) {
        int times = 0;
        for (JsonElement e : donations()) {
            times += project.get("id").getAsString().equals(e.getAsJsonObject().get("project").getAsString()) ? 1 : 0;
        }
        return times;
    }

    private int points(String uid) {
        int sum = 0;
        for (JsonElement e : ledger(uid)) {
            sum += e.getAsJsonObject().get("integral").getAsInt();
        }
        return sum;
    }

    private JsonArray ledger(String uid) {
        JsonObject points = data.store("points");
        if (!points.has(uid)) {
            points.add(uid, new JsonArray());
        }
        return points.getAsJsonArray(uid);
    }

    private JsonArray donations() {
        JsonObject store = data.store("donations");
        if (!store.has("list")) {
            store.add("list", new JsonArray());
        }
        return store.getAsJsonArray("list");
    }

    private List<JsonObject> projects() {
        List<JsonObject> list = new ArrayList<>();
        data.table("citypub_projects").getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject project(String id) {
        for (JsonObject p : projects()) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject user(String uid) {
        for (JsonElement e : data.table("users").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
