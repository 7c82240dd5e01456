/*
 * Read-only JSON shape holding a data list of posts, each with an image, title, excerpt and hit
 * count. post_hits is a String, so the count is kept as given and not parsed.
 */
package com.dalvitor.app.data;

import java.util.List;

public class PptListResourceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String post_title;
        private String post_excerpt;
        private String post_hits;

        public String getImage() {
            return image;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_excerpt() {
            return post_excerpt;
        }

        public String getPost_hits() {
            return post_hits;
        }
    }
}
