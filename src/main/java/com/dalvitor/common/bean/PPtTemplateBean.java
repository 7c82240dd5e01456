/*
 * Read-only list item holding an image, article id, click count and title, all as strings. Without
 * setters or a constructor, its fields are filled only by code that writes them directly, such as
 * Gson.
 */
package com.dalvitor.common.bean;

public class PPtTemplateBean {
    public static class DataBean {
        public static class ListBean {
            private String img;
            private String article_id;
            private String clicknum;
            private String title;

            public String getImg() {
                return img;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getClicknum() {
                return clicknum;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
