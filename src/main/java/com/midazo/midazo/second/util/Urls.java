/*
 * Collects the HTTP endpoints of the fitclub server as static strings. Two bases come from system
 * properties with defaults: readMessage is built on baseUrl_, faceUrl copies wristUrls.baseIp, and
 * every other endpoint is built on baseUrl. Each endpoint is concatenated once when the class is
 * initialized, so the bases must hold their final values by then.
 */
package com.midazo.midazo.second.util;

import com.midazo.midazo.wristStrap.http.wristUrls;

/**
 * Most paths sit under /app, but getMapClubList and getCoursesByName append /groupoperat/...
 * directly to baseUrl without that prefix.
 */
public class Urls {

    /**
     * Read from the midazo.fitclub.mobi.url property; its default already ends in a path segment,
     * so readMessage's /mobi/... path lands beneath it.
     */
    public static String baseIp_ = System.getProperty("midazo.fitclub.mobi.url", "http://www.fitclub.example/YZWD");

    /**
     * Read from midazo.fitclub.url; the default is a bare host with no path, so every endpoint
     * path built on it starts with a slash.
     */
    public static String baseIp = System.getProperty("midazo.fitclub.url", "http://www.fitclub.example");

    /**
     * Declared before the endpoints because static fields initialize in textual order.
     */
    public static String baseUrl = baseIp;
    /**
     * Copied once at class load; later changes to baseIp_ do not reach baseUrl_ or readMessage.
     */
    public static String baseUrl_ = baseIp_;

    /**
     * Takes whatever wristUrls.baseIp holds when this class initializes; it is not derived from
     * baseIp or baseIp_.
     */
    public static String faceUrl = wristUrls.baseIp;
    //主页下方按钮图片
    public static String mainButtonPic = baseUrl + "/app/banner/selectBanner";

    //单个课程预约详情
    public static String oneCourseDetail = baseUrl + "/app/groupoperat/selectcourseappointment";
    //精选课程列表
    public static String courseChoosenList = baseUrl + "/app/groupoperat/selectgocourse";
    //主页课程列表
    public static String courseList = baseUrl + "/app/groupoperat/selectcoursediscuss";
    //公开课列表
    public static String openList = baseUrl + "/app/groupoperat/selectunitcourse";
    //课程详情
    public static String courseDiscussDetail =  baseUrl + "/app/groupoperat/selectcosdisdetailbyid";
    //课程单个详情
    public static String oneCourseDiscussDetail = baseUrl + "/app/groupoperat/selectcosdiscussbycid";
    //单个课程点赞列表
    public static String courseDiscussGoodList = baseUrl + "/app/groupoperat/selectgoodinfo";
    //点赞
    public static String clickGood = baseUrl + "/app/groupoperat/insertgood";
    //主页点评列表
    public static String markList = baseUrl + "/app/groupoperat/selectdiscosallinfo";

    //上传头像、课程图片
    public static String picUpdate = baseUrl + "/app/groupoperat/uploadfileinfo";
    //单个点评列表
    public static String oneMarkList = baseUrl + "/app/groupoperat/showalltopersoncomment";
    //发表新的评论
    public static String sendNewMark = baseUrl + "/app/groupoperat/addcomment";
    //点评点赞
    public static String listGoodClick = baseUrl + "/app/groupoperat/addgoodtocommentbyid";
    //已报名活动列表
    public static String appointmentActivityList = baseUrl + "/app/order/selectactiveorderinfo";
    //已报名课程列表
    public static String appointmentCourseList = baseUrl + "/app/order/selectgroupoperateinfo";
    //免费预约
    public static String freeAppointment = baseUrl + "/app/groupoperat/appoinmentcommit";
    //活动支付信息
    public static String activityPayInfo = baseUrl + "/app/order/selectactivepayment";
    //6个问题
    public static String get6question = baseUrl + "/app/order/selectquestion";
    //提交六个问题
    public static String submitMark = baseUrl + "/app/order/insertgopscore";
    //我的票券列表
    public static String myTicketList = baseUrl + "/app/ticket/selectticketinfo";
    //课程详情
    public static String getWebInfo= baseUrl + "/app/groupoperat/viewcoursedetail";
    //新闻详情
    public static String getNewsWeb = baseUrl + "/app/groupoperat/newsdetailinfo";
    //俱乐部详情
    public static String getClubWeb = baseUrl + "/app/groupoperat/clubdetailinfo";
    //考勤
    public static String sign = baseUrl + "/app/groupoperat/appsigned";
    //支付宝
    public static String alipayAttention = baseUrl + "/app/groupoperat/payOrder";
    //微信
    public static String weixinInfo = baseUrl + "/app/groupoperat/weixinpayOrder";
    //扫描授权列表
    public static String signList = baseUrl + "/app/order/saomiaogetgroupoperateinfo";
    //首页轮播
    public static String banner = baseUrl + "/app/home/homebannerinfo";
    //关于我们
    public static String aboutus = baseUrl + "/app/banner/aboutus";
    //绑定会员卡
    public static String bindVipCard = baseUrl + "/app/groupoperat/addVipsigned";
    //地图显示
    public static String getMapClubList = baseUrl + "/groupoperat/web/getMapClubList";
    //详情
    public static String isReadyAppointment = baseUrl + "/app/groupoperat/isReadyAppointment";
    //搜索
    public static String getCoursesByName = baseUrl + "/groupoperat/wap/getCoursesByName";
    //消息已读
    public static String readMessage = baseUrl_+ "/mobi/push/push!updateIsRead.action";

}
