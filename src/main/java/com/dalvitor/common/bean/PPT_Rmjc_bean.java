/*
 * Nested holder classes that have no fields or methods.
 */
package com.dalvitor.common.bean;

public class PPT_Rmjc_bean {
    public static class DataBean {
        public static class SearchListsBean {
        }
    }
}
