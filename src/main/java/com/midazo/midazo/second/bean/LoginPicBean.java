/*
 * Holds a parsed response nested three levels deep, data then buttonPic then filepath, so callers
 * reach the path through getData().getButtonPic().getFilepath(), and any level may be null.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 登录页图片bean类
 */

public class LoginPicBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ButtonPicBean buttonPic;

        public ButtonPicBean getButtonPic() {
            return buttonPic;
        }

        public static class ButtonPicBean {

            private String filepath;

            public String getFilepath() {
                return filepath;
            }
        }
    }
}
