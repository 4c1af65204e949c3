/*
 * Gson parses each asset JSON file into this shape: an envelope with code, message and success,
 * and a data list of ContentBean entries. The fragments read only data.content, plus each entry's
 * title and url.
 */
package com.lanberel.sh2g73sd;

import java.util.List;

public class ViewBean {
    public int code;
    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public List<ContentBean> content;

        public static class ContentBean {
            public int countryId;
            public String description;
            public int id;
            public boolean international;
            public int latitude;
            public int longitude;
            public String openType;
            public Object panoId;
            public String poster;
            public List<?> posters;
            public int provinceId;
            public String tags;
            public String title;
            public String url;
            public boolean userUpload;
            public boolean vip;
        }
    }
}
