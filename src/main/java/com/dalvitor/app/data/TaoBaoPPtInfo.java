/*
 * JSON shape with a rows array of entries carrying a title, cover image and content text; with no
 * setters, only reflection such as Gson fills them.
 */
package com.dalvitor.app.data;

import java.util.List;

public class TaoBaoPPtInfo {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String title;
        private String coverImg;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getContent() {
            return content;
        }
    }
}
