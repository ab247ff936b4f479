/*
 * A reply holder with an int code, a message and a ResultBean whose only field is the list of
 * ImgsBean images. Reaching an image means going through result, then imgs, then the element.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * 工作台轮播图 common/lun-bo
 */
public class BannerEntity {

    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Either level may be null when the reply lacks it, so check both result and imgs before
         * use.
         */
        private List<ImgsBean> imgs;

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public static class ImgsBean {
            private String url;
            private String is_html;
            private String redirect;
            private String title;
            /**
             * Unlike AdEntity, each image also carries a type string.
             */
            private String type;

            public String getUrl() {
                return url;
            }

            public String getIs_html() {
                return is_html;
            }

            public String getRedirect() {
                return redirect;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
