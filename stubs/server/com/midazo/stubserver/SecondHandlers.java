/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static com.midazo.stubserver.Rows.array;
import static com.midazo.stubserver.Rows.now;
import static com.midazo.stubserver.Rows.s;

/**
 * The course community, group-class bookings and tickets (fitclub "app/groupoperat", "app/order" and the
 * ERP "erp" paths): course and open-class lists and details, likes, comments with uploaded pictures or
 * video, replies, booking (free, queue, paid) and cancelling in ERP shown in "my bookings", rating
 * questions and scores, sign list and sign-in, tickets, giving and cancelling an invitation, VIP QR.
 * <p>
 * Open classes are the rows of "courses" (opid = id, the ERP course_id = sourceId); courses to discuss
 * are the "courseMolds" they belong to. Own tables: courseExtras (price, stars, text per class),
 * courseGoods, comments, commentGoods, replies, bookings, scores, tickets, invitations, invitationLines.
 * Bookings keep a copy of the class as it was booked. fitclub answers {status,msg,data} (status "0" =
 * refused, msg shown); ERP answers the bean itself with its flag "Y" or "N".
 */
final class SecondHandlers {

    private static final String GROUP = "app/groupoperat/";
    private static final String ORDER = "app/order/";
    private static final String BOOKED = "已预约";
    private static final String QUEUED = "排队中";
    private static final String UNPAID = "待付款";
    private static final String CANCELLED = "已取消";
    private static final String USABLE = "可使用";

    private final StubServer server;
    private final Store store;
    private final Random random = new Random();

    private SecondHandlers(StubServer server) {
        this.server = server;
        this.store = server.getStore();
    }

    static void register(StubServer server) {
        SecondHandlers h = new SecondHandlers(server);
        Backend f = server.fitclub;
        f.on(GROUP + "selectcoursediscuss", h::courseList);
        f.on(GROUP + "selectgocourse", h::courseList);
        f.on(GROUP + "selectunitcourse", h::openList);
        f.on(GROUP + "selectcosdiscussbycid", h::openDetail);
        f.on(GROUP + "selectcosdisdetailbyid", h::courseDetail);
        f.on(GROUP + "selectgoodinfo", h::likers);
        f.on(GROUP + "insertgood", h::likeCourse);
        f.on(GROUP + "selectdiscosallinfo", h::comments);
        f.on(GROUP + "uploadfileinfo", h::newComment);
        f.on(GROUP + "addgoodtocommentbyid", h::likeComment);
        f.on(GROUP + "showalltopersoncomment", h::replies);
        f.on(GROUP + "addcomment", h::reply);
        f.on(GROUP + "viewcoursedetail", h::webInfo);
        f.on("YZWDH5/course_detail.html", h::detailPage);
        f.on(GROUP + "isReadyAppointment", h::mayBook);
        f.on(GROUP + "selectcourseappointment", h::bookingDetail);
        f.on(GROUP + "weixinpayOrder", h::weixinOrder);
        f.on(GROUP + "payOrder", h::alipayOrder);
        f.on(GROUP + "appsigned", h::signIn);
        f.on(ORDER + "selectgroupoperateinfo", h::myBookings);
        f.on(ORDER + "saomiaogetgroupoperateinfo", h::signList);
        f.on(ORDER + "selectquestion", h::questions);
        f.on(ORDER + "insertgopscore", h::rate);
        Backend e = server.erp;
        e.on("erp/coursereservation", h::book);
        e.on("erp/coursereservationcancel", h::cancel);
        e.on("erp/courseReservationRule", h::bookingRule);
        e.on("erp/getCouponInfoAll", h::tickets);
        e.on("erp/getInvitaionInfo", h::invitation);
        e.on("erp/sendInvitation", h::invite);
        e.on("erp/getnumberid", h::numberId);
        e.on("erp/cancelInvitation", h::cancelInvitation);
        e.on("erp/createadeventcode", h::vipCode);
    }

    // ---- helpers ----

    private static Reply ok(String msg, JsonElement data) {
        return Envelopes.fitclub("1", msg, data);
    }

    private static Reply refuse(String msg) {
        return Envelopes.fitclub("0", msg, new JsonPrimitive(""));
    }

    private static Reply erp(JsonObject bean) {
        return Reply.json(bean);
    }

    private static Reply erpRefuse(String msg) {
        return Reply.json(Envelopes.erpError(msg));
    }

    /** One page of rows (pageNum from 1); all rows when the client sends no page. */
    private static <T> List<T> page(List<T> rows, Request r) {
        int size = r.param("numPerPage").isEmpty() ? rows.size() : Integer.parseInt(r.param("numPerPage"));
        int pageNum = r.param("pageNum").isEmpty() ? 1 : Integer.parseInt(r.param("pageNum"));
        int from = Math.max(0, (pageNum - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private JsonObject user(String id) {
        return store.find("users", "id", id);
    }

    /** Name and avatar of a user, or what the row itself carries for someone not in the user table. */
    private void author(JsonObject out, JsonObject row, String userField) {
        JsonObject u = user(s(row, userField));
        out.addProperty("stacey", u != null ? s(u, "stacey") : s(row, "stacey"));
        out.addProperty("headimg", u != null ? s(u, "headimg") : s(row, "headimg"));
    }

    private JsonObject extras(String courseId) {
        return store.find("courseExtras", "courseid", courseId);
    }

    private String price(JsonObject course) {
        String p = s(extras(s(course, "id")), "price");
        return p.isEmpty() ? "0" : p;
    }

    private boolean active(JsonObject booking) {
        String st = s(booking, "status");
        return st.equals(BOOKED) || st.equals(QUEUED) || st.equals(UNPAID);
    }

    private JsonObject activeBooking(String userId, String opid) {
        for (JsonObject b : store.where("bookings", "userid", userId, "opid", opid)) {
            if (active(b)) return b;
        }
        return null;
    }

    private static boolean started(JsonObject booking) {
        return (s(booking, "begindate") + " " + s(booking, "begintime")).compareTo(now("yyyy-MM-dd HH:mm")) <= 0;
    }

    // ---- course community ----

    /** Courses to discuss: the course kinds, each with the picture of one of its classes. */
    private Reply courseList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mold : store.table("courseMolds")) {
            JsonObject first = store.find("courses", "courseid", s(mold, "id"));
            rows.add(obj("id", s(mold, "id"), "name", s(mold, "name"), "file_path", s(first, "file_path"),
                    "isdiscuss", "1"));
        }
        return ok("", array(page(rows, r)));
    }

    private Reply openList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("courses")) {
            rows.add(obj("id", s(c, "id"), "sourceId", s(c, "sourceId"), "coursename", s(c, "coursename"),
                    "filePath", s(c, "file_path"), "isdiscuss", "1"));
        }
        JsonObject data = new JsonObject();
        data.add("operlist", array(page(rows, r)));
        return ok("", data);
    }

    private List<JsonObject> courseLikes(String courseId, String goodtype) {
        return store.where("courseGoods", "courseid", courseId, "goodtype", goodtype);
    }

    private void likeState(JsonObject data, String courseId, String goodtype, String userId) {
        List<JsonObject> likes = courseLikes(courseId, goodtype);
        boolean mine = false;
        for (JsonObject like : likes) mine |= s(like, "userid").equals(userId);
        data.addProperty("count", String.valueOf(likes.size()));
        data.addProperty("operType", mine ? "G" : "N");
    }

    /** An open class; who holds a booking of it may add comments (erpisdiscuss "Y"). */
    private Reply openDetail(Request r) {
        String opid = r.param("opid");
        JsonObject c = store.find("courses", "id", opid);
        JsonArray list = new JsonArray();
        if (c != null) {
            boolean booked = !store.where("bookings", "userid", r.param("erpuserid"), "opid", opid).isEmpty();
            list.add(obj("coursename", s(c, "coursename"), "courselevel", s(c, "courselevel"),
                    "coursedesc", s(extras(opid), "coursedesc"), "clubname", s(c, "clubname"),
                    "coachname", s(c, "coachname"), "begindate", s(c, "begindate"),
                    "duation", s(c, "duation"), "erpisdiscuss", booked ? "Y" : "N"));
        }
        JsonObject data = new JsonObject();
        data.add("detaillist", list);
        likeState(data, opid, "2", r.param("erpuserid"));
        return ok("", data);
    }

    private Reply courseDetail(Request r) {
        String id = r.param("courseid");
        JsonObject mold = store.find("courseMolds", "id", id);
        if (mold == null) return refuse("暂无该课程信息");
        JsonObject first = store.find("courses", "courseid", id);
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(obj("name", s(mold, "name"), "courselevel", first == null ? "" : s(first, "courselevel"),
                "desc", s(extras(s(first, "id")), "coursedesc")));
        data.add("detaillist", list);
        likeState(data, id, "1", r.param("erpuserid"));
        return ok("", data);
    }

    private Reply likers(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject like : courseLikes(r.param("courseid"), r.param("goodtype"))) {
            JsonObject o = new JsonObject();
            author(o, like, "userid");
            rows.add(o);
        }
        return ok("", array(page(rows, r)));
    }

    /** Likes or unlikes a course (goodtype 1) or open class (2): "G" now liked, "N" not. */
    private Reply likeCourse(Request r) {
        String id = r.param("courseid");
        String type = r.param("goodtype");
        String userId = r.param("erpuserid");
        if (user(userId) == null) return refuse("请先登录");
        boolean exists = type.equals("1") ? store.find("courseMolds", "id", id) != null
                : store.find("courses", "id", id) != null;
        if (!exists) return refuse("暂无该课程信息");
        List<JsonObject> mine = store.where("courseGoods", "courseid", id, "goodtype", type, "userid", userId);
        if (mine.isEmpty()) {
            store.insert("courseGoods", obj("courseid", id, "goodtype", type, "userid", userId));
        } else {
            store.table("courseGoods").removeAll(mine);
        }
        JsonObject data = new JsonObject();
        data.addProperty("operType", mine.isEmpty() ? "G" : "N");
        return ok(mine.isEmpty() ? "点赞成功" : "已取消", data);
    }

    private Reply comments(Request r) {
        String userId = r.param("erpuserid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(store.where("comments", "courseId", r.param("courseid"),
                "detailtype", r.param("detailtype")))) {
            String id = s(c, "id");
            List<JsonObject> likes = store.where("commentGoods", "plid", id);
            boolean mine = false;
            for (JsonObject like : likes) mine |= s(like, "userid").equals(userId);
            String count = String.valueOf(likes.size());
            JsonObject o = obj("id", id, "pid", "", "courseId", s(c, "courseId"), "opreatId", "",
                    "erpUserid", s(c, "erpUserid"), "content", s(c, "content"), "photos", s(c, "photos"),
                    "videoCover", s(c, "videoCover"), "videoUrl", s(c, "videoUrl"), "goodCount", count,
                    "operType", mine ? "Y" : "N", "ischoice", s(c, "ischoice"), "top_sort", s(c, "top_sort"),
                    "createTime", s(c, "createTime"), "allMultipartFile", "", "allVideoFile", "",
                    "allvideoCoverFile", "", "count", count,
                    "plcount", String.valueOf(store.where("replies", "plid", id).size()),
                    "goodtype", s(c, "detailtype"), "detailtype", s(c, "detailtype"));
            author(o, c, "erpUserid");
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("goodlist", array(page(rows, r)));
        return ok("", data);
    }

    /** A new comment with its pictures (allMultipartFile, repeated) or a video and its cover. */
    private Reply newComment(Request r) {
        String courseId = r.param("courseid");
        String type = r.param("detailtype");
        if (user(r.param("erpuserid")) == null) return refuse("请先登录");
        if (r.param("content").trim().isEmpty()) return refuse("请填写评论内容");
        boolean exists = type.equals("1") ? store.find("courseMolds", "id", courseId) != null
                : store.find("courses", "id", courseId) != null;
        if (!exists) return refuse("暂无该课程信息");
        List<String> photos = new ArrayList<>();
        for (Request.Upload u : r.files("allMultipartFile")) photos.add(store.putFile(u.filename, u.data));
        Request.Upload video = r.file("allVideoFile");
        Request.Upload cover = r.file("allvideoCoverFile");
        store.insert("comments", obj("courseId", courseId, "detailtype", type, "erpUserid", r.param("erpuserid"),
                "content", r.param("content"), "photos", String.join(",", photos),
                "videoUrl", video == null ? "" : store.putFile(video.filename, video.data),
                "videoCover", cover == null ? "" : store.putFile(cover.filename, cover.data),
                "ischoice", "N", "top_sort", "0", "createTime", now()));
        return ok("发布成功", new JsonPrimitive(""));
    }

    /** Likes or unlikes a comment: "Y" now liked, "N" not. */
    private Reply likeComment(Request r) {
        String plid = r.param("plid");
        String userId = r.param("erpuserid");
        if (store.find("comments", "id", plid) == null) return refuse("评论不存在");
        if (user(userId) == null) return refuse("请先登录");
        List<JsonObject> mine = store.where("commentGoods", "plid", plid, "userid", userId);
        if (mine.isEmpty()) {
            store.insert("commentGoods", obj("plid", plid, "userid", userId));
        } else {
            store.table("commentGoods").removeAll(mine);
        }
        JsonObject data = new JsonObject();
        data.addProperty("operType", mine.isEmpty() ? "Y" : "N");
        return ok("", data);
    }

    private Reply replies(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(store.where("replies", "plid", r.param("plid")))) {
            JsonObject o = obj("id", s(c, "id"), "erpUserid", s(c, "erpUserid"), "nickname", s(c, "nickname"),
                    "content", s(c, "content"), "createTime", s(c, "createTime"));
            author(o, c, "erpUserid");
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("viewlist", array(page(rows, r)));
        return ok("", data);
    }

    /** A reply under a comment; nickname names the person answered ("" = the comment itself). */
    private Reply reply(Request r) {
        if (store.find("comments", "id", r.param("plid")) == null) return refuse("评论不存在");
        if (user(r.param("erpuserid")) == null) return refuse("请先登录");
        if (r.param("content").trim().isEmpty()) return refuse("请输入内容");
        store.insert("replies", obj("plid", r.param("plid"), "erpUserid", r.param("erpuserid"),
                "nickname", r.param("nickname"), "content", r.param("content"), "createTime", now()));
        return ok("评论成功", new JsonPrimitive(""));
    }

    /** The page of a course (detailtype 1) or open class (2). */
    private Reply webInfo(Request r) {
        String id = r.param("courseid");
        boolean course = r.param("detailtype").equals("1");
        String title = course ? s(store.find("courseMolds", "id", id), "name")
                : s(store.find("courses", "id", id), "coursename");
        if (title.isEmpty()) return refuse("暂无该课程信息");
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url(server.fitclub, "YZWDH5/course_detail.html"));
        JsonArray list = new JsonArray();
        list.add(obj("title", title));
        data.add("detaillist", list);
        return ok("", data);
    }

    private Reply detailPage(Request r) {
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>课程详情</h3></body></html>";
        return Reply.html(html);
    }

    // ---- booking ----

    /** A booking holds a copy of the class as booked. */
    private JsonObject newBooking(JsonObject course, JsonObject u, String status) {
        JsonObject club = store.find("clubs", "id", s(course, "clubid"));
        JsonObject b = obj("opid", s(course, "id"), "sourceId", s(course, "sourceId"),
                "coachId", s(course, "coachid"), "courseName", s(course, "coursename"),
                "coachName", s(course, "coachname"), "clubName", s(course, "clubname"),
                "clubcode", s(club, "clubcode"), "begindate", s(course, "begindate"),
                "begintime", s(course, "begintime"), "duation", s(course, "duation"), "site", s(course, "site"),
                "star_cnt", s(extras(s(course, "id")), "star_cnt"), "level", s(course, "courselevel"),
                "price", price(course), "userid", s(u, "id"), "member_code", s(u, "erp_userid"),
                "mobile", s(u, "telephone"), "status", status, "signed", "N", "rated", "N");
        JsonObject stored = store.insert("bookings", b);
        stored.addProperty("reservationid", "R" + s(stored, "id"));
        if (!status.equals(QUEUED)) takeSeat(course, -1);
        return stored;
    }

    private void takeSeat(JsonObject course, int change) {
        course.addProperty("can_new_cnt", course.get("can_new_cnt").getAsInt() + change);
    }

    private boolean hasSeat(JsonObject course) {
        return course.get("can_new_cnt").getAsInt() > 0;
    }

    /** Books a free seat, holds a paid one until it is paid, or queues when the class is full. */
    private Reply book(Request r) {
        JsonObject u = store.find("users", "erp_userid", r.param("member_code"));
        if (u == null) return erpRefuse("会员不存在，请先绑定会员卡");
        JsonObject course = store.find("courses", "sourceId", r.param("course_id"));
        if (course == null) return erpRefuse("课程不存在");
        if (activeBooking(s(u, "id"), s(course, "id")) != null) return erpRefuse("您已预约该课程");
        String status = !hasSeat(course) ? QUEUED : Double.parseDouble(price(course)) > 0 ? UNPAID : BOOKED;
        JsonObject b = newBooking(course, u, status);
        return erp(obj("p_success_flag", "Y", "p_msg", status.equals(QUEUED) ? "排队成功" : "预约成功",
                "p_member_code", s(u, "erp_userid"), "p_course_id", s(course, "sourceId"),
                "p_reservation_id", s(b, "reservationid"), "p_reservation_amount", s(b, "price"),
                "success_flag", "Y"));
    }

    /** The seat goes to the first in the queue. */
    private Reply cancel(Request r) {
        JsonObject b = store.find("bookings", "reservationid", r.param("p_reservation_id"));
        if (b == null || !active(b)) return erpRefuse("预约不存在或已取消");
        boolean heldSeat = !s(b, "status").equals(QUEUED);
        b.addProperty("status", CANCELLED);
        JsonObject course = store.find("courses", "id", s(b, "opid"));
        if (heldSeat && course != null) {
            takeSeat(course, 1);
            for (JsonObject next : store.where("bookings", "opid", s(b, "opid"), "status", QUEUED)) {
                next.addProperty("status", Double.parseDouble(s(next, "price")) > 0 ? UNPAID : BOOKED);
                takeSeat(course, -1);
                break;
            }
        }
        return erp(obj("p_success_flag", "Y", "p_msg", "取消成功", "success_flag", "Y"));
    }

    private Reply bookingRule(Request r) {
        JsonObject u = store.find("users", "erp_userid", r.param("member_code"));
        JsonObject course = store.find("courses", "sourceId", r.param("course_id"));
        if (u == null) return erpRefuse("会员不存在，请先绑定会员卡");
        if (course == null) return erpRefuse("课程不存在");
        if (activeBooking(s(u, "id"), s(course, "id")) != null) return erpRefuse("您已预约该课程");
        return erp(obj("success_flag", "Y", "p_success_flag", "Y", "p_msg", ""));
    }

    private Reply mayBook(Request r) {
        String userId = r.param("userid").isEmpty() ? r.param("userId") : r.param("userid");
        JsonObject course = store.find("courses", "id", r.param("opid"));
        if (course == null) return refuse("暂无该课程信息");
        if (activeBooking(userId, s(course, "id")) != null) return refuse("您已预约该课程");
        return ok("", new JsonObject());
    }

    private Reply bookingDetail(Request r) {
        JsonObject c = store.find("courses", "id", r.param("opid"));
        if (c == null) return refuse("暂无该课程信息");
        JsonObject x = extras(s(c, "id"));
        String stars = s(x, "star_cnt");
        return ok("", obj("clubname", s(c, "clubname"), "coursename", s(c, "coursename"),
                "begindate", s(c, "begindate"), "duation", s(c, "duation"), "begintime", s(c, "begintime") + ":00",
                "courselevel", s(c, "courselevel"), "star_cnt", stars.isEmpty() ? "0" : stars,
                "coursedesc", s(x, "coursedesc"), "courseUnitPrice", price(c),
                "coursePaymentType", s(c, "course_payment_type").equals("true") ? "1" : "0",
                "coachname", s(c, "coachname")));
    }

    /**
     * The unpaid booking an order pays for: the one named by reservationId, or a new one holding a
     * seat. Null with the refusal in why[0] when there is none.
     */
    private JsonObject orderBooking(Request r, String userId, String amount, String[] why) {
        JsonObject u = user(userId);
        JsonObject course = store.find("courses", "sourceId", r.param("id"));
        if (u == null) why[0] = "请先登录";
        else if (course == null) why[0] = "课程不存在";
        else if (!amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) != Double.parseDouble(price(course)))
            why[0] = "支付金额不正确";
        if (why[0] != null) return null;
        String reservation = r.param("reservationId");
        if (!reservation.isEmpty()) {
            JsonObject b = store.find("bookings", "reservationid", reservation);
            if (b == null || !s(b, "userid").equals(userId) || !s(b, "status").equals(UNPAID)) {
                why[0] = "该预约不需要支付";
                return null;
            }
            return b;
        }
        if (activeBooking(userId, s(course, "id")) != null) why[0] = "您已预约该课程";
        else if (!hasSeat(course)) why[0] = "名额已满";
        return why[0] != null ? null : newBooking(course, u, UNPAID);
    }

    private Reply weixinOrder(Request r) {
        String[] why = new String[1];
        JsonObject b = orderBooking(r, r.param("userId"), r.param("total_free"), why);
        if (b == null) return refuse(why[0]);
        JsonObject data = obj("appid", "wxstub00000001", "partnerid", "1900000109",
                "prepayid", "wx" + System.currentTimeMillis() + s(b, "reservationid"), "package", "Sign=WXPay",
                "nonceStr", r.param("nonceStr"), "timestamp", r.param("timeStamp"));
        return ok("", data);
    }

    private Reply alipayOrder(Request r) {
        String[] why = new String[1];
        JsonObject b = orderBooking(r, r.param("userId"), r.param("orderPrice"), why);
        if (b == null) return refuse(why[0]);
        return ok("", obj("subject", s(b, "courseName"), "body", s(b, "clubName") + " " + s(b, "courseName"),
                "total_amount", s(b, "price"), "out_trade_no", s(b, "reservationid"), "trade_no", "",
                "URL", server.url(server.fitclub, GROUP + "alipayNotify"),
                "timeout_express", "30m"));
    }

    /** My bookings, newest first; a class that has begun can be rated once. */
    private Reply myBookings(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : newestFirst(store.where("bookings", "userid", r.param("userid")))) {
            if (s(b, "status").equals(CANCELLED)) continue;
            boolean over = started(b);
            boolean booked = s(b, "status").equals(BOOKED);
            rows.add(obj("id", s(b, "opid"), "reservationid", s(b, "reservationid"), "erpuserid", s(b, "userid"),
                    "courseId", s(b, "sourceId"), "courseName", s(b, "courseName"), "level", s(b, "level"),
                    "coachId", s(b, "coachId"), "coachName", s(b, "coachName"), "clubName", s(b, "clubName"),
                    "begindate", s(b, "begindate").replace("-", ""), "begintime", s(b, "begintime"),
                    "duation", s(b, "duation"), "courseUnitPrice", s(b, "price"),
                    "score", over && booked && s(b, "rated").equals("N") ? "Y" : "N",
                    "star_cnt", s(b, "star_cnt"), "isdiscuss", "Y",
                    "displaystr", over && booked ? "已结束" : s(b, "status")));
        }
        JsonObject data = new JsonObject();
        data.add("groupoplist", array(page(rows, r)));
        return ok("", data);
    }

    /** Bookings at the scanned club from today on; issigned "Y" = may still sign in. */
    private Reply signList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.where("bookings", "member_code", r.param("erpuserid"), "clubcode", r.param("clubcode"),
                "status", BOOKED)) {
            if (s(b, "begindate").compareTo(now("yyyy-MM-dd")) < 0) continue;
            rows.add(obj("id", s(b, "id"), "reservation_id", s(b, "reservationid"), "clubName", s(b, "clubName"),
                    "coachName", s(b, "coachName"), "site", s(b, "site"), "begindate", s(b, "begindate"),
                    "begintime", s(b, "begintime"), "duation", s(b, "duation"),
                    "issigned", s(b, "signed").equals("Y") ? "N" : "Y"));
        }
        JsonObject data = new JsonObject();
        data.add("groupoplist", array(page(rows, r)));
        return ok("", data);
    }

    private Reply signIn(Request r) {
        JsonObject b = store.find("bookings", "id", r.param("id"));
        if (b == null || !s(b, "reservationid").equals(r.param("reservation_id"))
                || !s(b, "userid").equals(r.param("erpuserid")) || !s(b, "status").equals(BOOKED)) {
            return refuse("没有找到该预约");
        }
        if (s(b, "signed").equals("Y")) return refuse("已签到");
        b.addProperty("signed", "Y");
        return ok("签到成功", new JsonPrimitive(""));
    }

    // ---- rating ----

    private static String average(List<Double> values) {
        if (values.isEmpty()) return "";
        double sum = 0;
        for (double v : values) sum += v;
        return String.format(Locale.US, "%.1f", sum / values.size());
    }

    /** Questions 1-3 rate the class, 4-6 the coach. */
    private Reply questions(Request r) {
        List<Double> classScores = new ArrayList<>();
        List<Double> coachScores = new ArrayList<>();
        for (JsonObject sc : store.table("scores")) {
            JsonArray v = sc.getAsJsonArray("scores");
            if (s(sc, "courseId").equals(r.param("opid"))) {
                for (int i = 0; i < 3; i++) classScores.add(v.get(i).getAsDouble());
            }
            if (s(sc, "trainerId").equals(r.param("coachid"))) {
                for (int i = 3; i < 6; i++) coachScores.add(v.get(i).getAsDouble());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : store.table("questions")) list.add(obj("question", s(q, "question")));
        JsonObject data = new JsonObject();
        data.add("questionlist", list);
        data.addProperty("classscore", average(classScores));
        data.addProperty("coachscore", average(coachScores));
        return ok("", data);
    }

    /** Six scores of 1 to 5 for a class the user has attended and not yet rated. */
    private Reply rate(Request r) {
        String[] parts = r.param("scorestr").split(",");
        JsonArray scores = new JsonArray();
        for (String p : parts) {
            double v = p.trim().matches("\\d+(\\.\\d+)?") ? Double.parseDouble(p.trim()) : 0;
            if (v < 1 || v > 5) return refuse("请为每一项打分");
            scores.add(v);
        }
        if (parts.length != 6) return refuse("请为每一项打分");
        JsonObject booking = null;
        for (JsonObject b : store.where("bookings", "userid", r.param("erpuserid"), "sourceId", r.param("courseId"),
                "status", BOOKED, "rated", "N")) {
            if (started(b)) booking = b;
        }
        if (booking == null) return refuse("没有可以评分的课程");
        booking.addProperty("rated", "Y");
        JsonObject row = obj("courseId", r.param("courseId"), "erpuserid", r.param("erpuserid"),
                "trainerId", r.param("trainerId"), "content", r.param("content"));
        row.add("scores", scores);
        store.insert("scores", row);
        return ok("评分成功", new JsonPrimitive(""));
    }

    // ---- tickets (ERP) ----

    private Reply tickets(Request r) {
        JsonArray rs = new JsonArray();
        for (JsonObject t : store.table("tickets")) {
            boolean mine = s(t, "mobile").equals(r.param("mobile"))
                    || (!r.param("member_code").isEmpty() && s(t, "member_code").equals(r.param("member_code")));
            if (mine && s(t, "status_id").equals(r.param("status_id"))) rs.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success_flag", "Y");
        o.add("rs", rs);
        return erp(o);
    }

    private JsonObject header(String id, String memberCode) {
        JsonObject h = store.find("invitations", "invitation_header_id", id);
        return h != null && s(h, "member_code").equals(memberCode) ? h : null;
    }

    /** A ticket I may give away, with the invitations sent so far; inv_ed_qty is what is left to give. */
    private Reply invitation(Request r) {
        JsonArray rs = new JsonArray();
        for (JsonObject h : store.where("invitations", "member_code", r.param("member_code"))) {
            if (!r.param("header_id").isEmpty() && !s(h, "invitation_header_id").equals(r.param("header_id"))) continue;
            JsonObject o = h.deepCopy();
            o.add("list", array(store.where("invitationLines", "invitation_header_id", s(h, "invitation_header_id"))));
            rs.add(o);
        }
        if (rs.size() == 0) return server.erp.error(404, "没有找到该赠券");
        JsonObject o = new JsonObject();
        o.addProperty("success_flag", "Y");
        o.add("rs", rs);
        return erp(o);
    }

    /** Gives one use to a friend, who then holds a received ticket. */
    private Reply invite(Request r) {
        JsonObject h = header(r.param("invitation_header_id"), r.param("member_code"));
        String name = r.param("invitee_name").trim();
        String mobile = r.param("invitee_mobile").trim();
        if (h == null) return erp(obj("success_flag", "N", "msg", "没有找到该赠券"));
        if (name.isEmpty()) return erp(obj("success_flag", "N", "msg", "请输入姓名"));
        if (!mobile.matches("1\\d{10}")) return erp(obj("success_flag", "N", "msg", "请输入正确的手机号"));
        JsonObject owner = store.find("users", "erp_userid", s(h, "member_code"));
        if (mobile.equals(s(owner, "telephone"))) return erp(obj("success_flag", "N", "msg", "不能赠送给自己"));
        int left = Integer.parseInt(s(h, "inv_ed_qty"));
        if (left <= 0) return erp(obj("success_flag", "N", "msg", "赠送次数已用完"));
        h.addProperty("inv_ed_qty", String.valueOf(left - 1));
        String code = String.format("%08d", random.nextInt(100000000));
        JsonObject line = store.insert("invitationLines", obj("invitation_header_id", s(h, "invitation_header_id"),
                "invitee_mobile", mobile, "invitee_name", name, "invitation_code", code,
                "invitation_sent_date", now("yyyy-MM-dd"), "invitation_verified_flag", "N", "invitation_verified_date", "",
                "sort_Id", "100", "line_ineffective_date", s(h, "ineffective_date")));
        line.addProperty("invitation_line_id", s(line, "id"));
        JsonObject invitee = store.find("users", "telephone", mobile);
        JsonObject given = store.find("tickets", "support_id", s(h, "invitation_header_id"));
        store.insert("tickets", obj("member_code", s(invitee, "erp_userid"), "mobile", mobile,
                "code_id", s(h, "code_id"), "code_str", code, "event_desc", s(h, "event_desc"),
                "expiration_date", s(h, "ineffective_date"), "status", USABLE, "status_id", "1",
                "event_detail", s(given, "event_detail"), "verify_flag", "N", "verified_date", "", "sort_id", "100",
                "ava_company_code_str", s(h, "ava_company_code_str"), "support_id", s(line, "id"), "fileUrl", "",
                "voucher_name", s(given, "voucher_name"), "voucher_from", "收到",
                "invitation_line_id", s(line, "id")));
        return erp(obj("success_flag", "Y", "msg", "赠送成功"));
    }

    /** The member's person id, which ERP writes as the one who changed a record. */
    private Reply numberId(Request r) {
        JsonObject u = store.find("users", "erp_userid", r.param("member_code"));
        if (u == null) return erp(obj("success_flag", "N", "result", "", "error_msg", "会员不存在"));
        return erp(obj("success_flag", "Y", "result", s(u, "id"), "error_msg", ""));
    }

    /** Takes back an invitation the friend has not used; the use can be given again. */
    private Reply cancelInvitation(Request r) {
        JsonObject line = store.find("invitationLines", "invitation_line_id", r.param("p_refer_line_id"));
        JsonObject h = line == null ? null
                : store.find("invitations", "invitation_header_id", s(line, "invitation_header_id"));
        JsonObject owner = h == null ? null : store.find("users", "erp_userid", s(h, "member_code"));
        if (line == null || owner == null) return erp(obj("success_flag", "N", "error_msg", "没有找到该赠送"));
        if (!s(owner, "id").equals(r.param("p_last_updated_by")))
            return erp(obj("success_flag", "N", "error_msg", "只能撤销自己的赠送"));
        if (s(line, "invitation_verified_flag").equals("Y"))
            return erp(obj("success_flag", "N", "error_msg", "对方已使用，不能撤销"));
        store.table("invitationLines").remove(line);
        h.addProperty("inv_ed_qty", String.valueOf(Integer.parseInt(s(h, "inv_ed_qty")) + 1));
        for (Iterator<JsonObject> it = store.table("tickets").iterator(); it.hasNext(); ) {
            if (s(it.next(), "invitation_line_id").equals(s(line, "invitation_line_id"))) it.remove();
        }
        return erp(obj("success_flag", "Y", "error_msg", ""));
    }

    /** The redemption QR of a usable VIP letter (sort_id 200), stored as a PNG the app loads. */
    private Reply vipCode(Request r) {
        JsonObject t = store.find("tickets", "support_id", r.param("vip_letter_id"));
        if (t == null || !s(t, "sort_id").equals("200") || !s(t, "mobile").equals(r.param("updated_by")))
            return erp(obj("success_flag", "N", "error_msg", "没有找到该贵宾券"));
        if (!s(t, "status").equals(USABLE)) return erp(obj("success_flag", "N", "error_msg", "该券已使用或已过期"));
        String code = s(t, "code_str");
        JsonObject o = obj("success_flag", "Y", "error_msg", "");
        JsonObject data = obj("code_str", code, "urlImg", store.putFile("qr.png", qrPng(code)));
        o.add("data", data);
        return erp(o);
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
