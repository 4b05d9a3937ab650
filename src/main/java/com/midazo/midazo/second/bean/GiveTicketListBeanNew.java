/*
 * Holds a success flag and a list of RsBean records, each a flat set of string fields with getters
 * and setters. Only RsBean implements Serializable, so single records can go through Java
 * serialization while the outer object itself cannot. No field is checked or converted: every
 * value, including dates and status, stays the exact string it was set to.
 */
package com.midazo.midazo.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements neither Serializable nor Parcelable, unlike its RsBean entries, so only its records,
 * not this wrapper, can go through Java serialization.
 */
public class GiveTicketListBeanNew {

    private String success_flag;
    /**
     * Records in the order the caller's list holds them, null until setRs is called.
     */
    private List<RsBean> rs;

    public String getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(String success_flag) {
        this.success_flag = success_flag;
    }

    public List<RsBean> getRs() {
        return rs;
    }

    public void setRs(List<RsBean> rs) {
        this.rs = rs;
    }

    /**
     * Every field is a String, so default Java serialization covers a record with nothing extra.
     * All instance fields are written, including mobile, voucher_name and voucher_from, which are
     * declared between methods.
     */
    public static class RsBean implements Serializable {

        private String member_code;
        private String mobile;
        private String code_id;
        private String code_str;
        private String event_desc;
        /**
         * Dates are stored as the raw strings set on them with no format enforced, so ordering or
         * comparing them needs parsing by the caller.
         */
        private String expiration_date;
        /**
         * status and status_id are two separate fields, and setting one leaves the other
         * unchanged.
         */
        private String status;
        private String status_id;
        private String event_detail;
        private String verify_flag;
        private String verified_date;
        private String sort_id;
        private String ava_company_code_str;

        private String support_id;
        private String fileUrl;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * These two fields belong to the record like the others. Their position after getMobile
         * has no effect on how they are stored or serialized.
         */
        private String voucher_name;
        private String voucher_from;

        public String getMember_code() {
            return member_code;
        }

        public void setMember_code(String member_code) {
            this.member_code = member_code;
        }

        public String getCode_id() {
            return code_id;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public String getCode_str() {
            return code_str;
        }

        public void setCode_str(String code_str) {
            this.code_str = code_str;
        }

        public String getEvent_desc() {
            return event_desc;
        }

        public void setEvent_desc(String event_desc) {
            this.event_desc = event_desc;
        }

        public String getExpiration_date() {
            return expiration_date;
        }

        public void setExpiration_date(String expiration_date) {
            this.expiration_date = expiration_date;
        }


        public String getEvent_detail() {
            return event_detail;
        }

        public void setEvent_detail(String event_detail) {
            this.event_detail = event_detail;
        }

        public String getVerify_flag() {
            return verify_flag;
        }

        public void setVerify_flag(String verify_flag) {
            this.verify_flag = verify_flag;
        }

        public String getVerified_date() {
            return verified_date;
        }

        public void setVerified_date(String verified_date) {
            this.verified_date = verified_date;
        }

        public String getSort_id() {
            return sort_id;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }

        public String getAva_company_code_str() {
            return ava_company_code_str;
        }

        public void setAva_company_code_str(String ava_company_code_str) {
            this.ava_company_code_str = ava_company_code_str;
        }

        public String getSupport_id() {
            return support_id;
        }

        public void setSupport_id(String support_id) {
            this.support_id = support_id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getVoucher_name() {
            return voucher_name;
        }

        public void setVoucher_name(String voucher_name) {
            this.voucher_name = voucher_name;
        }

        public String getVoucher_from() {
            return voucher_from;
        }

        public void setVoucher_from(String voucher_from) {
            this.voucher_from = voucher_from;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_id() {
            return status_id;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }
    }


}
