/*
 * Holds a success flag string and a list of RsBean entries, each made of twelve string fields,
 * with no parsing or validation. Both classes implement Parcelable. TicketListBean writes the flag
 * and then the list through writeList, which stores each RsBean's class name and contents. Its
 * Parcel constructor reads them back in the same order and rebuilds each entry through
 * RsBean.CREATOR. Any field added to either class has to be written and read at the same position
 * in both methods.
 */
package com.midazo.midazo.second.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TicketListBean implements Parcelable {

    /**
     * Kept as an unparsed string; no code here interprets its value.
     */
    private String success_flag;
    /**
     * May be null: writeList marks a null list, and the Parcel constructor then yields an empty
     * list instead of null because it allocates the list before readList fills it.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written before the list, so the constructor must read it first.
        dest.writeString(this.success_flag);
        dest.writeList(this.rs);
    }

    public TicketListBean() {
    }

    protected TicketListBean(Parcel in) {
        this.success_flag = in.readString();
        // readList appends into an existing list and uses RsBean's class loader to resolve the
        // class name stored with each element.
        this.rs = new ArrayList<RsBean>();
        in.readList(this.rs, RsBean.class.getClassLoader());
    }

    public static final Creator<TicketListBean> CREATOR = new Creator<TicketListBean>() {
        @Override
        public TicketListBean createFromParcel(Parcel source) {
            return new TicketListBean(source);
        }

        @Override
        public TicketListBean[] newArray(int size) {
            return new TicketListBean[size];
        }
    };

    /**
     * One entry of twelve strings, including date-named ones such as expiration_date and
     * verified_date, which are stored as given with no date parsing.
     */
    public static class RsBean implements Parcelable {

        private String mobile;
        private String member_code;
        private String code_id;
        private String code_str;
        //陪玩券的类型  普通陪玩券或者活动陪玩券
        private String event_desc;
        private String expiration_date;
        private String event_detail;
        private String verify_flag;
        private String verified_date;
        private String sort_id;
        private String ava_company_code_str;
        private String support_id;

        /**
         * The accessors are declared in a different order from the fields; only writeToParcel and
         * the Parcel constructor define the Parcel layout, with support_id last.
         */
        public String getSupport_id() {
            return support_id;
        }

        public void setSupport_id(String support_id) {
            this.support_id = support_id;
        }

        public String getAva_company_code_str() {
            return ava_company_code_str;
        }

        public void setAva_company_code_str(String ava_company_code_str) {
            this.ava_company_code_str = ava_company_code_str;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the twelve fields in declaration order, ending with ava_company_code_str and
         * support_id, and the Parcel constructor below reads them in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mobile);
            dest.writeString(this.member_code);
            dest.writeString(this.code_id);
            dest.writeString(this.code_str);
            dest.writeString(this.event_desc);
            dest.writeString(this.expiration_date);
            dest.writeString(this.event_detail);
            dest.writeString(this.verify_flag);
            dest.writeString(this.verified_date);
            dest.writeString(this.sort_id);
            dest.writeString(this.ava_company_code_str);
            dest.writeString(this.support_id);
        }

        public RsBean() {
        }

        /**
         * Must mirror writeToParcel exactly; if support_id were read before ava_company_code_str,
         * a value written as support_id "7" would land in ava_company_code_str.
         */
        protected RsBean(Parcel in) {
            this.mobile = in.readString();
            this.member_code = in.readString();
            this.code_id = in.readString();
            this.code_str = in.readString();
            this.event_desc = in.readString();
            this.expiration_date = in.readString();
            this.event_detail = in.readString();
            this.verify_flag = in.readString();
            this.verified_date = in.readString();
            this.sort_id = in.readString();
            this.ava_company_code_str = in.readString();
            this.support_id = in.readString();
        }

        /**
         * Looked up by name when readList in TicketListBean rebuilds each element; newArray only
         * sizes a typed array with null slots.
         */
        public static final Creator<RsBean> CREATOR = new Creator<RsBean>() {
            @Override
            public RsBean createFromParcel(Parcel source) {
                return new RsBean(source);
            }

            @Override
            public RsBean[] newArray(int size) {
                return new RsBean[size];
            }
        };
    }
}
