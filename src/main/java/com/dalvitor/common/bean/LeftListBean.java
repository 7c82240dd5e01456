/*
 * Item of a selectable list: a fixed title and type, plus a selected flag that stays mutable so
 * the selection can move between items.
 */
package com.dalvitor.common.bean;

public class LeftListBean {
    private final String title;
    private final String type;
    private boolean selected;

    public LeftListBean(String title, String type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * The accessors are spelled Selceted, and callers must use that spelling.
     */
    public boolean getSelceted() {
        return selected;
    }

    public void setSelceted(boolean selected) {
        this.selected = selected;
    }
}
