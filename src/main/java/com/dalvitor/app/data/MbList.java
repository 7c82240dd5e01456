/*
 * Read-only entry with an int id, a title and litpic; a missing id reads as 0.
 */
package com.dalvitor.app.data;

public class MbList {
    private int id;
    private String title;
    private String litpic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLitpic() {
        return litpic;
    }
}
