/*
 * Holds ERP server endpoint URLs, each built by appending a path to a base read from the
 * midazo.erp.url system property, with a built-in default.
 */
package com.midazo.midazo.second.util;

public class ErpUrls {
    public static String baseIp = System.getProperty("midazo.erp.url", "http://203.0.113.10:8081/yzwderpserver");
    /**
     * The endpoints below are concatenated once at class initialization, in textual order after
     * this field; reassigning baseIp or baseUrl later does not change them.
     */
    public static String baseUrl = baseIp;






    public static String appointment = baseUrl + "/erp/coursereservation";
    public static String pay = baseUrl + "/erp/coursereservationpayment";
    public static String courseList = baseUrl + "/erp/getCoursereservationInfo";
    public static String cancel = baseUrl + "/erp/coursereservationcancel";
    public static String ticketlist = baseUrl + "/erp/getCouponInfo";
    public static String giveticketlist = baseUrl + "/erp/getInvitaionInfo";
    public static String share = baseUrl + "/erp/sendInvitation";
    public static String cancelShare = baseUrl + "/erp/cancelInvitation";
    public static String bindticket = baseUrl + "/erp/combindVipletter";
    public static String showRq = baseUrl + "/erp/createadeventcode";
    public static String getId = baseUrl + "/erp/getnumberid";
    public static String getNoCardCheckIn = baseUrl + "/erp/getNoCardCheckIn";
    public static String courseReservationRule = baseUrl + "/erp/courseReservationRule";
    public static String ticket_url = baseUrl + "/erp/getCouponInfoAll";


}
