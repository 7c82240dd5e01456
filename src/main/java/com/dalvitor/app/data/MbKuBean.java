/*
 * Read-only JSON shape nesting data.list, where each list item carries three URL strings. Any key
 * missing from the input reads as null, including data itself, so check each level before going
 * deeper.
 */
package com.dalvitor.app.data;

import java.util.List;

public class MbKuBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String imgUrl;
            private String attachmentUrl;
            private String previewImgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getAttachmentUrl() {
                return attachmentUrl;
            }

            public String getPreviewImgUrl() {
                return previewImgUrl;
            }
        }
    }
}
