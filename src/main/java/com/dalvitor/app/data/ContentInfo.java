/*
 * Read-only holder for a price and two URLs; with no setters or constructor, only reflection such
 * as Gson fills it.
 */
package com.dalvitor.app.data;

public class ContentInfo {
    private String price;
    private String url;
    private String url_web;

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_web() {
        return url_web;
    }
}
