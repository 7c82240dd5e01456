/*
 * JSON shape with a videos array, where each video has a title, a poster and a play url; getVideos
 * is null when the key is absent.
 */
package com.dalvitor.app.data;

import java.util.List;

public class PptResouBean {
    private List<VideosBean> videos;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class VideosBean {
        private String title;
        private String poster;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPoster() {
            return poster;
        }

        public String getUrl() {
            return url;
        }
    }
}
