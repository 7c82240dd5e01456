/*
 * One home-grid entry with a title, a url and an int picUrl. The no-argument constructor leaves
 * the strings null and picUrl 0 for setters or reflection to fill.
 */
package com.dalvitor.app.data;

public class HomeItem01 {
    private String title;
    private String url;
    /**
     * Despite its name this is an int, not a URL string.
     */
    private int picUrl;

    public HomeItem01() {
    }

    public HomeItem01(String title, String url, int picUrl) {
        this.title = title;
        this.url = url;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }
}
