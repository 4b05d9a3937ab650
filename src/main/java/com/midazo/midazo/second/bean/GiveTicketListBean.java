/*
 * Holds a success flag and a list of RsBean records, each carrying header strings plus a nested
 * list of ListBean lines, and lets all three levels travel through an Android Parcel. Each level
 * writes its fields in writeToParcel, and its Parcel constructor reads them back in the same
 * order. The static CREATOR of each class calls that constructor. A nested list goes through
 * Parcel.writeList, which stores each element as a Parcelable value, so reading it back needs the
 * element class's loader to find its CREATOR. Changing a field means editing the write and read
 * sides together.
 */
package com.midazo.midazo.second.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GiveTicketListBean implements Parcelable {
    /**
     * May be null until set, but it is never null on an object rebuilt from a Parcel, because the
     * Parcel constructor assigns a new list before reading.
     */
    private List<RsBean> rs;
    private String success_flag;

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
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.success_flag);
        dest.writeList(this.rs);
    }

    /**
     * Empty constructor for building an instance in code and filling it through the setters.
     */
    public GiveTicketListBean() {
    }

    /**
     * Rebuilds an instance from data written by writeToParcel, so the Parcel's read position must
     * be at the start of that data.
     */
    protected GiveTicketListBean(Parcel in) {
        this.success_flag = in.readString();
        // A fresh list is needed because readList appends into the list it is given rather than
        // returning one. Passing RsBean's class loader lets the Parcel locate RsBean.CREATOR for
        // each stored element.
        this.rs = new ArrayList<RsBean>();
        in.readList(this.rs, RsBean.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<GiveTicketListBean> CREATOR = new Parcelable.Creator<GiveTicketListBean>() {
        @Override
        public GiveTicketListBean createFromParcel(Parcel source) {
            return new GiveTicketListBean(source);
        }

        @Override
        public GiveTicketListBean[] newArray(int size) {
            return new GiveTicketListBean[size];
        }
    };

    /**
     * One record in rs: nine strings plus a list of ListBean lines. It is itself Parcelable so
     * that writeList can store it as a list element.
     */
    public static class RsBean implements Parcelable {

        private String invitation_header_id;
        private String member_code;
        private String code_id;
        private String event_desc;
        private String creation_date;
        private String ineffective_date;
        /**
         * Both quantities are kept as unparsed strings, so callers must convert them before
         * comparing or adding.
         */
        private String init_inv_qty;
        private String inv_ed_qty;
        /**
         * Nested lines, which like rs are rebuilt as a new non-null list when read from a Parcel.
         */
        private List<ListBean> list;
        private String ava_company_code_str;

        public String getCode_id() {
            return code_id;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public String getAva_company_code_str() {
            return ava_company_code_str;
        }

        public void setAva_company_code_str(String ava_company_code_str) {
            this.ava_company_code_str = ava_company_code_str;
        }

        public String getInvitation_header_id() {
            return invitation_header_id;
        }

        public void setInvitation_header_id(String invitation_header_id) {
            this.invitation_header_id = invitation_header_id;
        }

        public String getMember_code() {
            return member_code;
        }

        public void setMember_code(String member_code) {
            this.member_code = member_code;
        }

        public String getEvent_desc() {
            return event_desc;
        }

        public void setEvent_desc(String event_desc) {
            this.event_desc = event_desc;
        }

        public String getCreation_date() {
            return creation_date;
        }

        public void setCreation_date(String creation_date) {
            this.creation_date = creation_date;
        }

        public String getIneffective_date() {
            return ineffective_date;
        }

        public void setIneffective_date(String ineffective_date) {
            this.ineffective_date = ineffective_date;
        }

        public String getInit_inv_qty() {
            return init_inv_qty;
        }

        public void setInit_inv_qty(String init_inv_qty) {
            this.init_inv_qty = init_inv_qty;
        }

        public String getInv_ed_qty() {
            return inv_ed_qty;
        }

        public void setInv_ed_qty(String inv_ed_qty) {
            this.inv_ed_qty = inv_ed_qty;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.invitation_header_id);
            dest.writeString(this.member_code);
            dest.writeString(this.code_id);
            dest.writeString(this.event_desc);
            dest.writeString(this.creation_date);
            dest.writeString(this.ineffective_date);
            dest.writeString(this.init_inv_qty);
            dest.writeString(this.inv_ed_qty);
            dest.writeString(this.ava_company_code_str);
            dest.writeList(this.list);
        }

        public RsBean() {
        }

        /**
         * Reads the nine strings in writeToParcel's order, then the list. Reading list before
         * ava_company_code_str would misalign every value after it.
         */
        protected RsBean(Parcel in) {
            this.invitation_header_id = in.readString();
            this.member_code = in.readString();
            this.code_id = in.readString();
            this.event_desc = in.readString();
            this.creation_date = in.readString();
            this.ineffective_date = in.readString();
            this.init_inv_qty = in.readString();
            this.inv_ed_qty = in.readString();
            this.ava_company_code_str = in.readString();
            // ListBean's loader lets readList resolve ListBean.CREATOR for each stored line.
            this.list = new ArrayList<ListBean>();
            in.readList(this.list, ListBean.class.getClassLoader());
        }

        /**
         * Looked up by name whenever an RsBean is read as a Parcelable value, as readList in the
         * outer Parcel constructor does.
         */
        public static final Parcelable.Creator<RsBean> CREATOR = new Parcelable.Creator<RsBean>() {
            @Override
            public RsBean createFromParcel(Parcel source) {
                return new RsBean(source);
            }

            @Override
            public RsBean[] newArray(int size) {
                return new RsBean[size];
            }
        };


        /**
         * One line inside an RsBean: nine strings with no nested objects, so its parceling is a
         * flat sequence of strings.
         */
        public static class ListBean implements Parcelable {

            private String invitation_line_id;
            private String invitee_mobile;
            private String invitee_name;
            private String invitation_code;
            private String invitation_sent_date;
            private String invitation_verified_flag;
            private String invitation_verified_date;
            private String sort_Id;
            private String line_ineffective_date;

            public String getLine_ineffective_date() {
                return line_ineffective_date;

            }

            public void setLine_ineffective_date(String line_ineffective_date) {
                this.line_ineffective_date = line_ineffective_date;
            }

            public String getInvitation_line_id() {
                return invitation_line_id;
            }

            public void setInvitation_line_id(String invitation_line_id) {
                this.invitation_line_id = invitation_line_id;
            }

            public String getInvitee_mobile() {
                return invitee_mobile;
            }

            public void setInvitee_mobile(String invitee_mobile) {
                this.invitee_mobile = invitee_mobile;
            }

            public String getInvitee_name() {
                return invitee_name;
            }

            public void setInvitee_name(String invitee_name) {
                this.invitee_name = invitee_name;
            }

            public String getInvitation_code() {
                return invitation_code;
            }

            public void setInvitation_code(String invitation_code) {
                this.invitation_code = invitation_code;
            }

            public String getInvitation_sent_date() {
                return invitation_sent_date;
            }

            public void setInvitation_sent_date(String invitation_sent_date) {
                this.invitation_sent_date = invitation_sent_date;
            }

            public String getInvitation_verified_flag() {
                return invitation_verified_flag;
            }

            public void setInvitation_verified_flag(String invitation_verified_flag) {
                this.invitation_verified_flag = invitation_verified_flag;
            }

            public String getInvitation_verified_date() {
                return invitation_verified_date;
            }

            public void setInvitation_verified_date(String invitation_verified_date) {
                this.invitation_verified_date = invitation_verified_date;
            }

            public String getSort_Id() {
                return sort_Id;
            }

            public void setSort_Id(String sort_Id) {
                this.sort_Id = sort_Id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as ListBean(Parcel): invitation_line_id first, line_ineffective_date last.
                dest.writeString(this.invitation_line_id);
                dest.writeString(this.invitee_mobile);
                dest.writeString(this.invitee_name);
                dest.writeString(this.invitation_code);
                dest.writeString(this.invitation_sent_date);
                dest.writeString(this.invitation_verified_flag);
                dest.writeString(this.invitation_verified_date);
                dest.writeString(this.sort_Id);
                dest.writeString(this.line_ineffective_date);
            }

            public ListBean() {
            }

            /**
             * Reads the nine strings in writeToParcel's order, so a new field must be added at the
             * same position on both sides.
             */
            protected ListBean(Parcel in) {
                this.invitation_line_id = in.readString();
                this.invitee_mobile = in.readString();
                this.invitee_name = in.readString();
                this.invitation_code = in.readString();
                this.invitation_sent_date = in.readString();
                this.invitation_verified_flag = in.readString();
                this.invitation_verified_date = in.readString();
                this.sort_Id = in.readString();
                this.line_ineffective_date = in.readString();
            }

            /**
             * Used through readList in RsBean(Parcel) to rebuild each line, so it must keep this
             * exact name and these modifiers.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
