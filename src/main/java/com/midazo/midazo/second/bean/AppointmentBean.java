/*
 * Holds six string values about a reservation (a message, member code, course id, reservation id,
 * amount and a success flag). Each value is read and written only through its own getter and
 * setter, with no checks or conversion.
 */
package com.midazo.midazo.second.bean;

public class AppointmentBean {
    private String p_msg;
    private String p_member_code;
    private String p_course_id;
    private String p_reservation_id;
    /**
     * The amount is kept as a String and its format is never checked here, so any arithmetic on it
     * needs parsing by the caller.
     */
    private String p_reservation_amount;
    private String p_success_flag;

    public String getP_msg() {
        return p_msg;
    }

    public void setP_msg(String p_msg) {
        this.p_msg = p_msg;
    }

    public String getP_member_code() {
        return p_member_code;
    }

    public void setP_member_code(String p_member_code) {
        this.p_member_code = p_member_code;
    }

    public String getP_course_id() {
        return p_course_id;
    }

    public void setP_course_id(String p_course_id) {
        this.p_course_id = p_course_id;
    }

    public String getP_reservation_id() {
        return p_reservation_id;
    }

    public void setP_reservation_id(String p_reservation_id) {
        this.p_reservation_id = p_reservation_id;
    }

    public String getP_reservation_amount() {
        return p_reservation_amount;
    }

    public void setP_reservation_amount(String p_reservation_amount) {
        this.p_reservation_amount = p_reservation_amount;
    }

    public String getP_success_flag() {
        return p_success_flag;
    }

    public void setP_success_flag(String p_success_flag) {
        this.p_success_flag = p_success_flag;
    }
}
