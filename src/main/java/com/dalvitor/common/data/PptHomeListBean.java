/*
 * Response shape for the home list request in HttpFactory.Api, which Gson fills from JSON: a data
 * array of posts, each with an id, title, excerpt and hit count. The field names match the JSON
 * keys.
 */
package com.dalvitor.common.data;

import java.util.List;

public class PptHomeListBean {
    /**
     * Stays null when the JSON has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String post_title;
        private String post_excerpt;
        private int post_hits;

        public int getId() {
            return id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_excerpt() {
            return post_excerpt;
        }

        public int getPost_hits() {
            return post_hits;
        }
    }
}
