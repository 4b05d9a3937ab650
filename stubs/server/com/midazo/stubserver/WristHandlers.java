/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.midazo.stubserver.Rows.array;
import static com.midazo.stubserver.Rows.decimal;
import static com.midazo.stubserver.Rows.now;
import static com.midazo.stubserver.Rows.s;

/**
 * The wristband back end: profile, avatar and phone, band settings kept on the
 * user (cling_config, cling_remind, cling_clock) and privacy switches; the band's day totals
 * ("dayTotals"), which feed the heat ranking, a friend's data and the donations ("donations");
 * follows ("follows"), guardians ("guardians") and GPS runs ("runs" with "runPoints").
 * <p>
 * Answers use the wrist envelope {code, msg, data}: callers through wristResultCallback and the raw
 * callers take code "0" as success and "1" as failure. Adding a guardian goes through the fitclub
 * callback, so that answer also carries status ("1" ok, "0" failure).
 */
final class WristHandlers {

    private static final String CUSTOMER = "mobi/customer/customer!";
    private static final String CLING = "mobi/cling/";
    private static final String RELATION = "mobi/customer/relationship!";
    /** donated heat turns into money at this rate: yuan per kilocalorie */
    private static final BigDecimal YUAN_PER_KCAL = new BigDecimal("0.001");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final Store store;

    private WristHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        WristHandlers w = new WristHandlers(server.getStore());
        Backend b = server.wrist;
        b.on(CUSTOMER + "uploadAvatar.action", w::uploadAvatar);
        b.on(CUSTOMER + "uploadUserInfo.action", w::uploadUserInfo);
        b.on(CUSTOMER + "updatePhone.action", w::updatePhone);
        b.on(CUSTOMER + "cling.action", w::cling);
        b.on(CUSTOMER + "setPrivacy.action", w::setPrivacy);
        b.on(RELATION + "userSocialData.action", w::userSocialData);
        b.on(RELATION + "addFollow.action", w::addFollow);
        b.on(RELATION + "cancelFollow.action", w::cancelFollow);
        b.on(CLING + "daytotaldata!add.action", w::addDayTotals);
        b.on(CLING + "daytotaldata!rank.action", w::rank);
        b.on(CLING + "daytotaldata!rankSearch.action", w::rankSearch);
        b.on(CLING + "donation!add.action", w::canDonate);
        b.on(CLING + "donation!addconfirm.action", w::donate);
        b.on(CLING + "donation!record.action", w::donations);
        b.on(CLING + "clingsosperson!add.action", w::addGuardian);
        b.on(CLING + "clingsosperson!page.action", w::guardians);
        b.on(CLING + "clingsosperson!del.action", w::deleteGuardian);
        b.on(CLING + "clingruncontent!add201.action", w::run);
        b.on(CLING + "clingruncontent!list.action", w::runs);
        b.on(CLING + "clingruncontent!info.action", w::runPoints);
    }

    private static Reply ok(JsonElement data) {
        return Envelopes.wrist("0", "成功", data);
    }

    private static Reply ok() {
        return ok(new JsonPrimitive(""));
    }

    private static Reply fail(String msg) {
        return Envelopes.wrist("1", msg, new JsonPrimitive(""));
    }

    private JsonObject user(String id) {
        return store.find("users", "id", id);
    }

    private static double number(JsonObject row, String field) {
        return decimal(s(row, field));
    }

    /** a number as the app shows it: no fraction when it is whole */
    private static String plain(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static int pageIndex(Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.param("pageIndex")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int pageSize(Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.param("pageSize")));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    private static <T> List<T> page(List<T> rows, Request r) {
        int from = Math.min(rows.size(), (pageIndex(r) - 1) * pageSize(r));
        return rows.subList(from, Math.min(rows.size(), from + pageSize(r)));
    }

    private static LocalDate day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---- profile, avatar, phone, band settings, privacy ----

    /** The uploaded picture becomes the user's avatar; data is its path */
    private Reply uploadAvatar(Request r) {
        JsonObject u = user(r.param("cid"));
        Request.Upload file = r.file("file");
        if (u == null) return fail("用户不存在");
        if (file == null || file.data.length == 0) return fail("请选择头像");
        String path = store.putFile(file.filename, file.data);
        u.addProperty("headimg", path);
        u.addProperty("avatar", path);
        return ok(new JsonPrimitive(path));
    }

    /** Data is the whole user as UserInfo */
    private Reply uploadUserInfo(Request r) {
        JsonObject u = user(r.param("cid"));
        if (u == null) return fail("用户不存在");
        if (r.param("nickname").trim().isEmpty()) return fail("请填写昵称");
        String[][] fields = {{"nickname", "nickname"}, {"gender", "gender"}, {"city", "city"}, {"birth", "birth"},
                {"height", "height"}, {"weight", "weight"}, {"steplength", "step_Length"}, {"headimg", "headimg"}};
        for (String[] f : fields) {
            if (!r.param(f[0]).isEmpty()) u.addProperty(f[1], r.param(f[0]));
        }
        return ok(u);
    }

    /** Raw caller: code "0" when the phone is now the user's */
    private Reply updatePhone(Request r) {
        JsonObject u = user(r.param("userId"));
        String phone = r.param("phone").trim();
        if (u == null) return fail("用户不存在");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        JsonObject other = store.find("users", "telephone", phone);
        if (other != null && other != u) return fail("该手机号已被使用");
        u.addProperty("telephone", phone);
        return Envelopes.wrist("0", "修改成功", new JsonPrimitive(""));
    }

    /** The band's configuration, reminders or alarms, kept as JSON text on the user */
    private Reply cling(Request r) {
        JsonObject u = user(r.param("cid"));
        if (u == null) return fail("用户不存在");
        String field;
        switch (r.param("type")) {
            case "config":
                field = "cling_config";
                break;
            case "remind":
                field = "cling_remind";
                break;
            case "clock":
                field = "cling_clock";
                break;
            default:
                return fail("未知的配置类型");
        }
        u.addProperty(field, r.param("json"));
        return ok();
    }

    /** Type 1 steps, 2 heart rate and temperature, 3 sleep, 4 location, 5 health; value "1" shown to others */
    private Reply setPrivacy(Request r) {
        JsonObject u = user(r.param("userId"));
        if (u == null) return fail("用户不存在");
        String[] fields = {"publish_step", "publish_temp", "publish_sleep", "publish_location", "publish_health"};
        int type;
        try {
            type = Integer.parseInt(r.param("type"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        String value = r.param("value");
        if (type < 1 || type > fields.length || !(value.equals("0") || value.equals("1"))) return fail("参数错误");
        u.addProperty(fields[type - 1], value);
        // the caller parses the answer into an object bean
        return ok(new JsonObject());
    }

    // ---- friends ----

    private JsonObject follow(String userid, String socialUserId) {
        for (JsonObject f : store.table("follows")) {
            if (s(f, "userid").equals(userid) && s(f, "socialUserId").equals(socialUserId)) return f;
        }
        return null;
    }

    private int count(String field, String userid) {
        int n = 0;
        for (JsonObject f : store.table("follows")) {
            if (s(f, field).equals(userid)) n++;
        }
        return n;
    }

    /** A friend's profile, follow counts and latest day, hidden where the friend keeps it private */
    private Reply userSocialData(Request r) {
        JsonObject friend = user(r.param("userid"));
        if (friend == null) return fail("用户不存在");
        String id = s(friend, "id");
        JsonObject d = new JsonObject();
        d.addProperty("nickname", s(friend, "nickname"));
        d.addProperty("avatar", s(friend, "avatar"));
        d.addProperty("city", s(friend, "city"));
        d.addProperty("fans", String.valueOf(count("socialUserId", id)));
        d.addProperty("follows", String.valueOf(count("userid", id)));
        d.addProperty("restype", follow(r.param("tokenId"), id) != null ? "1" : "0");
        JsonObject latest = null;
        for (JsonObject t : store.table("dayTotals")) {
            if (s(t, "userid").equals(id) && (latest == null || number(t, "mdaybegintime") > number(latest, "mdaybegintime"))) {
                latest = t;
            }
        }
        boolean step = latest != null && s(friend, "publish_step").equals("1");
        boolean temp = latest != null && s(friend, "publish_temp").equals("1");
        boolean sleep = latest != null && s(friend, "publish_sleep").equals("1");
        boolean location = latest != null && s(friend, "publish_location").equals("1");
        String unknown = "未知";
        d.addProperty("mDayBeginTime", latest == null ? unknown : DAY.format(day((long) number(latest, "mdaybegintime"))));
        d.addProperty("mStepTotal", step ? plain(number(latest, "msteptotal")) : unknown);
        d.addProperty("mCaloriesTotal", step ? plain(number(latest, "mcaloriestotal")) : unknown);
        d.addProperty("mDistanceTotal", location ? plain(number(latest, "mdistancetotal")) : unknown);
        d.addProperty("cHeartRate", temp ? plain(number(latest, "mheartrate")) : unknown);
        d.addProperty("cSkinTemperature", temp ? plain(number(latest, "mskintemperature")) : unknown);
        // sleep in milliseconds
        d.addProperty("cSleepTotal", sleep ? plain(number(latest, "msleeptotal") * 1000) : unknown);
        return ok(d);
    }

    private Reply addFollow(Request r) {
        String me = r.param("tokenId");
        String other = r.param("socialUserId");
        if (user(me) == null || user(other) == null) return fail("用户不存在");
        if (me.equals(other)) return fail("不能关注自己");
        if (follow(me, other) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("userid", me);
            f.addProperty("socialUserId", other);
            store.insert("follows", f);
        }
        return ok();
    }

    private Reply cancelFollow(Request r) {
        JsonObject f = follow(r.param("tokenId"), r.param("socialUserId"));
        if (f == null) return fail("尚未关注");
        store.table("follows").remove(f);
        return ok();
    }

    // ---- day totals, ranking, donations ----

    /** The band's day totals l[i].*, one row per user and day (a later upload replaces it) */
    private Reply addDayTotals(Request r) {
        String userid = r.param("userId");
        if (user(userid) == null) return fail("用户不存在");
        String[] fields = {"ctime", "mdaybegintime", "mcaloriestotal", "mcaloriessport", "mcaloriesmetablism",
                "msleeptotal", "mwakeuptimes", "msleepefficent", "mrsteptotal", "mwsteptotal", "msteptotal",
                "mheartrate", "mskintemperature", "msportstimetotal", "mdistancetotal", "mnsporttype"};
        for (int i = 0; !r.param("l[" + i + "].mdaybegintime").isEmpty(); i++) {
            String begin = r.param("l[" + i + "].mdaybegintime");
            JsonObject row = null;
            for (JsonObject t : store.table("dayTotals")) {
                if (s(t, "userid").equals(userid) && s(t, "mdaybegintime").equals(begin)) row = t;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userid", userid);
                row = store.insert("dayTotals", row);
            }
            for (String f : fields) {
                row.addProperty(f, r.param("l[" + i + "]." + f));
            }
        }
        return ok();
    }

    /**
     * The days [from, to) a ranking covers: datetime is "yyyy-MM-dd", "yyyy-MM", "yyyy" or "yyyy年";
     * wmytype 0 the day, 1 its week (Monday to Sunday), 2 its month, 3 its year.
     */
    private static LocalDate[] period(String datetime, String wmytype) {
        Matcher m = Pattern.compile("(\\d{4})(?:-(\\d{1,2}))?(?:-(\\d{1,2}))?").matcher(datetime);
        LocalDate day = LocalDate.now();
        if (m.find()) {
            day = LocalDate.of(Integer.parseInt(m.group(1)), m.group(2) == null ? 1 : Integer.parseInt(m.group(2)),
                    m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
        }
        switch (wmytype) {
            case "1":
                LocalDate monday = day.with(DayOfWeek.MONDAY);
                return new LocalDate[]{monday, monday.plusWeeks(1)};
            case "2":
                return new LocalDate[]{day.withDayOfMonth(1), day.withDayOfMonth(1).plusMonths(1)};
            case "3":
                return new LocalDate[]{day.withDayOfYear(1), day.withDayOfYear(1).plusYears(1)};
            default:
                return new LocalDate[]{day, day.plusDays(1)};
        }
    }

    /** each user's calories in the period */
    private Map<String, Double> calories(LocalDate[] period) {
        Map<String, Double> sums = new HashMap<>();
        for (JsonObject t : store.table("dayTotals")) {
            LocalDate d = day((long) number(t, "mdaybegintime"));
            if (!d.isBefore(period[0]) && d.isBefore(period[1])) {
                sums.merge(s(t, "userid"), number(t, "mcaloriestotal"), Double::sum);
            }
        }
        return sums;
    }

    /**
     * Type "1" ranks me and the users I follow, "0" everyone with data; rank is my place (0 when
     * I have none), mCaloriesTotal my calories.
     */
    private Reply rank(Request r) {
        String me = r.param("userId");
        if (user(me) == null) return fail("用户不存在");
        Map<String, Double> sums = calories(period(r.param("datetime"), r.param("wmytype")));
        List<String> ids = new ArrayList<>();
        for (String id : sums.keySet()) {
            if (!r.param("type").equals("1") || id.equals(me) || follow(me, id) != null) ids.add(id);
        }
        ids.sort(Comparator.comparing((String id) -> -sums.get(id)).thenComparing(id -> Integer.parseInt(id)));
        JsonArray rows = new JsonArray();
        for (String id : page(ids, r)) {
            JsonObject u = user(id);
            JsonObject row = new JsonObject();
            row.addProperty("userid", id);
            row.addProperty("nickname", u == null ? "" : s(u, "nickname"));
            row.addProperty("avatar", u == null ? "" : s(u, "avatar"));
            row.addProperty("mCaloriesTotal", plain(sums.get(id)));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("rank", ids.indexOf(me) + 1);
        d.addProperty("mCaloriesTotal", plain(sums.getOrDefault(me, 0.0)));
        d.add("rankList", rows);
        return ok(d);
    }

    /** Raw caller: users whose nickname holds the name, with rstype "1" for those I follow */
    private Reply rankSearch(Request r) {
        String me = r.param("userId");
        String name = r.param("name").trim();
        if (user(me) == null) return fail("用户不存在");
        if (name.isEmpty()) return fail("请输入昵称");
        JsonArray rows = new JsonArray();
        for (JsonObject u : store.table("users")) {
            String id = s(u, "id");
            if (id.equals(me) || !s(u, "nickname").contains(name)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("userid", id);
            row.addProperty("nickname", s(u, "nickname"));
            row.addProperty("avatar", s(u, "avatar"));
            row.addProperty("rstype", follow(me, id) != null ? "1" : "0");
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("rankList", rows);
        return ok(d);
    }

    /** today's heat the user may still donate: null with the reason in msg when there is none */
    private String donationRefusal(String userid) {
        if (user(userid) == null) return "用户不存在";
        String today = now("yyyy-MM-dd");
        for (JsonObject d : store.table("donations")) {
            if (s(d, "userid").equals(userid) && s(d, "createtime").startsWith(today)) {
                return "今天已经捐赠过了，明天再来吧";
            }
        }
        return todayCalories(userid) > 0 ? null : "今天还没有可捐赠的热量，请先同步手环";
    }

    private double todayCalories(String userid) {
        Double kcal = calories(period(now("yyyy-MM-dd"), "0")).get(userid);
        return kcal == null ? 0 : kcal;
    }

    /** "0" when the user may donate today's heat (once a day) */
    private Reply canDonate(Request r) {
        String refusal = donationRefusal(r.param("userId"));
        if (refusal != null) return fail(refusal);
        return Envelopes.wrist("0", "是否确认捐赠？", new JsonPrimitive(plain(todayCalories(r.param("userId")))));
    }

    /** Donates today's heat, turned into money */
    private Reply donate(Request r) {
        String userid = r.param("userId");
        String refusal = donationRefusal(userid);
        if (refusal != null) return fail(refusal);
        double kcal = todayCalories(userid);
        JsonObject d = new JsonObject();
        d.addProperty("userid", userid);
        d.addProperty("calorie", plain(kcal));
        d.addProperty("money", new BigDecimal(kcal).multiply(YUAN_PER_KCAL).setScale(2, RoundingMode.HALF_UP).toPlainString());
        d.addProperty("createtime", now());
        return ok(store.insert("donations", d));
    }

    /** Totals and the records, newest first */
    private Reply donations(Request r) {
        String userid = r.param("userId");
        List<JsonObject> mine = new ArrayList<>();
        BigDecimal kcal = BigDecimal.ZERO;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject d : store.table("donations")) {
            if (!s(d, "userid").equals(userid)) continue;
            mine.add(0, d);
            kcal = kcal.add(new BigDecimal(s(d, "calorie")));
            money = money.add(new BigDecimal(s(d, "money")));
        }
        JsonArray list = array(page(mine, r));
        JsonObject data = new JsonObject();
        data.addProperty("sum_calorie", kcal.stripTrailingZeros().toPlainString());
        data.addProperty("sum_money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.add("list", list);
        return ok(data);
    }

    // ---- guardians ----

    /** Fitclub callback (status "1" ok, "0" failure), with an optional photo */
    private Reply addGuardian(Request r) {
        String userid = r.param("userid");
        if (user(userid) == null) return Envelopes.fitclub("0", "用户不存在", new JsonPrimitive(""));
        if (r.param("sosname").trim().isEmpty() || r.param("sosphone").trim().isEmpty()) {
            return Envelopes.fitclub("0", "请填写监护人姓名和手机号", new JsonPrimitive(""));
        }
        JsonObject g = new JsonObject();
        for (String f : new String[]{"userid", "sosname", "relationship", "sosphone", "minename", "status"}) {
            g.addProperty(f, r.param(f).trim());
        }
        Request.Upload file = r.file("file");
        g.addProperty("headimg", file == null ? "" : store.putFile(file.filename, file.data));
        JsonObject stored = store.insert("guardians", g);
        JsonObject o = Envelopes.wristBody("0", "添加成功", stored);
        o.addProperty("status", "1");
        return Reply.json(o);
    }

    private Reply guardians(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : store.table("guardians")) {
            if (s(g, "userid").equals(r.param("userId"))) mine.add(g);
        }
        return ok(array(page(mine, r)));
    }

    private Reply deleteGuardian(Request r) {
        JsonObject g = store.find("guardians", "id", r.param("sosid"));
        if (g == null) return fail("监护人不存在");
        store.table("guardians").remove(g);
        return ok();
    }

    // ---- GPS runs ----

    /**
     * Type 0 starts a run (data.run_id); 1 (running) and 2 (stopped) update its totals and add
     * the points lonlat[k].lon/lat/time.
     */
    private Reply run(Request r) {
        String userid = r.param("userId");
        if (user(userid) == null) return fail("用户不存在");
        if (r.param("type").equals("0")) {
            JsonObject run = new JsonObject();
            run.addProperty("userid", userid);
            run.addProperty("run_title", r.param("title"));
            run.addProperty("starttime", r.param("time"));
            run.addProperty("endtime", r.param("time"));
            run.addProperty("distance", "0.00");
            run.addProperty("calorie", "0.00");
            run.addProperty("howlong", "0");
            run = store.insert("runs", run);
            JsonObject d = new JsonObject();
            d.addProperty("run_id", run.get("id").getAsInt());
            return ok(d);
        }
        JsonObject run = store.find("runs", "id", r.param("runId"));
        if (run == null || !s(run, "userid").equals(userid)) return fail("跑步记录不存在");
        for (String f : new String[]{"distance", "calorie", "howlong"}) {
            if (!r.param(f).isEmpty()) run.addProperty(f, r.param(f));
        }
        if (!r.param("time").isEmpty()) run.addProperty("endtime", r.param("time"));
        // the app numbers the points on across its uploads (from where the last one stopped) and
        // sends every point of the run each time: a point already kept is not added again
        int k = run.get("sent") == null ? 0 : run.get("sent").getAsInt();
        for (; !r.param("lonlat[" + k + "].lat").isEmpty(); k++) {
            JsonObject p = new JsonObject();
            p.addProperty("runId", s(run, "id"));
            p.addProperty("lat", Double.parseDouble(r.param("lonlat[" + k + "].lat")));
            p.addProperty("lon", Double.parseDouble(r.param("lonlat[" + k + "].lon")));
            p.addProperty("time", r.param("lonlat[" + k + "].time"));
            if (!hasPoint(p)) {
                store.insert("runPoints", p);
            }
        }
        run.addProperty("sent", k);
        JsonObject d = new JsonObject();
        d.addProperty("run_id", run.get("id").getAsInt());
        return ok(d);
    }

    private boolean hasPoint(JsonObject p) {
        for (JsonObject q : store.table("runPoints")) {
            if (s(q, "runId").equals(s(p, "runId")) && q.get("lat").equals(p.get("lat"))
                    && q.get("lon").equals(p.get("lon")) && s(q, "time").equals(s(p, "time"))) return true;
        }
        return false;
    }

    /** Raw caller: the user's runs, newest first */
    private Reply runs(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject run : store.table("runs")) {
            if (s(run, "userid").equals(r.param("userId"))) mine.add(0, run);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject run : page(mine, r)) {
            JsonObject row = new JsonObject();
            row.addProperty("run_id", s(run, "id"));
            row.addProperty("run_title", s(run, "run_title"));
            row.addProperty("distance", s(run, "distance"));
            row.addProperty("calorie", s(run, "calorie"));
            row.addProperty("howlong", s(run, "howlong"));
            for (String f : new String[]{"starttime", "endtime"}) {
                JsonObject t = new JsonObject();
                t.addProperty("time", s(run, f));
                row.add(f, t);
            }
            rows.add(row);
        }
        return ok(rows);
    }

    /** The run's points in the order they came */
    private Reply runPoints(Request r) {
        JsonObject run = store.find("runs", "id", r.param("runId"));
        if (run == null) return fail("跑步记录不存在");
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject p : store.table("runPoints")) {
            if (s(p, "runId").equals(s(run, "id"))) points.add(p);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : points) {
            JsonObject row = new JsonObject();
            row.add("lat", p.get("lat"));
            row.add("lon", p.get("lon"));
            rows.add(row);
        }
        return ok(rows);
    }
}
