/*
 * Response holder in which data holds rows, a list whose entries each carry six erp_ prefixed
 * strings read through getters. All values stay null unless filled from outside the class.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 会员卡列表bean类
 */

public class ChooseCardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * The field names differ from CardBindBean's (erp_gendor, erp_idno and erp_mobile against
         * erp_sex, erp_idcard and erp_telephone), so records of the two types cannot stand in for
         * each other.
         */
        public static class RowsBean {

            private String erp_cardid;
            private String erp_membercode;
            private String erp_membername;
            private String erp_gendor;
            private String erp_idno;
            private String erp_mobile;

            public String getErp_cardid() {
                return erp_cardid;
            }

            public String getErp_membercode() {
                return erp_membercode;
            }

            public String getErp_membername() {
                return erp_membername;
            }

            public String getErp_gendor() {
                return erp_gendor;
            }

            public String getErp_idno() {
                return erp_idno;
            }

            public String getErp_mobile() {
                return erp_mobile;
            }
        }
    }
}
