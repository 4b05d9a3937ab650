/*
 * Response holder nested twice under data: the outer DataBeanX has its own data field of type
 * DataBean, which holds twelve erp_ prefixed strings. Reading a value takes
 * getData().getData().getErp_userid(), and either level may be null because nothing in the class
 * sets it.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 绑定会员卡bean类
 */

public class CardBindBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The only field of this layer is the inner data object.
     */
    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Every field here, including erp_birthday and erp_height, is a string, and none is
             * parsed.
             */
            private String erp_userid;
            private String erp_username;
            private String erp_cardid;
            private String erp_cardstate;
            private String erp_sex;
            private String erp_birthday;
            private String erp_height;
            private String erp_idcard;
            private String erp_telephone;
            private String erp_contact;
            private String erp_company;
            private String erp_address;

            public String getErp_userid() {
                return erp_userid;
            }

            public String getErp_username() {
                return erp_username;
            }

            public String getErp_cardid() {
                return erp_cardid;
            }

            public String getErp_cardstate() {
                return erp_cardstate;
            }

            public String getErp_sex() {
                return erp_sex;
            }

            public String getErp_birthday() {
                return erp_birthday;
            }

            public String getErp_height() {
                return erp_height;
            }

            public String getErp_idcard() {
                return erp_idcard;
            }

            public String getErp_telephone() {
                return erp_telephone;
            }

            public String getErp_contact() {
                return erp_contact;
            }

            public String getErp_company() {
                return erp_company;
            }

            public String getErp_address() {
                return erp_address;
            }
        }
    }
}
