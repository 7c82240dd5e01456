/*
 * Article detail holding file, title and image strings, nested as DataBean.ArticleMsgBean. Unlike
 * the list bean, each field has a setter, so the values can be set by hand as well as by a JSON
 * parser.
 */
package com.dalvitor.common.bean;

public class PPtTemplateDetailsBean {
    public static class DataBean {
        public static class ArticleMsgBean {
            private String file;
            private String title;
            private String img;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
