/*
 * JSON shape of the bundled template list: a data array of templates, each with a thumbnail, name,
 * download url and cdn_url. SearchActivity filters getData by templateName and hands url and
 * thumbnail_url to the download screen. Field names match the JSON keys, so Gson fills them by
 * name.
 */
package com.dalvitor.app.data;

import java.util.List;

public class PptMbTjBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String thumbnail_url;
        private String templateName;
        private String url;
        private String cdn_url;

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCdn_url() {
            return cdn_url;
        }

        public void setCdn_url(String cdn_url) {
            this.cdn_url = cdn_url;
        }
    }
}
