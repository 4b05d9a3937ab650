/*
 * Holds a parsed reply list: data wraps a viewlist, and each ViewlistBean carries id, erpUserid,
 * nickname, headimg, stacey, content and createTime strings. Callers walk getData().getViewlist(),
 * and any level may be null.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 评论回复列表bean类
 */

public class OneDiscussBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ViewlistBean> viewlist;

        public List<ViewlistBean> getViewlist() {
            return viewlist;
        }

        public static class ViewlistBean {

            private String id;
            /**
             * erpUserid is a String, so comparing it with Block.getUserId, which also returns a
             * String, needs equals rather than ==.
             */
            private String erpUserid;
            private String nickname;
            private String headimg;
            private String stacey;
            private String content;
            /**
             * Kept as the raw string; a value in yyyy-MM-dd HH:mm:ss form can be shortened to
             * minutes with Block.parseTime.
             */
            private String createTime;

            public String getId() {
                return id;
            }

            public String getErpUserid() {
                return erpUserid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getStacey() {
                return stacey;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
